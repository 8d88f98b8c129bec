/*
 * TextView for an app-name menu entry that forces its own text size and color.
 */
package com.nn.smartpark.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nn.smartpark.R;

/**
 * Menu AppName TextView
 */
public class ActionBarMenuAppTextView extends TextView{
    public ActionBarMenuAppTextView(Context context) {
        super(context);
        init();
    }

    public ActionBarMenuAppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarMenuAppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Posted, so it runs after construction and overrides any XML size or color; one-argument
        // setTextSize means 14 sp.
        post(() -> {
            setTextSize(14);
            setTextColor(getResources().getColor(R.color.light_blue));
        });
    }


}
