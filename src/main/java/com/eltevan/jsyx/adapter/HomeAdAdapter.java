/*
 * Shows a list of home-page ad images and turns a tap on an image into navigation inside the app.
 * getView loads each item's picture with Glide and stores the row position in a tag on the image.
 * The click listener reads that position back to fetch the item's pic_link. A non-empty link goes
 * to startActivity, which parses it with substring rules into a Bundle of extras and launches a
 * login, web view, topic, product detail or product search screen. One holder field is shared by
 * all getView calls and is overwritten on each bind.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;

import java.net.URLDecoder;
import java.util.List;

public class HomeAdAdapter extends BaseAdapter {
	private List<ScrollContentItem> mList;
	private Context context;
	/**
	 * Holds whichever row's holder the current getView call is binding, so it is only valid within
	 * that call.
	 */
	ViewHolder holder = null;

	public HomeAdAdapter(Context mContext, List<ScrollContentItem> mList) {
		this.mList = mList;
		this.context = mContext;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the ListView shows nothing instead of failing.
		if (mList == null) {
			return 0;
		} else
			return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList == null) {
			return null;
		} else
			return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow row order rather than item identity.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// New rows inflate the layout and attach a fresh holder as the view's tag, and recycled
		// rows get their holder back from that tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_home_ad_item, null, false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image view is looked up again on every bind, including for recycled rows.
		holder.ivHomeAd = (ImageView) convertView
				.findViewById(R.id.iv_home_ad);
		// DiskCacheStrategy.ALL keeps both the source and the resized image on disk. The
		// placeholder shows until the load finishes.
		Glide.with(context).load(mList.get(position).getPicture_url()).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_ad_pannel).into(holder.ivHomeAd);
		// The click listener reads the position back from this tag key, so the tapped view always
		// maps to the row it was last bound to.
		holder.ivHomeAd.setTag(R.id.act_apply,position);
		holder.ivHomeAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pic_link=mList.get((Integer) v.getTag(R.id.act_apply)).getPic_link();
				// A null or empty link makes the tap do nothing.
				if (!TextUtils.isEmpty(pic_link)){
					startActivity(pic_link,"");
				}
			}
		});
		return convertView;
	}

	/**
	 * Routes an ad link to a screen by substring checks tried in order, so the first match wins; a
	 * link containing both "topic_id/" and "sale_no/" opens the topic. Anything matching no branch
	 * opens the raw link in ActWebview.
	 */
	private void startActivity(String html, String name) {
		Intent intent = null;
		// Spaces are stripped before any matching, so "sale_no/ 12.html" is read as sale number
		// "12". The stripped link is also what the fallback passes on as the url.
		String html1 = html.replace(" ", "");
		Bundle bundle = new Bundle();
		// With no userId the sign-in link opens ActLogin, and otherwise it opens ActWebview. The
		// bundle is still empty at this point.
		if (html1.contains("qiandao/")) {
			if (TextUtils.isEmpty(SphShopApplication.getInstance().userId)) {
				intent = new Intent(context, ActLogin.class);
			} else {
				intent = new Intent(context, ActWebview.class);
			}
			intent.putExtras(bundle);
		} else if (html1.contains("topic_id/")) { // 生成专题
			// The offset 9 is the length of "topic_id/". Without ".html" the id runs to the end
			// of the link.
			int startIndex = html1.indexOf("topic_id/") + 9;
			int endIndex = html1.indexOf(".html");
			// Example: for "x/topic_id/15/a.html" the substring is "15/a", and the split below
			// reduces it to "15".
			String html2 = html1.substring(startIndex, endIndex < 0 ? html1.length() : endIndex);
			if (html2.contains("/")) {
				String[] str = html2.split("/");
				if (str.length > 0) {
					html2 = str[0];
				}
			}
			bundle.putString("tid", html2);
			intent = new Intent(context, ActTopic.class);
			intent.putExtras(bundle);
		} else if (html1.contains("cid/")) { // 生成专题
			// The offset 4 is the length of "cid/". The id goes under the same "tid" key and opens
			// ActTopic, just like a topic link. For example, "list/cid/7.html" gives "7".
			int startIndex = html1.indexOf("cid/") + 4;
			int endIndex = html1.indexOf(".html");
			String html2 = html1.substring(startIndex, endIndex < 0 ? html1.length() : endIndex);
			if (html2.contains("/")) {
				String[] str = html2.split("/");
				if (str.length > 0) {
					html2 = str[0];
				}
			}
			bundle.putString("tid", html2);
			intent = new Intent(context, ActTopic.class);
			intent.putExtras(bundle);
		} else if (html1.contains("sale_no/")) { // 生成商品
			// The offset 8 is the length of "sale_no/". Unlike the topic branch, nothing is cut at
			// "/", so everything up to ".html", or to the end, is the sale number.
			int startIndex = html1.indexOf("sale_no/") + 8;
			int endIndex = html1.indexOf(".html");
			String html2 = "";
			if (endIndex < 0) {
				html2 = html1.substring(startIndex, html1.length());
			} else {
				html2 = html1.substring(startIndex, endIndex);
			}
			bundle.putString("saleno", html2);
			intent = new Intent(context, ActPrdouctDetail.class);
			intent.putExtras(bundle);
		} else if (html1.contains("sale_no=")) { // 生成商品
			// Query form. For "detail?sale_no=88&from=ad" there is no ".html", so the text runs to
			// the end as "88&from=ad", and the "&" cut leaves "88".
			int startIndex = html1.indexOf("sale_no=") + 8;
			int endIndex = html1.indexOf(".html");
			String html2 = "";
			if (endIndex < 0) {
				html2 = html1.substring(startIndex, html1.length());
			} else {
				html2 = html1.substring(startIndex, endIndex);
			}
			if (html2.contains("&")) {
				String[] str = html2.split("&");
				if (str.length > 0) {
					html2 = str[0];
				}
			}
			bundle.putString("saleno", html2);
			intent = new Intent(context, ActPrdouctDetail.class);
			intent.putExtras(bundle);
		} else if (html1.contains("/keyword/")) { // 获取关键字 搜索
			int startIndex = html1.indexOf("keyword/") + 8;
			int endIndex = html1.indexOf(".html");
			String html2 = "";
			if (endIndex < 0) {
				html2 = html1.substring(startIndex, html1.length());
			} else {
				html2 = html1.substring(startIndex, endIndex);
			}
			if (html2.contains("/")) {
				String[] str = html2.split("/");
				if (str.length > 0) {
					html2 = str[0];
				}
			}
			String oderby = "";
			// If no order_by parameter is found, order_by stays empty.
			if (!TextUtils.isEmpty(html1)) {
				if (html1.contains("order_by/")) {
					// The offset 9 is the length of "order_by/". The rest of the link is taken and
					// then cut at the next "/". The path form is checked first, so when both forms
					// appear the path value wins.
					oderby = html1.substring(
							html1.indexOf("order_by/") + 9, html1.length());
					if (oderby.contains("/")) {
						String[] str = oderby.split("/");
						if (str.length > 0) {
							oderby = str[0];
						}
					}
				} else if (html1.contains("order_by=")) {
					oderby = html1.substring(
							html1.indexOf("order_by=") + 9, html1.length());
					if (oderby.contains("&")) {
						String[] str = oderby.split("&");
						if (str.length > 0) {
							oderby = str[0];
						}
					}
				} else {
					oderby = "";
				}
			}
			String cate_id = "";
			if (!TextUtils.isEmpty(html1)) {
				// In the path form, cate_id is the "/" segment after "cate_id/".
				if (html1.contains("cate_id/")) {
					cate_id = html1.substring(
							html1.indexOf("cate_id/") + 8, html1.length());
					if (cate_id.contains("/")) {
						String[] str = cate_id.split("/");
						if (str.length > 0) {
							cate_id = str[0];
						}
					}
				} else if (html1.contains("cate_id=")) {
					// In the query form, cate_id runs from after "cate_id=" up to the next "&".
					cate_id = html1.substring(
							html1.indexOf("cate_id=") + 8, html1.length());
					if (cate_id.contains("&")) {
						String[] str = cate_id.split("&");
						if (str.length > 0) {
							cate_id = str[0];
						}
					}
				}
			}
			bundle.putString("cate_id", cate_id);
			bundle.putString("order_by", oderby);
			// Only the keyword is URL-decoded, turning percent escapes and "+" into characters.
			// cate_id and order_by are passed on as they are. The one-argument decode uses the
			// platform's default encoding.
			bundle.putString("keyword", URLDecoder.decode(html2));
			intent = new Intent(context, ActSearchProduct.class);
			intent.putExtras(bundle);
		} else if (html1.contains("keyword=")) { // 获取关键字 搜索
			int startIndex = html1.indexOf("keyword=") + 8;
			int endIndex = html1.indexOf(".html");
			String html2 = "";
			if (endIndex < 0) {
				html2 = html1.substring(startIndex, html1.length());
			} else {
				html2 = html1.substring(startIndex, endIndex);
			}
			if (html2.contains("/")) {
				String[] str = html2.split("/");
				if (str.length > 0) {
					html2 = str[0];
				}
			} else if (html2.contains("&")) {
				String[] str = html2.split("&");
				if (str.length > 0) {
					html2 = str[0];
				}
			}
			String oderby = "";
			if (!TextUtils.isEmpty(html1)) {
				if (html1.contains("order_by/")) {
					oderby = html1.substring(
							html1.indexOf("order_by/") + 9, html1.length());
					if (oderby.contains("/")) {
						String[] str = oderby.split("/");
						if (str.length > 0) {
							oderby = str[0];
						}
					}
				} else if (html1.contains("order_by=")) {
					oderby = html1.substring(
							html1.indexOf("order_by=") + 9, html1.length());
					if (oderby.contains("&")) {
						String[] str = oderby.split("&");
						if (str.length > 0) {
							oderby = str[0];
						}
					}
				} else {
					oderby = "";
				}
			}
			String cate_id = "";
			if (!TextUtils.isEmpty(html1)) {
				// cate_id stays empty unless a "cate_id/" or "cate_id=" part is found.
				if (html1.contains("cate_id/")) {
					cate_id = html1.substring(
							html1.indexOf("cate_id/") + 8, html1.length());
					if (cate_id.contains("/")) {
						String[] str = cate_id.split("/");
						if (str.length > 0) {
							cate_id = str[0];
						}
					}
				} else if (html1.contains("cate_id=")) {
					cate_id = html1.substring(
							html1.indexOf("cate_id=") + 8, html1.length());
					if (cate_id.contains("&")) {
						String[] str = cate_id.split("&");
						if (str.length > 0) {
							cate_id = str[0];
						}
					}
				}
			}
			bundle.putString("cate_id", cate_id);
			bundle.putString("order_by", oderby);
			bundle.putString("keyword", URLDecoder.decode(html2));
			intent = new Intent(context, ActSearchProduct.class);
			intent.putExtras(bundle);
		} else if (html1.contains("/cate_id/")) {// 获取分类id 进入子分类 筛选
			int startIndex = html1.indexOf("cate_id/") + 8;
			int endIndex = html1.indexOf(".html");
			String html2 = "";
			if (endIndex < 0) {
				html2 = html1.substring(startIndex, html1.length());
			} else {
				html2 = html1.substring(startIndex, endIndex);
			}
			if (html2.contains("/")) {
				String[] str = html2.split("/");
				if (str.length > 0) {
					html2 = str[0];
				}
			} else if (html2.contains("&")) {
				String[] str = html2.split("&");
				if (str.length > 0) {
					html2 = str[0];
				}
			}
			String oderby = "";
			if (!TextUtils.isEmpty(html1)) {
				if (html1.contains("order_by/")) {
					oderby = html1.substring(
							html1.indexOf("order_by/") + 9, html1.length());
					if (oderby.contains("/")) {
						String[] str = oderby.split("/");
						if (str.length > 0) {
							oderby = str[0];
						}
					}
				} else if (html1.contains("order_by=")) {
					oderby = html1.substring(
							html1.indexOf("order_by=") + 9, html1.length());
					if (oderby.contains("&")) {
						String[] str = oderby.split("&");
						if (str.length > 0) {
							oderby = str[0];
						}
					}
				} else {
					oderby = "";
				}
			}
			bundle.putString("cate_id", html2);
			bundle.putString("order_by", oderby);
			intent = new Intent(context, ActSearchProduct.class);
			intent.putExtras(bundle);
		} else {
			// Any link that matches no pattern is opened as a web page, using its space-stripped
			// form.
			bundle.putString("url", html1);
			intent = new Intent(context, ActWebview.class);
			intent.putExtras(bundle);
		}
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	private class ViewHolder {
		LinearLayout llBg;
		ImageView ivHomeAd;
		TextView tvContinueTime;
		TextView tvWarningDesc;
		TextView tvArea;
		TextView tvWarningDate;
	}
}
