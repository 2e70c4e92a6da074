/*
 * Shows the pictures attached to one comment as grid cells, one per CommentPicItem. The
 * constructor records the index of the comment row that owns the grid. getView inflates a new
 * view_comment_pic_item cell on each call, loads the picture through Glide, and gives the cell the
 * comment row index as its view id. Picture addresses without an "http" prefix are resolved
 * against Constants.SERVER_HOST.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.CommentPicItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片的适配器
 */
@SuppressLint("InflateParams")
public class CommentGridAdapter extends BaseAdapter {
    public static final int APP_PAGE_SIZE = 8;
    private List<CommentPicItem> mList = null;
    private Context mContext = null;

    /**
     * position is the index of the comment row in the outer list, not a picture index.
     */
    public CommentGridAdapter(Context mContext, List<CommentPicItem> mList, int position) {
        super();

        this.mList = new ArrayList<CommentPicItem>();
        this.mContext = mContext;
        this.mList = mList;
        this.position = position;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Read as this.position in getView, because getView's own position parameter hides it.
     */
    int position;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // convertView is not read; each cell is inflated anew with parent used for layout
        // parameters only.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_comment_pic_item, parent, false);
        CommentPicItem item = mList.get(position);

        ImageView picView = BaseViewHolder.get(rootView, R.id.iv_pic);
        // A null entry still yields a cell, just without an image request.
        if (null != item) {

            String pic_url = item.getPric_url();
            // For example, "/c/9.jpg" becomes SERVER_HOST + "/c/9.jpg"; "http" and "https"
            // addresses are kept as they are.
            if (!pic_url.startsWith("http")) {
                pic_url = Constants.SERVER_HOST + pic_url;
            }

            Glide.with(mContext).
                    load(pic_url).
                    crossFade().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.mipmap.default_hot).
                    into(picView);

        }
        // Every cell in this grid gets the same id, the comment row index, which matches the id
        // CommentListAdapter gives the grid itself.
        rootView.setId(this.position);
        return rootView;
    }

}
