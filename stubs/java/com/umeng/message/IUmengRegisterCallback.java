/*
 * Stand-in for Umeng Push's register callback.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
