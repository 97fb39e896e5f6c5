package com.lanvitor.android.jarvis.webview.navigation.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Background of the search box in the centre of the navigation bar; a click on it runs the
 * centre's click protocol.
 */
public class SearchImageView extends AppCompatImageView {

    /**
     * Only this constructor exists, so the view must be built in code; inflating it from a layout
     * needs a (Context, AttributeSet) constructor.
     */
    public SearchImageView(Context context) {
        super(context);
    }
}
