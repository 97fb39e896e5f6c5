/*
 * Runs the power check screen for one report and hosts a single PowerFragment that edits one
 * FireDefecterBean. init reads the report code, type and reject remark from the intent and logs an
 * entry event. It then either restores a JSON draft kept in shared preferences or fetches the data
 * through SocialDetectionPhotoModel, and setupDate hands the bean to the fragment. The fragment
 * reports back through the FireMultiEditObserver callbacks. Toolbar back and hardware back both
 * log the exit and save the bean under "power_accident_" plus the report code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.FireMultiEditObserver;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.bean.FireDefecterBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.fragment.PowerFragment;
import com.velvimex.socialdetection.checks.model.SocialDetectionPhotoModel;
import com.google.gson.Gson;
import com.ypy.eventbus.EventBus;

import java.util.HashMap;

@Instrumented
@Route(path="/socialdetection/power")
public class PowerActivity extends BaseActivity implements FireMultiEditObserver {
    /**
     * Filled when ButterKnife.bind runs in onCreate and cleared again by
     * PowerActivity_ViewBinding.unbind.
     */
    @BindView(R.id.check_empty_view_img)
    public ImageView checkEmptyViewImg;
    @BindView(R.id.check_empty_reload)
    public TextView checkEmptyReload;
    @BindView(R.id.check_empty_view_layout)
    public RelativeLayout checkEmptyViewLayout;
    @BindView(R.id.fl_fire_defect)
    public FrameLayout fl_fire_defect;
    @BindView(R.id.fill_rl)
    public RelativeLayout fill_rl;
    /**
     * Set only by getinitdata from the intent and passed on to the fragment; it has no autowired
     * injection.
     */
    public String rejectRemark;

    /**
     * Null until setupDate runs, which is why onClickToolbarRightText checks it before use.
     */
    private PowerFragment fgrayHeader;
    /**
     * Keyed by fragment position: setupDate stores the loaded bean at 0, and Onselect overwrites
     * the entry for whatever position the fragment reports.
     */
    public HashMap<Integer, FireDefecterBean> imagelistEdit = new HashMap<>();
    /**
     * savedraft serializes this; before any data loads it is null, Gson writes that as the text
     * "null", and initdata skips that value.
     */
    public FireDefecterBean bean;
    public SocialDetectionPhotoModel model;

    /**
     * The Bundle keys must match those read by getinitdata and by the autowired injector, or the
     * screen opens with null values.
     */
    public static void startIntentdetect(Context context, String code, String type, String rejectRemark) {
        Bundle bundle = new Bundle();
        bundle.putString("reportcode", code);
        bundle.putString("vtype", type);
        bundle.putString("rejectRemark", rejectRemark);
        IntentUtil.aRouterIntent(context, "/socialdetection/power", bundle);
    }

    /**
     * "1", "2" and "4" show an orange all-normal action that also marks every item; "3", "6" and
     * "7" show it grey and only log; any other value hides it.
     */
    @Autowired
    public String vtype;
    @Autowired
    public String reportcode;

    /**
     * Overwrites the autowired values from the same keys; throws NullPointerException if the
     * intent carries no extras.
     */
    private void getinitdata() {
        Bundle bundle = getIntent().getExtras();
        vtype = bundle.getString("vtype");
        reportcode = bundle.getString("reportcode");
        rejectRemark = bundle.getString("rejectRemark");
    }

    // Types 1 and 4 restore a saved draft if one exists; otherwise the data is fetched
    private void initdata() {
        // Uses the same key as savedraft; "" comes back when nothing was stored.
        String json = SharedPrefersUtils.getValue(PowerActivity.this, "power_accident_" + reportcode, "");
        // vtype must be non-null here, since equals is called on it directly.
        if ((vtype.equals("4") || vtype.equals("1")) && json != null && !json.equals("") && !json.equals("null")) {
            try {
                // Malformed JSON, or any exception thrown inside setupDate, falls into the catch
                // and fetches from the server instead.
                FireDefecterBean fireDefecterBean = new Gson().fromJson(json, FireDefecterBean.class);
                setupDate(fireDefecterBean);
            } catch (Exception e) {
                model.getPowerData(PowerActivity.this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        showNoDataPage(false);
                        setupDate(data);
                    }

                    @Override
                    public void onFailure(String errorMsg, Exception e) {
                        showNoDataPage(true);
                    }
                });
            }
        } else {
            try {
                // This catch covers only exceptions thrown while starting the request; request
                // failures arrive through onFailure.
                model.getPowerData(PowerActivity.this, reportcode, new ICommonDataCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        showNoDataPage(false);
                        setupDate(data);
                    }

                    @Override
                    public void onFailure(String errorMsg, Exception e) {
                        showNoDataPage(true);
                    }
                });
            } catch (Exception e) {
                showNoDataPage(true);
            }
        }
    }

    /**
     * Replaces any earlier draft for this report; drafts saved for types other than "1" and "4"
     * are never read back by initdata.
     */
    private void savedraft() {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        SharedPrefersUtils.putValue(PowerActivity.this, "power_accident_" + reportcode, json);
    }

    /**
     * data must be a FireDefecterBean or the cast throws; each call adds a new fragment rather
     * than replacing one.
     */
    private void setupDate(Object data) {
        bean = (FireDefecterBean) data;
        imagelistEdit.put(0, bean);
        fgrayHeader = new PowerFragment();
        // Position 0 of a total of 1 makes the fragment the only page.
        fgrayHeader.position = 0;
        fgrayHeader.total = 1;
        fgrayHeader.reportcode = reportcode;
        fgrayHeader.type = vtype;
        fgrayHeader.rejectRemark = rejectRemark;
        fgrayHeader.item = bean;
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fl_fire_defect, fgrayHeader, "");
        // Lets the commit go through even when the data arrives after the activity state was
        // saved; such a change is not restored with that state.
        transaction.commitAllowingStateLoss();
    }


    /**
     * Reload reruns initdata, so a retry checks for a draft again before fetching.
     */
    private void showNoDataPage(boolean isShow) {
        if (isShow) {
            checkEmptyViewLayout.setVisibility(View.VISIBLE);
            checkEmptyReload.setClickable(true);
            checkEmptyReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initdata();
                }
            });
        } else {
            checkEmptyViewLayout.setVisibility(View.GONE);
            checkEmptyReload.setClickable(false);
        }

    }

    /**
     * model and the intent values must be set before initdata, which reads all three.
     */
    @Override
    public void init() {
        setToolBarVisible(true);
        setToolBarTitle("动力检测");
        model = new SocialDetectionPhotoModel();
        getinitdata();
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#FF5833");
        } else if ("3".equals(vtype) || "6".equals(vtype) || "7".equals(vtype)) {
            setToobarRightText("全部正常");
            setToolbarRightTvTextColor("#999999");
        } else {
            setToobarRightText("");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportcode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_POWER_ENTRY", params);
        initdata();
    }

    @Override
    public int bindLayoutID() {
        return R.layout.power_defect_layout;
    }

    /**
     * The boolean is ignored; only the bean for the position is kept.
     */
    @Override
    public void Onselect(boolean b, int postion, FireDefecterBean bean) {
        imagelistEdit.put(postion, bean);
    }

    @Override
    public void OnsendNextStep(int postion, int total, FireDefecterBean bean) {
        // Tells RxBus2 subscribers the power step is finished, then closes without saving a draft,
        // since only the back paths call savedraft.
        ChildSubmitToParentEvent event = new ChildSubmitToParentEvent(FlagBase.POWER_FINISHED_FLAG, true);
        RxBus2.get().post(event);
        this.finish();
    }

    @Override
    public void OnsendLastStep(int postion, int total, FireDefecterBean bean) {
        // Sends the fixed code 117 with the position to EventBus subscribers; the activity stays
        // open.
        EventBus.getDefault().post(new JsMyBackEvent(117, postion));
    }

    @Override
    public void onBack() {
        finish();
    }

    /**
     * Gives fill_rl full width and the height returned by calculheight.
     */
    @Override
    public void statuEdit() {
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                        calculheight());
        fill_rl.setLayoutParams(params);
    }

    @Override
    public void onClickToolbarLeft() {
        // The base handling runs first; logging and saving the draft follow.
        super.onClickToolbarLeft();
        HashMap<String, String> params = new HashMap<>();
        params.put("back", "top_left");
        params.put("reportCode", reportcode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_POWER_BACK", params);
        savedraft();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Hardware back: log it and save the draft before the default handling
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Checking only ACTION_DOWN keeps a single press from saving twice, once on down and
            // once on up.
            HashMap<String, String> params = new HashMap<>();
            params.put("back", "phone_back");
            params.put("reportCode", reportcode);
            params.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_POWER_BACK", params);
            savedraft();
        }
        // The event still goes to the default handling, so back continues as usual.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClickToolbarRightText() {
        // The click is logged for every type, but items are marked only for "1", "2" and "4", and
        // only once the fragment exists.
        super.onClickToolbarRightText();
        HashMap<String, String> params = new HashMap<>();
        params.put("reportCode", reportcode);
        params.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_POWER_ALLCONFIRM", params);
        if ("1".equals(vtype) || "4".equals(vtype) || "2".equals(vtype)) {
            if (fgrayHeader != null) {
                fgrayHeader.setAllTrue();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The view fields can be used only after this bind, which follows super.onCreate.
        ButterKnife.bind(this);
    }
}
