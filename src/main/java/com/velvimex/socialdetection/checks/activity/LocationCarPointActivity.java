package com.velvimex.socialdetection.checks.activity;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.fragment.FragmentBackBase;
import com.velvimex.socialdetection.checks.fragment.FragmentCarPoint;
import com.velvimex.socialdetection.checks.fragment.FragmentGrayHeader;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationCity;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationCounty;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationPoint;
import com.velvimex.socialdetection.checks.fragment.FragmentLocationProv;
import com.velvimex.socialdetection.checks.fragment.FragmentMycypHeader;

/**
 * 位置选择及附近车点选择: the host of the location fragments (the socialdetection copy of the old
 * module's screen). The extra "flag" picks the mode: 10080 province then city list, 10081 nearby
 * car points of "CantCode", 10082 province/city selection (FragmentLocationPoint), whose result
 * goes back to the caller under result code 10082.
 */
@SuppressLint({"NewApi", "CommitTransaction"})
public class LocationCarPointActivity extends BaseActivity
        implements InterfaceManage.CallBackFragmentBack, FragmentCarPoint.CallBackCarPoint, FragmentLocationCity.CallBackLocationCity,
        FragmentLocationCounty.CallBackLocationCounty, FragmentLocationProv.CallBackLocationProv {

    private FragmentBackBase mFragmentBackBase;
    private int flag;

    private FragmentLocationProv flProv = null;
    private FragmentLocationCity flCity = null;
    private FragmentCarPoint fcPoint = null;
    private FragmentLocationPoint flPoint = null;
    private FragmentMycypHeader fmycypHeader = null;
    private FragmentGrayHeader fgrayHeader = null;

    @Override
    public void init() {
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_location_carpoint;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setToolBarVisible(false);
        Bundle bundle = getIntent().getExtras();
        flag = bundle == null ? 0 : bundle.getInt("flag");
        // After recreation the FragmentManager restores the fragments itself.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (flag == 10080) {
            commitMycypHeader(10080);
            flProv = new FragmentLocationProv();
            fm.beginTransaction().add(R.id.main_fl_content, flProv).commit();
        } else if (flag == 10081) {
            commitMycypHeader(10081);
            fcPoint = new FragmentCarPoint();
            Bundle args = new Bundle();
            args.putString("CantCode", bundle.getString("CantCode"));
            fcPoint.setArguments(args);
            fm.beginTransaction().add(R.id.main_fl_content, fcPoint, "fcPoint").commit();
        } else if (flag == 10082) {
            fgrayHeader = new FragmentGrayHeader();
            fm.beginTransaction().add(R.id.main_fl_header, fgrayHeader).commit();
            flPoint = new FragmentLocationPoint();
            fm.beginTransaction().add(R.id.main_fl_content, flPoint).commit();
        }
    }

    private void commitMycypHeader(int type) { //业务办理Header
        fmycypHeader = new FragmentMycypHeader(type);
        getFragmentManager().beginTransaction().add(R.id.main_fl_header, fmycypHeader).commit();
    }

    /** The title of the header that the current mode shows (a string resource id). */
    public void setHeaderTitle(int resId) {
        if (fgrayHeader != null) {
            fgrayHeader.setTitle(resId);
        } else if (fmycypHeader != null) {
            fmycypHeader.setTitle(resId);
        }
    }

    @Override
    public void getCallBackCarPoint(String carPoint, String code) {
    }

    @Override
    public void getCallBackLocationCity(String carcity, String code) {
    }

    @Override
    public void getCallBackLocationCounty(String carcarcounty, String code) {
    }

    @Override
    public void getCallBackLocationProv(String name, String code) {
        if (flCity == null) {
            flCity = new FragmentLocationCity();
        }
        Bundle args = new Bundle();
        args.putString("CantNamePro", name);
        args.putString("CantCode", code);
        flCity.setArguments(args);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The province list is hidden, not removed: back pops to it.
        ft.hide(flProv);
        ft.add(R.id.main_fl_content, flCity, "flCity");
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        if (flag == 10082) {
            // In point mode back walks the picker's levels: cities back to provinces, provinces close.
            int level = flPoint != null ? flPoint.getLevel() : 1;
            if (level <= 1) {
                finish();
            } else {
                flPoint.setLevel(level - 1);
            }
        } else if (mFragmentBackBase == null) {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void setCallBackFragmentBack(FragmentBackBase fragmentBase) {
        this.mFragmentBackBase = fragmentBase;
    }
}
