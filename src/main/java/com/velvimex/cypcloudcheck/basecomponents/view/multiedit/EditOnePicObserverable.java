/*
 * Registry contract for MultiPhotoChangeListener observers: add, remove and a notify call.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

public interface EditOnePicObserverable {
    void registerObserver(MultiPhotoChangeListener observer);
    void removeObserver(MultiPhotoChangeListener observer);
    void notifyObserver();

}
