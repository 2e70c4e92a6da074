/*
 * A ScrollView whose first child holds an ImageView header that stretches when pulled down and
 * springs back when released. setImageBitMap fits the bitmap to the screen width and records that
 * size and matrix as the resting state. It must run after inflation has found the image and before
 * any touch, because the drag math divides by imgHeight. A drag starts only when the image top is
 * on screen, and it scales the header by half the downward distance. On release, handler messages
 * shrink the header in 20 ms steps, and new drags are refused until it is back.
 */
package com.eltevan.jsyx.ctrl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltevan.jsyx.R;

public class MoveScrollView extends ScrollView {

	private View view;
	private ImageView image;
	private Context mContext;
	private int displayWidth;
	/**
	 * Set while the spring-back steps run, so ACTION_DOWN does not start a new drag mid-animation.
	 */
	private boolean isBacking = false;
	private final static int BACK_SCALE = 0;
	/**
	 * 0 means idle; MODE_DRAG means a pull is being tracked.
	 */
	private int mode = 0;
	private final int MODE_DRAG = 1;
	private Bitmap bmp;
	private Matrix defaultMatrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	private Matrix matrix = new Matrix();
	/**
	 * Last downward drag distance in pixels, which the handler reads as the starting point for
	 * spring-back.
	 */
	private float pullY = 0;
	private PointF startPoint = new PointF();
	private float imgWidth;
	private float imgHeight;

	// Shrinks the stretched header image back to its original size step by step
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == BACK_SCALE) {
				// Factor mirrors the drag formula: pullY 100 on an image 400 high gives (400 +
				// 50) / 400 = 1.125.
				float f = (imgHeight + pullY / 2) / imgHeight;
				if (pullY > 0) {
					isBacking = true;
					matrix.set(currentMatrix);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(int) (imgWidth * f), (int) (imgHeight * f));
					image.setLayoutParams(params);
					matrix.postScale(f, f, imgWidth / 2, 0);
					image.setImageMatrix(matrix);
					// Halving and subtracting one drives pullY below zero in a few steps, e.g.
					// 100, 49, 23.5, 10.75, so the animation always ends.
					pullY = (pullY / 2) - 1;
					// Repeats every 20 ms until pullY is no longer positive.
					mHandler.sendEmptyMessageDelayed(BACK_SCALE, 20);
				} else {
					// The final step snaps to the exact fitted size and default matrix, discarding
					// any leftover from the halving steps.
					pullY = 0;
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(int) imgWidth, (int) imgHeight);
					image.setLayoutParams(params);
					matrix.set(defaultMatrix);
					image.setImageMatrix(matrix);
					isBacking = false;
				}
			}
			super.handleMessage(msg);
		}

	};

	public MoveScrollView(Context ctx) {
		super(ctx);
		this.mContext = ctx;
		initView();
	}

	public MoveScrollView(Context ctx, AttributeSet attrs)
	{
		super(ctx,attrs);
		this.mContext = ctx;
		initView();
	}
	public MoveScrollView(Context context, AttributeSet attrs,int defStyle)
	{
		super(context,attrs,defStyle);
		this.mContext = context;
		initView();
	}

	private void initView() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) this.mContext
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(displayMetrics);
		// Screen width in pixels, used as the target width of the fitted header.
		displayWidth = displayMetrics.widthPixels;
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			this.view = getChildAt(0);
			// With no child, image stays null and the touch and bitmap methods cannot work.
			this.image = (ImageView) this.view.findViewById(R.id.image);
		}
	}
	
	public void setImageBitMap(Bitmap bitmap)
	{
		this.bmp = bitmap;
		initHead();
	}
	
	private void initHead()
	{
		// Example: screen 1080 wide, bitmap 540x300, so f = 2 and the header is 1080x600.
		float f = (float) displayWidth / bmp.getWidth();
		imgHeight =  bmp.getHeight() * f;
		imgWidth = bmp.getWidth() * f;
		// Scaled from the left edge, so the fitted image spans the screen width; restoring
		// defaultMatrix after a drag or tap returns to this fitted matrix.
		matrix.postScale(f, f, 0, 0);
		defaultMatrix.set(matrix);
		image.setImageMatrix(matrix);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) imgWidth, (int) imgHeight);
		image.setLayoutParams(params);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// During spring-back, touches go straight to the scroll view without starting a drag.
			if (isBacking)
				return super.onTouchEvent(event);
			int[] location = new int[2];
			image.getLocationInWindow(location);
			// A drag begins only if the image top is not scrolled above the window top.
			if (location[1] >= 0) {
				mode = MODE_DRAG;
				// Snapshot of the matrix; each move scales from this base, so scales do not
				// compound.
				currentMatrix.set(image.getImageMatrix());
				startPoint.set(event.getX(), event.getY());
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				float dx = event.getX() - startPoint.x;
				float dy = event.getY() - startPoint.y;
				// Caps the stretch at 1.5 times the height: with height 400, any dy above 400 is
				// ignored and the last size stays.
				if (imgHeight + (dy/2) > imgHeight * 1.5)
					break;
				matrix.set(currentMatrix);
				float f = (imgHeight + dy / 2) / imgHeight;
				// Upward movement leaves the size and pullY unchanged.
				if (dy > 0) {
					pullY = dy;					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							(int) (imgWidth * f), (int) (imgHeight * f));
					image.setLayoutParams(params);
					// Pivot at top centre, so the image grows downward and evenly to both sides.
					matrix.postScale(f, f, imgWidth / 2, 0);
					image.setImageMatrix(matrix);					
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			// Release always starts spring-back from the last pullY.
			mHandler.sendEmptyMessage(BACK_SCALE);
			mode = 0;
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// Lifting a second finger ends the drag without starting spring-back.
			mode = 0;
			break;
		}
		// Every event also reaches the ScrollView, so normal scrolling still happens.
		return super.onTouchEvent(event);
	}
	
}
