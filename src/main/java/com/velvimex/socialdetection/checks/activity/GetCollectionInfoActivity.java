/*
 * Shows a form of inspector details, prefilled from a GetCollectionInfoBean passed in the launch
 * intent along with a report code, vehicle type and request code. Tapping the scan area or the
 * retake link routes to an OCR camera screen. The captured photo returns as an event on the bus
 * registered in onCreate; onRxBus shows it, uploads it as Base64 with the report code, and copies
 * the recognised name, gender and ID number into the form. Two pickers fill the credential type
 * and work-years fields. Submit validates the form, turns the shown labels back into codes and
 * posts the data as JSON, and a non-null reply closes this screen and routes to the second
 * detection screen with the saved report code, vehicle type and request code.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.CollectionInfoBodyCardOcrBean;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.velvimex.socialdetection.checks.utils.PickerViewUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/socialdetection/get_collection_info")
@NBSInstrumented
public class GetCollectionInfoActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.collection_body_card_tip)
    public LinearLayout collection_body_card_tip;//示例提示

    @BindView(R2.id.collection_scan_body_card_layout)
    public RelativeLayout collection_scan_body_card_layout;//开始扫描布局

    @BindView(R2.id.collection_show_body_card_img)
    public ImageView collection_show_body_card_img;

    @BindView(R2.id.collection_body_card_take_again)
    public TextView collection_body_card_take_again;

    @BindView(R2.id.collection_name_edit)
    public EditText collection_name_edit;//姓名

    /**
     * The two sex checkboxes act as one choice: their listeners keep at most one checked, and
     * setUi, submit and the OCR callback all read or write them as the codes "1" (man) and "2"
     * (woman).
     */
    @BindView(R2.id.collection_sex_man)
    public CheckBox collection_sex_man;//男

    @BindView(R2.id.collection_sex_woman)
    public CheckBox collection_sex_woman;//女

    @BindView(R2.id.collection_phone_edit)
    public EditText collection_phone_edit;//手机号

    @BindView(R2.id.get_collection_info_credentials_type_layout)
    public LinearLayout credentials_type_layout;//证件类型

    @BindView(R2.id.collection_credentials_type_content)
    public TextView collection_credentials_type_content;

    @BindView(R2.id.collection_credentials_number_edit)
    public EditText collection_credentials_number_edit;//证件号码

    @BindView(R2.id.get_collection_info_year_layout)
    public LinearLayout collection_year_layout;//从业年限

    /**
     * This field's text is the only store of the work-years value: setUi and the picker write a
     * label, and submit maps that label back to a code.
     */
    @BindView(R2.id.collection_year_content)
    public TextView collection_year_content;

    @BindView(R2.id.collection_submit)
    public Button collection_submit;

    /**
     * Created in init with this activity and shared by the credential-type and work-years pickers.
     */
    private PickerViewUtils pickerViewUtils;
    /**
     * Comes from the launch extras; setUi reads its data to prefill the form, and submit copies
     * only isNeedCollection from it into the new bean.
     */
    private GetCollectionInfoBean getCollectionInfoBean;
    /**
     * Sent with every ID photo upload and passed on to the next screen as "mReportCode".
     */
    private String reportCode;
    private String vType;
    /**
     * Defaults to 0 when the launch intent has no "requestCode" extra; it is only passed on to the
     * next screen.
     */
    private int requestCode;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_get_collection_info;
    }

    /**
     * The extras are read before setUi runs, because setUi dereferences
     * getCollectionInfoBean.getData() without null checks, so the intent must carry a bean with
     * non-null data under "getCollectionInfoBean".
     */
    @Override
    public void init() {
        setToolBarTitle("检测员信息");
        setRightViewStatus(false);
        getCollectionInfoBean = (GetCollectionInfoBean) getIntent().getExtras().getSerializable("getCollectionInfoBean");
        reportCode = getIntent().getStringExtra("reportCode");
        vType = getIntent().getStringExtra("vType");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        pickerViewUtils = new PickerViewUtils(this);
        setUi();
        setListener();

    }

    /**
     * 初始化控件的UI显示
     */
    private void setUi() {
        collection_name_edit.setText(getCollectionInfoBean.getData().getName());
        // Any sex code other than "1" or "2" leaves both boxes unchecked, and icChecked then makes
        // the user choose one before submitting.
        if ("1".equals(getCollectionInfoBean.getData().getSex())) {
            collection_sex_man.setChecked(true);
        } else if ("2".equals(getCollectionInfoBean.getData().getSex())) {
            collection_sex_woman.setChecked(true);
        }
        collection_phone_edit.setText(getCollectionInfoBean.getData().getPhone());
        collection_credentials_number_edit.setText(getCollectionInfoBean.getData().getCardNo());
        // Codes "0" to "5" map to the same six labels, in the same order, that the work-years
        // picker offers, and submit maps them back; e.g. "3" shows "2年以上" and is sent again as
        // "3". Any other code leaves the text at its layout default.
        if ("0".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("无经验");
        } else if ("1".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("1年以内");
        } else if ("2".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("1年以上");
        } else if ("3".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("2年以上");
        } else if ("4".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("3年以上");
        } else if ("5".equals(getCollectionInfoBean.getData().getWorkYear())) {
            collection_year_content.setText("5年以上");
        }
    }

    private void setListener() {
        // Opens a dialog showing how the ID card photo should be taken; it changes no form state.
        collection_body_card_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every click handler brackets its work between these enter calls and the matching
                // exit and end calls at its tail, so new work goes between them.
                MethodInfo.onClickEventEnter(v, GetCollectionInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                DialogUtils.showOcrTipDialog(GetCollectionInfoActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        collection_scan_body_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectionInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Both the scan area and the retake link send the same "collection_body_card"
                // function code. The photo comes back through onRxBus, not as an activity result.
                Bundle bundle = new Bundle();
                //"photo_functionCode"为标识符
                bundle.putString("photo_functionCode", "collection_body_card");
                IntentUtil.aRouterIntent(GetCollectionInfoActivity.this, "/camera/ocr/licence", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        collection_body_card_take_again.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectionInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Bundle bundle = new Bundle();
                //"photo_functionCode"为标识符
                bundle.putString("photo_functionCode", "collection_body_card");
                IntentUtil.aRouterIntent(GetCollectionInfoActivity.this, "/camera/ocr/licence", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // Checking this box unchecks the other one. The other box's listener then runs with false
        // and only clears itself, and setChecked with an unchanged state fires no callback, so the
        // calls stop there. A user can still uncheck both boxes, which icChecked catches.
        collection_sex_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    collection_sex_woman.setChecked(false);
                    collection_sex_man.setChecked(true);
                } else {
                    collection_sex_man.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        collection_sex_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    collection_sex_man.setChecked(false);
                    collection_sex_woman.setChecked(true);
                } else {
                    collection_sex_woman.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        credentials_type_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectionInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Only one credential type is offered, and the chosen label is written straight
                // into the text view.
                List<String> list = new ArrayList<>();
                list.add("身份证");
                pickerViewUtils.goToSinglePickerView("证件类型", list, new PickerViewUtils.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(String content) {
                        collection_credentials_type_content.setText(content);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        collection_year_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectionInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The order of this list matches the codes 0 to 5 used by setUi and submit. A new
                // entry needs matching branches in both places, or submit will send no workYear
                // for it.
                List<String> list = new ArrayList<>();
                list.add("无经验");
                list.add("1年以内");
                list.add("1年以上");
                list.add("2年以上");
                list.add("3年以上");
                list.add("5年以上");
                pickerViewUtils.goToSinglePickerView("从业年限", list, new PickerViewUtils.InterfaceContentGoBack() {
                    @Override
                    public void contentBack(String content) {
                        collection_year_content.setText(content);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        collection_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GetCollectionInfoActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A new DataBean is built instead of editing the passed-in one. Only
                // isNeedCollection carries over, and every other field comes from the views as
                // they stand now.
                if (icChecked()) {
                    GetCollectionInfoBean.DataBean dataBean = new GetCollectionInfoBean.DataBean();
                    dataBean.setIsNeedCollection(getCollectionInfoBean.getData().getIsNeedCollection());
                    dataBean.setName(collection_name_edit.getText().toString());
                    dataBean.setPhone(collection_phone_edit.getText().toString());
                    dataBean.setCardNo(collection_credentials_number_edit.getText().toString());
                    // icChecked has already ensured that one box is checked. If both somehow were,
                    // man would win.
                    if (collection_sex_man.isChecked()) {
                        dataBean.setSex("1");
                    } else if (collection_sex_woman.isChecked()) {
                        dataBean.setSex("2");
                    }
                    // The label is mapped back to its code, e.g. "1年以上" becomes "2". A label not
                    // in the six leaves workYear unset on the bean.
                    if ("无经验".equals(collection_year_content.getText().toString())) {
                        dataBean.setWorkYear("0");
                    } else if ("1年以内".equals(collection_year_content.getText().toString())) {
                        dataBean.setWorkYear("1");
                    } else if ("1年以上".equals(collection_year_content.getText().toString())) {
                        dataBean.setWorkYear("2");
                    } else if ("2年以上".equals(collection_year_content.getText().toString())) {
                        dataBean.setWorkYear("3");
                    } else if ("3年以上".equals(collection_year_content.getText().toString())) {
                        dataBean.setWorkYear("4");
                    } else if ("5年以上".equals(collection_year_content.getText().toString())) {
                        dataBean.setWorkYear("5");
                    }
                    String collectionInfo = NBSGsonInstrumentation.toJson(new Gson(), dataBean);
                    SocialDetectionModel.goSubmitCollectionInfo(GetCollectionInfoActivity.this, collectionInfo, new InterfaceManage.UICallBack() {
                        @Override
                        public void onResponse(int position, Object o) {
                            // Only a non-null reply leads on. This screen is finished first, then
                            // the second detection screen is routed to with an empty "uu_id" and
                            // flagback 101, which marks the page to return to.
                            if (o != null) {
                                GetCollectionInfoActivity.this.finish();
                                Bundle bundle = new Bundle();
                                bundle.putString("uu_id", "");
                                bundle.putString("mReportCode", reportCode);//预签单号
                                bundle.putString("vType", vType);//车辆车型id
                                bundle.putInt("flagback", 101);//标识返回页面
                                bundle.putInt("requestCode", requestCode);//标识返回页面
                                IntentUtil.aRouterIntent(GetCollectionInfoActivity.this, "/socialdetection/detection_second", bundle);
                            }
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Checks run in a fixed order: name, sex, phone, then work years. The first failure shows its
     * toast and returns false, so only one message appears per tap. The card number and credential
     * type are not required.
     */
    private boolean icChecked() {
        if (TextUtils.isEmpty(collection_name_edit.getText().toString())) {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!collection_sex_man.isChecked() && !collection_sex_woman.isChecked()) {
            Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(collection_phone_edit.getText().toString())) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(collection_year_content.getText().toString())) {
            Toast.makeText(this, "请选择从业年限", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole creation is measured.
        NBSTraceEngine.startTracing(this.getClass().getName());//bytrace
        super.onCreate(savedInstanceState);
        // Views are bound before the bus registration, because an event handled by onRxBus touches
        // the bound views.
        ButterKnife.bind(this);
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Unregistering from the bus stops further photo events from reaching views that are no
        // longer valid.
        super.onDestroy();
        RxBus2.get().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only report to instrumentation around
        // the super call and add no screen behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * Events with any other id are ignored. A matching event swaps the scan prompt for the photo
     * and the retake link, loads the file into the image view, and then starts OCR on the same
     * file.
     */
    @Subscribe
    public void onRxBus(RxBusLicenceEvent rxBusLicenceEvent) {
        //31031：身份证拍照结果
        if (rxBusLicenceEvent != null && rxBusLicenceEvent.getId().intValue() == 31031) {
            collection_scan_body_card_layout.setVisibility(View.GONE);
            collection_show_body_card_img.setVisibility(View.VISIBLE);
            collection_body_card_take_again.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(this, rxBusLicenceEvent.getLicenceFile(), collection_show_body_card_img);

            goToBodyCardOcr(rxBusLicenceEvent.getLicenceFile());
        }
    }

    /**
     * An empty Base64 result skips the upload without telling the user. A JSONException is only
     * printed, and the upload is still sent with whatever keys were put.
     */
    private void goToBodyCardOcr(String Path) {
        String encoded = BitmapUtil.imageToBase64(Path);
        if (!TextUtils.isEmpty(encoded)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("imgStr", encoded);
                jsonObject.put("reportCode", reportCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SocialDetectionModel.upLoadBodyCardImg(this, jsonObject, new InterfaceManage.ICallBackUploadBodyCard() {
                @Override
                public void onSuccessUploadBodyCard(CollectionInfoBodyCardOcrBean ocrBean) {
                    // A null result changes nothing. Otherwise name and ID number are overwritten,
                    // and the gender text "男" or "女" checks one box and clears the other; any
                    // other gender value leaves both boxes as they were. Phone and work years are
                    // never touched here.
                    if (ocrBean == null) {
                        return;
                    }
                    collection_name_edit.setText(ocrBean.getData().getIdName());
                    if ("男".equals(ocrBean.getData().getIdGender())) {
                        collection_sex_man.setChecked(true);
                        collection_sex_woman.setChecked(false);
                    } else if ("女".equals(ocrBean.getData().getIdGender())) {
                        collection_sex_woman.setChecked(true);
                        collection_sex_man.setChecked(false);
                    }
                    collection_credentials_number_edit.setText(ocrBean.getData().getIdNumber());
                }

                @Override
                public void onFailureUploadBodyCard(String errorStr) {
                    // The error text from the upload is shown as given.
                    Toast.makeText(GetCollectionInfoActivity.this, errorStr, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
