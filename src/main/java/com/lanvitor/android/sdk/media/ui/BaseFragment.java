package com.lanvitor.android.sdk.media.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;

/**
 * Base of the picker's fragments: they load images with the app's image loader and show toasts.
 */
public class BaseFragment extends Fragment {

    protected ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every PhoenixOption returns the same static loader, so a fresh option from with() is
        // enough.
        imageLoader = SCPicker.with().getImageLoader();
    }

    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
