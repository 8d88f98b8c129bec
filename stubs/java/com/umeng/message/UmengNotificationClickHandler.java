/*
 * Stand-in for Umeng Push's notification click handler.
 */
package com.umeng.message;

public class UmengNotificationClickHandler {
}
