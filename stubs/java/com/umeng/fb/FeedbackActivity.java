/*
 * Stand-in for Umeng feedback's conversation screen: shows the welcome text and the contact, and
 * a box for the message; nothing is sent anywhere.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackActivity extends Activity {
    static final String EXTRA_WELCOME = "welcome";
    static final String EXTRA_PHONE = "phone";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView welcome = new TextView(this);
        welcome.setText(getIntent().getStringExtra(EXTRA_WELCOME));
        TextView contact = new TextView(this);
        contact.setText("联系方式：" + getIntent().getStringExtra(EXTRA_PHONE));
        EditText message = new EditText(this);
        root.addView(welcome);
        root.addView(contact);
        root.addView(message);
        setContentView(root);
    }
}
