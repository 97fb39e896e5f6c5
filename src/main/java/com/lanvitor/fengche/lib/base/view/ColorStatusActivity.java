/*
 * Shows a pickable list of body colors, interior colors or stock statuses, chosen by the
 * "activity_enter_type" extra, and returns the picked entry to whoever opened it. onCreate picks
 * the layout, reads the preselected code, binds views, then loadDatas maps the enter type to a
 * dictionary key and asks ColorStatusPresenter to fetch it. The presenter reports back through the
 * IColorStatus callbacks: the loading, empty and error views, and onSuccess, which fills the
 * adapter. A note box with a character counter appears through showStatusInput or showColorInput;
 * the latter is also reached through ShowColorInputEvent while the activity is started.
 * Submitting, from the title button or a ColorStatusSubmitEvent, returns the result through
 * Router.invokeCallback for the two RN enter types and through setResult extras for every other
 * type.
 */
package com.lanvitor.fengche.lib.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.ColorStatusAdapter;
import com.lanvitor.fengche.lib.base.event.ColorStatusSubmitEvent;
import com.lanvitor.fengche.lib.base.event.ShowColorInputEvent;
import com.lanvitor.fengche.lib.base.interfaces.IColorStatus;
import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.presenter.ColorStatusPresenter;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * Screen state lives in instance fields: mEnterType decides the layout, the title, the dictionary
 * key and the return path, and the adapter holds the current selection.
 */
@NBSInstrumented
public class ColorStatusActivity extends FCBaseActivity implements IColorStatus {
    /**
     * Intent extra read as an int by submitRNData, defaulting to 0 when absent.
     */
    public static final String KEY_REQUEST_CODE = "request_code";

    public NBSTraceUnit _nbs_trace;
    private ColorStatusPresenter mPresenter;
    private RecyclerView mRvColor;
    private String mEnterType;
    private LinearLayout mLlColorSelect;
    private FrameLayout mFlNote;
    private EditText mEtNote;
    private TextView mTvCount;
    /**
     * Zero until showStatusInput or showColorInput sets it to 15; it is only used to build the
     * counter text.
     */
    private int mTextLimit;
    private ColorStatusAdapter mSelectAdapter;
    /** 当前页面选中数据的code */
    private String mSelectCode;
    private EmptyLayout mEmptyLayout;
    /**
     * Assigned only in submitRNData, just before it is passed to the router callback.
     */
    private int mRNRequestCode;
    /**
     * 车身颜色
     */
    public static final String ENTER_TYPE_COLOR = "ENTER_TYPE_COLOR";
    /**
     * 内饰颜色
     */
    public static final String ENTER_TYPE_INTERIOR_COLOR ="ENTER_TYPE_INTERIOR_COLOR";
    /**
     * 状态
     */
    public static final String ENTER_TYPE_USER_DEFINE_STATUS = "ENTER_TYPE_USER_DEFINE_STATUS";
    /**
     * 车身颜色（含不限颜色选项）
     */
    public static final String ENTER_TYPE_PRICE_COLOR = "ENTER_TYPE_PRICE_COLOR";


    /**
     * RN车身颜色选择器
     */
    public static final String ENTER_TYPE_RN_COLOR = "ENTER_TYPE_RN_COLOR";

