/*
 * Runs the shop app's account screen. It switches between a logged-out layout and a logged-in
 * layout, fills member data from several server calls, and routes taps to login, order, address
 * and other screens. Login state lives in the SphShopApplication singleton (userId, customId,
 * userType) and in its preferences. setLoginStatus reads that state and, when a user is logged in,
 * starts the member, user, account and profile requests, whose callbacks write straight into the
 * views. A WeChat ("weixin") login result flows onActivityResult → UserReg → UserLogin →
 * setLoginStatus, and avatar changes go through a UserIcoUtlis popup, crop results arriving in
 * OnActivityResult, ending in an OkHttp upload.
 */
package com.eltevan.jsyx.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.RetrofitUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.ctrl.DialogBasic;
import com.eltevan.jsyx.ctrl.DialogBasic_Edit;
import com.eltevan.jsyx.ui.ActActivation;
import com.eltevan.jsyx.ui.ActAddressList;
import com.eltevan.jsyx.ui.ActDiscountList;
import com.eltevan.jsyx.ui.ActFavoriteList;
import com.eltevan.jsyx.ui.ActGroupOrderList;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActMyCardInfo;
import com.eltevan.jsyx.ui.ActMyOrderList;
import com.eltevan.jsyx.ui.ActMySystem;
import com.eltevan.jsyx.ui.ActQuestion;
import com.eltevan.jsyx.ui.ActUserAccount;
import com.eltevan.jsyx.ui.ActUserInfomation;
import com.eltevan.jsyx.ui.ActWebview;
import com.eltevan.jsyx.utils.ACache;
import com.eltevan.jsyx.utils.GlideCircleTransform;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.OkHttp;
import com.eltevan.jsyx.utils.OnActivityResultListener;
import com.eltevan.jsyx.utils.UserIcoUtlis;
import com.eltevan.jsyx.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.simple.JSONObject;

/**
 * Implements OnActivityResultListener so the avatar crop flow can deliver its request codes
 * through OnActivityResult (capital O), kept apart from the Fragment's own onActivityResult, which
 * handles the login screen's reply.
 */
public class MyFragment extends Fragment implements OnActivityResultListener {
    /**
     * Inflated layout root; initView looks every view up from it, so it must be assigned before
     * initView runs.
     */
    public View rootView;
    CircleImageView userIco;
    Button btnLogin, btnLogout;
    LinearLayout llInfo, llActivation, llFav, llPointHistroy, llAddress, llDiscount, llStayPay, llBackOrder, llReceive, llComment, llAs, llQiandao, llMySystem, llTixi, llGroupOrder, llQuestion;
    TextView tvViewAllOrder, tvDesc, tvNotLogin, tvNickName, tvContribution, tvPoint, tvUserType, tvUserInfo, tvEdit;
    private SubscriberOnNextListener userLogin;
    SubscriberOnNextListener modNickName;
    SubscriberOnNextListener getUserAcountInfo;
    /**
     * WeChat unionid from the last login result; UserReg's callback reads this field rather than
     * its own argument when it calls UserLogin, so it must be set before UserReg is invoked.
     */
    String unionid;
    /**
     * Created lazily on the first avatar tap and then reused; OnActivityResult skips every crop
     * step while it is still null.
     */
    private UserIcoUtlis mIcoUtils = null;
    /**
     * Root content view bound in initView and used only as the anchor for the avatar popup.
     */
    View vMain;
    /**
     * Full path of the last saved avatar PNG, written on the UI thread before the upload starts
     * and read again in the upload success callback.
     */
    String mPath;
    DialogBasic QtDlg;
    DialogBasic_Edit nickNameDlg;
    /**
     * Source image of the current crop, recorded in cases 2 and 4 of OnActivityResult.
     */
    Uri originalUri = null;

