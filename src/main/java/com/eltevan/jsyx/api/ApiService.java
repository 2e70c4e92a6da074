/*
 * Declares the app's HTTP endpoints for Retrofit, which builds an implementation of this interface
 * at runtime and turns each method call into one request against a relative URL. Most methods send
 * the same signed trio of form fields, msgdata, msgdatasign and key, and some add deviceid and
 * timestamp; the caller must build all of these before the call, since nothing here computes them.
 * Methods whose URL starts with {path} take that leading segment from their path argument. Replies
 * arrive through an Observable or a Call, and the body becomes a JSONObject, a String or typed
 * value objects through whatever converter the Retrofit instance was built with. A few multipart
 * methods upload images as request parts; addReturnApply packs a filename into each part name so
 * that the server sees three file parts, all named file.
 */
package com.eltevan.jsyx.api;

import com.eltevan.jsyx.api.vo.BaseResponse;
import com.eltevan.jsyx.api.vo.CouponListItem;
import com.eltevan.jsyx.api.vo.CustomerCouponItem;
import com.eltevan.jsyx.api.vo.DiscountItem;
import com.eltevan.jsyx.api.vo.ExpressItem;
import com.eltevan.jsyx.api.vo.LikeItem;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.ReceiveraddressItem;
import com.eltevan.jsyx.api.vo.returnApplyItem;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.simple.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Holds no state: each method is only a request template. The zapiToApp and zapiptToApp prefixes
 * resolve against the Retrofit base URL, and because no path starts with a slash, the base URL's
 * own path segments are kept. Observable methods send nothing until subscribed, and each new
 * subscription sends a new request. Call methods send nothing until execute or enqueue, and a Call
 * runs only once, so a retry needs clone.
 */
public interface ApiService {

  //用户登录
  @FormUrlEncoded
  @POST("zapiToApp/user_login")
  Observable<JSONObject> userLogin(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                   @Field("key") String key);

  //用户注册
  @FormUrlEncoded
  @POST("zapiToApp/user_reg")
  Observable<JSONObject> user_reg(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                  @Field("key") String key);

  //分类
  @FormUrlEncoded
  @POST("zapiToApp/cate_list")
  Observable<JSONObject> getCateList(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                     @Field("key") String key);

  //首页内容数据
  @FormUrlEncoded
  @POST("zapiToApp/index_data")
  Observable<JSONObject> getHomeContent(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                        @Field("key") String key, @Field("deviceid") String deviceid,
                                        @Field("timestamp") String timestamp, @Field("userid")String userid);

  //分类下子级列表请求
  @POST("{path}/commonService.action")
  @FormUrlEncoded
  Observable<JSONObject> getProductStyle(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                         @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp, @Field("limit") String limit);

  //商品详情
  @POST("zapiToApp/goods_detail")
  @FormUrlEncoded
  Observable<JSONObject> getProdectDetail(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                          @Field("key") String key);

  //商品评论列表
  @POST("zapiToApp/sale_commentlist")
  @FormUrlEncoded
  Observable<JSONObject> getSaleCommentlist(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                            @Field("key") String key);

  //添加购物车
  @POST("zapiToApp/add_cartinfo")
  @FormUrlEncoded
  Observable<JSONObject> add_cartinfo(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);

  //首页点赞列表
  @POST("zapiToApp/index_related")
  @FormUrlEncoded
  Observable<LikeItem> index_related(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                     @Field("key") String key, @Field("start") String start, @Field("limit") String limit);


