/*
 * Shows the current car's bills in a paged list with pull-to-refresh and load-more, opens a bill's
 * detail on tap, and lets a long press start a multi-select mode for deleting bills. onRefresh and
 * onLoadMore set page and a busy flag, then getBillDatas sends the request and processBillDatas
 * replaces or appends rows, while the failure paths clear the flag again. A deletion runs through
 * the action mode, which sends one request per selected bill, or arrives from the detail screen as
 * a result carrying the removed bill's id. A payment success event on the event bus triggers a
 * fresh reload.
 */
package com.nn.smartpark.ui.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.nn.smartpark.R;
import com.nn.smartpark.adapter.BillListAdapter;
import com.nn.smartpark.app.Constants;
import com.nn.smartpark.app.base.BaseActivity;
import com.nn.smartpark.event.PaySuccessEvent;
import com.nn.smartpark.model.api.vo.BillDetailVO;
import com.nn.smartpark.model.api.vo.PageUtil;
import com.nn.smartpark.model.api.vo.RESTResult;
import com.nn.smartpark.model.bean.enums.BillStatus;
import com.nn.smartpark.ui.view.SwipeMenuListView;
import com.nn.smartpark.ui.view.YoEmptyLayout;
import com.nn.smartpark.ui.view.dialog.YoDialog;
import com.nn.smartpark.ui.view.xlistview.XListView;
import com.nn.smartpark.utils.LogUtil;
import com.nn.smartpark.utils.NetUtil;
import com.nn.smartpark.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The activity is its own refresh and load-more listener, and it handles taps on the empty-state
 * layout through onClick.
 */
