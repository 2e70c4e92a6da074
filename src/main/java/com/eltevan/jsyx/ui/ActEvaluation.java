/*
 * Shows the screen for rating and commenting on one order item, with optional local pictures, and
 * uploads the result. onCreate resets the shared LocalImageHelper selection and loads the product
 * image. The add button opens LocalAlbum, and onActivityResult turns the chosen files into
 * thumbnails. The pictures list and picContainer's thumbnails are kept in the same order, and the
 * helper's current size is kept equal to pictures.size(). The apply button checks the text and
 * calls addComment, which starts a multipart upload with this activity as callback. getResult
 * parses the reply and, on success, clears the attachments and closes the screen.
 */
package com.eltevan.jsyx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.vo.OrderItem;
import com.eltevan.jsyx.api.vo.msgInfo;
import com.eltevan.jsyx.ctrl.CustomProgressDialog;
import com.eltevan.jsyx.ctrl.FilterImageView;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.ctrl.MyEditText;
import com.eltevan.jsyx.utils.HttpMultipartPost;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import rx.Subscriber;

/**
 * Implementing HttpMultipartPost.CalInterface lets addComment hand this activity to the upload as
 * its callback object.
 */
public class ActEvaluation  extends ActBase implements HttpMultipartPost.CalInterface{
    Button btnApply;
    OrderItem item;
    ImageView ivProductPic;
    RatingBar rbEvaluation;
    CheckBox cbAnonymity;

