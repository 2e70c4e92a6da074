/*
 * Shows a web page in an in-code WebView and routes the page's shop links to native screens.
 * onCreate picks the URL from the intent extras: a missing or empty "url" extra loads the check-in
 * page and sets bQd, while any other URL gets the user id, the OS tag and the user type appended
 * as query parameters. The WebViewClient checks each link against URL markers in a fixed order,
 * pulls out an id, keyword or filter, and starts the matching activity with those values in a
 * Bundle. Links that match no marker fall through to the WebView. The WebChromeClient turns
 * JavaScript alert and confirm calls into native dialogs.
 */
package com.eltevan.jsyx.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.pintuanItem;
import com.eltevan.jsyx.utils.Log;

import java.net.URLDecoder;

public class ActWebview extends ActBase {
	
	/**
	 * Built in onCreate rather than inflated from the layout, then added to llWeb before the first
	 * load.
	 */
	WebView wvContents;
	/**
	 * Container from act_webview that hosts the WebView; it is filled in code so the WebView can
	 * be sized to fill it.
	 */
	LinearLayout llWeb;
	/**
	 * True only when onCreate chose the check-in page; shouldOverrideUrlLoading then blocks every
	 * navigation from that page.
	 */
	boolean bQd = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.act_webview); 
		 
		 String url = null;
         Bundle extras = getIntent().getExtras();
         if(extras != null){
        	 url = extras.getString("url");	
        	 if(TextUtils.isEmpty(url)){
        		 // The check-in page always carries the user id in its query, so that page knows
        		 // which user is signing in.
        		 url = com.eltevan.jsyx.Constants.SERVER_URL+"qiandao/index.html?debug=true&userid="+SphShopApplication.getInstance().userId;
        		 bQd = true;
        		 this.initTitle("签到", this, false);
        	 }else{
        		 
        		 // Picks the separator so the extra parameters stay valid: "a.html" becomes
        		 // "a.html?userid=…", and "a.html?x=1" becomes "a.html?x=1&userid=…".
        		 if(!url.contains("?"))
        		 {
        			 url = url + "?userid="+SphShopApplication.getInstance().userId+"&sytemos=android&usertype="+SphShopApplication.getInstance().userType;
        		 }
        		 else
        		 {
        			 url = url + "&userid="+SphShopApplication.getInstance().userId+"&sytemos=android&usertype="+SphShopApplication.getInstance().userType;
        		 }
        		 String title = extras.getString("title");
        		 // Falls back to a fixed title when the caller supplied none, so the title bar is
        		 // never blank for activity pages.
        		 if(TextUtils.isEmpty(title)){
        			 title = "活动";
        		 }
        		 this.initTitle(title, this, false);
        	 }
         }
  
         llWeb = (LinearLayout)findViewById(R.id.ll_web);
         
         // Fills the parent both ways so the page takes the whole ll_web area.
         wvContents = new WebView(this);
         wvContents.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
         
         WebSettings webSettings = wvContents.getSettings();
  
         // Pages may run JavaScript but cannot read local files, use location or save form data.
         // With LOAD_NO_CACHE and the app cache off, every load goes to the network.
         webSettings.setLoadWithOverviewMode(true);
         webSettings.setAllowFileAccess(false);    
 		 webSettings.setGeolocationEnabled(false);     
 		 webSettings.setSaveFormData(false);   
 		 webSettings.setSupportZoom(false);
         webSettings.setJavaScriptEnabled(true);
         webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
         webSettings.setAppCacheEnabled(false);
         
         
         wvContents.setWebChromeClient(new WebChromeClient() {
	            public void onReceivedTitle(WebView view, String title) {
	                super.onReceivedTitle(view, title);
	            }
	            @Override
	            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
	            	// The alert is confirmed at once rather than from the button, so page script
	            	// carries on without waiting. Tapping OK later reloads the page.
	            	Log.d("onJsAlert","onJsAlert:"+message);;                
	                new AlertDialog.Builder(ActWebview.this).setTitle("提示").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                
	                public void onClick(DialogInterface dialog, int which) {
	                	view.reload();
	                }
	                }).create().show();
	                result.confirm();
	                // Returning true tells the WebView this handler has dealt with the alert, so
	                // it shows no dialog of its own.
	                return true;
	            }
	            @Override
	            public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
	            	Log.d("onJsAlert","onJsConfirm:"+message);
	                // The dialog cannot be dismissed, so the script's confirm() gets exactly one
	                // answer: true from OK through confirm() or false from Cancel through
	                // cancel().
	                new AlertDialog.Builder(ActWebview.this).setTitle("Confirm").setMessage(message).setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	result.confirm();
	                }
	                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	result.cancel();
	                }
	                }).setCancelable(false).create().show();
	                return true;
	            }
	            @Override
	            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result) {
	            	// No prompt dialog is shown here. The result is confirmed before the call goes
	            	// to the default handler, with the message also passed in the default-value
	            	// slot.
	            	Log.d("onJsPrompt","onJsPrompt:"+message);
	                result.confirm();
	                return super.onJsPrompt(view, url, message, message, result);
	            }
	        });
         
         wvContents.setWebViewClient(new WebViewClient(){

				// Routes known in-app links to native screens; any other URL loads in the WebView.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// In check-in mode every link is swallowed: returning true stops the WebView
					// from loading it, and no native screen is opened.
					if(bQd){
						return true;
					}
		       		Intent intent = null;
		       		Bundle bundle = new Bundle();
		       		String originalUrl = url;
		       		// Spaces are removed before matching so the markers and ids below are found
		       		// even in padded links. originalUrl keeps the unmodified text for screens that
		       		// need the full link.
		       		url = url.replace(" ", "");
		       		String sn = null;
		       		
		       		// Branch order matters: a URL holding several markers is handled by the first
		       		// match. For example, a keyword link that also has cate_id/ goes to the
		       		// keyword branch, not the category branch.
		       		if(url.contains("qiandao/"))
       				{
       					int endIndex = url.indexOf(".html");
       					sn = url.substring(url.indexOf("qiandao/")+8, endIndex<0 ? url.length() : endIndex);
		       			if(sn.contains("/"))
	       				{
		       				String[] params = sn.split("/");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
		       			// Opening ActWebview with an empty "url" makes its onCreate load the
		       			// check-in page. Users with no id are sent to ActLogin first.
		       			bundle.putString("url", "");//空网址即签到页
        		   		if(TextUtils.isEmpty(SphShopApplication.getInstance().userId)){
        		   			intent = new Intent(ActWebview.this, ActLogin.class);
        		   		}else{
        		   			intent = new Intent(ActWebview.this, ActWebview.class);
        		   		}
        		   		intent.putExtras(bundle);
       				}
       				else if(url.contains("topic_id"))
       				{
       					// Skipping the length of "topic_id/" (9) also works for "topic_id=", since
       					// both separators are one character. "t/topic_id/42.html" gives "42", and
       					// "t?topic_id=42&y=1" gives "42&y=1", which the & split trims to "42".
       					int startIndex = url.indexOf("topic_id")+"topic_id/".length();//topic_id/ 或 topic_id=
       					int endIndex = url.indexOf(".html", startIndex);
       					sn = url.substring(startIndex, endIndex<0 ? url.length() : endIndex);
		       			if(sn.contains("/"))
	       				{
		       				String[] params = sn.split("/");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
	       				else if(sn.contains("&"))
	       				{
		       				String[] params = sn.split("&");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
       					bundle.putString("tid", sn);
       					// ActTopic receives both the extracted id and the full original link.
       					bundle.putString("url", originalUrl);
        		   		
        		   		intent = new Intent(ActWebview.this,ActTopic.class);
        		   		intent.putExtras(bundle);
       				}
       				else if(url.contains("cid/"))
        			{
       					// The value runs from just after "cid/" to ".html" or the end, then is cut
       					// at the first slash: "list/cid/15/p/2.html" gives "15/p/2" and then "15".
       					int startIndex = url.indexOf("cid/");
       					int endIndex = url.indexOf(".html", startIndex);
       					if (endIndex < 0)
       					{
       						sn = url.substring(startIndex + "cid/".length(),
       								url.length());
       					} else
       					{
       						sn = url.substring(startIndex + "cid/".length(), endIndex);
       					}
		       			if(sn.contains("/"))
	       				{
		       				String[] params = sn.split("/");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
       					bundle.putString("tid", sn);
        			
	        		   	intent = new Intent(ActWebview.this,ActTopic.class);
	        		   	intent.putExtras(bundle);
       				}
       				else if(url.contains("/sale_no/"))
       				{
       					// Path form of the product link: "x/sale_no/A100.html" gives "A100".
       					// Unlike the query form below, this value is not trimmed at & or /.
       					int startIndex = url.indexOf("/sale_no/");
       					int endIndex = url.indexOf(".html", startIndex);
       					if(endIndex<0){
       						sn = url.substring(startIndex+"/sale_no/".length(),url.length());
       					}else{
       						sn = url.substring(startIndex+"/sale_no/".length(),endIndex);
       					}
        			
       					// This branch sets no extras on the intent itself; the shared putExtras
       					// call after the branches attaches the bundle.
       					bundle.putString("saleno", sn);
        		   		intent = new Intent(ActWebview.this, ActPrdouctDetail.class);
       				}
       				else if(url.contains("sale_no="))
       				{
       					// Query form of the product link: "d?sale_no=A100&from=x" has no ".html",
       					// so the value is "A100&from=x", cut at & to "A100".
       					int startIndex = url.indexOf("sale_no=");
       					int endIndex = url.indexOf(".html", startIndex);
       					if(endIndex<0){
       						sn = url.substring(startIndex+"sale_no=".length(),url.length());
       					}else{
       						sn = url.substring(startIndex+"sale_no=".length(),endIndex);
       					}
        			
       					if(sn.contains("&"))
       					{
       						String[] params = sn.split("&");
       						if(params.length>0)
       						{
       							sn = params[0];
       						}
       					}
       					
       					bundle.putString("saleno", sn);
        		   		intent = new Intent(ActWebview.this, ActPrdouctDetail.class);
       				}
       				else if(url.contains("/pintuan/"))
       				{
       					int startIndex = url.indexOf("/pintuan/");
       					int endIndex = url.indexOf(".html", startIndex);
       					if(endIndex<0){
       						sn = url.substring(startIndex+"/pintuan/".length(),url.length());
       					}else{
       						sn = url.substring(startIndex+"/pintuan/".length(),endIndex);
       					}
        			
       					// The group-buy screen takes a serialized pintuanItem under "pintuan", and
       					// only its id is set here.
       					pintuanItem item = new pintuanItem();
	        			item.setId(sn);
	        			bundle.putSerializable("pintuan", item);
        		   		intent = new Intent(ActWebview.this, ActGropDetail.class);
       				}
       				else if(url.contains("pintuan="))
       				{
       					// Same as the path form above, but the value is also cut at the first &:
       					// "g?pintuan=7&s=1" gives "7".
       					int startIndex = url.indexOf("pintuan=");
       					int endIndex = url.indexOf(".html", startIndex);
       					if(endIndex<0){
       						sn = url.substring(startIndex+"pintuan=".length(),url.length());
       					}else{
       						sn = url.substring(startIndex+"pintuan=".length(),endIndex);
       					}
        			
       					if(sn.contains("&"))
       					{
       						String[] params = sn.split("&");
       						if(params.length>0)
       						{
       							sn = params[0];
       						}
       					}
       					pintuanItem item = new pintuanItem();
	        			item.setId(sn);
	        			bundle.putSerializable("pintuan", item);
        		   		intent = new Intent(ActWebview.this, ActGropDetail.class);
       				}
       				else if(url.contains("/keyword/"))
        			{
        				// The search starts at "keyword/" without the leading slash, which the
        				// branch test just guaranteed. The value is cut at ".html" and then at the
        				// first slash.
        				int startIndex = url.indexOf("keyword/");
        				int endIndex = url.indexOf(".html", startIndex);
        				
        				if(endIndex<0){
        					sn = url.substring(startIndex+"keyword/".length(),url.length());
        				}else{
        					sn = url.substring(startIndex+"keyword/".length(),endIndex);
        				}
        					
       					if(sn.contains("/"))
	       				{
		       				String[] params = sn.split("/");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
        				// order_by and cate_id may sit anywhere in the link, in path or query
        				// form. Each is read on its own and left empty when absent.
        				String orderby = "";
        				String cateId = "";
        				if(!TextUtils.isEmpty(url))
        				{
        					if(url.contains("order_by/"))
        					{
        						// Both "order_by/" and "order_by=" are 9 characters long, so the
        						// same offset works for either form. The value runs to the end of
        						// the URL and is cut at the first separator:
        						// "order_by/price/cate_id/3" gives "price".
        						orderby = url.substring(url.indexOf("order_by/")+9, url.length());
        						if(orderby.contains("/"))
        						{
        						String[] params = orderby.split("/");
        							if(params.length>0)
        							{
        								orderby = params[0];
        							}
        						}
        					}else if(url.contains("order_by="))
        					{
        						orderby = url.substring(url.indexOf("order_by=")+9, url.length());
        						if(orderby.contains("&"))
        						{
        						String[] params = orderby.split("&");
        							if(params.length>0)
        							{
        								orderby = params[0];
        							}
        						}
        					}else{
        						orderby = "";
        					}
        				}            			
        				
        				if(!TextUtils.isEmpty(url))
        				{
        					if(url.contains("cate_id/"))
        					{
        						// Both "cate_id/" and "cate_id=" are 8 characters long. The rest
        						// of the URL is cut at the first slash or &, as for order_by.
        						cateId = url.substring(url.indexOf("cate_id/")+8, url.length());
        						if(cateId.contains("/"))
        						{
        						String[] params = cateId.split("/");
        							if(params.length>0)
        							{
        								cateId = params[0];
        							}
        						}
        					}else if(url.contains("cate_id="))
        					{
        						cateId = url.substring(url.indexOf("cate_id=")+8, url.length());
        						if(cateId.contains("&"))
        						{
        						String[] params = cateId.split("&");
        							if(params.length>0)
        							{
        								cateId = params[0];
        							}
        						}
        					}else{
        						cateId = "";
        					}
        				}            			
						
       					bundle.putString("cate_id", cateId);
       					bundle.putString("order_by", orderby);
                   		// The keyword is URL-decoded so percent- and plus-encoded search text
                   		// reaches the search screen as readable text; cate_id and order_by are
                   		// passed as extracted.
                   		bundle.putString("keyword", URLDecoder.decode(sn));
        		   		intent = new Intent(ActWebview.this, ActSearchProduct.class);
	        		}
       				else if(url.contains("keyword="))
        			{
        				// The query form is trimmed at the first slash or, failing that, at the
        				// first &: "s?keyword=tea&cate_id=3" gives "tea".
        				int startIndex = url.indexOf("keyword=");
        				int endIndex = url.indexOf(".html", startIndex);
        				
        				if(endIndex<0){
        					sn = url.substring(startIndex+"keyword=".length(),url.length());
        				}else{
        					sn = url.substring(startIndex+"keyword=".length(),endIndex);
        				}
        					
       					if(sn.contains("/"))
	       				{
		       				String[] params = sn.split("/");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
	       				else if(sn.contains("&"))
	       				{
		       				String[] params = sn.split("&");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
       					String orderby = "";
        				String cateId = "";
        				if(!TextUtils.isEmpty(url))
        				{
        					if(url.contains("order_by/"))
        					{
        						orderby = url.substring(url.indexOf("order_by/")+9, url.length());
        						if(orderby.contains("/"))
        						{
        						String[] params = orderby.split("/");
        							if(params.length>0)
        							{
        								orderby = params[0];
        							}
        						}
        					}else if(url.contains("order_by="))
        					{
        						orderby = url.substring(url.indexOf("order_by=")+9, url.length());
        						if(orderby.contains("&"))
        						{
        						String[] params = orderby.split("&");
        							if(params.length>0)
        							{
        								orderby = params[0];
        							}
        						}
        					}else{
        						orderby = "";
        					}
        				}            			
        				
        				if(!TextUtils.isEmpty(url))
        				{
        					if(url.contains("cate_id/"))
        					{
        						cateId = url.substring(url.indexOf("cate_id/")+8, url.length());
        						if(cateId.contains("/"))
        						{
        						String[] params = cateId.split("/");
        							if(params.length>0)
        							{
        								cateId = params[0];
        							}
        						}
        					}else if(url.contains("cate_id="))
        					{
        						cateId = url.substring(url.indexOf("cate_id=")+8, url.length());
        						if(cateId.contains("&"))
        						{
        						String[] params = cateId.split("&");
        							if(params.length>0)
        							{
        								cateId = params[0];
        							}
        						}
        					}
        				}else{
        					cateId = "";
        				}           			
						
       					bundle.putString("cate_id", cateId);
       					bundle.putString("order_by", orderby);
                   		bundle.putString("keyword", URLDecoder.decode(sn));
        		   		intent = new Intent(ActWebview.this, ActSearchProduct.class);
	        		   	intent.putExtras(bundle);
	        		}
       				else if(url.contains("/cate_id/"))
        			{
        				// Reached only when no keyword marker is present, so this is a category
        				// listing. The category id comes from the path, cut at the first slash or
        				// &.
        				int startIndex = url.indexOf("cate_id/");
        				int endIndex = url.indexOf(".html", startIndex);
        				
        				if(endIndex<0){
        					sn = url.substring(startIndex+"cate_id/".length(),url.length());
        				}else{
        					sn = url.substring(startIndex+"cate_id/".length(),endIndex);
        				}
        				
       					if(sn.contains("/"))
	       				{
		       				String[] params = sn.split("/");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
	       				else if(sn.contains("&"))
	       				{
		       				String[] params = sn.split("&");
		       				if(params.length>0)
		       				{
		       					sn = params[0];
		       				}
	       				}
        				String orderby = "";
        				if(!TextUtils.isEmpty(url))
        				{
        					if(url.contains("order_by/"))
        					{
        						orderby = url.substring(url.indexOf("order_by/")+9, url.length());
        						if(orderby.contains("/"))
        						{
        						String[] params = orderby.split("/");
        							if(params.length>0)
        							{
        								orderby = params[0];
        							}
        						}
        					}else if(url.contains("order_by="))
        					{
        						orderby = url.substring(url.indexOf("order_by=")+9, url.length());
        						if(orderby.contains("&"))
        						{
        						String[] params = orderby.split("&");
        							if(params.length>0)
        							{
        								orderby = params[0];
        							}
        						}
        					}
        				}else{
        					orderby = "";
        				}
						
       					// Here the extracted value is the category itself, and no keyword extra is
       					// set, unlike the search branches.
       					bundle.putString("cate_id", sn);
       					bundle.putString("order_by", orderby);
        		   		intent = new Intent(ActWebview.this, ActSearchProduct.class);
	        		   	intent.putExtras(bundle);
	        		}
       				else if(url.contains("http://saleno"))
       				{
       					sn = url.replace("http://saleno=", "");
       					sn = sn.replace("http://saleno%3D", "");
       					bundle.putString("saleno", sn.replace("/", ""));
       					intent = new Intent(ActWebview.this, ActPrdouctDetail.class);
        		   		intent.putExtras(bundle);
					    startActivity(intent);
					    return true;
       				}
			    	else if(url.contains("/sph_login/")||url.contains("sph_login="))
			    	{
			    		// Login and register links both open ActLogin with an empty bundle, so
			    		// that screen cannot tell which link was tapped.
			    		intent = new Intent(ActWebview.this,ActLogin.class);
			    	}
				    else if(url.contains("/sph_reg/")||url.contains("sph_reg="))
				    {
			    		intent = new Intent(ActWebview.this,ActLogin.class);
					}
					else
					{
						if(!TextUtils.isEmpty(url))
						{
						if(!url.contains("?"))
						{
							url = url +"?userid="+SphShopApplication.getInstance().userId+"&sytemos=android";
						}
						else
						{
							url = url +"&userid="+SphShopApplication.getInstance().userId +"&sytemos=android";
						}
						}
						// Returning false lets the WebView load any link that matched no marker,
						// so ordinary pages stay in this screen.
						return false;
					}
		       		// Attaches the bundle to whichever intent a branch built, covering branches
		       		// that set no extras themselves. Putting the same bundle twice only rewrites
		       		// the same keys.
		       		if(intent!=null){
		       			intent.putExtras(bundle);
		       			startActivity(intent);
		       		}
					// Returning true keeps the WebView on the current page, since a native screen
					// now handles the link.
					return true;
					
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Clearing the cache after each load, together with LOAD_NO_CACHE, means a
					// returning user never sees a stored copy of a page.
					view.clearCache(true);
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
				}
              
            
             
         });
         // Both clients are attached before the view is added and loaded, so dialogs and link
         // clicks from the first page already go through them.
         llWeb.addView(wvContents);
         wvContents.loadUrl(url);
	     
	}
	
	

}
