/*
 * Places numbered marker views (FilmTagSignView children) over an image and lets the user tap a
 * marker to pick one of three repair types for it. Markers come from addFilmItem, which takes item
 * beans with fractional axis coordinates scaled by the image size, or from addItem, which takes
 * pixel coordinates. Each marker gets a random UUID tag and a matching HashMap entry in
 * mPointArrayList. onTouch hit-tests children through hasView and, when the car-selected listener
 * agrees, opens a three-option dialog. Its callback recolours the marker and writes the repair
 * type and colour into mItemsBeans at the same index as the matching point entry, which relies on
 * both lists being filled in the same order.
 */
package com.velvimex.socialdetection.checks.view;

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

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.checks.activity.FilmDetectionActivity;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.CarInfoDialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Suppresses lint's API-level warnings for every member of the class.
 */
@SuppressLint("NewApi")
public class FilmTagLayout extends RelativeLayout implements View.OnTouchListener
{
    /**
     * Set only by hasView on ACTION_DOWN. The dialog, popup and delete callbacks read it when they
     * fire, so they act on whichever marker was pressed most recently.
     */
    private View touchView;// 移动按下对应的view
    /**
     * Together with startY, compared on ACTION_UP against the release position to tell a tap from
     * a drag.
     */
    private int startX = 0;// 初始按下的X位置
    private int startY = 0;// 初始按下的Y位置
    /**
     * Recorded from the pressed marker at press time, together with startTouchViewTop.
     */
    private int startTouchViewLeft = 0;// 初始移动视图的Left
    private int startTouchViewTop = 0;// 初始移动视图的Top
    /**
     * Cast to Activity by setBottomPopupWindow and checked against FilmDetectionActivity after a
     * dialog choice, so the host context type matters.
     */
    private Context mContext;
    // 将每次出现的点记录下来（所有点信息都是在当前坐标系下的）
    // 公式：当前坐标系中的点X位置：Y位置：标签内容
    private ArrayList<HashMap<String, String>> mPointArrayList = null;


    /**
     * Pixel tolerance for a tap. A press at (100,100) released at (104,103) counts as a click
     * because both differences are under 5; a release at (105,100) does not.
     */
    private static final int CLICKRANGE = 5;
    /**
     * A release before this delay elapses cancels the posted runnable, because ACTION_UP clears
     * every pending callback on the handler.
     */
    private int PRESSREANGE = 500;// 按下后延时任务的毫秒数
    /**
     * Created in init. It is null when the single-argument constructor is used.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;
    /**
     * Notified on ACTION_DOWN instead of hit-testing when marking has been switched off through
     * setSignSwitch(false).
     */
    private onNoCarTypeSelecterListener mCarTypeSelecterListener;
    /**
     * Asked on every press that lands on a marker. If it is null or returns false, no dialog
     * opens.
     */
    private onCarSelecterListener onCarSelecterListener;
    /**
     * Reset on each press and set on release only when the gesture stayed within CLICKRANGE on
     * both axes.
     */
    private View clickView;
    /**
     * Starts true, so markers react to presses until setSignSwitch(false) is called.
     */
    private boolean isSignClick = true;
    /**
     * Created only by setBottomPopupWindow. itemsOnClick dismisses it, so a popup button click
     * assumes that method has already run.
     */
    private CommonBottomPopupWindow mPopupWindow;


    /**
     * One list instance, reused for every dialog and cleared at each press, so options from an
     * earlier press never carry over.
     */
    private ArrayList<CarInfoDialogBean> dialogDataList = new ArrayList<CarInfoDialogBean>();

    /**
     * Unlike the attribute constructor, this skips init. No touch listener is registered, the
     * handler stays null and mPointArrayList stays null, so addItem adds nothing and addFilmItem
     * clears the views and then returns.
     */
    public FilmTagLayout(Context context) {
        super(context, null);
        mContext = context;
    }

