/*
 * Holds the images of the folder on show and the current selection in one process-wide instance,
 * so every picker screen sees the same lists. Changes made through addSelectedImageItem and
 * deleteSelectedImageItem tell every registered listener the new count and the limit from
 * ConfigManager. Bulk adds and clears tell no one. getAllImages and getSelectedImages return the
 * live lists, while getSelectImageItemList and getSelectPathList return copies.
 */
package com.lanvitor.takephoto.imagepicker;

import com.lanvitor.takephoto.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's shared state: every image of the folder on show and the current selection, with
 * the listeners told of each change. The limit and the number of photos already taken come from
 * ConfigManager.
 */
public class AndroidImagePicker {

    /**
     * volatile makes the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile AndroidImagePicker instance;

    private final List<ImageItem> allImages = new ArrayList<>();
    private final List<ImageItem> selectedImages = new ArrayList<>();
    private final List<OnImageSelectedListener> listeners = new ArrayList<>();

    public static AndroidImagePicker getInstance() {
        if (instance == null) {
            synchronized (AndroidImagePicker.class) {
                if (instance == null) {
                    instance = new AndroidImagePicker();
                }
            }
        }
        return instance;
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        // Null and already-registered listeners are ignored, so each listener hears about a change
        // once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        listeners.remove(listener);
    }

    public List<ImageItem> getAllImages() {
        return allImages;
    }

    public void setAllImages(List<ImageItem> images) {
        // Guards against passing the list back to itself, which clear would empty before addAll
        // ran.
        if (images != allImages) {
            allImages.clear();
            allImages.addAll(images);
        }
    }

    public void clearAllImages() {
        allImages.clear();
    }

    public List<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public void addSelectImage(List<ImageItem> images) {
        // Iterates a copy, so passing selectedImages itself does not throw. Items already selected
        // are skipped, and no listener is told.
        for (ImageItem item : new ArrayList<>(images)) {
            if (!selectedImages.contains(item)) {
                selectedImages.add(item);
            }
        }
    }

    public void addSelectedImageItem(int position, ImageItem item) {
        // Selecting an item again keeps a single copy, but the listeners are still told.
        if (!selectedImages.contains(item)) {
            selectedImages.add(item);
        }
        notifySelected(position, item);
    }

    public void deleteSelectedImageItem(int position, ImageItem item) {
        // Removes one equal item. Listeners are told even when the item was not selected.
        selectedImages.remove(item);
        notifySelected(position, item);
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }

    public boolean isSelect(ImageItem item) {
        return selectedImages.contains(item);
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    /** The most photos one pick may hold. */
    public int getSelectLimit() {
        return ConfigManager.getInstence().getMaxPhotoNum();
    }

    /** How many photos were taken before this pick; they count against the limit. */
    public int getIndex() {
        return ConfigManager.getInstence().getPicIndex();
    }

    public List<String> getSelectPathList() {
        List<String> paths = new ArrayList<>();
        for (ImageItem item : selectedImages) {
            paths.add(item.localPath);
        }
        return paths;
    }

    public List<ImageItem> getSelectImageItemList() {
        return new ArrayList<>(selectedImages);
    }

    private void notifySelected(int position, ImageItem item) {
        // Iterates a copy, so a listener may add or remove listeners while being told.
        for (OnImageSelectedListener listener : new ArrayList<>(listeners)) {
            // The count is taken after the change: selecting a third image reports 3.
            listener.onImageSelected(position, item, selectedImages.size(), getSelectLimit());
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit);
    }
}
