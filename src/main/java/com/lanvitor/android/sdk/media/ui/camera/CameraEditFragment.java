/*
 * Saves the camera bytes once as a JPEG turned by the given rotation and keeps its path, the one
 * piece of state the editors change. Tapping mark, blur or rotate puts an editor in this
 * fragment's place on the back stack, along with that path. The editor reports its output through
 * onEditSucess, which replaces path. When the back stack returns here, onCreateView shows the
 * image again from path, and finish hands path to the activity result.
 */
package com.lanvitor.android.sdk.media.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment;
import com.lanvitor.android.sdk.media.ui.camera.paint.BlurFragment;
import com.lanvitor.android.sdk.media.ui.camera.rotate.RotateFragment;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.media.util.UriUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a photo just taken, turned upright, and lets the user mark, blur or rotate it (as the
 * picker's option allows) before finishing; the screen then returns the photo's file as
 * "path". Retake closes the screen without a result.
 */
public class CameraEditFragment extends Fragment implements View.OnClickListener, OnPictureEditListener {

    /**
     * Argument keys for the JPEG bytes, the rotation passed to ImageUtils.roatePicture, the index
     * label and the CameraParameter.
     */
    private static final String KEY_BYTES = "bitmap_key";
    private static final String KEY_ROTATION = "rotation_key";
    private static final String KEY_INDEX = "photo_index";
    private static final String KEY_PARAMETER = "image_info";

    private ImageView image;
    /**
     * File of the photo as currently edited; null until the first view is created.
     */
    private String path;

    public static CameraEditFragment newInstance(byte[] bytes, int rotation, String photoIndex, CameraParameter parameter) {
        CameraEditFragment fragment = new CameraEditFragment();
        Bundle args = new Bundle();
        args.putByteArray(KEY_BYTES, bytes);
        args.putInt(KEY_ROTATION, rotation);
        args.putString(KEY_INDEX, photoIndex);
        args.putParcelable(KEY_PARAMETER, parameter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_edit, container, false);
        image = view.findViewById(R.id.camera_edit_image);
        TextView index = view.findViewById(R.id.camera_edit_index);
        index.setText(getArguments().getString(KEY_INDEX));
        PhoenixOption option = SCPicker.getCurrentOption();
        // A null picker option shows every edit button.
        show(view, R.id.camera_edit_mark, option == null || option.isEnablePictureMark());
        show(view, R.id.camera_edit_blur, option == null || option.isEnablePictureBlur());
        show(view, R.id.camera_edit_rotate, option == null || option.isEnablePictureRotate());
        view.findViewById(R.id.camera_edit_retake).setOnClickListener(this);
        view.findViewById(R.id.camera_edit_finish).setOnClickListener(this);
        // The view is created again each time an editor is popped off the back stack, while the
        // fields survive. Saving only when path is unset keeps later edits and writes one file per
        // shot.
        if (path == null) {
            path = savePhoto();
        }
        // If the photo could not be written, the activity closes with no result set.
        if (path == null) {
            getActivity().finish();
            return view;
        }
        image.setImageBitmap(BitmapUtils.getSmallBitmap(path, getContext()));
        return view;
    }

    private void show(View root, int id, boolean shown) {
        View button = root.findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // The listener is set even on hidden buttons; a GONE view cannot be tapped anyway.
        button.setOnClickListener(this);
    }

    /** Writes the shot, turned upright, to a file of the picker's folder. */
    private String savePhoto() {
        byte[] bytes = getArguments().getByteArray(KEY_BYTES);
        // Turned by the stored rotation before writing, so the file and every editor see the same
        // orientation.
        Bitmap bitmap = ImageUtils.roatePicture(getArguments().getInt(KEY_ROTATION), bytes, getContext());
        // Files are named IMG_ plus the current time in milliseconds, with a .jpg ending.
        String file = PictureFileUtils.createDir(getContext(), "IMG_" + System.currentTimeMillis() + ".jpg", null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compressed as JPEG at quality 95; try-with-resources closes the stream on every
            // path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Activity activity = getActivity();
        if (id == R.id.camera_edit_finish) {
            Intent data = new Intent();
            // Returns the latest edited file, or the first save when nothing was edited.
            data.putExtra("path", path);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else if (id == R.id.camera_edit_retake) {
            activity.finish();
        } else {
            Fragment editor;
            if (id == R.id.camera_edit_mark) {
                MarkFragment mark = MarkFragment.newInstance();
                mark.setOnPictureEditListener(this);
                editor = mark;
            } else if (id == R.id.camera_edit_blur) {
                BlurFragment blur = BlurFragment.newInstance();
                blur.setOnPictureEditListener(this);
                editor = blur;
            } else {
                RotateFragment rotate = RotateFragment.newInstance();
                rotate.setOnPictureEditListener(this);
                editor = rotate;
            }
            Bundle args = new Bundle();
            // Each editor reads its input file under this key.
            args.putString("KEY_FILE_IN_PATH", path);
            editor.setArguments(args);
            // Added to the back stack so that back returns here. commitAllowingStateLoss commits
            // even after the state was saved, at the risk of the change being lost if the activity
            // is restored.
            getParentFragmentManager().beginTransaction().replace(R.id.camera_fragment_container, editor)
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    /** An editor saved the edited photo: it replaces the shown one. */
    @Override
    public void onEditSucess(String filepath) {
        // Content URIs are turned into file paths, so path holds a path rather than a URI.
        if (filepath != null && filepath.startsWith("content:")) {
            filepath = UriUtils.getRealPathFromUri_AboveApi19(getContext(), Uri.parse(filepath));
        }
        // An empty result or the text null keeps the previous photo. The shown image changes only
        // when onCreateView runs again.
        if (!TextUtils.isEmpty(filepath) && !"null".equals(filepath)) {
            path = filepath;
        }
    }
}
