package com.nn.smartpark.ui.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that calls its OnLoadMoreListener when the user scrolls down to the last item,
 * while loading more is enabled. The host shows its own footer and guards against repeats.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoad();
    }

    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable = true;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // dy > 0 only for a scroll towards the end, so a layout pass alone never loads a page.
        if (!loadMoreEnable || loadMoreListener == null || dy <= 0 || getAdapter() == null) return;
        View last = getChildAt(getChildCount() - 1);
        if (last != null && getChildAdapterPosition(last) == getAdapter().getItemCount() - 1) {
            loadMoreListener.onLoad();
        }
    }
}
