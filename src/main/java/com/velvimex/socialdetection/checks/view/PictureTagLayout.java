/*
 * Lets the user place, drag and remove sign markers over a picture while signing is switched on,
 * and keeps a list of marker points in step with the child views. A touch down on an empty spot
 * adds a PictureTagSignView child tagged with a random UUID and records the touch point under that
 * id. A touch down on a marker selects it, so later moves reposition it and update its stored
 * point. Points are maps of strings ("point_id", "x_point", "y_point"), exposed by getPoints and
 * hit-tested by resetOperation and backLastTimeClickTask to find which views to remove. The static
 * createSignBitmap methods copy a template bitmap and draw the sign icon onto it. init, which
 * creates the list and handler and sets the touch listener, runs only from the two-argument
 * constructor.
 */
package com.velvimex.socialdetection.checks.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

@NBSInstrumented
@SuppressLint("NewApi")
public class PictureTagLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Pixel tolerance: a move of more than 5 px on either axis clears pending handler messages,
     * and an up less than 5 px from the down point on both axes counts as a click on the touched
     * marker.
     */
    private static final int CLICKRANGE = 5;
    /**
     * Marker released as a click on the last ACTION_UP; cleared again on each ACTION_DOWN.
     */
    private View clickView;
    /**
     * Touch-down point and, when a marker was hit, that marker's left and top at that moment;
     * moveView logs them.
     */
    private int startX = 0, startY = 0, startTouchViewLeft = 0, startTouchViewTop = 0;
    /**
     * While false, onTouch consumes every event and does nothing else; changed through
     * setSignSwitch.
     */
    private boolean isOpenSign = false;
    /**
     * One map per marker in creation order; point_id equals the marker view's tag, which is how
     * entries and views are matched.
     */
    private ArrayList<HashMap<String, String>> mapArrayList = null;
    private int PRESSREANGE = 500;
    /**
     * Its queue is cleared on larger moves and on every touch-up.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;
    /**
     * Set to true by adding, dragging or dialog-deleting a marker; nothing in this class sets it
     * back to false, so callers reset it through setEditSign.
     */
    private boolean isEditSign = false;
    /**
     * 设置签名图片地址
     * 存放在设备SD卡上
     */
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;
    /**
     * Assigned only by the two-argument constructor; the delete dialog and createImage depend on
     * it.
     */
    private Context mContext;

    public PictureTagLayout(Context context) {
        // init is not called here, so mapArrayList and the handler stay null and no touch listener
        // is attached.
        super(context, null);
    }

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Holds the layout through a WeakReference, so a queued message does not keep the view from
     * being garbage collected.
     */
    public static class PictureTagLayoutHandler extends Handler {
        public WeakReference<PictureTagLayout> pictureTagLayoutWeakReference;

        private PictureTagLayoutHandler(PictureTagLayout pictureTagLayout) {
            this.pictureTagLayoutWeakReference = new WeakReference<>(pictureTagLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    PictureTagLayout pictureTagLayout = pictureTagLayoutWeakReference.get();
                    if (pictureTagLayout == null)
                        return;
                    break;
            }
        }
    }

    /**
     * Stores the raw touch point, not the marker's margins: a touch at (700, 120) on a 1000 px
     * wide layout stores "700","120" although the marker's left margin becomes 674.
     */
    private void addPoint(String uuid, int x, int y) {
        HashMap<String, String> map = new HashMap<>();
        map.put("point_id", uuid);
        map.put("x_point", x + "");
        map.put("y_point", y + "");
        mapArrayList.add(map);
    }

    /**
     * For each child, decodes a fixed template file, draws the sign icon at the child's position
     * and saves the result as test.jpg under Path, using the same file name for every child.
     */
    private void createImage(int width, int height) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();
            Rect src = new Rect(left, top, right, bottom);
            Bitmap template = NBSBitmapFactoryInstrumentation.decodeFile("/storage/sdcard0/.OpenPlatFrom/attachment/0522132748.jpg", new BitmapFactory.Options());
            Bitmap signBitmap = createSignBitmap(mContext, template, (int) childView.getX(), (int) childView.getY(), src);
            // 保存合成的图片
            File signFile = new File(Path);
            // Creates the whole sign directory tree if it does not exist yet, before the save.
            if (!signFile.exists()) {
                signFile.mkdirs();
            }
            String absoluteFilePath = signFile + "/test.jpg";
            BitmapUtils.saveBitmapToSDCard(signBitmap, absoluteFilePath);
            new File(absoluteFilePath);
        }
    }

    /**
     * Returns null when MemoryUtils reports memory unavailable for the value 50, or when template
     * is null; otherwise returns a new ARGB_8888 bitmap of the template's size with the template
     * drawn at the origin and the sign icon drawn unscaled with its top-left corner at (left,
     * top).
     */
    public static Bitmap createSignBitmap(Context context, Bitmap template, int left, int top, Rect src) {
        if (MemoryUtils.isUnAvailable(context, 50)) {
            return null;
        }

        if (template == null) {
            return null;
        }
        //创建一个创建一个和内存图层一样大小的图位图

        Bitmap bitmap = Bitmap.createBitmap(template.getWidth(), template.getHeight(), Bitmap.Config.ARGB_8888);
        //画布和内存图层进行关联
        Canvas canvas = new Canvas(bitmap);
        //把内存图层绘制到画布上
        canvas.drawBitmap(template, 0, 0, null);
        // The icon is decoded from resources again on every call.
        Bitmap bitmap1 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);

        //绘制bitmap1到画布上
        // 设置坐标
        canvas.drawBitmap(bitmap1, left, top, null);
        canvas.save();
        canvas.restore();
        return bitmap;
    }

    /**
     * 在每个标记点的坐标处绘制标记图标
     */
    public static Bitmap createSignBitmap2(Context context, Bitmap template, List<CameraBean.PointBean> pointList) {
        // A null template gives null; a null or empty pointList gives a plain copy of the
        // template.
        if (template == null) {
            return null;
        }
        //创建一个创建一个和内存图层一样大小的图位图

        Bitmap bitmap = Bitmap.createBitmap(template.getWidth(), template.getHeight(), Bitmap.Config.ARGB_8888);
        //画布和内存图层进行关联
        Canvas canvas = new Canvas(bitmap);
        //把内存图层绘制到画布上
        canvas.drawBitmap(template, 0, 0, null);

        if (pointList != null && pointList.size() > 0) {
            for (int i = 0; i < pointList.size(); i++) {
                int left = pointList.get(i).getxPoint();
                int top = pointList.get(i).getyPoint();
                // Decoded once per point, so each marker costs a fresh icon bitmap.
                Bitmap bitmap1 = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
                Rect rect = new Rect();
                rect.left = left;
                rect.top = top;
                // The destination rect has the icon's own size, so drawing with a null source rect
                // places it unscaled: for a 52×52 icon and a point (100, 40) the rect is
                // (100,40)-(152,92).
                rect.right = rect.left + bitmap1.getWidth();
                rect.bottom = rect.top + bitmap1.getHeight();
                //绘制bitmap1到画布上
                canvas.drawBitmap(bitmap1, null, rect, null);
            }
        }

        canvas.save();
        canvas.restore();

        return bitmap;
    }

    /**
     * 移除范围包含该坐标的子view
     *
     * @param x
     * @param y
     */
    private void deletItem(int x, int y) {
        // A point with a negative x or y is never matched; a sign stored at an edge coordinate
        // of 0 is still removed by this method.
        if (x >= 0 && y >= 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View childView = getChildAt(i);
                int left = (int) childView.getX();
                int top = (int) childView.getY();
                int right = childView.getRight();
                int bottom = childView.getBottom();
                // Left and top come from getX/getY, which include translation, while right and
                // bottom come from layout; Rect.contains counts the left and top edges but not the
                // right and bottom ones.
                Rect src = new Rect(left, top, right, bottom);
                if (src.contains(x, y)) {
                    // 按下事件落在 此View范围 移除此View
                    removeView(childView);
                }
            }
        }
    }

    private View touchView;

    /**
     * Picks the first child in child order whose box contains the point, stores it in touchView
     * and brings it to front, which changes the child order later hit tests see; with no hit
     * touchView becomes null.
     */
    private boolean hasView(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();
            Rect src = new Rect(left, top, right, bottom);
            if (src.contains(x, y)) {
                touchView = childView;
                childView.bringToFront();
                return true;
            }
        }

        touchView = null;
        return false;
    }

    private void init() {
        mapArrayList = new ArrayList<>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);
        this.setOnTouchListener(this);
    }

    /**
     * 长按点击相机上的sign提示删除
     */
    private void longPressedDeleteDialog() {
        // The dialog is only shown for an Activity context.
        if (null != mContext && mContext instanceof Activity) {
            DialogUtils.deleteDialog(mContext, "确定删除标记吗？", new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (null == touchView) {
                        return;
                    }

                    // The tag is the UUID set in addItem, so it finds the matching list entry.
                    String touchViewTag = (String) touchView.getTag();
                    if (TextUtils.isEmpty(touchViewTag)) {
                        return;
                    }
                    if (null != mapArrayList && 0 != mapArrayList.size()) {
                        Iterator<HashMap<String, String>> iterator = mapArrayList.iterator();
                        while (iterator.hasNext()) {
                            HashMap<String, String> next = iterator.next();
                            String point_id = next.get("point_id");
                            // Removing through the iterator lets every entry with this id be
                            // dropped during the loop.
                            if (point_id.equals(touchViewTag)) {
                                iterator.remove();
                            }
                        }
                        // The view is removed and the edit flag set only when the list was not
                        // empty.
                        removeView(touchView);
                        setEditSign(true);
                    }

                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true even when switched off means the layout still consumes the gesture.
        if (!isOpenSign)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Selection is reset at the start of each gesture before hit-testing.
                touchView = null;
                if (clickView != null)
                    clickView = null;
                startX = (int) event.getX();
                startY = (int) event.getY();
                // A hit selects an existing marker for dragging; a miss adds a new one at the
                // touch point, within addItem's count limit.
                if (hasView(startX, startY)) {
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                } else {
                    setEditSign(true);
                    addItem(startX, startY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                moveView(x, y);
                // moveView runs for every move; this check only clears handler messages, e.g. down
                // (100,100) and move (104,106) gives dy 6 > 5.
                if (Math.abs(x - startX) > CLICKRANGE
                        || Math.abs(y - startY) > CLICKRANGE) {
                    pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                int x1 = (int) event.getX();
                int y1 = (int) event.getY();
                // Strict < here against > in ACTION_MOVE means an offset of exactly 5 px neither
                // clears messages on the move nor counts as a click.
                if (touchView != null && Math.abs(x1 - startX) < CLICKRANGE && Math.abs(y1 - startY) < CLICKRANGE) {
                    clickView = touchView;
                }
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
        }
        return true;
    }

    private void moveView(int x, int y) {
        if (null == touchView) {
            return;
        } else {
            setEditSign(true);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // In the right half the marker's right edge sits at x (x - 26), otherwise it is centred on
        // x (x - 13): on a 1000 px wide layout x 700 gives 674, x 300 gives 287.
        if (x > this.getWidth() * 0.5) {
            layoutParams.leftMargin = x - PictureTagSignView.getViewWidth();
        } else {
            layoutParams.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
        }
        layoutParams.topMargin = y;
        // Top is y, clamped to 0 above, and set to height - 60 when y + 52 passes the bottom:
        // height 800, y 760 gives 812 > 800, so 740.
        if (y < 0) {
            layoutParams.topMargin = 0;
        } else {
            if (y + PictureTagSignView.getViewHeight() * 2 > this.getHeight()) {
                layoutParams.topMargin = this.getHeight() - 60;
            }
        }
        LogComUtil.i("touchView->", "x:" + x + "/n y:" + y);
        LogComUtil.i("touchView->", "startX:" + startX + "/n startY:" + startY);
        LogComUtil.i("touchView->", "startTouchViewLeft:" + startTouchViewLeft + "/n startTouchViewTop:" + startTouchViewTop);
        // A margin that would put the marker past the left or right edge falls back to its current
        // left, so the marker stays put on that axis.
        if (layoutParams.leftMargin < 0 || layoutParams.leftMargin + touchView.getWidth() > this.getWidth()) {
            layoutParams.leftMargin = touchView.getLeft();
        }
        if (layoutParams.topMargin < 0 || layoutParams.topMargin + touchView.getHeight() > this.getHeight()) {
            layoutParams.topMargin = touchView.getTop();
        }

        String touchViewTag = (String) touchView.getTag();
        // The stored point is the touch point, as addItem stores it, so the sign is put back
        // where it was dropped.
        updatePoint(touchViewTag, x, y);
        // New layout params replace the old ones on every move.
        touchView.setLayoutParams(layoutParams);
    }

    /**
     * Every entry with this id gets the new point; an empty id or empty list changes nothing.
     */
    private void updatePoint(String uuid, int x, int y) {
        if (TextUtils.isEmpty(uuid)) return;
        if (null == mapArrayList || 0 == mapArrayList.size()) return;
        for (int i = 0; i < mapArrayList.size(); i++) {
            String point_id = mapArrayList.get(i).get("point_id");
            if (!TextUtils.isEmpty(point_id) && point_id.equals(uuid)) {
                mapArrayList.get(i).put("x_point", x + "");
                mapArrayList.get(i).put("y_point", y + "");
            }
        }
    }

    public void addItem(int x, int y) {
        // size <= 4 allows at most five markers; a further down on empty space adds nothing,
        // though onTouch has already set the edit flag.
        if (mapArrayList != null && mapArrayList.size() <= 4) {
            PictureTagSignView pictureSignView;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Same placement as moveView but without the edge fallback, so a new marker can start
            // partly outside the layout.
            if (x > this.getWidth() * 0.5) {
                layoutParams.leftMargin = x - PictureTagSignView.getViewWidth();
                pictureSignView = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);
            } else {
                layoutParams.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
                pictureSignView = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);
            }
            layoutParams.topMargin = y;
            if (y < 0) {
                layoutParams.topMargin = 0;
            } else {
                if (y + PictureTagSignView.getViewHeight() * 2 > this.getHeight()) {
                    layoutParams.topMargin = this.getHeight() - 60;
                }
            }
            // The same random UUID tags the view and keys its list entry.
            String viewUUID = UUID.randomUUID().toString();
            addPoint(viewUUID, x, y);
            pictureSignView.setTag(viewUUID);
            this.addView(pictureSignView, layoutParams);
        }
    }

    /**
     * For each stored point removes every child whose box contains it, then empties the list; a
     * missing or empty coordinate counts as 0.
     */
    public void resetOperation() {
        if (mapArrayList == null || 0 == mapArrayList.size()) {
            return;
        }

        if (mapArrayList != null && mapArrayList.size() > 0) {
            for (int i = 0; i < mapArrayList.size(); i++) {
                String xPoint = null;
                String yPoint = null;
                xPoint = mapArrayList.get(i).get("x_point");
                yPoint = mapArrayList.get(i).get("y_point");
                int x_point = 0;
                if (!TextUtils.isEmpty(xPoint)) {
                    x_point = Integer.parseInt(xPoint);
                }
                int y_point = 0;
                if (!TextUtils.isEmpty(yPoint)) {
                    y_point = Integer.parseInt(yPoint);
                }
                deletItem(x_point, y_point);
            }
            clearPoints();
        }
    }

    /**
     * Drops the last added entry, then removes every child containing its point, which can remove
     * more than one overlapping marker.
     */
    public void backLastTimeClickTask() {
        if (mapArrayList == null || 0 == mapArrayList.size()) {
            return;
        }
        int xPoint = 0;
        int yPoint = 0;
        if (mapArrayList != null && mapArrayList.size() > 0) {
            String xPointStr = mapArrayList.get(mapArrayList.size() - 1).get("x_point");
            String yPointStr = mapArrayList.get(mapArrayList.size() - 1).get("y_point");

            if (!TextUtils.isEmpty(xPointStr)) {
                xPoint = Integer.parseInt(xPointStr);
            }

            if (!TextUtils.isEmpty(yPointStr)) {
                yPoint = Integer.parseInt(yPointStr);
            }

            mapArrayList.remove(mapArrayList.size() - 1);
        }
        deletItem(xPoint, yPoint);
    }

    /**
     * A list obtained earlier from getPoints is emptied by clear() and is no longer the one this
     * layout uses.
     */
    public void clearPoints() {
        if (mapArrayList != null && mapArrayList.size() > 0) {
            mapArrayList.clear();
            mapArrayList = null;
            mapArrayList = new ArrayList<>();
        }
    }

    public void setSignSwitch(boolean isOpenSign) {
        this.isOpenSign = isOpenSign;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter this layout's points.
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        return mapArrayList;
    }

    public boolean isEditSign() {
        return isEditSign;
    }

    public void setEditSign(boolean editSign) {
        isEditSign = editSign;
    }
}
