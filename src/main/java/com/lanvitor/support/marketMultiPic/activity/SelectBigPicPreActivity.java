package com.lanvitor.support.marketMultiPic.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.support.marketMultiPic.contract.ContractFactory;
import com.lanvitor.support.marketMultiPic.contract.SelectBigPicPreContract;

/**
 * Hosts the big-picture preview: its view and presenter come from ContractFactory, and the
 * presenter reads the launching intent (POSITION_KEY, PREVIEW_MODE, PREVIEW_TEMPLATE).
 */
public class SelectBigPicPreActivity extends AppCompatActivity {
    private SelectBigPicPreContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectBigPicPreContract.View view = ContractFactory.createSelectBigPicPreView(this);
        // The view is already the content when the presenter is made, so the presenter finds it
        // attached.
        setContentView((View) view);
        mPresenter = ContractFactory.createSelectBigPicPrePresenter(this, view);
        mPresenter.onCreate(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is null if onCreate stopped before it was set. Here the presenter is released
        // after the activity's own teardown.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
