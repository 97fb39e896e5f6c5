/*
 * Shows a centered image-and-text placeholder over a screen's content for loading, load-error,
 * empty-data and no-permission states, and hides itself when told to. Each state is selected by
 * passing a code to setErrorType, which sets the image, the text and whether a tap is accepted.
 * The show* helpers are thin wrappers around it, and some first store a caller message in
 * mEmptyStr that overrides the default empty-state text. A tap in an accepting state switches the
 * view to loading and then forwards the tap to the listener registered with
 * setOnLayoutClickListener.
 */
package com.lanvitor.fengche.lib.base.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DeviceUtils;

@Instrumented
@NBSInstrumented
public class EmptyLayout extends RelativeLayout implements View.OnClickListener {
  /**
   * State codes for setErrorType. Any other code, such as 0, only records the type and makes the
   * layout visible, leaving the image and text as they were.
   */
  private static final int HIDE_LAYOUT = 1;
  private static final int NETWORK_ERROR = 2;
  private static final int NETWORK_LOADING = 3;
  private static final int NODATA_INPUT_ENABLE_CLICK = 4;
  private static final int NODATA_CAR_ENABLE_CLICK = 5;
  private static final int NO_REPORT_PERMISSION = 6;
  private static final int NODATA_STOCK_WARNING_ENABLE_CLICK = 7;
  private static final int NODATA_NOTICE_ENABLE_CLICK = 8;
  private static final int NODATA_CHANGE_ENABLE_CLICK = 9;
  private static final int NODATA_FLIP_CAR_ENABLE_CLICK = 16;
  /**
   * Starts at 0, which matches no state, so getCurErrorType returns 0 until setErrorType runs;
   * showCustomEmpty does not change it.
   */
  private int mErrorType = 0;
  public ImageView img;
  public TextView tv;
  private OnClickListener listener;
  /**
   * Gates onClick: set true by the error and empty states, false by loading and no-permission.
   */
  public boolean clickEnable = false;
  /**
   * Shared by every empty state and never cleared here, so after showEmpty("A") a later
   * showNoNotice() still shows "A"; a null or empty value falls back to each state's default
   * string.
   */
  public String mEmptyStr;

  public EmptyLayout(Context context) {
    super(context);
    init();
  }

