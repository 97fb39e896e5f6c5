/*
 * Draws the scanner overlay: a shaded mask around a centered rectangle, corner marks, a hint line
 * below it, and a bitmap line that sweeps down the rectangle. onDraw recomputes the rectangle from
 * the size given to the constructor and draws each layer. Unless setRepeatDrawVinView(true) was
 * called, it then invalidates the rectangle again, which animates the sweep. getBorders returns
 * the latest rectangle, which the scan activity uses as its crop area.
 */
package com.lanvitor.android.sdk.scanguy.vin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.scanguy.R;

/**
 * 取景框的View界面。
 *
 */
@NBSInstrumented
public final class VinViewfinderView extends View {

  /**
   * Pixels the scan line moves down on each draw.
   */
  private final int SCAN_VELOCITY = 2;                      //移动速度
  private final int shadowColor;                            //透明外区的颜色
  private final int cornersColor;                           //四个角颜色
  private final int remindTextColor;                        //提醒文字的颜色

  private int scanLineTop = 0;                              //扫描线的可变高度
  private Rect scanFrame;                                   //取景框
  private int left;                                         //左边边框
  private int right;                                        //右边边框
  private int top;                                          //上边边框
  private int bottom;                                       //下边边框
  private int viewWidth;                                    //屏幕宽
  private int viewHeight;                                   //屏幕高
  /**
   * When true, onDraw stops scheduling the next redraw.
   */
  private boolean isRepeatDrawVinView = false;              //为true时停止刷新取景框
  private Bitmap scanLineBmp;                               //扫描线的bitmap

  public VinViewfinderView(Context context,int viewWidth,int viewHeight) {
    super(context);
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    shadowColor = ContextCompat.getColor(context, R.color.lib_scanguy_viewfinder_mask);
    cornersColor = ContextCompat.getColor(context, R.color.base_fc_c1);
    remindTextColor = ContextCompat.getColor(context,R.color.base_fc_c6);
    scanLineBmp = NBSBitmapFactoryInstrumentation.decodeResource(getResources(),
              R.drawable.lib_scanguy_scan_light);

  }


  @Override
  public void onDraw(Canvas canvas) {

    // Borders must be computed first. drawShadow builds scanFrame from them, and drawScanLine and
    // the invalidate call both read scanFrame.
    initScanFrame();
    drawShadow(canvas);
    drawCorners(canvas);
    drawRemindText(canvas);
    drawScanLine(canvas,scanLineBmp);
    if (!isRepeatDrawVinView){
      // A zero delay on the frame area only causes the next draw straight away, which keeps the
      // loop going.
      postInvalidateDelayed(0, scanFrame.left,
                scanFrame.top, scanFrame.right, scanFrame.bottom);}

  }


  /**
   * 画可变区域。
   * @param canvas 界面
   * @param scanLineBmp 移动的bitmap
   */
  private void drawScanLine(Canvas canvas,Bitmap scanLineBmp){
    Paint paint = new Paint();
    // A value of 0 marks the first draw, so the line starts at the frame top.
    if (scanLineTop == 0) {
      scanLineTop = scanFrame.top;
    }

    // The line wraps once it gets within 2 px of the bottom. With top 462 and bottom 618 it climbs
    // 2 px per draw and restarts after reaching 616.
    if (scanLineTop >= scanFrame.bottom - 2) {
      scanLineTop = scanFrame.top;
    } else {
      scanLineTop += SCAN_VELOCITY;
    }
    Rect scanRect = new Rect(scanFrame.left, scanLineTop, scanFrame.right,
              scanLineTop + 5);
    canvas.drawBitmap(scanLineBmp, null, scanRect, paint);
  }


  /**
   * 初始化界面选择框设置。
   */
  private void initScanFrame(){
    // Worked example for 1920x1080: borderWidth 108, height 864, top 462, bottom 618, then width
    // 1920-1369=551, divided by 1.2 gives 459. So left is 459 and right is 1461.
    int borderWidth = viewHeight/10;
    int height = viewHeight - borderWidth - (borderWidth);
    top = viewHeight * 3/7 ;
    bottom = viewHeight - top;
    int width;
    width = viewWidth - (int)(height * 1.585);
    width = (int)(width / 1.2);
    left = width;
    right = viewWidth - left;
  }

  /**
   * 画透明外围。
   * @param canvas 界面
   */
  private void drawShadow(Canvas canvas){
    //限制取景框边缘
    if (left > right || top > bottom) {
      // On an inverted frame nothing is shaded and scanFrame keeps its earlier value.
      return;
    }
    // 中间的扫描框
    scanFrame = new Rect(left, top, right, bottom);
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    Paint paint = new Paint();
    paint.setColor(shadowColor);

    //画扫描框边上的阴影部分，共四个部分
    //扫描框上面的阴影部分
    canvas.drawRect(0, 0, width, scanFrame.top, paint);

    //扫描框左边的阴影部分
    canvas.drawRect(0, scanFrame.top, scanFrame.left, scanFrame.bottom + 1,
            paint);

    //扫描框右边的阴影部分
    canvas.drawRect(scanFrame.right + 1, scanFrame.top, width,
            scanFrame.bottom + 1, paint);

    //扫描框下边的阴影部分
    canvas.drawRect(0, scanFrame.bottom + 1, width, height, paint);
  }

  /**
   * 画四个角的标线。
   * @param canvas 界面
   */
  private void drawCorners(Canvas canvas){
    // Corner arms are one eighth of the frame height, for example (618-462)/8 = 19 px.
    int cornerLength = (bottom - top)/8;

    Paint paint = new Paint();
    paint.setColor(cornersColor);
    paint.setStrokeWidth(6);
    paint.setAntiAlias(true);

    //左上角
    canvas.drawLine(left, top +3, left + cornerLength, top +3, paint);
    // The 3 px offsets are half the 6 px stroke, so each mark sits inside the frame edge.
    canvas.drawLine(left +3, top, left +3, top + cornerLength, paint);

    //左下角
    canvas.drawLine(left, bottom -3, left + cornerLength, bottom -3, paint);
    canvas.drawLine(left +3, bottom - cornerLength, left +3, bottom, paint);

    //右上角
    canvas.drawLine(right - cornerLength, top +3, right, top +3, paint);
    canvas.drawLine(right -3, top, right -3, top + cornerLength, paint);

    //右下角
    canvas.drawLine(right - cornerLength, bottom -3, right, bottom -3, paint);
    canvas.drawLine(right -3, bottom - cornerLength, right -3, bottom, paint);
  }

  /**
   * 画要显示的提醒文字。
   * @param canvas 界面
   */
  private void drawRemindText(Canvas canvas){
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStrokeWidth(3);
    // Text size is one seventh of the space below the frame. With bottom 618 in a 1080 view that
    // is 66 px, and the baseline falls at 618+462*2/5 = 802.
    paint.setTextSize((viewHeight - bottom)/7);
    paint.setColor(remindTextColor);
    paint.setTextAlign(Paint.Align.CENTER);
    String remindString = "请将VIN码条置于取景框中";
    canvas.drawText(remindString,viewWidth /2,bottom + (viewHeight - bottom) * 2/5,paint);
  }

  public void setRepeatDrawVinView(boolean isRepeatDrawVinView){
    this.isRepeatDrawVinView = isRepeatDrawVinView;
  }
  public int[] getBorders(){
    // Returns a new array on each call, in the order left, top, right, bottom.
    return new int[]{left,top,right,bottom};
  }
}