    DialogBasic.Builder logoutBuilder;
    /**
     * Held as a field because the nickname dialog's positive button reads the EditText through it
     * and modnickname's success callback dismisses builder.dialog.
     */
    DialogBasic_Edit.Builder builder;
    /**
     * One listener shared by every tappable view registered in initView; it dispatches on the view
     * id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Most entries are gated on customId and a few (check-in, avatar, point history) on
            // userId. When the id is empty, ActLogin is opened with request code 1000 instead of
            // the target screen, and its reply is handled in onActivityResult. UserLogin sets both
            // ids together and logout clears both.
            switch (v.getId()) {
                case R.id.ll_question:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActQuestion.class));
                    }
                    break;
                case R.id.ll_activation:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActActivation.class));
                    }
                    break;
                case R.id.tv_edit:
                    // Nickname editing opens without a login check; the 0 is carried through
                    // showNickNameDlg into modnickname.
                    showNickNameDlg(0);
                    break;
                case R.id.tv_user_info:
                    // User info opens without a login check.
                    startActivity(new Intent(getActivity(), ActUserInfomation.class));
                    break;
                case R.id.ll_qiandao:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "");
                        Intent intent = new Intent(getActivity(), ActWebview.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_login:
                    // The login button and the not-logged-in text both open ActLogin without any
                    // check.
                    startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    break;
                case R.id.tv_view_all_order:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        // Every order entry opens the same list screen and only the "type" extra
                        // differs: 0 here, then 1 to 5 for stay_pay, back_order, receive, comment
                        // and as in that order.
                        bundle.putInt("type", 0);
                        Intent intent = new Intent(getActivity(), ActMyOrderList.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.tv_not_login:
                    startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    break;
                case R.id.btn_logout:
                    // Logout is confirmed in a dialog first; no state is cleared until its
                    // positive button is pressed.
                    showQuetion();
                    break;
                case R.id.ll_stay_pay:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        Intent intent = new Intent(getActivity(), ActMyOrderList.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_back_order:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        Intent intent = new Intent(getActivity(), ActMyOrderList.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_receive:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 3);
                        Intent intent = new Intent(getActivity(), ActMyOrderList.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_comment:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 4);
                        Intent intent = new Intent(getActivity(), ActMyOrderList.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_as:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 5);
                        Intent intent = new Intent(getActivity(), ActMyOrderList.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_address:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActAddressList.class));
                    }
                    break;
                case R.id.ll_discount:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActDiscountList.class));
                    }
                    break;
                case R.id.ll_favorite:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActFavoriteList.class));
                    }
                    break;
                case R.id.iv_my_icon:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        // Opens the avatar picker popup; the chosen and cropped image comes back
                        // through OnActivityResult and UserIcoUtlis.
                        uploadProfile();
                    }
                    break;
                case R.id.ll_my_group_order:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActGroupOrderList.class));
                    }
                    break;
                case R.id.ll_my_system:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActMyCardInfo.class));
                    }
                    break;
                case R.id.ll_tixi:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        startActivity(new Intent(getActivity(), ActMySystem.class));
                    }
                    break;
                case R.id.ll_point_histroy:
                    if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
                        startActivityForResult(new Intent(getActivity(), ActLogin.class), 1000);
                    } else {
                        Bundle bundle = new Bundle();
                        // An empty Bundle is attached, so ActUserAccount receives no extras from
                        // here.
                        Intent intent = new Intent(getActivity(), ActUserAccount.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        rootView = View.inflate(getActivity(), R.layout.my_fragment, null);
        // initView must come first, because setLoginStatus writes into the views that initView
        // looks up.
        initView();
        setLoginStatus();
        // For a logged-in user, the nickname comes from preferences with a suffix chosen by
        // userType: codes 1001 to 1004 each have a label, and any other value, including an empty
        // one, adds no suffix.
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            String userType = "";
            if (TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
                userType = "(普通会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1002")) {
                userType = "(银卡会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1003")) {
                userType = "(金卡会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1004")) {
                userType = "(企业会员)";
            }
            // For example, nickname "abc" with userType "1003" shows "abc" followed by the 1003
            // label; with userType "" it shows just "abc".
            tvNickName.setText(SphShopApplication.getInstance().getPrefString("nickname") + userType);
            Log.d("headimgurl", SphShopApplication.getInstance().getPrefString("headimgurl"));
            //加载图片
            Glide.with(getActivity()).load(SphShopApplication.getInstance().getPrefString(
                    "headimgurl")).asBitmap().centerCrop().into(new BitmapImageViewTarget(userIco) {
                @Override
                protected void setResource(Bitmap resource) {
                    // setResource swaps Glide's centre-cropped bitmap for a RoundedBitmapDrawable
                    // with setCircular(true), so the header image is drawn as a circle.
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    userIco.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Repeats the onCreateView refresh on every resume, so coming back from ActLogin, logout
        // or other screens redraws the current login state and restarts the info requests.
        super.onResume();
        setLoginStatus();
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            String userType = "";
            if (TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
                userType = "(普通会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1002")) {
                userType = "(银卡会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1003")) {
                userType = "(金卡会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1004")) {
                userType = "(企业会员)";
            }
            tvNickName.setText(SphShopApplication.getInstance().getPrefString("nickname") + userType);
            Log.d("headimgurl", SphShopApplication.getInstance().getPrefString("headimgurl"));
            //加载图片
            Glide.with(getActivity()).load(SphShopApplication.getInstance().getPrefString(
                    "headimgurl")).asBitmap().centerCrop().into(new BitmapImageViewTarget(userIco) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    userIco.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    /**
     * Binds each view once from rootView. Views that take taps get the shared onClickListener;
     * tvDesc, tvNickName, tvUserType, tvContribution, tvPoint, llInfo and vMain are bound only for
     * display or as the popup anchor.
     */
    private void initView() {
        llQuestion = (LinearLayout) rootView.findViewById(R.id.ll_question);
        vMain = rootView.findViewById(R.id.ll_main);
        btnLogin = (Button) rootView.findViewById(R.id.btn_login);
        btnLogout = (Button) rootView.findViewById(R.id.btn_logout);
        userIco = (CircleImageView) rootView.findViewById(R.id.iv_my_icon);
        tvDesc = (TextView) rootView.findViewById(R.id.tv_desc);
        tvUserInfo = (TextView) rootView.findViewById(R.id.tv_user_info);
        tvNotLogin = (TextView) rootView.findViewById(R.id.tv_not_login);
        tvNickName = (TextView) rootView.findViewById(R.id.tv_nickname);
        tvUserType = (TextView) rootView.findViewById(R.id.tv_user_type);
        tvContribution = (TextView) rootView.findViewById(R.id.tv_contribution);
        tvPoint = (TextView) rootView.findViewById(R.id.tv_point);

        llInfo = (LinearLayout) rootView.findViewById(R.id.ll_info);
        tvViewAllOrder = (TextView) rootView.findViewById(R.id.tv_view_all_order);
        tvEdit = (TextView) rootView.findViewById(R.id.tv_edit);

        llAddress = (LinearLayout) rootView.findViewById(R.id.ll_address);
        llMySystem = (LinearLayout) rootView.findViewById(R.id.ll_my_system);
        llTixi = (LinearLayout) rootView.findViewById(R.id.ll_tixi);
        llGroupOrder = (LinearLayout) rootView.findViewById(R.id.ll_my_group_order);
        llQiandao = (LinearLayout) rootView.findViewById(R.id.ll_qiandao);
        llPointHistroy = (LinearLayout) rootView.findViewById(R.id.ll_point_histroy);
        llDiscount = (LinearLayout) rootView.findViewById(R.id.ll_discount);
        llFav = (LinearLayout) rootView.findViewById(R.id.ll_favorite);

        llStayPay = (LinearLayout) rootView.findViewById(R.id.ll_stay_pay);
        llBackOrder = (LinearLayout) rootView.findViewById(R.id.ll_back_order);
        llReceive = (LinearLayout) rootView.findViewById(R.id.ll_receive);
        llComment = (LinearLayout) rootView.findViewById(R.id.ll_comment);
        llAs = (LinearLayout) rootView.findViewById(R.id.ll_as);
        llActivation = (LinearLayout) rootView.findViewById(R.id.ll_activation);
        btnLogin.setOnClickListener(onClickListener);
        llFav.setOnClickListener(onClickListener);

        btnLogout.setOnClickListener(onClickListener);
        llStayPay.setOnClickListener(onClickListener);
        llBackOrder.setOnClickListener(onClickListener);
        llReceive.setOnClickListener(onClickListener);
        llComment.setOnClickListener(onClickListener);
        llAs.setOnClickListener(onClickListener);
        llMySystem.setOnClickListener(onClickListener);
        llTixi.setOnClickListener(onClickListener);
        llGroupOrder.setOnClickListener(onClickListener);
        llDiscount.setOnClickListener(onClickListener);
        llAddress.setOnClickListener(onClickListener);
        tvViewAllOrder.setOnClickListener(onClickListener);
        tvNotLogin.setOnClickListener(onClickListener);
        llQiandao.setOnClickListener(onClickListener);
        llPointHistroy.setOnClickListener(onClickListener);
        userIco.setOnClickListener(onClickListener);
        llQuestion.setOnClickListener(onClickListener);
        tvEdit.setOnClickListener(onClickListener);
        tvUserInfo.setOnClickListener(onClickListener);
        llActivation.setOnClickListener(onClickListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when resultCode is 1000 and an Intent came back; requestCode is not examined,
        // so any child activity that finishes with result 1000 lands here.
        if (resultCode == 1000 && data != null) {
            Bundle bundle = data.getExtras();
            // Read before branching because the avatar load after the if/else uses it in both
            // branches.
            String url = bundle.getString("headimgurl");
            if (TextUtils.equals(bundle.getString("type"), "weixin")) {
                //获取微信登录成功， 即可获得到Unionid， 调用服务器的接口， 进行用户注册
                String unionid = bundle.getString("unionid");
                String nickname = bundle.getString("nickname");
                String openID = bundle.getString("openID");
                String userType = "";
                if (TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
                    userType = "(普通会员)";
                } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1002")) {
                    userType = "(银卡会员)";
                } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1003")) {
                    userType = "(金卡会员)";
                } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1004")) {
                    userType = "(企业会员)";
                }
                tvNickName.setText(nickname + userType);
                // Stored in the field as well as in preferences, because UserReg's callback later
                // reads the field.
                this.unionid = unionid;
                SphShopApplication.getInstance().setPrefString("unionid", this.unionid);
                SphShopApplication.getInstance().setPrefString("nickname", nickname);
                SphShopApplication.getInstance().setPrefString("openID", openID);
                // The "weixin" preference records that the current login came through WeChat.
                SphShopApplication.getInstance().setPrefString("weixin", "weixin");
                SphShopApplication.getInstance().setPrefString("headimgurl", url);
                Glide.with(getActivity()).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(userIco) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userIco.setImageDrawable(circularBitmapDrawable);
                    }
                });
                // Starts registration. Its callback then calls UserLogin, so userId and customId
                // are only set once both server replies have arrived.
                UserReg(this.unionid, "weixin", "", nickname, url);

            } else {
                // Other login types only redraw from the singleton's current state; nothing is
                // stored from the bundle.
                setLoginStatus();
            }
            // Runs for both branches, loading the same url into userIco with the launcher icon as
            // placeholder.
            Glide.with(getActivity()).load(url).placeholder(R.mipmap.ic_launcher).into(userIco);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Logs in with the WeChat unionid. On a reply whose "data" is the string "true" and whose
     * "info" map is present, it stores the ids and redraws.
     */
    private void UserLogin(String unionid, String type, String openID) {
        userLogin = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d("UserLogin", jsonObject.toJSONString());
                // "data" must be the String "true"; a JSON boolean true does not match, because
                // equals compares against a String.
                if ("true".equals(jsonObject.get("data"))) {
                    Map info = (Map) jsonObject.get("info");
                    if (info != null) {
                        // Ids go into both preferences and the in-memory singleton, so the
                        // persisted and the live login state agree.
                        SphShopApplication.getInstance().setPrefString(Constants.PREF_CUSTOM_ID, (String) info.get("custom_id"));
                        SphShopApplication.getInstance().setPrefString(Constants.PREF_USER_ID, (String) info.get("user_id"));
                        SphShopApplication.getInstance().userId = (String) info.get("user_id");
                        SphShopApplication.getInstance().customId = (String) info.get("custom_id");
                        // userId is now non-empty, so setLoginStatus takes the logged-in branch
                        // and starts the four info requests.
                        setLoginStatus();
                    }
                }
            }
        };
        // The current listener object is handed to ProgressSubscriber here, so later reassignment
        // of the shared userLogin field by another request method does not change this call's
        // callback.
        RetrofitUtil.getInstance().userLogin(unionid, type, openID, new ProgressSubscriber(userLogin, getActivity()));
    }

    /**
     * Registers the account on the server with the given id, type and profile data, passing empty
     * strings for the email and the extra argument.
     */
    private void UserReg(String unionid, String type, String emailAddress, String username, String imageurl) {
        userLogin = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d("userReg", jsonObject.toJSONString());
                // The reply is only logged; login follows whatever the server returned, using the
                // unionid field and an empty openID.
                UserLogin(MyFragment.this.unionid, "weixin", "");
            }
        };
        RetrofitUtil.getInstance().UserReg(unionid, type, emailAddress, username, imageurl, "", new ProgressSubscriber(userLogin, getActivity()));

    }

    /**
     * Redraws the screen from SphShopApplication.userId. When it is empty, it resets the views and
     * cached counters. Otherwise it shows the member layout and fires the requests that fill it.
     */
    private void setLoginStatus() {
        if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
            //未登录状态
            try {
                SphShopApplication.getInstance().userType = "";
                llInfo.setVisibility(View.GONE);
                tvNotLogin.setVisibility(View.VISIBLE);
                btnLogin.setVisibility(View.VISIBLE);
                btnLogout.setVisibility(View.GONE);
                tvUserType.setText("");
                tvContribution.setText("");
                tvPoint.setText("");
                tvNickName.setText("");
                // The bitmap is cleared first so the default avatar set as background shows
                // through.
                userIco.setImageBitmap(null);
                userIco.setBackgroundResource(R.mipmap.weixin_mini_avatar_shadow);
                SphShopApplication.getInstance().userId = "";
                SphShopApplication.getInstance().cartCount = 0;
                SphShopApplication.getInstance().iMyCarCount = 0;
                SphShopApplication.getInstance().setPrefString("nickname", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Message 14 goes to the cart handler after the counts are zeroed; the logged-in
            // branch sends the same message.
            SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(14);
        } else {
            llInfo.setVisibility(View.VISIBLE);
            tvNotLogin.setVisibility(View.GONE);
            btnLogin.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
            // Four requests start here: getMemberInfo and getUserInfo keyed by userId, then
            // get_user_acount_info and get_user_info keyed by customId. Their callbacks fill the
            // views whenever each reply arrives, in no fixed order.
            getMemberInfo(SphShopApplication.getInstance().userId);
            getUserInfo(SphShopApplication.getInstance().userId);
            String nickname = SphShopApplication.getInstance().getPrefString("nickname");
            String userType = "";
            if (TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
                userType = "(普通会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1002")) {
                userType = "(银卡会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1003")) {
                userType = "(金卡会员)";
            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1004")) {
                userType = "(企业卡会员)";
            }
            // Shows the cached nickname with the current label until get_user_info's reply
            // overwrites both.
            tvNickName.setText(nickname + userType);
            SphShopApplication.getInstance().cartCount = 0;
            SphShopApplication.getInstance().iMyCarCount = 0;
            SphShopApplication.getInstance().getMyCarHandler().sendEmptyMessage(14);
            get_user_acount_info();
            get_user_info();
        }
    }

    /**
     * Fills the two amount views from the member info reply when "data" is "true" and "info" is
     * present.
     */
    private void getMemberInfo(String userid) {
        userLogin = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                if ("true".equals(jsonObject.get("data"))) {
                    Map info = (Map) jsonObject.get("info");
                    if (info != null) {
                        // For example, pay_amount "12.50" shows as "￥12.50"; a missing key shows
                        // "￥null", because string concatenation renders null as "null".
                        tvContribution.setText("￥" + (String) info.get("pay_amount"));
                        tvPoint.setText("￥" + (String) info.get("all_capital"));
                    }
                }
            }
        };
        RetrofitUtil.getInstance().getMemberInfo(userid, new ProgressSubscriber(userLogin, getActivity()));
    }

    /**
     * Shows the referrer line: a non-empty p_nickname is wrapped in the format string, and
     * otherwise tvDesc is cleared.
     */
    private void getUserInfo(String userid) {
        userLogin = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                if ("true".equals(jsonObject.get("data"))) {
                    Map info = (Map) jsonObject.get("info");
                    String parent_info = (String) info.get("p_nickname");
                    if (!TextUtils.isEmpty(parent_info)) {
                        parent_info = String.format("您由[%s]推荐", parent_info);
                    } else {
                        parent_info = "";
                    }
                    tvDesc.setText(parent_info);
                }

            }
        };
        RetrofitUtil.getInstance().user_info(userid, new ProgressSubscriber(userLogin, getActivity()));
    }

    /**
     * Builds the UserIcoUtlis helper on first use and shows its popup. When the helper hands back
     * the cropped bitmap, uploadUserIcon previews it, caches its bytes, saves it as a PNG and
     * uploads that file.
     */
    public void uploadProfile() {
        if (mIcoUtils == null) {
            mIcoUtils = new UserIcoUtlis(getActivity()) {
                @Override
                public void setMyPath(String path, Uri imageUri) {

                }

                @Override
                public void uploadUserIcon(Bitmap bitMap) {
                    // 把裁剪后的图片展示出来
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            userIco.setImageDrawable(null);
                            userIco.setImageBitmap(null);
                            Date date = Calendar.getInstance().getTime();
                            // Names the file by the current time to the second, pattern
                            // yyyyMMddHHmmss plus ".png". A second save within the same second
                            // gets the same name, and the exists check deletes the older file
                            // first.
                            String time = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
                            //压缩
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument 100 does not change the
                            // bytes; these bytes feed the Glide preview and the cache below, not
                            // the saved file.
                            bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                            mPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ysjsshop/" + time + ".png";
                            try {
                                File file = new File(mPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                // Utils.saveFile is given only the "/name.png" suffix, while the
                                // upload reads the full mPath, so the upload depends on the file
                                // being present at that path.
                                Utils.saveFile(bitMap, "/" + time + ".png");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            byte[] bitmapByte = baos.toByteArray();
                            // Previews the new image from the in-memory bytes, drawn as a circle
                            // with a white border by GlideCircleTransform.
                            Glide.with(getActivity()).load(bitmapByte).placeholder(R.mipmap.weixin_mini_avatar_shadow) //占位图片
                                    .error(R.mipmap.weixin_mini_avatar_shadow) //错误图片
                                    .transform(new GlideCircleTransform(getActivity(), 1, getActivity().getResources().getColor(R.color.white)))
                                    .into(userIco);
                            // clear() drops every entry in this ACache store, not just the avatar,
                            // before the new bytes go under "user_ico".
                            ACache.get(getActivity()).clear();
                            ACache.get(getActivity()).put("user_ico", bitmapByte);

                            // 这里开始上传图片到服务器 通过okhttp上传图片
                            String url = Constants.SERVER_URL + "zapiToApp/addhearder";
                            // Uploads the file at mPath to the server's header endpoint. Failures
                            // are only logged, so the preview stays and icon_path keeps its old
                            // value.
                            OkHttp.uploadFile(mPath, url, new OkHttp.DataCallBack() {
                                @Override
                                public void requestFailure(Request request, IOException e) {
                                    android.util.Log.i("上传失败", "失败" + request.toString() + e.toString());
                                }

                                @Override
                                public void requestSuccess(String result) throws Exception {
                                    android.util.Log.i("上传成功", "成功" + result);
                                    // Any reply that parses to a JSON object counts as success.
                                    // The local file then becomes the shown avatar, its path is
                                    // saved as icon_path, and the server's "info" text is toasted.
                                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                                    if (jsonObject != null) {
                                        if (!TextUtils.isEmpty(mPath)) {
                                            Uri uri = Uri.fromFile(new File(mPath));
                                            Glide.with(getActivity()).load(uri).into(userIco);
                                            SphShopApplication.getInstance().setPrefString("icon_path", mPath);
                                        }
                                        // String.valueOf turns a missing "info" value into the
                                        // text "null".
                                        Toast.makeText(getActivity(), String.valueOf(jsonObject.getString("info")), Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    });
                }
            };
        }
        // Shows the popup on every tap, whether mIcoUtils was just created or reused.
        mIcoUtils.showPopup(vMain);
    }

    /**
     * Routes the steps of the avatar flow by request code: 1 and 3 show the image at imageUri, 2
     * crops a camera photo, 4 crops a gallery pick, and 5 shows an image from the returned Intent.
     * resultCode is not checked, and other codes are ignored.
     */
    @Override
    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                android.util.Log.d("1 图片来自相册选择", "");
                if (mIcoUtils != null) {
                    if (mIcoUtils.imageUri != null) {
                        mIcoUtils.setImageView(mIcoUtils.imageUri, userIco);
                    }
                }
                break;
            case 2:
                android.util.Log.d("2 图片来自相机拍照", "");
                if (mIcoUtils != null) {
                    if (mIcoUtils.imageUri != null) {
                        // A camera photo is cropped under request code 3, and that result comes
                        // back here as case 3.
                        mIcoUtils.cropImageUri(mIcoUtils.imageUri, 3);
                        originalUri = mIcoUtils.imageUri;
                    }
                }
                break;
            case 3:
                android.util.Log.d("3 取得裁剪后的图片", "");
                if (mIcoUtils != null) {
                    if (mIcoUtils.imageUri != null) {
                        mIcoUtils.setImageView(mIcoUtils.imageUri, userIco);
                    }
                }
                break;
            case 4:
                android.util.Log.d("4 从相册选择的图片", "");
                if (mIcoUtils != null) {
                    // A gallery pick is cropped from the returned Uri; data must be non-null for
                    // this call.
                    mIcoUtils.cropImageUri2(data.getData());
                    originalUri = data.getData();
                }
                break;

            case 5:
                android.util.Log.d("5 从相册选择的图片", "");
                if (mIcoUtils != null) {
                    mIcoUtils.setImageView(data, userIco);
                }
                break;
        }
    }


    /**
     * Shows bonusbalance from the old-API account reply. Each element of "root" overwrites
     * tvUserType, so the last element wins.
     */
    private void get_user_acount_info() {
        getUserAcountInfo = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                jsonObject.toJSONString();
                // Requires "success" to be the String "true" and "root" to be an ArrayList; any
                // other reply leaves the view unchanged.
                if ("true".equals(jsonObject.get("success")) && jsonObject.get("root") instanceof ArrayList) {
                    List<Map> list = (List<Map>) jsonObject.get("root");
                    if (list != null) {
                        for (Map info : list) {
                            tvUserType.setText((String) info.get("bonusbalance"));
                        }
                    }
                }
            }
        };
        // Keyed by customId, not userId, like get_user_info.
        RetrofitOldUtil.getInstance().get_user_acount_info(SphShopApplication.getInstance().customId, new ProgressSubscriber(getUserAcountInfo, getActivity()));
    }

    /**
     * Reads the old-API profile and refreshes userType, balances, price field, nickname, bonus
     * balance, avatar and the visibility of the edit and check-in entries. Each element of "root"
     * is applied in turn, so the last element decides the final state.
     */
    private void get_user_info() {
        getUserAcountInfo = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d("get_user_info", jsonObject.toJSONString());
                if ("true".equals(jsonObject.get("success")) && jsonObject.get("root") instanceof ArrayList) {
                    List<Map> list = (List<Map>) jsonObject.get("root");
                    if (list != null) {
                        for (Map info : list) {
                            String userType = "";
                            // Updates the shared userType that setLoginStatus, onResume and
                            // onActivityResult read when choosing a nickname label.
                            SphShopApplication.getInstance().userType = (String) info.get("vipcentertype");
                            if (TextUtils.equals(SphShopApplication.getInstance().userType, "1001")) {
                                userType = "(普通会员)";
                            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1002")) {
                                userType = "(银卡会员)";
                            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1003")) {
                                userType = "(金卡会员)";
                            } else if (TextUtils.equals(SphShopApplication.getInstance().userType, "1004")) {
                                userType = "(企业卡会员)";
                            }

                            // Balances and the price field are kept on the singleton for other
                            // screens; the price field is stored as priceagrade.
                            SphShopApplication.getInstance().gcbalance = (String) info.get("gcbalance");
                            SphShopApplication.getInstance().ecbalance = (String) info.get("ecbalance");
                            SphShopApplication.getInstance().priceagrade = (String) info.get("pricefield");
                            // The freshly computed label is appended, so a nickname "abc" with
                            // vipcentertype "1001" shows "abc" plus the 1001 label.
                            tvNickName.setText((String) info.get("nickname") + userType);
                            SphShopApplication.getInstance().setPrefString("nickname", (String) info.get("nickname"));
                            tvUserType.setText((String) info.get("bonusbalance"));
                            String url = (String) info.get("headimg");
                            // Stored under "headimg", which logout clears; the login flow uses
                            // "headimgurl".
                            SphShopApplication.getInstance().setPrefString("headimg", (String) info.get("headimg"));
                            SphShopApplication.getInstance().setPrefString("source", (String) info.get("source"));
                            // The avatar is only replaced when headimg is non-empty; a failed load
                            // shows the default avatar.
                            if (!TextUtils.isEmpty(url)) {
                                Glide.with(getActivity())
                                        .load(url).error(R.mipmap.weixin_mini_avatar_shadow).into(userIco);
                            }
                            // Nickname editing stays visible only when source is exactly "1001";
                            // nothing in this class makes it visible again once hidden.
                            if (!TextUtils.equals((String) info.get("source"), "1001")) {
                                tvEdit.setVisibility(View.GONE);
                            }
                            // source must parse as a number: Float.parseFloat throws on null or
                            // non-numeric text, which ends this callback before any later list
                            // entries.
                            if (Float.parseFloat((String) info.get("source")) < 1004) {
                                llQiandao.setVisibility(View.GONE);
                            } else {
                                llQiandao.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        };
        RetrofitOldUtil.getInstance().get_user_info(SphShopApplication.getInstance().customId, new ProgressSubscriber(getUserAcountInfo, getActivity()));
    }

    /**
     * Asks for logout confirmation. The positive button clears the ids, userType and the id,
     * headimg and nickname preferences, then redraws. The negative button does nothing.
     */
    private void showQuetion() {
        QtDlg = new DialogBasic(getActivity(), 2);
        logoutBuilder = new DialogBasic.Builder(getActivity(), false);
        logoutBuilder.setTitle("提示")
                .setMessage("要退出登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        btnLogout.setVisibility(View.GONE);
                        btnLogin.setVisibility(View.VISIBLE);
                        SphShopApplication.getInstance().userId = "";
                        SphShopApplication.getInstance().customId = "";
                        SphShopApplication.getInstance().userType = "";
                        SphShopApplication.getInstance().setPrefString(Constants.PREF_CUSTOM_ID, "");
                        SphShopApplication.getInstance().setPrefString(Constants.PREF_USER_ID, "");
                        SphShopApplication.getInstance().setPrefString("headimg", "");
                        SphShopApplication.getInstance().setPrefString("nickname", "");
                        // With userId now empty, setLoginStatus takes the logged-out branch and
                        // resets the views and cart counts.
                        setLoginStatus();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        // 立即弹出软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        // Passes tvNickName's window token to showSoftInputFromInputMethod after the dialog is
        // shown.
        imm.showSoftInputFromInputMethod(tvNickName.getWindowToken(), 0);
    }

    /**
     * Opens an edit dialog for a new nickname and submits non-empty input through modnickname with
     * the user's customId.
     */
    private void showNickNameDlg(final int type) {
        nickNameDlg = new DialogBasic_Edit(getActivity(), 2);
        builder = new DialogBasic_Edit.Builder(getActivity(), false, 2);
        builder.setTitle("修改昵称")
                .setMessage("请输昵称")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Empty input only shows a toast and sends nothing.
                        if (TextUtils.isEmpty(builder.metIntroducer.getText().toString())) {
                            Toast.makeText(getActivity(), "请输昵称", Toast.LENGTH_SHORT).show();
                        } else {//提交昵称
                            modnickname(SphShopApplication.getInstance().customId, builder.metIntroducer.getText().toString(), type);
                        }
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();

        // 立即弹出软键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(tvNickName.getWindowToken(), 0);
    }

    /**
     * Sends the new nickname with customId. Only when "data" is the String "true" are the view and
     * the nickname preference updated and both dialog references dismissed; any other reply shows
     * a failure toast and leaves the dialog open.
     */
    private void modnickname(String customid, final String nickname, final int type) {
        modNickName = new SubscriberOnNextListener<JSONObject>() {
            @Override
            public void onNext(JSONObject jsonObject) {
                Log.d("modnickname", jsonObject.toJSONString());
                if ("true".equals(jsonObject.get("data"))) {
                    // The view shows the bare nickname with no membership label until the next
                    // refresh adds it.
                    tvNickName.setText(nickname);
                    SphShopApplication.getInstance().setPrefString("nickname", nickname);
                    nickNameDlg.dismiss();
                    builder.dialog.dismiss();
                    Utils.ShowToast(getActivity(), (String) jsonObject.get("info"));
                } else {
                    Utils.ShowToast(getActivity(), "昵称保存失败");
                }
            }
        };
        RetrofitUtil.getInstance().modnickname(customid, nickname, new ProgressSubscriber(modNickName, getActivity()));
    }

    /**
     * 对用户可见时刷新用户信息
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes through get_user_info only, not the full setLoginStatus path. Type, balances,
        // nickname and avatar update, but the logged-in or logged-out layout does not, and the
        // reply writes into views that onCreateView must already have bound.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser)
            get_user_info();
    }

    public void setInfomation() {

    }
}
