package com.bigkoo.pickerview.view;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** Android-PickerView stand-in: one to three linked wheels (the second and third follow the first). */
public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private NumberPicker wheel1, wheel2, wheel3;
    private int select1, select2, select3;

    public OptionsPickerView(Context context, int layoutRes, CustomListener customListener,
                             OnOptionsSelectListener listener, int select1, int select2, int select3) {
        super(context, layoutRes, customListener);
        this.listener = listener;
        this.select1 = select1;
        this.select2 = select2;
        this.select3 = select3;
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        wheels.removeAllViews();
        wheel1 = addWheel();
        wheel2 = items2 != null ? addWheel() : null;
        wheel3 = items2 != null && items3 != null ? addWheel() : null;
        setValues(wheel1, texts(items1), select1);
        // Moving the first wheel puts the second and third wheels back on row 0, whereas the
        // library by default keeps their current rows, clamped to the new list's length.
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> refreshSecond(0, 0));
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> refreshThird(0));
        }
        refreshSecond(select2, select3);
    }

    private void refreshSecond(int want2, int want3) {
        if (wheel2 == null) {
            return;
        }
        int i1 = wheel1.getValue();
        setValues(wheel2, texts(i1 < items2.size() ? items2.get(i1) : null), want2);
        refreshThird(want3);
    }

    private void refreshThird(int want3) {
        if (wheel3 == null) {
            return;
        }
        int i1 = wheel1.getValue();
        int i2 = wheel2.getValue();
        List<List<T>> level = i1 < items3.size() ? items3.get(i1) : null;
        setValues(wheel3, texts(level != null && i2 < level.size() ? level.get(i2) : null), want3);
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] out = new String[items.size()];
        for (int i = 0; i < out.length; i++) {
            Object item = items.get(i);
            out[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return out;
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
        if (wheel1 != null) {
            wheel1.setValue(Math.min(option1, wheel1.getMaxValue()));
            refreshSecond(option2, option3);
        }
    }

    @Override
    public void returnData() {
        if (listener != null && wheel1 != null) {
            listener.onOptionsSelect(wheel1.getValue(), wheel2 != null ? wheel2.getValue() : 0,
                    wheel3 != null ? wheel3.getValue() : 0, customView);
        }
    }
}
