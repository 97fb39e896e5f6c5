/*
 * Shows pictures full-screen in a ViewPager and lets the user mark each one as selected from the
 * title bar. The presenter hands over an adapter and a start page through showPics. That call must
 * come before any click or page change, because the listeners and updateTitle all read
 * mBigPicPreAdapter. Every swipe and every selection toggle goes through updateTitle, which reads
 * the adapter's selected list to redraw the counter and the check icon. Selection is stored by
 * flipping the flag on the adapter's own PreviewPic objects.
 */
package com.lanvitor.fengche.lib.multipic.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.fengche.lib.multipic.base.BaseView;
import com.lanvitor.fengche.lib.multipic.contract.SelectBigPicPreContract;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;

import java.util.List;
import java.util.Locale;

public class BigPicPreView extends BaseView<SelectBigPicPreContract.Presenter> implements SelectBigPicPreContract.View {

    private View mTitleBar;
    private ImageView mImgBack;
    private ImageView mImgSelected;
    private TextView mTxtTitle;

    private ViewPager mBigPicPreview;

    private Context mContext;
    private SelectBigPicPreContract.Presenter mPresenter;
    private BaseBigPicPreAdapter mBigPicPreAdapter;

    public BigPicPreView(@NonNull Context context) {
        super(context);
    }

    @Override
    public int createLayoutRes(Context context) {
        mContext = context;
        return R.layout.multipic_view_big_pic_preview;
    }

    @Override
    public void onCreateView() {
        // Views are looked up before listeners are attached, because addListener dereferences
        // mImgBack, mImgSelected and mBigPicPreview.
        findView();
        addListener();
    }

    @Override
    public void setPresenter(SelectBigPicPreContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPics(BaseBigPicPreAdapter adapter, int position) {
        mBigPicPreAdapter = adapter;
        mBigPicPreview.setAdapter(adapter);
        // Passing false jumps straight to the start page with no scroll animation; the title is
        // then set directly rather than left to the page listener.
        mBigPicPreview.setCurrentItem(position, false);

        updateTitle(position);

        // tapping a picture toggles the title bar
        mBigPicPreAdapter.setOnItemClickListener(new BaseBigPicPreAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A title bar that is INVISIBLE is left unchanged; only GONE and VISIBLE swap with
                // each other.
                if (mTitleBar.getVisibility() == View.GONE) {
                    mTitleBar.setVisibility(View.VISIBLE);
                } else if (mTitleBar.getVisibility() == View.VISIBLE) {
                    mTitleBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void enableSelectPic(boolean status) {
        // Hiding the check icon also removes the only way to toggle selection in this view.
        if (status) {
            mImgSelected.setVisibility(View.VISIBLE);
        } else {
            mImgSelected.setVisibility(View.GONE);
        }
    }

    private void addListener() {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishView();
            }
        });

        mImgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle always acts on whichever page is currently shown.
                int currentIndex = mBigPicPreview.getCurrentItem();
                PreviewPic currentPic = mBigPicPreAdapter.getItemPreviewPic(currentIndex);
                // A new pick is refused once nine pictures are already selected, but unselecting
                // is always allowed because the cap applies only to an unselected picture. For
                // example, with 9 selected, an unselected current picture gets the warning toast
                // and stays unselected, while a selected one is simply unselected.
                if (!currentPic.isSelected() && mBigPicPreAdapter.getSelectedPreviewPics().size() == 9) {
                    showWarningToast("\u6700\u591a\u9009\u62e99\u5f20\u56fe");
                    return;
                }
                // The flag is flipped on the adapter's PreviewPic, and updateTitle then redraws
                // the counter and icon at once.
                currentPic.setSelected(!currentPic.isSelected());
                updateTitle(currentIndex);
            }
        });

        mBigPicPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter and icon in step with the page on every swipe.
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findView() {
        mTitleBar = findViewById(R.id.lay_titlebar_container);
        mImgBack = findViewById(R.id.iv_titlebar_back);
        mImgSelected = findViewById(R.id.iv_titlebar_choose);
        mTxtTitle = findViewById(R.id.tv_titlebar_title);
        mBigPicPreview = findViewById(R.id.vp_ninephoto_template_preview);
    }

    private void updateTitle(int position) {
        // A selected picture shows "k/n", where k is its 1-based rank in the adapter's selected
        // list and n is that list's size. An unselected picture shows an empty title and the
        // disabled icon. For example, with selected list [A, C, F] and page C shown, the title is
        // "2/3".
        PreviewPic pic = mBigPicPreAdapter.getItemPreviewPic(position);
        if (pic.isSelected()) {
            // the title shows the index among the selected pictures
            List<PreviewPic> selectedPreviewPics = mBigPicPreAdapter.getSelectedPreviewPics();
            for (int i = 0; i < selectedPreviewPics.size(); i++) {
                // Matching is by reference, so the selected list must hold the same PreviewPic
                // instances the adapter returns per page.
                if (pic == selectedPreviewPics.get(i)) {
                    position = i;
                    break;
                }
            }

            // A fixed locale keeps the number formatting independent of the device locale.
            mTxtTitle.setText(String.format(Locale.CHINA, "%d/%d", position + 1, mBigPicPreAdapter.getSelectedPreviewPics().size()));
            mImgSelected.setImageResource(R.drawable.multipic_ninephoto_selected);
        } else {
            mTxtTitle.setText("");
            mImgSelected.setImageResource(R.drawable.multipic_ninephoto_disable);
        }
    }

}
