/*
 * Fills a grid of RushItem products for an AdapterView. It inflates view_rush_gridview_item cells,
 * reusing convertView when one is given, and looks up each child through BaseViewHolder. For every
 * item it loads the picture, sets the title, and sets a price that depends on the application's
 * current user type.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class RushGridAdapter extends BaseAdapter {
    public static final int APP_PAGE_SIZE = 8;
    private List<RushItem> mList = new ArrayList<>();
    private Context mContext = null;

    /**
     * The given list replaces the empty default list, so a null argument leaves mList null and
     * getCount throws.
     */
    public RushGridAdapter(Context context, List<RushItem> list) {
        this.mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int index) {
        return mList.get(index);
    }

    /**
     * The position doubles as the id, so ids follow list order rather than item identity.
     */
    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Passing the parent with attachToRoot false lets the cell take its layout params from
            // the grid without being added twice.
            v = inflater.inflate(R.layout.view_rush_gridview_item, parent, false);
        }

        TextView tvTitle = BaseViewHolder.get(v, R.id.tv_title);
        TextView tvPrice = BaseViewHolder.get(v, R.id.tv_price);
        TextView tvMarkPrice = BaseViewHolder.get(v, R.id.tv_original_price);
        ImageView ivPannelIcon = BaseViewHolder.get(v, R.id.iv_pannel_icon);

        RushItem item = mList.get(position);
        // A null entry is skipped, so a recycled cell keeps the image and text of whatever item it
        // showed before.
        if (item != null) {
            // Unlike the other adapters here, pic_url is loaded as given, without Utils.getImgUrl.
            // All cache layers are kept on disk.
            Glide.with(mContext)
                    .load(item.getPic_url())
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.default_hot).into(ivPannelIcon);


            if (TextUtils.equals("1002", item.getGoodstype())) {
                tvPrice.setText("积分:" + item.getMaxbonus());
                tvMarkPrice.setText("");
            } else {
                tvPrice.setText("积分:" + item.getMaxbonus() + "+ ￥"
                        + Utils.floatSubtract(item.getPrice() + "", item.getMaxbonus()));
            }
            tvPrice.setText("￥" + item.getPrice());
            // The shown price is chosen by userType: an empty value or "9999" shows sPrice, any
            // other value shows priceagrade.
            if (TextUtils.isEmpty(SphShopApplication.getInstance().userType)
                    || TextUtils.equals(SphShopApplication.getInstance().userType, "9999")) {
                tvPrice.setText("￥" + item.getsPrice());
            } else {
                tvPrice.setText("￥" + item.getPriceagrade());
            }
            tvTitle.setText(item.getTitle());
        }
        return v;
    }

}
