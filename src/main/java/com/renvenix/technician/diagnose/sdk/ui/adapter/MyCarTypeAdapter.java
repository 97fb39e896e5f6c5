/*
 * Supplies one car-list fragment per region for four pages, keyed by position. Each fragment is
 * created once and cached in its own field. On every request its arguments are rebuilt with a
 * numeric dataType and an areaName from CarIconUtils. Positions outside 0 to 3 get null.
 */
package com.renvenix.technician.diagnose.sdk.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renvenix.technician.diagnose.sdk.ui.base.BaseFragment;
import com.renvenix.technician.diagnose.sdk.ui.base.BaseFragmentPagerAdapter;
import com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment;
import com.renvenix.technician.diagnose.sdk.ui.icon.CarIconUtils;

public class MyCarTypeAdapter extends BaseFragmentPagerAdapter {

    /**
     * One cached fragment per page, each created on first request and reused after that.
     */
    private BaseFragment mChinaCarFragment;
    private BaseFragment mEuropCarFragment;
    private BaseFragment mToolsFragment;
    private BaseFragment mAmericaCarFragment;
    private BaseFragment mAsiaCarFragment;


    @Override
    public Fragment getItem(int position) {
        try {
            // Mapping of position to page: 0 is CHINA with dataType 2, 1 is USA with 3, 2 is
            // EUROPE with 1, and 3 is ASIA with 4. The dataType numbers do not follow the position
            // order.
            if (position == 0) {
                if (mChinaCarFragment == null) {
                    mChinaCarFragment = BaseFragment.newInstance(null,CarListFragment.class);
                }
                // A fresh Bundle is set on each call, so a reused fragment gets its arguments
                // replaced, not merged.
                Bundle bundle = new Bundle();
                bundle.putInt("dataType",2);
                bundle.putString("areaName", CarIconUtils.CHINA);
                mChinaCarFragment.setArguments(bundle);
                return mChinaCarFragment;
            }else {
                if (position == 1) {
                    if (mAmericaCarFragment == null) {
                        mAmericaCarFragment = BaseFragment.newInstance(null,CarListFragment.class);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putInt("dataType",3);
                    bundle.putString("areaName", CarIconUtils.USA);
                    mAmericaCarFragment.setArguments(bundle);
                    return mAmericaCarFragment;

                } else if (position == 2) {
                    if (mEuropCarFragment == null) {
                        mEuropCarFragment = BaseFragment.newInstance(null,CarListFragment.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("dataType",1);
                    bundle.putString("areaName", CarIconUtils.EUROPE);
                    mEuropCarFragment.setArguments(bundle);
                    return mEuropCarFragment;

                } else if (position == 3) {
                    if (mAsiaCarFragment == null) {
                        mAsiaCarFragment = BaseFragment.newInstance(null, CarListFragment.class);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("dataType",4);
                    bundle.putString("areaName", CarIconUtils.ASIA);
                    mAsiaCarFragment.setArguments(bundle);
                    return mAsiaCarFragment;
                }
            }

        }catch (Exception e){
            // Any exception, including one thrown by newInstance or setArguments, is printed, and
            // the method falls through to return null.
            e.printStackTrace();
        }

        return null;
    }

}
