/*
 * Shows one return or exchange application passed in through the intent extras and lets the user
 * act on it. onCreate reads the application and the optional order line from the extras, binds the
 * views in initView, then fires several independent requests: the carrier list, the product
 * details by sale number, the supplier's return address and the application list for the order.
 * The application status decides which action is offered: cancelling the application, or
 * submitting a carrier and tracking number. Each request method stores its callback in the shared
 * listener field just before passing it to a ProgressSubscriber. The cancel callback, and a
 * successful tracking-number submission, close the screen.
 */
package com.eltevan.jsyx.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.BaseResponse;
import com.eltevan.jsyx.api.vo.ExpressItem;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.ReceiveraddressItem;
import com.eltevan.jsyx.api.vo.returnApplyItem;
import com.eltevan.jsyx.ctrl.DialogList;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

import rx.Subscriber;

public class ActAsDetail extends ActBase {

    TextView tvExpressNo;
    ImageView ivProduct;
    MyEditText metExpressNo;
    TextView tvExpress;
    TextView tvTitle;
    TextView tvStyle;
    TextView tvPrice;
    TextView tvCount;
    TextView tvAddress;
    TextView tvStatus;
    TextView tvType;
    TextView tvReason;
    TextView tvDesc;
    Button btnApply;
    Button btnCancel;
    LinearLayout llExpress;


    returnApplyItem mItem;
    OrderItem orderItem;
    /**
     * Tracking number already recorded on the application. When it is non-empty, onCreate turns
     * the tracking input into read-only text and hides the submit button.
     */
    String deliveryorderid;
    String returnapplyid;
    /**
     * Carrier name already recorded on the application. When it is non-empty it is shown as is,
     * and the carrier picker is never attached to tvExpress.
     */
    String carriername;
    ArrayList<returnApplyItem> items;

