/*
 * Turns two-finger movement into rotation steps. On each MOVE it compares the slope of the line
 * through pointers 0 and 1 with the previous slope, then reports the change and those fingers'
 * midpoint. The baseline slope is reset when a second finger lands or one of two fingers lifts.
 */
package com.velvimex.socialdetection.archives.photoview;

import android.view.MotionEvent;

public class ArchivesRotateGestureDetector {
    private float prevSlope;
    private float currSlope;
    private float firstX, firstY, secondX, secondY;
    private ArchivesOnRotateListener l;

    public ArchivesRotateGestureDetector(ArchivesOnRotateListener l) {
        this.l = l;
    }

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    prevSlope = computeSlope(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    currSlope = computeSlope(event);
                    // atan maps slopes into -90..90 degrees. For example, slope 1 gives 45 and
                    // slope 1.732 gives 60, so the step is 15 degrees; a vertical line has
                    // infinite slope and gives 90.
                    double angle = Math.toDegrees(Math.atan(currSlope)) - Math.toDegrees(Math.atan(prevSlope));
                    // Crossing vertical makes the angle jump from near 90 to near -90. Steps over
                    // 120 degrees are dropped, but prevSlope still advances.
                    if (Math.abs(angle) <= 120){
                        l.onRotate((float) angle, (firstX + secondX) / 2, (firstY + secondY) / 2);
                    }
                    prevSlope = currSlope;
                }
                break;
        }
    }

    private float computeSlope(MotionEvent event) {
        firstX = event.getX(0);
        firstY = event.getY(0);
        secondX = event.getX(1);
        secondY = event.getY(1);
        return (secondY - firstY) / (secondX - firstX);
    }

}
