/*
 * Hosts a BrandSeriesFragment in a frame. The screen is opened through the "/cloudcheck/brand"
 * route with an int extra named "int": startIntentBrand passes 0 and startIntentBrandandmodel
 * passes 1. init reads that value, hands it to the fragment through settype and commits the
 * fragment, then makes the back row finish the screen. statuEdit gives the top bar a 50dp height,
 * pushed down by calculheight().
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.checks.fragment.BrandSeriesFragment;

public class BrandActivity extends BaseActivity {
    /**
     * Opens the brand screen with type 0.
     */
    public static void startIntentBrand(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("int", 0);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/brand", bundle);

    }
    /**
     * Same route as startIntentBrand, but with type 1.
     */
    public static void startIntentBrandandmodel(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putInt("int", 1);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/brand", bundle);

    }



    @BindView(R2.id.fragment_brand_series)
    FrameLayout fragmentBrandSeries;
    @BindView(R2.id.act_img_back_ll)
    LinearLayout back;
    @BindView(R2.id.act_img_topview)
    RelativeLayout actImgTopview;
    /**
     * Defaults to 0 and is overwritten in init from the launch extras.
     */
    int type = 0;
    @Override
    protected void init() {
        setToolBarVisible(false);
        ButterKnife.bind(this,this);
        // getExtras() is null when the screen is launched without a bundle, and this line would
        // then throw. Both starters always attach one. getInt returns 0 if the "int" key is
        // absent.
        type = getIntent().getExtras().getInt("int");
        initfragment();
        setlistener();
    }

    private void initfragment() {

        FragmentManager fm = getSupportFragmentManager();
        BrandSeriesFragment fragment = new BrandSeriesFragment();
        // The type is set before the transaction so the fragment has it when it is attached.
        // replace discards any fragment already in the container, and commit runs the change
        // asynchronously.
        fragment.settype(type);
        fm.beginTransaction().replace(R.id.fragment_brand_series,fragment).commit();

    }

    private void setlistener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void statuEdit() {
        // Full width (-1), 50dp high. Here calculheight() is used as a pixel top margin without dp
        // conversion.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, SystemUtils.dip2Px(this, 50));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        actImgTopview.setLayoutParams(layoutParams);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.activty_brands;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


}
