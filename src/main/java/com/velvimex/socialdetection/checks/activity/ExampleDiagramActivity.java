/*
 * Shows a swipeable full-size viewer for the photos of a cloud detection record. The caller passes
 * a DataBean, a group index and an index within that group. Every image of every list entry is
 * flattened, in order, into one BannerBean list that backs the ViewPager. The start page is the
 * image count of all earlier groups plus the index. Each swipe then moves the groupPos/indexPos
 * pair one image forward or back through the nested lists, while the title shows the current
 * photo's description.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.adapter.ExampleDiagramAdapter;
import com.velvimex.socialdetection.checks.bean.BannerBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览
 */
@NBSInstrumented
public class ExampleDiagramActivity extends BaseActivity {

    /**
     * Trace handle field for the instrumentation agent; it is not used in this class.
     */
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.example_diagram_banner_vp)
    public ViewPager example_diagram_banner_vp;
    @BindView(R.id.example_diagram_btn)
    public Button example_diagram_btn;

    /**
     * Flat page list with one entry per image across all groups, in order. It is built once in
     * onCreate and shared by the adapter and updateDescription.
     */
    private List<BannerBean> banners;
    private ExampleDiagramAdapter adapter;
    /**
     * Page index at the previous selection, which handlePageChange compares against to get the
     * swipe direction. setInitialPage sets it only when the start group is above 0; otherwise it
     * starts at 0.
     */
    private int lastPos;

    /**
     * groupPos is the current list entry and indexPos the image within it. Both start from the
     * caller's extras and are kept in step with swipes by stepForward and stepBackward.
     */
    private int groupPos;
    private int indexPos;
    /**
     * When this equals "2", pages built from a local photo or from no photo get the remark 原因:补拍.
     */
    private String vType;
    private CloudDetectionInfoBean.DataBean dataBean;
    private CloudDetectionInfoBean.DataBean otherModelDataBean;

    @Override
    public void initTitleBar() {
        setRightText("关闭提示");
    }

    @Override
    public int getLayoutId() {
        return R.layout.check_activity_example_diagram;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        readIntentExtras();
        buildBanners();
        showBanners(banners);
        // Listeners are attached only after the initial page is set. The setCurrentItem in
        // setInitialPage therefore does not trigger onPageSelected.
        bindListeners();
        NBSTraceEngine.exitMethod();
    }
    //***********************************数据处理*************************************

    /**
     * 读取上个界面传递过来的数据
     */
    private void readIntentExtras() {
        banners = new ArrayList<>();
        // Expects extras to exist. It reads two Serializable DataBeans, groupPos and indexPos as
        // ints (0 when absent) and vType as a string.
        Bundle bundle = getIntent().getExtras();
        dataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("dataBean");
        otherModelDataBean = (CloudDetectionInfoBean.DataBean) bundle.getSerializable("otherModelDataBean");
        groupPos = bundle.getInt("groupPos");
        indexPos = bundle.getInt("indexPos");
        vType = bundle.getString("vType");
    }

    private void buildBanners() {
        // Without a DataBean no pages are built, and showBanners then returns early with an empty
        // pager.
        if (dataBean == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = dataBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            // Walks entries and then their images in order, so page numbers line up with
            // getProfessionalLength's offsets. Entries without images add no pages.
            for (int i = 0; i < listBeans.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeanList = listBeans.get(i).getImageInfos();
                if (imageInfosBeanList != null && imageInfosBeanList.size() > 0) {
                    for (int m = 0; m < imageInfosBeanList.size(); m++) {
                        String fullPhotoPath = imageInfosBeanList.get(m).getFullPhotoPath();
                        String localPhotoPath = imageInfosBeanList.get(m).getLocalPhotoPath();
                        String photoDesc = imageInfosBeanList.get(m).getPhotoDesc();
                        String samplePhotoUrl = imageInfosBeanList.get(m).getSamplePhotoUrl();
                        String helpPhotoUrl = imageInfosBeanList.get(m).getHelpPhotoUrl();

                        BannerBean bannerBean = new BannerBean();
                        // A non-empty local path wins over the full path, and when both are empty
                        // the page carries only the description. Example: an empty local path and
                        // a set full path give a page with the full path and no re-shoot remark,
                        // even when vType is "2".
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            bannerBean.setLocalPhotoPath(localPhotoPath);
                            bannerBean.setPhotoDesc(photoDesc);
                            if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                bannerBean.setRemake("原因:补拍");
                            }
                        } else if (!TextUtils.isEmpty(fullPhotoPath)) {
                            bannerBean.setFullPhotoPath(fullPhotoPath);
                            bannerBean.setPhotoDesc(photoDesc);
                        } else {
                            bannerBean.setPhotoDesc(photoDesc);
                            if (!TextUtils.isEmpty(vType) && vType.equals("2")) {
                                bannerBean.setRemake("原因:补拍");
                            }
                        }
                        // The help photo URL is what fills the page's sample-URL slot.
                        if (!TextUtils.isEmpty(helpPhotoUrl)) {
                            bannerBean.setSamplePhotoUrl(helpPhotoUrl);
                        }

                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> imageRemarksBeans =
                                imageInfosBeanList.get(m).getImageRemarks();
                        if (imageRemarksBeans != null && imageRemarksBeans.size() > 0) {
                            // Each remark overwrites both fields, so only an image's last remark
                            // survives. It also replaces any 原因:补拍 remark set above.
                            for (int l = 0; l < imageRemarksBeans.size(); l++) {
                                String remark = imageRemarksBeans.get(l).getRemark();
                                bannerBean.setImageRemarks(remark);
                                bannerBean.setRemake(remark);
                            }
                        }
                        banners.add(bannerBean);
                    }
                }
            }
        }
    }

    /**
     * 初始化Banners
     */
    public void showBanners(List<BannerBean> bannerBeans) {
        // A null or empty list leaves the pager without an adapter and the title unchanged.
        if (bannerBeans == null || bannerBeans.size() == 0) {
            return;
        }

        bindAdapter(bannerBeans);
        setInitialPage();
        updateDescription();
    }

    // 给viewpager绑定adapter
    private void bindAdapter(List<BannerBean> bannerBeans) {
        // 给viewpager绑定adapter
        adapter = new ExampleDiagramAdapter(bannerBeans, this);
        example_diagram_banner_vp.setAdapter(adapter);
    }

    // 设置ViewPager要显示的页面
    private void setInitialPage() {
        // Group 0 needs no offset, so indexPos is the page itself. Example for a later group:
        // groups with 3, 0 and 2 images, groupPos 2 and indexPos 1 give page 3 + 0 + 1 = 4. A
        // negative groupPos leaves the pager on page 0.
        if (groupPos == 0) {
            example_diagram_banner_vp.setCurrentItem(indexPos);
        } else if (groupPos > 0) {
            if (dataBean == null) {
                return;
            }
            int currentItem = 0;
            currentItem = indexPos;
            currentItem += getProfessionalLength();

            example_diagram_banner_vp.setCurrentItem(currentItem);
            lastPos = currentItem;
        }
    }

    /**
     * 计算专业照片长度
     */
    private int getProfessionalLength() {
        // Sums the image counts of entries before groupPos, counting null or empty image lists as
        // 0. groupPos must be at most the number of entries, since each earlier entry is read by
        // index.
        int professionalLength = 0;
        if (dataBean == null) {
            return professionalLength;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> listBeans = dataBean.getList();
        if (listBeans != null && listBeans.size() > 0) {
            for (int i = 0; i < groupPos; i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfosBeans =
                        listBeans.get(i).getImageInfos();
                if (imageInfosBeans != null && imageInfosBeans.size() > 0) {
                    professionalLength = professionalLength + imageInfosBeans.size();
                }
            }
        }
        return professionalLength;
    }

    // 设置ViewPager的监听事件
    private void bindListeners() {
        example_diagram_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Only onPageSelected does work; the scroll callbacks are left empty.
        example_diagram_banner_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                LogComUtil.log("page_pos", String.valueOf(position));
                // The position pair is stepped first, then the title is refreshed for the new
                // page.
                handlePageChange();
                updateDescription();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // 文字描述
    private void updateDescription() {
        // The title becomes the current page's description. With no pages, nothing changes.
        final int currentPosition = example_diagram_banner_vp.getCurrentItem();
        if (banners == null || banners.size() <= 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // The counter is 1-based: item 4 of 12 pages gives "5/12".
        builder.append(currentPosition + 1).append("/").append(banners.size());
        String indexPos = builder.toString();

        BannerBean bannerBean = banners.get(currentPosition);
        String desc = bannerBean.getPhotoDesc();
        setTitleText(desc);
    }

    // 处理页面切换事件
    private void handlePageChange() {
        int currentPos = example_diagram_banner_vp.getCurrentItem();
        // Only the direction is used. Each call moves the pair by one image, and an unchanged
        // index moves nothing.
        if (currentPos > lastPos) {
            stepForward(dataBean);
        } else if (currentPos < lastPos) {
            stepBackward(dataBean);
        }
        lastPos = currentPos;
    }

    // 后退
    private void stepBackward(CloudDetectionInfoBean.DataBean dataBean) {
        // Moves to the previous image. With indexPos above 0 inside a valid, non-empty group,
        // indexPos simply drops by 1. Otherwise the previous group becomes current (groupPos stays
        // 0 at the first group), and indexPos is set to that group's image count, one past its
        // last image. The method then recurses so the next pass decrements to the last image;
        // empty groups keep the old indexPos and are passed over. Example: with groups [3,2],
        // (1,0) becomes (0,3) and then (0,2).
        if (groupPos >= 0 && indexPos > 0) {
            // 先检查下标是否正确
            if (dataBean.getList() == null || dataBean.getList().size() <= 0 || groupPos > dataBean.getList().size() - 1
                    || dataBean.getList().get(groupPos).getImageInfos() == null || dataBean.getList().get(groupPos).getImageInfos().size() <= 0
                    || indexPos > dataBean.getList().get(groupPos).getImageInfos().size()) {
                if (groupPos > 0) {
                    groupPos--;
                }
                if (dataBean.getList() == null || dataBean.getList().size() <= 0 || groupPos > dataBean.getList().size() - 1
                        || dataBean.getList().get(groupPos).getImageInfos() == null || dataBean.getList().get(groupPos).getImageInfos().size() <= 0) {
                } else {
                    indexPos = dataBean.getList().get(groupPos).getImageInfos().size();
                }
                stepBackward(dataBean);
            } else {
                indexPos--;
            }
        } else {
            if (groupPos > 0) {
                groupPos--;
            }
            if (dataBean.getList() == null || dataBean.getList().size() <= 0 || groupPos > dataBean.getList().size() - 1
                    || dataBean.getList().get(groupPos).getImageInfos() == null || dataBean.getList().get(groupPos).getImageInfos().size() <= 0) {
            } else {
                indexPos = dataBean.getList().get(groupPos).getImageInfos().size();
            }
            stepBackward(dataBean);
        }
    }

    // 前进
    private void stepForward(CloudDetectionInfoBean.DataBean dataBean) {
        // Moves to the next image. If the group is missing or empty, or its last image is current,
        // groupPos advances with indexPos at -1 and the call recurses, so the next non-empty group
        // ends at index 0. Example: groups [2,0,3] at (0,1) go to (1,-1), then (2,-1), then (2,0).
        // Past the last group the recursion stops, leaving groupPos one beyond the end.
        if (dataBean.getList() == null || dataBean.getList().size() <= 0 || groupPos > dataBean.getList().size() - 1
                || dataBean.getList().get(groupPos).getImageInfos() == null || dataBean.getList().get(groupPos).getImageInfos().size() <= 0) {
            groupPos++;
            indexPos = -1;
            // 递归该方法，跳过没有照片的项目
            if (groupPos <= dataBean.getList().size() - 1) {
                stepForward(dataBean);
            }
        } else {
            // 前进前的索引小于数组长度，则++indexPos，否则++pos
            if (indexPos + 1 < dataBean.getList().get(groupPos).getImageInfos().size()) {
                indexPos++;
            } else {
                groupPos++;
                indexPos = -1;
                if (groupPos <= dataBean.getList().size() - 1) {
                    stepForward(dataBean);
                }
            }
        }
    }

    /**
     * The remaining overrides only report lifecycle stages to the instrumentation agent around the
     * superclass calls.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
