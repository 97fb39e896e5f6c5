/*
 * Builds the presenter and view pairs for four multi-picture screens: picture selection, template
 * preview, label preview and large-picture preview. The create...View methods build a view on its
 * own. The matching create...Presenter method then builds a presenter, points it at that view and
 * points the view back at it. Both ends are therefore wired before the presenter is returned.
 */
package com.lanvitor.fengche.lib.multipic.contract;

import android.content.Context;
import android.text.TextUtils;

import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.presenter.BaseSelectPicPresenter;
import com.lanvitor.fengche.lib.multipic.presenter.BigPicPrePresenter;
import com.lanvitor.fengche.lib.multipic.presenter.MultiCarsSelectPicPresenter;
import com.lanvitor.fengche.lib.multipic.presenter.PreviewLabelPresenter;
import com.lanvitor.fengche.lib.multipic.presenter.PreviewTemplatePresenter;
import com.lanvitor.fengche.lib.multipic.presenter.SingleCarSelectPicPresenter;
import com.lanvitor.fengche.lib.multipic.view.BigPicPreView;
import com.lanvitor.fengche.lib.multipic.view.PreviewLabelView;
import com.lanvitor.fengche.lib.multipic.view.PreviewTemplateView;
import com.lanvitor.fengche.lib.multipic.view.SelectPicView;

public final class ContractFactory {

  /**
   * Picks the presenter by the single-car id held in MultiPicManager. A non-null, non-empty id
   * gives SingleCarSelectPicPresenter; a null or empty id falls to MultiCarsSelectPicPresenter.
   * The id must therefore be set before this call.
   */
  public static SelectPicContract.Presenter createSelectPicPresenter(Context context, SelectPicContract.View view) {
    BaseSelectPicPresenter presenter = !TextUtils.isEmpty(MultiPicManager.getInstance().getSingleCarId())
        ? new SingleCarSelectPicPresenter(context)
        : new MultiCarsSelectPicPresenter(context);
    // setView runs before view.setPresenter, so the presenter already has its view when the view
    // first receives it.
    presenter.setView(view);
    view.setPresenter(presenter);
    return presenter;
  }

  public static SelectPicContract.View createSelectPicView(Context context) {
    return new SelectPicView(context);
  }

  public static PreviewTemplateContract.Presenter createPreviewTemplatePresenter(Context context, PreviewTemplateContract.View view) {
    PreviewTemplatePresenter presenter = new PreviewTemplatePresenter(context);
    presenter.setView(view);
    view.setPresenter(presenter);
    return presenter;
  }

  public static PreviewTemplateContract.View createPreviewTemplateView(Context context) {
    return new PreviewTemplateView(context);
  }

  public static PreviewLabelContract.Presenter createPreviewLabelPresenter(Context context, PreviewLabelContract.View view) {
    PreviewLabelPresenter presenter = new PreviewLabelPresenter(context);
    presenter.setView(view);
    view.setPresenter(presenter);
    return presenter;
  }

  public static PreviewLabelContract.View createPreviewLabelView(Context context) {
    return new PreviewLabelView(context);
  }

  /**
   * Wires the pair the same way as the other presenter factories, with no branch on car mode.
   */
  public static SelectBigPicPreContract.Presenter createSelectBigPicPrePresenter(
          Context context, SelectBigPicPreContract.View view) {


      BigPicPrePresenter presenter = new BigPicPrePresenter(context);
      presenter.setView(view);
      view.setPresenter(presenter);
      return presenter;

  }

    public static SelectBigPicPreContract.View createSelectBigPicPreView(Context context) {
        return new BigPicPreView(context);
    }

}
