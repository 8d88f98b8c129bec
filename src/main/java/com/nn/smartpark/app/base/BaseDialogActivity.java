/*
 * Activity with empty hooks, so it sets no layout and binds nothing.
 */
package com.nn.smartpark.app.base;

public class BaseDialogActivity extends BaseActivity {

  @Override protected void setRootView() {

  }

  @Override protected void initData() {

  }

  @Override protected void initEvent() {

  }
}
