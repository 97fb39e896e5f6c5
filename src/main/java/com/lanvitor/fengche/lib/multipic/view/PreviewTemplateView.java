/*
 * Builds and drives a preview screen: a three-column grid shows the current picture previews and a
 * horizontal strip lists the templates to choose from. Clicks in the action bar and both lists go
 * to the presenter: cancel closes the screen, share and save run only after the storage-permission
 * check passes, and tapping a strip item or grid cell reports the choice. The presenter then calls
 * back into `updateSelectedTemplate`, the dialog methods and `getTemplatePics` to redraw or read
 * the lists. `mContext` is set in `createLayoutRes`, `mPresenter` is set in `setPresenter`, and
 * the adapters are created in `onCreateView`; the handlers need all of these to be set before they
 * run.
 */
package com.lanvitor.fengche.lib.multipic.view;

import android.Manifest;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.adapter.OnePicAdapter;
import com.lanvitor.fengche.lib.multipic.adapter.TemplateMapAdapter;
import com.lanvitor.fengche.lib.multipic.base.BaseView;
import com.lanvitor.fengche.lib.multipic.contract.PreviewTemplateContract;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.PermissionUtil;

import java.util.List;

public class PreviewTemplateView extends BaseView<PreviewTemplateContract.Presenter> implements PreviewTemplateContract.View {

    /**
     * Grid of preview pictures, three per row, filled by `mTemplateMapAdapter`.
     */
    private RecyclerView mCarsPics;
    /**
     * Horizontal strip of selectable templates, filled by `mTemplatePicAdapter`.
     */
    private RecyclerView mTemplatePics;
    private TemplateMapAdapter mTemplateMapAdapter;
    private OnePicAdapter<Template> mTemplatePicAdapter;
    /**
     * Stays null until `setPresenter` runs, and every click handler dereferences it without a
     * check.
     */
    private PreviewTemplateContract.Presenter mPresenter;
    private Context mContext;
    private View mActionbar;
    private FCDialog mShareDialog;
    private FCDialog mErrorDialog;
  /**
   * Created on the first `operateLoadingDialog(true)` and reused for every later call.
   */
  private FCLoadingDialog mLoadingDialog;

    public PreviewTemplateView(@NonNull Context context) {
        super(context);
    }

    private void findView() {
        mCarsPics = findViewById(R.id.picture_preview);
        mTemplatePics = findViewById(R.id.label_picture);
    }

    @Override
    public int createLayoutRes(Context context) {
        // `mContext` is assigned only here, yet the dialogs, toasts, layout managers and
        // `FragmentActivity` casts below all read it, so this must run before `onCreateView`.
        mContext = context;
        return R.layout.multipic_view_preview_label;
    }

