/*
 * Shows the list of car body colours in a vertical RecyclerView. onCreate requests the data from
 * CommonModel once the base setup has run. A non-empty result is handed to a new
 * BodyColourAdapter. A null or empty list shows a fixed failure toast, and a request failure shows
 * the returned message. Callers open the screen through startIntentBodyColourActivity, which waits
 * for a result under request code 200.
 */
package com.velvimex.cypcloudcheck.checks.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cpycloudcheck.R2;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.checks.adapter.BodyColourAdapter;
import com.velvimex.cypcloudcheck.checks.bean.BodyColourBean;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;

import java.util.List;

public class CarBodyColourActivity extends BaseActivity {
    @BindView(R2.id.body_colour_rv)
    public RecyclerView body_colour_rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the request starts only once the base setup, including
        // the list view binding, has run.
        requestBodyColourApi();
    }

    @Override
    protected void init() {
        setToolBarTitle(getResources().getString(R.string.check_body_colour_info));
        // Hides the toolbar's right-hand view. This screen only sets a title from resources.
        setRightViewStatus(false);
    }

    @Override
    protected int bindLayoutID() {
        return R.layout.check_activity_car_body_colour;
    }

    /**
     * 获取车身颜色
     */
    private void requestBodyColourApi() {
        CommonModel.getInstance().requestBodyColourApi(CarBodyColourActivity.this, new ICommonDataCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The callback's data is cast straight to BodyColourBean, so any other type would
                // throw here.
                List<BodyColourBean.DataBean> body_colour_beans = ((BodyColourBean) data).getData();
                if (null != body_colour_beans && body_colour_beans.size() > 0) {
                    setBodyColour(body_colour_beans);
                } else {
                    // A successful reply without colours is reported to the user as a failed
                    // fetch.
                    DialogUtils.showToast(CarBodyColourActivity.this, "车身颜色数据获取失败!");
                }
            }

            @Override
            public void onFailure(String msg, Exception e) {
                DialogUtils.showToast(CarBodyColourActivity.this, msg);
            }
        });
    }

    /**
     * 加载车身颜色数据
     */
    private void setBodyColour(List<BodyColourBean.DataBean> body_colour_beans) {
        // A new adapter and layout manager are created for each successful load, replacing any
        // earlier list.
        final BodyColourAdapter bodyColourAdapter = new BodyColourAdapter(CarBodyColourActivity.this, body_colour_beans);
        LinearLayoutManager layoutManager = new LinearLayoutManager(CarBodyColourActivity.this);
        body_colour_rv.setLayoutManager(layoutManager);
        // Setting the orientation after setLayoutManager still applies, because the manager reads
        // it when laying out.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        body_colour_rv.setAdapter(bodyColourAdapter);
        body_colour_rv.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Starts this screen for a result with request code 200, so the caller gets the reply in
     * onActivityResult with that code. The attached bundle is empty.
     */
    public static void startIntentBodyColourActivity(Activity activity) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(activity, CarBodyColourActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 200);
    }
}
