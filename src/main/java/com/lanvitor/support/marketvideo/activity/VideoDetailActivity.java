/*
 * Opens full screen on black for the template at the position passed in the intent. If
 * VideoDataManager holds a composed video path for that position, a VideoView plays it at once.
 * Otherwise the template list in the shared video data supplies a cover image that fills the
 * screen and a title along the bottom. A tap anywhere on the root closes the screen. When there is
 * neither a path nor a template in range, the screen stays plain black.
 */
package com.lanvitor.support.marketvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketvideo.bean.MarketVideoBean;
import com.lanvitor.support.marketvideo.bean.VideoTemplateInfoListBean;
import com.lanvitor.support.marketvideo.manager.VideoDataManager;

/**
 * Preview of one video template: plays the video already composed for it, or else shows its
 * cover and title.
 */
public class VideoDetailActivity extends AppCompatActivity {
    private static final String KEY_POSITION = "key_video_position";

    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(KEY_POSITION, position);
        // An activity started from a context that isn't an activity, such as the application
        // context, needs a new task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to position 0.
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        root.setOnClickListener(v -> finish());
        String videoPath = VideoDataManager.getInstance().getVideoPath(position);
        if (videoPath != null) {
            VideoView videoView = new VideoView(this);
            root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setVideoURI(Uri.parse(videoPath));
            videoView.start();
        } else {
            MarketVideoBean data = VideoDataManager.getInstance().getVideoData();
            // Guards against missing data and against a position past the end of the list, so
            // position 5 with 3 templates shows nothing.
            if (data != null && data.getVideoTemplateInfoList() != null && position < data.getVideoTemplateInfoList().size()) {
                VideoTemplateInfoListBean template = data.getVideoTemplateInfoList().get(position);
                SimpleDraweeView cover = new SimpleDraweeView(this);
                // Prefers the thumbnail, and uses the full image address only when no thumbnail is
                // set.
                String url = template.getThumbImg() != null ? template.getThumbImg() : template.getImageUrl();
                if (url != null) {
                    cover.setImageURI(Uri.parse(url));
                }
                root.addView(cover, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView title = new TextView(this);
                title.setTextColor(Color.WHITE);
                title.setText(template.getTitle());
                root.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
            }
        }
        setContentView(root);
    }
}
