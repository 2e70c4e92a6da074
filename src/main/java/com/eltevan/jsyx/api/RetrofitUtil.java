/*
 * Builds the single Retrofit ApiService and wraps each server call. Every public method turns its
 * parameters into msgdata with msg, signs it with sign, and passes msgdata, signature and key to
 * the matching ApiService method, some also with deviceId and timestamp or paging values.
 * toSubscribe runs the request on the io scheduler and delivers results on the Android main
 * thread. Raw-text replies go through the RetrofitStringUtil service to a String subscriber, and a
 * Call<String> is wrapped by the second toSubscribe, which turns a non-2xx response into an
 * HttpException.
 */
package com.eltevan.jsyx.api;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.CouponListItem;
import com.eltevan.jsyx.api.vo.CustomerCouponItem;
import com.eltevan.jsyx.api.vo.LikeItem;

import java.security.MessageDigest;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.simple.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * zapiToApp / zapiptToApp 接口。每个请求发送 msgdata（参数的 JSON，值均为字符串）、
 * msgdatasign = md5(msgdata + key)、key，部分接口另带 deviceid、timestamp。
 */
public class RetrofitUtil {

    /**
     * Seconds; used for both the connect and the read timeout.
     */
    public static final int DEFAULT_TIMEOUT = 30;
    static final String KEY = Constants.API_KEY;

    /**
     * Package-visible so RetrofitOldUtil can reuse the same service instead of building its own
     * client.
     */
    ApiService mApiService;
    private static RetrofitUtil mInstance;

    private RetrofitUtil() {
        // A request that stalls past DEFAULT_TIMEOUT seconds fails with SocketTimeoutException,
        // which ProgressSubscriber reports with its network message.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        // Gson converts reply bodies into the declared return types, and the RxJava adapter lets
        // ApiService methods return Observables that toSubscribe can schedule.
        mApiService = new Retrofit.Builder().client(client)
                .baseUrl(Constants.SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    /**
     * Synchronized so two threads arriving at first use still build only one client and one
     * service.
     */
    public static synchronized RetrofitUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitUtil();
        }
        return mInstance;
    }

    // msgdata：按 key,value,key,value... 组成 JSON，null 记为 ""
    static String msg(String... kv) {
        JSONObject json = new JSONObject();
        // Pairs are read two at a time and an odd trailing key is skipped: msg("a","1","b") gives
        // {"a":"1"}. A null value becomes "", and a repeated key keeps its last value. JSONObject
        // here is a HashMap, so key order in the text is not the argument order.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            json.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return json.toJSONString();
    }