    /**
     * RN选择内饰颜色
     */
    public static final String ENTER_TYPE_RN_INTERIOR_COLOR = "ENTER_TYPE_RN_INTERIOR_COLOR";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        enableNormalTitle("确定");
        // This extra must be present: loadDatas switches on this string, and a switch on a null
        // String throws NullPointerException.
        mEnterType = getIntent().getStringExtra("activity_enter_type");
        // The price-color type gets its own layout, so every id looked up in assignViews must
        // exist in both layouts.
        if (TextUtils.equals(ENTER_TYPE_PRICE_COLOR, mEnterType)) {
            setContentView(R.layout.baselib_activity_price_color_select);
        } else {
            setContentView(R.layout.baselib_activity_color_status_select);
        }
        // Kept until data arrives; onSuccess applies it only after the list has been filled so the
        // code can match a loaded item.
        mSelectCode = getIntent().getStringExtra("dict_code");
        // assignViews must run first because loadDatas uses mFlNote, mRvColor and the adapter
        // wiring.
        assignViews();
        loadDatas();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void assignViews() {
        mLlColorSelect = (LinearLayout) findViewById(R.id.base_ll_color_status_select);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.base_empty_layout);
        mFlNote = (FrameLayout) findViewById(R.id.base_fl_note);
        mEtNote = (EditText) findViewById(R.id.base_et_note);
        mTvCount = (TextView) findViewById(R.id.base_tv_count);
        mRvColor = (RecyclerView) findViewById(R.id.base_rv_color_status);
        mEtNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                try {
                    int length = 0;
                    if (!TextUtils.isEmpty(charSequence)) {
                        length = charSequence.length();
                    }
                    // Text longer than 15 characters is cut to its first 15 and set back; that
                    // setText fires onTextChanged again with 15 characters, which then updates the
                    // counter, e.g. pasting 20 characters leaves 15 and shows "15/15".
                    if (length > 15) {
                        String truncated = charSequence.toString().substring(0, 15);
                        mEtNote.setText(truncated);
                    } else {
                        // Counter reads the current mTextLimit, so it shows the right limit only
                        // after one of the show-input methods has set it.
                        String count = length + "/" + mTextLimit;
                        mTvCount.setText(count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    private void loadDatas() {
        // Stays empty for an enter type that no case matches, and that empty key is still passed
        // to the presenter.
        String baseColor = "";
        switch (mEnterType) {
            case ENTER_TYPE_COLOR:
            case ENTER_TYPE_RN_COLOR:
            case ENTER_TYPE_PRICE_COLOR:
                mTitle.setText("车身颜色");
                baseColor = "carColor";
                // Color types start with the note box hidden; only showColorInput makes it visible
                // again. The status type leaves it as the layout defines it.
                mFlNote.setVisibility(View.GONE);
                break;
            case ENTER_TYPE_INTERIOR_COLOR:
            case ENTER_TYPE_RN_INTERIOR_COLOR:
                mTitle.setText("内饰颜色");
                baseColor = "interior-color";
                mFlNote.setVisibility(View.GONE);
                break;
            case ENTER_TYPE_USER_DEFINE_STATUS:
                mTitle.setText("库存状态");
                baseColor = "user_car_status";
                break;
            default:
        }
        // The adapter also receives the enter type, so it can vary per mode.
        mSelectAdapter = new ColorStatusAdapter(this,mEnterType);
        mRvColor.setAdapter(mSelectAdapter);
        mRvColor.setHasFixedSize(true);
        mRvColor.setLayoutManager(new LinearLayoutManager(ColorStatusActivity.this));
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(
                mSelectAdapter);
        mRvColor.addItemDecoration(decoration);
        // Sticky headers are cached by the decoration; invalidating them on every full data change
        // keeps headers in step with the new items.
        mSelectAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        mSelectAdapter.setCanCancel(false);
        mPresenter = new ColorStatusPresenter(this);
        // Requested last, after the adapter is attached, because results arrive in onSuccess,
        // which writes into mSelectAdapter.
        mPresenter.loadDatas(baseColor);
    }

    /**
     * 填充输入框的内容
     * 显示输入框，刷新文本显示
     */
    @Override
    public void showStatusInput() {
        mFlNote.setVisibility(View.VISIBLE);
        // Pre-fills the note from the caller; when the extra is missing the length stays 0 and
        // setText(null) shows an empty box.
        String inputText = getIntent().getStringExtra("user_input_text");
        int length = 0;
        if (inputText != null) {
            length = inputText.length();
        }
        // Set before setText below, because setText triggers the watcher, which builds the counter
        // from mTextLimit.
        mTextLimit = 15;
        mEtNote.setHint("状态说明");
        mEtNote.setText(inputText);
        String text = length + "/" + mTextLimit;
        mTvCount.setText(text);
    }

    /**
     * 填充输入框的内容
     * 显示输入框，刷新文本显示
     */
    @Override
    public void showColorInput() {
        // Limit is set first for the same reason: the setText below runs the watcher's counter
        // update.
        mTextLimit = 15;
        mEtNote.setHint("请输入颜色");
        mFlNote.setVisibility(View.VISIBLE);
        String inputText = getIntent().getStringExtra("user_input_text");
        int length = 0;
        if (inputText != null) {
            length = inputText.length();
        }
        mEtNote.setText(inputText);
        String text = length + "/" + mTextLimit;
        mTvCount.setText(text);
        // Only the color input opens the keyboard; the status input just shows the box.
        showSoftKeyboard();
    }

    /**
     * 显示软键盘
     */
    private void showSoftKeyboard() {
        mEtNote.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context
                .INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard as a non-explicit request, which the system may
        // decline.
        imm.showSoftInput(mEtNote, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void hideInput() {
        mFlNote.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        mEmptyLayout.showEmpty();
        mLlColorSelect.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mEmptyLayout.showLoading();
        mLlColorSelect.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        mEmptyLayout.hide();
        mLlColorSelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        mEmptyLayout.showError();
        mLlColorSelect.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(Response<StandRespS<List<CarColorUserStatus>>> res) {
        // A null or zero-size list shows the empty state; anything else shows the list.
        if (res.body().getData() == null || res.body().getData().size() == 0) {
            mEmptyLayout.showEmpty();
            mLlColorSelect.setVisibility(View.GONE);
        } else {
            mEmptyLayout.hide();
            mLlColorSelect.setVisibility(View.VISIBLE);
            // Price color puts an extra first entry with an empty code in front of the server
            // items, e.g. 5 returned items become 6 in the adapter, and picking the first one
            // returns an empty dict_code.
            if (TextUtils.equals(mEnterType, ENTER_TYPE_PRICE_COLOR)) {
                final List<CarColorUserStatus> list = new ArrayList<CarColorUserStatus>();
                CarColorUserStatus car = new CarColorUserStatus();
                car.setCode("");
                car.setName("不限颜色");
                list.add(car);
                list.addAll(res.body().getData());
                mSelectAdapter.addAll(list);
            } else {
                mSelectAdapter.addAll(res.body().getData());
            }
            // Preselection happens after addAll so the incoming code can be matched against loaded
            // items.
            mSelectAdapter.setSelectedCode(mSelectCode);
        }
    }

    /**
     * EventBus
     */
    public void onEvent(ShowColorInputEvent event) {
        // EventBus delivers this by the onEvent method name, and only between the register call in
        // onStart and the unregister call in onStop.
        showColorInput();
    }

    /**
     * EventBus 注册
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        // Registering here and unregistering in onStop means events posted while the screen is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * EventBus取消注册
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context
                    .INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 处理提交请求
     */
    @Override
    public void submit() {
        super.submit();
        // Same routing as toSubmit, but this path also runs super.submit() first.
        if (TextUtils.equals(mEnterType, ENTER_TYPE_RN_COLOR)
                || TextUtils.equals(mEnterType, ENTER_TYPE_RN_INTERIOR_COLOR)) {
            submitRNData();
        } else {
            submitData();
        }

    }

    /**
     * 处理数据提交到上个界面
     */
    public void submitData() {
        // Only the extras matter here; they reach the opener through setResult below.
        Intent intent = new Intent(this, ColorStatusActivity.class);
        intent.putExtra("dict_code", mSelectAdapter.getSelectedCode());
        // Removes the word for color from the name, e.g. the price-color first entry "不限颜色" comes
        // back as "不限".
        intent.putExtra("dict_name", mSelectAdapter.getSelectedName().replace("颜色", ""));
        // Status mode always returns the trimmed note; body and interior color return it only for
        // their custom code and an empty string otherwise; price color sends no user_input_text
        // extra at all.
        if (TextUtils.equals(mEnterType, ENTER_TYPE_USER_DEFINE_STATUS)) {
            intent.putExtra("user_input_text", mEtNote.getText().toString().trim());
        } else if (TextUtils.equals(mEnterType, ENTER_TYPE_COLOR)) {
            if (TextUtils.equals(mSelectAdapter.getSelectedCode(), "16")) {
                //用户自定义颜色
                intent.putExtra("user_input_text", mEtNote.getText().toString().trim());
            } else {
                intent.putExtra("user_input_text", "");
            }
        } else if (TextUtils.equals(mEnterType, ENTER_TYPE_INTERIOR_COLOR)) {
            if (TextUtils.equals(mSelectAdapter.getSelectedCode(),"6")) { //6是自定义颜色
                intent.putExtra("user_input_text", mEtNote.getText().toString().trim());
            } else {
                intent.putExtra("user_input_text", "");
            }
        }
        setResult(RESULT_OK, intent);
        // Keyboard is hidden while the focused view still has a window token, before finish tears
        // the screen down.
        hideSoftKeyboard();
        finish();
    }

    /**
     * 通过路由回调把选择结果返回给RN调用方
     */
    private void submitRNData(){
        // Falls back to 0 when the caller passed no request code.
        mRNRequestCode = getIntent().getIntExtra(KEY_REQUEST_CODE, 0);
        HashMap<String, String> data = new HashMap<>();
        String result = "";
        data.put("code", mSelectAdapter.getSelectedCode());
        data.put("name",mSelectAdapter.getSelectedName().replace("颜色",""));
        if(TextUtils.equals(mEnterType, ENTER_TYPE_RN_COLOR)){
            if (TextUtils.equals(mSelectAdapter.getSelectedCode(), "16")) { //16是自定义车身颜色
                result = mEtNote.getText().toString().trim();
            }
        }else if(TextUtils.equals(mEnterType, ENTER_TYPE_RN_INTERIOR_COLOR)){
            if (TextUtils.equals(mSelectAdapter.getSelectedCode(), "6")) { //6是自定义内饰颜色
                result = mEtNote.getText().toString().trim();
            }
        }
        // customName is an empty string unless the selected code is the custom one for the current
        // RN type.
        data.put("customName", result);
        // Results go to Router.invokeCallback with the caller's request code instead of setResult;
        // the activity then closes.
        Router.invokeCallback(mRNRequestCode, data);
        finish();
    }
    /**
     * EventBus
     */
    public void onEvent(ColorStatusSubmitEvent event) {
        // Unlike submit(), this path does not call super.submit() before returning the result.
        toSubmit();
    }

    /**
     * 判断是否是RN调用的颜色选择器
     */
    private void toSubmit() {
        if (TextUtils.equals(mEnterType, ENTER_TYPE_RN_COLOR)
                || TextUtils.equals(mEnterType, ENTER_TYPE_RN_INTERIOR_COLOR)) {
            submitRNData();
        } else {
            submitData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each lifecycle and key override only brackets the normal super call with tracing hooks.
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
}
