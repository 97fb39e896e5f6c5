/*
 * Builds one marker: a relative layout holding a single ImageView that shows the marker drawable
 * at 26 by 26 dp converted to pixels.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.DeviceUtils;

public class PictureTagSignView extends RelativeLayout {

    private static final int ViewHeight = 26;
    private static final int ViewWidth = 26;
    private ImageView ivPictureTagLabel;
    private Direction direction = Direction.Left;
    private Context context;


    public PictureTagSignView(Context context, Direction direction) {
        super(context);
        this.context = context;
        this.direction = direction;
        initViews();
    }

    protected void initViews() {
        // Clearing first keeps exactly one image if a subclass calls initViews again.
        removeAllViews();
        ImageView imageView = new ImageView(context);
        LayoutParams params = new LayoutParams(DeviceUtils.dp2px(context, ViewWidth), DeviceUtils.dp2px(context, ViewHeight));
        imageView.setLayoutParams(params);
        imageView.setImageResource(R.mipmap.check_sup_photo_sign_img);
        addView(imageView);
    }


    /**
     * Returns the raw 26, not the pixel size; PictureTagLayout uses these values directly in its
     * margin arithmetic.
     */
    public static int getViewHeight() {
        return ViewHeight;
    }

    public static int getViewWidth() {
        return ViewWidth;
    }

    public enum Direction {
        Left, Right
    }

}
