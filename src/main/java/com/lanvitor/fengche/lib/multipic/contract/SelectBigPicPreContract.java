/*
 * Declares the large-picture preview screen. The view shows pictures from a supplied adapter,
 * starting at a given position, and can turn picture selection on or off.
 */
package com.lanvitor.fengche.lib.multipic.contract;

import com.lanvitor.fengche.lib.multipic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.fengche.lib.multipic.base.IBasePresenter;
import com.lanvitor.fengche.lib.multipic.base.IBaseView;

public interface SelectBigPicPreContract {
    interface View extends IBaseView<Presenter> {

        void showPics(BaseBigPicPreAdapter adapter, int position);
        void enableSelectPic(boolean isEnabled);

    }

    interface Presenter extends IBasePresenter<View> {

    }
}
