/*
 * Shows a modal loading dialog with a spinner and a text line, which can then switch to a success
 * or failure icon. The constructors only pick the theme and the text, and the views are bound in
 * onCreate. Until the dialog is first shown, setLoadingText and setCompleteState do nothing, and
 * dismissDelay needs the spinner view that onCreate binds. show and dismiss return early when no
 * activity is found, the activity is finishing, or the dialog is already in the requested state,
 * and they swallow any exception from the platform call.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.utils.MultiPicUtils;
import com.lanvitor.support.marketMultiPic.utils.TipUtils;

public class NinePicLoadingDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView textView;
    private SimpleDraweeView imageView;
    /**
     * Text shown under the spinner; keeping it here lets a text given before the views exist be
     * applied in onCreate.
     */
    private String mLoadingText="正在加载...";

    public NinePicLoadingDialog(Context context) {
        super(context, R.style.fcprompt_dialog);
    }

    public NinePicLoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public NinePicLoadingDialog(Context context, String loadingText) {
        super(context,R.style.fcprompt_dialog);
        // A null or empty text keeps the default.
        if (!TextUtils.isEmpty(loadingText)){
            mLoadingText=loadingText;
        }
    }

    @Override
    public void dismiss() {
        try{
            Activity activity = TipUtils.getActivity(this.getContext());
            if(activity == null || activity.isFinishing()){
                return;
            }
            // This check makes repeated calls do nothing, such as the one from
            // onDetachedFromWindow after a normal dismiss.
            if(!this.isShowing()){
                return;
            }
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

     public void dismissDelay(long delayMillis){
         // Posts to the spinner's message queue, so it must be called after onCreate has bound
         // progressBar; the delayed dismiss still runs the guards in dismiss.
         progressBar.postDelayed(new Runnable() {
             @Override
             public void run() {
                 dismiss();
             }
         }, delayMillis);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_pic_widget_dialog_loading);
        progressBar = findViewById(R.id.multi_pic_loading_progress);
        imageView = findViewById(R.id.multi_pic_loading_image);
        textView = findViewById(R.id.multi_pic_loading_dialog_text);
        // Now that the views exist, this applies the text given to the constructor and shows the
        // spinner.
        setLoadingText(mLoadingText);
        // 使用白色的loading
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.lanvitor_widget_loading_progress_white);
        progressBar.setIndeterminateDrawable(drawable);
        progressBar.setIndeterminate(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the dialog when its window is detached; the checks in dismiss stop this from
        // dismissing twice.
        dismiss();
    }

    public void setCompleteState(boolean isSuccess,String loadingText){
        // Does nothing before onCreate; the text loadingText is not stored in that case either.
        if (progressBar!=null&&imageView!=null) {
            // Goes through setLoadingText first, since it shows the spinner; the icon then takes its place.
            setLoadingText(loadingText);
            progressBar.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            if (isSuccess){
                //完成
                Uri uri = MultiPicUtils.buildPicUri(R.drawable.multi_pic_dialog_complete);
                imageView.setImageURI(uri);
            }else {
                //失败
                Uri uri = MultiPicUtils.buildPicUri(R.drawable.multi_pic_dialog_fail);
                imageView.setImageURI(uri);
            }
        }
    }

    public void setLoadingText(String loadingText){
        // Always switches back to the spinner view; an empty loadingText keeps the previous text.
        if (progressBar!=null&&imageView!=null){
            progressBar.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(loadingText)) {
                mLoadingText=loadingText;
            }
            if (textView!=null){
                textView.setText(mLoadingText);
            }
        }
    }

    @Override
    public void show() {
        try{
            Activity activity = TipUtils.getActivity(this.getContext());
            if(activity == null || activity.isFinishing()){
                return;
            }
            if(this.isShowing()){
                return;
            }
            super.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
