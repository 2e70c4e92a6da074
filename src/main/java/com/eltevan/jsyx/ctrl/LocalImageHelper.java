/*
 * Process-wide selection state for the local image picker, held in one static instance: init
 * replaces it with an empty one, while getInstance creates one lazily if init never ran. Callers
 * share and change the checked list directly, and keep the used count and the confirm flag through
 * setters.
 */
package com.eltevan.jsyx.ctrl;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地相册选图的共享状态：已选图片、已用张数、相册是否确认返回。
 */
public class LocalImageHelper {
    private static LocalImageHelper instance;
    /**
     * Callers add and remove items through getCheckedItems; replacing the instance in init is the
     * only reset here.
     */
    private final List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    private int currentSize;
    private boolean resultOk;

    /** 启动时调用，建立新的单例（清空上次的选择） */
    public static void init(Context context) {
        instance = new LocalImageHelper();
    }

    public static LocalImageHelper getInstance() {
        if (instance == null) {
            instance = new LocalImageHelper();
        }
        return instance;
    }

    /** 已选图片，返回的是同一个列表 */
    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    /**
     * Immutable pair of the original path and the thumbnail Uri for one picked image.
     */
    public static class LocalFile {
        private final String defaultUrl;
        private final Uri thumbnailUri;

        /** defaultUrl：原图文件路径；thumbnailUri：缩略图地址 */
        public LocalFile(String defaultUrl, Uri thumbnailUri) {
            this.defaultUrl = defaultUrl;
            this.thumbnailUri = thumbnailUri;
        }

        public String getDefaultUrl() {
            return defaultUrl;
        }

        public Uri getThumbnailUri() {
            return thumbnailUri;
        }
    }
}
