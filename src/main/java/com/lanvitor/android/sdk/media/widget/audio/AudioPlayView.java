/*
 * Shows a compact audio player, with a play/pause button, seek bar and time label, backed by one
 * MediaPlayer. setDataSource prepares the player asynchronously, and onPrepared sets the seek bar
 * range in milliseconds and enables the view. The button then toggles startPlaying and
 * pausePlaying, which run a Timer whose ticks post progress updates to the view's thread.
 * Detaching releases the player and the call-state listener, and reattaching rebuilds both and
 * prepares the saved path again. Completion, a ringing call and becoming invisible each pause
 * playback, and state changes are reported to an optional Callback.
 */
package com.lanvitor.android.sdk.media.widget.audio;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.media.R;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

@Instrumented
public class AudioPlayView extends LinearLayout implements MediaPlayer.OnPreparedListener {

  private String mAudioPath;
  private MediaPlayer mAudioPlayer;
  /**
   * True from onPrepared until the next setDataSource or detach. startPlaying starts the player
   * only while it is set.
   */
  private boolean mIsPrepare = false;
  private LinearLayout mLlRoot;
  private ImageView mIvPlayControl;
  private TouchableSeekBar mSbProgress;
  private TextView mTvTime;
  /**
   * Replaced on each startTimer, because a cancelled Timer cannot be scheduled again.
   */
  private Timer mTimer;
  private View mView;
  /**
   * Whole seconds, truncated from the player's millisecond duration. It stays 0 until the first
   * onPrepared.
   */
  private int mAudioTotalTime;
  private Callback mCallback;
  private int mMaxWidth;

  public AudioPlayView(Context context) {
    super(context);
    setupView();
  }