    MyEditText metMemo;
    HttpMultipartPost httpmultipartpost=null;
    /**
     * Handles the upload reply. Success is a parsed msgInfo whose data equals "true"; a null or
     * empty reply, an unparseable msgInfo or any other data value only shows a toast.
     */
    public void getResult(String result) {
        Log.d("getResult", result);
        if (!TextUtils.isEmpty(result)) {
            // Strips the callback wrapper so a reply such as callback({...}) reaches Gson as
            // {...}. Every '(' and ')' and every CRLF in the body is removed along with it.
            result = result.replace("callback", "").replace("\r\n", "").replace("(", "").replace(")", "");
            Gson gson = new Gson();
            msgInfo msg = gson.fromJson(result, msgInfo.class);
            // Converts the same text into plain nested maps and lists; getObject returns an empty
            // map when the parse yields null.
            responseData = getObject((JSONObject) JSONValue.parse(result));
            if (msg != null) {
                if (TextUtils.equals("true", msg.getData())) {
                    // The success work is posted with runOnUiThread so the views are touched on
                    // the main thread, whichever thread delivers the reply.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Utils.ShowToast(ActEvaluation.this,getResources().getString(R.string.msg_send_sucees));
                            // The comment box is cleared only when pictures were attached.
                            if(pictures.size()>0){
                                metMemo.setText("");
                            }
                            // Removes the first child once per attached picture, while more than
                            // one child is left, so the last child (the one thumbnails are
                            // inserted before) stays. Each removal also lowers the helper's
                            // current size by one.
                            for(int z=0;z<pictures.size();z++){
                                if(picContainer.getChildCount()-1!=0){
                                    picContainer.removeView(picContainer.getChildAt(0));
                                    LocalImageHelper.getInstance().setCurrentSize(LocalImageHelper.getInstance().getCurrentSize()-1);
                                    if(LocalImageHelper.getInstance().getCheckedItems().size()>0){
                                        LocalImageHelper.getInstance().getCheckedItems().remove(z);
                                    }
                                }
                            }
                            // Clearing pictures before finish leaves no stale attachments behind.
                            pictures.clear();
                            finish();
                        }
                    });
                } else {
                    Utils.ShowToast(this, msg.getInfo());
                }
            } else {
                Utils.ShowToast(this, "提交失败");
            }
        }else{
            Utils.ShowToast(this, "提交失败");
        }
    }
    /**
     * Holds the last upload reply as nested Map/List values built by getObject and getArray.
     */
    protected Map<String,Object> responseData;
    /**
     * Copies a json-simple array into a plain list, recursing into nested objects and arrays. Null
     * elements are kept as null entries. The type checks use exact class equality, so any other
     * value, including a subclass, is added as it is.
     */
    private  List<Object> getArray(JSONArray jsonArray){
        List<Object> params=new ArrayList<Object>();
        for(Iterator iterator=jsonArray.iterator();iterator.hasNext();){
            Object jvalue=iterator.next();
            if(jvalue==null){
                params.add(null);
            }else if(jvalue.getClass()== JSONObject.class){
                params.add(getObject((JSONObject)jvalue));
            }else if(jvalue.getClass()== JSONArray.class){
                params.add(getArray((JSONArray)jvalue));
            }else{
                params.add(jvalue);
            }
        }
        return  params;
    }

    //遍历JSONObject
    private  Map<String,Object> getObject(JSONObject jsonObject){
        // Copies a json-simple object into a HashMap keyed by each key's toString(), recursing
        // like getArray. A null input gives an empty map.
        Map<String,Object> params=new HashMap<String,Object>();
        if(jsonObject != null){
            for(Iterator iterator=jsonObject.keySet().iterator();iterator.hasNext();){
                Object key=iterator.next();
                Object value=jsonObject.get(key);
                if(value==null){
                    params.put(key.toString(),null);
                }else if(value.getClass()== JSONObject.class){
                    params.put(key.toString(),getObject((JSONObject)value));
                }else if(value.getClass()== JSONArray.class){
                    params.put(key.toString(),getArray((JSONArray)value));
                }else{
                    params.put(key.toString(),value);
                }
            }
        }
        return  params;
    }
    /**
     * Thumbnail edge length and right margin in pixels, read from dimension resources in initView.
     */
    int padding,size;
    FilterImageView fiView;
    List<LocalImageHelper.LocalFile> files=LocalImageHelper.getInstance().getCheckedItems();
    /**
     * Attached pictures in the same order as their thumbnails in picContainer. The thumbnail click
     * handler removes from both lists by the same index.
     */
    private  List<LocalImageHelper.LocalFile> pictures=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_evaluation);
        initTitle("评价晒单", this, false);
        initView();
        // Resets the shared selection so picks left over from another screen are not counted
        // against this one.
        LocalImageHelper.getInstance().getCheckedItems().clear();
        LocalImageHelper.getInstance().setCurrentSize(0);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            item = (OrderItem) bundle.getSerializable("item");
            // The product picture is requested only when extras are present; item must then carry
            // the "item" order.
            get_sale_info(item.getSaleno(), ivProductPic);
        }
        
    }
    HorizontalScrollView scrollView;
    /**
     * Holds the thumbnails, followed by the child that was last when the layout was inflated;
     * thumbnails are always inserted before it.
     */
    private LinearLayout picContainer;

    private void initView() {
        ivProductPic = (ImageView) findViewById(R.id.iv_product_pic);
        rbEvaluation = (RatingBar) findViewById(R.id.rb_evaluation);
        metMemo = (MyEditText) findViewById(R.id.met_memo);
        cbAnonymity = (CheckBox) findViewById(R.id.cb_anonymity);
        btnApply = (Button) findViewById(R.id.btn_apply);

        scrollView = (HorizontalScrollView) findViewById(R.id.post_scrollview);
        size = (int) getResources().getDimension(R.dimen.size_100);
        padding = (int) getResources().getDimension(R.dimen.padding_10);
        fiView = (FilterImageView) findViewById(R.id.post_add_pic);
        picContainer = (LinearLayout) findViewById(R.id.post_pic_container);
        fiView.setOnClickListener(onClickListener);
        btnApply.setOnClickListener(onClickListener);
    }

    /**
     * Request code 2 matches startActivityForResult in the click handler. resultCode is ignored;
     * success is read from the helper's isResultOk flag instead.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2) {
            if (LocalImageHelper.getInstance().isResultOk()) {
                // The flag is reset at once so a later return to this screen does not add the same
                // files again.
                LocalImageHelper.getInstance().setResultOk(false);
                //获取选中图片的路径
                files= LocalImageHelper.getInstance().getCheckedItems();
                LinearLayout.LayoutParams params;
                for (int i = 0; i < files.size(); i++) {
                    //生成动态的ImageView
                    params = new LinearLayout.LayoutParams(size, size);
                    params.rightMargin = padding;
                    FilterImageView view = new FilterImageView(this);
                    view.setLayoutParams(params);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    Glide.with(this).load(files.get(i).getThumbnailUri()).placeholder(R.mipmap.ic_launcher).into(view);
                    view.setOnClickListener(onClickListener);
                    //显示图片
                    pictures.add(files.get(i));
                    // The add button is hidden only when the count reaches exactly
                    // LocalAlbum.MAX_PICS; below that it is shown again.
                    if (pictures.size() == LocalAlbum.MAX_PICS) {
                        fiView.setVisibility(View.GONE);
                    } else {
                        fiView.setVisibility(View.VISIBLE);
                    }
                    // Inserting at getChildCount() - 1 puts the new thumbnail just before the
                    // current last child. A second picture goes to index 1 when the container
                    // holds one thumbnail plus that last child.
                    picContainer.addView(view, picContainer.getChildCount() - 1);

                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                    String path = files.get(i).getDefaultUrl();
                }
                // Empties files after the loop so the picked items are not processed a second
                // time.
                files.clear();
                LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                // The 50 ms delay lets the new thumbnails lay out before scrolling to the right
                // end; scrolling at once could stop short of them.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 50L);
            }
            // The shared selection is cleared on every return with request code 2, whether or not
            // pictures were picked.
            LocalImageHelper.getInstance().getCheckedItems().clear();
        }
    }
    private void addComment() {
        // Hides the keyboard before the upload starts.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(metMemo.getWindowToken(), 0);
        final CustomProgressDialog progressDialog = new CustomProgressDialog();
        List<String> imgPaths = new ArrayList<String>();
        if (pictures.size() > 0) {
            for(LocalImageHelper.LocalFile photo:pictures){
                imgPaths.add(photo.getDefaultUrl());
            }
        }

        //此处是把数据，用户，和图片上传服务器
        final Map<String, String> params = new HashMap<String, String>();//往服务器发送数据容器
        params.put("orderid", item.getOrderid());
        params.put("saleno", item.getSaleno());
        params.put("comment", metMemo.getText().toString());
        // The rating is cast to int, which truncates it, so 3.5 stars is sent as "3".
        params.put("score", ""+(int)rbEvaluation.getRating());
        params.put("anon",cbAnonymity.isChecked() ?"1":"0");
        // The comment fields are serialized to one JSON string and sent as the single form field
        // commentinfo, next to userid.
        String commentInfo = new Gson().toJson(params);

        final Map<String, Object> formParams = new HashMap<String, Object>();//往服务器发送数据容器
        formParams.put("userid", SphShopApplication.getInstance().userId);
        formParams.put("commentinfo", commentInfo);

        //执行图片上传操作
        httpmultipartpost = new HttpMultipartPost(this, formParams, imgPaths, -1, 0, this);
        httpmultipartpost.execute();
    }

    private void get_sale_info(String saleno, final ImageView imageView) {
        RetrofitUtil.getInstance().get_sale_info(saleno,new Subscriber<JSONObject> (){

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JSONObject data) {
                Log.d("tt", data.toString());
                Object info= data.get("info");
                if(info instanceof Map){
                    Map<String, Object> map= (Map<String, Object>)info;
                    Glide.with(ActEvaluation.this).load(Utils.getImgUrl((String) map.get("pic_url"))).placeholder(R.mipmap.ic_launcher).into(imageView);
                }
            }
        });

    }
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Empty text and text longer than 200 characters are rejected with a toast. A
                // 201-character comment stops here, while exactly 200 goes on to addComment.
                case R.id.btn_apply:
                    if (TextUtils.isEmpty(metMemo.getText().toString())) {
                        Utils.ShowToast(ActEvaluation.this, "请输入评价内容");
                        return;
                    } else if (metMemo.getText().toString().length() > 200) {
                        Utils.ShowToast(ActEvaluation.this, "评论内容不能超过200字");
                        return;
                    } else {
                        addComment();
                    }

                    break;

                case R.id.post_add_pic:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // LocalAlbum is opened with type "2" and request code 2; onActivityResult adds
                    // its selection.
                    Intent intent = new Intent(ActEvaluation.this, LocalAlbum.class);
                    intent.putExtra("type", "2");
                    startActivityForResult(intent, 2);
                    break;

                default:

                    // Thumbnails are created without an id, so they land in this branch. The add
                    // button, also a FilterImageView, is caught earlier by its own id.
                    if (v instanceof FilterImageView) {
                        if (pictures.size() > 0 ) {
                            // Finds the tapped thumbnail's index and removes both the view and the
                            // picture at that index. This only lines up because pictures is kept
                            // in the same order as the container's children.
                            for (int i = 0; i < picContainer.getChildCount(); i++) {
                                if (v == picContainer.getChildAt(i)) {
                                    picContainer.removeViewAt(i);
                                    pictures.remove(i);
                                    LocalImageHelper.getInstance().setCurrentSize(pictures.size());
                                }
                            }
                            // After a removal the count is below MAX_PICS, so the add button is
                            // shown again.
                            if (pictures.size() == LocalAlbum.MAX_PICS) {
                                fiView.setVisibility(View.GONE);
                            } else {
                                fiView.setVisibility(View.VISIBLE);
                            }
                        }

                    }

                    break;
            }
        }


    };


}
