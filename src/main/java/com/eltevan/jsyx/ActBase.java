/*
 * Base activity that gives screens a title bar and a single loading dialog. initTitle hides the
 * top view, shows the title row, sets the text, wires the back icon to close this activity and
 * picks up the optional share icon. It looks views up by id, so the layout must already be set.
 * showLoading and hideLoading share one LoadingFragment field, and each show first dismisses the
 * previous one.
 */
package com.eltevan.jsyx;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevan.jsyx.ctrl.LoadingFragment;

/** 界面基类：标题栏、加载框 */
public class ActBase extends FragmentActivity {

    /**
     * Set by initTitle; it is null before that call and on layouts without a share view, so check
     * it before use.
     */
    public ImageView ivShare;
    private LoadingFragment loading;

    public void initTitle(String title, Activity activity, boolean isTop) {
        activity.findViewById(R.id.view_top).setVisibility(View.GONE);
        activity.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        TextView tvTitle = (TextView) activity.findViewById(R.id.tv_title);
        ImageView ivBackup = (ImageView) activity.findViewById(R.id.iv_backup);
        // 顶层界面隐藏返回键但保留位置
        if (isTop) {
            ivBackup.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(title);
        ivBackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 分享按钮只在有的界面里存在
        ivShare = (ImageView) activity.findViewById(R.id.iv_share);
    }

    public void showLoading(Context context, String msg) {
        // Dismissing first means repeated calls replace the dialog instead of stacking a second
        // one.
        hideLoading();
        loading = new LoadingFragment();
        loading.show(getSupportFragmentManager(), "Loading");
        loading.setMsg(msg);
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            // Cleared so a second hideLoading, or one with nothing shown, does nothing.
            loading = null;
        }
    }
}
