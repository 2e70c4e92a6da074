/*
 * Draws one open 120-degree arc across the indicator's bounds and spins the target view a full
 * turn every 600 ms, forever, so the arc appears to circle.
 */
package com.eltevan.jsyx.ctrl.progressindicator.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Angles run clockwise from 3 o'clock, so the arc spans -60 to +60 degrees around the
        // right side.
        float startAngle = -60 - 0;
        float sweepAngle = 120;
        canvas.drawArc(new RectF(0, 0, getWidth(), getHeight()),
                startAngle,
                sweepAngle, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Started here, before the caller receives the list.
        ObjectAnimator degrees = ObjectAnimator.ofFloat(getTarget(), "rotation", 0.0f, 180.0f, 360.0f);
        degrees.setDuration(600);
        degrees.setRepeatCount(ValueAnimator.INFINITE);
        degrees.start();

        animators.add(degrees);

        return animators;
    }
}