  //购物车列表
  @POST("zapiToApp/get_cart_list")
  @FormUrlEncoded
  Observable<JSONObject> get_cart_list(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //获取省
  @POST("zapiToApp/get_province")
  @FormUrlEncoded
  Observable<JSONObject> get_province(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);

  //获取城市
  @POST("zapiToApp/get_city_area")
  @FormUrlEncoded
  Observable<JSONObject> get_city_area(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //获取常用地址
  @POST("zapiToApp/get_addr_list")
  @FormUrlEncoded
  Observable<JSONObject> get_addr_list(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //保存常用地址
  @POST("zapiToApp/save_addr")
  @FormUrlEncoded
  Observable<JSONObject> save_addr(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                   @Field("key") String key);

  //保存修改地址
  @POST("zapiToApp/add_addr")
  @FormUrlEncoded
  Observable<JSONObject> add_addr(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                  @Field("key") String key);

  /**
   * Posts to the same zapiToApp/add_addr action as add_addr but without the signed msgdata,
   * msgdatasign and key fields. Here addrInfo and userid go as plain form fields, and the raw body
   * comes back as a String through a Call. The caller runs it with execute for a blocking request
   * or enqueue for a callback. Because the names differ, the two add_addr variants are chosen by
   * name rather than by argument list.
   */
  @POST("zapiToApp/add_addr")
  @FormUrlEncoded
  Call<String> add_addr1(@Field("addrInfo") String addrInfo, @Field("userid")String userid);


  //获取个人常用地址
  @POST("zapiToApp/get_addrinfo")
  @FormUrlEncoded
  Observable<JSONObject> get_addrinfo(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);

  //保存订单信息
  @POST("zapiToApp/save_order")
  @FormUrlEncoded
  Observable<JSONObject> save_order(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key);

  //拼团保存订单信息
  @POST("zapiptToApp/savept_order")
  @FormUrlEncoded
  Observable<JSONObject> savept_order(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);

  //订单完成支付
  @POST("zapiToApp/pay_notify")
  @FormUrlEncoded
  Observable<JSONObject> pay_notify(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key);

  //拼团订单完成支付
  @POST("zapiptToApp/pintuanpay_notify")
  @FormUrlEncoded
  Observable<JSONObject> pintuanpay_notify(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key);

  //修改支付方式
  @POST("zapiToApp/update_paytype")
  @FormUrlEncoded
  Observable<JSONObject> update_paytype(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                        @Field("key") String key);

  //是否收藏
  @POST("zapiToApp/is_favorite")
  @FormUrlEncoded
  Observable<JSONObject> is_favorite(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                     @Field("key") String key, @Field("deviceid") String deviceid,
                                     @Field("timestamp") String timestamp);

  //收藏
  @POST("zapiToApp/favorite")
  @FormUrlEncoded
  Observable<JSONObject> favorite(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                  @Field("key") String key, @Field("deviceid") String deviceid,
                                  @Field("timestamp") String timestamp);

  //获取收藏列表
  @POST("zapiToApp/favorite_list")
  @FormUrlEncoded
  Observable<JSONObject> favorite_list(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key, @Field("deviceid") String deviceid,
                                       @Field("timestamp") String timestamp);


  //限时特价列表
  @POST("zapiToApp/get_price_off")
  @FormUrlEncoded
  Observable<JSONObject> get_price_off(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //减少购物车数量
  @POST("zapiToApp/dec_cart_num")
  @FormUrlEncoded
  Observable<JSONObject> dec_cart_num(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);

  //增加购物车数量
  @POST("zapiToApp/inc_cart_num")
  @FormUrlEncoded
  Observable<JSONObject> inc_cart_num(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);

  //移除购物车
  @POST("zapiToApp/del_cart")
  @FormUrlEncoded
  Observable<JSONObject> del_cart(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                  @Field("key") String key);

  //删除地址
  @POST("zapiToApp/del_addr")
  @FormUrlEncoded
  Observable<JSONObject> del_addr(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                  @Field("key") String key);

  //提现
  @POST("zapiToApp/user_tx")
  @FormUrlEncoded
  Observable<JSONObject> user_tx(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                 @Field("key") String key, @Field("deviceid") String deviceid,
                                 @Field("timestamp") String timestamp);

  //欢迎页图片
  @POST("zapiToApp/welcomepic")
  @FormUrlEncoded
  Observable<JSONObject> welcomepic(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                 @Field("key") String key);




  //补差价  根据订单编号查询  查询商品
  @POST("zapiToApp/bug_again_one")
  @FormUrlEncoded
  Observable<JSONObject> bug_again_one(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //订单列表
  @POST("zapiToApp/apply_list")
  @FormUrlEncoded
  Observable<JSONObject> apply_list(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key);

  //删除订单
  @POST("zapiToApp/del_order")
  @FormUrlEncoded
  Observable<JSONObject> del_order(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                   @Field("key") String key);
  //删除拼团订单
  @POST("zapiptToApp/del_order")
  @FormUrlEncoded
  Observable<JSONObject> delpt_order(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                   @Field("key") String key);

  //查询支付结果
  @POST("zapiptToApp/check_payment")
  @FormUrlEncoded
  Observable<JSONObject> check_payment(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                   @Field("key") String key);

  //申请售后原因
  @POST("zapiToApp/getreason")
  @FormUrlEncoded
  Observable<JSONObject> getreason(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //提交售后货物  添加第一步
  @Multipart
  @POST("zapiToApp/add_goods_back.action")
  Call<String> add_goods_back(@Part("userid")String userid, @Part("goodsinfo") String goodsinfo,
      @PartMap Map<String, RequestBody> params);

  //提交售后货物  添加第一步（imgs 为每张图片的 Base64 文本）
  @FormUrlEncoded
  @POST("zapiToApp/add_goods_back")
  Observable<String> add_goods_back(@Field("userid")String userid, @Field("goodsinfo") String goodsinfo,@Field("imgs") List<String> imgs);

//提交售后货物  添加第一步
  @Multipart
  @POST("zapiToApp/add_goods_back")
  Observable<String> add_goods_back(@PartMap Map<String, RequestBody> params, @Part("imgs") MultipartBody mImg);


  //获取评论数量
  @POST("zapiToApp/get_comment_count")
  @FormUrlEncoded
  Observable<JSONObject> get_comment_count(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                           @Field("key") String key);

  //售后详情图片
  @POST("zapiToApp/get_sale_pic")
  @FormUrlEncoded
  Observable<JSONObject> get_sale_pic(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                      @Field("key") String key);


  //售后详情信息
  @POST("zapiToApp/get_sale_info")
  @FormUrlEncoded
  Observable<JSONObject> get_sale_info(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key, @Field("deviceid") String deviceid,
                                       @Field("timestamp") String timestamp);

  //查询用户积分
  @POST("zapiToApp/user_info")
  @FormUrlEncoded
  Observable<JSONObject> user_info(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);
  //搜索商品
  @POST("zapiToApp/search_goods")
  @FormUrlEncoded
  Observable<JSONObject> searchProducts(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);
  //查询标签页面
  @POST("zapiToApp/goods_tag")
  @FormUrlEncoded
  Call<String> goods_tag(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //获取颜色图片
  @POST("zapiToApp/get_color_pic")
  @FormUrlEncoded
  Call<String> getColorPic(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);
  //修改昵称
  @POST("zapiToApp/modnickname")
  @FormUrlEncoded
  Observable<JSONObject> modnickname(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //获取积分记录列表
  @POST("zapiToApp/my_member_list")
  @FormUrlEncoded
  Observable<JSONObject> my_member_list(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);


  //相似购买
  @POST("zapiToApp/similar_goods")
  @FormUrlEncoded
  Observable<JSONObject> similar_goods(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                        @Field("key") String key);


  //意见反馈
  @POST("zapiToApp/jyfk")
  @FormUrlEncoded
  Observable<JSONObject> jyfk(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key);

  //专场信息
  @POST("zapiToApp/topic_info")
  @FormUrlEncoded
  Observable<JSONObject> topic_info(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key);

  //促销列表
  @POST("zapiToApp/get_promotion_list")
  @FormUrlEncoded
  Observable<JSONObject> get_promotion_list(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key);

  //专场
  @POST("zapiToApp/topic_cate")
  @FormUrlEncoded
  Observable<JSONObject> topic_cate(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                    @Field("key") String key, @Field("deviceid") String deviceid,
                                    @Field("timestamp") String timestamp);

  //拼团列表
  @POST("zapiptToApp/getpintuanlist")
  @FormUrlEncoded
  Observable<JSONObject> getpintuanlist(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                        @Field("key") String key);

  //拼团详情
  @POST("zapiptToApp/getpintuandetails")
  @FormUrlEncoded
  Observable<JSONObject> getpintuandetails(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                           @Field("key") String key);

  //拼团订单列表
  @POST("zapiptToApp/getuserptorderlist")
  @FormUrlEncoded
  Observable<JSONObject> getuserptorderlist(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                           @Field("key") String key);
  //拼团订单详情
  @POST("zapiptToApp/getuserptorderdetail")
  @FormUrlEncoded
  Observable<JSONObject> getuserptorderdetail(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                            @Field("key") String key);

  /**
   * Unlike the JSONObject methods, this reads the body into a BaseResponse wrapping a list of
   * ExpressItem, so the converter must handle that generic type. The path argument fills {path},
   * and Retrofit URL-encodes it by default, so a value containing a slash becomes %2F and stays
   * one segment instead of two. deviceid and timestamp travel as separate form fields beside the
   * three signed ones.
   */
  @POST("{path}/searchOrdercarrie")
  @FormUrlEncoded
  Observable<BaseResponse<List<ExpressItem>>> searchOrdercarrie(@Path("path") String path, @Field("msgdata") String msgdata,
                                                                @Field("msgdatasign") String msgdatasign, @Field("key") String key,
                                                                @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);


  /**
   * Takes the same arguments as searchOrdercarrie, with the list typed as ReceiveraddressItem. The
   * action has no .action suffix, so the URL is exactly the path followed by
   * /SearchSupplierReceiveraddress.
   */
  @POST("{path}/SearchSupplierReceiveraddress")
  @FormUrlEncoded
  Observable<BaseResponse<List<ReceiveraddressItem>>> SearchSupplierReceiveraddress(@Path("path") String path, @Field("msgdata") String msgdata,
                                                                                    @Field("msgdatasign") String msgdatasign, @Field("key") String key,
                                                                                    @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);

  /**
   * Returns the list as returnApplyItem. The URL ends in .action, unlike the zapiToApp endpoints,
   * so a call with path p goes to p/get_returnApply_list.action under the base URL.
   */
  @POST("{path}/get_returnApply_list.action")
  @FormUrlEncoded
  Observable<BaseResponse<List<returnApplyItem>>> get_returnApply_list(@Path("path") String path, @Field("msgdata") String msgdata,
                                                                       @Field("msgdatasign") String msgdatasign, @Field("key") String key,
                                                                       @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);

  /**
   * Takes the same six arguments as the other typed list methods but reads the body into a
   * BaseResponse of OrderItem rather than a JSONObject. The reply must therefore match the shape
   * that those value objects expect.
   */
  @POST("{path}/get_order_list.action")
  @FormUrlEncoded
  Observable<BaseResponse<List<OrderItem>>> get_order_list(@Path("path") String path, @Field("msgdata") String msgdata,
                                                           @Field("msgdatasign") String msgdatasign, @Field("key") String key,
                                                           @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);

  /**
   * Reads the list as DiscountItem. Apart from the element type and the action name, it takes the
   * same path, signed fields, deviceid and timestamp as the four typed list methods above it.
   */
  @POST("{path}/get_nodiscount_list.action")
  @FormUrlEncoded
  Observable<BaseResponse<List<DiscountItem>>> get_nodiscount_list(@Path("path") String path, @Field("msgdata") String msgdata,
                                                                   @Field("msgdatasign") String msgdatasign, @Field("key") String key,
                                                                   @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);

  /**
   * Paged through start and limit, both sent as strings beside the signed fields, so the caller
   * converts any numbers before the call. The whole body is read into one CouponListItem rather
   * than a BaseResponse list, and the URL is fixed under zapiToApp with no path argument.
   */
  @POST("zapiToApp/searchCustomerCouponUseList")
  @FormUrlEncoded
  Observable<CouponListItem> searchCustomerCouponUseList(@Field("msgdata") String msgdata,
      @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("start") String start,
      @Field("limit") String limit);

  /**
   * Sends the same request shape as searchCustomerCouponUseList to a different action and reads
   * the reply into CustomerCouponItem.
   */
  @POST("zapiToApp/searchCustomerCoupon")
  @FormUrlEncoded
  Observable<CustomerCouponItem> searchCustomerCoupon(@Field("msgdata") String msgdata,
      @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("start") String start,
      @Field("limit") String limit);


  /**
   * Opens a run of {path} actions that return a raw JSONObject and take the same six arguments:
   * path, the signed trio, deviceid and timestamp. Only the action name differs between them, and
   * a wrong name still compiles, showing up only when the request fails at runtime.
   */
  @POST("{path}/chkMobileLogin")
  @FormUrlEncoded
  Observable<JSONObject> chkMobileLogin(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);

  /**
   * Posts to addCustomer.action under the given path. The reply stays a JSONObject, so the caller
   * reads any result fields by key.
   */
  @POST("{path}/addCustomer.action")
  @FormUrlEncoded
  Observable<JSONObject> addCustomer(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * modPassword and modPassword2 take identical argument lists and differ only in the action they
   * post to, so the caller decides which one to use.
   */
  @POST("{path}/modPassword.action")
  @FormUrlEncoded
  Observable<JSONObject> modPassword(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Builds the request exactly as modPassword does, except for the URL, which ends in
   * modPassword2.action.
   */
  @POST("{path}/modPassword2.action")
  @FormUrlEncoded
  Observable<JSONObject> modPassword2(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Posts to addSmsVerifyCode.action. Like its neighbours, it carries a timestamp field that the
   * caller supplies, since nothing in this interface fills it.
   */
  @POST("{path}/addSmsVerifyCode.action")
  @FormUrlEncoded
  Observable<JSONObject> addSmsVerifyCode(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Posts to searchKuaidi100.action with the standard six arguments. The JSONObject reply is
   * untyped, whereas searchOrdercarrie reads its reply into ExpressItem values.
   */
  @POST("{path}/searchKuaidi100.action")
  @FormUrlEncoded
  Observable<JSONObject> searchKuaidi100(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);

  /**
   * Posts to ifReceiveDiscount.action with the standard six arguments and returns the raw
   * JSONObject.
   */
  @POST("{path}/ifReceiveDiscount.action")
  @FormUrlEncoded
  Observable<JSONObject> ifReceiveDiscount(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * The Observable overload of getDiscountHappy. A separate Call<String> method with the same name
   * posts plain customer_id and couponno fields to the same action.
   */
  @POST("{path}/getDiscountHappy.action")
  @FormUrlEncoded
  Observable<JSONObject> getDiscountHappy(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Posts to rewriteReturnDeliveryOrderid.action. Any order or return identifiers must travel
   * inside the signed msgdata, because the method has no other field for them.
   */
  @POST("{path}/rewriteReturnDeliveryOrderid.action")
  @FormUrlEncoded
  Observable<JSONObject> rewriteReturnDeliveryOrderid(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Has no .action suffix, so the URL is the path followed by /cancelReturnApply. The arguments
   * match the other six-argument actions.
   */
  @POST("{path}/cancelReturnApply")
  @FormUrlEncoded
  Observable<JSONObject> cancelReturnApply(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Posts to paymenttypeChange.action under the given path, whereas update_paytype posts a signed
   * request to the fixed zapiToApp/update_paytype.
   */
  @POST("{path}/paymenttypeChange.action")
  @FormUrlEncoded
  Observable<JSONObject> paymenttypeChange(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Posts to get_user_acount_info with no .action suffix and returns the raw JSONObject.
   */
  @POST("{path}/get_user_acount_info")
  @FormUrlEncoded
  Observable<JSONObject> get_user_acount_info(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);
  /**
   * Posts to get_UserAccountDetails.action, with the action name sent in its mixed case exactly as
   * written.
   */
  @POST("{path}/get_UserAccountDetails.action")
  @FormUrlEncoded
  Observable<JSONObject> get_UserAccountDetails(@Path("path") String path, @Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
      @Field("key") String key, @Field("deviceid") String deviceid, @Field("timestamp") String timestamp);


  /**
   * Posts to the fixed zapiToApp/getMemberInfo with the signed trio plus deviceid and timestamp,
   * so unlike the {path} actions it needs no path argument.
   */
  @POST("zapiToApp/getMemberInfo")
  @FormUrlEncoded
  Observable<JSONObject> getMemberInfo(@Field("msgdata") String msgdata, @Field("msgdatasign") String msgdatasign,
                                       @Field("key") String key, @Field("deviceid") String deviceid,
                                       @Field("timestamp") String timestamp);

  /**
   * The only GET here: the same six values go into the query string instead of a form body. That
   * is why there is no FormUrlEncoded annotation, since Retrofit accepts Field only on
   * form-encoded requests that have a body. Retrofit URL-encodes query values unless they are
   * marked as encoded.
   */
  @GET("{path}/get_user_info.action")
  Observable<JSONObject> get_user_info(@Path("path") String path, @Query("msgdata") String msgdata, @Query("msgdatasign") String msgdatasign,
      @Query("key") String key, @Query("deviceid") String deviceid, @Query("timestamp") String timestamp);


  /**
   * Shares its name and action with the Observable getDiscountHappy, but posts customer_id and
   * couponno as plain fields. Java tells the two apart by their parameter lists only.
   */
  @POST("{path}/getDiscountHappy.action")
  @FormUrlEncoded
  Call<String> getDiscountHappy(@Path("path") String path, @Field("customer_id")String customer_id, @Field("couponno")String couponno);


  /**
   * Posts the signed trio to zapiToApp/openCoupon, as the Observable methods do, but returns the
   * raw body as a String through a Call. The caller parses it and must execute or enqueue the Call
   * before any request is sent.
   */
  @POST("zapiToApp/openCoupon")
  @FormUrlEncoded
  Call<String> openCoupon(@Field("msgdata")String msgdata, @Field("msgdatasign")String msgdatasign, @Field("key")String key);


    /**
     * 提交退货申请
     */
    @Multipart
    @POST("{path}/addReturnApply.action")
    Call<String> addReturnApply(@Path("path") String path, @Part("customer_id")String customer_id, @Part("orderid")String orderid,
        @Part("saleno")String saleno,@Part("servicetype")String servicetype,@Part("reason")String reason,@Part("desc")String desc,
        @Part("file\"; filename=\"image.png\"") RequestBody file, @Part("file\"; filename=\"image.png\"") RequestBody file1,@Part("file\"; filename=\"image.png\"") RequestBody file2
        ,@Part("qty")String qty);

}
