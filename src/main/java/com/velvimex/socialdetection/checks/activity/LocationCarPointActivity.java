/*
 * Hosts location-selection screens built from fragments, chosen by the int extra "flag". 10080
 * shows a province list, and a chosen province pushes a city list onto the back stack. 10081 shows
 * nearby car points for the CantCode extra. 10082 shows a point picker with a gray header and
 * handles Back through that fragment's level. For the other flags, Back pops the fragment back
 * stack or closes the activity, but only while no FragmentBackBase is registered.
 */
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

/** * 位置选择及附近车点选择
 */

@SuppressLint({"NewApi", "CommitTransaction"})
public class LocationCarPointActivity extends BaseActivity
        implements InterfaceManage.CallBackFragmentBack,FragmentCarPoint.CallBackCarPoint, FragmentLocationCity.CallBackLocationCity,
        FragmentLocationCounty.CallBackLocationCounty, FragmentLocationProv.CallBackLocationProv {

    // Set by a fragment through setCallBackFragmentBack; while it is non-null, onBackPressed does
    // nothing for flags other than 10082.
    private FragmentBackBase mFragmentBackBase;
    // Selects both the starting fragment and the Back behaviour; read from the intent extras.
    private int flag;

    private FragmentLocationProv flProv            = null;
    private FragmentLocationCity flCity            = null;
    private FragmentLocationCounty flCounty= null;
    private FragmentCarPoint fcPoint= null;
    private FragmentLocationPoint flPoint=null;
    private FragmentMycypHeader fmycypHeader=null;
    private FragmentGrayHeader fgrayHeader=null;

    // Area code from the 10081 intent, passed on to FragmentCarPoint as an argument.
    private String CantCode = null;

    // Left empty; the Bundle overload below does the setup.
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
        // getInt returns 0 when "flag" is missing, and 0 matches none of the branches, so no
        // fragment is added.
        flag=bundle.getInt("flag");
        // Fragments are added only on first creation. After recreation the framework restores
        // them, and the fields are looked up again by their tags.
        if (savedInstanceState == null) {
            if(flag==10080){
                commitMycypHeader(10080);
                fmycypHeader.setTitle(R.string.location_select);
                if (flProv == null) {
                    flProv = new FragmentLocationProv();
                }
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.main_fl_content, flProv, "flProv");
                ft.commit();
            }else if(flag==10081){
                commitMycypHeader(10081);
                fmycypHeader.setTitle(R.string.nearby_car_point);
                CantCode=bundle.getString("CantCode");
                if (fcPoint == null) {
                    fcPoint = new FragmentCarPoint();
                }
                Bundle fgpbb = new Bundle();
                fgpbb.putString("CantCode",CantCode);
                fcPoint.setArguments(fgpbb);
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.main_fl_content, fcPoint,"fcPoint");
                ft.commit();
            }else if (flag==10082){
                commitGrayHeader();
                fgrayHeader.setTitle(R.string.location_select);
                if (flPoint == null) {
                    flPoint = new FragmentLocationPoint();
                }
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.main_fl_content, flPoint, "flPoint");
                ft.commit();
            }
        } else {
            flProv = (FragmentLocationProv) getFragmentManager().findFragmentByTag("flProv");
            flPoint = (FragmentLocationPoint) getFragmentManager().findFragmentByTag("flPoint");
        }
    }

    // The flag is passed to the header's constructor; an existing header instance is reused.
    private void commitMycypHeader(int flag) { //业务办理Header
        if (fmycypHeader == null) {
            fmycypHeader = new FragmentMycypHeader(flag);
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_fl_header, fmycypHeader);
        ft.commit();
    }

    private void commitGrayHeader() { //位置选择Header
        if (fgrayHeader == null) {
            fgrayHeader = new FragmentGrayHeader();
        }
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.main_fl_header, fgrayHeader);
        ft.commit();
    }

    // Expects the gray header, which exists only in the 10082 flow.
    public void setHeaderTitle(int tlt){
        fgrayHeader.setTitle(tlt);
    }

    // Returns the current level of the point fragment, or 0 when there is none.
    public int getStaute(){
        int status=0;
        if (flPoint!=null){
            status=flPoint.getLevel();
        }
        return status;
    }
    public void setStaute(int staute){
        if (flPoint!=null){
            flPoint.setLevel(staute);
        }
    }
    @Override
    public void getCallBackCarPoint(String str, String cantId) {
    }

    @Override
    public void getCallBackLocationCity(String str, String CantId) {
    }

    @Override
    public void getCallBackLocationCounty(String str, String str2) {
    }

    // Hides the province list and adds the city list with the province name and code.
    // addToBackStack makes Back remove the city list and show the province list again.
    @Override
    public void getCallBackLocationProv(String strpro, String procode) {
        if (flCity == null) {
            flCity= new FragmentLocationCity();
        }
        Bundle fgpbb = new Bundle();
        fgpbb.putString("CantNamePro", strpro);
        fgpbb.putString("CantCode", procode);
        flCity.setArguments(fgpbb);
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(flProv);  	//隐藏fragment
        ft.add(R.id.main_fl_content, flCity,"flCity");
        ft.addToBackStack(null);
        ft.commit();
    }
    // Moves back one level: level 3 becomes 2, level 2 becomes 1, and level 1 closes the activity.
    // Any other value, such as 0, does nothing.
    public void updateflPoint(int staute){
        if(staute==1){
            finish();
        }else if(staute==2){
            setStaute(1);
        }else if (staute==3){
            setStaute(2);
        }

    }

    @Override
    public void onBackPressed() {
        // In the 10082 flow Back goes through the point fragment's levels, so from level 3 it
        // takes three presses to close.
        if (flag==10082){
            int status=getStaute();
            updateflPoint(status);
        }else {
            if (mFragmentBackBase == null) {
                int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
                // With an empty back stack Back closes the activity; otherwise it pops the latest
                // fragment transaction.
                if (backStackEntryCount == 0) {
                    super.onBackPressed();
                } else {
                    getFragmentManager().popBackStack();
                }
            }
        }
    }

    @Override
    public void setCallBackFragmentBack(FragmentBackBase fragmentBase) {
        this.mFragmentBackBase=fragmentBase;
    }
}
