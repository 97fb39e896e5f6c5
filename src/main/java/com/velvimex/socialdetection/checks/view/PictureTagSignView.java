/*
 * Shows one sign marker: a RelativeLayout whose only child is an ImageView with the sign icon at
 * 26×26 dp, built during construction; PictureTagLayout creates these and uses the static size
 * getters to position them.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;

public class PictureTagSignView extends RelativeLayout {
    private Context context;
    private Direction direction = Direction.Left;
    private ImageView ivPictureTagLabel;


    public static enum Direction {
        Left,
        Right
    }

    /**
     * Sizes are in dp for the image, but the getters return the raw 26, not pixels.
     */
    private static final int ViewWidth = 26;
    private static final int ViewHeight = 26;

    public void initViews() {
        // Clearing first means repeated calls still leave a single image.
        this.removeAllViews();

        ImageView imageView = new ImageView(context);

        LayoutParams layoutParams = new LayoutParams(DeviceUtils.dp2px(context, ViewWidth), DeviceUtils.dp2px(context, ViewHeight));

        imageView.setLayoutParams(layoutParams);

        imageView.setImageResource(R.mipmap.check_sup_photo_sign_img);

        this.addView(imageView);
    }

    public PictureTagSignView(Context context, Direction direction) {
        super(context);
        this.context = context;
        this.direction = direction;
        this.initViews();
    }

    public static int getViewWidth() {
        return ViewWidth;

    }

    public static int getViewHeight() {
        return ViewHeight;
    }

}
