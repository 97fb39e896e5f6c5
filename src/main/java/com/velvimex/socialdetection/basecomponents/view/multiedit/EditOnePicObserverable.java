/*
 * Observer contract for registering, removing and notifying MultiPhotoChangeListener instances.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

public interface EditOnePicObserverable {

    public abstract void registerObserver(MultiPhotoChangeListener o);
    public abstract void removeObserver(MultiPhotoChangeListener o);
    public abstract void notifyObserver();
}