  public EmptyLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    // The layout is inflated without attaching, so its views are found before addView puts it
    // inside this layout, which is the click target.
    View view = XMLParseInstrumentation.inflate(LayoutInflater.from(getContext()), R.layout.baselib_widget_error_layout, this, false);
    img = (ImageView) view.findViewById(R.id.img_error_layout);
    tv = (TextView) view.findViewById(R.id.tv_error_layout);
    setOnClickListener(this);
    setGravity(Gravity.CENTER);
    setBackgroundResource(R.color.base_fc_c11);
    addView(view);
  }
  /**
   * Returns the last code passed to setErrorType, not the state set by showCustomEmpty.
   */
  public int getCurErrorType(){
    return mErrorType;
  }
  public void hide() {
    setErrorType(HIDE_LAYOUT);
  }

  /**
   * When taps are accepted, the view switches to loading first, which turns clickEnable off, so
   * further taps are ignored until the caller sets another state; only then is the registered
   * listener called with the tapped view.
   */
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    MethodInfo.onClickEventEnter(v, EmptyLayout.class);
    NBSActionInstrumentation.onClickEventEnter(v, this);
    if (clickEnable) {
      setErrorType(NETWORK_LOADING);
      if (listener != null) {
        listener.onClick(v);
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
    NBSActionInstrumentation.onClickEventExit();
    MethodInfo.onClickEventEnd();
  }

  public void setErrorType(int errorType) {
    mErrorType = errorType;
    // Made visible before the switch so every state shows; HIDE_LAYOUT then overrides this with
    // GONE.
    setVisibility(View.VISIBLE);
    switch (errorType) {
      case NETWORK_ERROR:
        // The text and image depend on current connectivity: a connected device gets the
        // load-error message, and a disconnected one gets the network-error message.
        if (DeviceUtils.hasInternet(getContext())) {
          tv.setText(R.string.baselib_error_view_load_error_click_to_refresh);
          img.setBackgroundResource(R.drawable.baselib_pagefailed_bg);
        } else {
          tv.setText(R.string.baselib_error_view_network_error_click_to_refresh);
          img.setBackgroundResource(R.drawable.baselib_page_icon_network);
        }
        img.setVisibility(View.VISIBLE);
        clickEnable = true;
        setClickable(true);
        break;
      case NETWORK_LOADING:
        // Loading shows text only and refuses taps, so a reload cannot be triggered twice.
        img.setVisibility(View.GONE);
        tv.setText(R.string.baselib_error_view_loading);
        clickEnable = false;
        setClickable(false);
        break;
      case HIDE_LAYOUT:
        setVisibility(View.GONE);
        break;
      case NODATA_CAR_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_car);
        img.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_data_car);
        }else{
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(true);
        break;
      case NODATA_STOCK_WARNING_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_stock_warning);
        img.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(mEmptyStr)) {
          // This state reuses the car state's default text and differs only in its image.
          tv.setText(R.string.baselib_error_view_no_data_car);
        }else{
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(true);
        break;
      case NODATA_INPUT_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_input);
        img.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_data_input);
        }else{
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(true);
        break;
      case NODATA_NOTICE_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_page_empty_message);
        img.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_data_notice);
        }else{
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(true);
        break;
      case NODATA_CHANGE_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_message_mass_no_change);
        img.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_change_message_mass);
        }else{
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(true);
        break;
      case NODATA_FLIP_CAR_ENABLE_CLICK:
        img.setBackgroundResource(R.drawable.baselib_flip_car_empty);
        img.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(mEmptyStr)) {
          tv.setText(R.string.baselib_error_view_no_flip_car);
        }else{
          tv.setText(mEmptyStr);
        }
        clickEnable = true;
        setClickable(true);
        break;
      case NO_REPORT_PERMISSION:
        img.setBackgroundResource(R.drawable.baselib_pagefailed_bg);
        img.setVisibility(View.VISIBLE);
        // The fixed span range needs this string to be at least 15 characters long, because
        // setSpan throws when the range runs past the end of the text.
        String content = getContext().getString(R.string.baselib_error_view_no_report);
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        // highlight characters 10..15 of the message in black
        style.setSpan(new ForegroundColorSpan(0xff000000), 10, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv.setText(style);
        clickEnable = false;
        setClickable(false);
      default:
        break;
    }
  }

  /**
   * The listener is only called while clickEnable is true, after the view has already switched to
   * loading.
   */
  public void setOnLayoutClickListener(OnClickListener listener) {
    this.listener = listener;
  }

  public void showCarEmpty() {
    setErrorType(NODATA_CAR_ENABLE_CLICK);
  }

  /**
   * Skips setErrorType, so mErrorType keeps its previous value. The image comes straight from
   * resid, and a null or empty description falls back to the click-to-refresh text.
   */
  public void showCustomEmpty(CharSequence des, int resid) {
    setVisibility(View.VISIBLE);
    img.setBackgroundResource(resid);
    img.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(des)) {
      tv.setText(des);
    } else {
      tv.setText(R.string.baselib_error_view_click_to_refresh);
    }
    clickEnable = true;
    setClickable(true);
  }
  /**
   * Same behaviour as the CharSequence overload; this one is chosen for String arguments.
   */
  public void showCustomEmpty(String des, int resid) {
    setVisibility(View.VISIBLE);
    img.setBackgroundResource(resid);
    img.setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(des)) {
      tv.setText(des);
    } else {
      tv.setText(R.string.baselib_error_view_click_to_refresh);
    }
    clickEnable = true;
    setClickable(true);
  }
  public void showEmpty() {
    setErrorType(NODATA_INPUT_ENABLE_CLICK);
  }

  public void showError() {
    setErrorType(NETWORK_ERROR);
  }

  public void showLoading() {
    setErrorType(NETWORK_LOADING);
  }

  /**
   * Stores msg before switching state, so passing null or "" restores the default flip-car text.
   */
  public void showNoFlipCar(String msg){
    mEmptyStr = msg;
    setErrorType(NODATA_FLIP_CAR_ENABLE_CLICK);
  }
  public void showNoMassChange() {
    setErrorType(NODATA_CHANGE_ENABLE_CLICK);
  }

  public void showNoNotice() {
    setErrorType(NODATA_NOTICE_ENABLE_CLICK);
  }

  public void showNoPermission() {
    setErrorType(NO_REPORT_PERMISSION);
  }

  public void showStockWarningEmpty() {
    setErrorType(NODATA_STOCK_WARNING_ENABLE_CLICK);
  }

  /**
   * The message stays in mEmptyStr and is also used by later argument-free calls such as
   * showCarEmpty() or showEmpty().
   */
  public void showCarEmpty(String msg) {
    mEmptyStr = msg;
    setErrorType(NODATA_CAR_ENABLE_CLICK);
  }

  public void showEmpty(String msg) {
    mEmptyStr = msg;
    setErrorType(NODATA_INPUT_ENABLE_CLICK);
  }

  public void showNoMassChange(String msg) {
    mEmptyStr = msg;
    setErrorType(NODATA_CHANGE_ENABLE_CLICK);
  }

  public void showNoNotice(String msg) {
    mEmptyStr = msg;
    setErrorType(NODATA_NOTICE_ENABLE_CLICK);
  }

  public void showStockWarningEmpty(String msg) {
    mEmptyStr = msg;
    setErrorType(NODATA_STOCK_WARNING_ENABLE_CLICK);
  }
}
