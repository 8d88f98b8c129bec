/*
 * Builds a dialog with no title in one of two forms. A custom layout replaces everything else.
 * Otherwise the yo_dialog layout shows only the parts the Builder set: a message, positive and
 * negative buttons, and a list of items. All views are set up in the private constructor, which
 * the Builder calls from build or show.
 */
package com.nn.smartpark.ui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nn.smartpark.R;

/**
 * Dialog built by {@link Builder}: a custom layout (e.g. a progress view), or a message with
 * positive/negative buttons, or a list of items.
 */
public class YoDialog extends Dialog {

    /**
     * When a callback is set, both buttons call it, and closing the dialog is then left to the
     * callback.
     */
    public interface ButtonCallback {
        void onPositive(YoDialog dialog);

        void onNegative(YoDialog dialog);
    }

    /**
     * Receives the tapped row, its index and its text from the items array.
     */
    public interface ListCallback {
        void onSelection(YoDialog dialog, View itemView, int which, String text);
    }

    /**
     * Everything is read from the builder at this point, so changing the builder later has no
     * effect on this dialog.
     */
    private YoDialog(Builder builder) {
        super(builder.context);
        // The no-title feature is requested before setContentView, which the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(builder.cancelableOut);
        // The content is set here, so findViewById works as soon as the dialog is built.
        if (builder.customView != 0) {
            setContentView(builder.customView);
            // With a custom layout, the content, buttons and items set on the builder are ignored.
            return;
        }
        setContentView(R.layout.yo_dialog);
        // The message view is made visible only when content was set.
        if (builder.content != null) {
            TextView content = (TextView) findViewById(R.id.yo_dialog_content);
            content.setText(builder.content);
            content.setVisibility(View.VISIBLE);
        }
        // Without a callback a button just closes the dialog.
        initButton(R.id.yo_dialog_positive, builder.positiveText, v -> {
            if (builder.callback != null) builder.callback.onPositive(this);
            else cancel();
        });
        initButton(R.id.yo_dialog_negative, builder.negativeText, v -> {
            if (builder.callback != null) builder.callback.onNegative(this);
            else cancel();
        });
        // Row taps report the index and the matching string from the builder's array.
        if (builder.items != null) {
            ListView list = (ListView) findViewById(R.id.yo_dialog_list);
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, builder.items));
            list.setOnItemClickListener((parent, view, position, id) ->
                    builder.listCallback.onSelection(this, view, position, builder.items[position]));
            list.setVisibility(View.VISIBLE);
        }
    }

    private void initButton(int id, int text, View.OnClickListener listener) {
        // A text id of 0 means the button was never set, so it is left as the layout has it.
        if (text == 0) return;
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }

    public static class Builder {
        private final Context context;
        /**
         * Zero means no custom layout was set, which selects the standard layout.
         */
        private int customView;
        /**
         * Defaults to true, so a touch outside closes the dialog unless the caller turns this off.
         */
        private boolean cancelableOut = true;
        private String content;
        private int positiveText;
        private int negativeText;
        private ButtonCallback callback;
        private String[] items;
        private ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCustomView(@LayoutRes int layoutRes) {
            this.customView = layoutRes;
            return this;
        }

        /**
         * Whether a touch outside the dialog cancels it.
         */
        public Builder cancelableOut(boolean cancelableOut) {
            this.cancelableOut = cancelableOut;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(@StringRes int text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeText(@StringRes int text) {
            this.negativeText = text;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setItems(String[] items, ListCallback callback) {
            this.items = items;
            this.listCallback = callback;
            return this;
        }

        public YoDialog build() {
            return new YoDialog(this);
        }

        /**
         * Builds and shows in one call, returning the dialog so that the caller can dismiss it
         * later.
         */
        public YoDialog show() {
            YoDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
