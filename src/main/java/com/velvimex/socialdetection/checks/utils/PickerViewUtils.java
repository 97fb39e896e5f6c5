/*
 * Shows bottom pickers built with the Bigkoo pickerview library on a custom layout and hands the
 * chosen value to an InterfaceContentGoBack callback. goToSinglePickerView offers one wheel of
 * strings, and goToTimePickerView offers a date or time wheel whose fields and output format are
 * chosen by a dataType code. Both pickers share mDate. Their select listener writes mDate when the
 * confirm button calls returnData(), and confirm then passes mDate to the callback. Cancel only
 * dismisses, so the callback runs only on confirm.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 选择器
 */
@SuppressWarnings("unchecked")
public class PickerViewUtils {

    /**
     * Stored once and used as the builder context for every picker this object creates.
     */
    private Context context;
    /**
     * Holds the last selected value for whichever picker is current. The select listeners write it
     * and the confirm buttons read it. Cancel does not clear it.
     */
    private String mDate;
    /**
     * Replaced on every goToSinglePickerView call. The button handlers read this field, so they
     * act on the picker built by that same call.
     */
    private OptionsPickerView pvOptions;
    /**
     * Replaced on every goToTimePickerView call, in the same way as pvOptions.
     */
    private TimePickerView timePickerView;

    public PickerViewUtils(Context context) {
        this.context = context;
    }

    //按 dataType 选择日期格式
    private String getTime(Date date, String dataType) {//可根据需要自行截取数据显示
        // Maps the dataType code to a SimpleDateFormat pattern. For example, "8" gives "HH:mm:ss",
        // so a time of 09:05:30 becomes "09:05:30". Codes other than "4" to "8" leave the pattern
        // empty.
        String en = "";
        if ("4".equals(dataType)) {
            en = "yyyy-MM-dd HH:mm:ss";
        } else if ("5".equals(dataType)) {
            en = "yyyy-MM-dd";
        } else if ("6".equals(dataType)) {
            en = "yyyy-MM";
        } else if ("7".equals(dataType)) {
            en = "yyyy";
        } else if ("8".equals(dataType)) {
            en = "HH:mm:ss";
        }
        // A new formatter is made on each call, with the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(en);
        return simpleDateFormat.format(date);
    }


    //显示类型
    private boolean[] showDataType(String dataType) {
        // The flags are in setType order: year, month, day, hour, minute, second. Each code shows
        // the same fields that getTime prints, so "6" shows year and month and formats "yyyy-MM".
        // An unknown code shows no fields.
        boolean[] type = new boolean[]{false, false, false, false, false, false};
        if ("4".equals(dataType)) {
            type = new boolean[]{true, true, true, true, true, true};
        } else if ("5".equals(dataType)) {
            type = new boolean[]{true, true, true, false, false, false,};
        } else if ("6".equals(dataType)) {
            type = new boolean[]{true, true, false, false, false, false,};
        } else if ("7".equals(dataType)) {
            type = new boolean[]{true, false, false, false, false, false,};
        } else if ("8".equals(dataType)) {
            type = new boolean[]{false, false, false, true, true, true};
        }
        return type;
    }


    public void goToSinglePickerView(final String title, final List<String> data, final InterfaceContentGoBack interfaceContentGoBack) {
        // An open picker is dismissed before the field is overwritten, so it is not left on screen
        // with no reference to it.
        if (pvOptions != null && pvOptions.isShowing()) {
            pvOptions.dismiss();
        }

        pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index on the only wheel, which setPicker(data) fills, so it
                // indexes straight into data.
                mDate = data.get(options1);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_single_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.picker_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);

                        TextView pickerTitle = (TextView) v.findViewById(R.id.picker_title);
                        pickerTitle.setText(title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // Tracking hooks wrap the handler: the enter calls run before the
                                // picker logic and the matching exit and end calls run after it.
                                MethodInfo.onClickEventEnter(v, PickerViewUtils.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // returnData() makes the picker report its current selection
                                // through the select listener, which writes mDate. It must run
                                // before contentBack, or the callback would get the previous
                                // value.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                                interfaceContentGoBack.contentBack(mDate);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, PickerViewUtils.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Cancel closes the picker without calling the callback. Because
                                // outside taps cannot cancel, these two buttons are the only ways
                                // to close it.
                                pvOptions.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });

                    }
                })
                .setContentTextSize(DeviceUtils.pxTosp(context, 48.0F)) //设置滚轮文字大小
                .setDividerColor(Color.parseColor("#8D8E99"))
                .setOutSideCancelable(false)
                .build();

        // With a single list, only the first wheel is filled. The picker is shown only after it
        // has data.
        pvOptions.setPicker(data);//一级选择器
        pvOptions.show();
    }

    public void goToTimePickerView(final String title, final String dataType, final InterfaceContentGoBack interfaceContentGoBack) {
        if (timePickerView != null && timePickerView.isShowing()) {
            timePickerView.dismiss();
        }
        //时间选择器
        timePickerView = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen Date is turned into text here, with the same dataType that picked the
                // visible fields.
                mDate = getTime(date, dataType);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_out_factory_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.picker_finish);
                        TextView tvCancel = (TextView) v.findViewById(R.id.picker_cancel);

                        TextView pickerTitle = (TextView) v.findViewById(R.id.picker_title);
                        pickerTitle.setText(title);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, PickerViewUtils.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // The same order as the option picker: returnData() refreshes
                                // mDate before it is passed on.
                                timePickerView.returnData();
                                timePickerView.dismiss();
                                interfaceContentGoBack.contentBack(mDate);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, PickerViewUtils.class);
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                timePickerView.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                NBSActionInstrumentation.onClickEventExit();
                                MethodInfo.onClickEventEnd();
                            }
                        });
                    }
                })
                .setType(showDataType(dataType))
                .setContentTextSize(DeviceUtils.pxTosp(context, 48.0F)) //设置滚轮文字大小
                .setDividerColor(Color.parseColor("#8D8E99"))
                .isCyclic(true)//是否循环滚动
                .setOutSideCancelable(false)
                .build();
        // Unlike the option picker, there is no setPicker step, because the time wheels fill
        // themselves from setType.
        timePickerView.show();
    }

    /**
     * Receives the option text or the formatted date, only when the user confirms.
     */
    public interface InterfaceContentGoBack {
        void contentBack(String content);
    }
}
