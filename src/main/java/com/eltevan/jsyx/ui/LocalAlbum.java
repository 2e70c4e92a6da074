/*
 * Shows the device's images in a grid, lets the user tick as many as there are slots left out of
 * three, and hands the ticked files to the LocalImageHelper singleton. onCreate works out the
 * remaining slots from the helper, wires the grid taps and the OK button, then loads the images.
 * loadPhotos fills photos, and the adapter draws from photos, ticking each entry found in picked.
 * Every tap refreshes both the grid and the counter. The helper's checked list is written only in
 * the OK handler.
 */
package com.eltevan.jsyx.ui;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevan.jsyx.ActBase;
import com.eltevan.jsyx.R;
import com.eltevan.jsyx.ctrl.LocalImageHelper;
import com.eltevan.jsyx.utils.Utils;

import java.util.ArrayList;
import java.util.List;

//本地相册：勾选图片（不超过剩余张数），结果放进 LocalImageHelper
public class LocalAlbum extends ActBase {
    /**
     * Total images allowed, counting those the helper already holds plus those ticked on this
     * screen.
     */
    static final int MAX_PICS = 3;
    GridView gvPhotos;
    TextView tvCount;
    View vEmpty;
    int max;
    /**
     * All images from the media store, newest first; grid positions index straight into this list.
     */
    List<LocalImageHelper.LocalFile> photos = new ArrayList<>();
    /**
     * Images ticked on this screen, in tap order; being in this list is what ticks a cell's
     * checkbox.
     */
    List<LocalImageHelper.LocalFile> picked = new ArrayList<>();
    PhotoAdapter adapter = new PhotoAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_local_album);
        initTitle("相册", this, false);
        // Slots left for this screen, e.g. with 1 image already in the helper max is 2, and with 3
        // or more it is clamped to 0, so every new tap shows the limit toast.
        max = Math.max(0, MAX_PICS - LocalImageHelper.getInstance().getCurrentSize());
        gvPhotos = (GridView) findViewById(R.id.gv_photos);
        tvCount = (TextView) findViewById(R.id.tv_count);
        vEmpty = findViewById(R.id.ll_empty);
        gvPhotos.setAdapter(adapter);
        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocalImageHelper.LocalFile f = photos.get(position);
                // Tapping a ticked image always unticks it, even at the limit; a new tick is
                // accepted only while fewer than max are held.
                if (picked.contains(f)) {
                    picked.remove(f);
                } else if (picked.size() < max) {
                    picked.add(f);
                } else {
                    Utils.ShowToast(LocalAlbum.this, "最多选择" + max + "张图片");
                }
                // Redraws the grid so the tapped cell's checkbox matches the list.
                adapter.notifyDataSetChanged();
                showCount();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalImageHelper helper = LocalImageHelper.getInstance();
                // Appends rather than replaces, so images already in the helper stay and the total
                // stays within MAX_PICS.
                helper.getCheckedItems().addAll(picked);
                // The helper's OK flag is true only when something was ticked, while the activity
                // result is RESULT_OK either way.
                helper.setResultOk(!picked.isEmpty());
                setResult(RESULT_OK);
                finish();
            }
        });
        showCount();
        // On Android 6.0 and later read access is requested at runtime; loadPhotos still runs at
        // once, and again when the answer arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        loadPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads whatever the answer, so a grant fills the grid and a denial leaves it empty.
        loadPhotos();
    }

    // 按时间倒序列出设备上的图片
    private void loadPhotos() {
        // Clearing first stops a second load, as after the permission answer, from duplicating
        // entries.
        photos.clear();
        Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor c = null;
        try {
            c = getContentResolver().query(base, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (c != null && c.moveToNext()) {
                // Column 0 is _ID and column 1 is DATA, following the projection order; the
                // content URI is the base URI plus the row id.
                photos.add(new LocalImageHelper.LocalFile(c.getString(1), ContentUris.withAppendedId(base, c.getLong(0))));
            }
        } catch (Exception e) {
            // 无权限或无媒体库时列表为空
        } finally {
            // The cursor is closed on every path, including a failed query.
            if (c != null) {
                c.close();
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view shows when the query returned nothing or failed.
        vEmpty.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showCount() {
        // Shows ticked count against the limit, e.g. 1 of 2.
        tvCount.setText("已选" + picked.size() + "/" + max + "张");
    }

    class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so only a cell's first use inflates a layout; image and checkbox
            // are reset below for every position.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.view_local_album_item, parent, false);
            }
            LocalImageHelper.LocalFile f = photos.get(position);
            ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            Glide.with(LocalAlbum.this).load(f.getThumbnailUri()).centerCrop().placeholder(R.mipmap.default_pannel).into(ivPic);
            ((CheckBox) convertView.findViewById(R.id.cb_check)).setChecked(picked.contains(f));
            return convertView;
        }
    }
}
