/*
 * Shows one report's defect-check screen: up to three photo sections (accident, appearance,
 * interior), each with point tags over a background picture, and four category rows (fire, soak
 * water, other, power) whose labels show check or upload state. Everything is driven by photoBean.
 * onCreateView binds the views, sizes the photo areas, renders through showview if photoBean is
 * already set, and then wires the click handlers. Events from the RxBus2 bus flip finished flags
 * in photoBean's data or write upload labels, and then re-render through showview. showview ends
 * with changStatus, which lays upload state from three upload singletons over the labels. The
 * category labels also hold state: the click handlers use them to refuse to open a detail screen
 * while an upload runs.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.activity.FireDefectActivity;
import com.velvimex.socialdetection.checks.activity.OtherDefectActivity;
import com.velvimex.socialdetection.checks.activity.PowerActivity;
import com.velvimex.socialdetection.checks.activity.WaterFallDefectActivity;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.utils.FireUploadUtils;
import com.velvimex.socialdetection.checks.utils.PowerUploadUtils;
import com.velvimex.socialdetection.checks.utils.WaterUploadUtils;
import com.velvimex.socialdetection.checks.view.AccidentTagLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * A platform android.app.Fragment. Its annotations and most lifecycle overrides only wrap the
 * framework callbacks with tracing and analytics hooks, and add no screen logic.
 */
