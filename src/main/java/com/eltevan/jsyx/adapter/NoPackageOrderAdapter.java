/*
 * Fills a ListView with package_order_item rows from view_no_package_item, each showing the user
 * name, a "还差N人成团" line and a round avatar. getView inflates a row only when no recycled view is
 * passed in. It keeps the looked-up child views in a ViewHolder stored as the view's tag, so
 * recycled rows skip findViewById. imageBrower starts ActImaPager for a CommentItem.
 */
package com.eltevan.jsyx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.CommentItem;
import com.eltevan.jsyx.api.vo.package_order_item;
import com.eltevan.jsyx.ui.ActImaPager;
import com.eltevan.jsyx.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Suppresses the lint warning about inflating with a null parent, which getView does.
 */
@SuppressLint("InflateParams")
public class NoPackageOrderAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<package_order_item> items;
    int index = 0;
    boolean isZhuanti;

    public NoPackageOrderAdapter(Context context, ArrayList<package_order_item> items) {
        super();
        this.items = items;
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Returns the backing list itself; callers that change it must call notifyDataSetChanged so
     * the list redraws.
     */
    public ArrayList<package_order_item> getArray() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports the same id, 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final package_order_item item = items.get(position);
        // A recycled convertView already carries its ViewHolder in the tag, which is set below on
        // first inflation.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.view_no_package_item, null);
            holder.ivConver = (CircleImageView) convertView.findViewById(R.id.profile_image);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tvMarkPrice = (TextView) convertView.findViewById(R.id.tv_selling_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null or empty names fall back to the anonymous label.
        if (TextUtils.isEmpty(item.getUser_name())) {
            holder.tvUserName.setText("匿名");
        } else {
            holder.tvUserName.setText(item.getUser_name());
        }
        
        String sdesc = "";
        // When is_groupon is "1" the count shown is always 0. Otherwise order_num is parsed as a
        // float and truncated, for example "3.7" becomes 3; an empty or null value counts as 0.
        if(TextUtils.equals(item.getIs_groupon(), "1")){
        	sdesc = String.format("还差%d人成团", 0);
        }else{
        	sdesc = String.format("还差%d人成团", (int)Utils.floatAdd(item.getOrder_num(), "0"));
        }
        holder.tvDesc.setText(sdesc);
        // The image URL goes through Utils.getImgUrl before Glide loads it into the round avatar,
        // with default_hot shown meanwhile.
        Glide.with(context).load(Utils.getImgUrl(item.getUrl())).crossFade().placeholder(R.mipmap.default_hot).into(holder.ivConver);

        return convertView;
    }

    class ViewHolder {
        TextView tvUserName; // user name
        TextView tvDesc; // desc
        TextView tvMarkPrice;
        CircleImageView ivConver;
    }

    /**
     * Packs the CommentItem under "image_url" and the position under "index" into a Bundle and
     * starts ActImaPager with it; putSerializable needs CommentItem to be Serializable.
     */
    private void imageBrower(int position, CommentItem item) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("image_url", item);
        bundle.putInt("index", position);
        Intent intent = new Intent(context, ActImaPager.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