    /**
     * Inflation constructor. It runs init, so the layout is ready to take markers and touches.
     */
    public FilmTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Registers the layout as its own touch listener, so onTouch sees every event over the whole
     * layout area, including over child markers.
     */
    private void init() {
        mPointArrayList = new ArrayList<>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When marking is off, no hit test happens and touchView keeps its previous value.
                if (isSignClick) {
                    // Cleared before the hit test so a miss cannot leave the previous marker
                    // selected.
                    touchView = null;

                    if (clickView != null) {
                        clickView = null;
                    }
                    // Event coordinates are relative to this layout, the same frame as the child
                    // bounds that hasView checks.
                    startX = (int) event.getX();
                    startY = (int) event.getY();
                    // hasView stores the hit child in touchView and brings it to the front as a
                    // side effect, so touchView is non-null inside this branch.
                    if (hasView(startX, startY)) {
                        startTouchViewLeft = touchView.getLeft();
                        startTouchViewTop = touchView.getTop();

                        // Posted on the handler; the release branch below removes it.
                        pictureTagLayoutHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, PRESSREANGE);
                        if (onCarSelecterListener != null) {
                            boolean isSelect = onCarSelecterListener.onSelected();
                            if (isSelect) {
                                // Emptied first, so the dialog always shows exactly the options
                                // built during this press.
                                dialogDataList.clear();
                                // The tag is the UUID key given to the marker by addItem or
                                // addFilmItem, and it matches the point_id of its entry.
                                String pointId = (String) touchView.getTag();//获取点的id
                                if (!TextUtils.isEmpty(pointId) && (mPointArrayList != null || mPointArrayList.size() > 0)) {//点标记集合不为空
                                    // The position markPoint in the point list is also used as the
                                    // position in mItemsBeans, which assumes both lists hold
                                    // markers in the same order.
                                    for (int markPoint = 0; markPoint < mPointArrayList.size(); markPoint++) {//查找当前点对应的修复类型
                                        String point_id = mPointArrayList.get(markPoint).get("point_id");
                                        if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                                            // Markers with no bean at their index, such as ones
                                            // added through addItem, get repair type -1, so no
                                            // option is preselected.
                                            boolean hasBean = mItemsBeans != null && markPoint < mItemsBeans.size();
                                            int pointNumber = hasBean ? mItemsBeans.get(markPoint).getPointNumber() : 0;
                                            int pointRepairType = hasBean ? mItemsBeans.get(markPoint).getPointRepairType() : -1;

                                            CarInfoDialogBean dialogNormal = new CarInfoDialogBean();
                                            dialogNormal.setContent("\u6b63\u5e38");
                                            CarInfoDialogBean dialogPaint = new CarInfoDialogBean();
                                            dialogPaint.setContent("\u6f06\u9762\u4fee\u590d");
                                            CarInfoDialogBean dialogSteel = new CarInfoDialogBean();
                                            dialogSteel.setContent("\u94a3\u91d1\u4fee\u590d");
                                            // Preselects the option matching the stored repair
                                            // type. For example, type 1 marks only the second
                                            // option; any value other than 0, 1 or 2 leaves all
                                            // three unchosen.
                                            if (pointRepairType == 0) {//正常
                                                dialogNormal.setChoose(true);
                                                dialogPaint.setChoose(false);
                                                dialogSteel.setChoose(false);
                                            } else if (pointRepairType == 1) {//漆面
                                                dialogNormal.setChoose(false);
                                                dialogPaint.setChoose(true);
                                                dialogSteel.setChoose(false);
                                            } else if (pointRepairType == 2) {//钣金
                                                dialogNormal.setChoose(false);
                                                dialogPaint.setChoose(false);
                                                dialogSteel.setChoose(true);
                                            }else{
                                                dialogNormal.setChoose(false);
                                                dialogPaint.setChoose(false);
                                                dialogSteel.setChoose(false);
                                            }

                                            // The fixed order here matches the order in which the
                                            // callback below compares the chosen content against
                                            // the same three literals.
                                            dialogDataList.add(dialogNormal);
                                            dialogDataList.add(dialogPaint);
                                            dialogDataList.add(dialogSteel);
                                        }
                                    }
                                } else {

                                    // Reached when the tag is empty. The same three options are
                                    // offered with none chosen.
                                    CarInfoDialogBean dialogNormal = new CarInfoDialogBean();
                                    dialogNormal.setContent("\u6b63\u5e38");
                                    dialogNormal.setChoose(false);
                                    CarInfoDialogBean dialogPaint = new CarInfoDialogBean();
                                    dialogPaint.setContent("\u6f06\u9762\u4fee\u590d");
                                    dialogPaint.setChoose(false);
                                    CarInfoDialogBean dialogSteel = new CarInfoDialogBean();
                                    dialogSteel.setContent("\u94a3\u91d1\u4fee\u590d");
                                    dialogSteel.setChoose(false);
                                    dialogDataList.add(dialogNormal);
                                    dialogDataList.add(dialogPaint);
                                    dialogDataList.add(dialogSteel);
                                }

                                // Opens the choice dialog with the freshly built options;
                                // contentBack receives the option bean the user picked.
                                CarInfoDialogUtils.getInstance().showChooseDialog(mContext, "\u6f06\u9762\u7f3a\u9677", dialogDataList, false, new CarInfoDialogListAdapter.InterfaceContentGoBack() {
                                    @Override
                                    public void contentBack(CarInfoDialogBean content) {
                                        // Re-reads touchView when the user picks, and does nothing
                                        // if the marker, its tag or the point list is gone by
                                        // then.
                                        if (touchView == null) {
                                            return;
                                        }
                                        String pointId = (String) touchView.getTag();//获取点的id
                                        if (TextUtils.isEmpty(pointId)) {
                                            return;
                                        }
                                        if (mPointArrayList == null || mPointArrayList.size() == 0) {
                                            return;
                                        }
                                        // The pick is identified by comparing its content with the
                                        // same string literals used to build the options, so a
                                        // label changed in one place must be changed in the other.
                                        if ("\u6b63\u5e38".equals(content.getContent())) {
                                            // Only FilmTagSignView markers are recoloured. The
                                            // loop has no break, so every entry carrying this id
                                            // is updated.
                                            if (touchView instanceof FilmTagSignView) {
                                                for (int i = 0; i < mPointArrayList.size(); i++) {
                                                    String point_id = mPointArrayList.get(i).get("point_id");
                                                    if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                                                        String num = mPointArrayList.get(i).get("content");
                                                        String pointCode = mPointArrayList.get(i).get("pointCode");
                                                        ((FilmTagSignView) touchView).refreshCircleRingView(circleColor, Color.WHITE, num, Color.BLACK);
                                                        // The index guard skips the bean write for markers
                                                        // with no bean at that position; the marker is
                                                        // recoloured anyway.
                                                        if (mItemsBeans != null && i < mItemsBeans.size()) {
                                                        // Storing the colour string next to the type lets
                                                        // addFilmItem restore the same colour through
                                                        // Color.parseColor when the beans are loaded again.
                                                        mItemsBeans.get(i).setPointRepairType(0);//正常：0，漆面修复：1，钣金修复：2
                                                        mItemsBeans.get(i).setPointColourValue("#FFFFFF");//白色；
                                                        }
                                                    }
                                                }
                                            }
                                        } else if ("\u6f06\u9762\u4fee\u590d".equals(content.getContent())) {
                                            if (touchView instanceof FilmTagSignView) {
                                                for (int i = 0; i < mPointArrayList.size(); i++) {
                                                    String point_id = mPointArrayList.get(i).get("point_id");
                                                    if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                                                        String num = mPointArrayList.get(i).get("content");
                                                        String pointCode = mPointArrayList.get(i).get("pointCode");
                                                        ((FilmTagSignView) touchView).refreshCircleRingView(circleColor, Color.parseColor("#FEEB99"), num, Color.BLACK);
                                                        if (mItemsBeans != null && i < mItemsBeans.size()) {
                                                        mItemsBeans.get(i).setPointRepairType(1);//#FEEB99，漆面修复
                                                        mItemsBeans.get(i).setPointColourValue("#FEEB99");
                                                        }
                                                    }
                                                }
                                            }
                                        } else if ("\u94a3\u91d1\u4fee\u590d".equals(content.getContent())) {
                                            if (touchView instanceof FilmTagSignView) {
                                                for (int i = 0; i < mPointArrayList.size(); i++) {
                                                    String point_id = mPointArrayList.get(i).get("point_id");
                                                    if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                                                        String num = mPointArrayList.get(i).get("content");
                                                        String pointCode = mPointArrayList.get(i).get("pointCode");
                                                        ((FilmTagSignView) touchView).refreshCircleRingView(circleColor, Color.parseColor("#FDB268"), num, Color.BLACK);
                                                        if (mItemsBeans != null && i < mItemsBeans.size()) {
                                                        mItemsBeans.get(i).setPointRepairType(2);
                                                        mItemsBeans.get(i).setPointColourValue("#FDB268");
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                        // Runs after any pick, including one that matched none of
                                        // the three labels, so the host activity can refresh its
                                        // submit button.
                                        if (mContext != null) {
                                            if (mContext instanceof FilmDetectionActivity) {
                                                ((FilmDetectionActivity) mContext).changeFilmSubmitButton();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    if (mCarTypeSelecterListener != null) {
                        mCarTypeSelecterListener.onNoCarTypeSelected();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int x2 = (int) event.getX();
                int y2 = (int) event.getY();
                // 处理点击数据
                if (touchView != null) {
                    // Both axes must stay under CLICKRANGE for the release to count as a tap on
                    // the pressed marker.
                    if (Math.abs(x2 - startX) < CLICKRANGE && Math.abs(y2 - startY) < CLICKRANGE) {
                        clickView = touchView;
                    }
                }
                // A null token removes every pending callback and message on this handler,
                // including the delayed runnable posted on press.
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Click handler for the bottom popup's buttons. It tells them apart by view id: item_up_btn
     * sets type 0 with white, item_mid_btn sets type 1 and item_bottom_btn sets type 2.
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (touchView == null) {
                return;
            }
            String pointId = (String) touchView.getTag();//获取点的id
            if (TextUtils.isEmpty(pointId)) {
                return;
            }
            if (mPointArrayList == null || mPointArrayList.size() == 0) {
                return;
            }
            // Dismissed only after the guards pass, so the popup stays open when there is no
            // pressed marker, no tag or no points.
            mPopupWindow.dismiss();
            if (v.getId() == R.id.item_up_btn) {   //正常
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                            String num = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ((FilmTagSignView) touchView).refreshCircleRingView(circleColor, Color.WHITE, num, Color.BLACK);
                            if (mItemsBeans != null && i < mItemsBeans.size()) {
                            mItemsBeans.get(i).setPointRepairType(0);//正常：0，漆面修复：1，钣金修复：2
                            mItemsBeans.get(i).setPointColourValue("#FFFFFF");//白色；
                            }
                            // Unlike the dialog callback, this path stops at the first entry with
                            // the matching id.
                            break;
                        }
                    }
                }

            } else if (v.getId() == R.id.item_mid_btn) {   //漆面修复
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                            String num = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ((FilmTagSignView) touchView).refreshCircleRingView(circleColor, Color.parseColor("#FEEB99"), num, Color.BLACK);
                            if (mItemsBeans != null && i < mItemsBeans.size()) {
                            mItemsBeans.get(i).setPointRepairType(1);//#FEEB99，漆面修复
                            mItemsBeans.get(i).setPointColourValue("#FEEB99");
                            }
                            break;
                        }
                    }
                }

            } else if (v.getId() == R.id.item_bottom_btn) {   //钣金修复
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                            String num = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ((FilmTagSignView) touchView).refreshCircleRingView(circleColor, Color.parseColor("#FDB268"), num, Color.BLACK);
                            if (mItemsBeans != null && i < mItemsBeans.size()) {
                            mItemsBeans.get(i).setPointRepairType(2);
                            mItemsBeans.get(i).setPointColourValue("#FDB268");
                            }
                            break;
                        }
                    }
                }
            }

        }
    };

