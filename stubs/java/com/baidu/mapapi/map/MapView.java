/*
 * Stand-in for the Baidu map SDK's MapView: a plain view (no map is drawn) holding a BaiduMap.
 * A drag pans the map and a tap picks the nearest marker, through the map's listeners.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    /** How far from a marker a tap still hits it. */
    private static final float REACH_DP = 24;

    private final BaiduMap map = new BaiduMap();
    private final int touchSlop;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, unlike the real MapView, which shows or hides its zoom buttons.
     */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    /**
     * Only the first finger's position is read, so this stub has no pinch zoom, unlike the real
     * map; the zoom changes only through MapStatusUpdate.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean first = !dragging && Math.hypot(x - downX, y - downY) > touchSlop;
                if (first) {
                    dragging = true;
                }
                if (dragging) {
                    map.drag(x - lastX, y - lastY, first);
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    map.dragEnd();
                } else {
                    float reach = REACH_DP * getResources().getDisplayMetrics().density;
                    map.tap(x - getWidth() / 2f, y - getHeight() / 2f, reach);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    map.dragEnd();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
