/*
 * Provides a press-and-hold record button. A long press checks or requests microphone and storage
 * permission, then records 16 kHz mono 16-bit WAV from the microphone into a new file in the
 * public DCIM folder, while a hint dialog shows elapsed seconds and a 0–3 volume level. Releasing
 * the touch, an incoming call, detaching from the window or the 60-second limit stops recording,
 * and clips whose second counter never passed 1 are dropped. Longer clips go straight to the
 * Callback as a local path. With upload enabled, they instead run on an IO thread through upload
 * and speech-to-text processors loaded by class name, with the picker's upload host swapped to the
 * recorder's host and restored afterwards.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.lanvitor.android.sdk.media.SCAudioRecorder;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.audio.AudioRecordHintDialog;
import com.lanvitor.android.sdk.media.audio.R;
import com.lanvitor.android.sdk.media.audio.Rom;
import com.lanvitor.android.sdk.media.audio.SettingUtils;
import com.lanvitor.android.sdk.media.audio.model.AudioChannel;
import com.lanvitor.android.sdk.media.audio.model.AudioSampleRate;
import com.lanvitor.android.sdk.media.audio.model.AudioSource;
import com.lanvitor.android.sdk.media.core.listener.MediaUploader;
import com.lanvitor.android.sdk.media.core.listener.Processor;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.core.util.ReflectUtils;
import com.lanvitor.android.sdk.media.permissions.RxPermissions;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import omrecorder.AudioChunk;
import omrecorder.AudioRecordConfig;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;

public class AudioRecordView extends LinearLayout {
    /**
     * Error codes passed as the first argument of Callback.onRecordError: the first marks a
     * speech-to-text failure, the second an upload failure.
     */
    public static final String ERROR_CODE_TRANSFOMER = "ERROR_CODE_TRANSFOMER";
    public static final String ERROR_CODE_UPLOAD = "ERROR_CODE_UPLOAD";
    /**
     * The countdown ticks every 1000 ms up to 60000 ms, so mRecordTime counts whole seconds and
     * onFinish ends a recording at 60 seconds.
     */
    private static final long RECORD_TIME_INTERVAL = 1000L;
    private static final long RECORD_TIME_MAX = 60000L;
    private static final String TAG = "AudioRecord";


    private AudioChannel channel;

    private CountDownTimer mCountDownTimer;
    private boolean mEnableTransform;
    private boolean mEnableUpload;
    private File mAudioFile;
    /**
     * Only ever set to true, by checkPermission or by a granted request, and it stays true for the
     * life of the view.
     */
    private boolean mIsPermissionGranted = false;
    /**
     * Built lazily in startRecording and bound to that call's file; stopRecording nulls it so the
     * next recording gets a recorder for its new file.
     */
    private Recorder mAudioRecorder;
    /**
     * True from startRecording until stopRecording; it gates dialog updates and whether the
     * recorder is actually stopped.
     */
    private boolean mIsRecording;
    private boolean keepDisplayOn;
    private boolean autoStart;
    private Callback mCallback;
    private ImageButton mIbRecord;
    /**
     * Starts at -1 and is incremented on each tick; stopRecording drops the clip while it is 1 or
     * less, and callers set it to 0 to force that drop.
     */
    private int mRecordTime;
    /**
     * Ensures the call-state listener is registered with TelephonyManager only once per view.
     */
    private boolean hasReadCallState;
    private AudioSampleRate sampleRate;
    private AudioSource source;
    private OnRecordStateListener mRecordStateListener;
    private OnRecordPress mOnRecordPress;
    /**
     * Subscription of the running upload pipeline, kept so onDetachedFromWindow can cancel it.
     */
    private Disposable mDisposable;
    private int color;
    private Activity mActivity;
    private AudioRecordHintDialog mAudioRecordHintDialog;
    /**
     * State 1 is TelephonyManager.CALL_STATE_RINGING; zeroing mRecordTime first makes
     * stopRecording discard the clip instead of delivering it.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == 1 && mIsRecording) {
                mRecordTime = 0;
                stopRecording();
            }
        }
    };

    private String imageIcon;
    /**
     * Host of the picker's uploader saved by optionUploadHost(false) and handed back by
     * optionUploadHost(true).
     */
    private String sourceUploadHost;

    public AudioRecordView(Context context) {
        super(context);

        setupView();
    }

    /**
     * Passing an Activity here lets permission dialogs work when the view's own context is not an
     * Activity.
     */
    public AudioRecordView(Context context, Activity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = activity;
        setupView();
    }

    public AudioRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    /**
     * The request path is asynchronous, so the long press that triggers it does not record;
     * mIsPermissionGranted is true only for a later press after the user grants. If the target SDK
     * lookup fails, target stays -1 and the PermissionChecker branch runs.
     */
    private void checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                    ) {//权限已允许
                int target = -1;
                try {
                    target = getContext().getPackageManager()
                            .getPackageInfo(getContext().getPackageName(), 0).applicationInfo
                            .targetSdkVersion;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // For apps targeting below M the runtime check always reports granted, so
                // PermissionChecker is consulted instead; a granted result there marks
                // permission as granted and a denied one triggers a new request.
                if (target < android.os.Build.VERSION_CODES.M) {

                    if (PermissionChecker.checkSelfPermission(getContext(),
                            Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED
                            && PermissionChecker.checkSelfPermission(getContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED
                    ) {
                        mIsPermissionGranted = true;
                    } else {
                        // targetSdkVersion不满足要求，再次进行检测
                        String message = "API LEVEL(" + android.os.Build.VERSION.SDK_INT + ") > targetSdkVersion(" + target + ")";
                        requestPermission();

                    }//有权限
                } else {
                    mIsPermissionGranted = true;
                }
            } else {//请求权限
                requestPermission();
            }//没有权限
        } else {// <6.0
            mIsPermissionGranted = true;
        }
    }

    /**
     * Microphone source: 16-bit PCM, mono, 16000 Hz samples.
     */
    private PullableSource mic() {
        return new PullableSource.Default(
                new AudioRecordConfig.Default(
                        MediaRecorder.AudioSource.MIC,
                        AudioFormat.ENCODING_PCM_16BIT,
                        AudioFormat.CHANNEL_IN_MONO,
                        16000
                )
        );
    }

    /**
     * Call with false before an upload and true after it. False saves the current uploader's host
     * (empty if no uploader is set) and installs one that returns SCAudioRecorder's host. True
     * installs an uploader that returns only the saved host.
     */
    private void optionUploadHost(boolean isRecover) {
        if (isRecover) {
            SCPicker.with().mediaUploader(new MediaUploader() {

                @Override
                public String getHost() {
                    return sourceUploadHost;
                }
            });
        } else {
            MediaUploader mediaUploader = SCPicker.with().getMediaUploader();
            sourceUploadHost = mediaUploader == null ? "" : mediaUploader.getHost();
            SCPicker.with().mediaUploader(new MediaUploader() {

                @Override
                public String getHost() {
                    return SCAudioRecorder.with().getUploadHost();
                }
            });
        }
    }

    /**
     * The context is used when it is an Activity, otherwise the Activity set earlier; with
     * neither, nothing is requested. RxPermissions emits one combined result for both permissions.
     */
    private void requestPermission() {
        if (getContext() instanceof Activity) {
            mActivity = (Activity) getContext();
        }
        if (mActivity != null) {
            new RxPermissions(mActivity)
                    .request(
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(final Boolean aBoolean) {
                            if (aBoolean != null && aBoolean) {
                                mIsPermissionGranted = true;
                            } else if (hasDeniy(Manifest.permission.RECORD_AUDIO)) {
                                final SCDialog scDialog = new SCDialog(mActivity);
                                scDialog.withContent("我们需要您开启录音,以便更好地为您提供服务")
                                        .withLeftButton("取消", new OnButtonClickListener() {
                                            @Override
                                            public void onButtonClick() {
                                                scDialog.dismiss();
                                                SCToast.toast(mActivity, null, "未获得权限，无法使用相关功能", Toast.LENGTH_SHORT);
                                            }
                                        })
                                        .withRightButton("去设置", new OnButtonClickListener() {
                                            @Override
                                            public void onButtonClick() {
                                                scDialog.dismiss();
                                                SettingUtils.startSetting(mActivity);
                                            }
                                        })
                                        .show();

                            } else {
                                SCToast.toast(mActivity, null, "未获得权限，无法使用相关功能", Toast.LENGTH_SHORT);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupView() {
        // Inflated without attaching, then added explicitly with wrap-content size.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_record, this, false);

        mIbRecord = rootView.findViewById(R.id.audio_record);

        // setupView runs only from the constructors, before any setter, so icons normally arrive
        // through setImageIcon.
        if (!TextUtils.isEmpty(imageIcon)) {
            SCPicker.with().getImageLoader().loadImage(getContext(), mIbRecord, imageIcon, 0, null);
        }

        mAudioRecordHintDialog = new AudioRecordHintDialog(getContext());

        this.addView(rootView, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        mIbRecord.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {


                // On Flyme or Smartisan ROMs recording is attempted directly, and any exception
                // from it leads to a permission request instead of the checkPermission path.
                if(Rom.isFlyme() || Rom.isSmartisan()) {
                    try {
                        doStartRecording();
                    } catch (Exception e) {
                        requestPermission();

                    }
                }else {
                    checkPermission();
                    if (mIsPermissionGranted) {
                        doStartRecording();
                    }
                }
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }

        });
        mIbRecord.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRecordPress != null) mOnRecordPress.onRecordPress();
            }
        });
        // Returning false leaves the event to the button's own click and long-press detection. UP
        // and CANCEL call stopRecording even for short taps, which then only runs recordComplete
        // because mRecordTime is not above 1.
        mIbRecord.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecording();
                }
                return false;
            }
        });
    }

    /**
     * Shows a loading dialog, then runs upload and transcription off the main thread and reports
     * the outcome on the main thread. Either processor may come back null, and that step is then
     * skipped.
     */
    private void uploadAudio(String audioPath) {
        if (mAudioRecordHintDialog != null) {
            mAudioRecordHintDialog.show();
            mAudioRecordHintDialog.showLoading();
        }
        final MediaEntity mediaEntity = MediaEntity.newBuilder().fileType(MimeType.ofAudio()).localPath(audioPath).build();

        final Processor uploadMediaProcessor = ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.upload.MediaUploadProcessor");
        final Processor audioToTextProcessor = ReflectUtils.loadProcessor("com.lanvitor.android.sdk.media.widget.audio.AudioToTextProcessor");

        // The host is swapped before the pipeline starts, and every exit path (onNext, onError,
        // onComplete, detach) restores it.
        optionUploadHost(false);
        Observable.create(new ObservableOnSubscribe<MediaEntity>() {
            @Override
            public void subscribe(ObservableEmitter<MediaEntity> emitter) throws Exception {
                // Upload must run first: AudioToTextProcessor returns without text when the entity
                // has no online path.
                if (mEnableUpload && uploadMediaProcessor != null) {
                    uploadMediaProcessor.syncProcess(getContext(), mediaEntity, SCPicker.with());
                }
                if (mEnableTransform && audioToTextProcessor != null) {
                    audioToTextProcessor.syncProcess(getContext(), mediaEntity, SCPicker.with());
                }
                emitter.onNext(mediaEntity);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MediaEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(MediaEntity mediaEntity) {
                        // Upload failure wins over transcription failure. With both enabled, an
                        // empty online path gives ERROR_CODE_UPLOAD; a path but empty text gives
                        // ERROR_CODE_TRANSFOMER; otherwise success with the URL and text. The
                        // dialog is dismissed by onComplete, which follows.
                        if (TextUtils.isEmpty(mediaEntity.getOnlinePath()) && mEnableUpload) {
                            mCallback.onRecordError(ERROR_CODE_UPLOAD, "上传失败");
                        } else if (TextUtils.isEmpty(mediaEntity.getAudioText()) && mEnableTransform) {
                            mCallback.onRecordError(ERROR_CODE_TRANSFOMER, "语音转文字失败");
                        } else {
                            mCallback.onRecordSuccess(
                                    mediaEntity.getOnlinePath(), mediaEntity.getAudioText());
                        }
                        // Forget the clip so a later stop cannot send it again.
                        mAudioFile = null;
                        optionUploadHost(true);
                    }

                    // Errors dismiss the dialog, restore the host and are reported to the callback.
                    @Override
                    public void onError(Throwable e) {
                        if (mAudioRecordHintDialog != null) {
                            mAudioRecordHintDialog.dismiss();
                        }
                        mDisposable = null;
                        optionUploadHost(true);
                        if (mCallback != null) {
                            if (TextUtils.isEmpty(mediaEntity.getOnlinePath()) && mEnableUpload) {
                                mCallback.onRecordError(ERROR_CODE_UPLOAD, "上传失败");
                            } else {
                                mCallback.onRecordError(ERROR_CODE_TRANSFOMER, "语音转文字失败");
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mAudioRecordHintDialog != null) {
                            mAudioRecordHintDialog.dismiss();
                        }
                        mDisposable = null;
                        optionUploadHost(true);
                    }
                });
    }
    /**
     * Registers the call-state listener on first use and creates a timestamped empty .wav in the
     * public DCIM directory. The file must exist because startRecording returns silently
     * otherwise, which is also what happens when createNewFile fails.
     */
    public void doStartRecording(){
        if (!hasReadCallState) {
            hasReadCallState = true;
            TelephonyManager telManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager != null) {
                telManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        mAudioFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "AUDIO_"+System.currentTimeMillis()+".wav");
        if (!mAudioFile.exists()) {
            try {
                mAudioFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        startRecording(mAudioFile);

    }
    public void enableTransform(boolean transform) {
        mEnableTransform = transform;
    }

    public void enableUpload(boolean upload) {
        mEnableUpload = upload;
    }

    /**
     * True as soon as any listed permission has no rationale to show; always false below Android
     * M. Relies on mActivity being set.
     */
    public boolean hasDeniy(String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        boolean flag = false;
        for (String permission : permissions) {
            if (!mActivity.shouldShowRequestPermissionRationale(permission)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Zeroing the counter before stopping discards the clip, so nothing is delivered after
        // detachment.
        if (mIsRecording) {
            mRecordTime = 0;
            stopRecording();
        }
        // Disposing stops the observer callbacks, so the upload host is restored here instead.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
            optionUploadHost(true);
        }
        if (mAudioRecordHintDialog != null) {
            mAudioRecordHintDialog.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    // 完成录制
    public void recordComplete() {
        // 隐藏提示框
        if (mAudioRecordHintDialog != null) {
            mAudioRecordHintDialog.dismiss();
        }
        if (mRecordStateListener != null) {
            mRecordStateListener.onStop();
        }
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Loads the icon immediately when the button already exists, which it does after construction.
     */
    public void setImageIcon(String imageIcon) {
        this.imageIcon = imageIcon;
        if (mIbRecord != null) {
            SCPicker.with().getImageLoader().loadImage(getContext(), mIbRecord, imageIcon, 0, null);
        }
    }

    public void setOnRecordPress(OnRecordPress onRecordPress) {
        this.mOnRecordPress = onRecordPress;
    }

    public void setRecordStateListener(OnRecordStateListener recordStateListener) {
        mRecordStateListener = recordStateListener;
    }

    // 开始录制
    public void startRecording(File file) {
        if (!file.exists()) {
            return;
        }
        if (mRecordStateListener != null) {
            mRecordStateListener.onStart();
        }

        mRecordTime = -1;

        mCountDownTimer = new CountDownTimer(RECORD_TIME_MAX, RECORD_TIME_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                mRecordTime++;
                if (mRecordTime > 0) {
                    if (mAudioRecordHintDialog == null) return;
                    // Once recording has stopped, a late tick hides the dialog instead of showing
                    // it.
                    if (mIsRecording){
                        mAudioRecordHintDialog.show();
                        mAudioRecordHintDialog.showTime(mRecordTime);
                    }
                    else {
                        mAudioRecordHintDialog.dismiss();
                    }

                }
            }

            @Override
            public void onFinish() {
                // Reached at RECORD_TIME_MAX; after this stop resets mRecordTime to 0, the release
                // that follows returns early in stopRecording, so the clip is delivered only once.
                Toast.makeText(getContext(), "最多可录制60秒", Toast.LENGTH_SHORT).show();
                stopRecording();
            }
        };
        // Normally null here because stopRecording clears it, so each recording writes to the file
        // passed in.
        if (mAudioRecorder == null) {
            mAudioRecorder = OmRecorder.wav(
                    new PullTransport.Default(mic(), new PullTransport.OnAudioChunkPulledListener() {
                        @Override
                        public void onAudioChunkPulled(AudioChunk audioChunk) {
                            // The doubled amplitude maps to a level: for example 75 gives 150,
                            // which gives level 1. Values in 160–180 give 2 and 180–200 give 3;
                            // anything at or below 0, at or above 200, or exactly 140, 160 or 180
                            // stays 0.
                            double max_volume = audioChunk.maxAmplitude() * 2.0;
                            int voice = 0;
                            if (max_volume > 0 && max_volume < 140) {
                                voice = 0;
                            }else if (max_volume > 140 && max_volume < 160) {
                                voice = 1;
                            }else if (max_volume > 160 && max_volume < 180) {
                                voice = 2;
                            }else if (max_volume > 180 && max_volume < 200) {
                                voice = 3;
                            }
                            // OmRecorder hands each chunk over on the main thread.
                            if (mIsRecording) mAudioRecordHintDialog.showVoice(voice);

                        }
                    }),
                    file
            );
        }
        // The flag is set after the recorder starts, so chunk and tick handlers only update the
        // dialog once recording is live.
        mAudioRecorder.startRecording();
        mIsRecording = true;
        mCountDownTimer.start();
    }

    // 停止录制
    public void stopRecording() {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mAudioRecorder != null) {
            try {
                if (mIsRecording) mAudioRecorder.stopRecording();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            } finally {
                if (mIsRecording) mIsRecording = false;
            }
            // Dropping the recorder forces startRecording to build a new one bound to the next
            // file.
            mAudioRecorder = null;
        }
        recordComplete();

        // Clips whose counter is 1 or less end here without a callback. Otherwise, for example
        // with a counter of 5, it is reset to 0 so a repeated stop returns early, and the file is
        // uploaded or its local path delivered.
        if (mRecordTime <= 1) return;
        mRecordTime = 0;
        if (mCallback != null) {
            if (mEnableUpload) {
                if (mAudioFile != null) {
                    String recordFilePath = mAudioFile.getAbsolutePath();
                    uploadAudio(recordFilePath);
                }
            } else {
                if (mAudioFile != null) {
                    mCallback.onRecordSuccess(mAudioFile.getAbsolutePath(), null);
                }
            }
        }
    }

    /**
     * onRecordError receives ERROR_CODE_UPLOAD or ERROR_CODE_TRANSFOMER with a message.
     * onRecordSuccess receives the online URL and text after upload, or the local file path and
     * null text when upload is disabled.
     */
    public interface Callback {
        void onRecordError(String ERROR_CODE, String ERROR_MSG);

        void onRecordSuccess(String audioUrl, String audioText);
    }

    /**
     * Fired by a plain tap on the record button.
     */
    public interface OnRecordPress {
        void onRecordPress();
    }

    /**
     * onStart fires when recording begins; onStop fires from recordComplete on every stop.
     */
    public interface OnRecordStateListener {
        void onStart();

        void onStop();
    }
}
