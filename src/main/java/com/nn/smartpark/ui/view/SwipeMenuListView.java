/*
 * Tracks one open menu at a time with menuPosition and menuOffset. Touch handling moves that row
 * left by translationX, and dispatchDraw paints the menu's buttons in the strip this uncovers. The
 * menu is built fresh by SwipeMenuCreator each time a horizontal swipe starts, and menuIndexAt
 * maps a touch back to one of its buttons. Without a creator the list behaves as a plain
 * XListView.
 */
package com.nn.smartpark.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nn.smartpark.ui.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * XListView whose data rows reveal menu buttons when swiped to the left. A tap on a button reports
 * the row's adapter index (its list position less the header rows) and the button's index.
 */
public class SwipeMenuListView extends XListView {

    public interface SwipeMenuCreator {
        void create(SwipeMenu menu);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Holds the buttons in the order they are added, which is also their left-to-right drawing
     * order.
     */
    public static class SwipeMenu {
        private final List<SwipeMenuItem> items = new ArrayList<>();

        public void addMenuItem(SwipeMenuItem item) {
            items.add(item);
        }

        /**
         * The menu width is the sum of the item widths. It is the limit of the swipe and the point
         * where the menu snaps open.
         */
        private int getWidth() {
            int width = 0;
            for (SwipeMenuItem item : items) width += item.width;
            return width;
        }
    }

    public static class SwipeMenuItem {
        private final Context context;
        private Drawable background;
        /**
         * Width in px, because it is used directly in the hit tests and drawing bounds.
         */
        private int width;
        private int titleSize;
        private int titleColor;
        private String title;

        public SwipeMenuItem(Context context) {
            this.context = context;
        }

