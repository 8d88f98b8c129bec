/*
 * A tip screen that shows either the left or the right image and caption, chosen by the "type"
 * extra, and closes only when one of the images is tapped. Tapping the left image also posts
 * GuideMapEvent on the default EventBus, and opening in map mode posts ResumeMapEvent.
 */
package com.nn.smartpark.ui.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.GuideMapEvent;
import com.nn.smartpark.event.ResumeMapEvent;
import com.nn.smartpark.utils.ToastUtil;

import de.greenrobot.event.EventBus;

public class GuideActivity extends BaseActivity implements View.OnClickListener {
    static final String TAG = GuideActivity.class.getSimpleName();

    @Bind(R.id.img_left)
    ImageView imgLeft;

    @Bind(R.id.tv_left)
    TextView tvLeft;

    @Bind(R.id.img_right)
    ImageView imgRight;

    @Bind(R.id.tv_right)
    TextView tvRight;

    public static final int TYPE_MAP = 0;//寻找车位
    public static final int TYPE_CAR = 1;//寻找爱车


    /**
     * Stays 0, which equals TYPE_MAP, when the intent has no extras or no "type" key, so the map
     * layout is the default.
     */
    private int type;


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initEvent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }

        if (type == TYPE_MAP) {
            imgLeft.setVisibility(View.VISIBLE);
            imgRight.setVisibility(View.GONE);
            tvLeft.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.GONE);
            EventBus.getDefault().post(new ResumeMapEvent());
        } else if (type == TYPE_CAR) {
            imgLeft.setVisibility(View.GONE);
            imgRight.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.GONE);
            tvRight.setVisibility(View.VISIBLE);
        }

        // Only the two images get listeners, so tapping a caption does not close the screen.
        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // finish() only schedules the close, so the switch below still runs and the event is still
        // posted.
        finish();
        switch (v.getId()) {
            case R.id.img_left:
                EventBus.getDefault().post(new GuideMapEvent());
                break;
            default:

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key shows a hint and leaves the screen open.
        ToastUtil.showShort(_mApplication, "请根据提示操作");
    }
}
