/*
 * Draws a 270° orange arc whose start angle comes from the uptime clock. Each draw schedules the
 * next one about 16 ms later for as long as the view is shown, so it spins without an animator.
 */
package com.nn.smartpark.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.nn.smartpark.utils.DensityUtil;

/**
 * Indeterminate circular progress: an arc that turns while the view is shown.
 */
public class ProgressCircular extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final int size;

    public ProgressCircular(Context context) {
        this(context, null);
    }

    public ProgressCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The preferred size is 40dp square, and the stroke width is 3dp.
        size = DensityUtil.dip2px(context, 40);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtil.dip2px(context, 3));
        paint.setColor(0xFFFF8A00);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses the 40dp size unless the parent's spec limits or fixes it.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is shrunk by the stroke width on each side so the stroke isn't clipped. For
        // example, an 80 px view with a 6 px stroke gives a 68 px circle centred in the view.
        float inset = paint.getStrokeWidth();
        float d = Math.min(getWidth(), getHeight()) - 2 * inset;
        oval.set((getWidth() - d) / 2, (getHeight() - d) / 2, (getWidth() + d) / 2, (getHeight() + d) / 2);
        // One turn per second, drawn from the clock so no animator is needed.
        float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
        canvas.drawArc(oval, start, 270, false, paint);
        // Once the view is no longer shown, no further frame is scheduled, so a hidden view stops
        // redrawing itself.
        if (isShown()) postInvalidateDelayed(16);
    }
}
