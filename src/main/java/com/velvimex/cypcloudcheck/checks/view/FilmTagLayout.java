/*
 * Lays numbered ring markers (FilmTagSignView children) over an image and keeps a parallel list of
 * point maps, one per marker, linked by a random UUID stored as the view tag. addFilmItem rebuilds
 * every marker from server items and colours each one from its repair type or colour value;
 * addItem appends a single marker. On touch, hasView hit-tests the children and sets touchView,
 * then a bottom popup opens. Its three buttons recolour that marker and write the repair type and
 * colour back into mItemsBeans. The write-back uses the same list index as the point map, so the
 * two lists must stay in step. Call setFilmType before addFilmItem, because the colouring rules
 * depend on it.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.checks.bean.FilmDetectionInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Description：点检 钣金图
 */
@SuppressLint("NewApi")
public class FilmTagLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Cast to Activity in setBottomPopupWindow, so this layout must be created with an Activity
     * context for the popup to open.
     */
    private Context mContext;

    /**
     * Pixel tolerance on each axis: a press counts as a click only if the finger moves less than 5
     * px in both x and y between down and up.
     */
    private final static int CLICKRANGE = 5;
    /**
     * Down position in this layout's coordinates, compared against the up position in onTouch.
     */
    private int startX = 0, startY = 0;
    /**
     * Left and top of the hit marker, captured on ACTION_DOWN.
     */
    private int startTouchViewLeft = 0, startTouchViewTop = 0;
    /**
     * 当前按下的标记
     */
    private View touchView;
    /**
     * 点击的标记
     */
    private View clickView;

    /**
     * 点集合 key: point_id ,x_point ,y_point
     */
    private ArrayList<HashMap<String, String>> mPointArrayList = null;

    /**
     * 判定为长按的时间
     */
    private int PRESSREANGE = 500;

    /**
     * Holds this layout only through a WeakReference, and all its pending posts are cleared on
     * ACTION_UP.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;

    /**
     * 是否可以点击标记
     */
    private boolean isSignClick = true;

    //底部弹出动画
    private CommonBottomPopupWindow mPopupWindow;

    /**
     * 不可点击时的回调
     */
    private onNoCarTypeSelecterListener mCarTypeSelecterListener;

    /**
     * 漆面检测类型
     */
    private String mFilmType;

    /**
     * Items passed to addFilmItem. Position i here is treated as the same point as position i in
     * mPointArrayList when a repair choice is written back.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;

    /**
     * Does not call init, so with this constructor mPointArrayList stays null, no touch listener
     * is set, and addItem and addFilmItem return without adding anything.
     */
    public FilmTagLayout(Context context) {
        super(context, null);
        this.mContext = context;
    }

    /**
     * The inflation constructor; init creates the empty point list, the handler and the touch
     * listener.
     */
    public FilmTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    /**
     * Registers this view as its own touch listener, so onTouch receives every event on the
     * layout.
     */
    @SuppressLint("HandlerLeak")
    private void init() {
        mPointArrayList = new ArrayList<>();

        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);

        setOnTouchListener(this);

    }

    /**
     * 设置标记是否可点击
     */
    public void setSignSwitch(boolean isSignClick) {
        this.isSignClick = isSignClick;
    }

    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return mCarTypeSelecterListener;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener carTypeSelecterListener) {
        this.mCarTypeSelecterListener = carTypeSelecterListener;
    }

    /**
     * 设置漆面检测类型
     */
    public void setFilmType(String filmType) {
        mFilmType = filmType;
    }

    /**
     * Always returns true, so the layout consumes every touch event. ACTION_MOVE does nothing, so
     * markers are not dragged.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // With marking switched off via setSignSwitch(false), a down press only notifies
                // the listener and is swallowed before any hit-test.
                if (!isSignClick) {
                    if (mCarTypeSelecterListener != null)
                        mCarTypeSelecterListener.onNoCarTypeSelected();
                    return true;
                }
                // Resets the selection so that a press on empty space leaves touchView null, and
                // the popup callbacks then return early.
                touchView = null;
                if (clickView != null)
                    clickView = null;
                startX = (int) event.getX();
                startY = (int) event.getY();
                // hasView sets touchView as a side effect; the marker's left and top are only read
                // when it returns true.
                boolean isHasView = hasView(startX, startY);
                if (isHasView) {
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                    pictureTagLayoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, PRESSREANGE);
                    // The popup opens on the down press itself, not on release or after the press
                    // delay.
                    setBottomPopupWindow(touchView);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Example: a down press at (100, 100) and an up at (103, 96) differ by 3 and 4,
                // both under 5, so clickView becomes the pressed marker. An up at (106, 100) does
                // not.
                if (touchView != null && Math.abs(x - startX) < CLICKRANGE && Math.abs(y - startY) < CLICKRANGE) {
                    clickView = touchView;
                }
                // Passing null removes every pending callback and message on the handler.
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
        }
        return true;
    }

    private void longPressedDeleteDialog() {
        DialogUtils.deleteDialog(getContext(), "确定删除标记吗？", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchView == null)
                    return;
                String tagString = (String) touchView.getTag();
                if (TextUtils.isEmpty(tagString))
                    return;
                if (mPointArrayList == null)
                    return;
                if (mPointArrayList.size() == 0)
                    return;
                for (Iterator iterator = mPointArrayList.iterator(); iterator.hasNext(); ) {
                    HashMap<String, String> tempHashMap = (HashMap<String, String>) iterator.next();
                    String tag = tempHashMap.get("point_id");
                    if (tag.equals(tagString)) {
                        iterator.remove();
                    }
                }
                removeView(touchView);
            }
        });
    }

    /**
     * @param x x轴坐标
     * @param y y轴坐标
     */
    public void addItem(int x, int y, String pointNumber, String picCode) {
        // Appends one marker without clearing the existing ones. Its point map gets the given
        // number and picCode, and nothing is added to mItemsBeans.
        if (mPointArrayList == null)
            return;
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        FilmTagSignView filmTagSignView;
        // Markers in the right half are shifted left by the ring width so they open toward the
        // centre. Example: on a 1000 px wide layout, x = 700 exceeds 500, so leftMargin = 700
        // minus getFilmViewWidth(), while x = 400 keeps leftMargin = 400.
        if (x > ((double) getWidth() * 0.5)) {
            filmTagSignView = new FilmTagSignView(getContext());
            layoutParams.leftMargin = x - filmTagSignView.getFilmViewWidth();
        } else {
            layoutParams.leftMargin = x;
            filmTagSignView = new FilmTagSignView(getContext());
        }
        // The top is clamped into the layout. Example: height 800, y = 790 and a ring height h
        // with 790 + h > 800 gives topMargin = 800 − h; a negative y becomes 0. The stored point
        // keeps the unclamped x and y.
        layoutParams.topMargin = y;
        //坐标处理
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 0;
        } else if (layoutParams.topMargin + filmTagSignView.getFilmViewHeight() > this.getHeight()) {
            layoutParams.topMargin = this.getHeight() - filmTagSignView.getFilmViewHeight();
        }
        // New markers from addItem always get the grey fill with black ring and text.
        filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#d7d7d7"), pointNumber, Color.BLACK);
        // The UUID links the view tag to the point map's point_id; itemsOnClick matches markers to
        // maps through it.
        String tag = UUID.randomUUID().toString();
        addPoint(tag, x, y, pointNumber, picCode);
        filmTagSignView.setTag(tag);
        this.addView(filmTagSignView, layoutParams);
    }

    /**
     * @param filmDetectionInfoBeans 钣金图返回对象
     * @param imageViewWidth         imageView宽度
     * @param imageViewHeight        imageView高度
     */
    public void addFilmItem(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> filmDetectionInfoBeans, int imageViewWidth, int imageViewHeight) {
        // An empty or null list returns before clearPoints, so the existing markers stay.
        // Otherwise all markers are rebuilt in list order.
        if (filmDetectionInfoBeans == null || filmDetectionInfoBeans.size() == 0)
            return;
        clearPoints();
        if (mPointArrayList == null)
            return;
        mItemsBeans = filmDetectionInfoBeans;
        for (int i = 0; i < filmDetectionInfoBeans.size(); i++) {
            int pointNumber = filmDetectionInfoBeans.get(i).getPointNumber();
            String pointCode = filmDetectionInfoBeans.get(i).getPointCode();
            int pointRepairType = filmDetectionInfoBeans.get(i).getPointRepairType();
            String pointColourValue = filmDetectionInfoBeans.get(i).getPointColourValue();
            // The axis values are fractions of the image size. Example: imageViewWidth 1000 and
            // axisX 0.25 give x = 250, and imageViewHeight 600 with axisY 0.5 gives y = 300.
            double axisX = filmDetectionInfoBeans.get(i).getAxisX();
            double axisY = filmDetectionInfoBeans.get(i).getAxisY();
            //开始回显图片
            int x = (int) (imageViewWidth * axisX);
            int y = (int) (imageViewHeight * axisY);
            RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            FilmTagSignView filmTagSignView;
            if (x > ((double) getWidth() * 0.5)) {
                filmTagSignView = new FilmTagSignView(getContext());
                layoutParams.leftMargin = x - filmTagSignView.getFilmViewWidth();
            } else {
                layoutParams.leftMargin = x;
                filmTagSignView = new FilmTagSignView(getContext());
            }
            layoutParams.topMargin = y;
            //坐标处理
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            } else if (layoutParams.topMargin + filmTagSignView.getFilmViewHeight() > this.getHeight()) {
                layoutParams.topMargin = this.getHeight() - filmTagSignView.getFilmViewHeight();
            }

            // For film types 2, 3 and 5, the fill comes only from pointRepairType: 0 white, 1 and
            // 2 the two repair colours, −1 grey. Any other type value calls no refresh at all.
            if (!TextUtils.isEmpty(mFilmType) && (mFilmType.equals("2") || mFilmType.equals("3") || mFilmType.equals("5"))) {
                if (pointRepairType == 0) {//初始色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.WHITE, "" + pointNumber, Color.BLACK);
                } else if (pointRepairType == 1) {//确定色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#FEEB99"), "" + pointNumber, Color.BLACK);

                } else if (pointRepairType == 2) {//确定色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#FDB268"), "" + pointNumber, Color.BLACK);
                } else if (pointRepairType == -1) {//初始色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#d7d7d7"), "" + pointNumber, Color.BLACK);
                }
            } else if (!TextUtils.isEmpty(mFilmType) && mFilmType.equals("6")) {
                // Type 6 uses the same repair-type colours but also writes the chosen colour
                // string back into the item. Type −1 leaves the item's colour unchanged.
                if (pointRepairType == 0) {//初始色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.WHITE, "" + pointNumber, Color.BLACK);
                    filmDetectionInfoBeans.get(i).setPointColourValue("#FFFFFF");
                } else if (pointRepairType == 1) {//确定色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#FEEB99"), "" + pointNumber, Color.BLACK);
                    filmDetectionInfoBeans.get(i).setPointColourValue("#FEEB99");
                } else if (pointRepairType == 2) {//确定色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#FDB268"), "" + pointNumber, Color.BLACK);
                    filmDetectionInfoBeans.get(i).setPointColourValue("#FDB268");
                } else if (pointRepairType == -1) {//初始色
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#d7d7d7"), "" + pointNumber, Color.BLACK);
                }
            } else {
                // For every other film type, the item's own colour string is parsed.
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                if (!TextUtils.isEmpty(pointColourValue)) {
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor(pointColourValue), "" + pointNumber, Color.BLACK);
                } else {
                    filmTagSignView.refreshCircleRingView(Color.BLACK, Color.parseColor("#d7d7d7"), "" + pointNumber, Color.BLACK);
                }
            }
            // addPoint runs once per item in list order, so point map i lines up with mItemsBeans
            // index i, as long as clearPoints emptied the list first.
            String tag = UUID.randomUUID().toString();
            addPoint(tag, x, y, "" + pointNumber, pointCode);
            filmTagSignView.setTag(tag);
            this.addView(filmTagSignView, layoutParams);
        }
    }

    /**
     * point is in view
     */
    private boolean hasView(int rawX, int rawY) {
        View view;
        // Scans the children in index order and takes the first whose bounds contain the point.
        // bringToFront then moves that child to the end of the child list, which changes later
        // scan order.
        for (int i = 0; i < getChildCount(); i++) {
            view = getChildAt(i);
            int left = (int) view.getX();
            int top = (int) view.getY();
            int right = view.getRight();
            int bottom = view.getBottom();
            Rect rect = new Rect(left, top, right, bottom);
            if (rect.contains(rawX, rawY)) {
                touchView = view;
                touchView.bringToFront();
                return true;
            }
        }
        touchView = null;
        return false;
    }

    private void addPoint(String pointID, int x, int y, String number, String picCode) {
        if (mPointArrayList == null)
            return;
        HashMap<String, String> pointHashMap = new HashMap<>();
        pointHashMap.put("point_id", pointID);
        pointHashMap.put("x_point", "" + x);
        pointHashMap.put("y_point", "" + y);
        pointHashMap.put("content", number);
        pointHashMap.put("pointCode", picCode);
        mPointArrayList.add(pointHashMap);
    }

    private void updatePoint(String pointID, int x, int y, String number) {
        if (TextUtils.isEmpty(pointID))
            return;
        if (mPointArrayList == null)
            return;
        if (mPointArrayList.size() == 0)
            return;
        for (int i = 0; i < mPointArrayList.size(); i++) {
            String id = mPointArrayList.get(i).get("point_id");
            if (!TextUtils.isEmpty(id) && id.equals(pointID)) {
                mPointArrayList.get(i).put("x_point", "" + x);
                mPointArrayList.get(i).put("y_point", "" + y);
                mPointArrayList.get(i).put("content", number);
            }
        }
    }


    //底部弹出动画
    public void setBottomPopupWindow(View view) {

        // A new popup is built on every hit, with the three labels for the up, middle and bottom
        // buttons. The previous popup reference is overwritten.
        mPopupWindow = new CommonBottomPopupWindow((Activity) mContext, "正常", "漆膜修复", "腻子修复", itemsOnClick);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Acts on the marker held in touchView and the point map whose point_id equals its tag. Up
     * sets repair type 0 with white, middle 1 with the first repair colour, and bottom 2 with the
     * second.
     */
    private final OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            if (touchView == null) {
                return;
            }
            String tagString = (String) touchView.getTag();
            if (TextUtils.isEmpty(tagString))
                return;
            if (mPointArrayList == null)
                return;
            if (mPointArrayList.size() == 0)
                return;
            // The popup is dismissed before the button is checked, so a click on any other view id
            // closes it without changing anything.
            mPopupWindow.dismiss();
            if (v.getId() == R.id.item_up_btn) {//正常
                View view = touchView;
                if (view instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(id) && id.equals(tagString)) {
                            String temp = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ((FilmTagSignView) view).refreshCircleRingView(Color.BLACK, Color.WHITE, temp, Color.BLACK);
                            // The index bound keeps markers added by addItem, whose positions lie
                            // beyond mItemsBeans, from writing into the items. Only the marker
                            // colour changes for them.
                            if (mItemsBeans != null && i < mItemsBeans.size()) {
                                mItemsBeans.get(i).setPointRepairType(0);
                                mItemsBeans.get(i).setPointColourValue("#FFFFFF");
                            }
                            return;
                        }
                    }
                }
            } else if (v.getId() == R.id.item_mid_btn) {//漆膜修复
                View view = touchView;
                if (view instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(id) && id.equals(tagString)) {
                            String temp = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ((FilmTagSignView) view).refreshCircleRingView(Color.BLACK, Color.parseColor("#FEEB99"), temp, Color.BLACK);
                            if (mItemsBeans != null && i < mItemsBeans.size()) {
                                mItemsBeans.get(i).setPointRepairType(1);
                                mItemsBeans.get(i).setPointColourValue("#FEEB99");
                            }
                            return;
                        }
                    }
                }
            } else if (v.getId() == R.id.item_bottom_btn) {//腻子修复
                View view = touchView;
                if (view instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(id) && id.equals(tagString)) {
                            String temp = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ((FilmTagSignView) view).refreshCircleRingView(Color.BLACK, Color.parseColor("#FDB268"), temp, Color.BLACK);
                            if (mItemsBeans != null && i < mItemsBeans.size()) {
                                mItemsBeans.get(i).setPointRepairType(2);
                                mItemsBeans.get(i).setPointColourValue("#FDB268");
                            }
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * 获得全部点
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        // Returns the live list rather than a copy; after clearPoints has replaced the list, a
        // reference taken earlier is left empty.
        return mPointArrayList;
    }

    /**
     * 清除全部点和标记
     */
    public void clearPoints() {
        // The list is only emptied and replaced when it has entries. A null list stays null.
        if (mPointArrayList != null) {
            int pointNumber = mPointArrayList.size();
            if (pointNumber > 0) {
                mPointArrayList.clear();
                mPointArrayList = null;
                mPointArrayList = new ArrayList<>();
            }
        }
        // Runs whether or not any points existed, so every child view is removed, including any
        // not created by this class.
        this.removeAllViews();
    }

    /**
     * Static, with a weak reference, so pending posts do not keep the layout alive. Messages with
     * what 2005 only look up the layout.
     */
    private static class PictureTagLayoutHandler extends Handler {

        private WeakReference<FilmTagLayout> pictureTagLayoutWeakReference;

        private PictureTagLayoutHandler(FilmTagLayout pictureTagLayout) {
            pictureTagLayoutWeakReference = new WeakReference<>(pictureTagLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2005) {
                FilmTagLayout pictureTagLayout = pictureTagLayoutWeakReference.get();
                if (pictureTagLayout == null)
                    return;
            }
        }
    }

    /**
     * 标记不可点击时按下的回调
     */
    public interface onNoCarTypeSelecterListener {
        /**
         * Called on each down press while marking is switched off.
         */
        void onNoCarTypeSelected();
    }

}
