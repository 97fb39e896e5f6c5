/*
 * Ties a subtitle paster's on-screen view to the controller and editor that place it, along with
 * the PasterText data it shows. All five values are set once in the constructor and never
 * reassigned, and the fromEdit flag is kept exactly as passed.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster;

import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunPasterController;
import com.lanvitor.android.sdk.scmedia.api.editor.aliyun.paster.widget.AliyunPasterWithTextView;
import com.lanvitor.android.sdk.scmedia.api.editor.paster.PasterText;

/**
 * A subtitle paster on screen: its view, with the controller that places it in the editor.
 */
public class PasterUITextImpl {
    private final AliyunPasterWithTextView view;
    private final AliyunPasterController controller;
    private final PasterText pasterText;
    private final AliyunIEditor editor;
    private final boolean fromEdit;

    public PasterUITextImpl(AliyunPasterWithTextView view, AliyunPasterController controller,
                            PasterText pasterText, AliyunIEditor editor, boolean fromEdit) {
        this.view = view;
        this.controller = controller;
        this.pasterText = pasterText;
        this.editor = editor;
        this.fromEdit = fromEdit;
    }
}
