/*
 * Shows a three-column grid of picture previews that the user can select, reorder by dragging,
 * save or share, and is driven by a presenter through SelectPicContract. onCreateView must run
 * before anything else: it binds the action bar and child views, creates the adapter, wires the
 * listeners and registers an image loader with SCPicker. The presenter pushes data in through
 * showPreviewPics and addShowPreviewPics, and taps, long presses and button clicks are routed back
 * to it. One-time tips are remembered through boolean flags in shared preferences. The loading and
 * share dialogs are kept in fields so that later calls can reuse or dismiss them.
 */
package com.lanvitor.fengche.lib.multipic.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanvitor.android.sdk.fcprompt.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCDialog;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.adapter.SelectPicAdapter;
import com.lanvitor.fengche.lib.multipic.base.BaseView;
import com.lanvitor.fengche.lib.multipic.contract.SelectPicContract;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.listener.OnRecyclerItemClickListener;
import com.lanvitor.fengche.lib.multipic.listener.SimpleItemTouchHelperCallback;
import com.lanvitor.fengche.lib.multipic.utils.BuryUtils;
import com.lanvitor.fengche.lib.multipic.utils.PermissionUtil;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;
import com.lanvitor.fengche.lib.multipic.utils.SpUtil;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;
import com.lanvitor.fengche.lib.multipic.widget.WechatTipsView;

import java.util.List;

public class SelectPicView extends BaseView<SelectPicContract.Presenter> implements SelectPicContract.View {
    /**
     * Shared-preference keys for the one-time tips. Once a key is stored as true, the matching
     * show method returns without building its tip.
     */
    private static final String KEY_2_NEW_TEMPLATE_TIP_SHOWN = "KEY_2_NEW_TEMPLATE_TIP_SHOWN";
    private static final String KEY_3_NEW_TEMPLATE_TIP_SHOWN = "KEY_3_NEW_TEMPLATE_TIP_SHOWN";
    private static final String KEY_DESC_NEW_TEMPLATE_TIP_SHOWN = "KEY_DESC_NEW_TEMPLATE_TIP_SHOWN";
    private static final String KEY_IS_DRAG_TIP_SHOWN = "NINE_PHOTO_IS_DRAG_TIP_SHOWN";

    private RecyclerView mCarPics;
    private ItemTouchHelper mItemTouchHelper;
    private SelectPicAdapter mSelectPicAdapter;
    private WechatTipsView mWeChatTips;
    private TextView mTxtTitle;
    private View mActionbar;
    private View mBtnLabel;
    private View mBtnTemplate;
    /**
     * Created lazily on the first show request and reused after that.
     */
    private FCLoadingDialog mLoadingDialog;
    private SelectPicContract.Presenter mPresenter;
    /**
     * Holds the template tip built most recently so that hideNewTemplateTip can remove it. It
     * stays null until one of the three template tips is actually built.
     */
    private SCTip.TipView mNewTemplateTip;
    /**
     * The button callbacks read this field at click time, so they dismiss the same dialog instance
     * that was shown.
     */
    private FCDialog mShareDialog;
    /**
     * Set in createLayoutRes. Every dialog, tip, preference read and resource lookup in this class
     * uses it, so it must be set before any of them run.
     */
    private Context mContext;

    public SelectPicView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int createLayoutRes(Context context) {
        this.mContext = context;
        return R.layout.multipic_view_select_pic;
    }

