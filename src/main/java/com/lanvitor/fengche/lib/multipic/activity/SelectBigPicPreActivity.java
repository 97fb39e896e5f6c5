package com.lanvitor.fengche.lib.multipic.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.fengche.lib.multipic.contract.ContractFactory;
import com.lanvitor.fengche.lib.multipic.contract.SelectBigPicPreContract;

/**
 * The full-size preview of the chosen, labelled or templated pictures: shows the view that ContractFactory builds and hands the screen's life to its presenter.
 */
public class SelectBigPicPreActivity extends FragmentActivity {
    private SelectBigPicPreContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view comes first since the presenter takes it. The presenter gets the launching
        // intent only once the view is shown as the content.
        SelectBigPicPreContract.View view = ContractFactory.createSelectBigPicPreView(this);
        mPresenter = ContractFactory.createSelectBigPicPrePresenter(this, view);
        setContentView((View) view);
        mPresenter.onCreate(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
