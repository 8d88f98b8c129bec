/*
 * Activity with empty hooks; onCreate only calls the base, so no layout is set and nothing is
 * bound.
 */
package com.nn.smartpark.app.base;

import android.os.Bundle;

public class BaseListActivity extends BaseActivity {

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override protected void setRootView() {

  }

  @Override protected void initData() {

  }

  @Override protected void initEvent() {

  }
}
