/*
 * Gives every picker screen the settings of the run it belongs to, copied from the option into
 * protected fields before the screen builds itself. It also keeps at most one loading dialog at a
 * time and shows short toasts.
 */
package com.lanvitor.android.sdk.media.ui;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the picker's screens: they run with the option that SCPicker started them with (an
 * empty one if started otherwise) and share a loading dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity {

    protected PhoenixOption option;
    protected ImageLoader imageLoader;
    protected OnPickerListener onPickerListener;
    protected List<MediaEntity> mediaList = new ArrayList<>();
    protected int currentIndex;
    protected int browseOrientation;
    protected boolean enableDelete;
    protected boolean enableDownload;
    protected boolean enableIntroduce;
    private PhoenixLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        option = SCPicker.getCurrentOption();
        if (option == null) {
            option = SCPicker.with();
        }
        imageLoader = option.getImageLoader();
        onPickerListener = option.getOnPickerListener();
        // The option's own list, not a copy: adding or removing entries here changes what the
        // option holds.
        mediaList = option.getMediaList();
        currentIndex = option.getCurrentIndex();
        browseOrientation = option.getBrowseOrientation();
        enableDelete = option.isEnableDelete();
        enableDownload = option.isEnableDownload();
        enableIntroduce = option.isEnableIntroduce();
        // The fields are filled before super.onCreate, so fragments restored during it already
        // find them set.
        super.onCreate(savedInstanceState);
    }

    protected void showLoadingDialog() {
        if (!isFinishing()) {
            // Dismisses any dialog still shown, so at most one is held; nothing is shown once the
            // activity is finishing.
            dismissLoadingDialog();
            loadingDialog = new PhoenixLoadingDialog(this);
            // Not cancelable: back doesn't close it, so dismissLoadingDialog has to.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next show starts fresh.
        loadingDialog = null;
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
