/*
 * Turns the field list of a config bean into child rows of a LinearLayout and keeps bean and views
 * in step. updataViews sets the bean and the code-to-index map, then composeViews removes and
 * re-adds rows. Each row carries its list index as its tag, so a partial rebuild drops only the
 * rows from that index on. Choices, picker results (getDrivingLicenseInfo) and bus events
 * (onRxBus) first change the bean's field values, then call composeViews(0), so rows are redrawn
 * from the bean rather than edited in place; typed text is the one change written to the bean
 * without a rebuild. The owning screen has to forward the result of request 10062 and the bus
 * events.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.checks.bean.RxBusLicenceEvent;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the entry form of the social detection screens from the server's field configuration
 * (SocialDetectionConfigBean): one row a visible field ("0" = shown), in the list's order. A group
 * title is a heading; a field with a dictionary is a row of choices; a "scan" field opens the
 * picture picker (request 10062, answered through getDrivingLicenseInfo); any other field is a
 * text input. What the user enters or picks is written back into the field's bean. Fields are
 * read-only when the composer is not editable or the field is locked (beedit 1).
 */
public class ViewComposer {

    /**
     * Request code of the picker that the scan row starts; the activity's onActivityResult has to
     * pass the data for it to getDrivingLicenseInfo.
     */
    public static final int REQUEST_PICK_LICENSE = 10062;
    /** Camera events that carry a picture path for the licence field. */
    private static final int EVENT_LICENCE_PICTURE = 31010;
    /**
     * Event id whose model name fills the licenseModel field's value and description.
     */
    private static final int EVENT_MODEL_CHOSEN = 31011;

    /**
     * The bean the form reads and writes; every read goes through fields(), so a null bean or list
     * gives an empty form.
     */
    public SocialDetectionConfigBean mconfigBean;
    private final Activity activity;
    private final LinearLayout container;
    private final boolean editable;
    /**
     * Field code to list index, used as a shortcut by field(); it is only a hint, since field()
     * checks the code at that index before trusting it.
     */
    private Map<String, Integer> fieldCodeMap = new HashMap<>();
    /**
     * Field code to the row last built for it, used by scrollUi to map a row back to its code; a
     * rebuild replaces entries but does not remove them.
     */
    private final Map<String, View> rows = new HashMap<>();

    public ViewComposer(Activity activity, LinearLayout container, boolean editable) {
        this.activity = activity;
        this.container = container;
        this.editable = editable;
    }

    /**
     * A null map keeps the previous one; the whole form is rebuilt either way.
     */
    public void updataViews(SocialDetectionConfigBean configBean, Map<String, Integer> fieldCodeMap) {
        this.mconfigBean = configBean;
        if (fieldCodeMap != null) {
            this.fieldCodeMap = fieldCodeMap;
        }
        composeViews(0);
    }

