/*
 * Shows a list of SytleItem entries as tag views, each displaying either a colour name or a style
 * name depending on the type passed with the data. The first tag is shown as selected, and tags
 * whose available quantity is zero or less are disabled. Data enters only through onlyAddAll or
 * clearAndAddAll, and both of these notify the adapter.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.SytleItem;
import com.eltevan.jsyx.ctrl.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements
        OnInitSelectedPosition {

    /**
     * The list is final and private; it changes only through the add and clear methods below.
     */
    private final List<SytleItem> mDataList;

    private final Context mContext;
    /**
     * 0 makes tags show colour names; any other value makes them show style names. Set on every
     * add.
     */
    int type = 0;

    public TagAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<SytleItem>();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new tag view is inflated on each call and convertView is ignored, so selected and
        // enabled states never carry over from another tag.
        View tagView = LayoutInflater.from(mContext).inflate(R.layout.tag_item,
                null);
        TextView tvTag = (TextView) tagView.findViewById(R.id.tv_tag);

        SytleItem item = mDataList.get(position);

        // 颜色有标签
        if (type == 0) {
            if (position == 0) {
                tagView.setSelected(true);
            }
            tvTag.setText(item.getColornm());
        } else {
            if (position == 0) {
                tagView.setSelected(true);
            }
            tvTag.setText(item.getStylenm());
        }

        // availableqty must be a decimal integer string; a null or non-numeric value makes
        // parseInt throw NumberFormatException.
        if (Integer.parseInt(item.getAvailableqty()) <= 0) {
            tvTag.setEnabled(false);
        }

        if (Integer.parseInt(item.getAvailableqty()) <= 0) {
            tagView.setEnabled(false);
        }
        return tagView;
    }

    /**
     * Appends to the current list and replaces the display type, so all tags, old and new, are
     * then shown with the new type.
     */
    public void onlyAddAll(List<SytleItem> datas, int type) {

        this.type = type;

        mDataList.addAll(datas);

        notifyDataSetChanged();
    }

    public void clearAndAddAll(List<SytleItem> datas, int type) {

        mDataList.clear();
        onlyAddAll(datas, type);
    }

    /**
     * Unlike the add methods, this does not call notifyDataSetChanged, so views keep the old tags
     * until the caller notifies.
     */
    public void clearAll() {
        mDataList.clear();
    }

    /**
     * Both selection hooks return false for every position; the first tag is highlighted only by
     * getView.
     */
    @Override
    public boolean setSelectedPosition(int position) {
        return false;
    }

    @Override
    public boolean isSelectedPosition(int position) {
        return false;
    }

}
