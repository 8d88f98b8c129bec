package com.nn.smartpark.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.R;

/**
 * ListView with a pull-to-refresh header and a load-more footer. The header is always row 0 (even
 * with pull-to-refresh off), so a list position is the adapter index plus one.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The header grows by the pulled distance divided by this, so it trails the finger.
     */
    private static final float PULL_RATIO = 1.8f;

    private IXListViewListener listener;
    private final View headerContent;
    private final TextView headerHint;
    private final int headerHeight;
    private final View footer;
    private final TextView footerHint;
    private boolean footerAdded;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable = true;
    private boolean refreshing;
    private boolean loading;
    private float lastY = -1;
    private int scrollState = SCROLL_STATE_IDLE;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.view_xlistview_header_height);
        // Not selectable, so a tap on the header reports no item click.
        addHeaderView(header, null, false);
        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
        footer.setOnClickListener(v -> startLoadMore());
        setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Added here rather than in the constructor, so it comes after the caller's own footers.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
        loading = false;
        footerHint.setText(R.string.view_xlistview_footer_hint_normal);
        footerHint.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * The older name of {@link #setLoadMoreEnable}.
     */
    public void setPullLoadEnable(boolean enable) {
        setLoadMoreEnable(enable);
    }

    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
        headerHint.setText(R.string.view_xlistview_header_hint_normal);
    }

    public void stopLoadMore() {
        loading = false;
        footerHint.setText(R.string.view_xlistview_footer_hint_normal);
    }

    private void startLoadMore() {
        if (!loadMoreEnable || loading) return;
        loading = true;
        footerHint.setText(R.string.view_xlistview_footer_hint_loading);
        if (listener != null) listener.onLoadMore();
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                int visible = headerContent.getLayoutParams().height;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (visible > 0 || dy > 0)) {
                    int height = (int) (visible + dy / PULL_RATIO);
                    setHeaderHeight(height);
                    headerHint.setText(height >= headerHeight ? R.string.view_xlistview_header_hint_ready
                            : R.string.view_xlistview_header_hint_normal);
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    // Released past the header's full height: refresh; otherwise the header closes.
                    if (ev.getAction() == MotionEvent.ACTION_UP && headerContent.getLayoutParams().height >= headerHeight) {
                        refreshing = true;
                        setHeaderHeight(headerHeight);
                        headerHint.setText(R.string.view_xlistview_header_hint_loading);
                        if (listener != null) listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a scroll by the user that reaches the last row loads more, not a layout pass, and
        // only when there are data rows.
        if (scrollState != SCROLL_STATE_IDLE && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
    }
}
