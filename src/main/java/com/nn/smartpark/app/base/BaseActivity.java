/*
 * Base for the app's activities: onCreate pulls shared singletons (application, two preference
 * helpers, ApiManager, Gson) into fields, then calls the subclass hooks in a fixed order:
 * setRootView, ButterKnife binding, _processInstanceState, initData, initEvent. Network
 * subscriptions go into one CompositeSubscription that onDestroy unsubscribes. REST failures
 * become toasts or a logout request sent to MainActivity. onResume and onPause report to
 * MobclickAgent, and the toolbar home item closes the screen.
 */
package com.nn.smartpark.app.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.nn.smartpark.R;
import com.nn.smartpark.app.ParkApplication;
import com.nn.smartpark.helper.ApiManager;
import com.nn.smartpark.helper.SpfHelper;
import com.nn.smartpark.model.api.vo.HttpResponseStatus;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.ui.activity.MainActivity;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {
  protected ApiManager _apiManager; //Api 管理类 慎用
  protected ParkApplication _mApplication;
  protected Gson _gson;
  protected SpfHelper _spfUser;
  protected SpfHelper _spfApp;
  protected YoDialog _progressDialog; //加载中的Progress
  /**
   * Created with the instance so _rxNetAdd works from the first hook; set to null in onDestroy, so
   * it must not be used after that.
   */
  protected CompositeSubscription _subscriptions = new CompositeSubscription();

  public BaseActivity() {
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    _mApplication = ParkApplication.getInstance();
    _spfUser = _mApplication.getSpfUser();
    _spfApp = _mApplication.getSpfApp();
    _apiManager = ApiManager.getInstance();
    _gson = _mApplication.getGson();
    // Must run before ButterKnife.bind, because binding looks up views in the layout the subclass
    // sets here.
    setRootView();

    ButterKnife.bind(this);

    // Runs after binding and before initData, so restored state can reach bound views and
    // initData.
    _processInstanceState(savedInstanceState);

    initData();

    initEvent();
  }

  /**
   * 设置布局，在绑定视图之前调用
   */
  protected abstract void setRootView();

  protected abstract void initData();

  protected abstract void initEvent();

  protected void _processInstanceState(Bundle savedInstanceState) {
    //供子类使用
  }

  /**
   * The subscription is always tracked, so it ends with the screen; without a network a toast is
   * shown as well.
   */
  protected void _rxNetAdd(Subscription s) {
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
  protected <T> Observable<T> _bind(Observable<T> observable) {
    // observeOn moves only downstream emissions to the main thread; where upstream work runs is
    // left to the caller.
    return observable.observeOn(AndroidSchedulers.mainThread());
  }

  protected void _goActivity(Class claz) {
    //界面跳转
    Intent mIntent = new Intent(this, claz);
    startActivity(mIntent);
  }

  protected void _showProgressDialog() {
    if (_progressDialog == null) {
      // Built once and reused; cancelableOut(false) keeps a touch outside from dismissing it.
      _progressDialog = new YoDialog.Builder(this).setCustomView(R.layout.dialog_progress)
          .cancelableOut(false)
          .build();
    }
    _progressDialog.show();
  }

  protected void _hideProgressDialog() {
    if (_progressDialog != null && _progressDialog.isShowing()) {
      _progressDialog.cancel();
    }
  }

  protected void _processReturnFailure(RESTResult restResult) {
    // Only results with FAILURE status are handled; any other status does nothing.
    if (restResult.getStatus() == RESTResult.FAILURE) {
      //失败
      if (restResult.getCode() != null && restResult.getCode()
          .equals(HttpResponseStatus.ERROR_SESSION_FORCE_LOGOUT)) {
        LogUtil.e("BaseActivity", "强制登出!");

        // A forced-logout code starts MainActivity with TYPE_LOGOUT under the "type" extra; this
        // activity itself stays open.
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.putExtra("type", MainActivity.TYPE_LOGOUT);
        startActivity(mIntent);
        ToastUtil.showShort(_mApplication, "请重新登陆!");
      } else {
        String msg = restResult.getMessage();
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
          ToastUtil.showShort(_mApplication, restResult.getMessage());
        }
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  @Override protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  @Override protected void onDestroy() {
    // Unsubscribing ends every tracked request when the screen goes away.
    this._subscriptions.unsubscribe();
    this._subscriptions = null;

    super.onDestroy();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
