/*
 * Binds a list of DiscountInfoItem into RecyclerView rows that show a discount value and a minimum
 * spend, and switches each row between two visual states. The item's is_get field sets the state
 * first. When the application holds a non-empty customId, a server query through RetrofitOldUtil
 * may then overwrite it once the reply arrives. Click and long-click handlers are attached during
 * binding and pass the row's current position to the registered OnRecyclerViewItemListener.
 * setData only swaps the list reference, so refreshing the view is left to the caller.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.vo.DiscountInfoItem;

import java.util.ArrayList;

import org.json.simple.JSONObject;

import rx.Subscriber;

public class DiscountGridViewAdapter extends RecyclerView.Adapter<DiscountGridViewAdapter.ViewHolder> {
    private Context mContext;
    ArrayList<DiscountInfoItem> data;
    private LayoutInflater inf;
    private boolean isCompleteFill = false;

    private int[] imgdata;
    /**
     * This listener is read during binding, so it must be set before rows are bound for their
     * click handlers to be attached.
     */
    private OnRecyclerViewItemListener mOnRecyclerViewItemListener;

    public void setData(ArrayList<DiscountInfoItem> data) {
        this.data = data;
    }

    public DiscountGridViewAdapter(Context mContext, ArrayList<DiscountInfoItem> data) {
        this.mContext = mContext;
        this.data = data;
        inf = LayoutInflater.from(this.mContext);
    }

    public void setOnRecyclerViewItemListener(OnRecyclerViewItemListener onRecyclerViewItemListener) {
        mOnRecyclerViewItemListener = onRecyclerViewItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false applies the layout params of the row's
        // root layout without adding it to the RecyclerView, which adds the row itself.
        View view = inf.inflate(R.layout.view_discount_info, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        // Rows bound while no listener is registered get no click handlers until they are bound
        // again.
        if (mOnRecyclerViewItemListener != null) {
            itemOnClick(holder);
            itemOnLongClick(holder);
        }
        DiscountInfoItem item = data.get(position);
        // Any is_get value other than "0" or "0.0" selects the first state, and that includes
        // null, because "0".equals(null) is false. For example "1" shows fl_discount, hides ll_dis
        // and uses discount_bg_1.
        if (!"0".equals(item.getIs_get()) && !"0.0".equals(item.getIs_get())) {
            holder.fl_discount.setVisibility(View.VISIBLE);
            holder.ll_dis.setVisibility(View.GONE);
            holder.ll_discount.setBackgroundResource(R.drawable.discount_bg_1);
        } else {
            holder.fl_discount.setVisibility(View.GONE);
            holder.ll_dis.setVisibility(View.VISIBLE);
            holder.ll_discount.setBackgroundResource(R.drawable.discount_bg);
        }

        // The local state above is shown at once. The server reply, if any, replaces it later.
        if (!TextUtils.isEmpty(SphShopApplication.getInstance().customId)) {
            getDiscount(item.getCoupongroupid(), holder);
        }
        holder.tv_discountvalue.setText(item.getDiscountvalue());
        holder.tv_minuseamt.setText(item.getMinuseamt());

    }

    /**
     * The callback writes to the holder it was given; if that holder is rebound to another row
     * before the reply arrives, the reply is dropped.
     */
    private void getDiscount(final String coupongroupid, final ViewHolder holder) {
        // The coupon group id is stored in the row's tag before the request, so onNext can tell
        // whether the row still belongs to this coupon.
        holder.itemView.setTag(coupongroupid);
        RetrofitOldUtil.getInstance().ifReceiveDiscount(SphShopApplication.getInstance().customId, coupongroupid, new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(JSONObject bean) {
                Object success = bean.get("success");
                if (holder.itemView.getTag() != coupongroupid) {
                    return;
                }
                // success is compared as a string. A missing value, or one that is not the string
                // "0" or "1", leaves the row as onBindViewHolder set it.
                if ("0".equals(success)) {
                    holder.fl_discount.setVisibility(View.GONE);
                    holder.ll_dis.setVisibility(View.VISIBLE);
                    holder.ll_discount.setBackgroundResource(R.drawable.discount_bg);
                } else if ("1".equals(success)) {
                    holder.fl_discount.setVisibility(View.VISIBLE);
                    holder.ll_dis.setVisibility(View.GONE);
                    holder.ll_discount.setBackgroundResource(R.drawable.discount_bg_1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }


    private void itemOnClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at bind time,
                // so it follows the row if items move without a rebind.
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemClickListener(holder.itemView, position, data.get(position));
            }
        });
    }

    private void itemOnLongClick(final RecyclerView.ViewHolder holder) {
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getLayoutPosition();
                mOnRecyclerViewItemListener.onItemLongClickListener(holder.itemView, position);
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_discount;
        LinearLayout ll_dis;
        FrameLayout fl_discount;
        ImageView ivPannel;
        TextView tv_discountvalue;
        TextView tv_minuseamt;

        public ViewHolder(View view) {
            super(view);
            // ivPannel is not looked up here and stays null.
            ll_discount = (LinearLayout) view.findViewById(R.id.ll_discount);
            ll_dis = (LinearLayout) view.findViewById(R.id.ll_dis);
            fl_discount = (FrameLayout)view.findViewById(R.id.fl_discount);
            tv_discountvalue = (TextView) view.findViewById(R.id.tv_discountvalue);
            tv_minuseamt = (TextView) view.findViewById(R.id.tv_minuseamt);
        }
    }


    public interface OnRecyclerViewItemListener {
        void onItemClickListener(View view, int position, DiscountInfoItem item);

        void onItemLongClickListener(View view, int position);

    }

}
