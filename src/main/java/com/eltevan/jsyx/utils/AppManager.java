/*
 * Keeps a process-wide list of activities so they can be closed together later. Screens register
 * with addModifyActivity, and finishModifyActivity or finishActivity closes each registered one
 * still running and empties the list.
 */
package com.eltevan.jsyx.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 记录需要一起关闭的界面 */
public class AppManager {

    private static AppManager instance;
    private final List<Activity> modifyActivities = new ArrayList<Activity>();

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /** 修改资料/密码相关界面 */
    public void addModifyActivity(Activity activity) {
        modifyActivities.add(activity);
    }

    public void finishModifyActivity() {
        finishAll(modifyActivities);
    }

    /** 支付出错时调用；支付流程的界面各自关闭，这里没有登记的界面 */
    public void finishAllWxActivity() {
    }

    /** 退出时关闭所有记录的界面 */
    public void finishActivity() {
        finishModifyActivity();
    }

    /**
     * Activities already finishing are skipped so finish is not called twice; clearing the list
     * afterwards drops the references so closed activities are not retained.
     */
    private static void finishAll(List<Activity> list) {
        for (Activity a : list) {
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        list.clear();
    }
}
