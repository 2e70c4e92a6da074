/*
 * Helpers used across screens: toasts, decimal price arithmetic on strings, image URL completion,
 * routing link strings to screens, status bar colour, saving and encoding bitmaps, an
 * installed-package check, and a Glide load that sizes an ImageView to the image's aspect ratio.
 * startActivity and startPushActivity both get their Intent from linkIntent, which picks the
 * target screen by substring and reads values through param.
 */
package com.eltevan.jsyx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltevan.jsyx.Constants;
import com.eltevan.jsyx.SphShopApplication;
import com.eltevan.jsyx.ui.ActGroup;
import com.eltevan.jsyx.ui.ActLogin;
import com.eltevan.jsyx.ui.ActPrdouctDetail;
import com.eltevan.jsyx.ui.ActSearchProduct;
import com.eltevan.jsyx.ui.ActTopic;
import com.eltevan.jsyx.ui.ActWebview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;

public class Utils {

    public static void ShowToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    // 价格计算，空串按 0 算
    private static BigDecimal num(String s) {
        // Null or empty gives zero; other text is trimmed and parsed exactly, so text that is not
        // a number throws NumberFormatException.
        return TextUtils.isEmpty(s) ? BigDecimal.ZERO : new BigDecimal(s.trim());
    }

    public static float floatAdd(String a, String b) {
        // Exact decimal sum before narrowing: "0.1" and "0.2" give exactly 0.3, then the nearest
        // float.
        return num(a).add(num(b)).floatValue();
    }

    public static float floatSubtract(String a, String b) {
        return num(a).subtract(num(b)).floatValue();
    }

    public static float mul(String a, String b) {
        return num(a).multiply(num(b)).floatValue();
    }

    public static float mul(float a, float b) {
        // Goes through the float's shortest decimal text, so 0.1f is taken as 0.1 rather than its
        // binary value.
        return mul(String.valueOf(a), String.valueOf(b));
    }

    public static float Div(String a, String b) {
        BigDecimal d = num(b);
        // A zero divisor returns 0 instead of throwing; otherwise 10 decimal places rounded half
        // up, e.g. 1/3 gives 0.3333333333.
        return d.signum() == 0 ? 0 : num(a).divide(d, 10, RoundingMode.HALF_UP).floatValue();
    }

    /** 相对路径补上图片服务器地址 */
    public static String getImgUrl(String url) {
        // Empty input and any URL already starting with http come back unchanged.
        if (TextUtils.isEmpty(url) || url.startsWith("http")) {
            return url;
        }
        String host = Constants.SERVER_URL;
        // Joins without doubling the slash: a host ending in / plus /a.jpg drops one; other
        // combinations are concatenated as they are.
        return url.startsWith("/") && host.endsWith("/") ? host.substring(0, host.length() - 1) + url : host + url;
    }