    private void createTitleView() {
        mActionbar = findViewById(R.id.lay_actionbar_container);
        // The enter/exit tracking calls in each handler come in matching pairs around the real
        // work, so new logic belongs between them.
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                MethodInfo.onClickEventEnter(v, PreviewTemplateView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                MethodInfo.onClickEventEnter(v, PreviewTemplateView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The cast requires the view to be hosted by a `FragmentActivity`; sharing starts
                // only in the permission callback, so a denial shows a toast asking the user to
                // enable storage permission.
                PermissionUtil.checkPermissions((FragmentActivity) mContext, new String[] {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE }, new PermissionUtil.OnPermissionCheckListener() {
                    @Override
                    public void permissionResult(Boolean isGet) {
                        if (isGet) {
                            mPresenter.shareContent();
                        } else {
                            Toast.makeText(mContext, "请打开存储权限", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_save).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(android.view.View v) {
                MethodInfo.onClickEventEnter(v, PreviewTemplateView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The save event is recorded before the permission check, so it is logged even
                // when the permission is then denied.
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SAVE");
              PermissionUtil.checkPermissions((FragmentActivity) mContext,
                  new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE }, new PermissionUtil.OnPermissionCheckListener() {
                  @Override
                  public void permissionResult(Boolean isGet) {
                    if (isGet) {
                      mPresenter.savePics();
                    } else {
                      Toast.makeText(mContext, "请打开存储权限", Toast.LENGTH_SHORT).show();
                    }
                  }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Must run after `onCreateView` has built both adapters, or the listener setup throws on a
     * null adapter.
     */
    private void addListener() {
        mTemplatePicAdapter.setOnItemClickListener(new OnePicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the adapter's list at click time, so the position matches whatever data
                // `showTemplatePreviewPics` or `updateSelectedTemplate` loaded last.
                List<Template> templates = mTemplatePicAdapter.getPicsData();
                Template template = templates.get(position);
                mPresenter.selectedTemplate(template);
            }
        });
        mTemplateMapAdapter.setOnItemClickListener(new TemplateMapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the cell index goes to the presenter, which decides which picture to
                // enlarge.
                mPresenter.previewBigPic(position);
            }
        });
    }

    @Override
    public List<PreviewPic> getTemplatePics() {
        // Hands out whatever list the last `updateSelectedTemplate` call stored in the grid
        // adapter.
        return mTemplateMapAdapter.getPreviewCars();
    }

    @Override
    public void onCreateView() {
        createTitleView();
        findView();
        // Fixed size tells the `RecyclerView` that item changes will not resize the view itself,
        // so it can skip a full relayout on each update.
        mCarsPics.setHasFixedSize(true);
        mCarsPics.setLayoutManager(new GridLayoutManager(mContext, 3));
        mTemplateMapAdapter = new TemplateMapAdapter(mContext);
        mCarsPics.setAdapter(mTemplateMapAdapter);

        mTemplatePics.setHasFixedSize(true);
        mTemplatePics.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mTemplatePicAdapter = new OnePicAdapter<>();
        mTemplatePics.setAdapter(mTemplatePicAdapter);

        addListener();
    }

    @Override
    public void setPresenter(PreviewTemplateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showTemplatePreviewPics(List<Template> templates) {
        mTemplatePicAdapter.setPicsData(templates);
        mTemplatePicAdapter.notifyDataSetChanged();
        // Only the first template flagged selected is passed on; for [A, B(selected), C(selected)]
        // only B reaches the presenter, and if no template is flagged, nothing is.
        for (Template newTemplate : templates) {
            if (newTemplate.isSelected()) {
                mPresenter.selectedTemplate(newTemplate);
                break;
            }
        }
    }

  @Override
  public void operateLoadingDialog(boolean show) {
    // Repeated show calls never stack dialogs, because `isShowing()` guards `show()`; a hide
    // request before any show is a no-op, because the dialog is still null.
    if (show) {
      if (mLoadingDialog == null) {
        mLoadingDialog = new FCLoadingDialog(mContext);
      }

      if (!mLoadingDialog.isShowing()) {
        mLoadingDialog.show();
      }
    } else {
      if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
        mLoadingDialog.dismiss();
      }
    }
  }

    /**
     * The strip data is replaced with the templates held by `selectedTemplate`, and the grid gets
     * both the template and the pictures before one refresh, so it never draws one without the
     * other.
     */
    @Override
    public void updateSelectedTemplate(PicTemplate selectedTemplate, List<PreviewPic> previewPics) {
        mTemplatePicAdapter.setPicsData(selectedTemplate.getTemplates());
        mTemplatePicAdapter.notifyDataSetChanged();

        mTemplateMapAdapter.setTemplate(selectedTemplate);
        mTemplateMapAdapter.setPreviewCars(previewPics);
        mTemplateMapAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorDialog() {
        // The dialog and its two buttons are built once, and later calls only show it again.
        if (mErrorDialog == null) {
            mErrorDialog = new FCDialog(mContext);
            mErrorDialog.withTitle("数据异常，请重试");
            mErrorDialog.withLeftButton("取消", new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    mErrorDialog.dismiss();
                }
            });
            mErrorDialog.withRightButton("重试", new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    // Retry closes the dialog first and then asks the presenter to reload the
                    // template data.
                    mErrorDialog.dismiss();
                    mPresenter.reloadTemplateData();
                }
            });
        }
        mErrorDialog.show();
    }

    @Override
    public void showShareWeChatDialog(final OnButtonClickListener onButtonClickListener) {
        // Unlike the error dialog, a new share dialog is built on every call, and the field is
        // overwritten to point at the newest one.
        mShareDialog = new FCDialog(mContext)
                .withTitle("去朋友圈分享")
                .withContent(getResources().getString(R.string.multipic_wechat_share_content))
                .withLeftButton("取消", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        mShareDialog.dismiss();
                    }
                })
                .withRightButton("打开朋友圈", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        // The caller's action runs before the dismiss; a null listener makes the
                        // button just close the dialog.
                        if (onButtonClickListener != null) {
                            onButtonClickListener.onButtonClick();
                        }
                        mShareDialog.dismiss();
                    }
                });
        mShareDialog.show();
    }
}
