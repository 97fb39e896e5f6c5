/*
 * An ImageView that turns its clickable state on or off per touch by the color of the background
 * pixel under the finger. On a down it samples that pixel from the current state of a
 * StateListDrawable background. On both down and move it compares the last sampled pixel with a
 * fixed list of ARGB values and sets clickable. onTouch returns false, so the view's normal click
 * handling then runs with the updated flag.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TransNotClickImageView extends ImageView implements View.OnTouchListener{


    public TransNotClickImageView(Context context) {
        super(context);
        setOnTouchListener(this);
    }

    public TransNotClickImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);

    }

    public TransNotClickImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //获取图像
                StateListDrawable stateDrawable = (StateListDrawable) this.getBackground();
                Drawable current = stateDrawable.getCurrent();
                Bitmap bitmap = ((BitmapDrawable) current).getBitmap();
                // No break follows, so a down falls into the move case and updates clickable at
                // once; moves reuse this sample and never read a new pixel.
                lastPixel = getPix(bitmap, event);
            case MotionEvent.ACTION_MOVE:
                updateImageClickable(lastPixel);
                break;
        }
        // Returning false lets the view's own touch handling run with the clickable state just
        // set.
        return false;
    }

    /**
     * Starts at 0 and keeps its value between gestures until the next down.
     */
    private int lastPixel = 0;

    /**
     * Exact ARGB match, alpha included; 0, returned when nothing could be sampled, is not listed,
     * so it makes the view unclickable.
     */
    private void updateImageClickable(int pixel) {
        //对比背景图片的所有可点击颜色,如果需要新增改动,直接在下面添加即可
        boolean isClick = pixel == Color.WHITE ||
                pixel == 0xffff571a ||
                pixel == 0xffff591e ||
                pixel == 0xfffd581e ||
                pixel == 0xfc555556 ||
                pixel == 0xffff5c24 ||
                pixel == 0xfff7f7f7 ||
                pixel == 0xf58b3b1f ||
                pixel == 0xff8f3c20 ||
                pixel == 0xfffe581e ||
                pixel == 0xfed24c1e ||
                pixel == 0xffd9d9d9 ||
                pixel == 0xf4272727 ||
                pixel == 0xfff6561e ||
                pixel == 0xffc85c35;

        if (isClick) setClickable(true);
        else setClickable(false);
    }

    /**
     * Uses touch coordinates directly as bitmap coordinates; with a 200 by 100 bitmap, a touch at
     * (250,50) returns 0, and a negative coordinate makes getPixel throw, which is caught, so it
     * also returns 0.
     */
    private int getPix(Bitmap bitmap, MotionEvent event) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int pixel = 0;
        if (width > event.getX() && height > event.getY())
            try {
                pixel = bitmap.getPixel((int) event.getX(), (int) event.getY());
            } catch (Exception e) {
                e.printStackTrace();
            }
        return pixel;

    }
}
