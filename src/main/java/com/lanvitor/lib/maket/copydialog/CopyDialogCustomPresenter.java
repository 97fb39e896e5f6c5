/*
 * Presenter for the custom-text variant of the copy dialog: it reads dialog data from a shared
 * CopyDialogRepo, pushes it into the View, and keeps each tab's typed text in the repo's edited
 * map under the current tab id. setCopyDialogInfo has to run before initPage, because initPage and
 * most other methods read repo.getShareTextContent(). mCurrentId is set only in onTabChoose, so
 * before any tab is chosen, edits and lookups use the null key. Toggling the blur-price switch
 * rewrites every tab's text in the repo and then reloads the current tab into the editor. On copy,
 * text that differs from the original is also sent for upload.
 */
package com.lanvitor.lib.maket.copydialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.lanvitor.lib.maket.copydialog.model.CopyContentInfo;
import com.lanvitor.lib.maket.copydialog.model.CopyDialogInfo;
import com.lanvitor.lib.maket.copydialog.widget.TabSwitchView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class CopyDialogCustomPresenter implements CopyDialogContract.Presenter {
    private CopyDialogContract.View mView;
    private CopyDialogRepo mRepo;
    /**
     * Id of the selected tab, read from the chosen item's ext data; null until onTabChoose runs,
     * and used as the key into the repo's edited map.
     */
    private String mCurrentId = null;

    public CopyDialogCustomPresenter(CopyDialogContract.View view, CopyDialogRepo repo) {
        this.mView = view;
        this.mRepo = repo;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Saves the full text after each change, so switching tabs or toggling blur can restore
        // it, and isEdited can compare it with the original.
        mRepo.getEditedMap().put(mCurrentId, s.toString());
    }

    @Override
    public String getCarLink() {
        String result;
        // The link follows the switch: on gives the blurred URL, off gives the plain one, and a
        // missing URL becomes "" so the view never receives null.
        if (mView.getBlurPriceChecked()) {
            result = mRepo.getShareTextContent().getBlurShareUrl();
        } else {
            result = mRepo.getShareTextContent().getShareUrl();
        }
        return result == null ? "" : result;
    }

    @Override
    public String getCurrentTabId() {
        return mCurrentId;
    }

    @Override
    public String getCustomWriter() {
        CopyContentInfo currentInfo = mRepo.getCopyInfo(mCurrentId);
        String modifier = currentInfo.getModifier();
        // A null or empty modifier yields "", otherwise the modifier is shown after the "更新人："
        // prefix.
        return TextUtils.isEmpty(modifier) ? "" : String.format(Locale.CANADA,"更新人：%s", modifier);
    }

    @Override
    public BaseShareDialog.ShareResult getShareResult() {
        BaseShareDialog.ShareResult shareResult = new BaseShareDialog.ShareResult();
        shareResult.setCopyContentInfo(mRepo.getShareTextContent());
        shareResult.setTabId(mCurrentId);
        final String content = mView.getEditText();
        shareResult.setContent(content);
        // Blurring needs both conditions: the dialog offers the switch (isShowPriceBlur) and the
        // switch is on, so a hidden switch always gives false.
        final boolean isBlurryPrice = mRepo.getShareTextContent().isShowPriceBlur()
                && mView.getBlurPriceChecked();
        shareResult.setBlurryPrice(isBlurryPrice);
        return shareResult;
    }

    @Override
    public void initPage() {
        final CopyDialogInfo copyDialogInfo = mRepo.getShareTextContent();
        // Single content shows its text with no tab bar and leaves mCurrentId null; otherwise each
        // info becomes a tab carrying itself as ext data, which onTabChoose reads.
        if (copyDialogInfo.isSingleContent()) {
            mView.hideScrollTitleBar();
            final CopyContentInfo copyContentInfo = copyDialogInfo.getSingleContentInfo();
            mView.setEditText(copyContentInfo.getContent());
        } else {
            final Collection<CopyContentInfo> copyInfos = mRepo.getCopyInfos();
            List<TabSwitchView.TabItem> list = new ArrayList<>();
            for (CopyContentInfo copyInfo : copyInfos) {
                list.add(new TabSwitchView.TabItem(copyInfo.getId(), copyInfo.getTitle(), copyInfo));
            }
            mView.setTabData(list);
        }
        if (copyDialogInfo.isShowChangeContent()) {
            mView.setChangeContentVisibility(View.VISIBLE);
        } else {
            mView.setChangeContentVisibility(View.GONE);
        }
        if (copyDialogInfo.isShowPriceBlur()) {
            mView.setBlurPriceVisibility(View.VISIBLE);
        } else {
            mView.setBlurPriceVisibility(View.GONE);
        }
        // This tip speaks only of the link, and the custom variant always shows the car link row.
        mView.setBlurPriceText("打开以模糊链接中的价格");
        mView.setCarLinkVisibility(View.VISIBLE);

    }

    @Override
    public void onBlurPriceChoose(boolean checked) {
        // Marks the switch as touched so updateTipStatus moves past the first prompt; the repo
        // rewrite runs before the reload, so the editor shows the rewritten text.
        mRepo.setSwitchChecked(true);
        mRepo.onBlurPriceChoose(checked);
        String editedText = mRepo.getEditedMap().get(mCurrentId);
        mView.setEditText(editedText);
    }

    @Override
    public void onCopyClick() {
        final BaseShareDialog.ShareResult shareResult = getShareResult();
        shareResult.setCopyText(true);
        // Uploads only when the current tab's text differs from its original. onBlurPriceChoose
        // rewrites both texts the same way, so toggling alone does not count as an edit.
        if (mRepo.isEdited(mCurrentId)) {
            shareResult.setUploadCustomText(true);
            mRepo.uploadEditedCustomText(mRepo.getEditedMap().get(mCurrentId));
        }
        mView.shareContent(shareResult);
    }

    @Override
    public void onNotCopyClick() {
        final BaseShareDialog.ShareResult shareResult = getShareResult();
        shareResult.setCopyText(false);
        mView.shareContent(shareResult);
    }


    @Override
    public void onTabChoose(TabSwitchView.TabItem<CopyContentInfo> item) {
        mCurrentId = item.getExtData().getId();
        mView.setEditTextHint("请输入自定义文案，全店销售都可以共享");
        mView.setEditText(mRepo.getEditedMap().get(mCurrentId));
        mView.setCarLinkVisibility(View.VISIBLE);
    }

    @Override
    public void setCopyDialogInfo(CopyDialogInfo copyDialogInfo) {
        mRepo.setShareTextContent(copyDialogInfo);
    }

    @Override
    public void updateTipStatus() {
        // Until the switch is first touched only the prompt shows; after that a tip is set only
        // when both URLs are non-empty, and otherwise the text is left as it was.
        if (!mRepo.isSwitchChecked()) {
            mView.setBlurPriceText("打开以模糊链接中的价格");
        } else {
            String editedCopyContent = mRepo.getEditedMap().get(mCurrentId);
            if (mView.getBlurPriceChecked()) {
                // For example, with the switch on and a blurry price of "**万", the tip becomes
                // "已将链接中的价格模糊为**万" in the neutral colour.
                if (!TextUtils.isEmpty(mRepo.getShareTextContent().getShareUrl()) && !TextUtils
                        .isEmpty(mRepo.getShareTextContent().getBlurShareUrl())) {
                    mView.setBlurPriceText(
                            String.format(Locale.CHINA, "已将链接中的价格模糊为%s",
                                    mRepo.getShareTextContent().getBlurryPrice()));
                    mView.setBlurPriceTextColor(Color.parseColor("#999999"));
                }
            } else {
                if (!TextUtils.isEmpty(mRepo.getShareTextContent().getShareUrl()) && !TextUtils
                        .isEmpty(mRepo.getShareTextContent().getBlurShareUrl())) {
                    mView.setBlurPriceText(
                            String.format(Locale.CHINA, "已将链接中的价格显示为%s",
                                    mRepo.getShareTextContent().getPrice()));
                    mView.setBlurPriceTextColor(Color.parseColor("#999999"));
                }
            }
        }
    }
}