    /**
     * Reassigned by every request method. Each call hands the current object to its
     * ProgressSubscriber at once, so a later reassignment does not change the argument already
     * passed for an earlier request.
     */
    SubscriberOnNextListener listener;
    ArrayList<ExpressItem> expressItems;
    String[] expressNames;
    /**
     * Position of the chosen carrier in both expressNames and expressItems. It stays -1 until the
     * user picks one, and the submit handler checks it before sending.
     */
    int currentIndex = -1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_as_detail);
        initTitle("退换申请单", this, false);
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // mItem must be present whenever extras exist, because the next lines and initView
            // dereference it.
            mItem = (returnApplyItem) extras.getSerializable("item");
            orderItem = (OrderItem) extras.getSerializable("OrderItem");
            returnapplyid = mItem.getReturnapplyid();

            deliveryorderid = mItem.getDeliveryorderid();
            carriername = mItem.getCarriername();
            get_returnApply_list();
        }

        // initView runs after the extras are read because it branches on mItem's status. It runs
        // before the block below because that block needs the bound views.
        initView();

        // This block runs after initView, so it overrides the status-based visibility set there:
        // with a tracking number already recorded, the submit button stays hidden even for status
        // 1001.
        if(!TextUtils.isEmpty(deliveryorderid)){
            metExpressNo.setText(deliveryorderid);
            metExpressNo.setEnabled(false);
            tvExpressNo.setText(deliveryorderid);
            tvExpressNo.setVisibility(View.VISIBLE);
            metExpressNo.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);
        }
        // The carrier list loads asynchronously; until it arrives expressNames is null and the carrier
        // picker has nothing to show.
        searchOrdercarrie();
        if(!TextUtils.isEmpty(carriername)){
            tvExpress.setText(carriername);
        }
        get_sale_info(mItem, tvTitle, tvPrice, ivProduct);
        SearchSupplierReceiveraddress();
    }


    /**
     * Loads product details by mItem's sale number and fills the given title, price and image
     * views. Only an "info" value that is a Map is used; any other shape, and any error, leaves
     * the views as the layout set them. The price is shown with a ￥ prefix, and Glide shows the
     * launcher icon until the image loads.
     */
    private void get_sale_info(returnApplyItem mItem, final TextView tvProductTitle, final TextView tvPrice, final ImageView view) {
        RetrofitUtil.getInstance().get_sale_info(mItem.getSaleno(), new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d("tt", jsonObject.toString());
                Object infos = jsonObject.get("info");
                if (infos instanceof Map<?, ?>) {  //如果为对象

                    Map info = (Map) infos;

                    tvProductTitle.setText((String) info.get("sale_name"));
                    tvPrice.setText("￥" + (String) info.get("price"));
                    Glide.with(ActAsDetail.this)
                            .load(Utils.getImgUrl((String) info.get("pic_url")))
                            .placeholder(R.mipmap.ic_launcher)
                            .into(view);

                }
            }
        });
    }

    /**
     * Sends the chosen carrier's value (expressItems at currentIndex) and the typed tracking
     * number for this application. Callers must have set currentIndex first, as the submit handler
     * does. The screen closes only when "success" is the string "true"; otherwise the server's msg
     * is shown and the user can try again.
     */
    private void rewriteReturnDeliveryOrderid() {//退换货修改物流号
        listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject json) {
                Log.d("SearchSupplierReceiveraddress", json.toString());
                if ("true".equals(json.get("success"))){
                    Utils.ShowToast(ActAsDetail.this, (String) json.get("msg"));
                    finish();
                }else {
                    Utils.ShowToast(ActAsDetail.this, (String) json.get("msg"));
                }
            }
        };
        RetrofitOldUtil.getInstance().rewriteReturnDeliveryOrderid(returnapplyid, expressItems.get(currentIndex).getVal(), metExpressNo.getText().toString(), new ProgressSubscriber<JSONObject>(listener, this));
    }

    /**
     * Cancels this application for the current customer. Whatever comes back, the server's msg is
     * shown and the screen closes.
     */
    private void cancelReturnApply() {//退换货取消
        listener = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject json) {
                json.toJSONString();
                Utils.ShowToast(ActAsDetail.this, (String) json.get("msg"));
                finish();
            }
        };
        RetrofitOldUtil.getInstance().cancelReturnApply(this, SphShopApplication.getInstance().customId, mItem.getReturnapplyid(), new ProgressSubscriber<JSONObject>(listener, this));
    }

    /**
     * Only the first returned address is shown. An empty or missing list leaves tvAddress
     * unchanged.
     */
    private void SearchSupplierReceiveraddress() {//获取供应商默认退货地址
        listener = new SubscriberOnNextListener<BaseResponse<List<ReceiveraddressItem>>>() {
            @Override
            public void onNext(BaseResponse<List<ReceiveraddressItem>> t) {
                Log.d("SearchSupplierReceiveraddress", t.toString());
                if (t.root != null && !t.root.isEmpty()) {
                    tvAddress.setText(t.root.get(0).getAddressname());
                }
            }
        };
        RetrofitOldUtil.getInstance().SearchSupplierReceiveraddress(mItem.getSaleno(),  new ProgressSubscriber<BaseResponse<List<ReceiveraddressItem>>>(listener, this));
    }

    /**
     * Binds the views and decides which actions appear from mItem's status: 1001 shows the carrier
     * section and the submit button, and 1000 shows the cancel button. tvStyle is cleared first,
     * so it shows nothing when no order line was passed.
     */
    private void initView(){
        tvExpressNo = (TextView) findViewById(R.id.tv_express_no);
        ivProduct = (ImageView) findViewById(R.id.iv_product_pic);
        metExpressNo = (MyEditText) findViewById(R.id.met_express_no);
        tvExpress = (TextView) findViewById(R.id.tv_express);
        tvTitle = (TextView) findViewById(R.id.tv_product_title);
        tvStyle = (TextView) findViewById(R.id.tv_style);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvCount = (TextView) findViewById(R.id.tv_product_count);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvDesc = (TextView) findViewById(R.id.tv_desc);
        btnApply = (Button) findViewById(R.id.btn_apply);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        llExpress = (LinearLayout) findViewById(R.id.ll_express);
        tvStyle.setText("");
        tvStyle.setVisibility(View.VISIBLE);
        if (TextUtils.equals("1001", mItem.getReturnapplystatus())){
            llExpress.setVisibility(View.VISIBLE);
            btnApply.setVisibility(View.VISIBLE);
        }else {
            btnApply.setVisibility(View.GONE);
            llExpress.setVisibility(View.GONE);
        }
        if (orderItem != null) {
            tvStyle.setText("颜色分类：" + orderItem.getColor() + "; 尺码：" + orderItem.getStyle());


        }

        if(mItem.getReturnapplystatus().equals("1000")){
            btnCancel.setVisibility(View.VISIBLE);
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消退换货
                cancelReturnApply();
            }
        });
        tvStatus.setText(mItem.getReturnapplystatusname());
        tvDesc.setText(mItem.getMemo());
        tvType.setText(mItem.getServicetype());
        tvReason.setText(mItem.getReasonname());

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交物流
                // The carrier check comes first because rewriteReturnDeliveryOrderid indexes
                // expressItems with currentIndex.
                if(currentIndex == -1){
                    Utils.ShowToast(ActAsDetail.this, "请选择快递公司");
                    return;
                }
                if(TextUtils.isEmpty(metExpressNo.getText().toString())){
                    Utils.ShowToast(ActAsDetail.this, "请输入物流编号");
                }else{
                    rewriteReturnDeliveryOrderid();
                }
            }
        });
        // A carrier can be chosen only when none was recorded; otherwise tvExpress just shows
        // carriername and does not respond to taps.
        if(TextUtils.isEmpty(carriername)){
            tvExpress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogList.Builder builder = new DialogList.Builder(ActAsDetail.this).setTitle("")

                            .setSingleChoiceItems(expressNames, -1, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    tvExpress.setText(expressNames[which]);
                                    // which indexes both expressNames and expressItems, since expressNames was
                                    // built from expressItems in the same order.
                                    currentIndex = which;
                                }
                            });
                    builder.show();
                }
            });
        }


    }

    /**
     * Fetches the carrier list and builds expressNames from each item's text, in the list's order,
     * so the picker's positions match expressItems.
     */
    private void searchOrdercarrie() {
        listener = new SubscriberOnNextListener<BaseResponse<List<ExpressItem>>>() {
            @Override
            public void onNext(BaseResponse<List<ExpressItem>> t) {
                expressItems = (ArrayList<ExpressItem>) t.root;
                // With an empty or missing list expressNames stays null.
                if(expressItems != null && expressItems.size() > 0){
                    expressNames = new String[expressItems.size()];
                    for (int i = 0; i < expressItems.size(); i++) {
                        expressNames[i] = expressItems.get(i).getText();
                    }
                }

            }
        };
        RetrofitOldUtil.getInstance().searchOrdercarrie(new ProgressSubscriber<BaseResponse<List<ExpressItem>>>(listener, this));
    }

    /**
     * Requests the applications for this order and sale number for the current customer, and keeps
     * the result in items.
     */
    private void get_returnApply_list(){
        listener = new SubscriberOnNextListener<BaseResponse<List<returnApplyItem>>>() {
            @Override
            public void onNext(BaseResponse<List<returnApplyItem>> t) {
                items = (ArrayList<returnApplyItem>) t.root;
                t.root.size();
            }
        };
        RetrofitOldUtil.getInstance().get_returnApply_list(SphShopApplication.getInstance().customId,mItem.getOrderid(), mItem.getSaleno(), new ProgressSubscriber<BaseResponse<List<returnApplyItem>>>(listener, this));
    }


}
