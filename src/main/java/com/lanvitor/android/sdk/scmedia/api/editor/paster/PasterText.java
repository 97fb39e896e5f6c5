package com.lanvitor.android.sdk.scmedia.api.editor.paster;

/**
 * A subtitle paster, drawn in the font at fontPath (the system font when there is none).
 */
public class PasterText extends PasterBase {
    public String fontPath;
}