public class BillListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.list_swipe_menu)
    SwipeMenuListView listSwipeMenu;
    @Bind(R.id.yo_empty_layout)
    YoEmptyLayout yoEmptyLayout;

    /**
     * Non-null only while the multi-select action bar is shown; onDestroyActionMode clears it, and
     * both refresh and delete finish it first, so check mode never outlives a reload.
     */
    private ActionMode actionMode;

    private BillListAdapter adapter;

    /**
     * One-based number of the page last requested, sent as a string with a fixed page size of 10;
     * load-more increments it before sending and takes it back when the network check or the
     * request fails.
     */
    private int page;

    private int totalpage;

    private boolean isRefreshing, isLoading;//控制刷新加载，放止重复刷新加载

    /**
     * Request code for the detail screen, checked in onActivityResult together with the delete
     * result code.
     */
    public static final int REQ_DETAIL = 0x1;

    private static final String TAG = BillListActivity.class.getSimpleName();

    /**
     * Plate number the bills are fetched for; empty until initData copies the application's
     * current car.
     */
    String plateNo = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the activity's whole life, so a payment event that arrives while
        // the detail screen is on top still reloads this list; onDestroy undoes it before the base
        // teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_bill_list);
    }

    @Override
    protected void initEvent() {
        toolbar.setTitle("我的账单");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts in the loading state; once the adapter is set, the same layout serves as the
        // list's empty view, so it shows whenever the list has no rows.
        yoEmptyLayout.showLoding();
        yoEmptyLayout.setOnClickListener(this);
        listSwipeMenu.setLoadMoreEnable(true);

        adapter = new BillListAdapter(this);
        listSwipeMenu.setAdapter(adapter);
        listSwipeMenu.setEmptyView(yoEmptyLayout);

        initListener();
    }

    private void initListener() {
        // Position 0 is not a bill row: every adapter index is position minus one, so a tap on the
        // first bill at position 1 reads item 0.
        listSwipeMenu.setOnItemClickListener((parent, view, position, id) -> {
            if (position > 0) {
                // In check mode a tap selects a row only if this screen allows deleting that bill:
                // a paid or collected bill with months above zero is refused, and so is an unpaid
                // bill with no months; an unpaid bill with months 3, or a bill in any other
                // status, can be selected.
                if (adapter.isCheckMode()) {
                    BillDetailVO vo = adapter.getItem(position - 1);
                    if (vo.getStatus().equals(BillStatus.PAID) || vo.getStatus().equals(BillStatus.COLLECTED)) {
                        if (vo.getMonths() != null && vo.getMonths() > 0) {
                            //已缴月卡费则不允许删除
                            ToastUtil.showShort(_mApplication, "支付过的月卡账单不可删除!");
                        } else {
                            adapter.setChecked(position - 1);
                        }
                    } else if (vo.getStatus().equals(BillStatus.UNPAID) && (vo.getMonths() == null || vo.getMonths() <= 0)) {
                        //未支付过的普通账单不允许删除,月卡账单可删除
                        ToastUtil.showShort(_mApplication, "未支付过的普通账单不可删除!");
                    } else {
                        adapter.setChecked(position - 1);
                    }
                } else {
                    // Outside check mode a tap opens the detail screen for that bill's id and
                    // waits for a result, so a deletion made there can be reflected here.
                    Intent intent = new Intent(BillListActivity.this, BillDetailActivity.class);
                    intent.putExtra("billId", adapter.getItem(position - 1).getBillId());
                    startActivityForResult(intent, REQ_DETAIL);
                }
            }
        });
        listSwipeMenu.setOnItemLongClickListener((parent, view, position, id) -> {
            // A long press starts the action mode only when check mode is not already on;
            // returning true consumes the press either way, so it is not also taken as a tap.
            if (position > 0 && !adapter.isCheckMode()) {
                actionMode = startSupportActionMode(new ActionMode.Callback() {
                    @Override
                    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                        // The same deletability rule decides whether the pressed bill starts out
                        // selected: for a bill that may not be deleted, check mode starts with
                        // nothing preselected, otherwise with that row checked.
                        mode.getMenuInflater().inflate(R.menu.menu_multiple_selection, menu);
                        BillDetailVO vo = adapter.getItem(position - 1);
                        if (vo.getStatus().equals(BillStatus.PAID) || vo.getStatus().equals(BillStatus.COLLECTED)) {
                            if (vo.getMonths() != null && vo.getMonths() > 0) {
                                //已缴月卡费则不允许删除
                                adapter.startCheckMode();
                            } else {
                                adapter.startCheckMode(position - 1);
                            }
                        } else if (vo.getStatus().equals(BillStatus.UNPAID) && (vo.getMonths() == null || vo.getMonths() <= 0)) {
                            adapter.startCheckMode();
                        } else {
                            adapter.startCheckMode(position - 1);
                        }
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                        // Nothing in the menu changes after creation, so false tells the action
                        // mode that no update was made.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_delete:
                                // Nothing is deleted until the user confirms in the dialog; the
                                // bills read here are the ones the confirm button passes to
                                // doDeleteBills.
                                final List<BillDetailVO> items = adapter.getSelectionItems();
                                if (items.size() <= 0) {
                                    ToastUtil.showShort(_mApplication, "请选择需要删除的消息");
                                    break;
                                }
                                new YoDialog.Builder(BillListActivity.this)
                                        .setContent("确定要删除这" + items.size() + "条消息吗?")
                                        .setPositiveText(android.R.string.yes)
                                        .setNegativeText(android.R.string.no)
                                        .callback(new YoDialog.ButtonCallback() {
                                            @Override
                                            public void onPositive(YoDialog dialog) {
                                                doDeleteBills(items);
                                                dialog.cancel();
                                            }

                                            @Override
                                            public void onNegative(YoDialog dialog) {
                                                dialog.cancel();
                                            }
                                        }).show();
                                break;
                            case R.id.action_all:
                                // The item's title doubles as the toggle state: while it reads the
                                // select-all text, a press selects every row and flips the title
                                // to the select-none text, and the next press does the reverse.
                                if (item.getTitle().equals(getResources().getString(R.string.action_all))) {
                                    item.setTitle(R.string.action_none);
                                    adapter.setSelectionAll();
                                } else {
                                    item.setTitle(R.string.action_all);
                                    adapter.setSelectionNone();
                                }
                                break;
                        }
                        return true;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Any way of leaving the action mode, including the finish calls in
                        // onRefresh and doDeleteBills, ends check mode and clears the field so
                        // those null checks see it as closed.
                        adapter.finishCheckMode();
                        actionMode = null;
                    }
                });
            }
            return true;
        });
        listSwipeMenu.setXListViewListener(this);
    }

    /**
     * 支付成功事件处理
     */
    public void onEventMainThread(PaySuccessEvent event) {
        // EventBus delivers events to a method with this name on the main thread, so the refresh
        // can touch views directly; it does nothing if a refresh is already running.
        onRefresh();
    }

    @Override
    protected void initData() {
        // Bills are keyed by plate number, so the car must be read before the first refresh.
        plateNo = _mApplication.getCurrentCar();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yo_empty_layout:
                // Only the error state reacts to a tap: it switches to loading, turns load-more
                // back on and sends a refresh request directly, with page as it stands.
                if (yoEmptyLayout.isErrorStatus()) {//错误时点击来自动刷新
                    yoEmptyLayout.errorShowLoading();
                    listSwipeMenu.setLoadMoreEnable(true);
                    getBillDatas(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取账单活动列表数据
     */
    private void getBillDatas(boolean isRefresh) {
        // With no car selected, the no-data state is shown, the pull indicator stops, load-more is
        // disabled and no request is sent.
        if (TextUtils.isEmpty(plateNo) || plateNo.equals("无车辆")) {
            yoEmptyLayout.post(() -> yoEmptyLayout.showNoData());
            listSwipeMenu.stopRefresh();
            isRefreshing = false;
            listSwipeMenu.setLoadMoreEnable(false);
            LogUtil.e(TAG, "no selected car");
            return;
        }
        // Without a network the same cleanup runs with the network-error state; load-more stays
        // off until a successful refresh or a tap on the error state turns it on again.
        if (!NetUtil.checkNet(_mApplication)) {
            yoEmptyLayout.post(() -> yoEmptyLayout.showNetError());
            listSwipeMenu.stopRefresh();
            isRefreshing = false;
            // A load-more that could not be sent gives its page back.
            if (!isRefresh) {
                listSwipeMenu.stopLoadMore();
                isLoading = false;
                page--;
            }
            listSwipeMenu.setLoadMoreEnable(false);
            return;
        }
        // Requests the current page with 10 bills per page; the map step runs for each response
        // before processBillDatas and clears whichever flag this call set, and a refresh
        // re-enables load-more, which processBillDatas may switch off again for a short page.
        Subscription subscription = _bind(_apiManager.getService().getMyBills(plateNo, page + "", 10))
                .map(result -> {
                    if (isRefresh) {
                        listSwipeMenu.stopRefresh();
                        isRefreshing = false;
                        listSwipeMenu.setLoadMoreEnable(true);
                    } else {
                        listSwipeMenu.stopLoadMore();
                        isLoading = false;
                    }
                    return result;
                })
                .subscribe(result -> processBillDatas(result),
                        throwable -> {
                            LogUtil.e(TAG, "获取账单列表--异常！");
                            // A failed request also clears its flag, and a failed load-more gives
                            // its page back, so the next pull or scroll can send it again.
                            if (isRefresh) {
                                listSwipeMenu.stopRefresh();
                                isRefreshing = false;
                            } else {
                                listSwipeMenu.stopLoadMore();
                                isLoading = false;
                                page--;
                            }
                            yoEmptyLayout.showServerError();
                            ToastUtil.showShort(_mApplication, R.string.server_error);
                        });

        _subscriptions.add(subscription);
    }

    /**
     * Handles a response that reached the app: a non-success status goes to the shared failure
     * handling and shows the server-error state.
     */
    final void processBillDatas(RESTResult<PageUtil<BillDetailVO>> restResult) {
        // On success the empty layout is hidden first and shown again only when page 1 comes back
        // empty while the adapter holds no rows.
        if (restResult.getStatus() == RESTResult.SUCCESS) {
            yoEmptyLayout.setVisibility(View.GONE);
            PageUtil<BillDetailVO> pageUtil = restResult.getData();
            List<BillDetailVO> items = pageUtil.getList();
            // An empty page past the first means the end was reached, so load-more is switched
            // off; page and totalpage then take the server's values.
            if (items.size() <= 0) {
                if (page <= 1) {
                    if (adapter.getCount() <= 0) {
                        yoEmptyLayout.showNoData(R.string.tip_no_bill);
                    }
                } else {
                    listSwipeMenu.setLoadMoreEnable(false);
                }
                page = pageUtil.getPagenum();
                totalpage = pageUtil.getPagesize();
            } else {
                // Fewer than the 10 requested rows also marks the last page: for example, 7 bills
                // on page 2 are appended and load-more turns off. Page 1 replaces the adapter's
                // rows, and later pages append.
                if (items.size() < 10) {
                    listSwipeMenu.setLoadMoreEnable(false);
                }
                if (page <= 1) {
                    adapter.setDatas(items);
                } else {
                    adapter.addDatas(items);
                }
            }
        } else {
            LogUtil.e(TAG, "获取账单列表--返回异常！", restResult);
            _processReturnFailure(restResult);
            yoEmptyLayout.showServerError();
        }
    }


    @Override
    public void onRefresh() {
        // A refresh already in flight makes this a no-op; otherwise any open action mode is closed
        // first, since the rows it selects are about to be replaced, and then the page goes back
        // to 1.
        if (!isRefreshing) {
            if (actionMode != null) {
                actionMode.finish();
            }
            page = 1;
            isRefreshing = true;
            getBillDatas(true);
        }
    }

    @Override
    public void onLoadMore() {
        // Skipped while a load-more is pending; otherwise the page advances before sending, and
        // the network and request failure paths in getBillDatas move it back by one.
        if (!isLoading) {
            page++;
            isLoading = true;
            getBillDatas(false);
        }
    }

    /**
     * 删除账单的请求
     */
    private void doDeleteBills(List<BillDetailVO> selectionItems) {
        // The progress dialog appears before the action mode is finished, which also ends check
        // mode in the adapter.
        _showProgressDialog();
        if (actionMode != null) {
            actionMode.finish();
        }
        // One deleteBill request is sent per selected bill. The subscriber runs on the main thread
        // once for each response as it arrives, paired with its bill, and only that bill leaves
        // the list. The dialog is hidden once every response is in.
        _rxNetAdd(Observable.just(selectionItems)
                .flatMap(list -> Observable.from(list))
                .flatMap(billDetailVO ->
                        _apiManager.getService().deleteBill(billDetailVO.getBillId()),
                        (billDetailVO, restResult) -> new Pair<>(billDetailVO, restResult))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    RESTResult<String> restResult = deleted.second;
                    // Each successful response removes only its own bill and shows its own toast,
                    // so three selected bills can give three toasts; a failed status leaves that
                    // bill in the list.
                    if (restResult.getStatus() == RESTResult.SUCCESS) {
                        adapter.removeData(deleted.first);
                        ToastUtil.showShort(_mApplication, "删除成功");
                        // Once the last row is gone, the empty layout is set again as the list's
                        // empty view and switched to the no-data state.
                        if (adapter.getCount() == 0) {
                            listSwipeMenu.setEmptyView(yoEmptyLayout);
                            yoEmptyLayout.showNoData();
                        }
                    } else {
                        LogUtil.e(TAG, "删除账单--返回异常！");
                        _processReturnFailure(restResult);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    LogUtil.e(TAG, "删除账单--异常！");
                    ToastUtil.showShort(_mApplication, R.string.server_error);
                    _hideProgressDialog();
                }, this::_hideProgressDialog));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a deletion that the detail screen reports for this request code is handled; the
        // returned id is matched against bill ids by a linear scan.
        if (resultCode == Constants.RESULT_DELETE && requestCode == REQ_DETAIL) {
            if (data != null) {
                String id = data.getStringExtra("id");
                if (adapter != null) {
                    int position = -1;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        if (adapter.getItem(i).getBillId().equals(id)) {
                            position = i;
                            break;
                        }
                    }
                    // An id that matches no current row removes nothing, but the empty check still
                    // runs.
                    if (position != -1)
                        adapter.removeData(position);
                    if (adapter.getCount() == 0) {
                        listSwipeMenu.setEmptyView(yoEmptyLayout);
                        yoEmptyLayout.showNoData();
                    }
                }
            }
        }
    }
}
