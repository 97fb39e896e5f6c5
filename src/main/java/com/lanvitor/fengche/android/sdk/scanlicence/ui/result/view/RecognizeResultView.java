/*
 * Shows the result of a vehicle licence recognition and lets the user correct it before it is
 * collected. setRecognizeInfo is the entry point. On success it matches the recognized use type
 * against the dictionary list, normalizes the registration date, preselects the use type in the
 * picker window and then fills the inputs. On failure it swaps the content for a failure message.
 * The use type and registration date go into the shared RecognizeModel as soon as they are picked,
 * while the four text inputs are copied back only when updateRecognizeModelInfo is called, so both
 * pickers need setRecognizeInfo to have run first.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.result.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.fengche.android.sdk.scanlicence.R;
import com.lanvitor.fengche.android.sdk.scanlicence.R2;
import com.lanvitor.fengche.android.sdk.scanlicence.ScanLicenceManager;
import com.lanvitor.fengche.android.sdk.scanlicence.model.RecognizeModel;
import com.lanvitor.fengche.android.sdk.scanlicence.util.DateUtil;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.baseview.widget.FCBaseSelectWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 识别结果展示view及处理逻辑
 */

public class RecognizeResultView extends LinearLayout {

    private static final String TAG = "RecognizeResultView";

    @BindView(R2.id.tv_car_use_type) TextView mTvCarUseType;
    @BindView(R2.id.tv_car_first_time_licence) TextView mTvCarFirstTimeLicence;
    @BindView(R2.id.tv_recognize_result_fail) TextView mTvRecognizeResult;
    @BindView(R2.id.et_car_number_input) EditText mEtCarNumberInput;
    @BindView(R2.id.et_car_vin_number_input) EditText mEtCarVinNumberInput;
    @BindView(R2.id.et_car_engine_number_input) EditText mEtCarEngineNumberInput;
    @BindView(R2.id.et_car_owner_name) EditText mEtCarOwnerNameInput;
    @BindView(R2.id.ll_result_content) LinearLayout mLlResultContent;
    /**
     * Whether registration dates carry a day. It is read from the host Activity's intent and is
     * false otherwise, and it switches both the picker format and date normalization between month
     * and day precision.
     */
    private boolean hasDay;

    /**
     * 使用性质选择器
     */
    private FCBaseSelectWindow selectWindow;

    /**
     * 车辆使用类型数据
     */
    private List<DictModel> carUsedTypeList = new ArrayList<>();

    /**
     * 实例 识别结果
     */
    private RecognizeModel recognizeModel;

    public RecognizeResultView(Context context) {
        this(context, null);
    }

