/*
 * Stand-in for Umeng feedback's FeedbackAgent (a feedback service; no registry serves it). It
 * keeps the user info for the app's run and opens FeedbackActivity, the stand-in screen.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {
    private static UserInfo userInfo;
    private final Context context;
    private String welcomeInfo;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public void setWelcomeInfo(String welcomeInfo) {
        this.welcomeInfo = welcomeInfo;
    }

    public void startFeedbackActivity() {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(FeedbackActivity.EXTRA_WELCOME, welcomeInfo);
        if (userInfo != null && userInfo.getContact() != null) {
            intent.putExtra(FeedbackActivity.EXTRA_PHONE, userInfo.getContact().get("phone"));
        }
        context.startActivity(intent);
    }
}
