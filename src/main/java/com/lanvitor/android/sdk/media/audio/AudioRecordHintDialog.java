/*
 * Shows a recording hint dialog with three display modes: an icon for the input level, a progress
 * spinner while saving, and a text line. The constructor inflates the layout and keeps the views
 * in fields, so every display method can change them later. The showVoice, showLoading,
 * showMessage and showTime methods all change these same views, and each call overwrites what the
 * previous one showed. The show and dismiss methods first find the hosting Activity by unwrapping
 * ContextWrapper layers. They do nothing if there is no Activity, if it is finishing, or if the
 * dialog is already in the requested state, and they catch any exception.
 */
package com.lanvitor.android.sdk.media.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.RotateDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

import java.util.Locale;

@Instrumented
public class AudioRecordHintDialog extends Dialog {

    private View mView;

    private FrameLayout mFrIcon;
    private ImageView mIvIcon;
    private ProgressBar mPbIcon;
    private TextView mTvHint;

    private RotateDrawable mAnimationDrawable;
    /**
     * Level frames for showVoice, which clamps its input so only indices 0 to 3 are ever read.
     */
    private int[] mDrawable = new int[]{
            R.drawable.phoenix_record_animation_0,
            R.drawable.phoenix_record_animation_1,
            R.drawable.phoenix_record_animation_2,
            R.drawable.phoenix_record_animation_3
    };

    public AudioRecordHintDialog(@NonNull Context context) {
        super(context, R.style.style_hint_dialog);
        // The views are bound here, so the display methods need no null checks.
        setupView();
    }

    private void setupView() {
        mView = XMLParseInstrumentation.inflate(LayoutInflater.from(getContext()), R.layout.dialog_audio_record, null, false);
        mFrIcon = mView.findViewById(R.id.fr_record);
        mIvIcon = mView.findViewById(R.id.audio_record_icon);
        mIvIcon = mView.findViewById(R.id.audio_record_icon);
        mPbIcon = mView.findViewById(R.id.audio_record_progress);
        mTvHint = mView.findViewById(R.id.audio_record_hint);
        setContentView(mView);
        // Touching outside the dialog does not close it, so only dismiss() hides it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        // Any failure is only printed, so a caller of dismiss never sees an exception.
        try {
            Activity activity = getActivity(getContext());
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (!isShowing()) {
                return;
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    public Activity getActivity(@Nullable Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            Activity activity = getActivity(getContext());
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Skipping a dialog that is already showing makes repeated show calls harmless.
            if (isShowing()) {
                return;
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        mFrIcon.setVisibility(View.VISIBLE);
        mPbIcon.setVisibility(View.VISIBLE);
        mIvIcon.setVisibility(View.GONE);
        mTvHint.setText("正在保存语音...");
    }

    public void showMessage(String message) {
        // Hides the whole icon frame; showVoice and showLoading make it visible again.
        mFrIcon.setVisibility(View.GONE);
        mTvHint.setText(message);
    }

    /**
     * A time of zero or less keeps the current text; for example, showTime(5) puts 5 into the
     * format while showTime(0) changes nothing.
     */
    public void showTime(int time) {
        if (time > 0) {
            mTvHint.setText(String.format(Locale.CANADA, "录音中... %d 秒", time));
        }
    }

    public void showVoice(int rootVoice) {
        mFrIcon.setVisibility(View.VISIBLE);
        mPbIcon.setVisibility(View.GONE);
        mIvIcon.setVisibility(View.VISIBLE);
        // Clamps the level into 0 to 3, so -2 becomes 0, 7 becomes 3, and 2 selects mDrawable[2].
        int voice = rootVoice < 0 ? 0 : rootVoice;
        voice = voice > 3 ? 3 : voice;
        mIvIcon.setImageResource(mDrawable[voice]);
    }

}
