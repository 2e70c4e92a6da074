/*
 * Shows a launch screen that loads a server-chosen welcome image into ivIntro, then opens ActMain
 * and finishes itself. onCreate first finishes a duplicate launcher instance and makes the status
 * bar translucent. It then calls initData either directly or, after a permission request, from
 * onRequestPermissionsResult. initData wires the start and skip buttons and starts SeelpTask,
 * which redirects after two seconds. The button handlers and SeelpTask check and set the shared
 * bStart flag before calling redirectTo, so the first of them to fire is the one that navigates.
 * getWelcomepic is called from onCreate whatever the permission outcome.
 */
package com.eltevan.jsyx.ui;

import com.eltevan.jsyx.Constants;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.IntroPagerAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.MainPagerItem;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.utils.DisplayUtil;
import com.eltevan.jsyx.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ActIntro extends Activity implements ViewPager.OnPageChangeListener {
    /**
     * Set by whichever path redirects first; the click handlers and SeelpTask test it so that only
     * one of them starts ActMain.
     */
    boolean bStart = false;
    ViewPager mViewPager;
    LinearLayout llPoint;
    Button btnStart;
    Button btnJump;
    LayoutInflater li;
    ArrayList<MainPagerItem> mainPagerItems;
    // navigator
    private SparseArray<ImageView> arIndicator;
    /**
     * Index of the selected page and dot; init disables the dot at this index and onPageSelected
     * keeps it current.
     */
    int position = 0;
    /**
     * Cleared when a drag starts and set when the pager settles or goes idle;
     * onPageScrollStateChanged reads it to detect a drag that moved no page.
     */
    boolean misScrolled;
    ImageView ivIntro;
    //6.0权限
    List<String> mPermissionList = new ArrayList<>();
    /**
     * Response callback for the welcome image, created in getWelcomepic and wrapped in a
     * ProgressSubscriber.
     */
    SubscriberOnNextListener getWelcome ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_intro);
        if (!isTaskRoot()) { //判断当前activity是不是所在任务栈的根
            Intent intent = getIntent();
            // A launcher intent that reaches an already running task would otherwise put a second
            // intro on top of the app, so that instance finishes and returns before any setup.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                finish();
                return;
            }
        }
        setTranslucentStatus();
        ivIntro = (ImageView) findViewById(R.id.iv_intro);
        btnJump = (Button) findViewById(R.id.btn_jump);
        btnStart = (Button) findViewById(R.id.btn_start);

        // Below API 23 permissions are granted at install, so setup runs at once; otherwise setup
        // runs once every listed permission is granted, or when the user has answered the request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initData();
        } else {
            mPermissionList.clear();
            // Only the permissions from this list that are not yet granted are requested, under
            // request code 1.
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS};

            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }

            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initData();
            } else {//请求权限方法
                // In this branch initData runs later, from onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 1);
            }
        }
        // Runs outside both branches, so the image request does not wait for permissions or for
        // initData.
        getWelcomepic();
    }

    /**
     * Initialises LocalImageHelper with the application context, wires both buttons and starts the
     * delayed redirect.
     */
    private void initData() {

        LocalImageHelper.init(SphShopApplication.getAppContext());
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before redirecting, so a second tap or the timer firing
                // afterwards does nothing.
                if (!bStart) {
                    bStart = true;
                    redirectTo();
                }
            }
        });
        btnJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bStart) {
                    bStart = true;
                    redirectTo();
                }
            }
        });
        //欢迎页现在每次进入都要显示
        if (SphShopApplication.getInstance().getPrefBoolean("firstRun", true) ) { //第一次运行
            // Both branches start SeelpTask; on the first run this branch also sets the
            // application's bPop and stores firstRun as false, so later launches take the else
            // branch.
            new SeelpTask(this).execute();
            SphShopApplication.getInstance().bPop = true;
            SphShopApplication.getInstance().setPrefBoolean("firstRun", false); //记录已被访问过
        } else {
            new SeelpTask(this).execute();
        }
    }

    /**
     * Builds a three-page pager of welcome images under SERVER_HOST, with one dot per page in
     * llPoint; dot i and page i share index i, which onPageSelected relies on.
     */
    private void init() {
        arIndicator = new SparseArray<ImageView>();
        llPoint = (LinearLayout) findViewById(R.id.ll_point);
        li = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        mViewPager = (ViewPager) findViewById(R.id.Pager_Main);
        mainPagerItems = new ArrayList<MainPagerItem>();
        for (int i = 0; i < 3; i++) {
            // Chooses welcome1, welcome2 or welcome3 for i = 0, 1 and 2.
            String pic_url = i == 0 ? Constants.SERVER_HOST + "/welcome/welcome1.jpg" : i == 1 ? Constants.SERVER_HOST + "/welcome/welcome2.jpg" : Constants.SERVER_HOST + "/welcome/welcome3.jpg";
            mainPagerItems.add(new MainPagerItem(pic_url, ""));

            ImageView iv = new ImageView(this.getBaseContext());
            // Each dot is 8dp square, while the margins are given in raw pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 8), DisplayUtil.dip2px(this, 8));
            lp.setMargins(5, 5, 5, 5);
            iv.setLayoutParams(lp);

            iv.setBackgroundResource(R.drawable.btn_point);
            arIndicator.put(i, iv);
            // The dot at the current position starts disabled, the same state onPageSelected gives
            // the selected page's dot.
            if (i == position) {
                arIndicator.get(position).setEnabled(false);
            }
            llPoint.addView(iv);
        }
        mViewPager.setAdapter(new IntroPagerAdapter(mainPagerItems, this, null));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);


    }

    /**
     * Sets FLAG_TRANSLUCENT_STATUS on KitKat and later, then enables SystemBarTintManager's status
     * bar tint with resource id 0.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only these three permissions are checked again, and mPermissionList is rebuilt from them
        // alone.
        String[] permissions1 = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
        mPermissionList.clear();

        for (int i = 0; i < permissions1.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions1[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions1[i]);
            }
        }
                /*判断是否为空*/
        if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
            initData();
        } else {//被拒绝的权限不在回调里再次请求（“不再询问”时会无限循环），照常进入
            initData();
        }
    }

    /**
     * Plays the appear animation, opens ActMain and finishes; both branches start the same Intent,
     * with no extras passed on.
     */
    private void redirectTo() {
        overridePendingTransition(R.anim.appear, 0);
        if (getIntent().getExtras() != null) {
            startActivity(new Intent(ActIntro.this, ActMain.class));
        } else {
            bStart = true; //防止重复跳转
            startActivity(new Intent(ActIntro.this, ActMain.class));
        }
        // Finishing removes the intro from the back stack, so pressing back in ActMain does not
        // return here.
        finish();
    }


    @Override
    public void onPageScrolled(int index, float offset, int offsetPixels) {
    }

    /**
     * Moves the selected dot to page index and records it in position; assumes dots and pages share
     * indices 0..2.
     */
    @Override
    public void onPageSelected(int index) {
        for (int j = 0; j < arIndicator.size(); j++) {
            if (index == j) {
                arIndicator.get(j).setEnabled(false);
                position = index;
            } else {
                arIndicator.get(j).setEnabled(true);
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // A redirect needs the pager to go idle on the last page right after a drag, with no
        // settle in between, which happens when the user swipes past the final page. Example with
        // three pages: on page 2 a drag sets misScrolled to false; no page can move, so the state
        // goes back to IDLE; 2 == 3 - 1 and misScrolled is false, so redirectTo runs.
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                if (mViewPager.getCurrentItem() == mViewPager.getAdapter().getCount() - 1
                        && !misScrolled)
                    redirectTo();
                // Set after every idle, so a later idle without a new drag cannot redirect.
                misScrolled = true;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                misScrolled = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                misScrolled = true;
                break;
        }
    }

    /**
     * Waits two seconds in the background, then redirects unless a button has already set bStart.
     */
    class SeelpTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * The context argument is not stored.
         */
        SeelpTask(Context context) {

        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Void... params) {

            try {
                // This sleep sets how long the intro stays before it advances on its own.
                Thread.sleep(2000);
                if (!bStart) {
                    bStart = true;
                    redirectTo();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // The result is unused; onPostExecute does nothing.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Integer result) {


        }

    }

    /**
     * Requests the welcome picture list, picks one URL for the screen size and loads it into
     * ivIntro with the splash image as placeholder.
     */
    private void getWelcomepic() {

        getWelcome = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject t) {
                // Only a response whose data field equals the string "true" loads an image.
                if ("true".equals(t.get("data"))) {
                    List list = null;
                    String dloadurl = "";
                    //判断类型
                    if ((t.get("info")) instanceof ArrayList) {
                        list = (List) t.get("info");
                        //获取屏幕尺寸
                        DisplayMetrics dm = SphShopApplication.getInstance().getResources().getDisplayMetrics();
                        int screenWidth = dm.widthPixels;
                        int screenHeight = dm.heightPixels;
                        //按屏幕尺寸分档
                        int typeP = 0;
                        if(list.size()==1){
                            dloadurl = (String) ((Map) list.get(0)).get("picture_url");
                            if(!dloadurl.startsWith("http://")){
                                dloadurl = Constants.SERVER_HOST + dloadurl;
                            }
                        }

                        // Screen class 0 covers widths 480–719 by heights 480–1279 pixels, class 1
                        // covers 720–1079 by 1280–1919, and class 2 covers everything else. For
                        // example, a 1080×1920 screen fails both ranges and gets 2.
                        if (screenWidth >= 480 && screenHeight >= 480 && screenWidth < 720 && screenHeight < 1280) {
                            typeP = 0;
                        } else if (screenWidth >= 720 && screenHeight >= 1280 && screenWidth < 1080 && screenHeight < 1920) {
                            typeP = 1;
                        } else {
                            typeP = 2;
                        }


                        for (Map<String,String> map : (List<Map>)list) {
                            String picture_url = map.get("picture_url");
                            String height = map.get("height").trim();
                            String width = map.get("width").trim();
                            if (typeP == 0) {
                                if (Integer.parseInt(width) >= 480 && Integer.parseInt(height) >= 480 && Integer.parseInt(width) < 720 && Integer.parseInt(height) < 1280) {
                                    if(!dloadurl.startsWith("http://")){
                                        dloadurl = Constants.SERVER_HOST + map.get("picture_url");
                                    }
                                }
                            } else if (typeP == 1) {
                                if (Integer.parseInt(width) >= 720 && Integer.parseInt(height) >= 1280 && Integer.parseInt(width) < 1080 && Integer.parseInt(height) < 1920) {
                                    if(!dloadurl.startsWith("http://")){
                                        dloadurl = Constants.SERVER_HOST + map.get("picture_url");
                                    }
                                }
                            } else {
                                if(!dloadurl.startsWith("http://")){
                                    dloadurl = Constants.SERVER_HOST + map.get("picture_url");
                                }
                            }
                        }
                    }
                    // Reached for any "true" response, including one where no entry matched.
                    Glide.with(ActIntro.this).load(dloadurl).placeholder(R.mipmap.splash).into(ivIntro);
                }
            }
        };
        //获取欢迎页图片
        RetrofitUtil.getInstance().getWelcomepic(new ProgressSubscriber<JSONObject>(getWelcome, this));
    }
}
