/*
 * Handles taps on a zoomable image by querying the attached PhotoViewAttacher for its display
 * rectangle, scale limits and tap listeners. A confirmed single tap is reported as a photo tap in
 * coordinates relative to the displayed image, or as a view tap in raw view pixels. A double tap
 * toggles the zoom between the maximum and minimum scale, centred on the tapped point. A null
 * attacher makes both tap handlers return false.
 */
package com.velvimex.cypcloudcheck.basecomponents.view.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velvimex.core.base.log.L;

public class DefaultOnDoubleTapListener implements GestureDetector.OnDoubleTapListener {

  /**
   * Can be replaced or set to null at any time; pictureScale and getScales read it without a null
   * check.
   */
  private PhotoViewAttacher photoViewAttacher;
  Context context;

  /**
   * Default constructor
   *
   * @param photoViewAttacher PhotoViewAttacher to bind to
   */
  public DefaultOnDoubleTapListener(PhotoViewAttacher photoViewAttacher,Context context) {
    setPhotoViewAttacher(photoViewAttacher);
    this.context = context;
  }

  /**
   * Allows to change PhotoViewAttacher within range of single instance
   *
   * @param newPhotoViewAttacher PhotoViewAttacher to bind to
   */
  public void setPhotoViewAttacher(PhotoViewAttacher newPhotoViewAttacher) {
    this.photoViewAttacher = newPhotoViewAttacher;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    if (photoViewAttacher == null)
      return false;

    try {
      ImageView imageView = photoViewAttacher.getImageView();

      if (null != photoViewAttacher.getOnPhotoTapListener()) {
        final RectF displayRect = photoViewAttacher.getDisplayRect();

        if (null != displayRect) {
          final float x = e.getX(), y = e.getY();

          // Check to see if the user tapped on the photo
          if (displayRect.contains(x, y)) {

            // Maps the tap to fractions of the displayed image from 0 to 1: with left 100 and
            // width 400, a tap at x 300 gives (300-100)/400 = 0.5.
            float xResult = (x - displayRect.left)
                / displayRect.width();
            float yResult = (y - displayRect.top)
                / displayRect.height();
            photoViewAttacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
            // Only a photo tap returns true; a tap outside the image, or one with no photo
            // listener set, falls through to the view listener and returns false.
            return true;
          }
        }
      }
      if (null != photoViewAttacher.getOnViewTapListener()) {
        photoViewAttacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
      }
    } catch (IllegalArgumentException e1) {
    }

    return false;
  }

  @Override
  public boolean onDoubleTap(MotionEvent ev) {
    try {
      if (photoViewAttacher == null)
        return false;

        pictureScale(ev.getX(), ev.getY());

      return true;
    } catch (IllegalArgumentException e1) {
      return false;
    }
  }

  public void pictureScale(float x, float y) {
    try {
      float scale = getScales();
      L.i("logo:   X:" + x + "   Y:" + y + "   scale:" + scale);
      // With limits 1 and 3, scale 1.5 goes to 3 and scale 3 goes to 1; no intermediate level is
      // targeted.
      if (scale < photoViewAttacher.getMaximumScale()) {
        photoViewAttacher.setScale(photoViewAttacher.getMaximumScale(), x, y, true);
      } else {
        photoViewAttacher.setScale(photoViewAttacher.getMinimumScale(), x, y, true);
      }
    } catch (ArrayIndexOutOfBoundsException exception) {
    } catch (IllegalArgumentException exception1) {
    }
  }

  public float getScales() {
    return photoViewAttacher.getScale();
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    // Returning false leaves the events inside a double tap unconsumed.
    return false;
  }

}
