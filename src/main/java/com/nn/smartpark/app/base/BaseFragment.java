/*
 * Base for the app's fragments, following the activity base. onAttach keeps the host activity, and
 * onCreate fetches the shared singletons and creates the subscription set. onCreateView inflates
 * the subclass layout, binds views, then calls _processInstanceStateView, initData and initEvent.
 * onDestroyView unbinds the views and onDestroy unsubscribes every tracked request. REST failures
 * become a toast, or on a forced-logout code a move to the login flow.
 */
package com.nn.smartpark.app.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nn.smartpark.R;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.helper.ApiManager;
import com.nn.smartpark.helper.SpfHelper;
import com.nn.smartpark.model.api.vo.HttpResponseStatus;
import com.nn.smartpark.model.api.vo.ParkInfoVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.activity.account.LoginActivity;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Fragment基类
 *
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach and null before it; used as the context for the progress dialog.
     */
    public Activity _activity;

    public ApiManager _apiManager; //Api 管理类
    public ParkApplication _mApplication;
    public Gson _gson;

    public SpfHelper _spfUser;
    public SpfHelper _spfApp;

    protected YoDialog _progressDialog; //加载中的Progress

  //Rx
    protected CompositeSubscription _subscriptions;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this._activity = activity;

    }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    _mApplication = ParkApplication.getInstance();
    _spfUser = _mApplication.getSpfUser();
    _spfApp = _mApplication.getSpfApp();
    _apiManager = ApiManager.getInstance();
    _gson = _mApplication.getGson();

    // Created here, not at declaration, so _rxNetAdd before onCreate would fail; set back to null
    // in onDestroy.
    this._subscriptions = new CompositeSubscription();

    _processInstanceState(savedInstanceState);
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // initRootView returns a layout resource id; attach is false because the fragment manager adds
    // the returned view to the container.
    View view = inflater.inflate(initRootView(), container, false);
    ButterKnife.bind(this, view);

    // Runs once views are bound, unlike _processInstanceState, which runs in onCreate before any
    // view exists.
    _processInstanceStateView(savedInstanceState);

    initData();

    initEvent();
    return view;

  }

  protected abstract void initEvent();

  protected abstract void initData();

    protected abstract int initRootView();


    protected void _showProgressDialog() {
        if (_progressDialog == null) {
            // Unlike the activity version, the builder gets no cancelableOut call.
            _progressDialog = new YoDialog.Builder(_activity).setCustomView(R.layout.dialog_progress).build();
        }
        _progressDialog.show();
    }

    public void _hideProgressDialog() {
        if (_progressDialog != null && _progressDialog.isShowing()) {
            _progressDialog.cancel();
        }
    }

    public void _rxNetAdd(Subscription s) {
        // Tracked with or without a network, so it ends with the fragment.
        if (!NetUtil.checkNet(_mApplication)) {
            ToastUtil.showShort(_mApplication, R.string.no_net);
        }
        _subscriptions.add(s);
    }

    /**
     * 强制所有输出事件运行在主线程，一般是更改UI操作
     *
     * @param <T>
     * @return
     */
    public <T> Observable<T> _bind(Observable<T> observable) {
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

  protected void _processInstanceStateView(Bundle savedInstanceState) {
    //供子类使用
    //产生UI后的
  }

    protected void _processInstanceState(Bundle savedInstanceState) {
    //供子类使用
  }

    public void _processReturnFailure(RESTResult restResult) {
        // Unlike the activity version, the status is not checked, so any result passed in is
        // handled as a failure.
        if (restResult.getCode() != null && restResult.getCode().equals(HttpResponseStatus.ERROR_SESSION_FORCE_LOGOUT)) {
            LogUtil.e("BaseActivity", "强制登出!");
            // Inside MainActivity it opens LoginActivity, finishes the host and stores "islogin"
            // as false; elsewhere it starts MainActivity with TYPE_LOGOUT under the "type" extra.
            if (_activity instanceof MainActivity) {
                _goActivity(LoginActivity.class);
                _activity.finish();
                _spfApp.saveBooleanData("islogin", false);
            } else {
                Intent mIntent = new Intent(_activity, MainActivity.class);
                mIntent.putExtra("type", MainActivity.TYPE_LOGOUT);
                startActivity(mIntent);
            }
            ToastUtil.showShort(_mApplication, "请重新登陆!");
        } else {
            String msg = restResult.getMessage();
            if (!TextUtils.isEmpty(msg)) {

                ToastUtil.showShort(_mApplication, restResult.getMessage());

            }
        }
    }

    protected void _goActivity(Class claz) {
        //界面跳转
        Intent mIntent = new Intent(_mApplication, claz);
        startActivity(mIntent);
    }

    @Override
    public void onDestroy() {
      Log.e("Fragment", "=============onDestroy");
      // Runs after onDestroyView; a later _rxNetAdd would hit the null field.
      this._subscriptions.unsubscribe();
      this._subscriptions = null;

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
      Log.e("Fragment", "-----------onDestroyView");
      ButterKnife.unbind(this);
      super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Empty hook for subclasses that react to new park info.
     */
    public void update(ParkInfoVO parkInfoVO) {

    }
}
