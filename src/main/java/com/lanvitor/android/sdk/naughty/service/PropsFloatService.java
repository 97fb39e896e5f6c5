/*
 * Supplies the floating text as one line per props-history entry, in the list's order: its time as
 * 24-hour HH:mm:ss, then the operation type, the module name and the props as JSON. Only the time
 * of day is shown, so entries from different days cannot be told apart.
 */
package com.lanvitor.android.sdk.naughty.service;

import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.welvilio.sdk.agent.engine.external.FastJsonInstrumentation;

/**
 * Floats the props history over the app, newest first.
 */
public class PropsFloatService extends FloatTextService {
    @Override
    protected String text() {
        StringBuilder text = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        for (PropsHistory history : PropsHistoryUtil.getPropsHistoryList()) {
            text.append(format.format(new Date(history.getTimestamp()))).append(' ')
                    .append(history.getOperateType()).append(' ').append(history.getName()).append(' ')
                    .append(FastJsonInstrumentation.toJSONString(history.getProps())).append('\n');
        }
        return text.toString();
    }
}
