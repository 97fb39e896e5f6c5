package com.lanvitor.android.chobits;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

/**
 * Stand-in for the VIN recognition engine (a model-based OCR library that is not in the first
 * commit and that no registry serves). It loads no model and reads no VIN: parseVin answers null,
 * which the scan screens take as "no VIN in this frame", so they keep scanning and the manual
 * input stays the way in.
 */
public class VinRecognitionService {

    public VinRecognitionService(AssetManager assetManager) {
    }

    /**
     * The VIN read from the picture, or null when none is read (always, here).
     */
    public String parseVin(Bitmap bitmap) {
        return null;
    }
}
