/*
 * Builds its whole layout in code, a vertical column of title, message and a row of two buttons,
 * so no layout resource is needed. The setters return the dialog itself, so a caller can chain
 * title, message and buttons before show().
 */
package com.lanvitor.takephoto.camera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and up to two buttons; a button shows once its text is set.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button leftButton;
    private final Button rightButton;

    public ConfirmDialog(Context context) {
        super(context);
        // Converts 16 dp to pixels for this screen; at a density of 3.0 this gives 48 px, used as
        // the padding around the content and above and below the message.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        // Both buttons start hidden, so a dialog with no button text set shows no button row
        // content.
        leftButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        // A width of 0 with weight 1 makes the visible buttons share the row equally; with only
        // one shown, the GONE one takes no space and the other fills the row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    public ConfirmDialog setConfirmTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    public ConfirmDialog setLeftButton(String text, View.OnClickListener listener) {
        return setButton(leftButton, text, listener);
    }

    /**
     * Looks up the text as a string resource of the dialog's context before handing it on, the
     * same as the String overload.
     */
    public ConfirmDialog setLeftButton(int textRes, View.OnClickListener listener) {
        return setButton(leftButton, getContext().getString(textRes), listener);
    }

    public ConfirmDialog setRightButton(String text, View.OnClickListener listener) {
        return setButton(rightButton, text, listener);
    }

    public ConfirmDialog setRightButton(int textRes, View.OnClickListener listener) {
        return setButton(rightButton, getContext().getString(textRes), listener);
    }

    /**
     * Every public button setter ends here; setting the text is what turns a button visible, and a
     * later call on the same button replaces its text and listener.
     */
    private ConfirmDialog setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }
}
