/*
 * TextView for menu entries that sets a fixed 14 sp text size and a dark text color.
 */
package com.nn.smartpark.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nn.smartpark.R;

/**
 * Menu TextView
 */
public class ActionBarMenuTextView extends TextView{
    public ActionBarMenuTextView(Context context) {
        super(context);
        init();
    }

    public ActionBarMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarMenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Runs right after super has applied XML attributes, so it replaces any XML textSize or
        // textColor; later setter calls still win.
        setTextSize(14);
        setTextColor(getResources().getColor(R.color.text_black));
    }


}
