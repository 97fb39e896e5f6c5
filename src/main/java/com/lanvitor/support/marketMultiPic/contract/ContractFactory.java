/*
 * Builds the big-picture preview pair. createSelectBigPicPreView makes the view.
 * createSelectBigPicPrePresenter makes a presenter and links it to the given view in both
 * directions.
 */
package com.lanvitor.support.marketMultiPic.contract;

import android.content.Context;

import com.lanvitor.support.marketMultiPic.presenter.BigPicPrePresenter;
import com.lanvitor.support.marketMultiPic.view.BigPicPreView;

public final class ContractFactory {
    public static SelectBigPicPreContract.Presenter createSelectBigPicPrePresenter(Context mContext, SelectBigPicPreContract.View moneyTrustView) {
        BigPicPrePresenter moneyTrustPresenter = new BigPicPrePresenter(mContext);
        // Both links are set before the presenter is returned, so each side can already reach the
        // other when the caller gets it.
        moneyTrustPresenter.setView(moneyTrustView);
        moneyTrustView.setPresenter(moneyTrustPresenter);
        return moneyTrustPresenter;
    }

    public static SelectBigPicPreContract.View createSelectBigPicPreView(Context mContext) {
        return new BigPicPreView(mContext);
    }
}
