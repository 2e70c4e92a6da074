/*
 * Hosts the app's four bottom tabs (home, classify, shopping cart, personal) as fragments in one
 * container, switching them in showFragment by hiding every created fragment and then showing or
 * lazily adding the chosen one, with currentIndex recording the active tab. The cart badge reads
 * two counters on the application singleton: getCarList fills iMyCarCount from the cart request,
 * setCartCount renders it, and setMyCarHandler lets other code ask for a reload (code 14) or a
 * redraw (code 15). The cart and personal tabs need a non-empty userId; without one, the login
 * screen is started with request code 1000, and its result is passed to the last attached listener
 * fragment. A HOME_CHECK broadcast can switch to the home or cart tab, and the back key asks
 * before exiting.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;
import com.bumptech.glide.Glide;
import com.eltevan.jsyx.Fragment.HomeFragment;
import com.eltevan.jsyx.Fragment.MyFragment;
import com.eltevan.jsyx.Fragment.ProductFragment;
import com.eltevan.jsyx.Fragment.ShopCarFragment;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.utils.AppManager;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.OnActivityResultListener;
import com.eltevan.jsyx.utils.SystemBarTintManager;
import com.eltevan.jsyx.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONObject;

public class ActMain extends FragmentActivity {

    RadioButton rbClassify;
    RadioButton rbHome;
    RadioButton rbMy;
    RadioButton rbShopCar;

    HomeFragment fmtHome;
    ProductFragment fmtProduct;//商品分类
    ShopCarFragment fmtShopCar;
    MyFragment fmtMy;

    TextView tvModify;

    ImageView ivBackup;
    TextView tvTitle;

    TextView tvCarCount;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Active tab: 1 home, 2 classify, 3 cart, 4 personal, and -1 before the first showFragment;
     * used to restore the checked button when login is required and to decide whether the edit
     * button shows.
     */
    int currentIndex = -1;

    /**
     * Created on the main thread in onCreate and handed to the application, so messages sent to it
     * from elsewhere run here on the main thread.
     */
    setMyCarHandler myCarHandler;
    /**
     * Action of the broadcast that mHomeCheckReceiver handles; the target tab comes in the string
     * extra "home".
     */
    public static String HOME_CHECK = "home_check";

    ImageButton ibCoustomer;
    LinearLayout llCoustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 标签页的 Fragment 由 showFragment 重新创建，不恢复旧的，免得重叠
        super.onCreate(null);
        setContentView(R.layout.act_main);

        MobclickAgent.setDebugMode(true);

        //ui更新
        BDAutoUpdateSDK.uiUpdateAction(ActMain.this, new MyUICheckUpdateCallback());

        Utils.setWindowStatusBarColor(this, R.color.colorPrimaryDark);

        // Account details are requested only when a customId is already known.
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
            get_user_info();
        }
        tvModify = (TextView) findViewById(R.id.tv_modify);
        IntentFilter filter = new IntentFilter();
        filter.addAction(HOME_CHECK);
        // Registered before any tab is shown, so a broadcast can switch tabs from now on.
        registerReceiver(mHomeCheckReceiver, filter);
        fragmentManager = getSupportFragmentManager();
        tvCarCount = (TextView) findViewById(R.id.tv_my_car_count);

        myCarHandler = new setMyCarHandler();
        // The handler must be stored before getCarList runs, so that cart changes reported through
        // the application reach this badge.
        SphShopApplication.getInstance().setMyCarHandler(myCarHandler);
        // With no userId the badge is hidden and no cart request is sent.
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            getCarList();
        } else {
            tvCarCount.setVisibility(View.GONE);
        }

        ibCoustomer = (ImageButton) findViewById(R.id.ib_customer);
        llCoustomer = (LinearLayout) findViewById(R.id.ll_customer);
        // The customer row and its image button both open the same ActAbout screen.
        llCoustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActMain.this, ActAbout.class));
            }
        });

        ibCoustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActMain.this, ActAbout.class));
            }
        });

        rbHome = (RadioButton) findViewById(R.id.rb_home);
        rbShopCar = (RadioButton) findViewById(R.id.rb_shop_car);
        rbMy = (RadioButton) findViewById(R.id.rb_my);
        rbClassify = (RadioButton) findViewById(R.id.rb_classify);

        rbHome.setOnClickListener(onClickListener);
        rbClassify.setOnClickListener(onClickListener);
        rbShopCar.setOnClickListener(onClickListener);
        rbMy.setOnClickListener(onClickListener);
        tvModify.setOnClickListener(onClickListener);
        // Home is the first tab; the one-argument initTitle hides the whole title bar for it.
        showFragment(1);
        initTitle(ActMain.this, true);

        // A pending push URL stored in preferences is opened once and then cleared, so the next
        // launch does not open it again.
        if(!TextUtils.isEmpty(SphShopApplication.getInstance().getPrefString("url"))){
            Utils.startPushActivity(getApplicationContext(), SphShopApplication.getInstance().getPrefString("url"), "");
            SphShopApplication.getInstance().setPrefString("url","");

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Does not call the default restore; it only reloads home content when the home fragment
     * already exists.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (fmtHome != null) {
            fmtHome.getHomeContentList();
        }
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(attributes);
        }
        // 创建状态栏的管理实例
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintResource(0);
    }

    /**
     * Hides the top spacer, shows the title bar and sets its text; with isTop the back icon
     * becomes INVISIBLE, which keeps its layout space. A click on the icon goes to the iv_backup
     * case of onClickListener, which finishes the activity.
     */
    public void initTitle(String title, Activity activity, boolean isTop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.findViewById(R.id.view_top).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.view_top).setVisibility(View.GONE);
        }
        activity.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);

        tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        ivBackup = (ImageView) activity.findViewById(R.id.iv_backup);
        if (isTop) {
            ivBackup.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(title);
        ivBackup.setOnClickListener(onClickListener);
    }

    /**
     * Hides both the top spacer and the whole title bar; used for the home tab, which has no
     * title.
     */
    public void initTitle(Activity activity, boolean isTop) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.findViewById(R.id.view_top).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.view_top).setVisibility(View.GONE);
        }
        activity.findViewById(R.id.ll_title).setVisibility(View.GONE);
    }

    /**
     * Does everything in one transaction: hide all created fragments, uncheck all four buttons,
     * then check and show the chosen tab, creating its fragment on first use. Example:
     * showFragment(1) on first run adds a new HomeFragment; showFragment(3) then hides it and adds
     * the cart; showFragment(1) again shows the same HomeFragment instance. For an index outside 1
     * to 4, everything stays hidden and unchecked, and currentIndex keeps its old value.
     */
    private void showFragment(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        rbHome.setChecked(false);
        rbShopCar.setChecked(false);
        rbClassify.setChecked(false);
        rbMy.setChecked(false);
        switch (index) {
            case 1:
                currentIndex = 1;
                rbHome.setChecked(true);
                if (fmtHome != null) {
                    fragmentTransaction.show(fmtHome);
                    // A fragment that is only re-shown gets its visible hint set here again,
                    // because hide and show alone do not call setUserVisibleHint.
                    fmtHome.setUserVisibleHint(true);
                } else {
                    fmtHome = new HomeFragment();
                    fmtHome.setArguments(new Bundle());
                    fragmentTransaction.add(R.id.fragment_controller, fmtHome);
                }
                break;
            case 2:
                currentIndex = 2;
                rbClassify.setChecked(true);
                if (fmtProduct != null) {
                    fragmentTransaction.show(fmtProduct);
                } else {
                    fmtProduct = new ProductFragment();
                    fragmentTransaction.add(R.id.fragment_controller,
                            fmtProduct);
                }
                break;
            case 3:
                currentIndex = 3;
                rbShopCar.setChecked(true);
                if (fmtShopCar != null) {
                    fragmentTransaction.show(fmtShopCar);
                    // Re-showing the cart reloads its list; a newly added cart fragment is not
                    // asked to do this here.
                    fmtShopCar.setGet_cart_list();

                } else {
                    fmtShopCar = new ShopCarFragment();
                    fragmentTransaction.add(R.id.fragment_controller,
                            fmtShopCar);
                }
                break;
            case 4:
                currentIndex = 4;
                rbMy.setChecked(true);
                tvModify.setVisibility(View.INVISIBLE);
                if (fmtMy != null) {
                    fragmentTransaction.show(fmtMy);
                    fmtMy.setUserVisibleHint(true);
                } else {
                    fmtMy = new MyFragment();
                    fragmentTransaction.add(R.id.fragment_controller, fmtMy);
                }
                break;
        }

        // Allowing state loss lets a switch that comes from a broadcast, or after state was saved,
        // commit without an exception; such a switch may not survive a state restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that have been created are hidden; a null field means that tab was never
     * added.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (fmtHome != null) {
            fragmentTransaction.hide(fmtHome);
        }
        if (fmtProduct != null) {
            fragmentTransaction.hide(fmtProduct);
        }
        if (fmtShopCar != null) {
            fragmentTransaction.hide(fmtShopCar);
        }
        if (fmtMy != null) {
            fragmentTransaction.hide(fmtMy);
        }
    }

    /**
     * Shared by the four tab buttons, the edit toggle and the back icon, and dispatched on the
     * view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_home:
                    tvModify.setVisibility(View.INVISIBLE);
                    showFragment(1);
                    initTitle(ActMain.this, true);
                    break;
                case R.id.rb_shop_car:
                    // A RadioButton checks itself when clicked, so all buttons are cleared and the
                    // button of the tab still on screen is checked again before the login screen
                    // opens.
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                        rbHome.setChecked(false);
                        rbShopCar.setChecked(false);
                        rbClassify.setChecked(false);
                        rbMy.setChecked(false);
                        switch (currentIndex) {
                            case 1:
                                rbHome.setChecked(true);
                                break;
                            case 2:
                                rbClassify.setChecked(true);
                                break;
                            case 3:

                                break;
                            case 4:
                                rbMy.setChecked(true);
                                break;
                        }
                        // Request code 1000 is forwarded to the fragment listener whatever result
                        // the login screen returns (see onActivityResult).
                        startActivityForResult(new Intent(ActMain.this,
                                ActLogin.class), 1000);
                    } else {
                        // Clicking the cart while it is already shown does nothing, so edit mode
                        // and the list stay as they are.
                        if (currentIndex == 3) {
                            return;
                        }
                        showFragment(3);
                        tvModify.setVisibility(View.VISIBLE);
                        // showFragment(3) has just set fmtShopCar, so it is non-null here; the
                        // cart always opens out of edit mode with the label 编辑.
                        fmtShopCar.setEdit(false);
                        tvModify.setText("编辑");
                        initTitle("购物车", ActMain.this, true);
                        break;
                    }
                    break;
                case R.id.rb_classify:
                    tvModify.setVisibility(View.INVISIBLE);
                    showFragment(2);
                    initTitle("分类", ActMain.this, true);
                    break;
                case R.id.rb_my:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                        rbHome.setChecked(false);
                        rbShopCar.setChecked(false);
                        rbClassify.setChecked(false);
                        rbMy.setChecked(false);
                        switch (currentIndex) {
                            case 1:
                                rbHome.setChecked(true);
                                break;
                            case 2:
                                rbClassify.setChecked(true);
                                break;
                            case 3:
                                rbShopCar.setChecked(true);
                                break;
                            case 4:

                                break;
                        }
                        startActivityForResult(new Intent(ActMain.this,
                                ActLogin.class), 1000);

                    } else {
                        tvModify.setVisibility(View.INVISIBLE);
                        showFragment(4);
                        initTitle("个人中心", ActMain.this, true);
                        // Personal info is refreshed each time this tab is chosen.
                        fmtMy.setInfomation();
                    }
                    break;
                // The toggle goes by the current label: 编辑 switches to 完成 and turns cart edit mode
                // on, while any other text goes back to 编辑 and turns it off. This code shows the
                // button only around the cart tab, after fmtShopCar has been created.
                case R.id.tv_modify:
                    if (((TextView) v).getText().toString().equals("编辑")) {
                        tvModify.setText("完成");
                        fmtShopCar.setEdit(true);
                    } else {
                        tvModify.setText("编辑");
                        fmtShopCar.setEdit(false);
                    }
                    break;
                case R.id.iv_backup:

                    finish();
                    break;
            }

        }
    };

    /**
     * Reads the "home" extra: goto_home shows home with no title bar, goto_my_cart shows the cart
     * with its title, and any other value, or none, is ignored. The cart path does not check
     * userId, unlike a tab click.
     */
    private BroadcastReceiver mHomeCheckReceiver = new BroadcastReceiver() {
        String HOME = "home";
        String MY_CAR = "myCar";

        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra(HOME);

            if (TextUtils.equals(type, "goto_home")) {
                tvModify.setVisibility(View.INVISIBLE);
                initTitle(ActMain.this, true);
                showFragment(1);
            } else if (TextUtils.equals(type, "goto_my_cart")) {
                tvModify.setVisibility(View.VISIBLE);
                showFragment(3);
                initTitle("购物车", ActMain.this, true);

            }

        }
    };

    /**
     * Code 14 resets the counters: with no userId both stay at 0 and the badge is hidden,
     * otherwise getCarList reloads them. Code 15 only redraws the badge from the current counters.
     * Other codes are ignored.
     */
    public class setMyCarHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 14) {

                if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                    SphShopApplication.getInstance().iMyCarCount = 0;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvCarCount.setVisibility(View.GONE);
                            ActMain.this.setCartCount();

                        }
                    });
                } else {
                    SphShopApplication.getInstance().cartCount = 0;
                    SphShopApplication.getInstance().iMyCarCount = 0;
                    getCarList();
                }

            } else if (msg.what == 15) {
                ActMain.this.setCartCount();
            }

        }
    }

    /**
     * A Back press opens the exit confirmation; for every key the method returns false and does
     * not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                exitApp();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Wraps the context in a dialog theme chosen by API level, Holo from Honeycomb on. Yes clears
     * Glide's memory cache, finishes the activity tracked by AppManager and calls the
     * application's exit; Cancel only closes the dialog.
     */
    public void exitApp() {
        ContextThemeWrapper ctw;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ctw = new ContextThemeWrapper(ActMain.this,
                    android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        } else {
            ctw = new ContextThemeWrapper(ActMain.this,
                    android.R.style.Theme_Light_NoTitleBar);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctw);

        builder.setTitle(R.string.dialog_title_app_exit);
        builder.setMessage(R.string.dialog_msg_app_exit);
        builder.setPositiveButton(R.string.btn_yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Glide.get(ActMain.this).clearMemory();
                        dialog.dismiss();
                        AppManager.getAppManager().finishActivity();
                        SphShopApplication.getInstance().exit();
                    }
                });
        builder.setNegativeButton(R.string.btn_cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private SubscriberOnNextListener get_cart_list;

    /**
     * The count is zeroed before the request, so the badge shows 0 until the reply arrives.
     */
    private void getCarList() {
        SphShopApplication.getInstance().iMyCarCount = 0;
        get_cart_list = new SubscriberOnNextListener<JSONObject>() {

            @Override
            public void onNext(JSONObject result) {
                // The success flag is the string "true" in "data"; any other value, or none, hides
                // the badge.
                String success = (String) result.get("data");
                result.toJSONString();
                if ("true".equals(success)) {
                    // cartCount is reset as well, so after a successful reply the badge depends on
                    // iMyCarCount alone.
                    SphShopApplication.getInstance().cartCount = 0;
                    SphShopApplication.getInstance().iMyCarCount = 0;
                    tvCarCount.setVisibility(View.VISIBLE);

                    // Adds up the sale_number strings of all cart entries; blank ones are skipped,
                    // and a value that is not an integer makes parseInt throw. Example: entries
                    // "2", "3" and "" give iMyCarCount 5. An empty list gives 0, so setCartCount
                    // hides the badge.
                    List info = (List) result.get("info");
                    if (info != null) {
                        for (Map cartItem : (List<Map>) info) {
                            if (!TextUtils.isEmpty((String) cartItem
                                    .get("sale_number"))) {
                                SphShopApplication.getInstance().iMyCarCount = SphShopApplication
                                        .getInstance().iMyCarCount
                                        + Integer.parseInt((String) cartItem
                                        .get("sale_number"));
                            }
                        }
                        setCartCount();
                    } else {
                        tvCarCount.setVisibility(View.GONE);
                    }
                } else {
                    tvCarCount.setVisibility(View.GONE);
                }

            }
        };
        RetrofitUtil.getInstance().get_cart_list(
                SphShopApplication.getInstance().userId,
                new ProgressSubscriber<JSONObject>(get_cart_list, this));
    }

    /**
     * When both counters are 0 or less, the badge and the edit button are hidden. Otherwise the
     * badge shows iMyCarCount as text, for example 12 shows "12", and the edit button appears only
     * on the cart tab (currentIndex 3).
     */
    public void setCartCount() {
        if (SphShopApplication.getInstance().iMyCarCount <= 0
                && SphShopApplication.getInstance().cartCount <= 0) {
            tvModify.setVisibility(View.INVISIBLE);
            tvCarCount.setVisibility(View.GONE);
        } else {
            tvCarCount.setVisibility(View.VISIBLE);
            if (currentIndex == 3) {
                tvModify.setVisibility(View.VISIBLE);
            }

            if (SphShopApplication.getInstance().iMyCarCount < 10) {
                tvCarCount.setText(SphShopApplication.getInstance().iMyCarCount
                        + "");
            } else {
                tvCarCount.setText(SphShopApplication.getInstance().iMyCarCount
                        + "");
            }
        }

    }

    /**
     * Reloads home content when the application's cached mHomeItems is null or empty, and then
     * redraws the badge from the shared counters, which other screens may have changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (fmtHome != null) {
            if (SphShopApplication.getInstance().mHomeItems == null) {
                fmtHome.getHomeContentList();
            } else {
                if (SphShopApplication.getInstance().mHomeItems.size() <= 0) {
                    fmtHome.getHomeContentList();
                }
            }
            fmtHome.setUserVisibleHint(true);
        }
        setCartCount();
        MobclickAgent.onPageStart(getLocalClassName()); // 统计界面

        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    /**
     * The most recently attached fragment that implements OnActivityResultListener; it stays null
     * until such a fragment is attached.
     */
    private OnActivityResultListener mListener;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);


        try {
            // A fragment that does not implement the interface throws ClassCastException, which is
            // swallowed, so the earlier listener is kept.
            mListener = (OnActivityResultListener) fragment;
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results that are RESULT_OK, and also every result for request 1000, so a
        // cancelled login still reaches the listener.
        if (resultCode == RESULT_OK || requestCode == 1000) {
            mListener.OnActivityResult(requestCode, resultCode, data);
        }
    }

    SubscriberOnNextListener getUserAcountInfo;

    /**
     * On a reply whose "success" is "true" and whose "root" is an ArrayList, copies balances,
     * price grade and user type from each entry into the application; with several entries the
     * last one wins. The old userType is saved as oldUserType first, but only when it is
     * non-empty.
     */
    private void get_user_info() {
        getUserAcountInfo = new SubscriberOnNextListener<JSONObject>() {

            @Override
            public void onNext(JSONObject result) {
                Log.d("get_user_info", result.toJSONString());
                if ("true".equals(result.get("success"))) {
                    if (result.get("root") instanceof ArrayList) {
                        List root = (List) result.get("root");
                        if (root != null) {
                            for (Map info : (List<Map>) root) {
                                if (!TextUtils.isEmpty(SphShopApplication
                                        .getInstance().userType)) {
                                    SphShopApplication.getInstance().oldUserType = SphShopApplication
                                            .getInstance().userType;
                                }

                                SphShopApplication.getInstance().gcbalance = (String) info
                                        .get("gcbalance");
                                SphShopApplication.getInstance().ecbalance = (String) info
                                        .get("ecbalance");
                                SphShopApplication.getInstance().priceagrade = (String)info.get("pricefield");
                                SphShopApplication.getInstance().userType = (String) info
                                        .get("vipcentertype");

                            }
                        }
                    }

                }
            }
        };
        RetrofitOldUtil.getInstance().get_user_info(
                SphShopApplication.getInstance().customId,
                new ProgressSubscriber<JSONObject>(getUserAcountInfo, ActMain.this));
    }

    private void openChat() {
    }

    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {
        @Override
        public void onCheckComplete() {

        }
    }
}
