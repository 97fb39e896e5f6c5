/*
 * One-method callback that receives the edited custom text for upload, with links already turned
 * back into the placeholder tag.
 */
package com.lanvitor.lib.maket.copydialog;

public interface CopyDialogService {
    void onUploadCarCustomText(String customText);
}
