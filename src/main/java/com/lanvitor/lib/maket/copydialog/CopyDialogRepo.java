/*
 * Holds the copy dialog's state: the dialog info, the list of tab contents, and two maps keyed by
 * tab id, one for the original text and one for the edited text, plus a flag recording that the
 * blur switch was touched. setShareTextContent fills both maps with each tab's trimmed content.
 * For tab "8" it first swaps the link placeholder tag for the share URL. onBlurPriceChoose
 * rewrites both maps in step, so isEdited keeps comparing like with like. uploadEditedCustomText
 * turns either URL back into the placeholder before handing the text to the dialog's upload
 * service.
 */
package com.lanvitor.lib.maket.copydialog;

import android.text.TextUtils;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CopyDialogRepo {

    /**
     * Filled only for multi-content dialogs; it stays null after a single-content
     * setShareTextContent.
     */
    private List<CopyContentInfo> mCopyContentInfos;
    private CopyDialogInfo mShareTextContent;
    private Map<String, String> mOriginMap = new HashMap<>();
    private Map<String, String> mEditedMap = new HashMap<>();
    /**
     * Set to true by the presenters on the first toggle; nothing here resets it.
     */
    private boolean isSwitchChecked;

    public CopyContentInfo getCopyInfo(String tabId) {
        for (CopyContentInfo info : mCopyContentInfos) {
            if (tabId.equals(info.getId())) {
                return info;
            }
        }
        // An unknown id gives an empty CopyContentInfo instead of null, so callers can call
        // getters on the result.
        return new CopyContentInfo();
    }

    public List<CopyContentInfo> getCopyInfos() {
        return mCopyContentInfos;
    }

    public Map<String, String> getEditedMap() {
        return mEditedMap;
    }

    public Map<String, String> getOriginMap() {
        return mOriginMap;
    }

    public CopyDialogInfo getShareTextContent() {
        return mShareTextContent;
    }

    public boolean isEdited(String tabId) {
        // TextUtils.equals treats two nulls as equal, so a tab absent from both maps counts as
        // unedited.
        return !TextUtils.equals(mOriginMap.get(tabId), mEditedMap.get(tabId));
    }

    public boolean isSwitchChecked() {
        return isSwitchChecked;
    }

    public void onBlurPriceChoose(boolean checked) {
        // Each tab's edited and original text get the same swaps. For example, with price "12万"
        // and blurry "**万", switching on turns "售价12万" into "售价**万" in every tab except "8", and
        // swaps the plain URL for the blurred one in all tabs; switching off does the reverse.
        Set<String> keys = mEditedMap.keySet();
        for (String key : keys) {
            String editedText = mEditedMap.get(key);
            String originText = mOriginMap.get(key);
            if (checked) {
                // the custom tab ("8") keeps its price, only its link is swapped
                if (!TextUtils.isEmpty(mShareTextContent.getPrice()) && !TextUtils
                        .isEmpty(mShareTextContent.getBlurryPrice()) && !"8".equals(key)) {
                    editedText = editedText.replace(mShareTextContent.getPrice(),
                            mShareTextContent.getBlurryPrice());
                    originText = originText.replace(mShareTextContent.getPrice(),
                            mShareTextContent.getBlurryPrice());
                }
                if (!TextUtils.isEmpty(mShareTextContent.getShareUrl()) && !TextUtils
                        .isEmpty(mShareTextContent.getBlurShareUrl())) {
                    editedText = editedText.replace(mShareTextContent.getShareUrl(),
                            mShareTextContent.getBlurShareUrl());
                    originText = originText.replace(mShareTextContent.getShareUrl(),
                            mShareTextContent.getBlurShareUrl());
                }
            } else {
                if (!TextUtils.isEmpty(mShareTextContent.getPrice()) && !TextUtils
                        .isEmpty(mShareTextContent.getBlurryPrice()) && !"8".equals(key)) {
                    editedText = editedText.replace(mShareTextContent.getBlurryPrice(),
                            mShareTextContent.getPrice());
                    originText = originText.replace(mShareTextContent.getBlurryPrice(),
                            mShareTextContent.getPrice());
                }
                if (!TextUtils.isEmpty(mShareTextContent.getShareUrl()) && !TextUtils
                        .isEmpty(mShareTextContent.getBlurShareUrl())) {
                    editedText = editedText.replace(mShareTextContent.getBlurShareUrl(),
                            mShareTextContent.getShareUrl());
                    originText = originText.replace(mShareTextContent.getBlurShareUrl(),
                            mShareTextContent.getShareUrl());
                }
            }
            mEditedMap.put(key, editedText);
            mOriginMap.put(key, originText);
        }
    }


    /**
     * Replaces the original-text map, not the edited one.
     */
    public void setEditMap(Map<String, String> Map) {
        this.mOriginMap = Map;
    }

    /**
     * Replaces the edited-text map.
     */
    public void setEditMap2(Map<String, String> Map) {
        this.mEditedMap = Map;
    }

    public void setShareTextContent(CopyDialogInfo shareTextContent) {
        // A null argument keeps the previous content; a single-content dialog stores the info but
        // leaves the tab list and both maps as they were.
        if (shareTextContent == null) {
            return;
        }
        this.mShareTextContent = shareTextContent;
        if (shareTextContent.isSingleContent()) {
            return;
        }
        this.mCopyContentInfos = this.mShareTextContent.getCopyContentInfo();
        for (CopyContentInfo info : this.mCopyContentInfos) {
            if ("8".equals(info.getId())) {
                // Tab "8" allows null content (it becomes "") and shows the real share URL where
                // the placeholder stood; other tabs are only trimmed.
                String rawContent = info.getContent() == null ? "" : info.getContent().trim();
                if (rawContent.contains("<DfcCarLink/>")) {
                    rawContent = rawContent.replace("<DfcCarLink/>",
                            shareTextContent.getShareUrl());
                }
                getOriginMap().put(info.getId(), rawContent);
                getEditedMap().put(info.getId(), rawContent);
            } else {
                getOriginMap().put(info.getId(), info.getContent().trim());
                getEditedMap().put(info.getId(), info.getContent().trim());
            }
        }
    }

    public void setSwitchChecked(boolean switchChecked) {
        isSwitchChecked = switchChecked;
    }

    public void uploadEditedCustomText(String editedCustomText) {
        // Both URLs are mapped back to the placeholder, so the uploaded text carries the tag
        // whichever way the switch stands; null text skips this step but is still forwarded.
        if (editedCustomText != null) {
            if (!TextUtils.isEmpty(mShareTextContent.getShareUrl())) {
                if (editedCustomText.contains(mShareTextContent.getShareUrl())) {
                    editedCustomText = editedCustomText
                            .replace(mShareTextContent.getShareUrl(), "<DfcCarLink/>");
                }
            }
            if (!TextUtils.isEmpty(mShareTextContent.getBlurShareUrl())) {
                if (editedCustomText.contains(mShareTextContent.getBlurShareUrl())) {
                    editedCustomText = editedCustomText
                            .replace(mShareTextContent.getBlurShareUrl(), "<DfcCarLink/>");
                }
            }
        }
        // The upload service is optional; without one, the text is dropped.
        if (mShareTextContent != null && mShareTextContent.getUploadService() != null) {
            mShareTextContent.getUploadService().onUploadCarCustomText(editedCustomText);
        }
    }
}
