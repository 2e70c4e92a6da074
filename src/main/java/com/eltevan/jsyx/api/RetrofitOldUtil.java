/*
 * Sends the ERP requests through the ApiService held by the RetrofitUtil singleton, passing the
 * ERP path segment first on each call. Each method builds msgdata from its parameters with msg,
 * signs it with sign, adds the key, device id and timestamp, and hands the result to toSubscribe.
 * The request then runs on the io scheduler and the subscriber hears back on the main thread. The
 * return-apply request is the exception: it uses the RetrofitStringUtil service, passes its fields
 * as separate unsigned arguments with optional image bodies, and reports to a String subscriber.
 */
package com.eltevan.jsyx.api;

import android.content.Context;
import android.text.TextUtils;

import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.api.vo.BaseResponse;
import com.eltevan.jsyx.api.vo.DiscountItem;
import com.eltevan.jsyx.api.vo.ExpressItem;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.ReceiveraddressItem;
import com.eltevan.jsyx.api.vo.returnApplyItem;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.simple.JSONObject;

import rx.Subscriber;

import static com.eltevan.jsyx.api.RetrofitUtil.KEY;
import static com.eltevan.jsyx.api.RetrofitUtil.deviceId;
import static com.eltevan.jsyx.api.RetrofitUtil.msg;
import static com.eltevan.jsyx.api.RetrofitUtil.sign;
import static com.eltevan.jsyx.api.RetrofitUtil.timestamp;
import static com.eltevan.jsyx.api.RetrofitUtil.toSubscribe;

/**
 * ERP 接口（{path}/*.action，path = Constants.ERP_PATH），签名方式同 RetrofitUtil。
 */
public class RetrofitOldUtil {

    static final String PATH = Constants.ERP_PATH;

    /**
     * Taken from RetrofitUtil, so both helpers share one client, one set of timeouts and one base
     * URL.
     */
    private ApiService mApiService;
    private static RetrofitOldUtil mInstance;

    private RetrofitOldUtil() {
        // Building this instance also builds RetrofitUtil first if it does not exist yet.
        mApiService = RetrofitUtil.getInstance().mApiService;
    }

    /**
     * Synchronized lazy singleton: the first caller creates it and every later caller gets the
     * same instance.
     */
    public static synchronized RetrofitOldUtil getInstance() {
        if (mInstance == null) {
            mInstance = new RetrofitOldUtil();
        }
        return mInstance;
    }

