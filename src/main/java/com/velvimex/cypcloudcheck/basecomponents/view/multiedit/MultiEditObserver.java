/*
 * Callbacks PhotoEditFragment uses to tell MultiEditActivity to page forward or back, record an
 * item's selection, or close.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;

public interface MultiEditObserver {
    void OnsendNextStep(int nextPosition, int position, ImageItem imageItem);
    void OnsendLastStep(int nextPosition, int position, ImageItem imageItem);
    void Onselect(boolean isSelect, int position, ImageItem imageItem);
    void onBack();

}
