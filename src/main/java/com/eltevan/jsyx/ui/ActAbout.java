/*
 * Customer-service contact screen that fills the phone number, WeChat id and QR images from fields
 * on the SphShopApplication instance and wires the contact rows: QQ opens a chat in the QQ client,
 * the phone row opens the dialer, and the WeChat row reveals a barcode panel. Back, by icon or
 * key, first hides that panel and finishes only when it is already hidden. Tapping the small QR
 * image or long-pressing the large one toggles a bottom popup whose save action renders the small
 * image to a bitmap, writes it as a JPEG on an RxJava IO thread and reports the outcome by toast.
 */
package com.eltevan.jsyx.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActAbout extends ActBase {

    ImageView ivLeft, ivBarCode;
    TextView tvDesc,tvQQ,tvPhone,tvWxid;
    WebView wvContents;
    LinearLayout llQQ,llWeixin,llTel,llBarCode;

    String sType = "";
    String sCode = "";

    ImageView iv_barcode_1;
    View mView;
    /**
     * Holds the most recently built popup; showPopup builds a fresh one whenever none is showing,
     * and the save and cancel handlers dismiss whatever instance this field holds when clicked.
     */
    PopupWindow PopMenu;
    LinearLayout llCustomer;
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        mView=findViewById(R.id.ll_main);
        iv_barcode_1 = (ImageView) findViewById(R.id.iv_barcode_1);
        getIntent().getExtras();

        ivLeft = (ImageView) findViewById(R.id.iv_backup);
        tvDesc = (TextView) findViewById(R.id.tv_empty_desc);
        initTitle("客服",ActAbout.this, false);
        ivLeft.setOnClickListener(btnClickListener);
        tvWxid=(TextView)findViewById(R.id.tv_wxid);
        llQQ=(LinearLayout)findViewById(R.id.ll_qq);
        llWeixin=(LinearLayout)findViewById(R.id.ll_weixin);
        llTel=(LinearLayout)findViewById(R.id.ll_phone);
        llBarCode=(LinearLayout)findViewById(R.id.ll_barcode);
        tvQQ=(TextView)findViewById(R.id.tv_qq);
        tvPhone=(TextView)findViewById(R.id.tv_coustomer_phone);
        tvPhone.setText(SphShopApplication.getInstance().customertel);
        // The barcode panel starts hidden; only the WeChat row shows it, and back hides it again.
        llBarCode.setVisibility(View.GONE);
        tvWxid.setText(SphShopApplication.getInstance().wxid);

        ivBarCode=(ImageView)findViewById(R.id.iv_barcode);
        // Both views load the same customer WeChat picture; the smaller iv_barcode_1 is the one
        // later captured when saving.
        Glide.with(this).load(Utils.getImgUrl(SphShopApplication.getInstance().customerwxpic)).into(ivBarCode);
        Glide.with(this).load(Utils.getImgUrl(SphShopApplication.getInstance().customerwxpic)).into(iv_barcode_1);
        iv_barcode_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showPopup(mView);
            }
        });

        ivBarCode.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                showPopup(mView);
                return false;
            }
        });

        llQQ.setOnClickListener(btnClickListener);
        llWeixin.setOnClickListener(btnClickListener);
        llTel.setOnClickListener(btnClickListener);

        llCustomer= (LinearLayout) findViewById(R.id.ll_coustomer);
    }

    /**
     * Shared by the back icon and the three contact rows, dispatching on view id; as a field
     * initialiser it already exists when onCreate registers it.
     */
    private OnClickListener btnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_backup:
                    // Back hides the barcode panel if it is showing and otherwise closes the
                    // screen; onKeyDown applies the same rule to the back key.
                    if (llBarCode.getVisibility() == View.VISIBLE) {
                        llBarCode.setVisibility(View.GONE);
                    } else {
                        finish();
                    }
                    break;
                case R.id.ll_weixin:
                    llBarCode.setVisibility(View.VISIBLE);
                    break;
                case R.id.ll_qq:
                    // The check avoids launching an mqqwpa URI that no app may handle, which would
                    // throw ActivityNotFoundException; otherwise a toast says QQ is not installed.
                    if(Utils.isQQClientAvailable(getApplicationContext())){
                        startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + tvQQ.getText().toString())));
                    }else{
                        Utils.ShowToast(getApplicationContext(), "您还没有安装QQ，不能使用QQ联系客服");
                    }

                    break;
                case R.id.ll_phone:
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"+SphShopApplication.getInstance().customertel )));
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {

        // Only back-key down events trigger the panel-or-finish rule; the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (llBarCode.getVisibility() == View.VISIBLE) {
                llBarCode.setVisibility(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    };

    /**
     * Toggles the save popup: if one is showing it is dismissed and nothing else happens.
     * Otherwise a new thread posts the whole build through runOnUiThread, so inflation and window
     * work run on the main thread.
     */
    protected void showPopup(final View parent) {
        if (PopMenu != null && PopMenu.isShowing()) {

            PopMenu.dismiss();
            return;
        } else {

            new Thread() {
                @Override
                public void run() {
                    try {
                        runOnUiThread(new Runnable() {

                            public void run() {
                                LayoutInflater mLayoutInflater = LayoutInflater
                                        .from(ActAbout.this);
                                LinearLayout popLayout = (LinearLayout) mLayoutInflater
                                        .inflate(R.layout.dialog_save, null);
                                TextView tv_save = (TextView) popLayout
                                        .findViewById(R.id.tv_save);
                                TextView tv_cancel = (TextView) popLayout
                                        .findViewById(R.id.tv_cancel);

                                tv_save.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // If capture throws, for example on a zero-size view, the
                                        // stack trace is printed and the panel and popup stay
                                        // open.
                                        try {


                                            // Capture happens now on the main thread while the
                                            // file write runs later, so the panel and popup close
                                            // before the result toast appears.
                                            saveImageView(getViewBitmap(iv_barcode_1));
                                            llBarCode.setVisibility(View.GONE);
                                            PopMenu.dismiss();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                tv_cancel.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        PopMenu.dismiss();
                                    }
                                });

                                PopMenu = new PopupWindow(ActAbout.this);
                                PopMenu.setBackgroundDrawable(new BitmapDrawable());
                                PopMenu.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                                PopMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                                PopMenu.setOutsideTouchable(true);
                                PopMenu.setFocusable(true);
                                PopMenu.update();
                                PopMenu.setContentView(popLayout);
                                Rect rect = new Rect();
                                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                                PopMenu.showAtLocation(parent, Gravity.BOTTOM,0, 0);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * The write runs on an RxJava IO thread while SaveSubscriber's callbacks are delivered on the
     * main thread, where the toasts are shown.
     */
    private void saveImageView(Bitmap bitmap) {

        Observable.create(new SaveObservable(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveSubscriber());
    }

    /**
     * On subscription reports an error for a null bitmap; otherwise writes it to
     * DCIM/Camera/sph_barcode.jpg on external storage, emits the storage root path, completes,
     * then adds the image to the media store and requests a media scan.
     */
    private class SaveObservable implements Observable.OnSubscribe<String> {

        private Bitmap drawingCache = null;

        public SaveObservable(Bitmap drawingCache) {
            this.drawingCache = drawingCache;
        }

        @Override
        public void call(Subscriber<? super String> subscriber) {
            if (drawingCache == null) {
                subscriber.onError(new NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"));
            } else {
                try {
                    File file = new File(Environment.getExternalStorageDirectory(),
                            "DCIM/Camera/sph_barcode.jpg");
                    // Each save reuses this one file name, so it replaces the previously saved
                    // image.
                    if (file.exists()) file.delete();
                    FileOutputStream outStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting; JPEG stores no alpha, so
                    // transparent pixels lose their transparency.
                    drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    subscriber.onNext(Environment.getExternalStorageDirectory().getPath());
                    subscriber.onCompleted();
                    outStream.flush();
                    outStream.close();
                    try {
                        // Also adds a copy to the system image store; a FileNotFoundException here
                        // is only printed and does not fail the save.
                        MediaStore.Images.Media.insertImage(getContentResolver(),
                                file.getAbsolutePath(), "sph_barcode.jpg", null);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                } catch (IOException e) {
                    subscriber.onError(e);
                }
            }
        }
    }


    /**
     * onNext ignores the path; completion shows a success toast, and any error, including the
     * null-bitmap case, is logged and shown in a toast with its text.
     */
    private class SaveSubscriber extends Subscriber<String> {
        @Override
        public void onCompleted() {
            Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Throwable e) {
            Log.i(getClass().getSimpleName(), e.toString());
            Toast.makeText(getApplicationContext(), "保存失败——> " + e.toString(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNext(String s) {

        }
    }

    /**
     * Draws the view onto a new ARGB_8888 bitmap of its current size, 4 bytes a pixel, so a
     * 300×300 view takes 360000 bytes. A null view returns null, which SaveObservable reports as
     * an error; zero width or height makes createBitmap throw.
     */
    private Bitmap getViewBitmap(View view) {
        if (null == view) return null;

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public class ThreadGetData extends Thread {
        /**
         * Created without a Looper, this handler binds to the looper of the thread constructing
         * ThreadGetData; messages 0 to 3 start another ThreadGetData, call setData, hide and show
         * loading.
         */
        @SuppressLint("HandlerLeak")
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        new ThreadGetData().start();
                        break;
                    case 1:
                        setData();
                        break;
                    case 2:
                        hideLoading();
                        break;
                    case 3:
                        showLoading(ActAbout.this, "");
                        break;
                }
            }
        };

        @Override
        public void run() {
        }

        @SuppressLint("HandlerLeak")
        private void setData() {

        }

    }
}
