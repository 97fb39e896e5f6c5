/*
 * Reads the preview position, mode and template from the launching Intent, then picks a
 * big-picture adapter for that mode and passes it, with the start position, to the view. Every
 * mode fills the adapter with the preview pictures that MultiPicManager holds under the template's
 * id. setView must be called before onCreate, because choosing the adapter calls into the view.
 */
package com.lanvitor.support.marketMultiPic.presenter;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.adapter.SelectBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.adapter.TemplateBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.contract.SelectBigPicPreContract;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;

import java.util.List;

public class BigPicPrePresenter implements SelectBigPicPreContract.Presenter {
    private Context mContext;

    private SelectBigPicPreContract.View mView;

    private Template mTemplate;

    public BigPicPrePresenter(Context context){
        mContext = context;
    }

    @Override
    public void setView(SelectBigPicPreContract.View view) {
        mView = view;
    }

    @Override
    public void onCreate(Intent intent) {
        // Without this extra, the preview starts at the first picture (0).
        int position = intent.getIntExtra("POSITION_KEY", 0);
        String mode = intent.getStringExtra("PREVIEW_MODE");
        // Kept in a field because createAdapter reads it in every branch.
        mTemplate = (Template) intent.getSerializableExtra("PREVIEW_TEMPLATE");


        BaseBigPicPreAdapter adapter = createAdapter(mode);
        mView.showPics(adapter, position);
    }

    /**
     * Only "MODE_LABEL" and "MODE_TEMPLATE" get special handling. A null or any other mode falls
     * through to single-picture editing, which is the only branch that enables picture selection.
     */
    private BaseBigPicPreAdapter createAdapter(String mode) {
        BaseBigPicPreAdapter adapter;
        if("MODE_LABEL".equals(mode)){
            //标签浏览
            mView.enableSelectPic(false);
            adapter = new LabelBigPicPreAdapter(mContext);
            ((LabelBigPicPreAdapter)adapter).setLabel(mTemplate);
            adapter.setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));

        }else if("MODE_TEMPLATE".equals(mode)){
            //模板浏览
            mView.enableSelectPic(false);

            // Native templates get a TemplateBigPicPreAdapter with the current PicTemplate. The
            // shop QR code is turned on only once multi-car share info has been loaded into the
            // manager.
            if(mTemplate.isNativeTemplate()){
                //自己的模板
                adapter = new TemplateBigPicPreAdapter(mContext);
                ((TemplateBigPicPreAdapter)adapter).setPicTemplate(MultiPicManager.getInstance().getPicTemplate(),mTemplate);
                adapter.setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));

                if(MultiPicManager.getInstance().getMultiCarsInfo()!=null){
                   ((TemplateBigPicPreAdapter) adapter).setShopQrCode(true);
                }
            }else{
                // Non-native templates reuse the plain selection adapter, though selection stays
                // disabled in this mode.
                adapter = new SelectBigPicPreAdapter(mContext);
                adapter.setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));
            }

        }else{
            //单图编辑浏览
            mView.enableSelectPic(true);
            adapter = new SelectBigPicPreAdapter(mContext);
            adapter.setPicList((List) MultiPicManager.getInstance().getAllTemplatePreviewPics().get(mTemplate.getId()));
        }
        return adapter;
    }


    @Override
    public void onDestroy() {

    }
}
