/*
 * Hosts a full-screen ViewPager of preview pictures with a title bar that shows the position as
 * "n/total" and a toggle for selecting the current picture. showPics installs the adapter and
 * starting page, and the adapter then serves as shared state. Three handlers read it to refresh
 * the title through updateTitle: the select toggle, page changes and item taps, where a tap shows
 * or hides the title bar. Selection is capped at nine pictures. The click and page handlers are
 * registered in onCreateView, so showPics must run before the user can interact, or they would
 * dereference a null adapter.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.base.BaseView;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.contract.SelectBigPicPreContract;

import java.util.List;
import java.util.Locale;

/**
 * 大图预览
 */
public class BigPicPreView extends BaseView<SelectBigPicPreContract.Presenter>
        implements SelectBigPicPreContract.View {

    /**
     * Assigned only in createLayoutRes, not in the constructor.
     */
    private Context mContext;
    private View mTitleBar;
    private RelativeLayout mImgBack;
    private ImageView mImgSelected;
    private TextView mTxtTitle;
    private ViewPager mBigPicPreview;
    private BaseBigPicPreAdapter mBigPicPreAdapter;
    private SelectBigPicPreContract.Presenter mPresenter;

    public BigPicPreView(@NonNull Context context) {
        super(context);
    }

    /**
     * Keeps the presenter passed in by the contract.
     */
    @Override
    public void setPresenter(SelectBigPicPreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public int createLayoutRes(Context context) {
        mContext = context;
        return R.layout.multipic_view_big_pic_preview_market;
    }

    /**
     * Views are looked up before listeners are attached, because addListener dereferences the
     * fields filled by findView.
     */
    @Override
    public void onCreateView() {
        findView();
        addListener();
    }

    private void findView() {
        mTitleBar = findViewById(R.id.lay_titlebar_container);
        mImgBack = (RelativeLayout) findViewById(R.id.rl_title_bar_back_preview);
        mImgSelected = (ImageView) findViewById(R.id.iv_titlebar_choose_preview);
        mTxtTitle = (TextView) findViewById(R.id.tv_titlebar_title_preview);
        mBigPicPreview = (ViewPager) findViewById(R.id.vp_ninephoto_template_preview);
    }

    private void addListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BigPicPreView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finishView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Toggles the selection of the page shown in the pager, then redraws the title and icon
        // from the picture's new state.
        mImgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BigPicPreView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                int currentItem = mBigPicPreview.getCurrentItem();
                PreviewPic previewPic = mBigPicPreAdapter.getItemPreviewPic(currentItem);
                // A selected picture can always be deselected, and an unselected one is selected
                // only while the selected count is not exactly 9. For example, with 9 already
                // selected, tapping an unselected picture shows the warning and changes nothing,
                // while tapping a selected one drops the count to 8.
                if (previewPic.isSelected() || mBigPicPreAdapter.getSelectedPreviewPics().size() != 9) {
                    previewPic.setSelected(!previewPic.isSelected());
                    updateTitle(currentItem);
                } else {
                    showWarningToast("最多选择9张图");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        mBigPicPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Called when the user settles on a page, keeping the counter and selection icon in
            // step with the visible picture.
            @Override
            public void onPageSelected(int position) {
                MethodInfo.onPageSelectedEnter(position, BigPicPreView.class);
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                updateTitle(position);
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Looks up the picture at the pager position, then searches the adapter's list for that same
     * object by reference and uses the matching index as the displayed position. If no entry
     * matches, the pager position is kept. For example, when the match is at index 2 in a list of
     * 5, the title reads "3/5".
     */
    private void updateTitle(int currentItem) {
        PreviewPic previewPic = mBigPicPreAdapter.getItemPreviewPic(currentItem);
        List<PreviewPic> picList = mBigPicPreAdapter.getPicList();
        for (int i = 0; i < picList.size(); i++) {
            if (previewPic == picList.get(i)) {
                currentItem = i;
                break;
            }
        }
        mTxtTitle.setText(String.format(Locale.CHINA, "%d/%d", currentItem + 1, mBigPicPreAdapter
                .getPicList().size()));
        // The selection icon shows the current picture's state.
        mImgSelected.setImageResource(previewPic.isSelected() ? R.drawable.multipic_ninephoto_selected
                : R.drawable.multipic_ninephoto_disable);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden toggle takes no layout space.
     */
    @Override
    public void enableSelectPic(boolean enable) {
        if (enable) {
            mImgSelected.setVisibility(View.VISIBLE);
        } else {
            mImgSelected.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is set before the current item so the pager has pages to jump to. The jump has
     * smooth scrolling off, and the title is refreshed directly for the starting position.
     */
    @Override
    public void showPics(BaseBigPicPreAdapter adapter, int position) {
        mBigPicPreAdapter = adapter;
        mBigPicPreview.setAdapter(mBigPicPreAdapter);
        mBigPicPreview.setCurrentItem(position, false);
        updateTitle(position);

        // Each tap on a picture flips the title bar between GONE and VISIBLE, so the picture can
        // be viewed without the bar. Any other visibility state is left unchanged.
        mBigPicPreAdapter.setOnItemClickListener(new BaseBigPicPreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mTitleBar.getVisibility() == View.GONE) {
                    mTitleBar.setVisibility(View.VISIBLE);
                } else if (mTitleBar.getVisibility() == View.VISIBLE) {
                    mTitleBar.setVisibility(View.GONE);
                }
            }
        });
    }
}
