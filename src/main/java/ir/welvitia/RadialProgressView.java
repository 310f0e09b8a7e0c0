/*
 * Draws a blue 270-degree arc that turns one full circle per second and asks to be redrawn on
 * every animation frame. onDraw moves the start angle by the time since the previous frame, so the
 * speed does not depend on the frame rate.
 */
package ir.welvitia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A spinning arc, shown in the loader dialogs. */
public class RadialProgressView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final float size;
	private long lastFrame;
	private float startAngle;

	public RadialProgressView(Context context) {
		super(context);
		// 40 dp is the preferred size; resolveSize in onMeasure lets the parent's measure spec
		// override it.
		size = SketchwareUtil.getDip(context, 40);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(SketchwareUtil.getDip(context, 3));
		paint.setColor(Color.rgb(33, 150, 243));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) size, widthMeasureSpec), resolveSize((int) size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// The first frame only records the time. Later frames turn 360 degrees per second, so 250
		// ms since the last frame adds 90 degrees, wrapped to stay below 360.
		if (lastFrame != 0) {
			startAngle = (startAngle + 360f * (now - lastFrame) / 1000f) % 360f;
		}
		lastFrame = now;
		// Insetting by the full stroke width keeps the round-capped stroke inside the view's
		// bounds.
		float inset = paint.getStrokeWidth();
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, startAngle, 270f, false, paint);
		// Drawing again on the next frame keeps the arc spinning for as long as the view is drawn.
		postInvalidateOnAnimation();
	}
}
