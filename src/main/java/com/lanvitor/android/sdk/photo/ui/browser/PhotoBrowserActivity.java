/*
 * Reads the photo list and starting position from its intent, shows a "position/count" title and
 * places a PhotoBrowserFragment holding the list in its container. The fragment reports slides
 * through onPhotoSlide, which rewrites the title.
 */
package com.lanvitor.android.sdk.photo.ui.browser;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.sdk.photo.R;
import com.lanvitor.android.sdk.photo.model.SCPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Browses the photos of SC_PHOTO_LIST from SC_PHOTO_CURRENT_ITEM on, titled with the position.
 */
public class PhotoBrowserActivity extends AppCompatActivity implements PhotoBrowserFragment.OnPhotoSlideListener {

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lanvitor_photo_activity_photo_browser);
        title = findViewById(R.id.lanvitor_photo_browser_title);
        findViewById(R.id.lanvitor_photo_browser_back).setOnClickListener(v -> finish());
        // A missing extra becomes an empty list, so the page still opens and titles itself "1/0".
        ArrayList<SCPhoto> photos = getIntent().getParcelableArrayListExtra("SC_PHOTO_LIST");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        onPhotoSlide(photos, getIntent().getIntExtra("SC_PHOTO_CURRENT_ITEM", 0));
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lanvitor_photo_browser_container, PhotoBrowserFragment.newInstance(photos))
                    .commit();
        }
    }

    @Override
    public void onPhotoSlide(List<SCPhoto> photoList, int position) {
        // position is 0-based, so position 2 in a list of 5 shows "3/5".
        title.setText((position + 1) + "/" + (photoList == null ? 0 : photoList.size()));
    }
}
