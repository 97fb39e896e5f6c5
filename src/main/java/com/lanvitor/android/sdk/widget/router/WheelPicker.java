/*
 * Parses a JSON array of code/name items into picker models and shows an SCOptionPicker whose
 * cancel and confirm buttons can be restyled. The chosen code and name go back to the caller under
 * requestCode through Router.invokeCallback. Data that yields no items sends an "error" callback
 * instead, and no picker is shown. The initial selection is the given value or, without one, the
 * first item.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.SCOptionPicker;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.IPickerModel;
import com.lanvitor.android.sdk.widget.dialog.widget.picker.model.PickerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WheelPicker {
    public static void showWheelPicker(Context context, final int requestCode, String data, String selectedValue,
                                       String rightText, String rightColor, String rightSize, String leftText, String leftColor, String leftSize) {
        List<IPickerModel> dataList = new ArrayList<>();
        // Any exception while parsing, such as invalid JSON or a missing key, stops the loop, but
        // items read before it are kept. For example, if the third item lacks "name", the first
        // two still fill the picker.
        JSONArray dataArray = null;
        try {
            dataArray = new JSONArray(data);
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject item = dataArray.getJSONObject(i);
                IPickerModel model = new PickerModel();
                // String.valueOf accepts any JSON value, so a numeric code 5 becomes "5".
                model.setCode(String.valueOf(item.get("code")));
                model.setName(String.valueOf(item.get("name")));
                dataList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached both for an empty array and for a parse failure on the very first item.
        if (dataList.isEmpty()) {
            Map<String, Object> result = new HashMap<>();
            result.put("error", "数据源错误");
            Router.invokeCallback(requestCode, result);
            return;
        }
        SCOptionPicker scOptionPicker = new SCOptionPicker(context) {
            @Override
            public View onCreateView() {

                // Overriding onCreateView restyles the buttons after the parent builds the view.
                // Each attribute is applied only when its string is non-empty, and otherwise the
                // parent's default stays.
                View view = super.onCreateView();
                TextView tv_left = (TextView) view.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_option_picker_tv_cancel);
                TextView tv_right = (TextView) view.findViewById(com.lanvitor.android.sdk.widget.R.id.fcprompt_option_picker_tv_confirm);
                if (tv_left != null) {
                    if (!TextUtils.isEmpty(leftText)) {
                        tv_left.setText(leftText);
                    }
                    if (!TextUtils.isEmpty(leftColor)) {
                        // Colours must be in a form Color.parseColor accepts, such as "#FF0000",
                        // otherwise it throws IllegalArgumentException.
                        tv_left.setTextColor(Color.parseColor(leftColor));
                    }
                    if (!TextUtils.isEmpty(leftSize)) {
                        // The size must be an integer string such as "16". It is applied in scaled
                        // pixels, the TextView default unit.
                        tv_left.setTextSize(Integer.valueOf(leftSize));
                    }
                }
                if (tv_right != null) {
                    if (!TextUtils.isEmpty(rightText)) {
                        tv_right.setText(rightText);
                    }
                    if (!TextUtils.isEmpty(rightColor)) {
                        tv_right.setTextColor(Color.parseColor(rightColor));
                    }
                    if (!TextUtils.isEmpty(rightSize)) {
                        tv_right.setTextSize(Integer.valueOf(rightSize));
                    }
                }
                return view;
            }
        };
        scOptionPicker.withData(dataList);
        if (selectedValue != null) {
            // The preselection carries only the code, with the name left null.
            scOptionPicker.withPickedOption(new PickerModel(selectedValue, null));
        } else {
            // With no selected value, the first parsed item is preselected, and dataList is known
            // to be non-empty here.
            scOptionPicker.withPickedOption(dataList.get(0));
        }
        scOptionPicker.withOptionPickedListener(new SCOptionPicker.OnOptionPickedListener() {
            @Override
            public void onOptionPicked(String optionCode, String optionName) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", optionCode);
                map.put("name", optionName);
                Router.invokeCallback(requestCode, map);
            }

        }).show();
    }
}
