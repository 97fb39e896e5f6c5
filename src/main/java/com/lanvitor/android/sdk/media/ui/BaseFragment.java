package com.lanvitor.android.sdk.media.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

/**
 * Base of the picker's fragments: they load images with the app's image loader.
 */
public class BaseFragment extends Fragment {

    protected ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = SCPicker.with().getImageLoader();
    }
}