    // 签名：md5(msgdata + key) 小写十六进制
    static String sign(String msgdata) {
        try {
            // The key is appended to the UTF-8 bytes of msgdata with no separator, so msgdata {}
            // with key K is hashed as the text {}K.
            byte[] digest = MessageDigest.getInstance("MD5").digest((msgdata + KEY).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : digest) {
                // Masking to 0..255 and padding with %02x keeps leading zeros, so the byte 0x0a
                // becomes "0a" and every 16-byte digest gives 32 hex characters.
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure yields an empty signature instead of an exception, so the request is
            // still sent.
            return "";
        }
    }

    static String deviceId() {
        String id = null;
        try {
            id = SphShopApplication.getInstance().getDeviceID();
        } catch (Exception e) {
            // 无权限或无电话服务
        }
        // A missing id or any lookup exception ends as an empty string, so callers never pass null
        // to the service.
        return id == null ? "" : id;
    }

    static String timestamp() {
        // Whole seconds as text, truncated toward zero: 12,345 ms gives "12".
        return "" + System.currentTimeMillis() / 1000;
    }

    static <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // onStart runs on the calling thread when subscribe is called, the request itself runs on
        // the io scheduler, and onNext, onError and onCompleted arrive on the main thread, so
        // subscribers may touch views.
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    // Call<String> 包成 Observable，结果在主线程交给 subscriber
    static void toSubscribe(final Call<String> call, Subscriber<String> subscriber) {
        // fromCallable delays execute until subscription, so the blocking call runs on the io
        // scheduler; a non-2xx status becomes an HttpException sent to onError, and a successful
        // body is emitted once.
        toSubscribe(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // execute blocks the thread, so it must stay inside this callable and never run on
                // the main thread.
                Response<String> response = call.execute();
                if (!response.isSuccessful()) {
                    throw new HttpException(response);
                }
                return response.body();
            }
        }), subscriber);
    }

    public void getHomeContent(Subscriber<JSONObject> subscriber) {
        // userid comes from the application object and may be null; msg stores null as "" and the
        // extra argument is mapped the same way, so both copies carry the same value.
        String userid = SphShopApplication.getInstance().userId;
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.getHomeContent(msgdata, sign(msgdata), KEY, deviceId(), timestamp(), userid == null ? "" : userid), subscriber);
    }

    // start：页码（从 1 起），每页 20 条
    public void index_related(String start, Subscriber<LikeItem> subscriber) {
        // Paging is sent twice, inside the signed msgdata and as separate arguments, both with the
        // same start and a limit of "20".
        String msgdata = msg("start", start, "limit", "20");
        toSubscribe(mApiService.index_related(msgdata, sign(msgdata), KEY, start, "20"), subscriber);
    }

    public void getCateList(String cate, Subscriber<JSONObject> subscriber) {
        // cate is sent as given; null becomes an empty string, as with every msg value.
        String msgdata = msg("cate", cate);
        toSubscribe(mApiService.getCateList(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void searchProducts(String cateId, String orderBy, String keyword, String priceS, String priceE, Subscriber<JSONObject> subscriber) {
        // Filters left null by the caller go out as empty strings, so one method serves
        // keyword-only, category-only and price-range searches.
        String msgdata = msg("cate_id", cateId, "orderby", orderBy, "keyword", keyword, "price_s", priceS, "price_e", priceE);
        toSubscribe(mApiService.searchProducts(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void get_cart_list(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.get_cart_list(msgdata, sign(msgdata), KEY), subscriber);
    }

    // cartKeys：逗号分隔的 cart_key
    public void del_cart(String userid, String cartKeys, Subscriber<JSONObject> subscriber) {
        // Several keys go in one request, for example "k1,k2" for two cart entries.
        String msgdata = msg("userid", userid, "cart_keys", cartKeys);
        toSubscribe(mApiService.del_cart(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void inc_cart_num(String userid, String cartKey, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "cart_key", cartKey);
        toSubscribe(mApiService.inc_cart_num(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void dec_cart_num(String userid, String cartKey, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "cart_key", cartKey);
        toSubscribe(mApiService.dec_cart_num(msgdata, sign(msgdata), KEY), subscriber);
    }

    // salenos："sale_no,sale_number,price" 各项以 "|" 相连
    public void get_promotion_list(String salenos, Subscriber<JSONObject> subscriber) {
        // Two lines, for example, are written as "S1,2,99|S2,1,10".
        String msgdata = msg("salenos", salenos);
        toSubscribe(mApiService.get_promotion_list(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void get_price_off(String salenos, Subscriber<JSONObject> subscriber) {
        // Takes the same salenos format as get_promotion_list.
        String msgdata = msg("salenos", salenos);
        toSubscribe(mApiService.get_price_off(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void topic_cate(String cateId, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("cate_id", cateId);
        // deviceId and timestamp are passed outside msgdata, so they are not covered by the
        // signature.
        toSubscribe(mApiService.topic_cate(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void topic_info(String tid, String customId, Subscriber<JSONObject> subscriber) {
        // This call names the customer field custom_id, while the ERP helper uses customer_id;
        // keep each spelling as it is.
        String msgdata = msg("tid", tid, "custom_id", customId);
        toSubscribe(mApiService.topic_info(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void UserReg(String unionid, String type, String email, String username, String imageurl, String introducer, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("unionid", unionid, "type", type, "email", email, "username", username, "imageurl", imageurl, "introducer", introducer);
        // The public name UserReg calls the ApiService method user_reg; the six pairs all go
        // inside the signed msgdata.
        toSubscribe(mApiService.user_reg(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void getMemberInfo(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.getMemberInfo(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void user_info(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.user_info(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void modnickname(String customId, String nickname, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("custom_id", customId, "nickname", nickname);
        toSubscribe(mApiService.modnickname(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void favorite_list(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.favorite_list(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // 收藏/取消收藏切换
    public void favorite(String saleno, String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno, "userid", userid);
        toSubscribe(mApiService.favorite(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void user_tx(String userid, String amount, Subscriber<JSONObject> subscriber) {
        // amount is passed exactly as given; no format or range check happens here.
        String msgdata = msg("userid", userid, "amount", amount);
        toSubscribe(mApiService.user_tx(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void apply_list(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.apply_list(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void getpintuanlist(Subscriber<JSONObject> subscriber) {
        String msgdata = msg();
        toSubscribe(mApiService.getpintuanlist(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void jyfk(String userid, String content, Subscriber<JSONObject> subscriber) {
        // content is free text; the JSON writer escapes quotes and backslashes, so the text cannot
        // break the msgdata structure.
        String msgdata = msg("userid", userid, "content", content);
        toSubscribe(mApiService.jyfk(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void my_member_list(String userid, String keyword, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "keyword", keyword);
        toSubscribe(mApiService.my_member_list(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void getWelcomepic(Subscriber<JSONObject> subscriber) {
        String msgdata = msg();
        toSubscribe(mApiService.welcomepic(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void getreason(Subscriber<JSONObject> subscriber) {
        String msgdata = msg();
        toSubscribe(mApiService.getreason(msgdata, sign(msgdata), KEY), subscriber);
    }

    // reason：取消原因的 domaincode
    public void del_order(String orderid, String reason, String memo, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("orderid", orderid, "reason", reason, "memo", memo);
        toSubscribe(mApiService.del_order(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void get_sale_info(String saleno, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno);
        toSubscribe(mApiService.get_sale_info(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void get_sale_pic(String saleno, String colorid, String styleid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno, "colorid", colorid, "styleid", styleid);
        toSubscribe(mApiService.get_sale_pic(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void get_comment_count(String saleno, String orderid, String customId, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno, "orderid", orderid, "custom_id", customId);
        toSubscribe(mApiService.get_comment_count(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void similar_goods(String saleno, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno);
        toSubscribe(mApiService.similar_goods(msgdata, sign(msgdata), KEY), subscriber);
    }

    // 再次购买：加入购物车
    public void bug_again_one(String threadid, String saleno, String styleid, String colorid, String style, String color,
                              String qty, String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("threadid", threadid, "saleno", saleno, "styleid", styleid, "colorid", colorid,
                "style", style, "color", color, "qty", qty, "userid", userid);
        // bug_again_one is the ApiService method name as it stands; all eight pairs go inside the
        // signed msgdata.
        toSubscribe(mApiService.bug_again_one(msgdata, sign(msgdata), KEY), subscriber);
    }

    // total_fee：支付金额（分）
    public void pay_notify(String orderid, String waitSend, String totalFee, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("orderid", orderid, "wait_send", waitSend, "total_fee", totalFee);
        // totalFee is in fen, so 12.50 yuan is sent as "1250"; the value is passed on unchanged.
        toSubscribe(mApiService.pay_notify(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void pintuanpay_notify(String orderid, String waitSend, String totalFee, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("orderid", orderid, "wait_send", waitSend, "total_fee", totalFee);
        // Same fields and fee unit as pay_notify, sent through pintuanpay_notify.
        toSubscribe(mApiService.pintuanpay_notify(msgdata, sign(msgdata), KEY), subscriber);
    }

    public void searchCustomerCoupon(String customId, Subscriber<CustomerCouponItem> subscriber) {
        // Fetches one fixed window, start "0" and limit "100", both inside msgdata and as separate
        // arguments; callers get no paging control.
        String msgdata = msg("custom_id", customId, "start", "0", "limit", "100");
        toSubscribe(mApiService.searchCustomerCoupon(msgdata, sign(msgdata), KEY, "0", "100"), subscriber);
    }

    // start：页码（从 0 起），每页 20 条
    public void searchCustomerCouponUseList(String customId, String start, Subscriber<CouponListItem> subscriber) {
        String msgdata = msg("custom_id", customId, "start", start, "limit", "20");
        // Zero-based, unlike index_related and sale_commentlist: start "0" is the first 20 items
        // and "1" the next 20.
        toSubscribe(mApiService.searchCustomerCouponUseList(msgdata, sign(msgdata), KEY, start, "20"), subscriber);
    }

    // ActActivation：激活会员卡；回复为原始 JSON 文本 {success, msg, total}
    public void openCoupon(String customId, String couponno, String password, Subscriber<String> subscriber) {
        String msgdata = msg("custom_id", customId, "couponno", couponno, "password", password);
        // Uses the RetrofitStringUtil service, so the subscriber gets the reply as text and must
        // parse success, msg and total itself.
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().openCoupon(msgdata, sign(msgdata), KEY), subscriber);
    }

    // MyFragment：微信登录，type 为 "weixin"
    public void userLogin(String unionid, String type, String openid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("unionid", unionid, "type", type, "openid", openid);
        toSubscribe(mApiService.userLogin(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActPrdouctDetail
    public void goods_detail(String saleno, String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno, "userid", userid);
        // The public name goods_detail maps to the ApiService method getProdectDetail.
        toSubscribe(mApiService.getProdectDetail(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActPrdouctDetail：start 为页码（从 1 起），每页 20 条
    public void sale_commentlist(String saleno, String start, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno, "start", start, "limit", "20");
        toSubscribe(mApiService.getSaleCommentlist(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActPrdouctDetail
    public void add_cartinfo(String userid, String saleno, String styleid, String colorid, String qty, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "saleno", saleno, "styleid", styleid, "colorid", colorid, "qty", qty);
        toSubscribe(mApiService.add_cartinfo(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActPrdouctDetail
    public void is_favorite(String saleno, String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("saleno", saleno, "userid", userid);
        toSubscribe(mApiService.is_favorite(msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // ActPrdouctDetail：回复为原始 JSON 文本
    public void goods_tag(String saleno, Subscriber<String> subscriber) {
        String msgdata = msg("saleno", saleno);
        // Like get_color_pic, this goes through the String service, so the caller parses the JSON
        // text itself.
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().goods_tag(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActPrdouctDetail：回复为原始 JSON 文本
    public void get_color_pic(String saleno, String colorid, Subscriber<String> subscriber) {
        String msgdata = msg("saleno", saleno, "colorid", colorid);
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().getColorPic(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActAddressList
    public void get_province(Subscriber<JSONObject> subscriber) {
        String msgdata = msg();
        toSubscribe(mApiService.get_province(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActAddressList：parentid 为省或市的 id
    public void get_city_area(String parentid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("parentid", parentid);
        toSubscribe(mApiService.get_city_area(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActAddressList
    public void get_addr_list(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.get_addr_list(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActAddressList：设为默认地址
    public void save_addr(String userid, String addrid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "addrid", addrid);
        toSubscribe(mApiService.save_addr(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActAddressList：addrid 为 "" 时新增，否则修改
    public void add_addr(String userid, String addrid, String consignee, String telephone, String province, String city,
                         String area, String address, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "addrid", addrid, "consignee", consignee, "telephone", telephone,
                "province", province, "city", city, "area", area, "address", address);
        toSubscribe(mApiService.add_addr(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActOrderSubmit：addrid 为 "" 时取默认地址
    public void get_addrinfo(String userid, String addrid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "addrid", addrid);
        toSubscribe(mApiService.get_addrinfo(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActAddressList
    public void del_addr(String userid, String addrid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "addrid", addrid);
        toSubscribe(mApiService.del_addr(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActOrderSubmit：orderInfo 为 vo.orderInfo 各字段的 JSON 文本
    public void save_order(String userid, String orderInfo, Subscriber<JSONObject> subscriber) {
        // orderInfo is already JSON text, so msg stores it as an escaped string value inside
        // msgdata, not as a nested object.
        String msgdata = msg("userid", userid, "orderInfo", orderInfo);
        toSubscribe(mApiService.save_order(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActMyOrderList
    public void update_paytype(String orderid, String paymenttype, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("orderid", orderid, "paymenttype", paymenttype);
        toSubscribe(mApiService.update_paytype(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActGropDetail
    public void getpintuandetails(String id, String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("id", id, "userid", userid);
        toSubscribe(mApiService.getpintuandetails(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActGropDetail：orderInfo 为 vo.GroupSaveItem 各字段的 JSON 文本
    public void savept_order(String userid, String orderInfo, Subscriber<JSONObject> subscriber) {
        // As with save_order, the order JSON is embedded as an escaped string value, not a nested
        // object.
        String msgdata = msg("userid", userid, "orderInfo", orderInfo);
        toSubscribe(mApiService.savept_order(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActGroupOrderList
    public void getuserptorderlist(String userid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid);
        toSubscribe(mApiService.getuserptorderlist(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActGroupOrderList
    public void getuserptorderdetail(String userid, String orderid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "orderid", orderid);
        toSubscribe(mApiService.getuserptorderdetail(msgdata, sign(msgdata), KEY), subscriber);
    }

    // ActGroupOrderList：删除拼团订单
    public void delpt_order(String userid, String orderid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("userid", userid, "orderid", orderid);
        toSubscribe(mApiService.delpt_order(msgdata, sign(msgdata), KEY), subscriber);
    }
}
