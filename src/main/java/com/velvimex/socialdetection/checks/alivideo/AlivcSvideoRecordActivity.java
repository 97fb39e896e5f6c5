/*
 * Bridges a caller and an external camera app. startRecord packs the param and row position into
 * the intent, and onCreate launches ACTION_VIDEO_CAPTURE once. onActivityResult then copies the
 * clip, checks its length and posts it, and the screen finishes in every outcome. The param's
 * durations are milliseconds, while the capture intent takes seconds. The result reaches the
 * caller only as an RxBus2 event, not through setResult.
 */
package com.velvimex.socialdetection.checks.alivideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.checks.alivideo.bean.AlivcRecordInputParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Records one video clip for a row of the video list (NewVideoActivity). The clip is taken with
 * the device's video recorder, limited to the param's longest duration, copied to the app's
 * movies folder, and handed back as a camera event with id 31118, the row's position and the
 * file's path. A clip shorter than the param's shortest duration is refused.
 */
public class AlivcSvideoRecordActivity extends Activity {

    /**
     * Public so that receivers of RxBusCameraEvent can tell this event apart from other camera
     * events.
     */
    public static final int EVENT_VIDEO_RECORDED = 31118;
    private static final String KEY_PARAM = "record_param";
    private static final String KEY_POSITION = "record_position";
    private static final int REQUEST_RECORD = 31118;

    private AlivcRecordInputParam param;
    private int position;

    public static void startRecord(Context context, AlivcRecordInputParam param, int position) {
        Intent intent = new Intent(context, AlivcSvideoRecordActivity.class);
        intent.putExtra(KEY_PARAM, param);
        intent.putExtra(KEY_POSITION, position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to a builder default: no duration limits, HD quality.
        param = (AlivcRecordInputParam) getIntent().getSerializableExtra(KEY_PARAM);
        if (param == null) {
            param = new AlivcRecordInputParam.Builder().build();
        }
        // Stays -1 when the caller gave no position, and -1 is then passed on unchanged in the
        // event.
        position = getIntent().getIntExtra(KEY_POSITION, -1);
        // On recreation, such as after rotation, the recorder was already launched and its result
        // still comes to onActivityResult; launching again would open a second recorder.
        if (savedInstanceState != null) {
            return;
        }
        Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        if (param.getMaxDuration() > 0) {
            // Integer division to seconds: a 15500 ms limit becomes 15 s, and a limit under 1000
            // ms becomes 0.
            record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, param.getMaxDuration() / 1000);
        }
        boolean high = param.getVideoQuality() == VideoQuality.SSD || param.getVideoQuality() == VideoQuality.HD;
        // SSD and HD ask the recorder for high quality (1); every other quality asks for low (0).
        record.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, high ? 1 : 0);
        try {
            startActivityForResult(record, REQUEST_RECORD);
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的录像程序", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording, or a result with no content Uri, goes straight to finish and
        // posts no event.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = saveClip(data.getData());
            if (path == null) {
                Toast.makeText(this, "视频保存失败", Toast.LENGTH_SHORT).show();
            } else if (param.getMinDuration() > 0 && durationOf(path) < param.getMinDuration()) {
                new File(path).delete();
                Toast.makeText(this, "视频不得少于" + param.getMinDuration() / 1000 + "秒，请重新拍摄", Toast.LENGTH_SHORT).show();
            } else {
                RxBus2.get().post(new RxBusCameraEvent(EVENT_VIDEO_RECORDED, position, path));
            }
        }
        // Every path ends the screen, so a retry means opening it again.
        finish();
    }

    /** Copies the recorded clip into the app's movies folder; its path, or null. */
    private String saveClip(Uri uri) {
        // App-specific external movies folder; it is null when shared storage is unavailable, and
        // then files/movies in internal storage is used.
        File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = new File(getFilesDir(), "movies");
        }
        // Gives up only when the folder is missing and can't be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The millisecond timestamp keeps later clips from overwriting earlier ones.
        File out = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream; the > 0 test ends the loop on that too.
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any failure while opening or copying deletes the partial copy, so no broken clip is
            // left for the caller.
            out.delete();
            return null;
        }
    }

    /** The clip's length in milliseconds, or 0 when it can't be read. */
    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration metadata is a decimal string of milliseconds, or null when the
            // container has none.
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // release is wrapped because on newer API levels it declares IOException.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
