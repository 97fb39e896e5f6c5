/*
 * Shows a three-column grid of pictures with a label applied, a horizontal strip of label choices,
 * and an action bar for cancel, share and save. The presenter drives it: addLabelPreviewPics fills
 * both lists, and updateSelectedLabel refreshes the label strip after a choice. In both, the first
 * label whose isSelected is true becomes the label set on the grid adapter. User actions go back
 * to the presenter: a label tap calls selectedLabel, a grid tap calls previewBigPic, and share or
 * save run only after storage permissions are granted. Grid items can be reordered by dragging
 * after a long press, and a one-time tip appears when pictures arrive.
 */
package com.lanvitor.fengche.lib.multipic.view;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.adapter.LabelMapAdapter;
import com.lanvitor.fengche.lib.multipic.adapter.OnePicAdapter;
import com.lanvitor.fengche.lib.multipic.base.BaseView;
import com.lanvitor.fengche.lib.multipic.contract.PreviewLabelContract;
import com.lanvitor.fengche.lib.multipic.entity.Label;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.listener.OnRecyclerItemClickListener;
import com.lanvitor.fengche.lib.multipic.listener.SimpleItemTouchHelperCallback;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.PermissionUtil;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;
import com.lanvitor.fengche.lib.multipic.utils.SpUtil;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

import java.util.List;

public class PreviewLabelView extends BaseView<PreviewLabelContract.Presenter> implements PreviewLabelContract.View {

    private PreviewLabelContract.Presenter mPresenter;
    private Context mContext;
    private RecyclerView mCarsPics;
    /**
     * Created on the first show request and reused after that.
     */
    private FCLoadingDialog mLoadingDialog;
    private LabelMapAdapter mLabelMapAdapter;
    private OnePicAdapter<Label> mLabelPicAdapter;
    /**
     * Handles drag reordering of grid items; it is created in addListener and attached to
     * mCarsPics.
     */
    private ItemTouchHelper mItemTouchHelper;
    private RecyclerView mLabelPics;
    private View mActionbar;
    /**
     * Kept as a field so the button callbacks built into the dialog can dismiss the dialog they
     * belong to.
     */
    private FCDialog mShareDialog;

    public PreviewLabelView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int createLayoutRes(Context context) {
        mContext = context;
        return R.layout.multipic_view_preview_label;
    }

    @Override
    public void onCreateView() {
        // Views are found and both adapters are created before addListener, which registers click
        // listeners on those adapters.
        createTitleView();
        findView();
        // Declares that adapter changes do not alter the RecyclerView's own size, so it can skip
        // re-measuring itself on updates.
        mCarsPics.setHasFixedSize(true);
        // Three columns; showTagTip divides the screen width by the same count to estimate one
        // cell.
        mCarsPics.setLayoutManager(new GridLayoutManager(mContext, 3));
        mLabelMapAdapter = new LabelMapAdapter();
        mCarsPics.setAdapter(mLabelMapAdapter);

        mLabelPics.setHasFixedSize(true);
        mLabelPics.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mLabelPicAdapter = new OnePicAdapter<>();
        mLabelPics.setAdapter(mLabelPicAdapter);
        addListener();
    }

    @Override
    public List<PreviewPic> getLabelPreviewPics() {
        return mLabelMapAdapter.getPreviewCars();
    }

