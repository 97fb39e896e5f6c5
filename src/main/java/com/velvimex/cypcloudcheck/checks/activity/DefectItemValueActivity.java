/*
 * Screen where the user picks values for one defect item. A vertical RecyclerView shows a
 * DefectItemValueAdapter that reports each checkbox change, and the confirm button is enabled or
 * disabled to match the adapter's isCanEnsure. Confirming calls CheckFilePutUtils.writeFile with a
 * fixed string and posts an RxBusDefectEvent with code 50001 on RxBus2. That event carries the
 * adapter's return data unless its default selection count is zero. The screen then finishes
 * itself and any recorded DefectItemActivity and AddDefectTagActivity. It registers with RxBus2 in
 * init and unregisters in onDestroy.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.core.base.modules.app.BaseApplication;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.DisplayUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.checks.adapter.DefectItemValueAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;
import com.velvimex.cypcloudcheck.checks.event.RxBusDefectEvent;

public class DefectItemValueActivity extends BaseActivity {

    @BindView(R.id.defect_item_value)
    RecyclerView mDefectItemValueLV;
    @BindView(R.id.iv_ensure)
    Button mIvEnsure;

    private DefectItemValueAdapter mItemValueAdapter;
    @Autowired
    String photoArea;
    @Autowired
    String checkItemValue;
    /**
     * Static, so it is filled by the first instance that runs init and is then shared by later
     * ones.
     */
    private static BaseApplication mApplication;
    /// 这是当前的标签
    CloudAddDefectDataBean.DataBean mDefectInfo;
    /// 原始的提交内容
    CloudAddDefectDataBean.DataBean mDataBean;
    @Override
    protected void init() {
        if (mApplication == null) {
            mApplication = (BaseApplication) getApplication();
        }
        ARouter.a().a(this);
        // Paired with the unregister in onDestroy, so the bus does not keep this activity after it
        // is destroyed.
        RxBus2.get().register(this);
        setToolBarTitle(checkItemValue);
        Bundle extras = getIntent().getExtras();
        mDataBean = (CloudAddDefectDataBean.DataBean) extras.getSerializable("mDataBean");
        mDefectInfo = (CloudAddDefectDataBean.DataBean) extras.getSerializable("defectInfo");
        // The button starts disabled until the adapter reports a change that makes confirming
        // possible.
        setEnsureBtnClickable(false);
        mDefectItemValueLV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mItemValueAdapter = new DefectItemValueAdapter(this, photoArea, checkItemValue, mDefectInfo,mDataBean);
        // Recomputed on every checkbox change, so the button follows isCanEnsure in both
        // directions.
        mItemValueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {
            @Override
            public void checkBoxChanged() {
                if (mItemValueAdapter.isCanEnsure()) {
                    setEnsureBtnClickable(true);
                } else {
                    setEnsureBtnClickable(false);
                }
            }
        });
        mDefectItemValueLV.setAdapter(mItemValueAdapter);
        mIvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flagged by isFastDoubleClick is dropped, so a double tap cannot post the
                // event twice.
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                if (mItemValueAdapter.isCanEnsure()) {
                    CheckFilePutUtils.writeFile("cloud_detection_sure_four");
                    // With a default selection count of zero, the event carries only its code;
                    // otherwise it also carries getReturnDefectData().
                    if (mItemValueAdapter.getDefaultSelectCount() == 0) {
                        RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(50001);
                        RxBus2.get().post(rxBusDefectEvent);
                    } else {
                        RxBusDefectEvent rxBusDefectEvent = new RxBusDefectEvent(50001, mItemValueAdapter.getReturnDefectData());
                        RxBus2.get().post(rxBusDefectEvent);
                    }
                    // Each static instance is finished and then cleared, so a later confirm does
                    // not act on a stale reference.
                    if(DefectItemActivity.instance!=null){
                        DefectItemActivity.instance.finish();
                        DefectItemActivity.instance = null;
                    }
                    if(AddDefectTagActivity.instance!=null){
                        AddDefectTagActivity.instance.finish();
                        AddDefectTagActivity.instance = null;
                    }

                    finish();
                }
            }
        });
    }

    /**
     * Enabled means an opaque #538EEB background; disabled means #7EA7E7 at alpha 143 of 255
     * (about 56% opaque), and taps are blocked.
     */
    public void setEnsureBtnClickable(boolean isVisiable) {
        if (isVisiable) {
            mIvEnsure.setBackgroundColor(Color.parseColor("#538EEB"));
            mIvEnsure.getBackground().setAlpha(255);
            mIvEnsure.setEnabled(true);
        } else {
            mIvEnsure.setBackgroundColor(Color.parseColor("#7EA7E7"));
            mIvEnsure.getBackground().setAlpha(143);
            mIvEnsure.setEnabled(false);
        }
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item_value;
    }

    @Override
    protected void onDestroy() {
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
}
