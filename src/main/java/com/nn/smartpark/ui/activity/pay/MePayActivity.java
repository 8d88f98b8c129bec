/*
 * Shows the user's Alipay payment accounts and lets them add one through an agreement signing
 * page, pick a default, and unbind accounts. setRootView, initEvent and initData override
 * BaseActivity hooks: initEvent wires the list, its swipe menu and listeners, and initData loads
 * accounts through getPaymentMode. Adding goes through addPayMode and then bindNo, which opens
 * MePaySignActivity for REQ_PAY; its return triggers a reload. Setting a default and unbinding
 * each pass a confirm dialog and then a server call whose success updates the adapter, the
 * application's pay mode, the saved "pay" preference and the header views. isShrink records
 * whether the account panel is collapsed and gates the add-account footer.
 */
package com.nn.smartpark.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alipay.mobilesecuritysdk.util.CommonUtils;
import com.nn.smartpark.R;
import com.nn.smartpark.adapter.PayAccountAdapter;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.helper.alipay.alipay.AlipayConfig;
import com.nn.smartpark.model.api.vo.PayAccount;
import com.nn.smartpark.model.api.vo.PayDetailVO;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.bean.enums.PaymentType;
import com.nn.smartpark.ui.activity.setup.HelpDetailActivity;
import com.nn.smartpark.ui.view.SwipeMenuListView;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.utils.DensityUtil;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class MePayActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = MePayActivity.class.getSimpleName();


	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.img)
	ImageView img;
	@Bind(R.id.tv_pay_mode_default)
	TextView tvPayModeDefault;
	@Bind(R.id.img2)
	ImageView img2;
	@Bind(R.id.tv_unbind)
	TextView tvUnbind;
	@Bind(R.id.tv_defalut_tip)
	TextView tvDefalutTip;
	@Bind(R.id.tv_name_all_zfb)
	TextView tvNameAllZfb;
	@Bind(R.id.list_zfb)
	SwipeMenuListView listZfb;
	@Bind(R.id.rl_zfb)
	RelativeLayout rlZfb;
	@Bind(R.id.view_shadow)
	View viewShadow;
	@Bind(R.id.img_extend)
	ImageView imgExtend;
	@Bind(R.id.yo_empty_layout)
	YoEmptyLayout yoEmptyLayout;

	/**
	 * Request code for the signing page; onActivityResult reloads the list for this code whatever
	 * the result code is.
	 */
	private final int REQ_PAY = 1;
	/**
	 * Built on the first footer tap and reused afterward, so its agreement checkbox keeps its last
	 * checked state between showings.
	 */
	private AlertDialog tipDialog;
	private PayAccountAdapter adapter;
	/**
	 * True while the account panel is collapsed; only onClick on rlZfb flips it, and footer taps
	 * are ignored while it is true.
	 */
	private boolean isShrink = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setRootView() {
		setContentView(R.layout.activity_me_pay);
	}

	@Override
	protected void initEvent() {
		toolbar.setTitle(R.string.me_pay_title);
		// setSupportActionBar comes first so that getSupportActionBar returns the bar backed by
		// this toolbar.
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initListener();
		// Pull refresh and load more are all off; the list is filled only by getPaymentMode.
		listZfb.setPullRefreshEnable(false);
		listZfb.setLoadMoreEnable(false);
		listZfb.setPullLoadEnable(false);
		// The adapter is created after initListener, which works because the listeners read the
		// adapter field only when an event fires.
		adapter = new PayAccountAdapter(this);
		listZfb.setAdapter(adapter);


	}

	private void initListener() {
		rlZfb.setOnClickListener(this);
		// Inflated with no parent and added as a footer, so the add-account row sits after every
		// account and is not an adapter item.
		final View view = getLayoutInflater().inflate(R.layout.item_pay_child_add, null);
		listZfb.addFooterView(view);

		// Does nothing while the panel is collapsed; when expanded, shows the agreement dialog
		// before any account is added.
		view.setOnClickListener(v -> {
			if (!isShrink) {
				if (tipDialog == null) {
					final View dialogView = getLayoutInflater().inflate(R.layout.dialog_replace_pay_agreement, null);
					final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_agreement);
					final TextView tv = (TextView) dialogView.findViewById(R.id.pay_agreement);
					tv.setOnClickListener(v1 -> _goActivity(PayAgreementActivity.class));
					tipDialog =
							new AlertDialog.Builder(this).setCancelable(false).setTitle("关于代扣").setView(dialogView)
									.setPositiveButton(android.R.string.ok,
											(dialog, which) -> {
												// Only a checked agreement box leads to addPayMode;
												// otherwise a toast reports that the agreement was
												// not accepted.
												if (checkBox.isChecked()) {
													addPayMode();
												} else {
													ToastUtil.showShort(_mApplication, "您没有同意协议");
												}
											}).setNegativeButton(android.R.string.cancel, null)
									.create();
				}
				tipDialog.show();
			}
		});
		listZfb.setOnItemClickListener((parent, itemView, position, id) -> {
			// The selected index handed to the adapter is the list position less one, and the list
			// is redrawn to show it.
			adapter.setSelectedPos(position - 1);
			adapter.notifyDataSetChanged();
		});
		// Every row's swipe menu gets two buttons: index 0 sets the default (grey, 80dp) and index
		// 1 unbinds (red, 75dp); the switch below relies on this order.
		SwipeMenuListView.SwipeMenuCreator creator = menu -> {
			SwipeMenuListView.SwipeMenuItem setDefaultItem = new SwipeMenuListView.SwipeMenuItem(_mApplication);
			setDefaultItem.setBackground(new ColorDrawable(Color.parseColor("#9E9E9E")));
			setDefaultItem.setWidth(DensityUtil.dip2px(_mApplication, 80));
			setDefaultItem.setTitleSize(14);
			setDefaultItem.setTitleColor(getResources().getColor(R.color.white));
			setDefaultItem.setTitle("默认");
			menu.addMenuItem(setDefaultItem);

			SwipeMenuListView.SwipeMenuItem deleteItem = new SwipeMenuListView.SwipeMenuItem(_mApplication);
			deleteItem.setBackground(new ColorDrawable(Color.parseColor("#F44336")));
			deleteItem.setWidth(DensityUtil.dip2px(_mApplication, 75));
			deleteItem.setTitleSize(14);
			deleteItem.setTitleColor(getResources().getColor(R.color.white));
			deleteItem.setTitle("解绑");
			menu.addMenuItem(deleteItem);
		};
		listZfb.setMenuCreator(creator);
		listZfb.setOnMenuItemClickListener((position, menu, index) -> {
			switch (index) {
				case 0:
					// An account counts as default when its user info text equals the login user's
					// default payment mode string; swipe positions go to the adapter unchanged.
					if (adapter.getItem(position).getPaymentModeUserInfo().
							equals(_mApplication.getLoginUser().getDefaultPaymentMode())) {
						ToastUtil.showShort(_mApplication, "该账号已经是默认支付账号了！");
					} else {
						setDefault(position);
					}
					break;
				case 1:
					deleteConfirm(position);
					break;
			}
			return false;
		});
		//长按事件
		listZfb.setOnItemLongClickListener((parent, itemView, position, id) -> {
			new YoDialog.Builder(this)
					.setItems(new String[]{"解绑该支付账号"}, (dialog, itemView1, which, text) -> {
						deleteConfirm(position - 1);
						dialog.cancel();
					})
					.show();
			return true;
		});
		yoEmptyLayout.setOnClickListener(v -> {
			if (yoEmptyLayout.isErrorStatus()) {
				yoEmptyLayout.errorShowLoading();
				getPaymentMode();
			}
		});
	}

	@Override
	protected void initData() {
		getPaymentMode();
	}

	private void getPaymentMode() {
		// Without network no request is made; showNetError is posted to the view's queue rather
		// than called at once.
		if (!NetUtil.checkNet(_mApplication)) {
			yoEmptyLayout.post(yoEmptyLayout::showNetError);
			return;
		}
		// The subscription is kept in _subscriptions. A success status fills the adapter and hides
		// the empty layout; a failure status or a thrown error leaves the server-error state,
		// which the empty layout's click listener turns into a loading state and a retry.
		_subscriptions.add(_bind(_apiManager.getService().getPayWays()).subscribe(o -> {
			RESTResult result = o;
			if (result.getStatus() == RESTResult.SUCCESS) {
				tvDefalutTip.setText(((PayDetailVO) result.getData()).getDefaultPaymentInfo());

				PayDetailVO payDetailVO = (PayDetailVO) result.getData();
				List<PayAccount> items = payDetailVO.getPayWays().get(0).getPayWays();
				//设置默认支付id
				adapter.setDefaultPayId(((PayDetailVO) result.getData()).getDefaultId());
				adapter.setDatas(items);
				yoEmptyLayout.setVisibility(View.GONE);
			} else {
				_processReturnFailure(result);
				LogUtil.e(TAG, "获取支付列表信息--返回异常！", result);
				yoEmptyLayout.showServerError();
			}
		}, throwable -> {
			LogUtil.e(TAG, "获取支付列表信息--异常！");
			ToastUtil.showShort(_mApplication, R.string.server_error);
			yoEmptyLayout.showServerError();
		}));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_zfb:
				// Expanding rotates the arrow to 180 degrees and slides the shadow down by the
				// list's current height over 200 ms; collapsing returns both to zero. The flag
				// changes at once, not when the animation ends.
				if (isShrink) {
					imgExtend.animate().rotation(180).setDuration(200).start();
					viewShadow.animate().translationY(listZfb.getHeight()).setDuration(200).setInterpolator(
							new AccelerateInterpolator()).start();
					isShrink = false;
				} else {
					imgExtend.animate().rotation(0).setDuration(200).start();
					viewShadow.animate().translationY(0).setDuration(200).setInterpolator(
							new DecelerateInterpolator()).start();
					isShrink = true;
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_PAY) {
			yoEmptyLayout.showLoding();
			getPaymentMode();
		}
	}

	private void addPayMode() {
		// The server's success message carries the external sign number that bindNo needs;
		// failures only log and toast, leaving the screen unchanged.
		_rxNetAdd(_bind(_apiManager.getService().addPayment("SmartParkAnd", PaymentType.alipay.toString(), "true")).
				subscribe(o -> {
					RESTResult<String> stringRESTResult = o;
					if (stringRESTResult.getStatus() == RESTResult.SUCCESS) {
						String external_sign_no = stringRESTResult.getMessage();
						bindNo(external_sign_no);
					} else {
						_processReturnFailure(stringRESTResult);
						LogUtil.e(TAG, "添加支付方式--返回异常！", stringRESTResult);
					}
				}, throwable -> {
					LogUtil.e(TAG, "添加支付方式--异常！");
					ToastUtil.showShort(_mApplication, R.string.server_error);
				}));
	}

	/**
	 * Builds the Alipay agreement query from the sign number and a return URL, appends an MD5 sign
	 * over the query plus the merchant key with sign_type=MD5, then passes the gateway URL through
	 * getUrlScheme and opens MePaySignActivity with the result.
	 */
	private void bindNo(final String external_sign_no) {
		String return_url = null;
		if ("0".equals("0")) {
			return_url = "http://app.host.example/webs/open_smart_park.html?in_type=2";
		} else {
			return_url = "http://app.host.example/webs/open_smart_park.html?in_type=1";
		}

		String gmenstr = AlipayConfig.getPageAgreementInfo(external_sign_no, return_url);
		// MD5 signature over the agreement parameters plus the merchant key
		String sign = CommonUtils.MD5(gmenstr + "YOUR_ALIPAY_MD5_KEY");
		String grement = gmenstr + "&sign=" + sign + "&sign_type=" + "MD5";

		String url = null;
		try {
			url = AlipayConfig.getUrlScheme(
					"https" + "://" + "mapi.alipay.com/gateway.do?" + grement);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(this, MePaySignActivity.class);
		intent.putExtra("url", url);
		// Started for result with REQ_PAY so the account list reloads once the signing page
		// closes.
		startActivityForResult(intent, REQ_PAY);
	}

	private void setDefault(final int position) {
		// Touching outside does not dismiss this dialog; only the positive button calls doDefault,
		// and both buttons close it.
		new YoDialog.Builder(this).cancelableOut(false)
				.setPositiveText(android.R.string.ok)
				.setNegativeText(android.R.string.cancel)
				.setContent("确定设为默认支付账号吗？")
				.callback(new YoDialog.ButtonCallback() {
					@Override
					public void onPositive(YoDialog dialog) {
						doDefault(position);
						dialog.cancel();
					}

					@Override
					public void onNegative(YoDialog dialog) {
						dialog.cancel();
					}
				}).show();
	}

	private void doDefault(final int position) {
		_showProgressDialog();
		// The item id is sent as a string. On success the chosen account's info becomes the
		// application's pay mode, is saved as "pay" and shown in the header, and its payment mode
		// id becomes the adapter's default before the redraw. The progress dialog is hidden on
		// every path.
		_rxNetAdd(_bind(_apiManager.getService().modifyPayWay("" + adapter.
				getItemId(position))).subscribe(o -> {
			RESTResult result = o;
			if (result.getStatus() == RESTResult.SUCCESS) {
				String pay = adapter.getItem(position).getPaymentModeUserInfo();
				_mApplication.setPayMode(pay);
				_spfUser.saveData("pay", pay);
				tvDefalutTip.setText(pay);
				img.setVisibility(View.VISIBLE);
				tvPayModeDefault.setText("支付宝");
				tvUnbind.setVisibility(View.GONE);
				adapter.setDefaultPayId("" + adapter.getItem(position).getPaymentModeId());
				adapter.notifyDataSetChanged();
				ToastUtil.showShort(_mApplication, "修改成功！");
			} else {
				_processReturnFailure(result);
				LogUtil.e(TAG, "修改默认支付方式--返回异常！", result);
			}
			_hideProgressDialog();
		}, throwable -> {
			LogUtil.e(TAG, "修改默认支付方式--异常！");
			ToastUtil.showShort(_mApplication, R.string.server_error);
			_hideProgressDialog();
		}));
	}

	private void deleteConfirm(final int position) {
		// Same confirm pattern as setDefault: no dismissal by touching outside, and only the
		// positive button calls doConfirm.
		new YoDialog.Builder(this).cancelableOut(false)
				.setPositiveText(android.R.string.ok)
				.setNegativeText(android.R.string.cancel)
				.setContent("确定解绑该支付方式吗？")
				.callback(new YoDialog.ButtonCallback() {
					@Override
					public void onPositive(YoDialog dialog) {
						doConfirm(position);
						dialog.cancel();
					}

					@Override
					public void onNegative(YoDialog dialog) {
						dialog.cancel();
					}
				}).show();
	}

	private void doConfirm(final int position) {
		_showProgressDialog();
		_rxNetAdd(_bind(_apiManager.getService().deletePayWay("" + adapter.getItemId(position))).subscribe(o -> {
			RESTResult<String> stringRESTResult = o;
			if (stringRESTResult.getStatus() == RESTResult.SUCCESS) {
				// The default mode and the item are read before removeData, since after removal
				// the position points at another row or none.
				String defaultPayment = _mApplication.getLoginUser().getDefaultPaymentMode();
				PayAccount item = adapter.getItem(position);
				adapter.removeData(position);
				// Only when the removed account was the default are the pay mode, the saved "pay"
				// value and the header cleared; tvUnbind shows only if no account is left.
				if (item.getPaymentModeUserInfo().equals(defaultPayment)) {
					_mApplication.setPayMode("");
					_spfUser.saveData("pay", "");
					tvDefalutTip.setText("");
					tvPayModeDefault.setText("无");
					if (adapter.getCount() == 0) {
						tvUnbind.setVisibility(View.VISIBLE);
					}
				}
				ToastUtil.showShort(_mApplication, "解绑成功");
			} else {
				LogUtil.e(TAG, "删除支付方式--返回异常！");
				_processReturnFailure(stringRESTResult);
			}
			_hideProgressDialog();
		}, throwable -> {
			LogUtil.e(TAG, "删除支付方式--异常！");
			ToastUtil.showShort(_mApplication, R.string.server_error);
			_hideProgressDialog();
		}));
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.menu_me_pay, menu);
		MenuItem menuSubmit = menu.findItem(R.id.action_help);
		// The help item is a TextView action view, so styling and the click listener go on it
		// directly; clicks on an action view reach its own listener, not onOptionsItemSelected.
		TextView textView = (TextView) MenuItemCompat.getActionView(menuSubmit);
		textView.setTextSize(14);
		textView.setText("帮助");
		int pad = DensityUtil.dip2px(_mApplication, 16);
		textView.setPadding(pad, pad, pad, pad);
		textView.setTextColor(getResources().getColor(R.color.text_black));
		textView.setBackgroundResource(R.drawable.bar_title_sel);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				Intent intent = new Intent(MePayActivity.this, HelpDetailActivity.class);
				intent.putExtra("type", HelpDetailActivity.TYPE_PAY);
				startActivity(intent);
			}
		});
		return true;
	}

}