  public AudioPlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupView();
  }

  public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupView();
  }

  /**
   * Turns whole seconds into "MM : SS" with two-digit zero padding. For example, 125 gives "02 :
   * 05". Minutes never roll over into hours, so 3725 gives "62 : 05".
   */
  private String formatTime(int duration) {
    int minutes = duration / 60;
    String minutesText;
    if (minutes == 0) {
      minutesText = "00";
    } else {
      if (minutes > 0 && minutes < 10) {
        minutesText = "0" + minutes;
      } else {
        minutesText = String.valueOf(minutes);
      }
    }

    int seconds = duration % 60;
    String secondsText;
    if (seconds == 0) {
      secondsText = "00";
    } else {
      if (seconds > 0 && seconds < 10) {
        secondsText = "0" + seconds;
      } else {
        secondsText = String.valueOf(seconds);
      }
    }

    return minutesText + " : " + secondsText;
  }

  /**
   * Runs from every constructor, so the child views and the player exist before any public setter
   * is called.
   */
  private void setupView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    if (!(inflater instanceof LayoutInflater)) {
      mView = inflater.inflate(R.layout.view_audio_play, this, false);
    } else {
      mView = XMLParseInstrumentation.inflate(inflater, R.layout.view_audio_play, this, false);
    }
    mLlRoot = (LinearLayout) mView.findViewById(R.id.audio_play_background);
    mIvPlayControl = (ImageView) mView.findViewById(R.id.audio_play_control);
    mSbProgress = (TouchableSeekBar) mView.findViewById(R.id.audio_play_seek_bar);
    mTvTime = (TextView) mView.findViewById(R.id.audio_play_time);

    if (mView != null) {
      // Stays disabled and unclickable until onPrepared turns both back on.
      mView.setEnabled(false);
      mView.setClickable(false);
      addView(mView);
    }

    // setBackground uses mLlRoot, so it must come after the findViewById lookups.
    setBackground("#4DA6FF");

    mIvPlayControl.setOnClickListener(new OnClickListener() {
      @Override @SensorsDataInstrumented public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, AudioPlayView.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (isPlaying()) {
          pausePlaying();
        } else {
          startPlaying();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });

    mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      // The bar's max is the duration in milliseconds, so the progress is a millisecond position.
      // The label is then refreshed from the player's position in seconds.
      @Override @SensorsDataInstrumented public void onStopTrackingTouch(SeekBar seekBar) {
        mAudioPlayer.seekTo(seekBar.getProgress());
        int time = mAudioPlayer.getCurrentPosition() / 1000;
        mTvTime.setText(formatTime(time));
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
      }
    });

    // Created here so onAttachedToWindow skips building another while this one exists.
    mAudioPlayer = new MediaPlayer();
    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion is reported as a pause: the icon returns to play, the timer stops and
        // onPlayPause fires. No stop callback is sent.
        pausePlaying();
      }
    });

    // Registering here means every instance listens for call state until it leaves the window;
    // onAttachedToWindow registers it again together with a new player.
    TelephonyManager telephonyService = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);

    if (telephonyService != null) {
      telephonyService.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }

  // Pauses playback when an incoming call rings.
  private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
    @Override public void onCallStateChanged(int state, String incomingNumber) {
      if (state == TelephonyManager.CALL_STATE_RINGING && isPlaying()) {
        pausePlaying();
      }
    }
  };


  /**
   * Cancels any running timer first so only one ticks. The task fires every 10 ms on the timer's
   * thread and posts the update to the view's thread, where the label and bar may be changed. The
   * null check covers ticks that run after detach released the player.
   */
  private void startTimer() {
    stopTimer();
    mTimer = new Timer();
    mTimer.schedule(new TimerTask() {
      @Override public void run() {
        AudioPlayView.this.post(new Runnable() {
          @Override public void run() {
            if (mAudioPlayer == null) return;
            int time = mAudioPlayer.getCurrentPosition() / 1000;
            mTvTime.setText(formatTime(time));
            mSbProgress.setProgress(mAudioPlayer.getCurrentPosition());
          }
        });
      }
    }, 0L, 10L);
  }

  /**
   * Timer.cancel may be called repeatedly, so stopping an already stopped timer has no effect.
   */
  private void stopTimer() {
    if (mTimer != null) mTimer.cancel();
  }

  public void setMaxWidth(int maxWidth) {
    mMaxWidth = maxWidth;
  }

  /**
   * The string must be one Color.parseColor accepts, such as "#4DA6FF"; others make it throw
   * IllegalArgumentException. The root gets a 60px corner radius.
   */
  public void setBackground(String backgroundColor) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setCornerRadius(60);
    drawable.setColor(Color.parseColor(backgroundColor));
    mLlRoot.setBackground(drawable);
  }

  /**
   * Empty paths and the current path are ignored. A new path first stops and resets the player,
   * which MediaPlayer requires before setDataSource can be called again. While detached there is
   * no player, so the path is only stored for onAttachedToWindow to prepare. On IOException the
   * path is kept but the view stays unprepared.
   */
  public void setDataSource(String path) {
    if (TextUtils.isEmpty(path)) return;

    if (!TextUtils.isEmpty(mAudioPath) && TextUtils.equals(mAudioPath, path)) {
      return;
    }
    if (!TextUtils.isEmpty(mAudioPath)) {
      stopPlaying();
    }
    if (mAudioPlayer == null) {
      mAudioPath = path;
      return;
    }
    mAudioPath = path;
    mIsPrepare = false;
    try {
      mAudioPlayer.setDataSource(path);
      // The listener is set before prepareAsync so it is in place when preparation finishes.
      mAudioPlayer.setOnPreparedListener(this);
      mAudioPlayer.prepareAsync();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * When true, the seek bar accepts touches only while audio plays. False registers null in its
   * place.
   */
  public void setIsDisableSeekWithoutPlay(boolean isDisable) {
    mSbProgress.registerTouchableListener(isDisable ? new TouchableSeekBar.TouchableListener() {
      @Override public boolean isTouchable() {
        return mAudioPlayer.isPlaying();
      }
    } : null);
  }

  public int getDuration() {
    return mAudioTotalTime;
  }

  /**
   * Each layout request also posts a measure and layout pass at the current bounds, which runs
   * later on the view's message queue.
   */
  @Override public void requestLayout() {
    super.requestLayout();
    post(measureAndLayout);
  }

  // Re-measures and re-lays out with the current bounds after a layout request.
  private final Runnable measureAndLayout = new Runnable() {
    @Override public void run() {
      measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
      layout(getLeft(), getTop(), getRight(), getBottom());
    }
  };

  /**
   * Sent on every event so that no ancestor intercepts touches meant for the seek bar or button.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Any state other than VISIBLE, whether INVISIBLE or GONE, pauses playback.
   */
  @Override public void onVisibilityChanged(@NonNull View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);
    if (visibility != View.VISIBLE) {
      pausePlaying();
    }
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // This runs only after detach has released the player. mAudioPath is cleared so setDataSource
    // neither treats the saved path as a duplicate nor stops the fresh player. The path is then
    // prepared again.
    if (mAudioPlayer == null) {
      mAudioPlayer = new MediaPlayer();
      mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mediaPlayer) {
          pausePlaying();
        }
      });
      String path = mAudioPath;
      mAudioPath = null;
      setDataSource(path);
      TelephonyManager telephonyService = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
      if (telephonyService != null) {
        telephonyService.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
      }
    }
  }

  /**
   * Drops the player reference so later calls see null. It also resets the icon and unregisters
   * the call listener, while the seek bar and label keep their last values.
   */
  @Override protected void onDetachedFromWindow() {
    stopTimer();
    if (mAudioPlayer != null) {
      mAudioPlayer.release();
      mAudioPlayer = null;
    }
    mIsPrepare = false;
    mIvPlayControl.setImageResource(R.drawable.phoenix_audio_play);
    TelephonyManager telephonyService = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyService != null) {
      telephonyService.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    super.onDetachedFromWindow();
  }

  /**
   * Example: a 125400 ms clip gives a bar max of 125400, a total time of 125 and the label "02 :
   * 05".
   */
  @Override public void onPrepared(MediaPlayer mediaPlayer) {
    mIsPrepare = true;
    mAudioTotalTime = mAudioPlayer.getDuration() / 1000;

    mSbProgress.setMax(mAudioPlayer.getDuration());
    mSbProgress.setProgress(0);
    mTvTime.setText(formatTime(mAudioTotalTime));
    mView.setEnabled(true);
    mView.setClickable(true);
  }

  public void setCallback(Callback callback) {
    mCallback = callback;
  }

  public interface Callback {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();
  }

  /**
   * Any exception from the player counts as not playing.
   */
  public boolean isPlaying() {
    try {
      return mAudioPlayer != null && mAudioPlayer.isPlaying();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * With no path it does nothing. Before preparation it still shows the pause icon, starts the
   * timer and fires onPlayStart, but the player is not started.
   */
  public void startPlaying() {
    if (TextUtils.isEmpty(mAudioPath)) return;
    mIvPlayControl.setImageResource(R.drawable.phoenix_audio_pause);
    if (mAudioPlayer != null && mIsPrepare) {
      mAudioPlayer.start();
    }

    startTimer();

    if (mCallback != null) {
      mCallback.onPlayStart();
    }
  }

  /**
   * pause is called only while playing, so completion, visibility changes or calls can trigger
   * this in any state. The icon, timer and callback update every time.
   */
  public void pausePlaying() {
    mIvPlayControl.setImageResource(R.drawable.phoenix_audio_play);
    if (mAudioPlayer != null && isPlaying()) {
      mAudioPlayer.pause();
    }
    stopTimer();

    if (mCallback != null) {
      mCallback.onPlayPause();
    }
  }

  /**
   * stop then reset returns the player to its idle state, ready for a new setDataSource.
   * Exceptions are printed, and the icon, timer and callback still update.
   */
  public void stopPlaying() {
    mIvPlayControl.setImageResource(R.drawable.phoenix_audio_play);
    if (mAudioPlayer != null) {
      try {
        mAudioPlayer.stop();
        mAudioPlayer.reset();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    stopTimer();

    if (mCallback != null) {
      mCallback.onPlayStop();
    }
  }
}
