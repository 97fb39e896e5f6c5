package com.contrarywind.interfaces;

/** Android-PickerView stand-in (stubs/com/bigkoo): an item that gives the text its wheel shows. */
public interface IPickerViewData {
    String getPickerViewText();
}
