/*
 * Shows each GroupOrderItem as a row of view_group_order_item, with its title, order id, amount,
 * picture and a status label. bind works out the status label from is_groupon, status,
 * refund_status and the end times, and that label decides which action buttons are visible. Every
 * clickable view in a row gets the row position as its tag and the one MyClickListener passed to
 * the constructor. MyClickListener turns the clicked view's id into a type code and passes that
 * code and the tagged position to myOnClick. The list is kept by reference, so a caller that
 * changes it must notify the adapter itself.
 */
package com.eltevan.jsyx.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.api.vo.GroupOrderItem;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;

public class GroupOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context                  context;
    /**
     * Stored, not copied; getItemCount and bind read it directly, so each bound position indexes
     * straight into the caller's list.
     */
    private ArrayList<GroupOrderItem> results;
    /**
     * Shared by every row; bind attaches it to cancel, pay, view detail, rebuy, share, the order
     * id and the row layout.
     */
    private MyClickListener          mListener;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickLitsener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<GroupOrderItem> getResults() {
        return results;
    }

    public GroupOrderListAdapter(Context context, ArrayList<GroupOrderItem> results, MyClickListener listener) {
        this.context = context;
        this.results = results;
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, GroupOrderItem data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // There is only one row layout, so viewType is ignored.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_group_order_item,
                    parent, false));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ItemViewHolder, so this check always passes here.
        if (holder instanceof ItemViewHolder) {
            bind((ItemViewHolder)holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llGroupItem;
        TextView     tvTitle;
        TextView     tvOrderStatus;
        TextView     tvOrderId;
        TextView     tvProductMeney;
        TextView     tvGroupDesc;
        ImageView ivProductPic;
        Button    btnReBuy;
        Button    btnViewDetail;
        Button    btnCancel;
        Button    btnPay;
        Button    btnRefundment;
        Button    btnCancelStatus;
        Button    btnShare;
        Button    btnIsPay;

        /**
         * Looks up each child view once per inflated row, so later rebinds skip findViewById.
         */
        public ItemViewHolder(View view) {
            super(view);
            llGroupItem = (LinearLayout)view.findViewById(R.id.ll_group_item);
            tvTitle = (TextView)view.findViewById(R.id.tv_product_title);
            tvOrderStatus = (TextView)view.findViewById(R.id.tv_order_status);
            tvOrderId = (TextView)view.findViewById(R.id.tv_order_id);
            tvProductMeney = (TextView)view.findViewById(R.id.tv_product_meney);
            tvGroupDesc = (TextView)view.findViewById(R.id.tv_group_desc);

            ivProductPic = (ImageView)view.findViewById(R.id.iv_product_pic);
            btnReBuy = (Button)view.findViewById(R.id.btn_reopen);
            btnViewDetail = (Button)view.findViewById(R.id.btn_view_detail);
            btnCancel = (Button)view.findViewById(R.id.btn_cancel);
            btnPay = (Button)view.findViewById(R.id.btn_pay);
            btnRefundment = (Button)view.findViewById(R.id.btn_refundment);
            btnCancelStatus = (Button)view.findViewById(R.id.btn_cancel_status);
            btnShare = (Button)view.findViewById(R.id.btn_share);
            btnIsPay = (Button)view.findViewById(R.id.btn_is_pay);


        }
    }

    private void bind(ItemViewHolder holder, int position) {
        final GroupOrderItem item = results.get(position);
        holder.tvTitle.setText(item.getPackage_name());
        holder.tvOrderId.setText(item.getOrder_id());
        holder.tvProductMeney.setText("￥" + item.getPay_amount());
        holder.tvGroupDesc.setVisibility(View.VISIBLE);

        // The label stays "" when no branch below matches, such as is_groupon 1 with
        // groupon_endtime "0", is_groupon 2, or an end time exactly equal to now; then none of the
        // button branches run.
        String status = "";

        // package_endtime is in seconds, so the current time is divided by 1000 before comparing;
        // with end 500 and now 400 the package is still running. Every field is parsed from a
        // String, so a null or non-numeric value throws.
        if (Integer.parseInt(item.getIs_groupon())==0&& Long.parseLong(item.getPackage_endtime())>System.currentTimeMillis()/1000){//业务未结束
            if (Integer.parseInt(item.getStatus())==2){
                // When status is 2 and refund_status is 1, the refunded order counts as failed.
                if (Integer.parseInt(item.getRefund_status())!=1){
                    status = "拼团中";
                }else{
                    status = "拼团失败";
                }
            }else if(Integer.parseInt(item.getStatus())==3){
                status = "拼团失败";
            }else{
                status = "开团中";
            }
        }else if(Integer.parseInt(item.getIs_groupon())==1&&!item.getGroupon_endtime().equals("0")){
            if (Integer.parseInt(item.getRefund_status())==0) {
                status = "拼团成功";
            }else{
                status = "拼团失败";
            }
        } else if(Integer.parseInt(item.getIs_groupon())==0&&Long.parseLong(item.getPackage_endtime())<System.currentTimeMillis()/1000){
            status = "拼团失败";//拼团失败
        }

        // Resets the three buttons that only some branches turn on, so a recycled row does not keep
        // them.
        holder.btnCancelStatus.setVisibility(View.GONE);
        holder.btnCancel.setVisibility(View.GONE);
        holder.btnIsPay.setVisibility(View.GONE);

        // Failed orders split on refund_status "1" as a string, which shows refund, view detail
        // and rebuy; any other value takes the else path.
        if (status.equals("拼团失败")) {
            if (item.getRefund_status().equals("1")) {//退款
                holder.btnCancel.setVisibility(View.GONE);
                holder.btnViewDetail.setVisibility(View.VISIBLE);
                holder.btnReBuy.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.GONE);
                holder.btnRefundment.setVisibility(View.VISIBLE);
                holder.btnShare.setVisibility(View.GONE);
            }else{
                // TextUtils.equals accepts a null new_status. Only new_status "7" shows cancel;
                // otherwise status "2" shows btnIsPay and any other status shows btnCancelStatus.
                if (!TextUtils.equals(item.getNew_status(),"7")){
                    if (item.getStatus().equals("2")) {
                        holder.btnIsPay.setVisibility(View.VISIBLE);
                    } else {
                        holder.btnCancelStatus.setVisibility(View.VISIBLE);
                    }
                    holder.btnCancel.setVisibility(View.GONE);
                }else{
                    holder.btnCancelStatus.setVisibility(View.GONE);
                    holder.btnCancel.setVisibility(View.VISIBLE);
                }

                holder.btnViewDetail.setVisibility(View.GONE);
                holder.btnRefundment.setVisibility(View.GONE);
                holder.btnReBuy.setVisibility(View.VISIBLE);
                holder.btnPay.setVisibility(View.GONE);
                holder.btnShare.setVisibility(View.GONE);
            }
        }else if (status.equals("开团中")){
            holder.btnCancel.setVisibility(View.VISIBLE);
            holder.btnPay.setVisibility(View.VISIBLE);
            holder.btnReBuy.setVisibility(View.GONE);
            holder.btnRefundment.setVisibility(View.GONE);
            holder.btnViewDetail.setVisibility(View.VISIBLE);
            holder.btnShare.setVisibility(View.GONE);
            holder.btnIsPay.setVisibility(View.GONE);
        }else if (status.equals("拼团中")){
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnPay.setVisibility(View.GONE);
            holder.btnReBuy.setVisibility(View.GONE);
            holder.btnRefundment.setVisibility(View.GONE);
            holder.btnIsPay.setVisibility(View.VISIBLE);
            holder.btnViewDetail.setVisibility(View.GONE);
            holder.btnShare.setVisibility(View.VISIBLE);
        }else if (status.equals("拼团成功")){
            // A successful group shows erporder_id where the other states show order_id.
            holder.tvOrderId.setText(item.getErporder_id());
            holder.btnCancel.setVisibility(View.GONE);
            holder.btnPay.setVisibility(View.GONE);
            holder.btnReBuy.setVisibility(View.VISIBLE);
            holder.btnRefundment.setVisibility(View.GONE);
            holder.btnViewDetail.setVisibility(View.VISIBLE);
            // Only this branch hides the description; the start of bind shows it again.
            holder.tvGroupDesc.setVisibility(View.GONE);
            holder.btnShare.setVisibility(View.GONE);

        }


        // The remaining count is package_count minus all_count; 5 and 3 give "还差2人成团". It is set
        // even when the description is hidden, and goes negative if all_count is larger.
        holder.tvGroupDesc.setText(String.format("还差%d人成团", Integer.parseInt(item.getPackage_count())-Integer.parseInt(item.getAll_count())));
         // MyClickListener casts each tag to Integer, so every view given mListener needs its
         // position tag. The tag is the position at bind time.
         holder.btnReBuy.setTag(position);
         holder.btnShare.setTag(position);
         holder.btnShare.setOnClickListener(mListener);

        holder.btnReBuy.setOnClickListener(mListener);
        holder.btnCancel.setOnClickListener(mListener);
        holder.btnPay.setOnClickListener(mListener);
        holder.btnViewDetail.setOnClickListener(mListener);

        holder.tvOrderStatus.setText(status);
        //加载商品图片
        if (item.getGoodsListItems()!=null&&item.getGoodsListItems().size()>0) {
            Glide.with(context).load(Utils.getImgUrl(item.getGoodsListItems().get(0).getImageUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.default_hot).into(holder.ivProductPic);
        }else{
            Glide.with(context).load(Utils.getImgUrl(item.getImageUrl())).placeholder(R.mipmap.default_hot)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.ivProductPic);
        }

        holder.llGroupItem.setTag(position);
        holder.btnCancel.setTag(position);
        holder.btnPay.setTag(position);
        holder.btnViewDetail.setTag(position);

        holder.tvOrderId.setTag(position);
        // Clicks on the order id reach myOnClick with type 6.
        holder.tvOrderId.setOnClickListener(mListener);
        holder.llGroupItem.setOnClickListener(mListener);

    }

    /**
     * Subclasses implement only myOnClick. The codes are 0 cancel, 1 pay, 2 view detail, 3 rebuy
     * (btn_reopen), 4 row, 5 share and 6 order id.
     */
    public abstract static class MyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_order_id:
                    myOnClick(6, (Integer)view.getTag(), view);
                    break;
                case R.id.ll_group_item:
                    myOnClick(4, (Integer)view.getTag(), view);
                    break;
                case R.id.btn_share:
                    myOnClick(5, (Integer)view.getTag(), view);
                    break;
                case R.id.btn_reopen:
                    myOnClick(3, (Integer)view.getTag(), view);
                    break;
                case R.id.btn_cancel:
                    myOnClick(0, (Integer)view.getTag(), view);
                    break;
                case R.id.btn_pay:
                    myOnClick(1, (Integer)view.getTag(), view);
                    break;
                case R.id.btn_view_detail:
                    myOnClick(2, (Integer)view.getTag(), view);
                    break;

                // Any other view id reports type -1 with position 0, without reading the tag.
                default:
                    myOnClick(-1, 0, view);
                    break;
            }
        }

        /**
         * @param type     which view was clicked
         * @param position item position taken from the view's tag
         * @param view     the clicked view
         */
        public abstract void myOnClick(int type, int position, View view);
    }
}