    /**
     * Scans children from index 0, and the first child whose bounds contain the point wins.
     * Rect.contains includes the left and top edges but not the right and bottom, so a child
     * spanning 40..90 horizontally is hit at x=40 but not at x=90. Because bringToFront moves the
     * hit child to the last index, the next press over overlapping markers will try the others
     * first.
     */
    private boolean hasView(int x, int y) {
        boolean has = false;

        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // The left and top come from getX/getY, which include any translation, while the right
            // and bottom come from the layout position.
            Rect rect = new Rect((int) v.getX(), (int) v.getY(), v.getRight(), v.getBottom());
            if (rect.contains(x, y)) {
                touchView = v;
                v.bringToFront();
                return true;
            }
        }
        // On a miss, touchView is cleared and false is returned.
        touchView = null;
        return has;
    }

    /**
     * Casts mContext to Activity, so the layout must have been created with an Activity context.
     * The popup is anchored at the bottom centre of partsView's window, and itemsOnClick handles
     * its buttons.
     */
    public void setBottomPopupWindow(View partsView) {
        mPopupWindow = new CommonBottomPopupWindow((Activity) mContext, "\u6b63\u5e38", "\u6f06\u819c\u4fee\u590d", "\u817b\u5b50\u4fee\u590d", itemsOnClick);
        mPopupWindow.showAtLocation(partsView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shows a confirmation dialog. On confirm, it removes every point entry whose id matches the
     * pressed marker's tag and then removes the marker view; mItemsBeans is left as it is.
     */
    private void longPressedDeleteDialog() {
        DialogUtils.deleteDialog(getContext(), "\u786e\u5b9a\u5220\u9664\u6807\u8bb0\u5417\uff1f", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchView == null) {
                    return;
                }
                String pointId = (String) touchView.getTag();//获取点的id
                if (TextUtils.isEmpty(pointId)) {
                    return;
                }
                if (mPointArrayList == null || mPointArrayList.size() == 0) {
                    return;
                }

                //  遍历显示所有的点标签
                Iterator<HashMap<String, String>> iterator = mPointArrayList.iterator();

                // Removing through the iterator allows deletion during traversal without a
                // ConcurrentModificationException.
                while (iterator.hasNext()) {
                    //  获取当前点标签
                    HashMap<String, String> stringHashMap = iterator.next();
                    String point_id = stringHashMap.get("point_id");
                    if (point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                        iterator.remove();// 删除这个点
                    }
                }
                removeView(touchView);
            }

        });
    }

    /**
     * A null or empty list returns at once and leaves the existing markers in place. Otherwise all
     * markers are cleared and rebuilt from the beans. For example, imageWidth 800 and axisX 0.25
     * give x=200.
     */
    public void addFilmItem(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeanList, int imageWidth, int imageHeight) {
        if (itemsBeanList == null || itemsBeanList.size() == 0) {
            return;
        }
        clearPoints();
        if (mPointArrayList == null) {
            return;
        }

        // Keeps the caller's list itself, so dialog and popup choices write into the caller's
        // beans.
        mItemsBeans = itemsBeanList;
        for (int i = 0; i < mItemsBeans.size(); i++) {
            int pointNum = mItemsBeans.get(i).getPointNumber();
            String pointCode = mItemsBeans.get(i).getPointCode();
            int pointRepairType = mItemsBeans.get(i).getPointRepairType();
            String pointColourValue = mItemsBeans.get(i).getPointColourValue();
            double mAxisX = mItemsBeans.get(i).getAxisX();
            double mAxisY = mItemsBeans.get(i).getAxisY();

            // The products are truncated toward zero by the int cast.
            int x = (int) (imageWidth * mAxisX);
            int y = (int) (imageHeight * mAxisY);

            FilmTagSignView view;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Compared with the layout's own width: a marker on the right half is shifted so its
            // right edge sits at x, and one on the left half starts at x. Before layout,
            // getWidth() is 0, so every x above 0 takes the right-hand branch.
            if (x > getWidth() * 0.5) {//右边部分
                view = new FilmTagSignView(this.getContext());
                params.leftMargin = x - view.getFilmViewWidth();
            } else {//左边部分
                params.leftMargin = x;
                view = new FilmTagSignView(this.getContext());
            }
            // The vertical position is clamped into the layout. With height 600, a marker 40 high
            // and y=580, topMargin becomes 560. The stored point keeps the unclamped x and y.
            params.topMargin = y;
            if (y < 0) {
                params.topMargin = 0;
            } else if (y + view.getFilmViewHeight() > getHeight()) {
                params.topMargin = getHeight() - view.getFilmViewHeight();
            }
            // Uses the bean's stored colour, or grey when it is empty. Color.parseColor throws
            // IllegalArgumentException on a string it cannot parse.
            if (!TextUtils.isEmpty(pointColourValue)) {
                view.refreshCircleRingView(circleColor, Color.parseColor(pointColourValue), "" + pointNum, Color.BLACK);
            } else {
                view.refreshCircleRingView(circleColor, Color.parseColor("#d7d7d7"), "" + pointNum, Color.BLACK);
            }

            // The random key links the marker's tag to its point entry. Lookups go through this
            // key, never through the marker number, so duplicate numbers are allowed.
            String key = UUID.randomUUID().toString();
            // 添加每个输入点信息
            addPoint(key, x, y, "" + pointNum, pointCode);
            // 将每个点位置信息做tag
            view.setTag(key);
            // Entries are appended in bean order into a list that clearPoints has just emptied,
            // which is what keeps point index i paired with bean index i.
            addView(view, params);
        }
    }

    /**
     * Stores every value as a string under the keys point_id, x_point, y_point, content and
     * pointCode, which the other methods read by these exact names.
     */
    private void addPoint(String pointId, int x, int y, String num, String pointCode) {// 增加一个点标签
        // 将点的ID、屏幕位置、标签内容增加到集合
        if (mPointArrayList == null) {
            return;
        }
        HashMap<String, String> point = new HashMap<String, String>();
        // 将点添加到列表中作为存储
        point.put("point_id", pointId);
        point.put("x_point", x + "");
        point.put("y_point", y + "");
        point.put("content", num);
        point.put("pointCode", pointCode);
        mPointArrayList.add(point);
    }

    /**
     * Rewrites the position and content of every entry with this id and leaves pointCode
     * unchanged. An empty id or an empty list does nothing.
     */
    private void updatePoint(String pointId, int x, int y, String content) {// 更新一个点标签
        if (TextUtils.isEmpty(pointId)) {
            return;
        }
        if (mPointArrayList == null || mPointArrayList.size() == 0) {
            return;
        }
        for (int i = 0; i < mPointArrayList.size(); i++) {
            String point_id = mPointArrayList.get(i).get("point_id");
            if (!TextUtils.isEmpty(point_id) && point_id.equals(pointId)) {//循环中某一个点id等于当前点的id
                mPointArrayList.get(i).put("x_point", x + "");
                mPointArrayList.get(i).put("y_point", y + "");
                mPointArrayList.get(i).put("content", content);
            }
        }
    }

    /**
     * Uses the same placement and clamping as addFilmItem, but takes pixel coordinates, always
     * starts grey and has no bean. When the point list already holds one entry per bean, this
     * marker's index falls past the bean list, so later choices only recolour it.
     */
    public void addItem(int x, int y, String num, String pointCode) {// 增加一个点标签
        if (mPointArrayList == null) {
            return;
        }
        FilmTagSignView view;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (x > getWidth() * 0.5) {//右边部分
            view = new FilmTagSignView(this.getContext());
            params.leftMargin = x - view.getFilmViewWidth();
        } else {//左边部分
            params.leftMargin = x;
            view = new FilmTagSignView(this.getContext());
        }
        params.topMargin = y;
        if (y < 0) {
            params.topMargin = 0;
        } else if (y + view.getFilmViewHeight() > getHeight()) {
            params.topMargin = getHeight() - view.getFilmViewHeight();
        }

        view.refreshCircleRingView(circleColor, Color.parseColor("#d7d7d7"), num, Color.BLACK);

        String key = UUID.randomUUID().toString();
        // 添加每个输入点信息
        addPoint(key, x, y, num, pointCode);
        // 将每个点位置信息做tag
        view.setTag(key);
        addView(view, params);
    }

    /**
     * The list is replaced only when it is non-empty, while all child views are removed in every
     * case. A list obtained earlier from getPoints is emptied and no longer tracks new points.
     */
    public void clearPoints() {
        if (mPointArrayList != null && mPointArrayList.size() > 0) {
            mPointArrayList.clear();
            mPointArrayList = null;
            mPointArrayList = new ArrayList<HashMap<String, String>>();
        }
        removeAllViews();
    }

    // 获取所有的点数据
    public ArrayList<HashMap<String, String>> getPoints() {
        // Returns the live list, not a copy. Changes by the caller affect hit lookups and
        // deletions.
        return mPointArrayList;
    }

    /**
     * Static, and it holds the layout only through a WeakReference, so pending messages do not
     * keep the view alive. The no-argument Handler constructor binds to the creating thread's
     * Looper, so init must run on a thread that has one, such as the UI thread.
     */
    public static class PictureTagLayoutHandler extends Handler {
        public WeakReference<FilmTagLayout> pictureTagLayoutWeakReference;

        private PictureTagLayoutHandler(FilmTagLayout layout) {
            pictureTagLayoutWeakReference = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The only message code handled. It fetches the layout, returns if it has been
                // collected, and otherwise does nothing further.
                case 2005:
                    FilmTagLayout layout = pictureTagLayoutWeakReference.get();
                    if (layout == null) {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Implemented by the host to react when the user presses the layout while marking is switched
     * off.
     */
    public interface onNoCarTypeSelecterListener {
        public void onNoCarTypeSelected();
    }

    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return mCarTypeSelecterListener;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener listener) {
        this.mCarTypeSelecterListener = listener;
    }

    /**
     * Return true from onSelected to let a press on a marker open the repair-type dialog.
     */
    public interface onCarSelecterListener {
        public boolean onSelected();
    }

    public void setCarSelecterListener(onCarSelecterListener carSelecterListener) {
        this.onCarSelecterListener = carSelecterListener;
    }

    /**
     * Passing false stops marker hit-testing and dialogs; each press notifies the no-car-type
     * listener instead.
     */
    public void setSignSwitch(boolean isSignClick) {
        this.isSignClick = isSignClick;
    }

    private String mFilmType;

    public void setFilmType(String filmType) {
        mFilmType = filmType;
    }

    /**
     * Null until addFilmItem runs. Index i is paired with point entry i, and the dialog and popup
     * write repair type and colour through that pairing.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;
    /**
     * Passed as the first argument to every refreshCircleRingView call, so all markers share it
     * while the second colour changes with the repair type.
     */
    private int circleColor = Color.parseColor("#131212");

}