    /** Rebuilds the rows of the fields from index start on (0 = the whole form). */
    public void composeViews(int start) {
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fields = fields();
        int from = Math.max(0, start);
        // Walks backwards so that removeViewAt does not shift children still to be visited. A
        // child without an Integer tag is removed too, while rows tagged below from stay: with
        // start 3, rows tagged 0 to 2 stay and 3 onwards go.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            Object tag = container.getChildAt(i).getTag();
            if (!(tag instanceof Integer) || (Integer) tag >= from) {
                container.removeViewAt(i);
            }
        }
        // Appending keeps list order because every kept row has a lower index than any new one. A
        // hidden field leaves a gap, so tags equal list positions, not child positions; a field
        // with null visibility counts as shown.
        for (int i = from; i < fields.size(); i++) {
            SocialDetectionConfigBean.DataBean.FieldConfigListBean field = fields.get(i);
            if (field.getIsVisible() != null && !"0".equals(field.getIsVisible())) {
                continue;
            }
            View row = buildRow(field);
            // The tag is what a later partial rebuild compares against start.
            row.setTag(i);
            rows.put(field.getFieldCode(), row);
            container.addView(row);
        }
    }

    /** The top of the first row whose field code is in codes, in the container; 0 without one. */
    public Integer scrollUi(List<String> codes) {
        if (codes == null) {
            return 0;
        }
        // Rows are checked in container order, so the first matching row on screen wins, not the
        // first code in the list. The result adds the container's own top to give a position in
        // its parent: container top 200 and row top 340 give 540.
        for (int i = 0; i < container.getChildCount(); i++) {
            View row = container.getChildAt(i);
            for (Map.Entry<String, View> entry : rows.entrySet()) {
                if (entry.getValue() == row && codes.contains(entry.getKey())) {
                    return container.getTop() + row.getTop();
                }
            }
        }
        return 0;
    }

    /** The picture picked for the "scan" field (request 10062). */
    public void getDrivingLicenseInfo(Intent data) {
        // A cancelled pick or one without a URI changes nothing; otherwise the URI string becomes
        // the value.
        if (data == null || data.getData() == null) {
            return;
        }
        setScanValue(data.getData().toString());
    }

    /** A licence picture taken with the camera, or a model chosen for the licence model field. */
    public void onRxBus(RxBusLicenceEvent event) {
        // The ids are compared as ints, so this null check keeps unboxing from throwing.
        if (event == null || event.getId() == null) {
            return;
        }
        // A picture event with an empty path is ignored, as is a model event without a model bean;
        // a form without a licenseModel field is left untouched.
        if (event.getId() == EVENT_LICENCE_PICTURE && !TextUtils.isEmpty(event.getLicenceFile())) {
            setScanValue(event.getLicenceFile());
        } else if (event.getId() == EVENT_MODEL_CHOSEN && event.getModelBean() != null) {
            SocialDetectionConfigBean.DataBean.FieldConfigListBean field = field("licenseModel");
            if (field != null) {
                field.setFieldValue(event.getModelBean().getModelName());
                field.setFieldValueDesc(event.getModelBean().getModelName());
                composeViews(0);
            }
        }
    }

    private void setScanValue(String value) {
        // Every field with the scan control gets the same value, not only the first; the rebuild
        // then shows the value in place of the placeholder text.
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean field : fields()) {
            if ("scan".equals(field.getUiControl())) {
                field.setFieldValue(value);
            }
        }
        composeViews(0);
    }

    /**
     * Tries the index from fieldCodeMap first and accepts it only if the field there has that
     * code, which guards against a map built for another list; otherwise scans the list and
     * returns null when no field has the code.
     */
    private SocialDetectionConfigBean.DataBean.FieldConfigListBean field(String code) {
        Integer index = fieldCodeMap.get(code);
        List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fields = fields();
        if (index != null && index < fields.size() && code.equals(fields.get(index).getFieldCode())) {
            return fields.get(index);
        }
        for (SocialDetectionConfigBean.DataBean.FieldConfigListBean field : fields) {
            if (code.equals(field.getFieldCode())) {
                return field;
            }
        }
        return null;
    }

    /**
     * Never null: a missing bean, data or list gives a fresh empty list, so callers loop without
     * checks, but writing to that list changes nothing.
     */
    private List<SocialDetectionConfigBean.DataBean.FieldConfigListBean> fields() {
        if (mconfigBean == null || mconfigBean.getData() == null || mconfigBean.getData().getFieldConfigList() == null) {
            return new ArrayList<>();
        }
        return mconfigBean.getData().getFieldConfigList();
    }

    /**
     * The control is chosen in this order: scan first, then a non-empty dictionary, else a text
     * input. A groupTitle field returns after its bold label, so it gets neither a control nor an
     * error line.
     */
    private View buildRow(final SocialDetectionConfigBean.DataBean.FieldConfigListBean field) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(16), dp(8), dp(16), dp(8));
        String name = field.getFieldName() == null ? "" : field.getFieldName();
        TextView label = new TextView(activity);
        label.setTextColor(Color.parseColor("#333333"));
        row.addView(label);
        if ("groupTitle".equals(field.getFieldCode())) {
            label.setText(name);
            label.setTypeface(Typeface.DEFAULT_BOLD);
            return row;
        }
        // A required field (must 1) gets a leading star in red: name Mileage shows *Mileage with
        // only the star coloured.
        label.setText(field.getMust() == 1 ? SpannableUtil.posHigh("*" + name) : name);
        // Editing needs both the composer flag and a beedit other than 1; disabled controls still
        // show their values.
        final boolean canEdit = editable && field.beedit != 1;
        if ("scan".equals(field.getUiControl())) {
            TextView scan = new TextView(activity);
            scan.setText(TextUtils.isEmpty(field.getFieldValue()) ? "选择图片" : field.getFieldValue());
            scan.setTextColor(Color.parseColor("#1E90FF"));
            scan.setEnabled(canEdit);
            // The pick result arrives in the activity, not here; only the request code ties it
            // back to this form.
            scan.setOnClickListener(v -> activity.startActivityForResult(
                    new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK_LICENSE));
            row.addView(scan);
        } else if (field.getDictList() != null && !field.getDictList().isEmpty()) {
            LinearLayout choices = new LinearLayout(activity);
            choices.setOrientation(LinearLayout.HORIZONTAL);
            for (final SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean dict : field.getDictList()) {
                TextView choice = new TextView(activity);
                choice.setText(dict.getFieldDictName());
                choice.setPadding(dp(12), dp(6), dp(12), dp(6));
                // The highlight comes from comparing the dict code with fieldValue, not from the
                // dict's selected flag.
                boolean selected = dict.getFieldDictCode() != null && dict.getFieldDictCode().equals(field.getFieldValue());
                choice.setTextColor(selected ? Color.WHITE : Color.parseColor("#333333"));
                choice.setBackgroundColor(selected ? Color.parseColor("#1E90FF") : Color.parseColor("#EEEEEE"));
                choice.setEnabled(canEdit);
                // A tap marks only this dict as selected, stores its code as value and its name as
                // description, hides the error line and rebuilds, which moves the highlight.
                choice.setOnClickListener(v -> {
                    for (SocialDetectionConfigBean.DataBean.FieldConfigListBean.DictListBean other : field.getDictList()) {
                        other.selected = other == dict ? 1 : 0;
                    }
                    field.setFieldValue(dict.getFieldDictCode());
                    field.setFieldValueDesc(dict.getFieldDictName());
                    field.setErrorIsVisible("0");
                    composeViews(0);
                });
                choices.addView(choice, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.addView(choices);
        } else {
            EditText input = new EditText(activity);
            // The text is set before the watcher is attached, so filling the input does not write
            // back into the bean.
            input.setText(field.getFieldValue());
            input.setEnabled(canEdit);
            // Only the display is capitalised; the value written back is the raw typed text, so it
            // may still hold lower case.
            if ("vin".equals(field.getFieldCode()) || "license".equals(field.getFieldCode())) {
                input.setTransformationMethod(new TransInformation());
            }
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is copied straight into the bean with no rebuild, so the input is
                    // not replaced while the user types.
                    field.setFieldValue(s.toString());
                }
            });
            row.addView(input);
        }
        // Shown only when errorIsVisible is exactly "1"; picking a choice resets it to "0", typing
        // does not.
        if ("1".equals(field.getErrorIsVisible())) {
            TextView error = new TextView(activity);
            error.setText("请填写正确的" + name);
            error.setTextColor(Color.RED);
            row.addView(error);
        }
        return row;
    }

    /**
     * Converts dp to pixels by the density, truncating: at density 2.75, 16 dp gives 44 px and 6
     * dp gives 16 (16.5 cut).
     */
    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }
}
