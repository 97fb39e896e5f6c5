/*
 * Keeps a list of MultiPhotoChangeListener registrations and holds the MultiEditObserver passed to
 * the constructor.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.multiedit;

import java.util.ArrayList;

public class EditOnePicObserverableImp implements EditOnePicObserverable{
    private ArrayList<MultiPhotoChangeListener> list;
    MultiEditObserver observer;
    public EditOnePicObserverableImp(MultiEditObserver observer ) {
        list=new ArrayList<MultiPhotoChangeListener>();
        this.observer=observer;
    }

    @Override
    public void registerObserver(MultiPhotoChangeListener observer) {
        // ArrayList allows duplicates, and remove takes out only the first equal entry, so a
        // listener registered twice stays after one removal.
        list.add(observer);
    }

    @Override
    public void removeObserver(MultiPhotoChangeListener observer) {
        list.remove(observer);
    }

    @Override
    public void notifyObserver() {
    }
}
