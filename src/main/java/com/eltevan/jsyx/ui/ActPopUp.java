/*
 * Shows a web page in a popup Activity, using the welcomeItem passed under the "item" extra.
 * onCreate builds a WebView in code, sets its settings and two clients, adds the user's id and
 * type to the item's URL as query parameters, and loads that URL. When the page tries to follow a
 * link, the popup ends: a URL containing "close" just finishes, and any other URL goes to
 * Utils.startActivity first. JavaScript alert and confirm calls appear as native dialogs, and
 * tapping the outer ll_main view also closes the Activity.
 */
package com.eltevan.jsyx.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.welcomeItem;
import com.eltevan.jsyx.utils.Log;
import com.eltevan.jsyx.utils.Utils;

public class ActPopUp extends Activity {

    ImageView ivClolse;
    ImageView ivContants;
    welcomeItem mItem;
    WebView wvContents;
    LinearLayout llMain;
    LinearLayout llWeb;
    View vMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_popup);
        // The launching intent must carry a welcomeItem under "item", because its URL is read
        // further down to build the page address.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            mItem = (welcomeItem)bundle.getSerializable("item");
        }
        vMain = (View)findViewById(R.id.ll_main);
        llWeb = (LinearLayout)findViewById(R.id.ll_web);
        // The WebView is created in code, not taken from the layout. It becomes visible only once
        // it is added to ll_web, after both clients are set.
        wvContents = new WebView(this);
        wvContents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        wvContents.setPadding(0, 0, 0, 200);
        WebSettings settings = wvContents.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        wvContents.setBackgroundColor(2);
        settings.setGeolocationEnabled(false);
        settings.setSaveFormData(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        // JavaScript is on for the page. LOAD_NO_CACHE, the disabled app cache and the clearCache
        // call in onPageFinished keep each load from reusing stored content.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        wvContents.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, final String message,
                                     final JsResult result) {
                Log.d("onJsAlert","onJsAlert:"+message);
                AlertDialog.Builder builder = new AlertDialog.Builder(ActPopUp.this)
                        .setTitle("提示")
                        .setMessage(message)
                        // 弹窗的“确定”按钮
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Pressing OK reloads the page. By then the alert has already been
                                // answered by result.confirm below.
                                view.reload();
                            }
                        });
                builder.create().show();
                // Confirming at once lets the page's script go on without waiting for the dialog.
                // Returning true stops the WebView from showing its own alert.
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                Log.d("onJsAlert","onJsConfirm:"+message);
                // setCancelable(false) means the dialog can only be left by OK or Cancel, so the
                // JsResult is always answered one way or the other.
                AlertDialog alertDialog = new AlertDialog.Builder(ActPopUp.this)
                        .setTitle("Confirm")
                        .setMessage(message)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        })
                        .setCancelable(false)
                        .create();
                alertDialog.show();
                // The page waits for the user's answer: OK confirms, Cancel declines.
                return true;

            }

            /**
             * Js 输入框
             */
            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                Log.d("onJsPrompt","onJsPrompt:"+message);
                // No dialog is shown for a prompt: the result is confirmed at once, before the
                // default handling runs.
                result.confirm();
                return super.onJsPrompt(view, url, message, message, result);
            }
        });

        wvContents.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation the page starts ends up here, and returning true stops the
                // WebView from loading it. A URL containing "close" anywhere, even inside a query
                // value, just finishes the popup.
                if (url.contains("close")){
                    finish();
                }else{
                    // Other URLs go to Utils.startActivity with this Activity and an empty string,
                    // and then the popup finishes.
                    Utils.startActivity(ActPopUp.this,url,"");
                    finish();
                }
                return true;
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.clearCache(true);
            }
            // Load errors are ignored, because the method is empty and does not call super.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }
        });
        llWeb.addView(wvContents);
        String aUrl = mItem.getUrl();
        if (!aUrl.contains("?")){
            aUrl = aUrl + "?userid=" +SphShopApplication.getInstance().userId
                    +"&usertype="+SphShopApplication.getInstance().userType;
        }else{
            aUrl = aUrl + "&userid=" +SphShopApplication.getInstance().userId
                    +"&usertype="+SphShopApplication.getInstance().userType;
        }
        wvContents.loadUrl(aUrl);
        ivContants = (ImageView)findViewById(R.id.iv_contants);
        // A tap on the ll_main view around the page closes the popup.
        vMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
