/*
 * Keeps a list of registered MultiPhotoChangeListener instances and holds the MultiEditObserver
 * given at construction.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import java.util.ArrayList;

public class EditOnePicObserverableImp implements EditOnePicObserverable {
    /**
     * Duplicates are allowed; removeObserver drops only the first entry equal to its argument.
     */
    private  ArrayList<MultiPhotoChangeListener> list = new ArrayList<>();
    public MultiEditObserver observer;
    public EditOnePicObserverableImp(MultiEditObserver observer){
        this.observer =observer;
    }


    @Override
    public void registerObserver(MultiPhotoChangeListener o) {
        list.add(o);
    }

    @Override
    public void removeObserver(MultiPhotoChangeListener o) {
        list.remove(o);
    }

    @Override
    public void notifyObserver() {

    }
}
