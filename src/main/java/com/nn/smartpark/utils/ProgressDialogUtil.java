/*
 * Creates and shows a loading dialog with a fixed message, and dismisses it.
 */
package com.nn.smartpark.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 *   ProgressDialog工具类
 */
public class ProgressDialogUtil {

  /**
   * 显示dialog
   */
  public static ProgressDialog showDialog(Activity context) {

    ProgressDialog infoDialog = null;
    // A null activity yields null, which dismissDialog accepts, so the result can be passed
    // straight back.
    if (null != context) {
      infoDialog = new ProgressDialog(context);
      infoDialog.setMessage("正在加载...");
      infoDialog.show();
    }
    return infoDialog;
  }

  /**
   * 关闭dialog
   */
  public static void dismissDialog(ProgressDialog infoDialog) {
    if (null != infoDialog) {
      infoDialog.dismiss();
    }
  }
}
