/*
 * Shows one tag label with a delete button, inflated from a layout into this vertical
 * LinearLayout. The button's visibility is the only state TagParentView reads: while it shows, a
 * touch on the tag's right edge deletes the tag, and once hideDeleteBtn runs, the tag can only be
 * dragged.
 */
package com.lanvitor.android.sdk.media.widget.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.util.DpUtils;

public class TagView extends LinearLayout {

    private final Context context;

    private final TextView tagContentTv;

    private final View deleteBtn;

    private String tag;

    public TagView(@NonNull Context context) {
        this(context, null);
    }

    public String getTagContent() {
        return tag;
    }

    /**
     * The cast requires the text view's parent in the layout to be a FrameLayout. The new margins
     * of 15, 9, 15 and 0 dp re-space the text once the button is gone.
     */
    public void hideDeleteBtn() {
        deleteBtn.setVisibility(GONE);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tagContentTv.getLayoutParams();
        layoutParams.setMargins(DpUtils.dp2px(15, context), DpUtils.dp2px(9, context), DpUtils.dp2px(15, context), 0);

        tagContentTv.setLayoutParams(layoutParams);

    }

    public boolean isCanDelete() {
        return deleteBtn.getVisibility() == VISIBLE;
    }

    /**
     * A null or empty tag is ignored, so the previous text stays and getTagContent can remain
     * null.
     */
    public void setTagContent(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        this.tag = tag;
        tagContentTv.setText(tag);
    }

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(VERTICAL);
        // Passing this as the root attaches the inflated views as children, so the find calls
        // below search this view.
        View tagView = inflate(context, R.layout.phoenix_view_tag, this);

        tagContentTv = tagView.findViewById(R.id.tv_content);
        deleteBtn = tagView.findViewById(R.id.btn_delete);
    }

}
