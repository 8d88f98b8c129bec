/*
 * Stand-in for the Baidu LBS key check's listener.
 */
package com.baidu.lbsapi.auth;

public interface LBSAuthManagerListener {
    void onAuthResult(int status, String message);
}