    public void get_user_info(String customId, Subscriber<JSONObject> subscriber) {
        // The signature covers this exact text, so the same msgdata string is passed both as data
        // and to sign; any change to msgdata after signing makes the two disagree.
        String msgdata = msg("customer_id", customId);
        toSubscribe(mApiService.get_user_info(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void get_user_acount_info(String customId, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("customer_id", customId);
        toSubscribe(mApiService.get_user_acount_info(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // page 从 1 起，每页 10 条
    public void get_UserAccountDetails(String customId, String page, String accounttype, Subscriber<JSONObject> subscriber) {
        // limit is fixed at 10, so page "3" asks for items 21 to 30.
        String msgdata = msg("customer_id", customId, "page", page, "limit", "10", "accounttype", accounttype);
        toSubscribe(mApiService.get_UserAccountDetails(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void modPassword(String mobile, String newpassword, String oldpassword, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("mobile", mobile, "newpassword", newpassword, "oldpassword", oldpassword);
        toSubscribe(mApiService.modPassword(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void searchKuaidi100(String orderid, String itemid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("orderid", orderid, "itemid", itemid);
        toSubscribe(mApiService.searchKuaidi100(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void get_nodiscount_list(String customId, String servicetype, Subscriber<BaseResponse<List<DiscountItem>>> subscriber) {
        // These ERP calls name the customer field customer_id, while the RetrofitUtil calls use
        // custom_id; keep each family's spelling when adding parameters.
        String msgdata = msg("customer_id", customId, "servicetype", servicetype);
        toSubscribe(mApiService.get_nodiscount_list(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void searchOrdercarrie(Subscriber<BaseResponse<List<ExpressItem>>> subscriber) {
        // With no pairs msg returns {}, so the signature is taken over {} followed by the key.
        String msgdata = msg();
        toSubscribe(mApiService.searchOrdercarrie(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void SearchSupplierReceiveraddress(String saleno, Subscriber<BaseResponse<List<ReceiveraddressItem>>> subscriber) {
        String msgdata = msg("saleno", saleno);
        toSubscribe(mApiService.SearchSupplierReceiveraddress(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void get_returnApply_list(String customId, String orderid, String saleno, Subscriber<BaseResponse<List<returnApplyItem>>> subscriber) {
        String msgdata = msg("customer_id", customId, "orderid", orderid, "saleno", saleno);
        // Any of the three ids passed as null is sent as an empty string, because msg maps every
        // null value that way.
        toSubscribe(mApiService.get_returnApply_list(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void rewriteReturnDeliveryOrderid(String returnapplyid, String carrierid, String expressno, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("returnapplyid", returnapplyid, "carrierid", carrierid, "expressno", expressno);
        toSubscribe(mApiService.rewriteReturnDeliveryOrderid(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void cancelReturnApply(Context context, String customId, String returnapplyid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("customer_id", customId, "returnapplyid", returnapplyid);
        toSubscribe(mApiService.cancelReturnApply(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void ifReceiveDiscount(String customId, String coupongroupid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("customer_id", customId, "coupongroupid", coupongroupid);
        toSubscribe(mApiService.ifReceiveDiscount(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    public void getDiscountHappy(String customId, String couponid, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("customer_id", customId, "couponid", couponid);
        toSubscribe(mApiService.getDiscountHappy(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // ActLogin：手机号 + 密码登录
    public void chkMobileLogin(String mobile, String password, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("mobile", mobile, "password", password);
        toSubscribe(mApiService.chkMobileLogin(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // ActLogin：手机号注册
    public void addCustomer(String mobile, String password, String verifycode, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("mobile", mobile, "password", password, "verifycode", verifycode);
        toSubscribe(mApiService.addCustomer(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // ActLogin：发送短信验证码
    public void addSmsVerifyCode(String mobile, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("mobile", mobile);
        toSubscribe(mApiService.addSmsVerifyCode(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // ActPrdouctDetail：商品的颜色、版型
    public void getProductStyle(String saleno, Subscriber<JSONObject> subscriber) {
        String msgdata = msg("opcode", "getProductStyle", "saleno", saleno);
        // This is the only ERP call here that puts an opcode inside msgdata and passes an extra
        // fixed "100" to the ApiService method.
        toSubscribe(mApiService.getProductStyle(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp(), "100"), subscriber);
    }

    // ActMyOrderList：orderstatus 为 "" 时全部，start 为页码（从 1 起），每页 10 条
    public void get_order_list(String customId, String orderstatus, String start, Subscriber<BaseResponse<List<OrderItem>>> subscriber) {
        // start is a page number, not an offset: start "2" with limit 10 covers items 11 to 20.
        String msgdata = msg("customer_id", customId, "orderstatus", orderstatus, "start", start, "limit", "10");
        toSubscribe(mApiService.get_order_list(PATH, msgdata, sign(msgdata), KEY, deviceId(), timestamp()), subscriber);
    }

    // ActApplyAs：退换货申请，file/file1/file2 为图片路径（"" 表示无）；回复为原始 JSON 文本
    public void addReturnApply(String customId, String orderid, String saleno, String servicetype, String reason,
                               String desc, String qty, String file, String file1, String file2, Subscriber<String> subscriber) {
        // Nothing is signed here: the ids and text go as separate arguments, and each image slot
        // gets its body from image, which is null when that path is empty or the file is missing.
        toSubscribe(RetrofitStringUtil.getInstance().getApiService().addReturnApply(PATH, customId, orderid, saleno,
                servicetype, reason, desc, image(file), image(file1), image(file2), qty), subscriber);
    }

    /**
     * Null means no image; an existing file is sent whole with type image/png, whatever its actual
     * format.
     */
    private static RequestBody image(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return RequestBody.create(MediaType.parse("image/png"), new File(path));
    }
}
