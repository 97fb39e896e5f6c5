/*
 * Shows a swipeable set of photos for one cloud-detection data bean; it is launched by
 * startExampleDiagramActivity, which writes the bundle that initExampleDiagram reads. onCreate
 * flattens every image of every group into one BannerBean list in group order and gives it to
 * ExampleDiagramAdapter. It then selects the page that matches the passed group and index and
 * titles the toolbar with that page's photo description. On each page change, the new page is
 * compared with index, the last page seen, and mGroupPos and mIndexPos step one image forward or
 * back before the title is updated.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.checks.adapter.ExampleDiagramAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BannerBean;
import com.velvimex.cypcloudcheck.checks.bean.CloudDetectionInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 云检测示例图
 */

public class ExampleDiagramActivity extends BaseActivity {


    private ExampleDiagramAdapter mVpbAdapter;
    private List<BannerBean> mBannerList;
    private CloudDetectionInfoBean.DataBean mDataBean;
    private CloudDetectionInfoBean.DataBean mOtherModelDataBean;
    /**
     * mGroupPos and mIndexPos locate the current image as a group in getList() and an index within
     * that group's images; nextCameraState and lastCameraState move them.
     */
    private int mGroupPos; //group
    private int mIndexPos; //index
    /**
     * The page last seen; updateNextOrLast compares the new page with it. It stays 0 unless
     * setDefaultSelect runs with a group above 0.
     */
    private int index;
    /**
     * A value of "2" adds a retake reason to banners that show a local photo or no photo at all.
     */
    private String vType;


    @BindView(R.id.example_diagram_banner_vp)
    public ViewPager example_diagram_banner_vp;
    @BindView(R.id.example_diagram_btn)
    public Button example_diagram_btn;

    @Override
    protected void init() {
        setToobarRightText("关闭提示");
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_example_diagram;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: extras are read before the list is built, and the list exists before
        // the adapter. The page listener is added last, so the default selection does not trigger
        // onPageSelected.
        initExampleDiagram();
        initVpData();
        showExampleDiagramVp(mBannerList);
        setListener();
    }

    private void initExampleDiagram() {
        mBannerList = new ArrayList<>();
        // Requires the extras written by startExampleDiagramActivity; missing groupPos or indexPos
        // read as 0, and missing beans read as null.
        Bundle bundle = getIntent().getExtras();
        mDataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("dataBean");
        mOtherModelDataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("otherModelDataBean");
        mGroupPos = bundle.getInt("groupPos");
        mIndexPos = bundle.getInt("indexPos");
        vType = bundle.getString("vType");
    }

