/*
 * Glide transformation that crops a bitmap to its centred square, paints it as a circle and
 * optionally draws a ring at the edge. transform does the drawing, reusing a pooled bitmap when
 * one of the right size exists, and getId gives Glide a cache key that changes with the border
 * settings.
 */
package com.eltevan.jsyx.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** 圆形图片，带描边 */
public class GlideCircleTransform extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
        // The output side is the source's shorter side; e.g. 400x300 gives a 300 square cut at x
        // offset 50, y offset 0.
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool returns null when it has no bitmap to reuse, so a new one is allocated.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the square pixel for pixel onto the canvas, so the circle of radius
        // size/2 shows the centre crop.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside the bitmap: size 100 with width 4 draws radius 48, covering 46 to 50.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        // createBitmap can hand back the source itself when the crop covers it whole; recycling
        // that would destroy Glide's input.
        if (square != src) {
            square.recycle();
        }
        return result;
    }

    @Override
    public String getId() {
        // Both border values are in the id so transforms with different borders are cached
        // separately.
        return "GlideCircleTransform" + borderWidth + "_" + borderColor;
    }
}
