package com.lanvitor.fengche.lib.multipic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.fengche.lib.multipic.contract.ContractFactory;
import com.lanvitor.fengche.lib.multipic.contract.SelectPicContract;

/**
 * The screen where the car pictures to share are chosen: shows the view that ContractFactory builds and hands the screen's life to its presenter.
 */
public class SelectPicActivity extends FragmentActivity {
    private SelectPicContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is built first because the presenter takes it. The intent goes to the presenter
        // after the view is the content.
        SelectPicContract.View view = ContractFactory.createSelectPicView(this);
        mPresenter = ContractFactory.createSelectPicPresenter(this, view);
        setContentView((View) view);
        mPresenter.onCreate(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the screens this one starts go to the presenter, which tells them apart by
        // request code.
        mPresenter.onIntentResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
