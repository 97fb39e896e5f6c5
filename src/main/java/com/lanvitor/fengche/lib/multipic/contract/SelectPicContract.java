/*
 * Declares the picture selection screen. The presenter adds outside pictures, opens template or
 * label preview, saves, shares and opens large previews. Results from started activities come back
 * to it through onIntentResult.
 */
package com.lanvitor.fengche.lib.multipic.contract;

import android.content.Intent;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.fengche.lib.multipic.base.IBasePresenter;
import com.lanvitor.fengche.lib.multipic.base.IBaseView;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;

import java.util.List;

public interface SelectPicContract {
    interface View extends IBaseView<Presenter> {

        void refreshSelectedStatus();

        void addShowPreviewPics(List<PreviewPic> pickedPic);

        void hideNewTemplateTip();

        List<PreviewPic> getAllPreviewPics();

        void showPreviewPics(List<PreviewPic> previewPics, boolean initPageFromSource, int selectPosition);

        void operateLoadingDialog(boolean isShow);

        /**
         * One call sets the tips text, bottom button and copy model visibility together with both
         * tip strings, so callers must pass every flag each time.
         */
        void operateTipsAndBottom(boolean isShowTipsTextView, boolean isShowBottomBtn, boolean isShowCopyModel, String bottomTips, String changeTipsTxt);

        void showShareWeChatDialog(OnButtonClickListener listener);
    }

    interface Presenter extends IBasePresenter<View> {

        void addExternalPics();

        void previewTemplate();

        void previewLabel();

        void savePics();

        /**
         * Takes the same three values as Activity.onActivityResult, so the hosting screen can
         * forward them unchanged.
         */
        void onIntentResult(int requestCode, int resultCode, Intent data);

        void shareContent();

        void showBigPicPreview(int previewPosition);
    }
}
