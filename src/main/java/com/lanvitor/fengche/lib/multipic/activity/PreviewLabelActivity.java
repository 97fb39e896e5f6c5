package com.lanvitor.fengche.lib.multipic.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.fengche.lib.multipic.contract.ContractFactory;
import com.lanvitor.fengche.lib.multipic.contract.PreviewLabelContract;

/**
 * The preview of the chosen pictures with labels put on them: shows the view that ContractFactory builds and hands the screen's life to its presenter.
 */
public class PreviewLabelActivity extends FragmentActivity {
    private PreviewLabelContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built first because the presenter takes it. The presenter reads the intent
        // only once the view is the content.
        PreviewLabelContract.View view = ContractFactory.createPreviewLabelView(this);
        mPresenter = ContractFactory.createPreviewLabelPresenter(this, view);
        setContentView((View) view);
        mPresenter.onCreate(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