        public void setBackground(Drawable background) {
            this.background = background;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        /**
         * In sp.
         */
        public void setTitleSize(int titleSize) {
            this.titleSize = titleSize;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Each gesture from ACTION_DOWN to ACTION_UP is in exactly one of these states. NONE can still
     * turn into SWIPE, while MENU and CLOSE start only when a down touch arrives while a menu is
     * open.
     */
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_SWIPE = 1;
    private static final int GESTURE_MENU = 2;
    private static final int GESTURE_CLOSE = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private final int touchSlop;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SwipeMenu menu;
    /**
     * List position of the row whose menu is shown, and how far that row is moved left.
     */
    private int menuPosition = INVALID_POSITION;
    private float menuOffset;
    /**
     * One of the GESTURE_ constants, reset on every ACTION_DOWN.
     */
    private int gesture;
    /**
     * The down point is kept so that every move is measured from where the finger first landed.
     */
    private float downX, downY;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        titlePaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuCreator == null) return super.onTouchEvent(ev);
        float x = ev.getX(), y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                gesture = GESTURE_NONE;
                // Returning true here keeps the down touch from the list, so no item click
                // follows, and the later events are consumed by the MENU and CLOSE branches below.
                if (menuPosition != INVALID_POSITION) {
                    // While a menu shows, a touch either hits one of its buttons or only closes it.
                    gesture = menuIndexAt(x, y) >= 0 ? GESTURE_MENU : GESTURE_CLOSE;
                    if (gesture == GESTURE_CLOSE) setMenu(INVALID_POSITION, 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (gesture == GESTURE_MENU || gesture == GESTURE_CLOSE) return true;
                // A new gesture uses the row under the down point. pointToPosition gives
                // INVALID_POSITION off the rows, and that fails the range test below.
                int position = gesture == GESTURE_NONE ? pointToPosition((int) downX, (int) downY) : menuPosition;
                // A swipe needs a move past the touch slop that is more horizontal than vertical,
                // on a data row rather than a header or footer.
                if (gesture == GESTURE_NONE && Math.abs(x - downX) > touchSlop && Math.abs(x - downX) > Math.abs(y - downY)
                        && position >= getHeaderViewsCount() && position < getCount() - getFooterViewsCount()) {
                    gesture = GESTURE_SWIPE;
                    menu = new SwipeMenu();
                    menuCreator.create(menu);
                    // The list drops this gesture, so it ends in no item click or long click.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (gesture == GESTURE_SWIPE) {
                    // The offset follows the finger, clamped to 0 and the menu width, so with a
                    // 180 px menu a 250 px drag still moves the row only 180 px.
                    setMenu(position, Math.max(0, Math.min(menu.getWidth(), downX - x)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gesture == GESTURE_MENU) {
                    // The button is found again at release, so lifting off the button, or a
                    // cancel, clicks nothing.
                    int index = ev.getAction() == MotionEvent.ACTION_UP ? menuIndexAt(x, y) : -1;
                    // With one header row, list position 3 is reported as adapter index 2.
                    int adapterIndex = menuPosition - getHeaderViewsCount();
                    SwipeMenu clicked = menu;
                    // The menu closes before the listener runs, so the listener sees a list with
                    // no menu open.
                    setMenu(INVALID_POSITION, 0);
                    if (index >= 0 && menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(adapterIndex, clicked, index);
                    }
                    return true;
                }
                if (gesture == GESTURE_SWIPE) {
                    // Past half of the menu's width the menu stays open, otherwise it closes.
                    if (menuOffset > menu.getWidth() / 2f) setMenu(menuPosition, menu.getWidth());
                    else setMenu(INVALID_POSITION, 0);
                    return true;
                }
                if (gesture == GESTURE_CLOSE) return true;
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setMenu(int position, float offset) {
        menuPosition = position;
        menuOffset = offset;
        // The rows are moved straight away, and invalidate redraws the buttons at the new offset.
        applyMenuOffset();
        invalidate();
    }

    /**
     * Moves the menu's row left and puts every other row back, recycled rows included.
     */
    private void applyMenuOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            // The child index plus the first visible position gives each row's list position,
            // which is compared with menuPosition.
            getChildAt(i).setTranslationX(getFirstVisiblePosition() + i == menuPosition ? -menuOffset : 0);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        // After every layout the offset is applied again, so a scrolled or rebound row never keeps
        // a stale shift.
        applyMenuOffset();
    }

    private View getMenuRow() {
        // Gives null when no menu is open; the call also returns null once the row has scrolled
        // out of view.
        return menuPosition == INVALID_POSITION ? null : getChildAt(menuPosition - getFirstVisiblePosition());
    }

    /**
     * Returns the button index under the point, or -1 when no menu row is visible or the point
     * misses every button.
     */
    private int menuIndexAt(float x, float y) {
        View row = getMenuRow();
        if (row == null || y < row.getTop() || y >= row.getBottom()) return -1;
        // For example, with the row's right edge at 720 and an offset of 180, the first 90 px
        // button covers 540–630 and the second 630–720.
        float left = row.getRight() - menuOffset;
        for (int i = 0; i < menu.items.size(); i++) {
            float right = left + menu.items.get(i).width;
            if (x >= left && x < right) return i;
            left = right;
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The buttons are drawn after the children, in the space to the right of the moved row.
        super.dispatchDraw(canvas);
        View row = getMenuRow();
        if (row == null) return;
        // The buttons fill the strip that the moved row uncovers, from left to right.
        float left = row.getRight() - menuOffset;
        for (SwipeMenuItem item : menu.items) {
            int l = (int) left;
            if (item.background != null) {
                item.background.setBounds(l, row.getTop(), l + item.width, row.getBottom());
                item.background.draw(canvas);
            }
            if (item.title != null) {
                titlePaint.setColor(item.titleColor);
                // The title size is set in sp and converted to px with the item's own context.
                titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, item.titleSize,
                        item.context.getResources().getDisplayMetrics()));
                // Ascent is negative, so subtracting ascent and descent from the row's top plus
                // bottom centres the text vertically in the row.
                float baseline = (row.getTop() + row.getBottom() - titlePaint.ascent() - titlePaint.descent()) / 2;
                canvas.drawText(item.title, l + item.width / 2f, baseline, titlePaint);
            }
            left += item.width;
        }
    }
}