    private void initVpData() {
        // With no bean the banner list stays empty, so showExampleDiagramVp returns at once.
        if (mDataBean == null)
            return;
        List<CloudDetectionInfoBean.DataBean.ListBean> mList = mDataBean.getList();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = mList.get(i).getImageInfos();
                if (imageInfos != null && imageInfos.size() > 0) {
                    for (int j = 0; j < imageInfos.size(); j++) {
                        String mFullPhotoPath = imageInfos.get(j).getFullPhotoPath();
                        String mLocalPhotoPath = imageInfos.get(j).getLocalPhotoPath();
                        String mPhotoDesc = imageInfos.get(j).getPhotoDesc();
                        String mSamplePhotoUrl = imageInfos.get(j).getSamplePhotoUrl();
                        String mHelpPhotoUrl = imageInfos.get(j).getHelpPhotoUrl();
                        BannerBean bannerBean = new BannerBean();
                        // A local photo path wins over the full photo path; with neither, only the
                        // description is kept. The retake reason is added in the local-photo case
                        // and the no-photo case, never when only the full path exists.
                        if (!TextUtils.isEmpty(mLocalPhotoPath)) {
                            bannerBean.setLocalPhotoPath(mLocalPhotoPath);
                            bannerBean.setPhotoDesc(mPhotoDesc);
                            if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                bannerBean.setRemake("原因:" + "补拍");
                            }
                        } else {
                            if (!TextUtils.isEmpty(mFullPhotoPath)) {
                                bannerBean.setFullPhotoPath(mFullPhotoPath);
                                bannerBean.setPhotoDesc(mPhotoDesc);
                            } else {
                                bannerBean.setPhotoDesc(mPhotoDesc);
                                if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                    bannerBean.setRemake("原因:" + "补拍");
                                }
                            }
                        }
                        // The help URL, not the sample URL, is what gets stored as the banner's
                        // sample photo URL.
                        if (!TextUtils.isEmpty(mHelpPhotoUrl)) {
                            bannerBean.setSamplePhotoUrl(mHelpPhotoUrl);
                        }

                        //备注
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> mImageRemarks = imageInfos.get(j).getImageRemarks();
                        if (mImageRemarks != null && mImageRemarks.size() > 0) {
                            // Each remark overwrites the one before, so the last one wins and also
                            // replaces any retake reason; remarks ["a", "b"] leave both fields as
                            // "b".
                            for (int k = 0; k < mImageRemarks.size(); k++) {
                                String mRemark = mImageRemarks.get(k).getRemark();
                                bannerBean.setImageRemarks(mRemark);
                                bannerBean.setRemake(mRemark);
                            }
                        }

                        // One banner per image, so an image's page is the image count of all
                        // earlier groups plus its index.
                        mBannerList.add(bannerBean);
                    }
                }
            }
        }
    }

    /**
     * 初始化ViewPager
     *
     * @param mBannerList
     */
    public void showExampleDiagramVp(List<BannerBean> mBannerList) {
        // Returning here also skips the default selection and the title update.
        if (mBannerList == null || mBannerList.size() == 0) {//防止出现空指针
            return;
        }
        //展示图片
        showExampleDiagramBanner(mBannerList);
        //设置默认选中项
        setDefaultSelect();
        //更新轮播介绍和指示位
        updateIntroAndDot();
    }

    /**
     * 展示图片
     *
     * @param list
     */
    private void showExampleDiagramBanner(List<BannerBean> list) {
        mVpbAdapter = new ExampleDiagramAdapter(list, this);
        example_diagram_banner_vp.setAdapter(mVpbAdapter);
    }

    /**
     * 设置默认选中项
     */
    private void setDefaultSelect() {
        // The page is the image count of the earlier groups plus mIndexPos. For group 2, index 1,
        // with groups 0 and 1 holding 3 and 4 images, the page is 1+3+4 = 8. A group with no
        // images adds 0, matching how initVpData skips it.
        if (mGroupPos == 0) {
            example_diagram_banner_vp.setCurrentItem(mIndexPos);
        } else if (mGroupPos > 0) {
            //小计
            int xiaoji = mIndexPos;
            if (mDataBean == null)
                return;
            List<CloudDetectionInfoBean.DataBean.ListBean> mList = mDataBean.getList();
            if (mList != null && mList.size() > 0) {
                //计算选中项
                for (int i = 0; i < mGroupPos; i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = mList.get(i).getImageInfos();
                    if (imageInfos != null && imageInfos.size() > 0) {
                        xiaoji += imageInfos.size();
                    }
                }
            }
            example_diagram_banner_vp.setCurrentItem(xiaoji);
            // Recorded so that the first page change is compared against the default page.
            index = xiaoji;
        }
    }

    /**
     * 监听事件
     */
    private void setListener() {
        example_diagram_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        example_diagram_banner_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("page_pos", position + "");
                // Positions are stepped before the title is updated, using the page count held in
                // index.
                updateNextOrLast();
                updateIntroAndDot();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 更新轮播介绍和指示位
     */
    private void updateIntroAndDot() {
        int currentItem = example_diagram_banner_vp.getCurrentItem();
        if (mBannerList != null && mBannerList.size() > 0) {
            // The pager's current item indexes straight into the banner list, since the adapter
            // was given this same list.
            setToolBarTitle(mBannerList.get(currentItem).getPhotoDesc());
        }
    }

    /**
     * 更新上一个下一个
     */
    private void updateNextOrLast() {
        int currentItem = example_diagram_banner_vp.getCurrentItem();
        // The direction comes from comparing the new page with the last page seen; an equal page
        // leaves both positions unchanged.
        if (currentItem > index) {
            nextCameraState(mDataBean);
        } else if (currentItem < index) {
            lastCameraState(mDataBean);
        }
        index = currentItem;
    }


    /**
     * 上一个
     *
     * @param dataBean
     */
    private void lastCameraState(CloudDetectionInfoBean.DataBean dataBean) {
        // Inside a group with mIndexPos above 0, this just steps back one. Otherwise it moves to
        // the previous group, sets mIndexPos to that group's size and recurses, which then lands
        // on the last image. For example, group 1 index 0 with 3 images in group 0 becomes group 0
        // index 3, and the recursion makes that index 2.
        if (mGroupPos >= 0 && mIndexPos > 0 && dataBean.getList() != null && dataBean
                .getList().size() > 0 && mGroupPos <= dataBean.getList().size() - 1 && dataBean.getList().get(mGroupPos).getImageInfos() != null && dataBean
                .getList().get(mGroupPos).getImageInfos().size() > 0 &&
                mIndexPos <= dataBean.getList().get(mGroupPos).getImageInfos().size()) {
            mIndexPos--;
        } else {
            if (mGroupPos > 0) {
                mGroupPos--;
            }
            if (dataBean.getList() != null && dataBean
                    .getList().size() > 0 && mGroupPos <= dataBean.getList().size() - 1 &&
                    dataBean.getList().get(mGroupPos).getImageInfos() != null && dataBean.getList().get(mGroupPos).getImageInfos().size() > 0) {
                mIndexPos = dataBean.getList().get(mGroupPos).getImageInfos().size();
            }
            lastCameraState(mDataBean);
        }
    }

    /**
     * 下一个
     *
     * @param dataBean
     */
    private void nextCameraState(CloudDetectionInfoBean.DataBean dataBean) {

        // If the current group is missing or empty, or mIndexPos is its last image, this moves to
        // the next group with index -1 and recurses, which then steps to 0 or skips further empty
        // groups. For example, group 0 index 2 of 3 images becomes group 1 index 0.
        if (dataBean.getList() == null || dataBean
                .getList().size() <= 0 || mGroupPos > dataBean.getList().size() - 1 ||
                dataBean.getList().get(mGroupPos).getImageInfos() == null || dataBean
                .getList().get(mGroupPos).getImageInfos().size() <= 0 ||
                mIndexPos + 1 >= dataBean.getList().get(mGroupPos).getImageInfos().size()) {
            mGroupPos++;
            mIndexPos = -1;
            // Recursion stops once mGroupPos passes the last group, leaving mIndexPos at -1.
            if (mGroupPos <= dataBean.getList().size() - 1) {
                nextCameraState(dataBean);
            }
        } else {
            mIndexPos++;
        }

    }


    /**
     * Packs the group and index, both data beans and vType into the bundle that initExampleDiagram
     * reads with the same keys; the intent targets ExampleDiagramActivity.
     */
    public static void startExampleDiagramActivity(Activity mActivity,
                                                   int mGroupPos, int mIndexPos, CloudDetectionInfoBean.DataBean mDataBean, CloudDetectionInfoBean.DataBean otherDataBean, String vType) {
        Intent intent = new Intent(mActivity, ExampleDiagramActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("dataBean", mDataBean);
        mBundle.putSerializable("otherModelDataBean", otherDataBean);
        mBundle.putInt("groupPos", mGroupPos);
        mBundle.putInt("indexPos", mIndexPos);
        mBundle.putString("vType", vType);
        intent.putExtras(mBundle);
        mActivity.startActivity(intent);
    }
}
