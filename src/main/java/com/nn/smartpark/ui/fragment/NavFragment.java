/*
 * Shows one of three images, chosen by the position argument from newInstance. Only a position
 * other than 0 or 1 shows the start button. Pressing start opens a progress dialog with its
 * spinner hidden and stores isfirst as false. It then opens the main screen when the islogin flag
 * is set, or the login screen otherwise, and finishes the current activity in both cases.
 * onDestroy hides the dialog.
 */
package com.nn.smartpark.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.app.base.BaseFragment;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.view.ProgressCircular;
import com.squareup.picasso.Picasso;

public class NavFragment extends BaseFragment {

    static final String TAG = NavFragment.class.getSimpleName();
    private static final String ARG_POS = "pos";

    @Bind(R.id.btn_start)
    Button btnStart;

    @Bind(R.id.img)
    ImageView img;

    private int position;

    public static NavFragment newInstance(int position) {
        NavFragment fragment = new NavFragment();
        Bundle bun = new Bundle();
        bun.putInt(ARG_POS, position);
        fragment.setArguments(bun);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to be built through newInstance.
        position = getArguments().getInt(ARG_POS);
    }

    @Override
    protected int initRootView() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {
        // Position 1 shows nav_3, and any position other than 0 and 1 shows nav_2 with the start
        // button, so the start page needs index 2 or higher.
        if (position == 0) {
            Picasso.with(_activity).load(R.drawable.nav_1).into(img);
            btnStart.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            Picasso.with(_activity).load(R.drawable.nav_3).into(img);
            btnStart.setVisibility(View.INVISIBLE);
        } else {
            Picasso.with(_activity).load(R.drawable.nav_2).into(img);
            btnStart.setVisibility(View.VISIBLE);
            btnStart.setOnClickListener(view -> onStartClick(view));
        }
    }

    /**
     * 마지막 페이지 클릭
     * @param v
     */
    final void onStartClick(View v) {
        _showProgressDialog();
        ((ProgressCircular) _progressDialog.findViewById(R.id.progress)).setVisibility(View.INVISIBLE);
        start();
    }
    private boolean start() {
        // isfirst is cleared before branching, so it is stored as false whichever screen opens
        // next.
        _spfApp.saveBooleanData("isfirst", false);

        Boolean isLogin = _spfApp.getBooleanData("islogin");
        if (!isLogin) {
            processUnLogin();
        } else {
            _goActivity(MainActivity.class);
            _activity.finish();
        }
        return true;
    }
    private void processUnLogin() {
        _goActivity(LoginActivity.class);
        _activity.finish();
    }

    @Override
    public void onDestroy() {
        // Hides the dialog opened by onStartClick before the fragment goes away.
        _hideProgressDialog();
        super.onDestroy();
    }
}
