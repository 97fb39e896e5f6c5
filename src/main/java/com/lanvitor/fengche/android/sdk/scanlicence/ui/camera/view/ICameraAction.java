/*
 * Contract between the preview and its worker: queue a task, or save, crop and recognise a photo.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.ui.camera.view;

import java.io.File;

interface ICameraAction {
    void executeTask(Runnable runnable);

    void saveThenRecPhoto(byte[] data, File file, int screenWidth, int screenHeight, int maskWidth, int maskHeight, int maskLeft, int maskTop);
}
