// Stand-in for support-v4's RoundedBitmapDrawable (not in r7): a BitmapDrawable that can be drawn as a circle.
package android.support.v4.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * Draws the bitmap, scaled to its bounds, inside the largest centered circle once
 * setCircular(true) is called; unlike the support class, which extends Drawable, this stub extends
 * BitmapDrawable.
 */
public class RoundedBitmapDrawable extends BitmapDrawable {
    private boolean circular;

    RoundedBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (!circular || bitmap == null) {
            super.draw(canvas);
            return;
        }
        Rect b = getBounds();
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix m = new Matrix();
        m.setScale((float) b.width() / bitmap.getWidth(), (float) b.height() / bitmap.getHeight());
        m.postTranslate(b.left, b.top);
        shader.setLocalMatrix(m);
        getPaint().setShader(shader);
        getPaint().setAntiAlias(true);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, getPaint());
    }
}
