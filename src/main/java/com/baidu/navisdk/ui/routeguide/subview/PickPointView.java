/*
 * Runs a point-picking screen over the map during route guidance. A map tap is converted to a
 * geographic point and shown in a popup whose title depends on RGCacheStatus.sPickPointType. A
 * later commit records that point as a via point or end point through PickPointRecorder. Map
 * events arrive through a PickPointMapObserver that onShow registers and that onHide and
 * destroyView remove, so taps are handled only while the view is shown. The popup holds the picked
 * point between the tap and the commit.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;
import com.baidu.navisdk.model.NaviDataEngine;
import com.baidu.navisdk.model.RoutePlanModel;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideCommands;
import com.baidu.navisdk.ui.routeguide.control.PickPointRecorder;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideViewState;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;
import com.baidu.navisdk.ui.routeguide.subview.widget.PickPointPopup;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

/**
 * 
 * 地图选点界面
 *
 */
public class PickPointView extends RouteGuideSubView implements View.OnClickListener {    
    private Activity activity;
    private ViewGroup container;
    private View rootView;
    private PickPointPopup pickPopup;
    
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ImageButton backButton;
    private ImageButton confirmButton;
    
    /**
     * Set by handleSingleClick once a popup has been shown; commitPendingPick commits only when it
     * is true.
     */
    private boolean pendingPick = false;
    /**
     * Created once per view, so the same instance is added in onShow and removed in onHide and
     * destroyView.
     */
    private BNMapObserver mapObserver = new PickPointMapObserver(this);
	
    
    /**
     * 构造函数
     * @param activity
     * @param container
     * @param listener
     */
    public PickPointView(Activity activity, ViewGroup container, SubViewListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
        
        // The layout is inflated with no parent and then added to the container by hand.
        rootView = JarUtils.inflate(activity, R.layout.nsdk_layout_rg_selectpt_view, null);
        this.container.addView(rootView);
        
        pickPopup = new PickPointPopup(activity);
        // The popup is made non-clickable and is handed the shared map controller before its view
        // is added on top of the layout.
        pickPopup.setClickable(false);
        pickPopup.setMapController(BNMapController.getInstance().getMapController());
        this.container.addView(pickPopup.getView());
        
        // Views are looked up through the container, which works because rootView was added to it
        // above.
        titleLayout                 = (RelativeLayout) this.container.findViewById(R.id.pickpoint_title_layout);
        titleText               	= (TextView) this.container.findViewById(R.id.pickpoint_title_tv);
        backButton                  = (ImageButton) this.container.findViewById(R.id.btn_pickpoint_back);
        backButton.setOnClickListener(new BackButtonListener(this));
        confirmButton               = (ImageButton) this.container.findViewById(R.id.btn_confirm_pickpoint);
        confirmButton.setOnClickListener(new ConfirmButtonListener(this));
    }
    
    @Override
    protected void onShow() {
        super.onShow();
        BNMapController.getInstance().addObserver(mapObserver);
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        // Sets the shared guidance view state to 4 while this view is visible; onHide sets it back
        // to 3.
        RouteGuideViewState.getInstance().setState(4);
    }

    @Override
    protected void onHide() {
        super.onHide();
        // Map taps stop reaching handleSingleClick while the view is hidden; onShow registers
        // the observer again.
        BNMapController.getInstance().deleteObserver(mapObserver);
        if (rootView != null) {
            rootView.setVisibility(View.INVISIBLE);
        }
        RouteGuideViewState.getInstance().setState(3);
    }

    public void destroyView() {
        if (container != null && rootView != null) {
            container.removeView(rootView);
            rootView = null;
        }
        // The observer is removed outside the null check, so it is dropped even when rootView was
        // already removed by an earlier call.
        BNMapController.getInstance().deleteObserver(mapObserver);
    }

    @Override
    public void onClick(View v) {

    }
    
    public void applyDayNightStyle(boolean isDay) {
        // Returns without changes if any of the four views was not found, so a partly found layout
        // is left unstyled rather than half styled.
        if(titleLayout == null || backButton == null || confirmButton == null || titleText == null){
            return;
        }
        
        titleText.setTextColor(isDay ? 0xFF333333 : 0xFFB2BDC1);
        
        backButton.setBackgroundDrawable(
                JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    	backButton.setImageDrawable(JarUtils.getResources()
        			.getDrawable(isDay ? R.drawable.nsdk_drawable_common_ic_map_back : R.drawable.nsdk_drawable_common_ic_map_back_night));
    	
    	confirmButton.setBackgroundDrawable(
                JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    	
        titleLayout.setBackgroundDrawable(
                JarUtils.getResources().getDrawable(isDay ? R.drawable.nsdk_drawable_common_bg_prj_card_selector : R.drawable.nsdk_drawable_common_bg_prj_card_night));
    }
    
    void handleSingleClick(MotionEvent e) {
    	LogUtil.e("RouteGuide", "handleSingleClick START");
		// The tap's pixel coordinates are truncated to int and converted to a map coordinate by
		// the map controller.
		GeoPoint geoPoint = BNMapController.getInstance().getGeoPosByScreenPos((int)e.getX(), (int)e.getY());
		RoutePlanModel model = (RoutePlanModel) NaviDataEngine.getInstance().getModel("RoutePlanModel");
		model.getPointSelectNode().setFrom(4);
		
		String title = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_point);
		// Type 1 picks the via-point title, type 2 the end-point title, and any other value keeps
		// the generic pick-point title.
		if(1 == RGCacheStatus.sPickPointType)
			title = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_via_point);
		else if(2 == RGCacheStatus.sPickPointType)
			title = JarUtils.getResources().getString(R.string.nsdk_string_rg_pick_end_point);

		if (pickPopup != null) {
			pickPopup.show(geoPoint, title, null, 0, true, null); // 显示气泡
		}
		
		// Set after the popup is shown, so commitPendingPick can commit the point now held by the
		// popup.
		pendingPick = true;
	}
    
    final void commitPickedPoint() {
    	LogUtil.e("RouteGuide", "BNPoiSearcherObserver");
		
		// Nothing happens unless the popup is showing, so a commit without a prior tap, or a
		// second commit after the popup was hidden, records nothing.
		if (pickPopup != null && pickPopup.isShowing()) {
			pickPopup.hide(); // 隐藏popup
			// The point comes from the popup, which received it in handleSingleClick.
			GeoPoint pt = pickPopup.getPoint();
			// For any type other than 1 or 2 the popup is still hidden, but no point is recorded.
			switch (RGCacheStatus.sPickPointType) {
			  case 1: // 途经点
				  PickPointRecorder.getInstance().addViaPoint(pt);
				  LogUtil.e("RouteGuide", "PICK_VIA_POINT");
				  break;
			  case 2: // 终点
				  PickPointRecorder.getInstance().setEndPoint(pt);
				  LogUtil.e("RouteGuide", "PICK_END_POINT ");
				  break;
			}
		}
	}

	final void commitPendingPick() {
		// With no tap since construction this does nothing; after a tap it defers to
		// commitPickedPoint, which still checks that the popup is showing.
		if (pendingPick) {
			commitPickedPoint();
		}
	}
	
	public void onBackPressed() {
		// Runs the state machine with the back-button event first, then exits pick mode and
		// restores the guidance view, and finally hides any popup left showing.
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
		RouteGuideCommands.getInstance().exitPickPoint();
        RouteGuideCommands.getInstance().restoreGuideView();
        if (pickPopup != null && pickPopup.isShowing()) {
            pickPopup.hide();
        }
	}

}