    /**
     * Must run after findView and after the adapter has been created, because it dereferences both
     * buttons, the RecyclerView and the adapter.
     */
    private void addListener() {
        mBtnTemplate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.previewTemplate();
            }
        });
        mBtnLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.previewLabel();
            }
        });

        // Long-press dragging in ItemTouchHelper itself is turned off. Drags start only from
        // onItemLongClick, which can leave out the trailing add item.
        mItemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(mSelectPicAdapter) {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }
        });
        mItemTouchHelper.attachToRecyclerView(mCarPics);
        mCarPics.addOnItemTouchListener(new OnRecyclerItemClickListener(mCarPics) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // With adding enabled, the last position is the add item. For example, with 5
                // pictures the item count is 6: a tap at position 5 asks the presenter for more
                // pictures, and taps at 0 to 4 open the large preview at that index.
                if (mSelectPicAdapter.isEnableAddPic() && vh.getAdapterPosition() == mSelectPicAdapter.getItemCount() - 1) {
                    mPresenter.addExternalPics();
                } else {
                    mPresenter.showBigPicPreview(vh.getAdapterPosition());
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // the trailing "add picture" item cannot be dragged
                if (!mSelectPicAdapter.isEnableAddPic() || vh.getAdapterPosition() != mSelectPicAdapter.getItemCount() - 1) {
                    mItemTouchHelper.startDrag(vh);
                }
            }
        });

        mSelectPicAdapter.setOnSelectedChangedListener(new SelectPicAdapter.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(int pos) {
                // The toggle changes the flag on the PreviewPic object held by the adapter list,
                // so getSelectedPreviewPics reflects it immediately.
                PreviewPic previewPic = mSelectPicAdapter.getAllPreviewPics().get(pos);
                boolean selected = !previewPic.isSelected();
                // Only turning a selection on is capped. When nine pictures are already selected,
                // the tenth is refused with a toast, and deselecting always goes through.
                if (selected && mSelectPicAdapter.getSelectedPreviewPics().size() == 9) {
                    showWarningToast("最多选择9张图");
                    return;
                }

                previewPic.setSelected(selected);
                // Only the touched cell is rebound, and then the title count is recomputed from
                // the adapter.
                mSelectPicAdapter.notifyItemChanged(pos);
                updateTitle();
            }
        });
    }

    @Override
    public void setPresenter(SelectPicContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showPreviewPics(List<PreviewPic> pics, boolean canAddPic, int templateCount) {
        // The add flag is set before the data and the notify, so the first layout already counts
        // or skips the trailing add item.
        mSelectPicAdapter.setEnableAddPic(canAddPic);
        mSelectPicAdapter.setPreviewPics(pics);
        mSelectPicAdapter.notifyDataSetChanged();
        updateTitle();
        showDragTip(mActionbar);

        // Any picture with a non-empty description decides the case: the description-template tip
        // is tried and the method returns, so the two- and three-template tips are never tried,
        // even when the description tip was already seen and skips itself.
        for (int i = 0; i < pics.size(); i++) {
            if (!TextUtils.isEmpty(pics.get(i).getDescribe())) {
                showDescTemplateTip(mBtnTemplate, "新增1款简约模板！快试试");
                return;
            }
        }

        // Only a count of exactly 2 takes the two-template tip. Any other value, including 0 or 1,
        // takes the three-template path.
        if (templateCount == 2) {
            show2NewTemplateTip(mBtnTemplate, getTipsByTemplateCount(templateCount));
        } else {
            show3NewTemplateTip(mBtnTemplate, getTipsByTemplateCount(templateCount));
        }
    }

    @Override
    public List<PreviewPic> getAllPreviewPics() {
        return mSelectPicAdapter.getAllPreviewPics();
    }

    @Override
    public void refreshSelectedStatus() {
        // Rebinds every cell rather than one, then recounts the title from the adapter's selected
        // list.
        mSelectPicAdapter.notifyDataSetChanged();
        updateTitle();
    }

    @Override
    public void operateTipsAndBottom(boolean isShowTemplate, boolean isShowLabel, boolean isShowTip,
                                     String titleTip, String desTip) {
        // GONE rather than INVISIBLE, so hidden buttons give up their space in the layout.
        mBtnTemplate.setVisibility(isShowTemplate ? View.VISIBLE : View.GONE);
        mBtnLabel.setVisibility(isShowLabel ? View.VISIBLE : View.GONE);
        mWeChatTips.setVisibility(isShowTip ? View.VISIBLE : View.GONE);
        // The tip text is set even when the tips view is hidden.
        mWeChatTips.setTipContent(titleTip, desTip);
    }


    @Override
    public void showShareWeChatDialog(final OnButtonClickListener shareListener) {
        // Each call builds a new dialog and overwrites the field, so only the latest one is
        // reachable from here.
        mShareDialog = new FCDialog(mContext).withTitle("去朋友圈分享")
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
                        // The share listener may be null. The dialog is dismissed in either case,
                        // after the listener has run.
                        if (shareListener != null) {
                            shareListener.onButtonClick();
                        }

                        mShareDialog.dismiss();
                    }
                });
        mShareDialog.show();
    }

    @Override
    public void onCreateView() {
        // The title bar is bound first because showDragTip later anchors to mActionbar. findView
        // must come before the adapter and the listeners, which use the found views.
        createTitleView();
        findView();

        mCarPics.setHasFixedSize(true);
        // Three columns, which matches the divide-by-3 cell size used for the drag tip offset.
        mCarPics.setLayoutManager(new GridLayoutManager(mContext, 3));
        mSelectPicAdapter = new SelectPicAdapter();
        mCarPics.setAdapter(mSelectPicAdapter);

        addListener();

        // 注册 图片加载器
        SCPicker.with().imageLoader(new ImageLoader() {

            @Override
            public void loadImage(Context context, ImageView imageView, String imgPath, int placeHolder, String securityToken) {
                // With a null view or an empty path, nothing is loaded and the placeholder
                // argument is ignored.
                if (imageView == null || TextUtils.isEmpty(imgPath)) {

                    return;
                }

                // startsWith("http") matches both http and https. Only remote URLs that come with
                // a non-empty token get the token header. Local paths, and URLs without a token,
                // load plainly.
                if (imgPath.startsWith("http") && !TextUtils.isEmpty(securityToken)) {
                    GlideUrl glideUrl = new GlideUrl(imgPath, new LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", securityToken).build());
                    // 这里使用 GlideUrl 的方式去加载 可以在里面加上 token
                    Glide.with(context).load(glideUrl).into(imageView);
                } else {
                    Glide.with(context).load(imgPath).into(imageView);
                }
            }
        });
    }

    private void createTitleView() {
        mActionbar = findViewById(R.id.lay_actionbar_container);
        // The cancel icon closes this view through BaseView.finishView.
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_cancel_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishView();
            }
        });
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mContext is cast to FragmentActivity, so this view must be hosted in one. The
                // presenter shares only when every storage permission is granted; otherwise a
                // toast asks the user to enable storage.
                PermissionUtil.checkPermissions((FragmentActivity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtil.OnPermissionCheckListener() {
                            @Override
                            public void permissionResult(Boolean isAllPermissoionGranted) {
                                if (isAllPermissoionGranted) {
                                    mPresenter.shareContent();
                                } else {
                                    Toast.makeText(mContext, "请打开存储权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
        mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_save).setOnClickListener(new OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(View v) {
                // The save event is recorded before the permission check, so it is counted even
                // when permission is then denied.
                BuryUtils.onBury("YXGJ_PF_MULTI_IMAGE_SAVE");
                PermissionUtil.checkPermissions((FragmentActivity) mContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionUtil.OnPermissionCheckListener() {
                            @Override
                            public void permissionResult(Boolean isAllPermissoionGranted) {
                                if (isAllPermissoionGranted) {
                                    mPresenter.savePics();
                                } else {
                                    Toast.makeText(mContext, "请打开存储权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });

        // The title view must be bound before updateTitle runs in showPreviewPics or in a
        // selection change.
        mTxtTitle = (TextView) mActionbar.findViewById(R.id.multipic_nine_photo_action_bar_title);
    }

    private void findView() {
        mCarPics = (RecyclerView) findViewById(R.id.picture_select);
        mBtnTemplate = findViewById(R.id.piclib_nine_photo_ll_template);
        mBtnLabel = findViewById(R.id.piclib_nine_photo_ll_tag);
        mWeChatTips = (WechatTipsView) findViewById(R.id.view_wechat_tips);
    }

    @Override
    public void addShowPreviewPics(List<PreviewPic> pics) {
        mSelectPicAdapter.addPreviewPics(pics);
        mSelectPicAdapter.notifyDataSetChanged();
    }

    /**
     * Safe to call repeatedly: repeated show requests do not stack dialogs, and a hide request
     * before any show does nothing.
     */
    @Override
    public void operateLoadingDialog(boolean isShow) {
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
    public void hideNewTemplateTip() {
        // The isAttached check makes this a no-op when the tip has already gone or was never
        // shown.
        if (mNewTemplateTip != null && mNewTemplateTip.isAttached()) {
            mNewTemplateTip.hide();
        }
    }

    private void show2NewTemplateTip(View targetView, String tips) {
        // The flag is written only when the tip is hidden, so a tip that is shown but never hidden
        // will be offered again next time.
        boolean isShown = SpUtil.getSharePref(mContext).getBoolean(KEY_2_NEW_TEMPLATE_TIP_SHOWN, false);
        if (isShown) {
            return;
        }

        mNewTemplateTip = SCTip.with(targetView.getContext(), new SCTip.Builder()
                .withTarget(targetView, SCTip.Gravity.TOP)
                .withHorzontalShift(ViewUtils.dp2px(mContext, 92))
                .withVerticalShift(ViewUtils.dp2px(mContext, -10))
                .withArrowShift(-ViewUtils.dp2px(mContext, 92))
                .withTitleText(tips, Color.parseColor("#1A1A1A"))
                .withCallback(new SCTip.Callback() {
                    @Override
                    public void onTooltipFailed(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipShown(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipHidden(SCTip.TipView view) {
                        SpUtil.getSharePref(mContext).edit().putBoolean(KEY_2_NEW_TEMPLATE_TIP_SHOWN, true).apply();
                    }

                    @Override
                    public void onTooltipClose(boolean fromUser, boolean containTouch) {
                    }
                }));
        mNewTemplateTip.show();
    }

    private void show3NewTemplateTip(View targetView, String tips) {
        // Same layout as the two-template tip, with its own preference key, so each tip is
        // remembered separately.
        boolean isShown = SpUtil.getSharePref(mContext).getBoolean(KEY_3_NEW_TEMPLATE_TIP_SHOWN, false);
        if (isShown) {
            return;
        }

        mNewTemplateTip = SCTip.with(targetView.getContext(), new SCTip.Builder()
                .withTarget(targetView, SCTip.Gravity.TOP)
                .withHorzontalShift(ViewUtils.dp2px(mContext, 92))
                .withVerticalShift(ViewUtils.dp2px(mContext, -10))
                .withArrowShift(-ViewUtils.dp2px(mContext, 92))
                .withTitleText(tips, Color.parseColor("#1A1A1A"))
                .withCallback(new SCTip.Callback() {
                    @Override
                    public void onTooltipFailed(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipShown(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipHidden(SCTip.TipView view) {
                        SpUtil.getSharePref(mContext).edit().putBoolean(KEY_3_NEW_TEMPLATE_TIP_SHOWN, true).apply();
                    }

                    @Override
                    public void onTooltipClose(boolean fromUser, boolean containTouch) {
                    }
                }));
        mNewTemplateTip.show();
    }

    private void showDescTemplateTip(View targetView, String tips) {
        // Uses the same placement as the other template tips. Only the preference key differs, and
        // the text comes from the caller.
        boolean isShown = SpUtil.getSharePref(mContext).getBoolean(KEY_DESC_NEW_TEMPLATE_TIP_SHOWN, false);
        if (isShown) {
            return;
        }

        mNewTemplateTip = SCTip.with(targetView.getContext(), new SCTip.Builder()
                .withTarget(targetView, SCTip.Gravity.TOP)
                .withHorzontalShift(ViewUtils.dp2px(mContext, 92))
                .withVerticalShift(ViewUtils.dp2px(mContext, -10))
                .withArrowShift(-ViewUtils.dp2px(mContext, 92))
                .withTitleText(tips, Color.parseColor("#1A1A1A"))
                .withCallback(new SCTip.Callback() {
                    @Override
                    public void onTooltipFailed(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipShown(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipHidden(SCTip.TipView view) {
                        SpUtil.getSharePref(mContext).edit().putBoolean(KEY_DESC_NEW_TEMPLATE_TIP_SHOWN, true).apply();
                    }

                    @Override
                    public void onTooltipClose(boolean fromUser, boolean containTouch) {
                    }
                }));
        mNewTemplateTip.show();
    }

    private void showDragTip(View targetView) {
        boolean isShown = SpUtil.getSharePref(mContext).getBoolean(KEY_IS_DRAG_TIP_SHOWN, false);
        if (isShown) {
            return;
        }

        // Worked example at density 3 and a screen width of 1080px: paddingLft is 45, so size is
        // (1080 - 45) / 3 = 345.
        int paddingLft = ViewUtils.dp2px(mContext, 15);
        int size = (ScreenUtil.getWidth() - paddingLft) / 3;

        // This tip is not stored in mNewTemplateTip, so hideNewTemplateTip cannot remove it.
        SCTip.with(targetView.getContext(), new SCTip.Builder()
                .withTarget(targetView, SCTip.Gravity.BOTTOM)
                .withHorzontalShift(ViewUtils.dp2px(mContext, -60))
                .withVerticalShift(size + paddingLft / 3 * 2 + ViewUtils.dp2px(mContext, 64))
                .withArrowShift(-ViewUtils.dp2px(mContext, 55))
                .withTitleText("长按可拖动图片位置", Color.parseColor("#1A1A1A"))
                .withCallback(new SCTip.Callback() {
                    @Override
                    public void onTooltipFailed(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipShown(SCTip.TipView view) {
                        // Unlike the template tips, this flag is written as soon as the tip is
                        // shown, so it appears at most once even if it is never dismissed.
                        SpUtil.getSharePref(mContext).edit().putBoolean(KEY_IS_DRAG_TIP_SHOWN, true).apply();
                    }

                    @Override
                    public void onTooltipHidden(SCTip.TipView view) {
                    }

                    @Override
                    public void onTooltipClose(boolean fromUser, boolean containTouch) {
                    }
                })).show();
    }

    /**
     * The title is built from a format string resource with the current selected count, for
     * example 3 selected pictures passes 3 as the format argument.
     */
    private void updateTitle() {
        int num = mSelectPicAdapter.getSelectedPreviewPics().size();
        String title = mContext.getResources().getString(R.string.selected_xx_pics, num);
        mTxtTitle.setText(title);
    }

    /**
     * Exactly 2 returns the two-template text. Every other value returns the three-template text,
     * matching the branch in showPreviewPics.
     */
    private String getTipsByTemplateCount(int count) {
        if (2 == count) {
            return "新增两款酷炫模板！快试试";
        } else {
            return "新增三款酷炫模板！快试试";
        }
    }
}
