/*
 * Lets the user drop up to five marker views on a picture, drag them, and long-press one to delete
 * it. It keeps a list of point maps whose UUID ids match the tags on the marker views. onTouch
 * only works while isOpenSign is true, and each gesture starts on a down. A down on empty space
 * adds a marker. A down on a marker, found by hasView, which also sets touchView, arms a delayed
 * delete dialog on the handler. Moves drag touchView and cancel that dialog once the finger leaves
 * the click range, and an up cancels it too. Static helpers draw the marker image onto a copy of a
 * bitmap at given coordinates.
 */
package com.velvimex.cypcloudcheck.checks.view;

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
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.PathManagerBase;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;
import com.velvimex.cypcloudcheck.cameras.utils.BitmapUtils;
import com.velvimex.cypcloudcheck.cameras.utils.MemoryUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class PictureTagLayout extends RelativeLayout implements OnTouchListener {

    /**
     * Cleared on every down and set on an up that ends within the click range of a down that hit a
     * marker.
     */
    private View clickView;//点击时的view
    /**
     * Down position in this layout's pixels, compared against later move and up positions to tell
     * a tap from a drag.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Position of the pressed marker at down time; moveView writes it to the log.
     */
    private int startTouchViewLeft = 0;
    private int startTouchViewTop = 0;
    //单击判定范围(像素)
    private final static int CLICKRANGE = 5;
    /**
     * While false, onTouch consumes every event and changes nothing.
     */
    private boolean isOpenSign = false;
    /**
     * Marker under the latest down, set by hasView, or null when the down missed every child; the
     * delete dialog reads it when confirmed.
     */
    private View touchView;//长按时的view
    /**
     * One map per marker with keys point_id, x_point and y_point, coordinates held as decimal
     * strings; addItem caps it at five entries.
     */
    private ArrayList<HashMap<String, String>> mapArrayList = null;
    //长按弹出对话框的延时(毫秒)
    private int PRESSREANGE = 500;
    /**
     * Carries the long-press runnable; removeCallbacksAndMessages(null) cancels it.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;
    /**
     * Assigned in the attribute-set constructor; the delete dialog only opens when it is an
     * Activity.
     */
    private Context mContext;
    /**
     * Nothing in this class sets it back to false; callers reset it through setEditSign.
     */
    private boolean isEditSign = false;//标记是否操作了标记  编辑 添加 长按删除等

    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // init creates the point list and handler and registers this layout as its own touch
        // listener.
        init();
    }

    public PictureTagLayout(Context context) {
        super(context, null);
    }

    private void init() {
        mapArrayList = new ArrayList<>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);
    }

    /**
     * Turns touch editing of markers on or off; it does not hide or remove existing markers.
     */
    public void setSignSwitch(boolean isOpen) {
        isOpenSign = isOpen;
    }

    public boolean isEditSign() {
        return isEditSign;
    }

    public void setEditSign(boolean editSign) {
        isEditSign = editSign;
    }

    /**
     * Returns true in every case, so the layout consumes all its touch events even while marking
     * is off.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isOpenSign) {//未开启打标功能
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset so that only a marker hit by this down can be moved or deleted.
                touchView = null;
                if (clickView != null) {//将原点击事件置空
                    clickView = null;
                }
                //提前记录坐标 单击/移入时做比较
                startX = (int) event.getX();
                startY = (int) event.getY();

                // hasView sets touchView and brings it to the front; with the 500 ms delay,
                // holding still for half a second opens the delete prompt.
                if (hasView(startX, startY)) {//若已经存在标记  启动长按事件 准备移动
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                    // Runs only if neither a move beyond the click range nor an up removes it
                    // first.
                    pictureTagLayoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            longPressedDeleteDialog();
                        }
                    }, PRESSREANGE);
                } else {//若不存在标记
                    // Set before addItem, so it is also set when addItem declines because five
                    // markers already exist.
                    setEditSign(true);//标记已编辑
                    //非点击在标记上时  默认添加标记
                    addItem(startX, startY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //移动与长按删除事件处理
                int downX = (int) event.getX();
                int downY = (int) event.getY();
                // Called on every move, even inside the click range, so the marker follows the
                // finger from the first move; it returns at once when no marker was hit.
                moveView(downX, downY);//移动标记

                downX = (int) event.getX();
                downY = (int) event.getY();
                // Inclusive range: with a down at (100,100), a move to (105,96) keeps the long
                // press armed, while (106,100) cancels it.
                if (Math.abs(downX - startX) <= CLICKRANGE
                        && Math.abs(downY - startY) <= CLICKRANGE) {
                } else {//移动手指超出五个像素点 移除长按弹窗
                    // Drops every pending runnable and message on this handler, not just the
                    // delete prompt.
                    pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                if (touchView != null) {//不为空时才记录短击事件
                    // Strict comparison: with a down at (100,100), an up at (105,100) is not a
                    // click, although the same offset kept the long press alive during moves.
                    if (Math.abs(upX - startX) < CLICKRANGE && Math.abs(upY - startY) < CLICKRANGE) {
                        clickView = touchView;//记录单击的view
                    }
                }
                //清空长按删除的处理
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
        }
        return true;
    }

    //长按弹出删除标记弹窗
    private void longPressedDeleteDialog() {
        // The confirm listener reads touchView when the user confirms, not when the dialog opened.
        if (mContext == null || !(mContext instanceof Activity)) {
            return;
        }
        DialogUtils.deleteDialog(mContext, "确定删除标记吗？", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchView == null) {
                    return;
                }
                Object tag = touchView.getTag();//获取关联的坐标id
                // The tag is the UUID string that addItem set.
                if (TextUtils.isEmpty((String) tag)) {
                    return;
                }
                if (mapArrayList != null && mapArrayList.size() != 0) {
                    Iterator<HashMap<String, String>> iterator = mapArrayList.iterator();//创建迭代器
                    while (iterator.hasNext()) {
                        HashMap<String, String> next = iterator.next();
                        // Every marker gets its own UUID, so normally a single entry matches;
                        // point_id is always present because addPoint sets it.
                        if (next.get("point_id").equals(tag)) {//若匹配到 移除对应的坐标数据
                            iterator.remove();
                        }
                    }
                    // The view is removed only when the point list has entries.
                    removeView(touchView);//移除标记view
                    setEditSign(true);//标记已编辑
                } else {
                    return;
                }
            }
        });
    }

    //添加标记
    public void addItem(int x, int y) {
        // A size of at most 4 before adding leaves at most 5 entries. Horizontal placement with a
        // width of 1000: x=700 is on the right half, so leftMargin = 700 - 26 = 674; x=300 gives
        // 300 - 13 = 287.
        if (mapArrayList != null && mapArrayList.size() <= 4) {//最多5个点
            View view = null;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (x > getWidth() * 0.5) {//右半部分标记放在触点左侧，否则以触点居中
                params.leftMargin = x - PictureTagSignView.getViewWidth();
                view = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);
            } else {
                params.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
                view = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);
            }
            params.topMargin = y;
            // The top is clamped to at least 0; near the bottom, with a height of 800 and y=780,
            // 780 + 52 > 800, so the top becomes 800 - 52 - 8 = 740.
            if (params.topMargin < 0) {
                params.topMargin = 0;
            } else if (params.topMargin + PictureTagSignView.getViewHeight() * 2 > getHeight()) {
                params.topMargin = getHeight() - PictureTagSignView.getViewHeight() * 2 - 8;
            }
            // The shared id links the view tag to its map entry, so delete and move can find the
            // entry.
            String pointId = UUID.randomUUID().toString();
            // The raw touch position is stored, not the computed margins.
            addPoint(pointId, x, y);//添加对应的坐标信息
            view.setTag(pointId);//关联坐标id
            addView(view, params);
        }
    }

    //移动标记
    private void moveView(int x, int y) {
        // Builds new layout params on each call, with the same placement and vertical clamp as
        // addItem.
        if (touchView == null) {
            return;
        }
        setEditSign(true);//更新已编辑标记
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (x > getWidth() * 0.5) {
            params.leftMargin = x - PictureTagSignView.getViewWidth();
        } else {
            params.leftMargin = x - PictureTagSignView.getViewWidth() / 2;
        }
        params.topMargin = y;
        if (params.topMargin < 0) {
            params.topMargin = 0;
        } else if (params.topMargin + PictureTagSignView.getViewHeight() * 2 > getHeight()) {
            params.topMargin = getHeight() - PictureTagSignView.getViewHeight() * 2 - 8;
        }

        Log.i("touchView->", "x:" + x + "/n y:" + y);
        Log.i("touchView->", "startX:" + startX + "/n startY:" + startY);
        Log.i("touchView->", "startTouchViewLeft:" + startTouchViewLeft + "/n startTouchViewTop:" + startTouchViewTop);

        // Checked against the view's real width: with a layout width of 1000, a view width of 78
        // and leftMargin 950, 950 + 78 > 1000, so the marker keeps its current left.
        if (params.leftMargin < 0 || params.leftMargin + touchView.getWidth() > getWidth()) {//若超出边界不响应事件，原样返回。
            params.leftMargin = touchView.getLeft();
        }
        // The same check vertically; the marker keeps its current top when the new one would leave
        // the layout.
        if (params.topMargin < 0 || params.topMargin + touchView.getHeight() > getHeight()) {
            params.topMargin = touchView.getTop();
        }
        // The stored point is the touch point, as addItem stores it, so the marker is put back
        // where it was dropped.
        updatePoint((String) touchView.getTag(), x, y);//更新对应的坐标信息
        touchView.setLayoutParams(params);
    }

    //检测是否有对象
    private boolean hasView(int x, int y) {
        // Scans children in index order and the first hit wins; Rect.contains counts the left and
        // top edges but not the right and bottom ones.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int left = (int) childAt.getX();
            int top = (int) childAt.getY();
            int right = childAt.getRight();
            int bottom = childAt.getBottom();
            Rect rect = new Rect(left, top, right, bottom);
            if (rect.contains(x, y)) {
                touchView = childAt;
                // bringToFront moves the child to the end of the child list, so it draws above the
                // other markers.
                touchView.bringToFront();//单击  点击的view前置
                return true;
            }
        }
        touchView = null;
        return false;
    }

    //添加点坐标信息
    private void addPoint(String pointId, int x, int y) {
        // Coordinates are turned into strings by concatenation, so callers must parse them back.
        HashMap<String, String> map = new HashMap<>();
        map.put("point_id", pointId);
        map.put("x_point", x + "");
        map.put("y_point", y + "");
        mapArrayList.add(map);
    }

    /**
     * Rewrites x and y of each entry whose id matches; an empty id or an empty list leaves
     * everything unchanged.
     */
    private void updatePoint(String pointId, int x, int y) {
        if (TextUtils.isEmpty(pointId)) {
            return;
        }
        if (mapArrayList == null || mapArrayList.size() == 0) {
            return;
        }
        for (int i = 0; i < mapArrayList.size(); i++) {
            String s = mapArrayList.get(i).get("point_id");
            if (TextUtils.isEmpty(s)) {
                continue;
            }
            if (s.equals(pointId)) {
                mapArrayList.get(i).put("x_point", x + "");
                mapArrayList.get(i).put("y_point", y + "");
            }
        }
    }

    //获取坐标信息
    public ArrayList<HashMap<String, String>> getPoints() {
        // Returns the list the layout edits, not a copy, so later touches change what the caller
        // holds.
        return mapArrayList;
    }

    //清空坐标信息
    public void clearPoints() {
        // Marker views stay on screen; only the point data is dropped, and a list already held
        // from getPoints is emptied while new points go to the new list.
        if (mapArrayList != null && mapArrayList.size() > 0) {
            mapArrayList.clear();
            mapArrayList = null;
            mapArrayList = new ArrayList<>();
        }
    }

    /**
     * Output directory for composed images, created on demand by createImage.
     */
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;

    /**
     * For each child, decodes a fixed image file, draws the marker at the child's position and
     * saves the result as test.jpg under Path.
     */
    private void createImage(final int startX, final int startY) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int left = (int) childAt.getX();
            int top = (int) childAt.getY();
            int right = childAt.getRight();
            int bottom = childAt.getBottom();
            Rect srcRect = new Rect(left, top, right, bottom);
            String bitmapPath = "/storage/sdcard0/.OpenPlatFrom/attachment/0522132748.jpg";
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath, new BitmapFactory.Options());
            Bitmap bitmapMap = createSignBitmap(mContext, bitmap, (int) childAt.getX(), (int) childAt.getY(), srcRect);
            File path = new File(Path);
            if (!path.exists()) {
                path.mkdirs();
            }
            String path_file = path + "/test.jpg";
            BitmapUtils.saveBitmapToSDCard(bitmapMap, path_file);//保存的路径
            File file = new File(path_file);
        }
    }

    /**
     * Returns null when MemoryUtils reports the limit of 50 as unavailable or the source is null;
     * otherwise returns an ARGB_8888 copy with the marker drawn at its natural size, its top-left
     * at startX, startY.
     */
    public static Bitmap createSignBitmap(Context context, Bitmap normalBitmap, int startX, int startY, Rect rect) {
        if (MemoryUtils.isUnAvailable(context, 50)) {
            return null;
        }
        if (normalBitmap == null) {
            return null;
        }
        //创建一个和原始图片一样大小位图
        Bitmap newMap = Bitmap.createBitmap(normalBitmap.getWidth(), normalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建一个帮助对图片进行合成工具 并且图片是可修改
        Canvas canvas = new Canvas(newMap);
        canvas.drawBitmap(normalBitmap, 0, 0, null);
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);

        canvas.drawBitmap(decodeResource, startX, startY, null);
        canvas.save();
        canvas.restore();
        return newMap;
    }

    //根据坐标列表在图片上绘制标记
    public static Bitmap createSignBitmap2(Context context, Bitmap normalBitmap, List<CameraBean.PointBean> points) {
        if (normalBitmap == null) {
            return null;
        }
        //创建一个和原始图片一样大小位图
        Bitmap newMap = Bitmap.createBitmap(normalBitmap.getWidth(), normalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //创建一个帮助对图片进行合成工具 并且图片是可修改
        Canvas canvas = new Canvas(newMap);
        canvas.drawBitmap(normalBitmap, 0, 0, null);

        if (points != null && points.size() > 0) {
            for (int i = 0; i < points.size(); i++) {
                int startX = points.get(i).getxPoint();
                int startY = points.get(i).getyPoint();
                Rect rect = new Rect();
                Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
                rect.left = startX;
                rect.top = startY;
                rect.right = startX + decodeResource.getWidth();
                rect.bottom = startY + decodeResource.getHeight();
                canvas.drawBitmap(decodeResource, null, rect, null);
            }
        }
        canvas.save();
        canvas.restore();
        return newMap;
    }

    //内部处理器 避免匿名对象引起的内存泄漏
    private static class PictureTagLayoutHandler extends Handler {
        WeakReference<PictureTagLayout> pictureTagLayoutWeakReference = null;

        private PictureTagLayoutHandler(PictureTagLayout pictureTagLayout) {
            pictureTagLayoutWeakReference = new WeakReference<PictureTagLayout>(pictureTagLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005://长按删除标记
                    PictureTagLayout pictureTagLayout = pictureTagLayoutWeakReference.get();
                    if (pictureTagLayout == null) {
                        return;
                    }
                    break;
            }
        }
    }

}