    @Override
    public void setPresenter(PreviewLabelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void addLabelPreviewPics(List<PreviewPic> cars, List<Label> labels) {
        // Uses addPicsData here, while updateSelectedLabel uses setPicsData.
        mLabelPicAdapter.addPicsData(labels);
        mLabelPicAdapter.notifyDataSetChanged();

        mLabelMapAdapter.setPreviewCars(cars);
        // Only the first selected label is applied to the grid; if none is selected, the grid
        // keeps whatever label it already had.
        for (Label label:labels) {
            if (label.isSelected()) {
                mLabelMapAdapter.setLabel(label);
                break;
            }
        }
        mLabelMapAdapter.notifyDataSetChanged();
        // The tip is anchored to the action bar and tried on every call, but showTagTip returns
        // early once its preference flag is set.
        showTagTip(mActionbar);

    }

    @Override
    public void operateLoadingDialog(boolean isShow) {
        // Show and hide can both be repeated safely. A show while the dialog is visible does
        // nothing, and a hide before any show is skipped because the dialog is still null.
        if (isShow) {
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

    @Override
    public void showShareWeChatDialog(final OnButtonClickListener listener) {
        // A new dialog is built on each call and replaces the field. The left button only
        // dismisses; the right button runs the caller's listener, if it is non-null, before
        // dismissing.
        mShareDialog = new FCDialog(mContext)
                .withTitle("\u53bb\u670b\u53cb\u5708\u5206\u4eab").withContent(getResources().getString(R.string.multipic_wechat_share_content))
                .withLeftButton("\u53d6\u6d88", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        mShareDialog.dismiss();
                    }
                }).withRightButton("\u6253\u5f00\u670b\u53cb\u5708", new OnButtonClickListener() {
                    @Override
                    public void onButtonClick() {
                        if (listener != null) {
                            listener.onButtonClick();
                        }
                        mShareDialog.dismiss();
                    }
                });
        mShareDialog.show();
    }

    @Override
    public void updateSelectedLabel(List<Label> labels) {
        mLabelPicAdapter.setPicsData(labels);
        mLabelPicAdapter.notifyDataSetChanged();
        // Same first-selected rule as addLabelPreviewPics: later selected labels are ignored, and
        // with none selected the grid label is unchanged.
        for (Label label:labels) {
            if (label.isSelected()) {
                mLabelMapAdapter.setLabel(label);
                break;
            }
        }
        mLabelMapAdapter.notifyDataSetChanged();
    }

    private void addListener() {
        mLabelPicAdapter.setOnItemClickListener(new OnePicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The tapped label is looked up by adapter position and reported to the presenter;
                // no state changes here.
                mPresenter.selectedLabel(mLabelPicAdapter.getPicsData().get(pos));
            }
        });
        mLabelMapAdapter.setOnItemClickListener(new LabelMapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The grid position is passed on as the picture index.
                mPresenter.previewBigPic(pos);
            }

        });
        // dragging starts only from the long-click listener below
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mLabelMapAdapter) {

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        mItemTouchHelper.attachToRecyclerView(mCarsPics);

        mCarsPics.addOnItemTouchListener(new OnRecyclerItemClickListener(mCarsPics) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // A long press hands the touched holder to ItemTouchHelper, which then runs the
                // drag through the callback that wraps mLabelMapAdapter.
                mItemTouchHelper.startDrag(vh);
            }
        });
    }

    private void createTitleView() {
        mActionbar = findViewById(R.id.lay_actionbar_container);
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishView();
            }
        });
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the constructor's context to be a FragmentActivity. Share runs
                // only when both storage permissions are granted; otherwise a toast is shown
                // instead.
                PermissionUtil.checkPermissions((FragmentActivity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtil.OnPermissionCheckListener() {

                            @Override
                            public void permissionResult(Boolean result) {
                                if(result){
                                    mPresenter.shareContent();
                                }else{
                                    Toast.makeText(mContext, "\u8bf7\u6253\u5f00\u5b58\u50a8\u6743\u9650", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs before the permission check, so it happens on every save tap whether
                // or not permission is later granted.
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SAVE");
                PermissionUtil.checkPermissions((FragmentActivity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtil.OnPermissionCheckListener() {

                            @Override
                            public void permissionResult(Boolean result) {
                                if(result) {
                                    mPresenter.savePics();
                                }else{
                                    Toast.makeText(mContext, "\u8bf7\u6253\u5f00\u5b58\u50a8\u6743\u9650", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

            }
        });
    }

    private void findView() {
        mCarsPics = findViewById(R.id.picture_preview);
        mLabelPics = findViewById(R.id.label_picture);
    }

    private void showTagTip(View anchorView) {
        SharedPreferences sp = SpUtil.getSharePref(mContext);
        // The tip appears at most once. The flag is written only in onTooltipShown, so a tip that
        // fails or never appears is tried again on the next call.
        boolean isTagTipShow = sp.getBoolean("NINE_PHOTO_IS_TAG_TIP_SHOWN", false);
        if (isTagTipShow) {
            return;
        }
        int margin = ViewUtils.dp2px(mContext, 15);
        // photoSize estimates one grid cell as the screen width minus 15dp, split over three
        // columns. For example, on a 1080px screen where 15dp is 45px, it gives (1080 - 45) / 3 =
        // 345.
        int photoSize = (ScreenUtil.getWidth() - margin) / 3;
        SCTip.with(anchorView.getContext(), new SCTip.Builder()
                .withTarget(anchorView, SCTip.Gravity.BOTTOM)
                .withHorzontalShift(ViewUtils.dp2px(mContext, -45))
                .withVerticalShift(photoSize + margin / 3 * 2 + ViewUtils.dp2px(mContext, 64))
                .withArrowShift(-ViewUtils.dp2px(mContext, 70))
                .withTitleText("\u6807\u7b7e\u53d8\u5c0f\u5566\uff0c\u70b9\u51fb\u770b\u5927\u56fe", Color.parseColor("#1A1A1A"))
                .withCallback(new SCTip.Callback() {
                    @Override
                    public void onTooltipShown(SCTip.TipView tipView) {
                        // apply() writes the flag in the background, so the call does not block
                        // the tip callback.
                        SpUtil.getSharePref(mContext).edit().putBoolean("NINE_PHOTO_IS_TAG_TIP_SHOWN", true).apply();
                    }

                    @Override
                    public void onTooltipHidden(SCTip.TipView tipView) {

                    }

                    @Override
                    public void onTooltipFailed(SCTip.TipView view) {

                    }

                    @Override
                    public void onTooltipClose(boolean removed,boolean fromUser) {

                    }
                })).show();
    }
}
