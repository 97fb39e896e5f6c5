/*
 * Builds the defect tabs from one loaded DataBean. getFragments picks the sections whose flags are
 * set, always in the order appearance, interior, skeleton. It fills three static lists (titles,
 * normal icons, pressed icons) at the same indexes as the fragments it returns. getTabView then
 * reads those lists by position to build one tab view, and passes taps to an onselectlisterner
 * along with that position. The lists are shared by every caller, so getFragments must run before
 * getTabView, and a later call replaces the tabs of an earlier one.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Fragment;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.CloudAddDefectDataBean;
import com.velvimex.socialdetection.checks.fragment.DefectAppearanceFragment;
import com.velvimex.socialdetection.checks.fragment.DefectInterTrimFragment;
import com.velvimex.socialdetection.checks.fragment.DefectSkeletonFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 功能点描述：添加瑕疵标识
 * 实现逻辑：tab布局
 */
@Instrumented
public class AddDefectDataGenerator {
    // 新增定损Tab数据
    public static final ArrayList<String> mTabTitle = new ArrayList<>();
    /**
     * Unselected icon per tab, indexed like mTabTitle.
     */
    public static final ArrayList<Integer> mTabRes = new ArrayList<>();
    /**
     * Selected icon per tab, read when a tab is highlighted.
     */
    public static final ArrayList<Integer> mTabResPressed = new ArrayList<>();

    /**
     * @return Fragments
     */
    public static ArrayList<Fragment> getFragments(CloudAddDefectDataBean.DataBean defectDataBean) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tab数据与本次返回的Fragment一一对应
        mTabTitle.clear();
        mTabRes.clear();
        mTabResPressed.clear();
        // Missing sections are skipped and later ones move up: with no appearance, interior
        // becomes index 0 and skeleton index 1.
        if (defectDataBean.isHasAppearance()){
            fragments.add(DefectAppearanceFragment.newInstance(defectDataBean));
            mTabTitle.add("外观");
            mTabRes.add(R.mipmap.check_defect_appearance_unselected);
            mTabResPressed.add(R.mipmap.detection_icon_exterior_selected);
        }
        if (defectDataBean.isHasInterior()){
            fragments.add(DefectInterTrimFragment.newInstance(defectDataBean));
            mTabTitle.add("内饰");
            mTabRes.add(R.mipmap.check_defect_intertrim_unselected);
            mTabResPressed.add(R.mipmap.detection_icon_interior_selected);
        }

        if (defectDataBean.isHasSkeleton()){
            fragments.add(DefectSkeletonFragment.newInstance(defectDataBean));
            mTabTitle.add("骨架");
            mTabRes.add(R.mipmap.check_defect_icon_skeleton_unselect);
            mTabResPressed.add(R.mipmap.check_defect_skeleton_selected);
        }

        // Empty when no flag is set; the static lists are then empty too.
        return fragments;
    }

    /**
     * @return tab view
     */
    public static View getTabView(Context context, final int position, onselectlisterner click) {
        // position must be below the size of the lists filled by the last getFragments call, or
        // the get calls below throw.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.check_defect_tab_content, null);
        } else {
            // Inflated without a parent; the TabLayout attaches it when the tab is added.
            view = XMLParseInstrumentation.inflate(inflater, R.layout.check_defect_tab_content, null);
        }
        ((ImageView) view.findViewById(R.id.tab_content_image)).setImageResource(mTabRes.get(position));
        ((TextView) view.findViewById(R.id.tab_content_text)).setText(mTabTitle.get(position));
        // The listener captures position, so each tab reports its own index; the tracking hooks
        // run before and after the callback.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AddDefectDataGenerator.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                click.onselect(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        return view;
    }


    /**
     * Receives the index of the tapped tab, which matches the fragment list from getFragments.
     */
    public interface onselectlisterner{
        void onselect(int position);
    }
}
