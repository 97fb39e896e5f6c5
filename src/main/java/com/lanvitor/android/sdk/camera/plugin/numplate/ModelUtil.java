/*
 * Memory-maps a model stored in the app's assets, so the interpreter reads it from the file
 * instead of from a heap copy.
 */
package com.lanvitor.android.sdk.camera.plugin.numplate;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Maps a TensorFlow Lite model from the app's assets.
 */
class ModelUtil {

    static MappedByteBuffer loadModelFile(Context context, String modelPath) throws IOException {
        // openFd only works for assets stored uncompressed in the package. A compressed asset
        // throws an IOException here.
        try (AssetFileDescriptor fileDescriptor = context.getAssets().openFd(modelPath);
             FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor())) {
            FileChannel fileChannel = inputStream.getChannel();
            // The asset lies inside the package file, so the map starts at its offset and spans
            // its declared length. The mapping stays valid after the streams close.
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, fileDescriptor.getStartOffset(), fileDescriptor.getDeclaredLength());
        }
    }
}
