/*
 * Collects an after-sales request for one order line and submits it. The OrderItem comes from the
 * intent under "OrderItem" or "item"; with neither present the screen closes at once. onCreate
 * shows the item, caps the quantity by its order quantity, resets the shared LocalImageHelper
 * selection, then loads the product picture and the reason list. Pictures chosen in LocalAlbum
 * return through onActivityResult into pictures and picContainer. apply checks the inputs and
 * posts everything through RetrofitOldUtil.addReturnApply.
 */
package com.eltevan.jsyx.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.ctrl.DialogList;
import com.eltevan.jsyx.ctrl.FilterImageView;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

import rx.Subscriber;

//申请售后：服务类型、原因、描述、数量、最多三张图片
public class ActApplyAs extends ActBase {
    OrderItem item;
    ImageView ivProduct;
    TextView tvTitle, tvStyle, tvPrice, tvReason, tvCount;
    RadioGroup rgType;
    EditText etDesc;
    LinearLayout picContainer;
    FilterImageView fiAdd;
    /**
     * Thumbnails are inserted at index pictures.size() in picContainer, so child i is the view for
     * pictures.get(i). Deleting a picture relies on this match.
     */
    List<LocalImageHelper.LocalFile> pictures = new ArrayList<>();
    /**
     * Parallel to reasonCodes by index and filled by getReason. Until the reply arrives the reason
     * dialog has no entries.
     */
    String[] reasonNames = new String[0];
    String[] reasonCodes = new String[0];
    /**
     * -1 means no reason is chosen yet, and apply refuses to send.
     */
    int reasonIndex = -1;
    /**
     * The quantity stays between 1 and maxCount through the minus and plus buttons.
     */
    int count = 1;
    int maxCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_apply_as);
        initTitle("申请售后", this, false);
        item = (OrderItem) getIntent().getSerializableExtra("OrderItem");
        if (item == null) {
            item = (OrderItem) getIntent().getSerializableExtra("item");
        }
        if (item == null) {
            finish();
            return;
        }
        ivProduct = (ImageView) findViewById(R.id.iv_product_pic);
        tvTitle = (TextView) findViewById(R.id.tv_product_title);
        tvStyle = (TextView) findViewById(R.id.tv_style);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvReason = (TextView) findViewById(R.id.tv_reason);
        tvCount = (TextView) findViewById(R.id.tv_count);
        rgType = (RadioGroup) findViewById(R.id.rg_type);
        etDesc = (EditText) findViewById(R.id.et_desc);
        picContainer = (LinearLayout) findViewById(R.id.post_pic_container);
        fiAdd = (FilterImageView) findViewById(R.id.post_add_pic);
        tvTitle.setText(item.getProdcut());
        tvStyle.setText("颜色分类：" + item.getColor() + "; 尺码：" + item.getStyle());
        tvPrice.setText("￥" + item.getSaleamount() + "  X" + item.getOrderqty());
        // orderqty goes through Utils.floatAdd with "0", is cast to int and is raised to at least
        // 1. For example "3" allows up to 3, and "0" still allows 1.
        maxCount = Math.max(1, (int) Utils.floatAdd(item.getOrderqty(), "0"));
        tvReason.setOnClickListener(onClickListener);
        fiAdd.setOnClickListener(onClickListener);
        findViewById(R.id.btn_minus).setOnClickListener(onClickListener);
        findViewById(R.id.btn_add).setOnClickListener(onClickListener);
        findViewById(R.id.btn_apply).setOnClickListener(onClickListener);
        // Clears the helper's shared selection and count so picks made from another screen do not
        // carry over here.
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LocalImageHelper.getInstance().setCurrentSize(0);
        getPic();
        getReason();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_reason:
                    new DialogList.Builder(ActApplyAs.this).setTitle("退换原因")
                            .setSingleChoiceItems(reasonNames, reasonIndex, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    reasonIndex = which;
                                    tvReason.setText(reasonNames[which]);
                                }
                            }).show();
                    break;
                case R.id.btn_minus:
                    count = Math.max(1, count - 1);
                    tvCount.setText("" + count);
                    break;
                case R.id.btn_add:
                    count = Math.min(maxCount, count + 1);
                    tvCount.setText("" + count);
                    break;
                case R.id.post_add_pic:
                    // Passes the number already attached to the helper before opening the album
                    // with request code 2, the code onActivityResult checks.
                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    Intent intent = new Intent(ActApplyAs.this, LocalAlbum.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent, 2);
                    break;
                case R.id.btn_apply:
                    apply();
                    break;
                default:
                    // 点缩略图删除该图片
                    int i = picContainer.indexOfChild(v);
                    // Only indices that match a picture are handled. A click on any other view is
                    // ignored.
                    if (i >= 0 && i < pictures.size()) {
                        picContainer.removeViewAt(i);
                        pictures.remove(i);
                        // Removing one picture always drops the count below the limit, so the add
                        // button shows again.
                        fiAdd.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LocalImageHelper helper = LocalImageHelper.getInstance();
        // Acts only on request 2 when the helper reports a result. The flag is reset so a later
        // return cannot add the same picks again.
        if (requestCode == 2 && helper.isResultOk()) {
            helper.setResultOk(false);
            int size = getResources().getDimensionPixelSize(R.dimen.orders_pic_size);
            for (LocalImageHelper.LocalFile f : helper.getCheckedItems()) {
                // Stops at LocalAlbum.MAX_PICS, dropping any extra checked files.
                if (pictures.size() >= LocalAlbum.MAX_PICS) {
                    break;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // The gap between thumbnails is a tenth of the thumbnail size.
                params.rightMargin = size / 10;
                FilterImageView view = new FilterImageView(this);
                view.setLayoutParams(params);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(f.getThumbnailUri()).placeholder(R.mipmap.default_pannel).into(view);
                view.setOnClickListener(onClickListener);
                picContainer.addView(view, pictures.size());
                pictures.add(f);
            }
            fiAdd.setVisibility(pictures.size() >= LocalAlbum.MAX_PICS ? View.GONE : View.VISIBLE);
        }
        // Runs after every result, including cancels and other request codes, so the helper always
        // ends empty and in sync with pictures.
        helper.getCheckedItems().clear();
        helper.setCurrentSize(pictures.size());
    }

    private void getPic() {
        // Uses a bare Subscriber with an empty onError, so a failed load leaves the placeholder or
        // current image in place without a message.
        RetrofitUtil.getInstance().get_sale_pic(item.getSaleno(), item.getColorid(), item.getStyleid(), new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(JSONObject t) {
                if (t.get("info") instanceof String) {
                    Glide.with(ActApplyAs.this).load(Utils.getImgUrl((String) t.get("info")))
                            .placeholder(R.mipmap.default_pannel).into(ivProduct);
                }
            }
        });
    }

    private void getReason() {
        SubscriberOnNextListener<JSONObject> getReason = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Only a List reply replaces the arrays; anything else keeps the previous reason
                // list.
                if (t.get("info") instanceof List) {
                    List<Map<String, Object>> list = (List<Map<String, Object>>) t.get("info");
                    reasonNames = new String[list.size()];
                    reasonCodes = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        reasonNames[i] = "" + list.get(i).get("domainname");
                        reasonCodes[i] = "" + list.get(i).get("domaincode");
                    }
                }
            }
        };
        RetrofitUtil.getInstance().getreason(new ProgressSubscriber<>(getReason, this));
    }

    private void apply() {
        String desc = etDesc.getText().toString().trim();
        // Reason comes first, then description; photos and type are optional.
        if (reasonIndex < 0) {
            Utils.ShowToast(this, "请选择退换原因");
            return;
        }
        if (TextUtils.isEmpty(desc)) {
            Utils.ShowToast(this, "请填写问题描述");
            return;
        }
        // Three file slots are always sent, and unused ones stay empty. For example, one picture
        // fills files[0] and leaves the other two as "".
        String[] files = {"", "", ""};
        for (int i = 0; i < pictures.size() && i < LocalAlbum.MAX_PICS; i++) {
            files[i] = pictures.get(i).getDefaultUrl();
        }
        // An exchange sends "2". Anything else, including no checked button, sends "1".
        String serviceType = rgType.getCheckedRadioButtonId() == R.id.rb_exchange ? "2" : "1";
        SubscriberOnNextListener<String> addReturnApply = new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String s) {
                Map<?, ?> reply = null;
                try {
                    // The reply is a string parsed as a Map. Success needs the value under
                    // "success" to equal the string "true".
                    reply = new Gson().fromJson(s, Map.class);
                } catch (Exception e) {
                    // 非 JSON 回复按失败处理
                }
                // A non-empty "msg" from the server replaces the default text for both success and
                // failure.
                String msg = reply == null || reply.get("msg") == null ? "" : "" + reply.get("msg");
                if (reply != null && "true".equals(reply.get("success"))) {
                    Utils.ShowToast(ActApplyAs.this, TextUtils.isEmpty(msg) ? "提交成功" : msg);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Utils.ShowToast(ActApplyAs.this, TextUtils.isEmpty(msg) ? "提交失败" : msg);
                }
            }
        };
        // The quantity is sent as text, with the reason code at reasonIndex and the three file
        // slots in order.
        RetrofitOldUtil.getInstance().addReturnApply(SphShopApplication.getInstance().customId, item.getOrderid(),
                item.getSaleno(), serviceType, reasonCodes[reasonIndex], desc, "" + count, files[0], files[1], files[2],
                new ProgressSubscriber<>(addReturnApply, this));
    }
}
