/*
 * Makes an image view clickable only where the touched pixel of its background matches a fixed set
 * of colours. Each constructor registers the view as its own touch listener. On ACTION_DOWN it
 * reads the background as a StateListDrawable, takes the current state's bitmap, and samples the
 * pixel under the finger. It then sets clickable from a colour whitelist and keeps that colour in
 * a field, which ACTION_MOVE re-applies. A touch listener runs before the view's own onTouchEvent,
 * and onTouch returns false. As a result, the clickable flag set here decides whether the view's
 * normal handling turns the gesture into a click. Touch coordinates are used directly as bitmap
 * pixel positions, with no scaling.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * 背景透明区域不可点击的ImageView
 */
public class TransNotClickImageView extends ImageView implements View.OnTouchListener {
    /**
     * Colour sampled at the last ACTION_DOWN; MOVE events reuse it instead of sampling again.
     */
    private int pixelColor = 0;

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

    /**
     * 取得图片上像素的颜色
     *
     * @param bitmap 背景图片
     * @param event onTOuch事件
     * @return 取得的颜色
     */
    private int getPix(Bitmap bitmap, MotionEvent event) {
        // This local shadows the field; 0 is returned when the point is outside the bitmap or
        // getPixel throws.
        int pixelColor = 0;
        // Only the upper bounds are checked. A negative coordinate, for example x = -2, passes
        // this test, getPixel throws, the exception is caught, and 0 is returned.
        if (bitmap.getWidth() > event.getX() && bitmap.getHeight() > event.getY()) {
            try {
                pixelColor = bitmap.getPixel((int) event.getX(), (int) event.getY());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pixelColor;
    }

    /**
     * 更新当前底部imageView的clickable属性
     *
     * @param pixelColor 触摸点的像素颜色
     */
    private void  updateImageClickable(int pixelColor) {
        // Any colour not listed, including 0 from an out-of-range touch, falls to default and
        // makes the view non-clickable. For example, -1 matches the first case and enables clicks.
        switch (pixelColor) {
            case -1:
            case  -43238:
            case  -42722:
            case  -174050:
            case  -61516458:
            case  -41948:
            case  -526345:
            case  -175424737:
            case  -7390176:
            case  -108514:
            case  -19772386:
            case  -2500135:
            case -198760665:
            case  -633314:
            case  -3646411:
                //可点击
                this.setClickable(true);
                break;

            default:
                //不可点击
                this.setClickable(false);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Assumes the background is a StateListDrawable whose current drawable is a
                // BitmapDrawable; any other background type fails the cast here.
                StateListDrawable stateDrawable = (StateListDrawable) this.getBackground();
                Drawable drawable = stateDrawable.getCurrent();
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                int pixel = getPix(bitmap, event);
                pixelColor = pixel;
                updateImageClickable(pixelColor);
                break;
            // UP changes nothing, so the clickable state set on DOWN/MOVE decides whether the
            // click fires.
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                updateImageClickable(pixelColor);
                break;
        }
        // Returning false keeps the event flowing to the view's own handling, which performs the
        // click.
        return false;
    }

}
