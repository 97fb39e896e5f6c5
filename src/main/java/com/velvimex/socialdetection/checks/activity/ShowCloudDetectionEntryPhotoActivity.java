/*
 * Shows a full-screen pager of inspection photos and lets the user retake the photo on screen.
 * onCreate reads the photo data and the starting group/index from the intent extras. It flattens
 * every group's images into one BannerBean list and hands that list to a ViewPager with a title
 * counter, a row of dots and a description. Each page change refreshes the counter, dots and
 * reason panel, and moves groupPos/indexPos one step forward or back so they keep naming the
 * visible photo inside dataBean. The retake button passes that pair and the photo data to
 * CloudDetectionCameraActivity, then closes this screen.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.checks.adapter.ViewPagerBannerAdapter;
import com.velvimex.socialdetection.checks.bean.BannerBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.camera.CloudDetectionCameraActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ShowCloudDetectionEntryPhotoActivity extends Activity {

    public NBSTraceUnit _nbs_trace;

    private LinearLayout dotLayout;
    private TextView bannerContentTv;
    private TextView bannerTitleTv;
    private ImageView bannerBackIv;
    private ViewPagerBannerAdapter bannerAdapter;
    private ViewPager bannerViewPager;
    /**
     * Holds one entry per image across all groups, in group order and then image order. Pager
     * positions index directly into this list.
     */
    private List<BannerBean> bannerList;
    //部位图数据
    private CloudDetectionInfoBean.DataBean dataBean;
    //其他车型
    private CloudDetectionInfoBean.DataBean otherModelDataBean;
    /**
     * 图片分类
     */
    private int groupPos;
    /**
     * 部位图中的下标
     */
    private int indexPos;
    /**
     * 本地图片路径
     */
    private String localPhotoPath;
    /**
     * 线上图片路径
     */
    private String photoPath;
    /**
     * 不同图片进入模块的标记
     */
    private int cloudFlag;
    /**
     * 视图类型
     */
    private String viewType;
    private TextView reasonTv;
    private LinearLayout reasonLayout;
    private Button retakeBtn;
    private RelativeLayout bannerContentLayout;
    /**
     * 之前的position
     */
    private int lastPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The trace started here is closed by exitMethod at the end of onCreate, so it brackets
        // the whole setup.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The calls below depend on their order. Views must exist before they are styled, and
        // extras must be read before viewType and dataBean are used. Listeners come last so the
        // initial setCurrentItem does not fire onPageSelected and shift groupPos/indexPos.
        setContentView(R.layout.check_vp_cloud_photo);
        //初始化
        initViews();
        //获取传递过来的bean
        readExtras();
        //视图类型改变UI
        applyViewTypeStyle();
        //初始化banner
        buildBannerList();
        //设置banner
        setBannerList(bannerList);
        //点击事件
        setListeners();
        NBSTraceEngine.exitMethod();
    }

    private void initViews() {
        //返回按钮
        bannerBackIv = (ImageView) findViewById(R.id.banner_title_back_iv);
        //页数指示
        bannerTitleTv = (TextView) findViewById(R.id.banner_title_tv);
        //viewpager
        bannerViewPager = (ViewPager) findViewById(R.id.banner_vp);
        //文字说明
        bannerContentTv = (TextView) findViewById(R.id.banner_tv_content);
        //点
        dotLayout = (LinearLayout) findViewById(R.id.dot_ll_layout);
        //理由大布局
        reasonLayout = (LinearLayout) findViewById(R.id.cloud_detection_photo_banner_reason_ll);
        //理由
        reasonTv = (TextView) findViewById(R.id.cloud_detection_photo_banner_reason_tv);
        //重拍按钮
        retakeBtn = (Button) findViewById(R.id.cloud_detection_photo_retake_btn);
        //内容背景
        bannerContentLayout = (RelativeLayout) findViewById(R.id.banner_content_layout);
    }

    /**
     * 拿到从上个页面传递过来的数据
     */
    private void readExtras() {
        // The list is created here, before buildBannerList fills it, so missing photo data leaves
        // it empty rather than null.
        bannerList = new ArrayList<>();
        Bundle extras = getIntent().getExtras();
        dataBean = (CloudDetectionInfoBean.DataBean) extras.getSerializable("dataBean");
        otherModelDataBean = (CloudDetectionInfoBean.DataBean) extras.getSerializable("otherModelDataBean");
        // Bundle.getInt yields 0 for an absent key, so missing positions open the first image of
        // the first group.
        groupPos = extras.getInt("groupPos");
        indexPos = extras.getInt("indexPos");
        localPhotoPath = extras.getString("localPhotoPath");
        photoPath = extras.getString("photoPath");
        cloudFlag = extras.getInt("cloudFlag");
        // The extra is read under the key "vType". It is null when absent, which is why every
        // comparison below first checks TextUtils.isEmpty.
        viewType = extras.getString("vType");
    }

    /**
     * 初始化banner,本地照片和线上照片
     */
    private void buildBannerList() {
        // Without photo data the list stays empty, and setBannerList then returns without
        // configuring the pager.
        if (dataBean == null) {
            return;
        }
        List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
        if (list != null && list.size() > 0) {
            // The traversal order, group by group and then image by image, must match the offset
            // sums in setInitialPage and the steps in moveToNext/moveToPrevious.
            for (int i = 0; i < list.size(); i++) {
                List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> infos = list.get(i).getImageInfos();
                if (infos != null && infos.size() > 0) {
                    for (int j = 0; j < infos.size(); j++) {
                        //线上照片地址
                        String fullPhotoPath = infos.get(j).getFullPhotoPath();
                        String localPhotoPath = infos.get(j).getLocalPhotoPath();//本地图片路径
                        //图片描述
                        String photoDesc = infos.get(j).getPhotoDesc();
                        BannerBean item = new BannerBean();
                        // A local file takes priority over the online path, so a photo just taken
                        // is shown instead of the uploaded one. In view type "2" such a photo also
                        // gets the fixed retake reason text.
                        if (!TextUtils.isEmpty(localPhotoPath)) {
                            item.setLocalPhotoPath(localPhotoPath);
                            item.setPhotoDesc(photoDesc);
                            if (!TextUtils.isEmpty(viewType) && viewType.equals("2")) {
                                item.setRemake("原因:补拍");
                            }

                        } else {
                            if (!TextUtils.isEmpty(fullPhotoPath)) {
                                item.setFullPhotoPath(fullPhotoPath);
                                item.setPhotoDesc(photoDesc);
                            } else {
                                // With neither path set, the item carries only its description,
                                // plus the retake reason text in view type "2".
                                item.setPhotoDesc(photoDesc);
                                //补拍
                                if (!TextUtils.isEmpty(viewType) && viewType.equals("2")) {
                                    item.setRemake("原因:补拍");
                                }
                            }
                        }
                        List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean.ImageRemarksBean> remarksBeans = infos.get(j).getImageRemarks();
                        if (remarksBeans != null && remarksBeans.size() > 0) {
                            String remark_Str = "";
                            // Remarks are joined with no separator, so "A" and "B" give "AB". The
                            // result replaces any reason set above in both fields, so an image
                            // with remarks always shows its remarks.
                            for (int k = 0; k < remarksBeans.size(); k++) {
                                String remark = remarksBeans.get(k).getRemark();
                                remark_Str = remark_Str + remark;
                                item.setImageRemarks(remark_Str);
                                item.setRemake(remark_Str);
                            }
                        }
                        // Every image adds exactly one entry, even one with no path, which keeps
                        // positions aligned with the group/index counting.
                        bannerList.add(item);
                    }
                }
            }
        }
    }

    /**
     * 视图类型
     */
    private void applyViewTypeStyle() {
        // Types "2" and "3" start with a transparent content background and the reason panel and
        // retake button hidden. updateRemarkView runs later for each page and shows them again on
        // any page that has a reason.
        if (!TextUtils.isEmpty(viewType) && viewType.equals("2")) {
            bannerContentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            reasonLayout.setVisibility(View.GONE);
            retakeBtn.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(viewType) && viewType.equals("3")) {
            bannerContentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            reasonLayout.setVisibility(View.GONE);
            retakeBtn.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        bannerBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        //页面选择监听
        bannerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                LogComUtil.log("page_pos", position + "");
                // The counter and dots update first, then the reason panel, then the group/index
                // walk. The walk compares against lastPosition, which it updates itself.
                updateIndicator();
                updateRemarkView();
                updateCurrentPosition();
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // The retake button uses the group/index that updateCurrentPosition keeps in step with the
        // pager. It passes true, so no photo-path extras are added.
        retakeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                startCameraActivity(groupPos, indexPos, true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * 设置banner数据
     *
     * @param list  banner数据
     */
    public void setBannerList(List<BannerBean> list) {
        //list 如果是空或者数量为0
        if (list == null || list.size() == 0) {
            return;
        }
        // An empty or null list never reaches this point, so the adapter, dots and counter are
        // left unset in that case.
        assignBannerList(list);
        setupViewPager();
        setInitialPage();
    }

    private void assignBannerList(List<BannerBean> list) {
        if (list != null && list.size() > 1) {
            bannerList = list;
        } else {
            bannerList = list;
        }
    }

    private void setupViewPager() {
        // Dots must exist before updateIndicator enables one of them. The adapter must be set
        // before setCurrentItem so the requested position exists.
        addDotIndicators();
        bannerAdapter = new ViewPagerBannerAdapter(bannerList, this);
        bannerViewPager.setAdapter(bannerAdapter);
        setInitialPage();
        updateIndicator();
        updateRemarkView();
    }

    /**
     * Turns the group and index pair into a flat pager position. For example, if groups 0 and 1
     * hold 3 and 4 images, groupPos 2 with indexPos 1 gives 3 + 4 + 1 = 8. Groups with null or
     * empty image lists add nothing, matching buildBannerList. When groupPos is 0, lastPosition is
     * set to indexPos.
     */
    private void setInitialPage() {
        //从第0个目录点击
        if (groupPos == 0) {
            bannerViewPager.setCurrentItem(indexPos);
            lastPosition = indexPos;
        } else if (groupPos > 0) {
            int currentPosition = indexPos;
            if (dataBean == null) {
                // Without data no offset can be computed, so the pager stays where it is and
                // lastPosition keeps its previous value. A negative groupPos also falls through
                // without any change.
                return;
            }
            List<CloudDetectionInfoBean.DataBean.ListBean> list = dataBean.getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < groupPos; i++) {
                    List<CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean> imageInfos = list.get(i).getImageInfos();
                    //如果size大于0
                    if (imageInfos != null && imageInfos.size() > 0) {
                        currentPosition += imageInfos.size();
                    }
                }
            }
            bannerViewPager.setCurrentItem(currentPosition);
            lastPosition = currentPosition;
        }
    }

    private void addDotIndicators() {
        if (dotLayout != null) {
            dotLayout.removeAllViews();
        }

        for (int i = 0; i < bannerList.size(); i++) {
            View dot = new View(this);
            // Each dot is 15x15 raw pixels, and every dot after the first is spaced 15 pixels from
            // the one before.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
            if (i != 0) {
                lp.leftMargin = 15;
            }
            // The first and last dots are GONE. With 4 entries, for example, only the dots for
            // positions 1 and 2 are visible.
            if (i == 0 || i == bannerList.size() - 1) {
                dot.setVisibility(View.GONE);
            } else {
                dot.setVisibility(View.VISIBLE);
            }
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(R.drawable.vp_selector_dot);
            dotLayout.addView(dot);
        }
    }

    private void updateIndicator() {
        int current = bannerViewPager.getCurrentItem();
        if (bannerList != null && bannerList.size() > 0) {
            bannerContentTv.setText(bannerList.get(current).getPhotoDesc());
            // The counter is one-based, so position 2 of 7 reads "3/7".
            bannerTitleTv.setText((current + 1) + "/" + bannerList.size());
        }
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            // Only the dot at the current position is enabled. Dots are indexed like pages, so the
            // count of dots must equal the list size.
            dotLayout.getChildAt(i).setEnabled(i == current);
        }
    }

    /**
     * 根据当前图片的备注显示理由和重拍按钮
     */
    private void updateRemarkView() {
        int current = bannerViewPager.getCurrentItem();
        if (bannerList != null && bannerList.size() > 0) {
            String imageRemarks = bannerList.get(current).getImageRemarks();//质检备注
            String remake = bannerList.get(current).getRemake();
            // A non-empty reason opens the reason panel and the retake button. The quality remark
            // text is preferred for the label when present.
            if (!TextUtils.isEmpty(remake)) {
                reasonLayout.setVisibility(View.VISIBLE);
                retakeBtn.setVisibility(View.VISIBLE);
                //有质检备注的话，显示质检备注
                if (!TextUtils.isEmpty(imageRemarks)) {
                    reasonTv.setText(imageRemarks);
                } else {
                    reasonTv.setText(remake);
                }
            } else {
                // Pages without a reason hide both and clear the background, so the panel from the
                // previous page does not linger.
                bannerContentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                reasonLayout.setVisibility(View.GONE);
                retakeBtn.setVisibility(View.GONE);
            }
        }

        //类型5不显示重拍按钮
        if (!TextUtils.isEmpty(viewType) && viewType.equals("5")) {
            // This check runs after the branches above, so in type "5" the retake button stays
            // hidden on every page while the reason panel may still show.
            bannerContentLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            retakeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 更改groupPos和indexPos，供重拍使用
     */
    private void updateCurrentPosition() {
        // Moves groupPos/indexPos by one image per call in the direction of the change. A jump of
        // several pages still counts as a single step.
        int position = bannerViewPager.getCurrentItem();
        if (position > lastPosition) {//向下一个界面移动
            moveToNext(dataBean);
        } else if (position < lastPosition) {//向上一个界面移动
            moveToPrevious(dataBean);
        }
        lastPosition = position;
    }

    public void startCameraActivity(int groupPos, int indexPos, boolean isRetake) {
        Intent intent = new Intent(this, CloudDetectionCameraActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        bundle.putSerializable("otherModelDataBean", otherModelDataBean);
        bundle.putInt("groupPos", groupPos);
        bundle.putInt("indexPos", indexPos);
        // When isRetake is false the stored local and online paths of that image are sent as well.
        // That requires dataBean to hold the given group and index.
        if (!isRetake) {
            bundle.putString("localPhotoPath", dataBean.getList().get(groupPos).getImageInfos().get(indexPos).getLocalPhotoPath());
            bundle.putString("fullPhotoPath", dataBean.getList().get(groupPos).getImageInfos().get(indexPos).getFullPhotoPath());
        }
        // cloudFlag is always set to this fixed value, whatever value this screen received.
        bundle.putInt("cloudFlag", 40016);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() removes this viewer from the back stack, so leaving the camera does not return
        // here.
        finish();
    }

    /**
     * Steps back one image; within a group, indexPos simply decreases. At index 0 it moves to the
     * previous group, or stays in group 0. It then sets indexPos to that group's size and
     * recurses, and the recursive call decrements it to the last index. For example, with 3 images
     * in group 1, (2, 0) becomes (1, 3) and then (1, 2).
     */
    private void moveToPrevious(CloudDetectionInfoBean.DataBean data) {
        //更新图片下标
        if (groupPos >= 0 && indexPos > 0 && data.getList() != null && data.getList().size() > 0 &&
                groupPos <= data.getList().size() - 1 &&
                data.getList().get(groupPos).getImageInfos() != null && data.getList().get(groupPos).getImageInfos().size() > 0

                && indexPos <= data.getList().get(groupPos).getImageInfos().size()) {
            indexPos--;
        } else {
            if (groupPos > 0) {
                groupPos--;
            }
            if (data.getList() != null && data.getList().size() > 0 &&
                    groupPos <= data.getList().size() - 1 &&
                    data.getList().get(groupPos).getImageInfos() != null && data.getList().get(groupPos).getImageInfos().size() > 0) {
                indexPos = data.getList().get(groupPos).getImageInfos().size();
            }
            moveToPrevious(dataBean);
        }
    }

    /**
     * Steps forward one image; indexPos increases while a later image exists in the current group.
     * Otherwise it moves to the next group with indexPos set to -1 and recurses. The next pass
     * then lands on index 0, or skips the group if it has no images. For example, after the last
     * of 3 images, (1, 2) becomes (2, -1) and then (2, 0).
     */
    private void moveToNext(CloudDetectionInfoBean.DataBean data) {
        if (data.getList() != null && data.getList().size() > 0 &&
                groupPos <= data.getList().size() - 1 &&
                data.getList().get(groupPos).getImageInfos() != null && data.getList().get(groupPos).getImageInfos().size() > 0
                && (indexPos + 1 < data.getList().get(groupPos).getImageInfos().size())) {
            indexPos += 1;
        } else {
            groupPos++;
            indexPos = -1;
            // After the final group, recursion stops with groupPos equal to the group count and
            // indexPos at -1.
            if (groupPos <= data.getList().size() - 1) {
                moveToNext(dataBean);
            }
        }
    }


    /**
     * The lifecycle overrides below report each event to the NBS agent and otherwise only call
     * super.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }
    @Override
    protected void onPostResume() {
        NBSAppInstrumentation.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
    @Override
    protected void onRestart() {
        // Restart is wrapped in begin and end calls around super. The other hooks send a single
        // signal before super.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
    }
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
