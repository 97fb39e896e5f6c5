/*
 * Shows a full-size image: onCreate reads the "file" string from the launching intent's extras
 * and, when it is non-empty, hands it to Glide to load into the bound ImageView. init sets the
 * toolbar title and hides its right view; the toolbar's back action finishes the screen unless
 * DisplayUtil reports a fast double click.
 */
package com.velvimex.socialdetection.checks.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;

public class ShowBigPictureActivity  extends BaseActivity {
    @BindView(R.id.show_big_picture_iv)
    public ImageView show_big_picture_iv;

    /**
     * Image source for Glide; stays null when the intent has no extras or no "file" entry, and
     * then nothing is loaded.
     */
    private String file;
    @Override
    public void init() {
        setToolBarTitle("查看大图");
        setRightViewStatus(false);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.check_activity_show_big_picture;
    }

    @Override
    public void onClickToolbarLeft() {
        if (DisplayUtil.isFastDoubleClick()) {
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read first, since showBigPicture only uses the file value this sets.
        initShowBigPicture();
        showBigPicture();
    }

    private void initShowBigPicture(){
        Bundle bundle = getIntent().getExtras();
        if (null != bundle){
            file = bundle.getString("file");
        }
    }

    private void showBigPicture(){
        if(!TextUtils.isEmpty(file)){
            Glide.with(this).load(file).into(show_big_picture_iv);
        }
    }
}
