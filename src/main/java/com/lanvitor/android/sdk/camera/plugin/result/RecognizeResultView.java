/*
 * Shows the fields read from a vehicle document by recognition (plate, owner, VIN, engine number,
 * use type, register date) and lets the user correct them. The constructor inflates the layout,
 * builds the five use-type entries, binds the views and sets up the select window. A caller passes
 * a success flag and a key-value map to setRecognizeInfo, which tidies the map and fills the
 * fields, or shows the failure text instead. The map is held by reference and changed in place by
 * the select window, the date picker callback and updateRecognizeModelInfo, so the caller sees
 * every edit. setRecognizeInfo must come first, because the map field stays null until then.
 */
package com.lanvitor.android.sdk.camera.plugin.result;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.base.model.dict.DictType;
import com.lanvitor.fengche.lib.baseview.widget.FCBaseSelectWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class RecognizeResultView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = RecognizeResultView.class.getSimpleName();
    private EditText mEtCarNumberInput;
    private TextView mTvCarUseType;
    private EditText mEtCarVinNumberInput;
    private EditText mEtCarOwnerNameInput;
    private EditText mEtCarEngineNumberInput;
    private TextView mTvCarFirstTimeLicence;
    private LinearLayout mLlResultContent;
    private TextView mTvRecognizeResult;
    private FCBaseSelectWindow mFCBaseSelectWindow;
    /**
     * The caller's map, not a copy; the click handlers and updateRecognizeModelInfo write into it,
     * so they need it set.
     */
    private HashMap<String,String>  mRecResultMap;
    private List<DictModel> mDictList = new ArrayList<>();

    public RecognizeResultView(Context context) {
        this(context, null);
    }

    public RecognizeResultView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizeResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViewState(context);
    }

    /**
     * Inflating must precede initViews so findViewById can find the children, and initData must
     * precede initSelectView so the window receives the five use types rather than the empty
     * starting list.
     */
    private void initViewState(Context context) {
        LayoutInflater.from(context).inflate(R.layout.custom_view_recognize_result, this);
        initData();
        initViews();
        initSelectView();
    }

    private void initData() {
        //使用性质初始化
        initUsedType();
    }

    private void initSelectView() {
        mFCBaseSelectWindow = new FCBaseSelectWindow(getContext());
        mFCBaseSelectWindow.setComfirmListener(new FCBaseSelectWindow.SelecWindowComfirmListner() {
            @Override
            public void selectWindowComfirm(int pos, String selectCode, String selectStr) {
               // Picking an entry stores both its code and its name in the map and shows the name.
               updateSelectUseTypeInfo(selectCode, selectStr);
            }
        });
        mFCBaseSelectWindow.setData(mDictList);
        mFCBaseSelectWindow.setTitle("使用性质");
    }

    private void updateSelectUseTypeInfo(String selectCode, String selectStr) {
        mRecResultMap.put("vehicleUseCode", selectCode);
        mRecResultMap.put("vehicleUseCharacter", selectStr);
        mTvCarUseType.setText(selectStr);
    }

    private void initUsedType() {
        mDictList = getDictModelList();
    }

    /**
     * Builds a new list on each call; codes "1" to "5" match the display order, while ids run down
     * from 59 to 55.
     */
    public List<DictModel> getDictModelList() {
        List<DictModel> list = new ArrayList<>();
        list.add(create(59, "1", "营运", 1));
        list.add(create(58, "2", "非营运", 2));
        list.add(create(57, "3", "营转非", 3));
        list.add(create(56, "4", "租赁营运", 4));
        list.add(create(55, "5", "租赁非营运", 5));
        return list;
    }

    private DictModel create(int id, String code, String value, int order) {
        DictModel dictModel = new DictModel();
        dictModel.setId(id);
        dictModel.setType(DictType.CAR_USE_TYPE.toString());
        dictModel.setCode(code);
        dictModel.setName(value);
        dictModel.setDindex(order);
        return dictModel;
    }

    private void initViews() {
        mEtCarNumberInput = findViewById(R.id.et_car_number_input);
        mTvCarUseType = findViewById(R.id.tv_car_use_type);
        mEtCarVinNumberInput = findViewById(R.id.et_car_vin_number_input);
        mEtCarOwnerNameInput = findViewById(R.id.et_car_owner_name);
        mEtCarEngineNumberInput = findViewById(R.id.et_car_engine_number_input);
        mTvCarFirstTimeLicence = findViewById(R.id.tv_car_first_time_licence);
        mLlResultContent = findViewById(R.id.ll_result_content);
        mTvRecognizeResult = findViewById(R.id.tv_recognize_result_fail);
        mTvCarUseType.setOnClickListener(this);
        mTvCarFirstTimeLicence.setOnClickListener(this);
    }

    /**
     * Order matters: checkUsedType reduces the use type to a dictionary name or "" before
     * initSelectViewState preselects it, and initTimeSelectedInfo reformats the date before
     * setViewState shows it.
     */
    public void setRecognizeInfo(boolean isSuccess, @NonNull HashMap<String, String> resultMap) {
        mRecResultMap = resultMap;
        if (isSuccess) {
            checkUsedType();
            initTimeSelectedInfo();
            initSelectViewState();
            setViewState();
        } else {
          showErrorState();
        }
    }


    private void initSelectViewState() {
        // After checkUsedType this is a dictionary name or ""; an empty value leaves the window
        // without a preselection.
        String resultModelCharacter = mRecResultMap.get("vehicleUseCharacter");
        if (!TextUtils.isEmpty(resultModelCharacter)) {
            mFCBaseSelectWindow.setSelectedStr(resultModelCharacter);
        }
    }

    //更新日期到业务需求的时间
    private void initTimeSelectedInfo() {
        // For example "20200902" becomes "2020-09-02"; a missing or unparsable value comes back as
        // null and is stored as null.
        String resultTime = mRecResultMap.get("vehicleRegisterDate");
        resultTime = getValidDateFromRecognizeInfo(resultTime);
        mRecResultMap.put("vehicleRegisterDate", resultTime);
    }

    //检查使用性质和识别结果中的一致性
    private void checkUsedType() {
        String resultUsedType = mRecResultMap.get("vehicleUseCharacter");
        // Cleared first so an unmatched value ends up as ""; for example "营运" matches and sets
        // code "1", while a name outside the five leaves "" and keeps any earlier vehicleUseCode.
        mRecResultMap.put("vehicleUseCharacter", "");
        for (DictModel d : mDictList) {
            if (TextUtils.equals(d.getName(), resultUsedType)) {
                mRecResultMap.put("vehicleUseCharacter", resultUsedType);
                mRecResultMap.put("vehicleUseCode", d.getCode());
                return;
            }
        }
        //识别不到则数据不设置，等待人工选定
    }


    /**
     * Copies map values into the six fields by key; the use type and date fields are TextViews
     * changed only through the window and the picker.
     */
    public void setViewState() {
        //车牌号
        mEtCarNumberInput.setText(mRecResultMap.get("vehiclePlateNumber"));
        //车主姓名
        mEtCarOwnerNameInput.setText(mRecResultMap.get("vehicleOwner"));
        //使用性质
        mTvCarUseType.setText(mRecResultMap.get("vehicleUseCharacter"));
        //车辆vin
        mEtCarVinNumberInput.setText(mRecResultMap.get("vehicleVinNumber"));
        //车辆发动机号
        mEtCarEngineNumberInput.setText(mRecResultMap.get("vehicleEngineNumber"));
        //日期
        mTvCarFirstTimeLicence.setText(mRecResultMap.get("vehicleRegisterDate"));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tracking enter and exit calls wrap the dispatch as matching pairs, so a new branch
        // should sit between them and not return early, or the exit calls would be skipped.
        MethodInfo.onClickEventEnter(v, R.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_car_use_type) {
           showPopWindow();
        } else if (id == R.id.tv_car_first_time_licence) {
           showDatePicker();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The field holds dashes, as in "2020-09-02", and becomes "2020/09/02" to match the
        // picker's yyyy/MM/dd format.
        String currentTime = mTvCarFirstTimeLicence.getText().toString().replace("-", "/");
        // The lower bound is January of the year twenty years back, written with a dash; an empty
        // maxDate string is passed as the upper bound.
        String beforeDate = (year - 20) + "-01";
        IntellijCall.create("datePicker", "open")
                .put("format", "yyyy/MM/dd")
                .put("title", "注册时间")
                .put("value", currentTime)
                .put("minDate", beforeDate)
                .put("maxDate", "")
                .call(getContext(), new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // A null, a non-string or a string without "/" is ignored, so the field
                        // and map keep their old value.
                        Object dateValue = map.get("date");
                        if (dateValue == null) {
                            return;
                        }
                        if (!(dateValue instanceof String)) {
                            return;
                        }
                        String data = (String) dateValue;
                        if (!((String) dateValue).contains("/")) {
                            return;
                        }

                        // Turned back into dashes so a picked date has the same yyyy-MM-dd form as
                        // a recognized one.
                        data = data.replace("/", "-");
                        mTvCarFirstTimeLicence.setText(data);
                        mRecResultMap.put("vehicleRegisterDate", data);
                    }
                });
    }

    //返回的时间格式（20200902） 需要转型为 （2020-09-02）
    private String getValidDateFromRecognizeInfo(String resultTime) {
        try {
            // Reads the compact recognition form and writes it again with dashes; any exception,
            // such as text that does not match yyyyMMdd, is caught and null is returned.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            Date dateFull = simpleDateFormat.parse(resultTime);
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            return simpleDateFormat.format(dateFull);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showPopWindow() {
        // The popup is centred on the parent view, which the cast takes to be a View.
        mFCBaseSelectWindow.showAtLocation((View) getParent(), Gravity.CENTER, 0, 0);
    }

    /**
     * On failure the result fields are hidden and never filled, though the map has still been
     * stored.
     */
    private void showErrorState() {
        mLlResultContent.setVisibility(GONE);
        mTvRecognizeResult.setVisibility(VISIBLE);
    }


    /**
     * Reads back the four free-text fields; use type and date are not read here because the select
     * window and the picker callback already write them into the map when they change.
     */
    public void updateRecognizeModelInfo() {
        mRecResultMap.put("vehiclePlateNumber", mEtCarNumberInput.getText().toString());
        mRecResultMap.put("vehicleOwner", mEtCarOwnerNameInput.getText().toString());
        mRecResultMap.put("vehicleVinNumber", mEtCarVinNumberInput.getText().toString());
        mRecResultMap.put("vehicleEngineNumber", mEtCarEngineNumberInput.getText().toString());
    }
}
