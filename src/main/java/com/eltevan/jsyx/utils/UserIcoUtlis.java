/*
 * Drives choosing a user avatar through system intents and hands the final bitmap to subclass
 * hooks. showPopup offers camera or gallery: camera output goes to the fixed imageUri under
 * request code 2, gallery picks use code 4. The host's onActivityResult then calls cropImageUri or
 * cropImageUri2, and on the crop result one of the setImageView overloads, which decode the image,
 * show it in the CircleImageView and call setMyPath then uploadUserIcon. No state links the steps
 * besides the activity, the temp URI and the request codes.
 */
package com.eltevan.jsyx.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 头像选择：拍照(2)→裁剪(3)，相册(4)→裁剪(5)。
 * 结果由界面的 onActivityResult 按请求码回调本类。
 */
public abstract class UserIcoUtlis {

    private final Activity activity;
    /**
     * Fixed temporary image file in a folder on external storage; the camera writes here and
     * cropImageUri can crop it in place.
     */
    public Uri imageUri;

    public UserIcoUtlis(Activity activity) {
        this.activity = activity;
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ysjsshop");
        dir.mkdirs();
        imageUri = Uri.fromFile(new File(dir, "ico_temp.jpg"));
    }

    /**
     * Receives the path and URI of the shown image; path is null when no URI came with the result.
     */
    public abstract void setMyPath(String path, Uri uri);

    /**
     * Called after the image is shown, with the same bitmap.
     */
    public abstract void uploadUserIcon(Bitmap bitmap);

    /** 底部弹出：拍照 / 从相册选择 / 取消 */
    public void showPopup(View parent) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        // Focusable popup, so it takes touch and key focus while open.
        final PopupWindow pop = new PopupWindow(ll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        String[] items = {"拍照", "从相册选择", "取消"};
        for (int i = 0; i < items.length; i++) {
            TextView tv = new TextView(activity);
            tv.setText(items[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setPadding(0, DisplayUtil.dip2px(activity, 14), 0, DisplayUtil.dip2px(activity, 14));
            // Copied to a final local so each click handler keeps its own row: 0 camera, 1
            // gallery, 2 cancel, which only dismisses.
            final int which = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pop.dismiss();
                    if (which == 0) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // With EXTRA_OUTPUT the camera writes the full picture to imageUri.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        activity.startActivityForResult(intent, 2);
                    } else if (which == 1) {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        activity.startActivityForResult(intent, 4);
                    }
                }
            });
            ll.addView(tv);
        }
        // A background drawable is set so touches outside the popup can dismiss it.
        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop.setOutsideTouchable(true);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /** 裁剪并输出到 uri 本身 */
    public void cropImageUri(Uri uri, int requestCode) {
        Intent intent = cropIntent(uri, 300);
        // Output goes back to the input URI with return-data false, so the 300 px result is read
        // from that URI rather than from the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, requestCode);
    }

    /** 裁剪，结果图片放在返回的 Intent 里 */
    public void cropImageUri2(Uri uri) {
        Intent intent = cropIntent(uri, 200);
        // Asks the crop activity to return a 200 px bitmap in the result extras under data, which
        // setImageView(Intent) reads.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, 5);
    }

    private static Intent cropIntent(Uri uri, int size) {
        // Aspect 1:1 with equal outputX and outputY gives a square of size pixels.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Lets the crop app read the input URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        return intent;
    }

    public void setImageView(Uri uri, CircleImageView civ) {
        Bitmap bmp = null;
        try {
            // Any failure to open or decode is printed and leaves bmp null, so show does nothing.
            InputStream in = activity.getContentResolver().openInputStream(uri);
            try {
                bmp = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        show(bmp, uri, civ);
    }

    public void setImageView(Intent data, CircleImageView civ) {
        // Prefers the bitmap in the data extra; when absent, falls back to decoding the result's
        // data URI.
        Bitmap bmp = data.getExtras() == null ? null : (Bitmap) data.getExtras().getParcelable("data");
        if (bmp == null && data.getData() != null) {
            setImageView(data.getData(), civ);
            return;
        }
        show(bmp, data.getData(), civ);
    }

    private void show(Bitmap bmp, Uri uri, CircleImageView civ) {
        // A null bitmap skips display and both hooks.
        if (bmp == null) {
            return;
        }
        civ.setImageBitmap(bmp);
        // setMyPath runs before uploadUserIcon, so the subclass has the path when the upload
        // starts.
        setMyPath(uri == null ? null : uri.getPath(), uri);
        uploadUserIcon(bmp);
    }
}
