/*
 * Sets up the big-picture preview. onCreate reads the start position and mode from the intent,
 * builds the matching adapter from lists already held by MultiPicManager, and passes both to the
 * view. Label and template modes turn picture selection off, while any other mode, including a
 * missing one, shows all preview pictures with selection on. setView must be called before
 * onCreate.
 */
package com.lanvitor.fengche.lib.multipic.presenter;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.fengche.lib.multipic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.fengche.lib.multipic.adapter.LabelBigPicPreAdapter;
import com.lanvitor.fengche.lib.multipic.adapter.SelectBigPicPreAdapter;
import com.lanvitor.fengche.lib.multipic.adapter.TemplateBigPicPreAdapter;
import com.lanvitor.fengche.lib.multipic.contract.SelectBigPicPreContract;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;

public class BigPicPrePresenter implements SelectBigPicPreContract.Presenter {
    private SelectBigPicPreContract.View mView;
    private Context mContext;

    public BigPicPrePresenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void setView(SelectBigPicPreContract.View view) {
        this.mView = view;
    }

    @Override
    public void onCreate(Intent intent) {
        // A missing position defaults to 0, the first picture.
        int position = intent.getIntExtra("POSITION_KEY", 0);
        String mode = intent.getStringExtra("PREVIEW_MODE");
        BaseBigPicPreAdapter adapter = createAdapter(mode);
        mView.showPics(adapter, position);
    }

    @Override
    public void onDestroy() {
    }

    private BaseBigPicPreAdapter createAdapter(String mode) {
        BaseBigPicPreAdapter adapter;
        // Comparing from the constant side lets a null mode fall through to the normal branch
        // instead of throwing.
        if ("MODE_LABEL".equals(mode)) {
            mView.enableSelectPic(false);
            LabelBigPicPreAdapter labelAdapter = new LabelBigPicPreAdapter(mContext);
            labelAdapter.setLabel(MultiPicManager.getInstance().getSelectedLabel());
            labelAdapter.setPicList(MultiPicManager.getInstance().getLabelSelectedPics());
            adapter = labelAdapter;
        } else if ("MODE_TEMPLATE".equals(mode)) {
            mView.enableSelectPic(false);
            // Native templates get the template adapter; other templates show the same template
            // pictures in a plain selection adapter. getSelectedTemplate must be non-null in this
            // mode.
            if (MultiPicManager.getInstance().getSelectedTemplate().isNativeTemplate()) {
                TemplateBigPicPreAdapter templateAdapter = new TemplateBigPicPreAdapter(mContext);
                templateAdapter.setPicTemplate(MultiPicManager.getInstance().getPicTemplate());
                templateAdapter.setPicList(MultiPicManager.getInstance().getTemplatePics());
                adapter = templateAdapter;
                // The shop QR flag is set only when multi-car info exists.
                if (MultiPicManager.getInstance().getMultiCarsInfo() != null) {
                    templateAdapter.setShopQrCode(true);
                }
            } else {
                adapter = new SelectBigPicPreAdapter(mContext);
                adapter.setPicList(MultiPicManager.getInstance().getTemplatePics());
            }
        } else {
            mView.enableSelectPic(true);
            adapter = new SelectBigPicPreAdapter(mContext);
            adapter.setPicList(MultiPicManager.getInstance().getAllPreviewPics());
        }
        return adapter;
    }
}
