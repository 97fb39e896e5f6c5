package com.lanvitor.fengche.lib.multipic.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.fengche.lib.multipic.contract.ContractFactory;
import com.lanvitor.fengche.lib.multipic.contract.PreviewTemplateContract;

/**
 * The preview of the chosen pictures composed into a template: shows the view that ContractFactory builds and hands the screen's life to its presenter.
 */
public class PreviewTemplateActivity extends FragmentActivity {
    private PreviewTemplateContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter needs the view, so the view is built first. The intent goes to the
        // presenter only after the view is set as the content.
        PreviewTemplateContract.View view = ContractFactory.createPreviewTemplateView(this);
        mPresenter = ContractFactory.createPreviewTemplatePresenter(this, view);
        setContentView((View) view);
        mPresenter.onCreate(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released while the activity is still whole, before super.onDestroy.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
