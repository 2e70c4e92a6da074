/*
 * Application subclass used as process-wide shared state: public fields for user, cart, order and
 * UI flags, plus typed read/write wrappers over the default SharedPreferences. onCreate installs
 * MultiDex, registers MiPush only in the main process, then stores the instance and loads user id,
 * custom id and source from preferences. Other code reaches the instance through getInstance or
 * getAppContext, for example ProductFragment reading priceagrade. A second preferences store,
 * named by APP_PREFERENCES and opened lazily by getShared, holds the user icon path.
 */
package com.eltevan.jsyx;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.eltevan.jsyx.api.vo.HomeItem;
import com.eltevan.jsyx.api.vo.cateListItem;
import com.eltevan.jsyx.api.vo.myCartInfoItem;
import com.eltevan.jsyx.ctrl.DialogBasic;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActMain;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SphShopApplication extends  Application
{
	public static final String TEMP_PATH = "IconLoadDemo";
	public float total=0;
	public float maxbons=0;
	public int cartCount=0;
	public  boolean bPop= false;
	public boolean bGroup= false;
	public String total_fee= "0";
	public  String wxid;
	public  String sources;
	public String orderId;
	public int iMyCarCount=0;
	public boolean bSubmit=false;
	public cateListItem mItem;
	public int currentIndex=-1;
	public boolean bTab=false;
	public boolean bYisao=false;
	public boolean bPayTest=false;
	public String customertel;
	public String fullname;
	public String customerwxpic;
	public String customerPhone;
	private ActLogin.MyHandler handler=null;
	public int mainIndex=0;
	public boolean bTest=false;
	public boolean bGroupPay=false;
	public String userId="";
	public String customId="";
	public ArrayList<HomeItem> mHomeItems = new ArrayList<HomeItem>();
	/**
	 * Assigned in onCreate; every getPref and setPref wrapper uses it, so they depend on onCreate
	 * having run.
	 */
	public static SharedPreferences pref;



	public ActMain.setMyCarHandler getMyCarHandler() {
		return myCarHandler;
	}

	private ActMain.setMyCarHandler myCarHandler=null;
	private long lastMillisHttp=0;
	/**
	 * Used by ProductFragment as the key under which each product's price is looked up; it starts
	 * empty.
	 */
	public String priceagrade = "";
	public String userType = "";
	public String oldUserType = "";
   public String gcbalance = "";
   public String ecbalance = "";

	private  static  SphShopApplication mInstance;

	public ArrayList<myCartInfoItem> mCartList = new ArrayList<myCartInfoItem>();

	private static final String APP_ID = "YOUR_MIPUSH_APP_ID";
	private static final String APP_KEY = "YOUR_MIPUSH_APP_KEY";
	public String sRegId;

	@Override
	public void onCreate() {
		// MultiDex is also installed in attachBaseContext, which runs before onCreate.
		MultiDex.install(this);
		super.onCreate();
		// 注册小米推送服务
		if (shouldInit()) {
			MiPushClient.registerPush(this, APP_ID, APP_KEY);
		}

		// The instance and preferences are set only after push registration; the preference reads
		// below need pref.
		mInstance = this;
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		userId =getPrefString(Constants.PREF_USER_ID);
		customId =getPrefString(Constants.PREF_CUSTOM_ID);
		sources =getPrefString(Constants.PREF_SOURCE);
		// isEmpty covers both null and "", so a source that was never stored is kept in memory as
		// "0".
		if(TextUtils.isEmpty(sources)){
			sources ="0";
		}

	}

	public static Context getAppContext() {
		return mInstance;
	}

	/**
	 * Returns the instance stored in onCreate. If none was stored yet, it creates a plain object
	 * that has not been through onCreate, so pref-based calls on it have nothing to read.
	 */
	public static SphShopApplication getInstance() {
		if (mInstance == null) {
			mInstance = new SphShopApplication();
		}
		return mInstance;
	}

	/**
	 * The Handler belongs to the calling thread's looper; the process is killed 200 ms after the
	 * call.
	 */
	public void exit(){
		Log.i("Application", "exit application...");
		new Handler().postDelayed(new Runnable() {
			public void run() {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}, 200);

	}
	public void Logout()
	{
	}


	public String getPrefString(String key, String defaultValue) {
		return pref.getString(key, defaultValue);
	}

	/**
	 * Falls back to Constants.PREF_VALUE_DEFAULT_STRING when the key is absent.
	 */
	public String getPrefString(String key) {
		return getPrefString(key, Constants.PREF_VALUE_DEFAULT_STRING);
	}


	/**
	 * commit writes synchronously on the calling thread, as do the other setPref wrappers.
	 */
	public void setPrefString(String key, String value) {
		SharedPreferences.Editor spe = pref.edit();
		spe.putString(key, value);
		spe.commit();
	}

	public String getDeviceID()
	{
		return ((TelephonyManager)this.getSystemService(this.TELEPHONY_SERVICE)).getDeviceId();
	}

	public String getPrefStringDec(String key) {
		return getPrefString(key);
	}

	// Encryption is disabled, so nothing is ever stored here.
	public void setPrefStringEnc(String key, String value) {
		if (!"".equals(""))
			setPrefString(key, "");
	}

	public int getPrefInt(String key, int defaultValue) {
		return pref.getInt(key, defaultValue);
	}

	// Only can get :
	// Constants.PREF_VALUE_DEFAULT_INT
	public int getPrefInt(String key) {
		return getPrefInt(key, Constants.PREF_VALUE_DEFAULT_INT);
	}

	public void setPrefInt(String key, int value) {
		SharedPreferences.Editor spe = pref.edit();
		spe.putInt(key, value);
		spe.commit();
	}

	public boolean getPrefBoolean(String key, boolean defaultValue) {
		return pref.getBoolean(key, defaultValue);
	}

	// Only can get :
	// Constants.PREF_VALUE_DEFAULT_BOOL
	public boolean getPrefBoolean(String key) {
		return getPrefBoolean(key, Constants.PREF_VALUE_DEFAULT_BOOL);
	}

	public void setPrefBoolean(String key, Boolean value) {
		SharedPreferences.Editor spe = pref.edit();
		spe.putBoolean(key, value);
		spe.commit();
	}

	public long getPrefLong(String key, long defaultValue) {
		return pref.getLong(key, defaultValue);
	}

	// Only can get :
	// Constants.PREF_VALUE_DEFAULT_INT
	public long getPrefLong(String key) {
		return getPrefLong(key, Constants.PREF_VALUE_DEFAULT_INT);
	}

	public void setPrefLong(String key, long value) {
		SharedPreferences.Editor spe = pref.edit();
		spe.putLong(key, value);
		spe.commit();
	}

	/**
	 * Wi-Fi is checked first and mobile only when Wi-Fi is not connected. Any exception, such as a
	 * null NetworkInfo for a type, ends in false.
	 */
	public boolean hasNetWork()
	{
		ConnectivityManager conn = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);
		if (conn== null) return false;
		try
		{
			boolean isOK=false;
			android.net.NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			isOK = wifi.isAvailable() && wifi.isConnected();
			if(isOK) return isOK;
			android.net.NetworkInfo net = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			isOK= net.isAvailable() && net.isConnected();
			return isOK;
		}catch(Exception e){ }
		return false;
	}

	public void showDialog(final Context ctx,final String msg){
		// ctx is cast to Activity, so passing a non-activity context throws ClassCastException
		// before anything is shown.
		final Activity activity = (Activity) ctx;
		Runnable runnableShowDialog = new Runnable(){
			public void run (){
				try
				{
					// Both buttons have empty click handlers; the dialog adds no action of its
					// own.
					new DialogBasic.Builder(ctx, true).setTitle("提示").setMessage(msg).setPositiveButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {

						}
					}).setNegativeButton("取消",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		activity.runOnUiThread(runnableShowDialog);
	}

	public long getLastMillisHttp() {
		return lastMillisHttp;
	}

	public void setLastMillisHttp(long lastMillisHttp) {
		this.lastMillisHttp = lastMillisHttp;
	}

	// True only in the app's main process.
	private boolean shouldInit() {
		List<ActivityManager.RunningAppProcessInfo> processInfos = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		String mainProcessName = getPackageName();
		int myPid = android.os.Process.myPid();
		// The main process is the one whose pid matches this process and whose name equals the
		// package name.
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the external cache dir when external storage is mounted, otherwise the internal cache
	 * dir; the directory is created if it does not exist.
	 */
	public String getCachePath(Context context) {
		final File externalCacheDir = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
				context.getExternalCacheDir() : context.getCacheDir();
		if (!externalCacheDir.exists()) {
			externalCacheDir.mkdirs();
		}
		return externalCacheDir.getAbsolutePath();
	}

	public void setHandler(ActLogin.MyHandler handler) {
		this.handler = handler;
	}

	public ActLogin.MyHandler getHandler() {
		return handler;
	}

	public void setMyCarHandler(ActMain.setMyCarHandler myCarHandler) {

		this.myCarHandler = myCarHandler;
	}


	private static SharedPreferences shared;
	/**
	 * Stored in the separate APP_PREFERENCES store, not in the default preferences used by the
	 * other wrappers.
	 */
	public static  void setUserIconPath(String userIconPath){
		getShared().edit().putString("userIconPath",userIconPath).commit();
	}
	public static String getUserIcoPath(){
		return getShared().getString("userIconPath", "");
	}
	/**
	 * Opened on first use through getAppContext, so it depends on the instance stored in onCreate.
	 */
	public static SharedPreferences  getShared(){
		if(shared==null){
			shared = SphShopApplication.getAppContext().getSharedPreferences(APP_PREFERENCES, MODE_PRIVATE);
		}
		return shared;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	public static final String APP_PREFERENCES = "app_preferences";
}
