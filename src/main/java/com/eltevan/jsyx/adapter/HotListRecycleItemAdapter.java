/*
 * Builds a vertical list of HotItem sections, each with a banner image and a nested horizontal
 * RecyclerView of that section's RushItems. bind points the banner at the section's picture and
 * installs a new HorizontalAdapter, whose item clicks open the product detail screen with the
 * item's sale number under "saleno". A tap on the banner opens the section's url and title through
 * Utils.startActivity. The banner's view id carries the row position, which is how its click
 * handler finds the HotItem in results.
 */
package com.eltevan.jsyx.adapter;

import com.eltevan.jsyx.Constants;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.HotItem;
import com.eltevan.jsyx.api.vo.RushItem;
import com.eltevan.jsyx.ctrl.FullyLinearLayoutManager;
import com.eltevan.jsyx.ctrl.HorizontalListView;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class HotListRecycleItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private ArrayList<HotItem> results;

    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener (OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public ArrayList<HotItem>  getResults() {
        return results;
    }

    /**
     * results is kept by reference and must be non-null, because getItemCount calls size on it
     * without a check.
     */
    public HotListRecycleItemAdapter(Context context, ArrayList<HotItem> results ) {

        this.context=context;
        this.results=results;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_hot_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns ItemViewHolder, so this check passes for every
        // holder this adapter creates.
        if(holder instanceof ItemViewHolder)
        bind((ItemViewHolder) holder,position);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }


    private void bind(ItemViewHolder holder,final int position){
        String imgUrl=results.get(position).getPicture_url();
        // A relative picture path is prefixed with Constants.SERVER_HOST. An empty or null value
        // skips the prefix and goes to the loader unchanged.
        if(!TextUtils.isEmpty(imgUrl)){
            if (!imgUrl.startsWith("http")){
                imgUrl=Constants.SERVER_HOST+imgUrl;
            }
        }
        // A new horizontal layout manager and adapter are built on every bind. A recycled row
        // therefore drops the previous section's products and shows only the RushItems of the
        // section at this position.
        FullyLinearLayoutManager linearLayoutManager=new FullyLinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvHot.setLayoutManager(linearLayoutManager);
        HorizontalAdapter adapter=new HorizontalAdapter(context,results.get(position).getRushItems());
        holder.rvHot.setAdapter(adapter);
        adapter.setOnItemClickLitsener(new HorizontalAdapter.OnItemClickListener() {
            // This position parameter shadows the row position; the handler uses only the RushItem
            // it is given.
            @Override
            public void onItemClick(View view, int position, RushItem item) {
                Bundle bundle=new Bundle();
                bundle.putString("saleno",item.getSale_no());
                Intent intent=new Intent(context, ActPrdouctDetail.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        Utils.loadIntoUseFitWidth(context,imgUrl,R.mipmap.default_banner,holder.ivHot);
        // The row position is stored as the banner's view id, replacing R.id.iv_pannel_icon on
        // that view, and the holder's reference still reaches it. The click handler reads the id
        // back to index results, so it uses the position from the most recent bind.
        holder.ivHot.setId(position);
        holder.ivHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotItem hotItem= results.get(view.getId());
                Utils.startActivity(context, hotItem.getUrl(),hotItem.getTitle());
            }
        });
    }

    /**
     * Holds the nested product list, the banner image and a HorizontalListView, each looked up
     * once per inflated row.
     */
    public class ItemViewHolder extends  RecyclerView.ViewHolder{
        RecyclerView rvHot;
        ImageView ivHot;
        HorizontalListView hlvList;
        public ItemViewHolder(View itemView) {
            super(itemView);
            rvHot= (RecyclerView) itemView.findViewById(R.id.rv_hot_product);
            ivHot= (ImageView) itemView.findViewById(R.id.iv_pannel_icon);
            hlvList= (HorizontalListView) itemView.findViewById(R.id.hlv_list);
        }
    }
    public interface  OnItemClickListener{
        public  void  onItemClick(View view,int position,HotItem item);
    }
}
