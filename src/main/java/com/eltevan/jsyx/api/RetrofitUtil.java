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

    public static final int DEFAULT_TIMEOUT = 30;
    static final String KEY = Constants.API_KEY;

    ApiService mApiService;
    private static RetrofitUtil mInstance;

    private RetrofitUtil() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .build();
        mApiService = new Retrofit.Builder().client(client)
                .baseUrl(Constants.SERVER_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build().create(ApiService.class);
    }

    public static synchronized RetrofitUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitUtil();
        }
        return mInstance;
    }

    // msgdata：按 key,value,key,value... 组成 JSON，null 记为 ""
    static String msg(String... kv) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            json.put(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return json.toJSONString();
    }

    // 签名：md5(msgdata + key) 小写十六进制
    static String sign(String msgdata) {
        try {
            byte[] b = MessageDigest.getInstance("MD5").digest((msgdata + KEY).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : b) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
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
        return id == null ? "" : id;
    }

    static String timestamp() {
        return "" + System.currentTimeMillis() / 1000;
    }

    static <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(s);
    }

    // Call<String> 包成 Observable，结果在主线程交给 subscriber
    static void toSubscribe(final Call<String> call, Subscriber<String> s) {
        toSubscribe(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                Response<String> r = call.execute();
                if (!r.isSuccessful()) {
                    throw new HttpException(r);
                }
                return r.body();
            }
        }), s);
    }

    public void getHomeContent(Subscriber<JSONObject> s) {
        String userid = SphShopApplication.getInstance().userId;
        String d = msg("userid", userid);
        toSubscribe(mApiService.getHomeContent(d, sign(d), KEY, deviceId(), timestamp(), userid == null ? "" : userid), s);
    }

    // start：页码（从 1 起），每页 20 条
    public void index_related(String start, Subscriber<LikeItem> s) {
        String d = msg("start", start, "limit", "20");
        toSubscribe(mApiService.index_related(d, sign(d), KEY, start, "20"), s);
    }

    public void getCateList(String cate, Subscriber<JSONObject> s) {
        String d = msg("cate", cate);
        toSubscribe(mApiService.getCateList(d, sign(d), KEY), s);
    }

    public void searchProducts(String cateId, String orderBy, String keyword, String priceS, String priceE, Subscriber<JSONObject> s) {
        String d = msg("cate_id", cateId, "orderby", orderBy, "keyword", keyword, "price_s", priceS, "price_e", priceE);
        toSubscribe(mApiService.searchProducts(d, sign(d), KEY), s);
    }

    public void get_cart_list(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.get_cart_list(d, sign(d), KEY), s);
    }

    // cartKeys：逗号分隔的 cart_key
    public void del_cart(String userid, String cartKeys, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "cart_keys", cartKeys);
        toSubscribe(mApiService.del_cart(d, sign(d), KEY), s);
    }

    public void inc_cart_num(String userid, String cartKey, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "cart_key", cartKey);
        toSubscribe(mApiService.inc_cart_num(d, sign(d), KEY), s);
    }

    public void dec_cart_num(String userid, String cartKey, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "cart_key", cartKey);
        toSubscribe(mApiService.dec_cart_num(d, sign(d), KEY), s);
    }

    // salenos："sale_no,sale_number,price" 各项以 "|" 相连
    public void get_promotion_list(String salenos, Subscriber<JSONObject> s) {
        String d = msg("salenos", salenos);
        toSubscribe(mApiService.get_promotion_list(d, sign(d), KEY), s);
    }

    public void get_price_off(String salenos, Subscriber<JSONObject> s) {
        String d = msg("salenos", salenos);
        toSubscribe(mApiService.get_price_off(d, sign(d), KEY), s);
    }

    public void topic_cate(String cateId, Subscriber<JSONObject> s) {
        String d = msg("cate_id", cateId);
        toSubscribe(mApiService.topic_cate(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    public void topic_info(String tid, String customId, Subscriber<JSONObject> s) {
        String d = msg("tid", tid, "custom_id", customId);
        toSubscribe(mApiService.topic_info(d, sign(d), KEY), s);
    }

    public void UserReg(String unionid, String type, String email, String username, String imageurl, String introducer, Subscriber<JSONObject> s) {
        String d = msg("unionid", unionid, "type", type, "email", email, "username", username, "imageurl", imageurl, "introducer", introducer);
        toSubscribe(mApiService.user_reg(d, sign(d), KEY), s);
    }

    public void getMemberInfo(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.getMemberInfo(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    public void user_info(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.user_info(d, sign(d), KEY), s);
    }

    public void modnickname(String customId, String nickname, Subscriber<JSONObject> s) {
        String d = msg("custom_id", customId, "nickname", nickname);
        toSubscribe(mApiService.modnickname(d, sign(d), KEY), s);
    }

    public void favorite_list(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.favorite_list(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    // 收藏/取消收藏切换
    public void favorite(String saleno, String userid, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno, "userid", userid);
        toSubscribe(mApiService.favorite(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    public void user_tx(String userid, String amount, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "amount", amount);
        toSubscribe(mApiService.user_tx(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    public void apply_list(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.apply_list(d, sign(d), KEY), s);
    }

    public void getpintuanlist(Subscriber<JSONObject> s) {
        String d = msg();
        toSubscribe(mApiService.getpintuanlist(d, sign(d), KEY), s);
    }

    public void jyfk(String userid, String content, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "content", content);
        toSubscribe(mApiService.jyfk(d, sign(d), KEY), s);
    }

    public void my_member_list(String userid, String keyword, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "keyword", keyword);
        toSubscribe(mApiService.my_member_list(d, sign(d), KEY), s);
    }

    public void getWelcomepic(Subscriber<JSONObject> s) {
        String d = msg();
        toSubscribe(mApiService.welcomepic(d, sign(d), KEY), s);
    }

    public void getreason(Subscriber<JSONObject> s) {
        String d = msg();
        toSubscribe(mApiService.getreason(d, sign(d), KEY), s);
    }

    // reason：取消原因的 domaincode
    public void del_order(String orderid, String reason, String memo, Subscriber<JSONObject> s) {
        String d = msg("orderid", orderid, "reason", reason, "memo", memo);
        toSubscribe(mApiService.del_order(d, sign(d), KEY), s);
    }

    public void get_sale_info(String saleno, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno);
        toSubscribe(mApiService.get_sale_info(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    public void get_sale_pic(String saleno, String colorid, String styleid, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno, "colorid", colorid, "styleid", styleid);
        toSubscribe(mApiService.get_sale_pic(d, sign(d), KEY), s);
    }

    public void get_comment_count(String saleno, String orderid, String customId, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno, "orderid", orderid, "custom_id", customId);
        toSubscribe(mApiService.get_comment_count(d, sign(d), KEY), s);
    }

    public void similar_goods(String saleno, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno);
        toSubscribe(mApiService.similar_goods(d, sign(d), KEY), s);
    }

    // 再次购买：加入购物车
    public void bug_again_one(String threadid, String saleno, String styleid, String colorid, String style, String color,
                              String qty, String userid, Subscriber<JSONObject> s) {
        String d = msg("threadid", threadid, "saleno", saleno, "styleid", styleid, "colorid", colorid,
                "style", style, "color", color, "qty", qty, "userid", userid);
        toSubscribe(mApiService.bug_again_one(d, sign(d), KEY), s);
    }

    // total_fee：支付金额（分）
    public void pay_notify(String orderid, String waitSend, String totalFee, Subscriber<JSONObject> s) {
        String d = msg("orderid", orderid, "wait_send", waitSend, "total_fee", totalFee);
        toSubscribe(mApiService.pay_notify(d, sign(d), KEY), s);
    }

    public void pintuanpay_notify(String orderid, String waitSend, String totalFee, Subscriber<JSONObject> s) {
        String d = msg("orderid", orderid, "wait_send", waitSend, "total_fee", totalFee);
        toSubscribe(mApiService.pintuanpay_notify(d, sign(d), KEY), s);
    }

    public void searchCustomerCoupon(String customId, Subscriber<CustomerCouponItem> s) {
        String d = msg("custom_id", customId, "start", "0", "limit", "100");
        toSubscribe(mApiService.searchCustomerCoupon(d, sign(d), KEY, "0", "100"), s);
    }

    // start：页码（从 0 起），每页 20 条
    public void searchCustomerCouponUseList(String customId, String start, Subscriber<CouponListItem> s) {
        String d = msg("custom_id", customId, "start", start, "limit", "20");
        toSubscribe(mApiService.searchCustomerCouponUseList(d, sign(d), KEY, start, "20"), s);
    }

    // ActActivation：激活会员卡；回复为原始 JSON 文本 {success, msg, total}
    public void openCoupon(String customId, String couponno, String password, Subscriber<String> s) {
        String d = msg("custom_id", customId, "couponno", couponno, "password", password);
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().openCoupon(d, sign(d), KEY), s);
    }

    // MyFragment：微信登录，type 为 "weixin"
    public void userLogin(String unionid, String type, String openid, Subscriber<JSONObject> s) {
        String d = msg("unionid", unionid, "type", type, "openid", openid);
        toSubscribe(mApiService.userLogin(d, sign(d), KEY), s);
    }

    // ActPrdouctDetail
    public void goods_detail(String saleno, String userid, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno, "userid", userid);
        toSubscribe(mApiService.getProdectDetail(d, sign(d), KEY), s);
    }

    // ActPrdouctDetail：start 为页码（从 1 起），每页 20 条
    public void sale_commentlist(String saleno, String start, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno, "start", start, "limit", "20");
        toSubscribe(mApiService.getSaleCommentlist(d, sign(d), KEY), s);
    }

    // ActPrdouctDetail
    public void add_cartinfo(String userid, String saleno, String styleid, String colorid, String qty, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "saleno", saleno, "styleid", styleid, "colorid", colorid, "qty", qty);
        toSubscribe(mApiService.add_cartinfo(d, sign(d), KEY), s);
    }

    // ActPrdouctDetail
    public void is_favorite(String saleno, String userid, Subscriber<JSONObject> s) {
        String d = msg("saleno", saleno, "userid", userid);
        toSubscribe(mApiService.is_favorite(d, sign(d), KEY, deviceId(), timestamp()), s);
    }

    // ActPrdouctDetail：回复为原始 JSON 文本
    public void goods_tag(String saleno, Subscriber<String> s) {
        String d = msg("saleno", saleno);
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().goods_tag(d, sign(d), KEY), s);
    }

    // ActPrdouctDetail：回复为原始 JSON 文本
    public void get_color_pic(String saleno, String colorid, Subscriber<String> s) {
        String d = msg("saleno", saleno, "colorid", colorid);
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().getColorPic(d, sign(d), KEY), s);
    }

    // ActAddressList
    public void get_province(Subscriber<JSONObject> s) {
        String d = msg();
        toSubscribe(mApiService.get_province(d, sign(d), KEY), s);
    }

    // ActAddressList：parentid 为省或市的 id
    public void get_city_area(String parentid, Subscriber<JSONObject> s) {
        String d = msg("parentid", parentid);
        toSubscribe(mApiService.get_city_area(d, sign(d), KEY), s);
    }

    // ActAddressList
    public void get_addr_list(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.get_addr_list(d, sign(d), KEY), s);
    }

    // ActAddressList：设为默认地址
    public void save_addr(String userid, String addrid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "addrid", addrid);
        toSubscribe(mApiService.save_addr(d, sign(d), KEY), s);
    }

    // ActAddressList：addrid 为 "" 时新增，否则修改
    public void add_addr(String userid, String addrid, String consignee, String telephone, String province, String city,
                         String area, String address, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "addrid", addrid, "consignee", consignee, "telephone", telephone,
                "province", province, "city", city, "area", area, "address", address);
        toSubscribe(mApiService.add_addr(d, sign(d), KEY), s);
    }

    // ActOrderSubmit：addrid 为 "" 时取默认地址
    public void get_addrinfo(String userid, String addrid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "addrid", addrid);
        toSubscribe(mApiService.get_addrinfo(d, sign(d), KEY), s);
    }

    // ActAddressList
    public void del_addr(String userid, String addrid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "addrid", addrid);
        toSubscribe(mApiService.del_addr(d, sign(d), KEY), s);
    }

    // ActOrderSubmit：orderInfo 为 vo.orderInfo 各字段的 JSON 文本
    public void save_order(String userid, String orderInfo, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "orderInfo", orderInfo);
        toSubscribe(mApiService.save_order(d, sign(d), KEY), s);
    }

    // ActMyOrderList
    public void update_paytype(String orderid, String paymenttype, Subscriber<JSONObject> s) {
        String d = msg("orderid", orderid, "paymenttype", paymenttype);
        toSubscribe(mApiService.update_paytype(d, sign(d), KEY), s);
    }

    // ActGropDetail
    public void getpintuandetails(String id, String userid, Subscriber<JSONObject> s) {
        String d = msg("id", id, "userid", userid);
        toSubscribe(mApiService.getpintuandetails(d, sign(d), KEY), s);
    }

    // ActGropDetail：orderInfo 为 vo.GroupSaveItem 各字段的 JSON 文本
    public void savept_order(String userid, String orderInfo, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "orderInfo", orderInfo);
        toSubscribe(mApiService.savept_order(d, sign(d), KEY), s);
    }

    // ActGroupOrderList
    public void getuserptorderlist(String userid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid);
        toSubscribe(mApiService.getuserptorderlist(d, sign(d), KEY), s);
    }

    // ActGroupOrderList
    public void getuserptorderdetail(String userid, String orderid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "orderid", orderid);
        toSubscribe(mApiService.getuserptorderdetail(d, sign(d), KEY), s);
    }

    // ActGroupOrderList：删除拼团订单
    public void del_order1(String userid, String orderid, Subscriber<JSONObject> s) {
        String d = msg("userid", userid, "orderid", orderid);
        toSubscribe(mApiService.del_order1(d, sign(d), KEY), s);
    }
}