    public RecognizeResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizeResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout and returns this view, so binding
        // fills the annotated fields; every later step relies on them.
        ButterKnife.bind(inflate(context, R.layout.custom_view_recognize_result, this));
        // initData must run before initSelectWindow: loadCarUsedTypeList replaces the list field,
        // and the window is given whatever list the field holds at that moment.
        initData();
        initSelectWindow();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        loadCarUsedTypeList();
        Context mContext = getContext();
        // Only an Activity context has an intent to read; any other context leaves hasDay false,
        // which gives month-only dates.
        if (mContext instanceof Activity) {
            Intent intent = ((Activity) mContext).getIntent();
            hasDay = intent.getBooleanExtra("extra_has_day", false);
        }
    }

    /**
     * 初始化选择窗口
     */
    private void initSelectWindow() {
        selectWindow = new FCBaseSelectWindow(getContext());
        selectWindow.setComfirmListener(new FCBaseSelectWindow.SelecWindowComfirmListner() {
            @Override
            public void selectWindowComfirm(int index, String code, String name) {
                // The picked code and name go straight into the model and the label, with no
                // separate save step.
                saveUseType(code, name);
            }
        });
        selectWindow.setData(carUsedTypeList);
        selectWindow.setTitle("使用性质");
    }

    /**
     * 用户选择车辆类型 保存数据
     *
     * @param code
     * @param name
     */
    private void saveUseType(String code, String name) {
        recognizeModel.getData().getOcrResult().setVehicleUseCode(code);
        recognizeModel.getData().getOcrResult().setVehicleUseCharacter(name);
        mTvCarUseType.setText(name);
    }

    /**
     * 载入车辆使用类型
     */
    private void loadCarUsedTypeList() {
        // Without a registered listener the list stays empty, so the select window has no options
        // and no recognized use type can match.
        if (ScanLicenceManager.getModelConnectListener() != null) {
            carUsedTypeList = ScanLicenceManager.getModelConnectListener().getCarUsedTypeListData();
        }
    }

    /**
     * 所有选择dialog 事件都绑定此方法
     */
    @OnClick({R2.id.tv_car_first_time_licence, R2.id.tv_car_use_type})
    void onSelectAction(View view) {
        int id = view.getId();
        if (id == R.id.tv_car_use_type) {
            showUseTypeWindow();
        } else if (id == R.id.tv_car_first_time_licence) {
            showDatePicker();
        }
    }

    private void showDatePicker() {
        String format = "yyyy/MM";
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        if (hasDay) {
            format = "yyyy/MM/dd";
        }
        // The picker works with slashes while the label and model use dashes, so the current text
        // is converted here and the picked result is converted back in the callback.
        String value = mTvCarFirstTimeLicence.getText().toString().replace("-", "/");

        IntellijCall.create("datePicker", "open")
            .put("format", format)
            .put("title", "注册时间")
            .put("value", value)
            .put("minDate", (currentYear - 20) + "-01")
            .put("maxDate", "")
            .call(getContext(), new Callback() {
                @Override public void onResult(Map<String, Object> map) {
                    Object date = map.get("date");
                    // Results that are missing, not a string or without a slash are ignored,
                    // leaving the label and model unchanged; otherwise slashes become dashes, so
                    // the stored date matches the label text.
                    if (date == null) return;
                    if (!(date instanceof String)) return;
                    String dateString = (String) date;
                    if (!dateString.contains("/")) return;
                    dateString = dateString.replace("/", "-");
                    mTvCarFirstTimeLicence.setText(dateString);
                    recognizeModel.getData().getOcrResult().setVehicleRegisterDate(dateString);
                }
            });


    }

    private void showUseTypeWindow() {
        // The window is anchored on the parent, so this view must have a parent by the time the
        // use type is clicked.
        selectWindow.showAtLocation((View) this.getParent(), Gravity.CENTER, 0, 0);
    }

    /**
     * 绑定 识别信息
     *
     * @param recognizeInfo
     */
    public void setRecognizeInfo(@NonNull RecognizeModel recognizeInfo) {
        recognizeModel = recognizeInfo;
        boolean success = recognizeInfo.isSuccess();

        // The order matters: matching may clear the use type before it is preselected, and the
        // date is normalized before setViewState copies the fields into the inputs.
        if (success) {
            matchUseType(recognizeInfo);
            normalizeRegisterDate();
            restoreSelectedUseType();
            setViewState(recognizeInfo);
        } else {
            showRecognizeFailed();
        }
    }

    /**
     * 显示上一次选中的使用属性
     */
    private void restoreSelectedUseType() {
        // Preselects the use-type name in the window only when one survived matchUseType.
        if (recognizeModel != null && recognizeModel.recOrzResultNotNull()) {
            if (!TextUtils.isEmpty(recognizeModel.getData().getOcrResult().getVehicleUseCharacter())) {
                selectWindow.setSelectedStr(recognizeModel.getData().getOcrResult().getVehicleUseCharacter());
            }
        }

        if (recognizeModel != null && recognizeModel.recOrzResultNotNull()) {
            if (!TextUtils.isEmpty(recognizeModel.getData().getOcrResult().getVehicleRegisterDate())) {
                recognizeModel.getData().getOcrResult().getVehicleRegisterDate();
            }
        }
    }

    /**
     * 收集可输入信息
     */
    public void updateRecognizeModelInfo() {
        // Only the four free-text fields are copied back here; use type and registration date were
        // already written when they were picked.
        if (recognizeModel != null && recognizeModel.recOrzResultNotNull()) {

            String carNumber = mEtCarNumberInput.getText().toString();
            recognizeModel.getData().getOcrResult().setVehiclePlateNumber(carNumber);

            String carOwner = mEtCarOwnerNameInput.getText().toString();
            recognizeModel.getData().getOcrResult().setVehicleOwner(carOwner);

            String carVinCode = mEtCarVinNumberInput.getText().toString();
            recognizeModel.getData().getOcrResult().setVehicleVinNumber(carVinCode);

            String engineNumber = mEtCarEngineNumberInput.getText().toString();
            recognizeModel.getData().getOcrResult().setVehicleEngineNumber(engineNumber);

        }
    }

    /**
     * 规范化注册日期
     */
    private void normalizeRegisterDate() {
        if (recognizeModel != null && recognizeModel.recOrzResultNotNull()) {
            String lastRegDate = recognizeModel.getData().getOcrResult().getVehicleRegisterDate();
            // Reshapes the recognized date to month or day precision according to hasDay, and the
            // result replaces the stored value.
            lastRegDate = DateUtil.getValidDateFromRecognizeInfo(lastRegDate, hasDay);
            recognizeModel.getData().getOcrResult().setVehicleRegisterDate(lastRegDate);
        }
    }

    /**
     * 识别失败 添加view
     */
    private void showRecognizeFailed() {
        // Hides the whole result block and shows only the failure text; the inputs are left
        // unfilled.
        mLlResultContent.setVisibility(GONE);
        mTvRecognizeResult.setVisibility(VISIBLE);
    }


    /**
     * 遍历使用车型列表，尝试获取到匹配的字段
     *
     * @param result
     */
    private void matchUseType(RecognizeModel result) {
        if (!result.recOrzResultNotNull()) return;
        String useType = result.getData().getOcrResult().getVehicleUseCharacter();
        // The recognized text is cleared first and restored only on an exact name match in the
        // dictionary list, so a misread use type ends up empty and must be picked by hand; the use
        // code is set only on a match and otherwise keeps its earlier value.
        result.getData().getOcrResult().setVehicleUseCharacter("");
        for (DictModel model : carUsedTypeList) {
            if (TextUtils.equals(model.getName(), useType)) {
                result.getData().getOcrResult().setVehicleUseCharacter(useType);
                result.getData().getOcrResult().setVehicleUseCode(model.getCode());
                break;
            }
        }
    }

    /**
     * 渲染view
     *
     * @param recognizeInfo 识别信息
     */
    public void setViewState(RecognizeModel recognizeInfo) {
        // Expects a successful result with an OCR part; plate, owner, use type, VIN, engine number
        // and date are shown exactly as stored.
        RecognizeModel.DataBean.OcrResultBean temp = recognizeInfo.getData().getOcrResult();
        // 显示识别结果
        mEtCarNumberInput.setText(temp.getVehiclePlateNumber());
        mEtCarOwnerNameInput.setText(temp.getVehicleOwner());
        mTvCarUseType.setText(temp.getVehicleUseCharacter());
        mEtCarVinNumberInput.setText(temp.getVehicleVinNumber());
        mEtCarEngineNumberInput.setText(temp.getVehicleEngineNumber());
        mTvCarFirstTimeLicence.setText(temp.getVehicleRegisterDate());
    }

}
