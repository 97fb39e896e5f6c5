/*
 * Contract between the big-picture preview presenter and its view. The view can switch picture
 * selection on or off, and it shows pictures from an adapter along with a coverPos position.
 */
package com.lanvitor.support.marketMultiPic.contract;

import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.base.IBasePresenter;
import com.lanvitor.support.marketMultiPic.base.IBaseView;

public interface SelectBigPicPreContract {
    interface Presenter extends IBasePresenter<View> {

    }

    interface View extends IBaseView<Presenter> {
        void enableSelectPic(boolean enable);

        void showPics(BaseBigPicPreAdapter adapter, int coverPos);


    }
}
