/*
 * Stand-in for Umeng Push's unregister callback.
 */
package com.umeng.message;

public interface IUmengUnregisterCallback {
    void onUnregistered(String registrationId);
}
