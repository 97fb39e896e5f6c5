/*
 * Wraps the speech SDK for one activity: initSpeech registers the SDK and creates the recognizer
 * and dialog, setEditText picks the target field, and beginToSpeak sets Mandarin JSON dictation
 * and shows the dialog. initSpeech has to run before beginToSpeak, which otherwise only shows a
 * tip. Each result is parsed by JsonParser and inserted into the field set at that moment.
 */
package com.velvimex.socialdetection.checks.utils;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

/**
 * Dictation into a text field through the speech SDK's dialog: the recognized words are inserted
 * at the field's cursor.
 */
public class VoiceUtils {

    private final Activity activity;
    private SpeechRecognizer recognizer;
    private RecognizerDialog dialog;
    private EditText editText;

    private final InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A non-zero init code is shown to the user along with the code; success is silent.
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    private final RecognizerDialogListener dialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (editText == null) {
                return;
            }
            String text = JsonParser.parseIatResult(results.getResultString());
            Editable editable = editText.getText();
            // Each result is inserted as it arrives; a selection start of -1 (no cursor) is
            // clamped to 0, so the text then goes at the start.
            int start = Math.max(editText.getSelectionStart(), 0);
            editable.insert(start, text);
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };

    public VoiceUtils(Activity activity) {
        this.activity = activity;
    }

    public void initSpeech() {
        SpeechUtility.createUtility(activity, "appid=" + activity.getPackageName());
        recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
        dialog = new RecognizerDialog(activity, initListener);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void beginToSpeak() {
        if (recognizer == null || dialog == null) {
            showTip("语音识别未初始化");
            return;
        }
        // Clearing params first drops earlier settings before result type, language and accent are
        // set.
        recognizer.setParameter("params", null);
        recognizer.setParameter("result_type", "json");
        recognizer.setParameter("language", "zh_cn");
        recognizer.setParameter("accent", "mandarin");
        dialog.setListener(dialogListener);
        dialog.show();
    }

    private void showTip(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