@Instrumented
@NBSInstrumented
public class DefectInSocialDetectphotosentryFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    @BindView(2131428749)
    public AccidentTagLayout film_detection_ftl;
    @BindView(2131428757)
    public RelativeLayout socialDefectOtherLayout;
    @BindView(2131428750)
    public TextView socialDefectAccedentText;
    @BindView(2131428756)
    public ImageView socialDefectOtherIv;
    @BindView(2131428760)
    public TextView socialDefectOtherTv;
    @BindView(2131428759)
    public TextView socialDefectOtherText;
    @BindView(2131428764)
    public LinearLayout social_defect_water_ll;
    @BindView(2131428752)
    public RelativeLayout socialDefectFireLayout;
    @BindView(2131428762)
    public ImageView socialDefectWaterIv;
    @BindView(2131428765)
    public TextView socialDefectWaterText;
    /**
     * The fire row's label is shown to the user and is also read by the fire click handler as the
     * uploading gate.
     */
    @BindView(2131428751)
    public ImageView socialDefectFireIv;
    @BindView(2131428755)
    public TextView socialDefectFireTv;
    @BindView(2131428754)
    public TextView socialDefectFireText;
    @BindView(2131428758)
    public LinearLayout social_defect_other_ll;
    @BindView(2131428763)
    public RelativeLayout socialDefectWaterLayout;
    @BindView(2131427407)
    public LinearLayout accident_defect_ll;
    @BindView(2131428185)
    public LinearLayout interior_layout;
    /**
     * Interior photo area, sized from interiorWidth and interiorHeight.
     */
    @BindView(2131428186)
    public AccidentTagLayout interior_point_layout;
    /**
     * Hint shown above the photo sections; showview hides it only when all three sections are
     * hidden.
     */
    @BindView(2131427893)
    public TextView defect_accident_tip_num;
    @BindView(2131428753)
    public LinearLayout social_defect_fire_ll;
    @BindView(2131427502)
    public LinearLayout appearance_layout;
    /**
     * Appearance photo area, sized from appearanceWidth and appearanceHeight.
     */
    @BindView(2131427503)
    public AccidentTagLayout appearance_point_layout;
    @BindView(2131427924)
    public RelativeLayout power_layout;
    /**
     * The power row's label, which the power click handler also reads as its uploading gate.
     */
    @BindView(2131427925)
    public TextView power_status;
    /**
     * The soak-water row's label, which the water click handler also reads as its uploading gate.
     */
    @BindView(2131428766)
    public TextView socialDefectWaterTv;



    /**
     * Report data that showview renders and that the event handler changes in place. It must be
     * set, with non-null data and function list, before onCreateView, or initData renders nothing.
     */
    public SocialDetectionPhotoBean photoBean;
    /**
     * Pixel size of the accident area, computed in setFilmDetectionLayoutSize and passed to the
     * tag layout so tags scale to it. It stays zero until sizing runs.
     */
    private int viewHeight;
    private int viewWidth;
    /**
     * Pixel size of the full-width appearance area, also set during sizing.
     */
    private int appearanceHeight;
    private int appearanceWidth;
    /**
     * Pixel size of the interior area, also set during sizing.
     */
    private int interiorHeight;
    private int interiorWidth;

    /**
     * Report identity passed to every detail screen and tag layout. changStatus also compares it
     * with each upload singleton's report code.
     */
    public String reportcode;
    /**
     * Mode string; the event handler handles the _EDIT events only when it is 1, 4 or 5.
     */
    public String type;
    public String rejectRemark;

    private CloudAddDefectDataBean.DataBean mDefectInfo;
    private CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * Renders only when photoBean is already set; with a null bean the inflated layout keeps its
     * defaults.
     */
    private void initData() {
        if (photoBean != null) {
            showview();
        }
    }

    /**
     * Stores a non-null dataBean under the key interior. When dataBean is null the bundle is empty
     * but still attached, so instances built here always have a non-null arguments bundle.
     */
    public static DefectInSocialDetectphotosentryFragment newInstance(CloudAddDefectDataBean.DataBean dataBean) {
        DefectInSocialDetectphotosentryFragment victoryFragment = new DefectInSocialDetectphotosentryFragment();
        Bundle b = new Bundle();
        if (dataBean != null) {
            b.putSerializable("interior", dataBean);
        }
        victoryFragment.setArguments(b);
        return victoryFragment;
    }


    /**
     * Sizes the three photo areas from the screen width in pixels, using integer division.
     * Example: for width 1080 and dip2Px returning 168 for 56, viewWidth = 912 and viewHeight =
     * 912*297/650 = 416; the appearance area is 1080 by 1080*400/650 = 664; the interior area is
     * 912 by 912*510/650 = 715. This must run before showview, because the tag layouts read these
     * fields.
     */
    private void setFilmDetectionLayoutSize() {
        int width = DeviceUtils.getScreenWidth(getActivity());
        // The 56 dp taken off equals the 28 dp left plus 28 dp right margins set below, so the
        // area and its margins span the screen.
        viewWidth = width - SystemUtils.dip2Px(getActivity(), 56);
        viewHeight = viewWidth * 297 / 650;
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(viewWidth, viewHeight);
        mParams.setMargins(SystemUtils.dip2Px(getActivity(), 28), SystemUtils.dip2Px(getActivity(), 20), SystemUtils.dip2Px(getActivity(), 28), SystemUtils.dip2Px(getActivity(), 20));
        film_detection_ftl.setLayoutParams(mParams);

        // The appearance area uses the whole width and gets no side margins, only top and bottom.
        appearanceWidth = width;
        appearanceHeight = appearanceWidth * 400 / 650;
        LinearLayout.LayoutParams mParams2 = new LinearLayout.LayoutParams(appearanceWidth, appearanceHeight);
        mParams2.setMargins(0, SystemUtils.dip2Px(getActivity(), 20), 0, SystemUtils.dip2Px(getActivity(), 20));
        appearance_point_layout.setLayoutParams(mParams2);


        // The interior area uses the same width rule as the accident area but a taller ratio.
        interiorWidth = width - SystemUtils.dip2Px(getActivity(), 56);
        interiorHeight = interiorWidth * 510 / 650;
        LinearLayout.LayoutParams mParams3 = new LinearLayout.LayoutParams(interiorWidth, interiorHeight);
        mParams3.setMargins(SystemUtils.dip2Px(getActivity(), 28), SystemUtils.dip2Px(getActivity(), 20), SystemUtils.dip2Px(getActivity(), 28), SystemUtils.dip2Px(getActivity(), 20));
        // Centers the interior area horizontally inside its LinearLayout parent.
        mParams3.gravity = Gravity.CENTER_HORIZONTAL;
        interior_point_layout.setLayoutParams(mParams3);
    }

    /**
     * Wires the four category rows. Each handler first drops fast repeated taps through
     * DisplayUtil.isFastDoubleClick. On every exit path it closes the same tracing hooks it
     * opened, so the enter and exit calls stay paired.
     */
    private void setListener() {
        socialDefectFireLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectInSocialDetectphotosentryFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The early return still calls all three exit hooks; skipping them would leave a
                // tracing enter with no matching exit.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Gate on the label text. While it reads 上传中 (uploading), the detail screen stays
                // closed and a toast asks the user to wait. 已检测 (checked), 请检测 (please check) and
                // 上传失败 (upload failed) all open the screen, so renaming these labels changes this
                // behaviour.
                if (!"上传中".equals(socialDefectFireTv.getText().toString())) {
                    //点击进入详情界面
                    FireDefectActivity.startIntentdetect(getActivity(), reportcode, type,rejectRemark);
                } else {
                    Toast.makeText(getActivity(), "火烧照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        socialDefectWaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectInSocialDetectphotosentryFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Same gate for soak water, using the label that changStatus and the
                // SOAKWATER_STATUS_FLAG event write.
                if (!"上传中".equals(socialDefectWaterTv.getText().toString())) {
                    //点击进入详情界面
                    WaterFallDefectActivity.startIntentdetect(getActivity(), reportcode, type,rejectRemark);
                } else {
                    Toast.makeText(getActivity(), "泡水照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        socialDefectOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectInSocialDetectphotosentryFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // The Other row has no uploading gate. Instead it passes the M_Other_Photo
                // function value on as a string. Example: a value of 3 gives "3". With missing
                // data or no match, count stays empty.
                String count = "";
                if (photoBean != null && photoBean.getData() != null && photoBean.getData().getFunctions() != null && photoBean.getData().getFunctions().size() != 0) {
                    for (int i = 0; i < photoBean.getData().getFunctions().size(); i++) {
                        // The scan does not stop at the first match, so if the code appears twice
                        // the last entry wins.
                        if (photoBean.getData().getFunctions().get(i).getFunctionCode().equals("M_Other_Photo")) {
                            count = "" + photoBean.getData().getFunctions().get(i).getFunctionValue();
                        }
                    }
                }
                OtherDefectActivity.startIntentdetect(getActivity(), reportcode, type, rejectRemark, count);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        power_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, DefectInSocialDetectphotosentryFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // Same gate for power, fed by PowerUploadUtils in changStatus and by the
                // POWER_STATUS_FLAG event.
                if (!"上传中".equals(power_status.getText().toString())) {
                    //点击进入详情界面
                    PowerActivity.startIntentdetect(getActivity(), reportcode, type,rejectRemark);
                } else {
                    Toast.makeText(getActivity(), "动力照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * A null or empty list adds nothing. Otherwise the whole list and the accident area size go to
     * the tag layout, so viewWidth and viewHeight must already be set.
     */
    private void showAccentCircleView(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> list, AccidentTagLayout ftl) {
        if (list == null || list.size() == 0) {
            return;
        } else {
            ftl.addAccentItem(list, viewWidth, viewHeight, reportcode, type,rejectRemark);
        }

    }


    /**
     * Same as the accident case, but uses the appearance size and the appearance item builder.
     */
    private void showAppearanceCircleView(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> list, AccidentTagLayout ftl) {
        if (list == null || list.size() == 0) {
            return;
        } else {
            ftl.addAppearanceItem(list, appearanceWidth, appearanceHeight, reportcode, type,rejectRemark);
        }

    }


    /**
     * Same again for the interior area and its size.
     */
    private void showInteriorCircleView(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> list, AccidentTagLayout ftl) {
        if (list == null || list.size() == 0) {
            return;
        } else {
            ftl.addInteriorItem(list, interiorWidth, interiorHeight, reportcode, type,rejectRemark);
        }

    }

    //展示检测数据时
    private void showview() {
        // Expects photoBean and its data to be non-null. A photo section is shown only when its
        // list is non-empty: the first point's image becomes the background and every point is
        // passed on for tags. showFilmDetectionView clears the tag layout, so it must run before
        // the tag call; this is also why repeated showview calls replace the tags instead of
        // stacking them.
        if (photoBean.getData().accidentPointInfos == null || photoBean.getData().accidentPointInfos.size() <= 0) {
            accident_defect_ll.setVisibility(View.GONE);
        } else {
            accident_defect_ll.setVisibility(View.VISIBLE);
            showFilmDetectionView(getActivity(),
                    R.mipmap.loading_default_img, photoBean.getData().accidentPointInfos.get(0).getImagePath(), film_detection_ftl);
            showAccentCircleView(photoBean.getData().accidentPointInfos, film_detection_ftl);
        }

        if (photoBean.getData().getAppearancePointInfos() == null ||
                photoBean.getData().getAppearancePointInfos().size() <= 0) {
            appearance_layout.setVisibility(View.GONE);
        } else {
            appearance_layout.setVisibility(View.VISIBLE);
            showFilmDetectionView(getActivity(),
                    R.mipmap.loading_default_img, photoBean.getData().getAppearancePointInfos().get(0).getImagePath(), appearance_point_layout);
            showAppearanceCircleView(photoBean.getData().getAppearancePointInfos(), appearance_point_layout);
        }

        if (photoBean.getData().getInnerPointInfos() == null ||
                photoBean.getData().getInnerPointInfos().size() <= 0) {
            interior_layout.setVisibility(View.GONE);
        } else {
            interior_layout.setVisibility(View.VISIBLE);
            showFilmDetectionView(getActivity(),
                    R.mipmap.loading_default_img, photoBean.getData().getInnerPointInfos().get(0).getImagePath(), interior_point_layout);
            showInteriorCircleView(photoBean.getData().getInnerPointInfos(), interior_point_layout);
        }

        // The hint is hidden only when all three sections are gone; with at least one visible
        // section it is left as it is.
        if (accident_defect_ll.getVisibility() == View.GONE &&
                appearance_layout.getVisibility() == View.GONE && interior_layout.getVisibility() == View.GONE) {
            defect_accident_tip_num.setVisibility(View.GONE);
        }


        //火烧、泡水、其他、动力检测项状态
        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functionList = photoBean.getData().getFunctions();
        // Each known function code controls one row. A value of 0 hides the row; any other value
        // shows it with 已检测 in grey when finished, or 请检测 in orange-red otherwise. Unknown codes
        // are ignored, and a row with no matching entry keeps its earlier state. The list must be
        // non-null for the loop.
        for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : functionList) {
            if (functionsBean.getFunctionCode().equals("M_Fire_Photo")) {
                if (functionsBean.getFunctionValue() == 0) {
                    social_defect_fire_ll.setVisibility(View.GONE);
                } else {
                    social_defect_fire_ll.setVisibility(View.VISIBLE);
                    if (functionsBean.isFinished()) {
                        socialDefectFireTv.setText("已检测");
                        socialDefectFireTv.setTextColor(Color.parseColor("#5E5E66"));
                    } else {
                        socialDefectFireTv.setText("请检测");
                        socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }
            if (functionsBean.getFunctionCode().equals("M_SoakWater_Photo")) {
                if (functionsBean.getFunctionValue() == 0) {
                    social_defect_water_ll.setVisibility(View.GONE);
                } else {
                    social_defect_water_ll.setVisibility(View.VISIBLE);
                    if (functionsBean.isFinished()) {
                        socialDefectWaterTv.setText("已检测");
                        socialDefectWaterTv.setTextColor(Color.parseColor("#5E5E66"));
                    } else {
                        socialDefectWaterTv.setText("请检测");
                        socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }
            if (functionsBean.getFunctionCode().equals("M_Other_Photo")) {
                if (functionsBean.getFunctionValue() == 0) {
                    social_defect_other_ll.setVisibility(View.GONE);
                } else {
                    social_defect_other_ll.setVisibility(View.VISIBLE);
                    if (functionsBean.isFinished()) {
                        socialDefectOtherTv.setText("已检测");
                        socialDefectOtherTv.setTextColor(Color.parseColor("#5E5E66"));
                    } else {
                        socialDefectOtherTv.setText("请检测");
                        socialDefectOtherTv.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }
            if (functionsBean.getFunctionCode().equals("M_Power_Photo")) {
                if (functionsBean.getFunctionValue() == 0) {
                    power_layout.setVisibility(View.GONE);
                } else {
                    power_layout.setVisibility(View.VISIBLE);
                    if (functionsBean.isFinished()) {
                        power_status.setText("已检测");
                        power_status.setTextColor(Color.parseColor("#5E5E66"));
                    } else {
                        power_status.setText("请检测");
                        power_status.setTextColor(Color.parseColor("#FF5833"));
                    }
                }
            }

        }
        // Runs last so that upload state for this report overrides the check labels just written.
        changStatus();
    }

    /**
     * 更改状态
     */
    public void changStatus() {
        // Checks water, fire and power in turn. A singleton counts only if its report code is
        // non-empty, equals reportcode, and its status is non-null. UPLOADING shows 上传中 and FAIL
        // shows 上传失败, both in orange-red; any other status leaves the label that showview wrote.
        // There is no singleton check for the Other row here.
        String watercode = WaterUploadUtils.getInstance().getReportCode();
        UploadStatus watertatus = WaterUploadUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(watercode)) {
            if (watertatus != null && watercode.equals(reportcode)) {
                if (UploadStatus.UPLOADING.equals(watertatus)) {
                    socialDefectWaterTv.setText("上传中");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                } else if (UploadStatus.FAIL.equals(watertatus)) {
                    socialDefectWaterTv.setText("上传失败");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                }
            }
        }

        String firecode = FireUploadUtils.getInstance().getReportCode();
        UploadStatus firestatus = FireUploadUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(firecode)) {
            if (firestatus != null && firecode.equals(reportcode)) {
                if (UploadStatus.UPLOADING.equals(firestatus)) {
                    socialDefectFireTv.setText("上传中");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                } else if (UploadStatus.FAIL.equals(firestatus)) {
                    socialDefectFireTv.setText("上传失败");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                }
            }
        }

        String powercode = PowerUploadUtils.getInstance().getReportCode();
        UploadStatus powerstatus = PowerUploadUtils.getInstance().getBigStatus();
        if (!TextUtils.isEmpty(powercode)) {
            if (powerstatus != null && powercode.equals(reportcode)) {
                if (UploadStatus.UPLOADING.equals(powerstatus)) {
                    power_status.setText("上传中");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                } else if (UploadStatus.FAIL.equals(powerstatus)) {
                    power_status.setText("上传失败");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                }
            }
        }
    }

    @Subscribe
    public void onChildSubmitToParentEvent(ChildSubmitToParentEvent event) {
        // The first chain matches at most one id. *_FINISHED_FLAG ids mark matching points or the
        // named function as finished, and *_STATUS_FLAG ids write an upload label directly.
        if (event.getId().equals(FlagBase.ACCIDENT_FINISHED_FLAG)) {
            if (event != null) {
                // Compares each point code with event.accentposition. Every point with that code
                // is marked, not only the first, and the list must be non-null.
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfosBean : photoBean.getData().accidentPointInfos) {
                    if (pointInfosBean.getPointCode().equals(event.accentposition)) {
                        pointInfosBean.setFinished(true);
                    }
                }

            }
        } else if (event.getId().equals(FlagBase.APPEARANCE_FINISHED_FLAG)) {
            if (event != null) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfosBean : photoBean.getData().getAppearancePointInfos()) {
                    if (pointInfosBean.getPointCode().equals(event.accentposition)) {
                        pointInfosBean.setFinished(true);
                    }
                }

            }
        } else if (event.getId().equals(FlagBase.INTERIOR_FINISHED_FLAG)) {
            if (event != null) {
                for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfosBean : photoBean.getData().getInnerPointInfos()) {
                    if (pointInfosBean.getPointCode().equals(event.accentposition)) {
                        pointInfosBean.setFinished(true);
                    }
                }

            }
        } else if (event.getId().equals(FlagBase.FIRE_FINISHED_FLAG)) {
            // Function-level finish: every entry with the fire code is set finished, so the next
            // showview renders the row as checked.
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                if (pointInfosBean.getFunctionCode().equals("M_Fire_Photo")) {
                    pointInfosBean.setFinished(true);
                }
            }

        } else if (event.getId().equals(FlagBase.POWER_FINISHED_FLAG)) {
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                if (pointInfosBean.getFunctionCode().equals("M_Power_Photo")) {
                    pointInfosBean.setFinished(true);
                }
            }

        } else if (event.getId().equals(FlagBase.SOAKWATER_FINISHED_FLAG)) {
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                if (pointInfosBean.getFunctionCode().equals("M_SoakWater_Photo")) {
                    pointInfosBean.setFinished(true);
                }
            }
        } else if (event.getId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG)) {
            for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                if (pointInfosBean.getFunctionCode().equals("M_Other_Photo")) {
                    pointInfosBean.setFinished(true);
                }
            }
        } else if (event.getId().equals(FlagBase.SOAKWATER_STATUS_FLAG)) {
            // Only UPLOADING and FAIL change the label; any other status leaves it alone. A null
            // status throws NullPointerException at the switch.
            UploadStatus status = event.getUploadStatus();
            switch (status) {
                case UPLOADING:
                    socialDefectWaterTv.setText("上传中");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    socialDefectWaterTv.setText("上传失败");
                    socialDefectWaterTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                default:
                    break;
            }
        } else if (event.getId().equals(FlagBase.FIRE_STATUS_FLAG)) {
            UploadStatus status = event.getUploadStatus();
            switch (status) {
                case UPLOADING:
                    socialDefectFireTv.setText("上传中");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    socialDefectFireTv.setText("上传失败");
                    socialDefectFireTv.setTextColor(Color.parseColor("#FF5833"));
                    break;
                default:
                    break;
            }
        } else if (event.getId().equals(FlagBase.POWER_STATUS_FLAG)) {
            UploadStatus status = event.getUploadStatus();
            switch (status) {
                case UPLOADING:
                    power_status.setText("上传中");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                    break;
                case FAIL:
                    power_status.setText("上传失败");
                    power_status.setTextColor(Color.parseColor("#FF5833"));
                    break;
                default:
                    break;
            }
        }


        // The _EDIT ids reopen items (finished false) only when type is 1, 4 or 5. In other modes
        // they change no data and go straight to the re-render. type must be non-null here.
        if (type.equals("1") || type.equals("4") || type.equals("5")) {
            if (event.getId().equals(FlagBase.ACCIDENT_FINISHED_FLAG_EDIT)) {
                if (event != null) {
                    // Mirrors the finish branch above but clears the flag, so the tag renders as
                    // unfinished again.
                    for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfosBean : photoBean.getData().accidentPointInfos) {
                        if (pointInfosBean.getPointCode().equals(event.accentposition)) {
                            pointInfosBean.setFinished(false);
                        }
                    }

                }
            } else if (event.getId().equals(FlagBase.APPEARANCE_FINISHED_FLAG_EDIT)) {
                if (event != null) {
                    for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfosBean : photoBean.getData().getAppearancePointInfos()) {
                        if (pointInfosBean.getPointCode().equals(event.accentposition)) {
                            pointInfosBean.setFinished(false);
                        }
                    }

                }
            } else if (event.getId().equals(FlagBase.INTERIOR_FINISHED_FLAG_EDIT)) {
                if (event != null) {
                    for (SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean pointInfosBean : photoBean.getData().getInnerPointInfos()) {
                        if (pointInfosBean.getPointCode().equals(event.accentposition)) {
                            pointInfosBean.setFinished(false);
                        }
                    }

                }
            } else if (event.getId().equals(FlagBase.FIRE_FINISHED_FLAG_EDIT)) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                    if (pointInfosBean.getFunctionCode().equals("M_Fire_Photo")) {
                        pointInfosBean.setFinished(false);
                    }
                }

            } else if (event.getId().equals(FlagBase.POWER_FINISHED_FLAG_EDIT)) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                    if (pointInfosBean.getFunctionCode().equals("M_Power_Photo")) {
                        pointInfosBean.setFinished(false);
                    }
                }

            } else if (event.getId().equals(FlagBase.SOAKWATER_FINISHED_FLAG_EDIT)) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                    if (pointInfosBean.getFunctionCode().equals("M_SoakWater_Photo")) {
                        pointInfosBean.setFinished(false);
                    }
                }
            } else if (event.getId().equals(FlagBase.OTHER_PHOTO_FINISHED_FLAG_EDIT)) {
                for (SocialDetectionPhotoBean.DataBean.FunctionsBean pointInfosBean : photoBean.getData().getFunctions()) {
                    if (pointInfosBean.getFunctionCode().equals("M_Other_Photo")) {
                        pointInfosBean.setFinished(false);
                    }
                }
            }
        }
        // Always re-renders, even for ids that matched nothing. showview rewrites each category
        // label and then calls changStatus, so after a status event the label that remains is
        // whatever the upload singletons report.
        showview();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(this.getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment", container);
        // Layout holding every view bound below.
        int layoutID = R.layout.social_check_photo_defect_fragment;
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(layoutID, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, layoutID, null);
        }
        // Injection and ButterKnife binding must come before every call below, because all of them
        // touch bound views.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this, view);
        // Registers for bus events only after binding, so an event's re-render never sees unbound
        // views. The matching unregister is in onDestroy.
        RxBus2.get().register(this);
        // Sizing comes before initData so that the tag layouts get real dimensions instead of
        // zero.
        setFilmDetectionLayoutSize();
        initData();
        // Listeners are attached after the first render; their gates read whatever labels that
        // render left.
        setListener();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        ActivityInfo.endTraceFragment(this.getClass().getName());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus delivery, so the event handler no longer re-renders this fragment's views.
        RxBus2.get().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化事故车辆检测控件
     */
    public void showFilmDetectionView(Context context, int resultId, String uril, final RelativeLayout layout) {
        // A null layout means there is nothing to draw. Otherwise its children, the earlier tags,
        // are removed, and the image at uril loads asynchronously. The loaded image, or on failure
        // the resultId drawable, becomes the layout's background, not a child, which leaves the
        // tags added afterwards on top.
        if (layout == null) {
            return;
        }
        layout.removeAllViews();
        RequestOptions options = new RequestOptions();
        // Memory and disk caching are both off, so every showview call fetches each image again;
        // resultId is the drawable Glide hands to onLoadFailed.
        options.error(resultId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        Glide.with(context)
                .load(uril)
                .apply(options)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // errorDrawable here is the one configured through options.error, so a
                        // failed load shows the placeholder image.
                        layout.setBackgroundDrawable(errorDrawable);
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                        // Replaces the background only; tags added after showFilmDetectionView
                        // returns stay in place.
                        layout.setBackground(resource);
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing hooks wrap super.onCreate; no screen state is set up here.
        ActivityInfo.startCreateFragment(this.getActivity(), this);
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
        ActivityInfo.endCreateFragment(this.getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(this.getActivity(), this, hidden);
        // Only calls super between hooks; nothing here refreshes the data when the fragment is
        // shown or hidden again.
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(this.getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(this.getActivity(), this);
        // Pause bookkeeping for the tracing session, reporting whether the fragment is currently
        // visible.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(this.getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(this.getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        // Resume adds no re-render; labels change only through events or an explicit changStatus
        // call.
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        ActivityInfo.endOnResumeFragment(this.getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(this.getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        // Start is wrapped by tracing hooks around the framework call.
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.velvimex.socialdetection.checks.fragment.DefectInSocialDetectphotosentryFragment");
        ActivityInfo.endOnStartFragment(this.getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reports the created view to the analytics helper after the framework callback has run.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(this.getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        // Passes the visibility hint to the framework between the tracing and analytics calls; it
        // has no effect on rendering.
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(this.getActivity(), this, isVisibleToUser);
    }

}
