/*
 * Lets the user request a refund for an order by picking a reason and confirming. onCreate binds
 * the views, wires the reason picker and the apply button, fills the consignee name and phone from
 * the order passed in the extras, then fetches the reason list. getreason fills two parallel
 * arrays, one of labels and one of codes. The picker records the chosen position, and deleteOrder
 * sends the code at that position together with the order id. The apply button will not send until
 * a reason has been picked.
 */
package com.eltevan.jsyx.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.MyOrderItem;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.ctrl.DialogList;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ActCancelOrder extends ActBase {


    MyOrderItem myOrderItem;
    OrderItem orderItem;
    TextView tvQuestion;

    TextView tvUserName;
    TextView tvPhone;
    Button btnApply;
    String[] reasonNames;
    String[] reasonCodes;
    /**
     * Index into both reasonNames and reasonCodes; -1 means no reason has been chosen yet.
     */
    int currentIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_cancel_order);
        initTitle("申请退款", this, false);
        tvQuestion = (TextView) findViewById(R.id.tv_question);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        btnApply = (Button) findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//申请退款
                // Blocks the request while currentIndex is still -1, because deleteOrder indexes
                // reasonCodes with it.
                if(currentIndex < 0){
                    Utils.ShowToast(ActCancelOrder.this, "请选择退款原因");
                    return;
                }

                deleteOrder();
            }
        });
        tvQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogList.Builder builder = new DialogList.Builder(ActCancelOrder.this).setTitle("")
                        .setSingleChoiceItems(reasonNames, -1, new DialogInterface.OnClickListener() {//更改选择的问题
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvQuestion.setText(reasonNames[which]);
                        currentIndex = which;
                    }

                });
                builder.show();
            }
        });
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            myOrderItem = (MyOrderItem) extras.getSerializable("item");
            // Each pass overwrites orderItem and the shown name and phone, so the last order
            // line's values are the ones that remain.
            for (int i = 0; i < myOrderItem.getOrderItems().size(); i++) {//循环处理子订单信息
                orderItem = myOrderItem.getOrderItems().get(i);

                tvUserName.setText(orderItem.getConsignee());
                tvPhone.setText(orderItem.getContactnumber());
            }

        }


        getreason();
    }


    /**
     * Sends the order id, the chosen reason code and an empty third argument. The request counts
     * as successful only when "data" is the string "true"; then a refund-success toast shows and
     * the screen closes. Otherwise a failure toast shows and the user stays on the screen.
     */
    private void deleteOrder() {//删除订单
        String orderid = myOrderItem.getItem().getOrderid();
        deleteOrder = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject json) {
                Log.d("savaorder", json.toJSONString());

                if("true".equals(json.get("data"))){//删除订单成功
                    Utils.ShowToast(ActCancelOrder.this, "申请退款成功");
                    finish();
                }else{
                    Utils.ShowToast(ActCancelOrder.this, "取消订单失败.");
                }

            }
        };
        // reasonCodes and reasonNames are filled in the same loop, so currentIndex picks the code matching
        // the label shown.
        RetrofitUtil.getInstance().del_order(orderid, reasonCodes[currentIndex], "", new ProgressSubscriber<JSONObject>(deleteOrder, this));
    }

    SubscriberOnNextListener deleteOrder;
    List<Map<String, Object>> obj;


    /**
     * Builds the picker's labels from each entry's domainname and the matching codes from its
     * domaincode.
     */
    private void getreason(){//获取解除订单原因
        getreason = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject json) {
                Log.d("getreason", json.toString());
                List<Map<String, Object>> mList = (List<Map<String, Object>>) json.get("info");
                // A missing "info" leaves reasonNames null, so the reason dialog has no entries.
                if(mList != null){
                    reasonNames = new String[mList.size()];
                    reasonCodes = new String[mList.size()];
                    int index = 0;
                    for (Map<String, Object> item : mList) {
                        reasonNames[index] = (String) item.get("domainname");
                        reasonCodes[index] = (String) item.get("domaincode");
                        index++;
                    }
                }

            }
        };
        RetrofitUtil.getInstance().getreason(new ProgressSubscriber<JSONObject>(getreason, this));
    }

    SubscriberOnNextListener getreason;
}
