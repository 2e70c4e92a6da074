/*
 * Shows product comments in a list; each row has an avatar, a user name, the text, a formatted
 * time and an optional grid of attached pictures. Row views are reused through their tag, and each
 * bind sets every field again, including clearing the avatar for anonymous comments. When a
 * comment has pictures, the row's grid gets a fresh CommentGridAdapter. Tapping a picture opens
 * ActImaPager with the whole comment and the tapped picture's index.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.CommentItem;
import com.eltevan.jsyx.ctrl.MyGridView;
import com.eltevan.jsyx.ui.ActImaPager;
import com.eltevan.jsyx.utils.TimeUtil;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class CommentListAdapter extends BaseAdapter {
    int index = 0;
    ArrayList<CommentItem> items;// 评论数据
    Context context;

    LayoutInflater li;
    boolean isZhuanti;

    /**
     * The list is kept by reference; getArray hands the same list back so that callers can append
     * to it and then notify.
     */
    public CommentListAdapter(Context context, ArrayList<CommentItem> items) {
        this.items = items;
        this.context = context;
        li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ArrayList<CommentItem> getArray() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {

        ViewHolder holder = null;
        final CommentItem item = items.get(position);
        // A row is inflated and its views looked up only when no view is supplied for reuse; the
        // holder is kept as the tag for later calls.
        if (converView == null) {
            holder = new ViewHolder();
            converView = li.inflate(R.layout.view_comment_item, null);
            holder.ivConver = (ImageView) converView.findViewById(R.id.user_conver);
            holder.tvUserName = (TextView) converView.findViewById(R.id.tv_user_name);
            holder.tvContent = (TextView) converView.findViewById(R.id.tv_content);
            holder.tvTime = (TextView) converView.findViewById(R.id.tv_time);
            holder.mgvGrid = (MyGridView) converView.findViewById(R.id.mgv_grid);

            converView.setTag(holder);

        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Anonymous comments ("1") show the default icon as a background; the Glide request and
        // image of an earlier non-anonymous bind of this recycled view are cleared.
        if (TextUtils.equals(item.getAnon(), "1")) {
            Glide.clear(holder.ivConver);
            holder.ivConver.setImageDrawable(null);
            holder.ivConver.setBackgroundResource(R.mipmap.default_my_icon);
            holder.tvUserName.setText("匿名");
        } else {
            // Non-anonymous comments load the avatar from img_url, showing default_hot until it
            // arrives.
            Glide.with(context).
                    load(item.getImg_url()).
                    crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.mipmap.default_hot).
                    into(holder.ivConver);
            holder.tvUserName.setText(item.getUser_name());
        }
        holder.tvContent.setText(item.getComment());
        // create_time must be a decimal number string; Long.parseLong throws NumberFormatException
        // for anything else, including null.
        holder.tvTime.setText(TimeUtil.getYYYYMMDDHHMMSS(Long.parseLong(item.getCreate_time())));

        // Both a null list and an empty list hide the grid, so a reused row does not show the
        // pictures of an earlier comment.
        if ((null != item.getCommentItems()) && (item.getCommentItems().size() > 0)) {
            holder.mgvGrid.setVisibility(View.VISIBLE);
            // The grid's id is set to this row's position, the same value CommentGridAdapter gives
            // each of its cells.
            holder.mgvGrid.setId(position);
            // A new grid adapter is built on every bind of a row that has pictures, replacing the
            // one left on a reused row.
            final CommentGridAdapter adapter = new CommentGridAdapter(context, item.getCommentItems(), position);
            holder.mgvGrid.setAdapter(adapter);
            holder.mgvGrid.setTag(item);
            holder.mgvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    view.getId();
                    imageBrower(position, item);
                }
            });
        } else {
            holder.mgvGrid.setVisibility(View.GONE);
        }

        return converView;
    }

    /**
     * Caches the five views of a comment row so that reused rows skip findViewById.
     */
    class ViewHolder {
        ImageView ivConver;
        TextView tvUserName;
        TextView tvContent;
        TextView tvTime;
        /**
         * 评论图片
         */
        MyGridView mgvGrid;
    }

    /**
     * The whole CommentItem goes in as a Serializable under "image_url", with the picture index
     * under "index"; the context must be able to start activities, such as an Activity.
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
