package com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view of a subtitle paster over the editor's preview.
 */
public class AliyunPasterWithTextView extends FrameLayout {

    /**
     * The constructor used by inflation; it adds no children.
     */
    public AliyunPasterWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
