/*
 * Declares the view and presenter sides of the template preview screen. It mirrors the label
 * contract but adds a retry path: the view can show an error dialog, and the presenter exposes
 * reloadTemplateData to load template data again.
 */
package com.lanvitor.fengche.lib.multipic.contract;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.fengche.lib.multipic.base.IBasePresenter;
import com.lanvitor.fengche.lib.multipic.base.IBaseView;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;

import java.util.List;

public interface PreviewTemplateContract {

    interface View extends IBaseView<Presenter> {


        void showTemplatePreviewPics(List<Template> previewTemplates);

        List<PreviewPic> getTemplatePics();

        void operateLoadingDialog(boolean isShow);

        /**
         * Takes the chosen template together with the logo images, so the view redraws with both
         * in a single call.
         */
        void updateSelectedTemplate(PicTemplate picTemplate, List<PreviewPic> logoImages);

        void showErrorDialog();

        void showShareWeChatDialog(OnButtonClickListener listener);
    }

    interface Presenter extends IBasePresenter<View> {

        void savePics();

        void selectedTemplate(Template previewTemplate);

        void shareContent();

        void reloadTemplateData();

        void previewBigPic(int position);
    }
}
