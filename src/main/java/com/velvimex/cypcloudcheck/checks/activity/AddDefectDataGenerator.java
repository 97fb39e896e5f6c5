/*
 * Supplies the pieces of the three-tab defect screen by shared index: slot 0 is appearance, 1
 * interior and 2 skeleton, in the fragment array, both icon arrays and the title array alike. The
 * arrays must keep the same length and order. AddDefectTagActivity adds one tab per entry and uses
 * the returned fragments to swap the content when a tab is picked.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.fragment.DefectAppearanceFragment;
import com.velvimex.cypcloudcheck.checks.fragment.DefectInterTrimFragment;
import com.velvimex.cypcloudcheck.checks.fragment.DefectSkeletonFragment;

/**
 * 将添加缺陷的页面，页面title，添加缺陷的fragment对象进行封装
 */
public class AddDefectDataGenerator {

    /**
     * 添加缺陷的fragment展示对象的数组
     */

    public static Fragment[] getFragments(CloudAddDefectDataBean.DataBean addDefectDataBean) {
        // Slots 0 and 1 stay null when their data is missing, and the activity then skips
        // replacing the container for that tab. Slot 2 is always set, with null data when the
        // skeleton list is empty.
        Fragment[] fragments = new Fragment[3];

        //外观
        if (addDefectDataBean.getAppearance() != null) {
            fragments[0] = DefectAppearanceFragment.newInstance(addDefectDataBean);
        }

        //内饰
        if (addDefectDataBean.getInterior() != null) {
            fragments[1] = DefectInterTrimFragment.newInstance(addDefectDataBean);
        }

        //骨架

        if (!(addDefectDataBean.getSkeleton().isEmpty())) {
            fragments[2] = DefectSkeletonFragment.newInstance(addDefectDataBean);

        } else {
            fragments[2] = DefectSkeletonFragment.newInstance(null);

        }

        return fragments;
    }

    /**
     * tab正常状态直接图标集合
     */
    public static final int[] mTabRes = new int[]{
            R.mipmap.check_defect_appearance_unselected,
            R.mipmap.check_defect_intertrim_unselected,
            R.mipmap.check_defect_icon_skeleton_unselect
    };

    /**
     * tab点击状态下的图标集合
     */
    public static final int[] mTabResPressed = new int[]{
            R.mipmap.check_defect_appearance_selected,
            R.mipmap.check_defect_intertriom_selected,
            R.mipmap.check_defect_skeleton_selected
    };


    /**
     * tab标题
     */
    public static final String[] mTabTitle = new String[]{"外观", "内饰", "骨架"};

    /**
     * 根据下标获取tab布局
     *
     * @param context
     * @param position
     * @return
     */
    public static View getTabView(Context context, int position) {
        // position must be 0 to 2. The tab starts with the unselected icon, and setTabIconAndText
        // in the activity swaps it on selection.
        View v = LayoutInflater.from(context).inflate(R.layout.check_defect_tab_content, null);
        ImageView tabIcon = (ImageView) v.findViewById(R.id.tab_content_image);
        tabIcon.setImageResource(mTabRes[position]);
        TextView tab_text = (TextView) v.findViewById(R.id.tab_content_text);
        tab_text.setText(mTabTitle[position]);
        return v;
    }
}
