/*
 * Lists the defect items for one photo area in a vertical RecyclerView. init reads the @Autowired
 * photoArea and two serialized DataBean extras, "mDataBean" and "defectInfo", and hands all three
 * to DefectTagItemAdapter. A static instance reference lets DefectItemValueActivity finish this
 * screen after a confirmed selection.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.checks.adapter.DefectTagItemAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CloudAddDefectDataBean;

public class DefectItemActivity extends BaseActivity {

    @BindView(R.id.defect_item)
    RecyclerView mDefectItemLV;

    private DefectTagItemAdapter mItemAdapter;
    @Autowired()
    String photoArea;
    /// 这是当前的标签
    CloudAddDefectDataBean.DataBean mDefectInfo;
    /// 原始的提交内容
    CloudAddDefectDataBean.DataBean mDataBean;

    /**
     * Set in init and cleared by DefectItemValueActivity right after it finishes this activity;
     * because it is static, it keeps this activity reachable until then.
     */
    public static DefectItemActivity instance;

    @Override
    protected void init() {
        ARouter.a().a(this);
        instance = this;
        Bundle extras = getIntent().getExtras();
        mDataBean = (CloudAddDefectDataBean.DataBean) extras.getSerializable("mDataBean");
        mDefectInfo = (CloudAddDefectDataBean.DataBean) extras.getSerializable("defectInfo");
        setToolBarTitle(getString(R.string.check_defect_item));
        mDefectItemLV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // photoArea is passed as it stands, so if no value was injected the adapter receives null.
        mItemAdapter = new DefectTagItemAdapter(this, photoArea, mDefectInfo, mDataBean);
        mDefectItemLV.setAdapter(mItemAdapter);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_defect_item;
    }

}
