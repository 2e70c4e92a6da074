/*
 * Shows the customer's coupons in a pull-to-refresh list split across three tabs. Each tab sets
 * servicetype and calls getDiscountList. That request either replaces the list's adapter with the
 * server's results for that type or shows the empty view. Pull-to-refresh and load-more call the
 * same request, so both reload the current tab's full list.
 */
package com.eltevan.jsyx.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.adapter.MyDiscountListAdapter;
import com.eltevan.jsyx.api.ProgressSubscriber;
import com.eltevan.jsyx.api.RetrofitOldUtil;
import com.eltevan.jsyx.api.SubscriberOnNextListener;
import com.eltevan.jsyx.api.vo.BaseResponse;
import com.eltevan.jsyx.api.vo.DiscountItem;
import com.eltevan.jsyx.ctrl.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActDiscountList extends ActBase implements XListView.IXListViewListener{
    RadioGroup rgMenu;
    MyDiscountListAdapter adapter;
    List<DiscountItem> discountItems;
    XListView xlvList;
    View ll_empty;

    /**
     * Reset to 1 on refresh and incremented by one on each load-more.
     */
    int CurrentPage = 1;
    /**
     * Type code sent with each request. It starts at 1005, matching the first tab, and each tab
     * change replaces it before reloading.
     */
    String servicetype = "1005";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discount_list);
        initTitle("优惠券", this, false);
        discountItems = new ArrayList<>();

        ll_empty = findViewById(R.id.ll_empty);
        ll_empty.setVisibility(View.GONE);
        xlvList = (XListView) findViewById(R.id.mlv_list);
        // Load-more is enabled, and this activity receives both the refresh and the load-more
        // callbacks.
        xlvList.setPullLoadEnable(true);
        xlvList.setXListViewListener(this);
        rgMenu = (RadioGroup) findViewById(R.id.rg_group);
        rgMenu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // In every case servicetype is assigned before getDiscountList runs, because the
                // request reads the field when it is built.
                switch (checkedId){
                    case R.id.rb_nousing://未使用
                        servicetype = "1005";
                        getDiscountList();
                        ((RadioButton)findViewById(R.id.rb_nousing)).setChecked(true);
                        break;
                    case R.id.rb_using://使用中
                        servicetype = "1003";
                        ((RadioButton)findViewById(R.id.rb_using)).setChecked(true);
                        getDiscountList();
                        break;
                    case R.id.rb_timeout://过期
                        ((RadioButton)findViewById(R.id.rb_timeout)).setChecked(true);
                        servicetype = "1002";
                        getDiscountList();
                        break;
                }
            }
        });

        getDiscountList();
    }



    private SubscriberOnNextListener getDiscount;

    private void getDiscountList() {
        getDiscount = new SubscriberOnNextListener<BaseResponse<List<DiscountItem>>>() {
            @Override
            public void onNext(BaseResponse<List<DiscountItem>> t) {
                // Both indicators are stopped first, so the list never keeps spinning, whichever
                // of refresh or load-more started this request.
                xlvList.stopRefresh();
                xlvList.stopLoadMore();
                // t.root replaces the whole list, and a fresh adapter is built from it, so a
                // load-more shows the returned items rather than appending them.
                discountItems = t.root;
                if(discountItems.size() > 0){
                    ll_empty.setVisibility(View.GONE);
                    adapter = new MyDiscountListAdapter(ActDiscountList.this, (ArrayList<DiscountItem>) discountItems);
                    xlvList.setAdapter(adapter);
                }else{
                    // The previous tab's rows are taken away with its adapter.
                    xlvList.setAdapter(null);
                    ll_empty.setVisibility(View.VISIBLE);
                }

            }

        };
        RetrofitOldUtil.getInstance().get_nodiscount_list(SphShopApplication.getInstance().customId, servicetype, new ProgressSubscriber<BaseResponse<List<DiscountItem>>>(getDiscount, this));
    }


    @Override
    public void onRefresh() {
        CurrentPage = 1;
        getDiscountList();
    }

    @Override
    public void onLoadMore() {
        CurrentPage++;
        getDiscountList();
    }
}
