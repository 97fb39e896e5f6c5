/*
 * Records MP4 video with audio from an already opened android.hardware.Camera through
 * MediaRecorder. resetMediaRecorder must be called with the camera first, which builds and
 * configures a new recorder. startRecord then unlocks the camera, picks a fresh file under the
 * public DCIM folder and starts recording. stopRecord and cancelRecord relock the camera and
 * release the recorder, so each new recording needs another resetMediaRecorder call. A main-thread
 * handler ticks once a second to report elapsed seconds, counting only while isRecording is true.
 */
package com.lanvitor.android.sdk.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lanvitor.android.sdk.camera.model.VideoModel;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class VideoRecorder implements VideoRecorderController {

  private MediaRecorder mediaRecorder;
  private Camera camera;
  private Camera.Size pictureSize;

  private String rootPath;
  private String mPath;
  private volatile boolean isRecording;
  private RecordListener recordListener;
  /**
   * Maximum length in seconds, multiplied by 1000 for MediaRecorder; negative values leave the
   * recorder's limit unset.
   */
  private int maxDuration;

  private final int MSG_TIME_CHANGED = 0x01;
  private int duration = 0;
  /**
   * Reschedules itself every 1000 ms until its messages are removed, and counts only while
   * recording. Example: recording for 3 s, pausing for 2 s, then resuming for 1 s reports 4.
   */
  private Handler timeHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      if (isRecording) {
        duration++;
        if (null != recordListener) {
          recordListener.onTimeChanged(duration);
        }
      }
      this.sendEmptyMessageDelayed(MSG_TIME_CHANGED, 1000);
    }
  };

  /**
   * 在不超过给定宽高的视频尺寸中选面积最大的
   */
  private Camera.Size getBestVideoSize(int width, int height, Camera.Parameters parameters) {
    Camera.Size best = null;
    java.util.List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
    if (sizes == null) {
      sizes = parameters.getSupportedPreviewSizes();
    }
    for (Camera.Size video : sizes) {
      if (video.width <= width && video.height <= height) {
        if (best == null || video.width * video.height > best.width * best.height) {
          best = video;
        }
      }
    }
    return best;
  }

  @NonNull
  private String getMp4Path() {
    // The root, DCIM plus the host app name, is computed once and cached, and the directory is
    // created on any call where it is missing.
    if (rootPath == null) {
      rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
          .getPath()
          + File.separator
          + Sdk.getHostInfo().getAppName();
    }
    File dir = new File(rootPath);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    // A random UUID gives each recording its own file name.
    return rootPath + File.separator + UUID.randomUUID().toString() + ".mp4";
  }

  /**
   * Takes a frame with getFrameAtTime() and writes it as a JPEG beside the video under the same
   * base name; returns null when no frame can be extracted.
   */
  private String getVideoCover(String mp4) {
    MediaMetadataRetriever media = new MediaMetadataRetriever();
    media.setDataSource(mp4);
    Bitmap bitmap = media.getFrameAtTime();
    if (bitmap == null) {
      return null;
    }
    String jpeg = mp4.replace(".mp4", ".jpg");
    saveBitmapFile(bitmap, new File(jpeg));
    return jpeg;
  }

  private static void saveBitmapFile(Bitmap bitmap, File file) {
    BufferedOutputStream stream;
    try {
      stream = new BufferedOutputStream(new FileOutputStream(file));
      // Quality 100 is the highest JPEG setting.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      stream.flush();
      stream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void cancelRecord() {
    // Acts only while isRecording is true; a paused recording, where the flag is false, is left as
    // it is.
    if (isRecording) {
      isRecording = false;
      // Takes the camera back from MediaRecorder, which startRecord unlocked.
      camera.lock();
      mediaRecorder.stop();
      mediaRecorder.release();
      timeHandler.removeCallbacksAndMessages(null);
      File file = new File(mPath);
      if (file.exists()) {
        file.delete();
      }
      // Clearing the camera makes hasReady false until resetMediaRecorder supplies one again.
      camera = null;
    }
  }

  @Override
  public RecordListener getRecordListener() {
    return recordListener;
  }

  public boolean hasReady() {
    return camera != null;
  }

  @Override
  public boolean isRecord() {
    return isRecording;
  }

  @Override
  public void pauseRecord() {
    // MediaRecorder.pause exists only from API 24 (N); on older versions this does nothing and
    // isRecording stays true.
    if (isRecording && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      isRecording = false;
      mediaRecorder.pause();
    }
  }

  /**
   * Creates a new recorder on each call. Sources are set before the output format, and size, rate
   * and encoders after it, as MediaRecorder requires; the output file is set later in startRecord,
   * before prepare.
   */
  public void resetMediaRecorder(Camera camera) {
    if (camera == null) {
      return;
    }
    this.camera = camera;
    Camera.Parameters cameraParams = camera.getParameters();
    // The current picture size is the upper bound for the chosen video size.
    pictureSize = cameraParams.getPictureSize();
    mediaRecorder = new MediaRecorder();
    mediaRecorder.reset();
    //设置录制使用的Camera
    mediaRecorder.setCamera(camera);
    //从麦克风采集声音数据
    mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
    //从照相机采集视频数据
    mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
    //设置视频格式
    mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

    Camera.Size videoSize1 = getBestVideoSize(pictureSize.width, pictureSize.height,
        cameraParams);
    //设置视频录制大小
    if (videoSize1 != null) {
      // When no supported size fits, the recorder keeps its default video size.
      mediaRecorder.setVideoSize(videoSize1.width, videoSize1.height);
    }
    //设置比特率为10Mb
    mediaRecorder.setVideoEncodingBitRate(10000000);
    //设置录制视频帧频率为30
    mediaRecorder.setVideoFrameRate(30);

    // 录制最大时间
    if (maxDuration >= 0) {
      // Seconds to milliseconds, for example 15 becomes 15000.
      mediaRecorder.setMaxDuration(maxDuration * 1000);
    }
    mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
    mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    // 达到最大时间之后（默认是自动停止了，但是没有通知上层）
    mediaRecorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
      @Override
      public void onInfo(MediaRecorder mr, int what, int extra) {
        // At the limit the recorder stops by itself; this listener only forwards that event.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
          if (recordListener != null) {
            recordListener.onVideoReachMaxTime();
          }
        }
      }
    });

  }

  @Override
  public void resumeRecord() {
    // The flag is set on every API level, but the recorder itself is resumed only from N, matching
    // pauseRecord.
    if (!isRecording) {
      isRecording = true;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        mediaRecorder.resume();
      }
    }
  }

  private int mCameraId = 0;
  @Override
  public void setMaxDuration(int maxDuration) {
    this.maxDuration = maxDuration;
    // Applies at once when a recorder exists; otherwise the stored value is used by the next
    // resetMediaRecorder.
    if (maxDuration >= 0 && mediaRecorder != null) {
      mediaRecorder.setMaxDuration(maxDuration * 1000);
    }
  }

  @Override
  public void setRecordListener(RecordListener recordListener) {
    this.recordListener = recordListener;
  }

  @Override
  public void startRecord() {
    isRecording = true;
    // The camera must be unlocked so MediaRecorder can use it. A prepare failure is logged, the
    // isRecording flag is cleared and the camera is locked again.
    camera.unlock();
    mPath = getMp4Path();
    mediaRecorder.setOutputFile(mPath);
    try {
      mediaRecorder.prepare();
      mediaRecorder.start();
      // The counter restarts at 0 and old ticks are removed, so only one chain runs and the first
      // tick comes one second after start.
      duration = 0;
      timeHandler.removeCallbacksAndMessages(null);
      timeHandler.sendEmptyMessageDelayed(MSG_TIME_CHANGED, 1000);
    } catch (IOException e) {
      e.printStackTrace();
      isRecording = false;
      camera.lock();
    }
  }

  @Override
  public VideoModel stopRecord() {
    // Stops and releases the recorder before reading the cover, since the MP4 file is only
    // finalised by stop.
    isRecording = false;
    camera.lock();
    mediaRecorder.stop();
    mediaRecorder.release();
    timeHandler.removeCallbacksAndMessages(null);
    String cover = getVideoCover(mPath);
    VideoModel model = new VideoModel();
    model.coverPath = cover;
    model.videoPath = mPath;
    return model;
  }

  @Override
  public void toggleCamera() {
    // 只切换记录的摄像头Id
    mCameraId = mCameraId == 0 ? 1 : 0;
  }

}
