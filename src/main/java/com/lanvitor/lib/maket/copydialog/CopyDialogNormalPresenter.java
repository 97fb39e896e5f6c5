/*
 * Presenter for the normal variant of the copy dialog, sharing a CopyDialogRepo with the View the
 * same way the custom presenter does: per-tab text lives in the repo's edited map under
 * mCurrentId, and setCopyDialogInfo must come before initPage. Unlike the custom flow, copying
 * never uploads text, there is no modifier line, and the car link row is hidden. The blur tips
 * check whether the current tab's text really contains the price after the repo has rewritten it.
 * The call order is initPage, then onTabChoose as tabs are picked, with afterTextChanged on edits,
 * onBlurPriceChoose and updateTipStatus on toggles, and onCopyClick or onNotCopyClick at the end.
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

public class CopyDialogNormalPresenter implements CopyDialogContract.Presenter {
    private CopyDialogContract.View mView;
    private CopyDialogRepo mRepo;
    /**
     * Selected tab id, set only by onTabChoose; until then edits are stored under the null key.
     */
    private String mCurrentId = null;

    public CopyDialogNormalPresenter(CopyDialogContract.View view, CopyDialogRepo repo) {
        this.mView = view;
        this.mRepo = repo;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the editor's whole text per tab so tab switches and blur toggles can restore it.
        mRepo.getEditedMap().put(mCurrentId, s.toString());
    }

    @Override
    public String getCarLink() {
        String result;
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
        // This variant has no modifier line, so it returns null where the custom presenter returns
        // text.
        return null;
    }

    @Override
    public BaseShareDialog.ShareResult getShareResult() {
        BaseShareDialog.ShareResult shareResult = new BaseShareDialog.ShareResult();
        shareResult.setCopyContentInfo(mRepo.getShareTextContent());
        shareResult.setTabId(mCurrentId);
        final String content = mView.getEditText();
        shareResult.setContent(content);
        // True only when the dialog offers blurring and the switch is on.
        final boolean isBlurryPrice = mRepo.getShareTextContent().isShowPriceBlur()
                && mView.getBlurPriceChecked();
        shareResult.setBlurryPrice(isBlurryPrice);
        return shareResult;
    }

    @Override
    public void initPage() {
        final CopyDialogInfo copyDialogInfo = mRepo.getShareTextContent();
        // A single content has no tabs, so its text goes straight into the editor; otherwise one
        // TabItem is built per info, with the info attached for onTabChoose.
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
        // This prompt speaks of blurring both the text and the link, because this variant rewrites
        // both.
        mView.setBlurPriceText("打开以模糊文案和链接中的价格");
        // The link row starts GONE; onTabChoose later sets it INVISIBLE, which keeps its space in
        // the layout.
        mView.setCarLinkVisibility(View.GONE);
    }

    @Override
    public void onBlurPriceChoose(boolean checked) {
        // Marks the switch as touched so updateTipStatus leaves the first prompt; the repo
        // rewrites every tab before the current one is reloaded.
        mRepo.setSwitchChecked(true);
        mRepo.onBlurPriceChoose(checked);
        String editedText = mRepo.getEditedMap().get(mCurrentId);
        mView.setEditText(editedText);
    }

    @Override
    public void onCopyClick() {
        // Copying here never checks isEdited or uploads anything; it only passes the result to the
        // view.
        final BaseShareDialog.ShareResult shareResult = getShareResult();
        shareResult.setCopyText(true);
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
        // The normal variant clears the hint on each tab change.
        mView.setEditTextHint("");
        mView.setEditText(mRepo.getEditedMap().get(mCurrentId));
        mView.setCarLinkVisibility(View.INVISIBLE);
    }

    @Override
    public void setCopyDialogInfo(CopyDialogInfo copyDialogInfo) {
        mRepo.setShareTextContent(copyDialogInfo);
    }

    @Override
    public void updateTipStatus() {
        // Before the first toggle only the prompt shows; later tips need both the price and the
        // blurry price to be non-empty.
        if (!mRepo.isSwitchChecked()) {
            mView.setBlurPriceText("打开以模糊文案和链接中的价格");
        } else {
            String editedCopyContent = mRepo.getEditedMap().get(mCurrentId);
            if (mView.getBlurPriceChecked()) {
                if (!TextUtils.isEmpty(mRepo.getShareTextContent().getPrice()) && !TextUtils
                        .isEmpty(mRepo.getShareTextContent().getBlurryPrice())
                ) {
                    // Example: price "12万", blurry "**万", switch on. If the rewritten text
                    // contains "**万", the tip says both text and link were blurred, in the neutral
                    // colour; if not, it says the price was not found in the text and uses the
                    // alert colour.
                    if (editedCopyContent.contains(mRepo.getShareTextContent().getBlurryPrice())) {
                        mView.setBlurPriceText(
                                String.format(Locale.CHINA, "已将文案和链接中的价格模糊为%s",
                                        mRepo.getShareTextContent().getBlurryPrice()));
                        mView.setBlurPriceTextColor(Color.parseColor("#999999"));
                    } else {
                        mView.setBlurPriceText(
                                String.format(Locale.CHINA, "已将链接中的价格模糊为%s，但文案中未能找到价格",
                                        mRepo.getShareTextContent().getBlurryPrice()));
                        mView.setBlurPriceTextColor(Color.parseColor("#FF4040"));
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mRepo.getShareTextContent().getPrice()) && !TextUtils
                        .isEmpty(mRepo.getShareTextContent().getBlurryPrice())
                ) {
                    // Turning the switch off checks for the real price in the restored text, in
                    // the same way as the blur case.
                    if (editedCopyContent.contains(mRepo.getShareTextContent().getPrice())) {
                        mView.setBlurPriceText(
                                String.format(Locale.CHINA, "已将文案和链接中的价格显示为%s",
                                        mRepo.getShareTextContent().getPrice()));
                        mView.setBlurPriceTextColor(Color.parseColor("#999999"));
                    } else {
                        mView.setBlurPriceText(
                                String.format(Locale.CHINA, "已将链接中的价格显示为%s，但文案中未能找到价格",
                                        mRepo.getShareTextContent().getPrice()));
                        mView.setBlurPriceTextColor(Color.parseColor("#FF4040"));
                    }
                }
            }
        }
    }
}
