/*
 * Relays map-controller notifications to the owning PickPointView: a type 2, action 514 event
 * passes its MotionEvent to handleSingleClick, a type 1, action 263 event calls commitPickedPoint,
 * and every other pair is ignored.
 */
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.MotionEvent;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

class PickPointMapObserver implements BNMapObserver{

	final PickPointView owner;
	
	PickPointMapObserver(PickPointView view) {
		owner = view;
	}
	
	@Override
	public void update(BNSubject subject, int type, int action, Object obj) {
		if(2 == type){
			switch (action) {
			case 514: // 单击地图
				// The cast throws ClassCastException if obj is not a MotionEvent.
				MotionEvent motionEvent = (MotionEvent)obj;
				owner.handleSingleClick(motionEvent);
				break;
			default:
				break;
			}
		}
		if(1 == type){
			switch (action) {
			case 263:
				owner.commitPickedPoint();
				break;
			default:
				break;
			}
		}
	}
}
