/*
 * Shows each GroupListItem as a row of view_group_list_item with a picture, title, sale name,
 * price and a two-line label in tvDesc. The label and its background come from erp_num,
 * package_count, is_limit, toured_num and groupon_num. The picture URL is the ad picture or
 * pic_url, prefixed with the server host when relative. A row click calls onItemClickListener with
 * the position and item captured when the row was bound.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.GroupListItem;

import java.util.ArrayList;

public class GroupRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                  context;
    private ArrayList<GroupListItem> results;

    /**
     * bind attaches the row click only when this is non-null, so it must be set before rows are
     * bound.
     */
    OnItemClickListener onItemClickListener;

    public ArrayList<GroupListItem> getResults() {
        return results;
    }

    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GroupRecycleItemAdapter(Context context, ArrayList<GroupListItem> results) {
        this.context = context;
        this.results = results;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, GroupListItem data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_group_list_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder)holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout  llPintuan;
        ImageView     ivPannelIcon;
        TextView tvDesc;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tv_price;
        TextView tv_selling_price;

        public ItemViewHolder(View view) {
            super(view);
            llPintuan = (LinearLayout)view.findViewById(R.id.ll_pintuan);
            ivPannelIcon = (ImageView)view.findViewById(R.id.iv_pannel_icon);

            tvDesc = (TextView)view.findViewById(R.id.tv_ing);
            tvTitle = (TextView)view.findViewById(R.id.tv_title);
            tvSubTitle = (TextView)view.findViewById(R.id.tv_sub_title);
            tv_price = (TextView)view.findViewById(R.id.tv_price);
            tv_selling_price = (TextView)view.findViewById(R.id.tv_selling_price);
        }
    }

    private void bind(ItemViewHolder holder, final int position) {
        final GroupListItem item = results.get(position);
        String url = item.getPic_url_ad();
        // The ad picture is preferred, with a fallback to pic_url when the ad picture is empty;
        // with neither, the picture stays empty.
        if (TextUtils.isEmpty(url)){
            url = item.getPic_url();
        }
        if (url != null && !url.startsWith("http://")) {
            url = Constants.SERVER_HOST + url;
        }

        holder.tvDesc.setBackgroundColor(Color.parseColor("#e4393c"));
        // An erp_num of 0 or less shows the full label but keeps the red background.
        if (Float.parseFloat(item.getErp_num())<=0){
            holder.tvDesc.setText("拼团\n已满");
        }else{

            // package_count is a list and only its first entry is used; a null list or an empty
            // first entry counts as "0".
            String packageCount = "0";
            if (item.getPackage_count()!=null) {
                packageCount = item.getPackage_count().get(0);
            }
            if (TextUtils.isEmpty(packageCount)){
                packageCount = "0";
            }

            // Only the full branches set the grey shape; the red background is set back above.
            if (Float.parseFloat(packageCount)>Float.parseFloat(item.getErp_num())){
                holder.tvDesc.setText("拼团\n已满");
                holder.tvDesc.setBackgroundResource(R.drawable.shape_g);
            }else{

                // An is_limit of 0 or less always shows "正在\n开团". With is_limit 2: toured_num 1
                // gives "立即\n参团", toured_num 3 gives full; toured_num 0 falls through to
                // groupon_num, where 3 gives full and 2 gives "正在\n开团".
                if (Float.parseFloat(item.getIs_limit())>0){
                    // A toured_num above 0 and within the limit shows "立即参团"; above the limit the
                    // check below shows the group as full.
                    if (Float.parseFloat(item.getToured_num())>0 && Float.parseFloat(item.getToured_num())<=Float.parseFloat(item.getIs_limit())){
                        holder.tvDesc.setText("立即\n参团");
                    }else {
                        if (Float.parseFloat(item.getToured_num())>Float.parseFloat(item.getIs_limit())){
                            holder.tvDesc.setText("拼团\n已满");
                            holder.tvDesc.setBackgroundResource(R.drawable.shape_g);
                        }else{
                            if(Float.parseFloat(item.getGroupon_num())>Float.parseFloat(item.getIs_limit())){
                                holder.tvDesc.setText("拼团\n已满");
                                holder.tvDesc.setBackgroundResource(R.drawable.shape_g);
                            }else{
                                holder.tvDesc.setText("正在\n开团");
                            }
                        }

                    }
                }else{
                    holder.tvDesc.setText("正在\n开团");
                }
            }
        }



        holder.tvTitle.setText(item.getPackage_name());
        // getInfo must return non-null here and again for the selling price.
        holder.tvSubTitle.setText(item.getInfo().getSale_name());
        // The price is set only when a price exists; otherwise it is left empty.
        holder.tv_price.setText("");
        if (item.getPackage_price().size()>0)
        holder.tv_price.setText("￥" + item.getPackage_price().get(0));
        holder.tv_selling_price.setText("￥" + item.getInfo().getPrice());
        holder.tv_selling_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.tv_selling_price.setText("");


        if (onItemClickListener != null) {
            // The anonymous listener captures the final position and item, so a click reports the
            // values from the last bind of this row.
            holder.llPintuan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, item);
                }
            });
        }
        // The loaded picture fades in, and Glide's ALL strategy caches both the source and the
        // resized image on disk.
        Glide.with(context).load(url).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivPannelIcon);
    }
}