    /** 解析链接并打开对应界面 */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = linkIntent(context, url, title);
        if (intent != null) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /** 推送消息里的链接 */
    public static void startPushActivity(Context context, String url, String title) {
        Intent intent = linkIntent(context, url, title);
        if (intent != null) {
            // Adds the new-task flag whatever the context type.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Intent linkIntent(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Spaces are removed before matching; a URL of only spaces yields no intent.
        String link = url.replace(" ", "");
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        Bundle bundle = new Bundle();
        Intent intent;
        // Checks run in this order and the first match wins, e.g. a link holding both cid/ and
        // sale_no/ opens the topic screen. Sign-in opens login when no user id is set and the web
        // view otherwise; this branch adds no extras.
        if (link.contains("qiandao/")) { // 签到，未登录先登录
            intent = new Intent(context, TextUtils.isEmpty(SphShopApplication.getInstance().userId) ? ActLogin.class : ActWebview.class);
        } else if (link.contains("topic_id/") || link.contains("topic_id=") || link.contains("cid/")) { // 专题
            // The id comes from topic_id when that text appears anywhere in the link, otherwise
            // from cid; the topic screen also gets the URL as passed in, spaces included.
            bundle.putString("tid", param(link, link.contains("topic_id") ? "topic_id" : "cid"));
            bundle.putString("title", title);
            bundle.putString("url", url);
            intent = new Intent(context, ActTopic.class);
        } else if (link.contains("sale_no/") || link.contains("sale_no=")) { // 商品
            bundle.putString("saleno", param(link, "sale_no"));
            intent = new Intent(context, ActPrdouctDetail.class);
        } else if (link.contains("/keyword/") || link.contains("keyword=")) { // 关键字搜索
            bundle.putString("cate_id", param(link, "cate_id"));
            bundle.putString("order_by", param(link, "order_by"));
            // The single-argument URLDecoder.decode uses the platform default charset.
            bundle.putString("keyword", URLDecoder.decode(param(link, "keyword")));
            intent = new Intent(context, ActSearchProduct.class);
        } else if (link.contains("/cate_id/")) { // 分类筛选
            bundle.putString("cate_id", param(link, "cate_id"));
            bundle.putString("order_by", param(link, "order_by"));
            intent = new Intent(context, ActSearchProduct.class);
        } else if (link.contains("/pintuan/")) { // 拼团
            // Returns directly, so the group screen gets no extras.
            return new Intent(context, ActGroup.class);
        } else {
            // Fallback: the space-stripped link opens in the web view.
            bundle.putString("url", link);
            intent = new Intent(context, ActWebview.class);
        }
        intent.putExtras(bundle);
        return intent;
    }

    // 取 name/值 或 name=值，到 .html、/、& 为止
    private static String param(String link, String name) {
        // The name/ form is searched first; the value starts right after the one separator
        // character.
        int i = link.indexOf(name + "/");
        if (i < 0) {
            i = link.indexOf(name + "=");
        }
        if (i < 0) {
            return "";
        }
        String v = link.substring(i + name.length() + 1);
        // Cut at .html, then at the first / and then the first &: sale_no/123.html gives 123 and
        // keyword=shoe&cate_id=3 gives shoe; a missing name gives an empty string.
        int end = v.indexOf(".html");
        if (end >= 0) {
            v = v.substring(0, end);
        }
        for (String sep : new String[]{"/", "&"}) {
            end = v.indexOf(sep);
            if (end >= 0) {
                v = v.substring(0, end);
            }
        }
        return v;
    }

    public static void setWindowStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor needs this flag to take effect; below Lollipop the method does
            // nothing.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        }
    }

    /** 保存到外部存储 /ysjsshop/ 下，fileName 以 / 开头 */
    public static void saveFile(Bitmap bm, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ysjsshop");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs " + dir);
        }
        // fileName is appended straight to the folder path, so it must begin with /, e.g. /a.png
        // gives ysjsshop/a.png.
        FileOutputStream out = new FileOutputStream(new File(dir.getAbsolutePath() + fileName));
        try {
            // PNG is lossless, so the quality value 100 has no effect.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        } finally {
            // Closed in finally so a failed compress or flush still releases the file.
            out.close();
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        try {
            // Lookup succeeds only when the package is installed; NameNotFoundException means it
            // is absent.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compression must come before the optional recycle, which frees the pixels.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }

    /** 按图片宽高比把 ImageView 高度设为适应宽度 */
    public static void loadIntoUseFitWidth(Context context, String url, int placeholder, final ImageView imageView) {
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // False lets Glide go on to show the error placeholder.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                // Content width excludes horizontal padding; it is 0 before layout, in which case
                // the height is left alone.
                int w = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                if (w > 0 && resource.getIntrinsicWidth() > 0) {
                    ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                    // Height follows the image ratio plus vertical padding: content width 300 with
                    // a 600x400 image gives 200, plus padding.
                    lp.height = Math.round(w * (float) resource.getIntrinsicHeight() / resource.getIntrinsicWidth())
                            + imageView.getPaddingTop() + imageView.getPaddingBottom();
                    imageView.setLayoutParams(lp);
                }
                // False lets Glide still place the drawable into the view.
                return false;
            }
        }).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
