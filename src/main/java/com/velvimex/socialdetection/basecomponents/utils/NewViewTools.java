package com.velvimex.socialdetection.basecomponents.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * An input of a form: its clear icon shows while it holds text (a tap clears it), and the form's
 * button is enabled, with the enabled background, only while every input of the group holds text.
 */
public class NewViewTools {

    public static void setEdittext2(Context context, final EditText editText, final EditText[] group,
                                    final View deleteView, View.OnClickListener onDelete,
                                    final View button, final int disabledBg, final int enabledBg) {
        deleteView.setOnClickListener(onDelete);
        // Sets the icon for text that is already present, because the watcher only runs on later
        // edits.
        deleteView.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon follows raw length, so spaces alone show it, while the button needs
                // non-blank text.
                deleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                boolean allFilled = true;
                // The whole group is checked on each edit, so group must include editText itself
                // for its text to count.
                for (EditText input : group) {
                    // &= still visits every input, and any blank one leaves the button disabled.
                    allFilled &= input.getText().toString().trim().length() > 0;
                }
                // Only this input's edits update the button, so every input of the group needs
                // this set up.
                button.setEnabled(allFilled);
                button.setBackgroundResource(allFilled ? enabledBg : disabledBg);
            }
        });
    }
}
