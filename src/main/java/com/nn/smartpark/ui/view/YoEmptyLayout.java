/*
 * Overlay that covers content with one of several states: a progress indicator while loading, or a
 * tip image and message for no data, a network error or a server error. Each show method makes the
 * layout visible, records the state in mCurrentStatus and toggles the three child views;
 * setVisibility(GONE) resets the state to hidden. errorShowLoading and isErrorStatus read that
 * state so a caller can move from an error back to loading, for example on a retry. The child
 * views come from an inflated layout that the generated binder assigns to the fields.
 */
package com.nn.smartpark.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nn.smartpark.R;

public class YoEmptyLayout extends FrameLayout {

    static final String TAG = YoEmptyLayout.class.getSimpleName();

    public static final int STATUS_LOADING = 0;
    public static final int STATUS_HIDE = 1;
    public static final int STATUS_NODATA = 2;
    public static final int STATUS_NETWORK_ERROR = 4;
    public static final int STATUS_SERVER_ERROR = 5;


    /**
     * Package-private rather than private because the generated binder in this package assigns
     * these fields directly.
     */
    @Bind(R.id.progress)
    ProgressCircular progress;
    @Bind(R.id.img_tip)
    ImageView imgTip;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.ll_view)
    LinearLayout llView;

    /**
     * Starts at 0, which equals STATUS_LOADING, until a show method or setVisibility(GONE) changes
     * it.
     */
    private int mCurrentStatus;

    public YoEmptyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public YoEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YoEmptyLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated without a parent and then added; bind must come after addView because the
        // binder looks the ids up among this view's children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_yo_empty, null);
        addView(view);
        ButterKnife.bind(this);
    }

    /**
     * 错误操作提示loading
     */
    public void errorShowLoading(){

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        // Only the two error states switch to loading; in any other state the call just makes the
        // layout visible.
        if (mCurrentStatus == STATUS_NETWORK_ERROR || mCurrentStatus == STATUS_SERVER_ERROR) {
            showLoding();
            return;
        }

    }

    public boolean isErrorStatus() {
        return mCurrentStatus == STATUS_NETWORK_ERROR || mCurrentStatus == STATUS_SERVER_ERROR;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Only GONE changes the state; INVISIBLE and VISIBLE leave the last shown state in place.
        if (visibility == GONE) {
            mCurrentStatus = STATUS_HIDE;
        }

    }

    /**
     * 显示loading
     */
    public void showLoding() {

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        mCurrentStatus = STATUS_LOADING;

        progress.setVisibility(View.VISIBLE);
        imgTip.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);

    }

    /**
     * 显示无数据图片
     */
    public void showNoData() {
        showNoData(R.string.yo_no_data);
    }

    public void showNoData(String showTxt) {

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        mCurrentStatus = STATUS_NODATA;

        progress.setVisibility(View.GONE);
        imgTip.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(showTxt);
    }

    /**
     * 显示无数据图片
     */
    public void showNoData(int resId) {

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        mCurrentStatus = STATUS_NODATA;

        progress.setVisibility(View.GONE);
        imgTip.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(resId);

    }

    /**
     * 显示网络错误
     */
    public void showNetError() {

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        mCurrentStatus = STATUS_NETWORK_ERROR;

        progress.setVisibility(View.GONE);
        imgTip.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(R.string.yo_no_net);
    }

    /**
     * 显示服务器错误
     */
    public void showServerError() {

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }

        mCurrentStatus = STATUS_SERVER_ERROR;

        progress.setVisibility(View.GONE);
        imgTip.setVisibility(View.VISIBLE);
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText(R.string.yo_server_error);
    }


}
