/*
 * Declares the view and presenter sides of the label preview screen. The presenter saves, shares
 * and opens large previews. It drives the view's picture list, selected labels, loading dialog and
 * share prompt.
 */
package com.lanvitor.fengche.lib.multipic.contract;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.fengche.lib.multipic.base.IBasePresenter;
import com.lanvitor.fengche.lib.multipic.base.IBaseView;
import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;

import java.util.List;

public interface PreviewLabelContract {

    interface View extends IBaseView<Presenter> {


        void addLabelPreviewPics(List<PreviewPic> previewPics, List<Label> selectLabels);

        List<PreviewPic> getLabelPreviewPics();

        void operateLoadingDialog(boolean isShow);

        void updateSelectedLabel(List<Label> selectedLabels);

        /**
         * The listener receives the dialog's button clicks, so the presenter decides what each
         * button does.
         */
        void showShareWeChatDialog(OnButtonClickListener listener);
    }

    interface Presenter extends IBasePresenter<View> {


        void savePics();

        void selectedLabel(Label label);

        void shareContent();

        void previewBigPic(int position);
    }
}
