/*
 * Feeds the home list and also serves as the image loader for its XBanner. For items of type 1,
 * getView inflates the header layout, stores that item's ads in models, and gives them and this
 * adapter to the XBanner. loadBanner later reads picture URLs from models by position. Every other
 * type gets an empty View. Because models is a single field, it holds the ads of the banner row
 * built most recently.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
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
import com.eltevan.jsyx.api.vo.HomeItem;
import com.eltevan.jsyx.api.vo.ScrollContentItem;
import com.eltevan.jsyx.xbanner.XBanner;

import java.util.List;

public class HomeListAdapter extends BaseAdapter implements XBanner.XBannerAdapter {
    private List<HomeItem> mList;
    private Context mContext;
    ViewHolder holder = null;

    public HomeListAdapter(Context mContext, List<HomeItem> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        HomeItem item = mList.get(position);

        // only the banner row type builds its own view
        if (item.getType() == 1) {
            // Banner rows ignore convertView and inflate a fresh layout each time, so the banner
            // is always rebuilt with the current ads.
            BannerHolder bannerHolder=new BannerHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_home_headview, null, false);
            bannerHolder.xb_banner = (XBanner) convertView.findViewById(R.id.xb_banner);
            // models is assigned before the banner receives its data and this adapter, so
            // loadBanner indexes this row's ads.
            models = mList.get(position).getAds();
            bannerHolder.xb_banner.setData(mList.get(position).getAds(), null);
            bannerHolder.xb_banner.setmAdapter(this);
            bannerHolder.xb_banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, int position) {
                }
            });
        } else if (convertView == null) {
            // other row types have no layout here and show as an empty row
            convertView = new View(mContext);
        }

        return convertView;
    }

    /**
     * Shared with loadBanner, which indexes it with the banner's page position.
     */
    List<ScrollContentItem> models;

    /**
     * The view is cast to ImageView, so the banner must supply image views. For example, page 2
     * loads models.get(2).getPicture_url().
     */
    @Override
    public void loadBanner(XBanner banner, View view, int position) {
       Glide.with(mContext)
               .load(models.get(position).getPicture_url())
               .crossFade()
               .placeholder(R.mipmap.default_hot)
               .diskCacheStrategy(DiskCacheStrategy.ALL)
               .into((ImageView) view);
    }
    private class ViewHolder {
        LinearLayout llBg;
        ImageView ivWarningIcon;
        TextView tvContinueTime;
        TextView tvWarningDesc;
        TextView tvArea;
        TextView tvWarningDate;
    }

    private class BannerHolder {
     XBanner  xb_banner;
    }
}
