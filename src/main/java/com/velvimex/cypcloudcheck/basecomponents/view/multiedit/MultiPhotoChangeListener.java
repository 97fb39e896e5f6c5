/*
 * Actions on one edit page; PhotoEditFragment implements them and passes each on to the matching
 * MultiEditObserver callback.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;

public interface MultiPhotoChangeListener {

    public abstract void sendNextStep(int nextPosition,int postion,ImageItem imageItem);
    public abstract void sendLastStep(int nextPosition,int postion,ImageItem imageItem);
    public abstract void select(boolean isSelect,ImageItem imageItem);

}
