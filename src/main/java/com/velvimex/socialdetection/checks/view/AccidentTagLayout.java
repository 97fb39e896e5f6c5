/*
 * Draws tappable markers over a plan image of a vehicle and turns touches on them into a status
 * popup or into opening a detail screen. Each marker is a FilmTagSignView child. Its tag holds a
 * random UUID that also keys one map in mPointArrayList, and that shared id is how a touched view
 * is matched to its stored point data. Touches go through onTouch. On a press, hasView hit-tests
 * the children and records touchView. The car-selected listener then decides whether the bottom
 * popup appears, and the popup's buttons recolour the touched marker. addAccentItem,
 * addAppearanceItem and addInteriorItem rebuild every marker from server beans, pick an icon from
 * each point's state and upload progress, and route a tap to the matching activity.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.activity.AppearanceActivity;
import com.velvimex.socialdetection.checks.activity.DefecterActivity;
import com.velvimex.socialdetection.checks.activity.InteriorActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * 碰撞检测界面自定义覆层布局
 */

@SuppressLint("NewApi")
public class AccidentTagLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * Kept from the constructor. setBottomPopupWindow casts it to Activity, so popups work only
     * when the layout was created with an Activity context.
     */
    private Context mContext;
    /**
     * Press position and the touched child's left/top at that moment, all in this layout's
     * coordinates. They are written on ACTION_DOWN and read on ACTION_UP.
     */
    private int startX = 0, startY = 0,
            startTouchViewLeft = 0, startTouchViewTop = 0;

    /**
     * One map per marker, with keys point_id, x_point, y_point, content and pointCode, all stored
     * as strings. point_id equals the tag of the matching child view. It is null until init runs.
     */
    private ArrayList<HashMap<String, String>> mPointArrayList = null;
    /**
     * touchView is the child found under the last press, or null. clickView is set only when that
     * press is released within CLICKRANGE of where it started.
     */
    private View touchView, clickView;
    /**
     * Movement limit in pixels. A press and release closer than this on both axes counts as a
     * click.
     */
    private static final int CLICKRANGE = 5;
    /**
     * 长按计时有效范围
     */
    private int PRESSREANGE = 500;

    /**
     * 监听回调
     */
    private onCarSelecterListener onCarSelecterListener;
    /**
     * Notified on every press while the marking switch is off, instead of running the normal hit
     * test.
     */
    private onNoCarTypeSelecterListener mCarTypeSelecterListener;

    /**
     * Created in init. onTouch posts to it on a press and clears it on release.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;
    private String mFilmType;

    /**
     * 打标记开关:默认开
     */
    private boolean isSignClick = true;
    /**
     * Replaced by a new popup on each setBottomPopupWindow call. itemsOnClick dismisses whichever
     * popup was shown last.
     */
    private CommonBottomPopupWindow mPopupWindow;
    private ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> mItemsBeans;

    /**
     * Handles only ACTION_DOWN and ACTION_UP. Move and cancel events fall through without effect
     * but are still consumed by the final return.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // With marking switched off, a press only triggers the no-car-type callback.
                // touchView, the start coordinates and the popup are left untouched.
                if (!isSignClick) {
                    if (mCarTypeSelecterListener != null) {
                        mCarTypeSelecterListener.onNoCarTypeSelected();
                    }
                    break;
                }
                // Clears the previous gesture's results so a press on empty space leaves both
                // views null.
                touchView = null;
                if (null != clickView) {
                    clickView = null;
                }

                this.startX = (int) event.getX();
                this.startY = (int) event.getY();

                // hasView sets touchView as a side effect. The left/top reads below depend on it
                // being non-null, which holds whenever hasView returns true.
                if (hasView(startX, startY)) {
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();


                    // Schedules a task PRESSREANGE (500 ms) after the press. The handler call on
                    // ACTION_UP cancels it if the finger lifts first.
                    pictureTagLayoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, PRESSREANGE);

                    // The popup opens only when a listener is registered and its onSelected
                    // returns true. Without a listener, a press just selects and raises the
                    // marker.
                    if (null != onCarSelecterListener) {
                        if (onCarSelecterListener.onSelected())
                        {
                            setBottomPopupWindow(touchView);
                        }
                    }
                }

                break;

            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();

                if (null != touchView) {
                    // Example: a press at (100, 200) and release at (103, 198) gives deltas 3 and
                    // 2, both under 5, so this counts as a click. A release at (106, 200) does
                    // not.
                    if (Math.abs((endX - startX)) < CLICKRANGE && Math.abs(endY - startY) < CLICKRANGE) {
                        clickView = touchView;
                    }
                }
                // A null token removes every pending callback and message on this handler,
                // including the delayed task posted on the press.
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
        }

        // Always returns true, so this layout consumes every event delivered to this listener,
        // even when no marker was hit.
        return true;
    }

    /**
     * Handles the popup's three buttons. Each one repaints the touched marker's ring with a
     * different fill colour and keeps the label stored for that point.
     */
    private final OnClickListener itemsOnClick = new OnClickListener() {
        public void onClick(View v) {
            if (null == touchView) {
                return;
            }

            String item_id = (String) touchView.getTag();

            if (TextUtils.isEmpty(item_id)) {
                return;
            }

            // Without stored points there is no label to redraw, so the popup stays open and
            // nothing changes.
            if (null == mPointArrayList || mPointArrayList.size() == 0) {
                return;
            }

            // The popup is dismissed before the repaint, and only after the guards above pass.
            mPopupWindow.dismiss();

            // item_up_btn paints a white fill, item_mid_btn and item_bottom_btn each paint their
            // own hex colour. The outline and text stay black in all three cases.
            if (v.getId() == R.id.item_up_btn)
            {
                if (touchView instanceof FilmTagSignView)
                {
                    // Linear search by id. The ids are random UUIDs, so the first match is taken
                    // and the loop stops.
                    for (int i = 0; i < mPointArrayList.size(); i++)
                    {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id) && point_id.equals(item_id))
                        {
                            // The label is the stored content: the point_code passed to addItem,
                            // or the constant "2" written by the add*Item methods.
                            String pointContent = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ( (FilmTagSignView) touchView).refreshCircleRingView(Color.BLACK,Color.WHITE,pointContent,Color.BLACK);
                            break;
                        }
                    }
                }
            }
            else if (v.getId() == R.id.item_mid_btn) {

                if (touchView instanceof FilmTagSignView)
                {
                    for (int i = 0; i < mPointArrayList.size(); i++)
                    {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id) && point_id.equals(item_id))
                        {
                            String pointContent = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ( (FilmTagSignView) touchView).refreshCircleRingView(Color.BLACK,Color.parseColor("#FEEB99"),pointContent,Color.BLACK);
                            break;
                        }
                    }
                }

            } else if (v.getId() == R.id.item_bottom_btn) {

                if (touchView instanceof FilmTagSignView)
                {
                    for (int i = 0; i < mPointArrayList.size(); i++)
                    {
                        String point_id = mPointArrayList.get(i).get("point_id");

                        if (!TextUtils.isEmpty(point_id) && point_id.equals(item_id))
                        {
                            String pointContent = mPointArrayList.get(i).get("content");
                            String pointCode = mPointArrayList.get(i).get("pointCode");
                            ( (FilmTagSignView) touchView).refreshCircleRingView(Color.BLACK,Color.parseColor("#FDB268"),pointContent,Color.BLACK);
                            break;
                        }
                    }
                }
            }
        }
    };

    /**
     * Walks the children from index 0 and takes the first whose bounds contain the point. Example:
     * a child spanning left 100, top 40, right 150, bottom 90 contains a press at (120, 60).
     */
    private boolean hasView(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();

            Rect rect = new Rect(left, top, right, bottom);
            if (rect.contains(x, y)) {
                touchView = childView;
                // bringToFront moves the chosen child to the end of the child list, so it draws
                // above overlapping markers.
                childView.bringToFront();
                return true;
            }
        }
        // A miss leaves touchView null, which the popup handler and the delete dialog treat as
        // nothing selected.
        touchView = null;

        return false;
    }

    /**
     * 小弹窗
     *
     * @param view 弹窗的锚点视图
     */
    public void setBottomPopupWindow(View view) {
        // A new popup is built on every call. The cast throws ClassCastException if mContext is
        // not an Activity.
        mPopupWindow = new CommonBottomPopupWindow((Activity) mContext, "正常", "漆膜修复", "腻子修复", itemsOnClick);
        //显示窗口
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The constructor used for XML inflation. It is the only one that runs init.
     */
    public AccidentTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;

        init();
    }

    /**
     * Does not call init, so mPointArrayList and the handler stay null and the touch listener is
     * not set. addItem and the add*Item methods then return without adding markers.
     */
    public AccidentTagLayout(Context context) {
        super(context, null);
        this.mContext = context;
    }

    /**
     * Must run before any marker is added or any touch arrives. onTouch uses the handler without a
     * null check.
     */
    private void init() {
        mPointArrayList = new ArrayList<>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);

        setOnTouchListener(this);
    }


    public void setCarSelecterListener(onCarSelecterListener onCarSelecterListener) {
        this.onCarSelecterListener = onCarSelecterListener;
    }

    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return mCarTypeSelecterListener;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener listener) {
        this.mCarTypeSelecterListener = listener;
    }

    /**
     * onSelected returning true lets the bottom popup open for the marker just pressed.
     */
    public interface onCarSelecterListener {
        boolean onSelected();
    }

    /**
     * Called from onTouch on each press while setSignSwitch(false) is in effect.
     */
    public interface onNoCarTypeSelecterListener {
        void onNoCarTypeSelected();
    }

    /**
     * 添加标签
     */

    public void addItem(int x_point, int y_point, String point_code, final String pointCode) {
        // Does nothing until init has created the point list.
        if (null == mPointArrayList) {
            return;
        }
        RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FilmTagSignView filmTagView;
        // Markers in the right half are anchored by their right edge so they stay inside the
        // layout. Example: layout width 1000, x 700, marker width 60 gives leftMargin 640. For x
        // 300 the left edge sits at 300. getWidth is 0 before layout, so any positive x takes the
        // first branch if called too early.
        if (x_point > getWidth() * 0.5) {
            filmTagView = new FilmTagSignView(getContext());//不是串着的，每次new一个新的Circle，不然背景为相同颜色
            itemParams.leftMargin = x_point - filmTagView.getFilmViewWidth(); /*点的中心放在左角*/
        } else {
            itemParams.leftMargin = x_point;
            filmTagView = new FilmTagSignView(getContext());//不是串着的，每次new一个新的Circle，不然背景为相同颜色
        }
        itemParams.topMargin = y_point;
        // Keeps the marker vertically inside the layout. Example: height 800, marker height 60, y
        // 780 gives topMargin 740, and a negative y gives 0. The point list still records the
        // unclamped y.
        if (y_point < 0) {
            itemParams.topMargin = 0;
        } else if (y_point + filmTagView.getFilmViewHeight() > getHeight()) {
            itemParams.topMargin = getHeight() - filmTagView.getFilmViewHeight();
        }

        // New markers start with a grey fill and show point_code as their label. The popup buttons
        // later replace this fill.
        filmTagView.refreshCircleRingView(Color.BLACK, Color.parseColor("#d7d7d7"), point_code, Color.BLACK);
        // The same random id goes into the point list and onto the view tag, and it is what links
        // the two.
        String item_id = UUID.randomUUID().toString();
        addPoint(item_id, x_point, y_point, point_code, pointCode);
        filmTagView.setTag(item_id);

        // addItem markers get no click listener of their own, so they are handled through onTouch
        // and the popup.
        addView(filmTagView, itemParams);
    }

    /**
     * 车漆标签部分
     */

    public void addAccentItem(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans, int
            planImageWidh, int planImageHeight, final String reportstring, final String type, final String rejectRemark) {


        // A null or empty list returns before clearPoints, so markers already on screen stay.
        if (null == itemsBeans || itemsBeans.size() == 0) {
            return;
        }
        // Runs before the null check, so even an uninitialised layout has its child views removed.
        clearPoints();

        if (null == mPointArrayList) {
            return;
        }
        mItemsBeans = itemsBeans;

        for (int i = 0; i < itemsBeans.size(); i++)
        {
            String pointCode = itemsBeans.get(i).getPointCode();
            float x_percent_point = itemsBeans.get(i).getAxisX();
            float y_percent_point = itemsBeans.get(i).getAxisY();
            // Bean axes are fractions of the plan image. Example: axisX 0.25 on an 800-pixel-wide
            // image gives x 200. The cast truncates toward zero.
            int x_point = (int) (planImageWidh * x_percent_point);
            int y_point = (int) (planImageHeight * y_percent_point);
            // 50 dp in pixels, used only as the marker height for the bottom clamp. Example: at 3x
            // density this is 150, so with a 600-pixel image, y 580 becomes topMargin 450.
            int width = SystemUtils.dip2Px(mContext, 50.0f);
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.topMargin = y_point;
            FilmTagSignView filmTagView = new FilmTagSignView(getContext());//不是串着的，每次new一个新的Circle，不然背景为相同颜色
            // 标签不能超出图片上下边界
            if (itemParams.topMargin < 0) {
                itemParams.topMargin = 0;
            } else if (itemParams.topMargin + width > planImageHeight) {
                itemParams.topMargin = planImageHeight - width;
            }
            // The marker's look depends on four things: whether the point is finished, its message
            // count, whether this report is the one the upload helper is tracking, and that
            // point's upload status. A negative count matches neither branch, so the view keeps
            // its default look and a left margin of 0.
            int messageCount = itemsBeans.get(i).getMessageCount();

            if (messageCount == 0)
            {
                // A finished point always shows the chosen icon at x, whatever its upload state.
                if (itemsBeans.get(i).isFinished())
                {
                    filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false, "");
                    itemParams.leftMargin = x_point;
                }
                else
                {
                    // The accent upload helper tracks a single report code. Its per-point status
                    // only applies when that code equals reportstring.
                    String accentReportNo = AccentUploadUtils.getInstance().getReportCode();
                    UploadStatus accentRogress = AccentUploadUtils.getInstance().getBigUploadStatus(pointCode);

                    // reportstring must be non-null. The status returned for a matching report
                    // must be non-null too, because equals is called on it.
                    if (reportstring.equals(accentReportNo))
                    {
                        // The uploading and failed badges are placed 23 pixels left of x, unlike
                        // the plain ring, which sits at x.
                        if (accentRogress.equals(UploadStatus.UPLOADING)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true, "上传中");
                            itemParams.leftMargin = x_point-23;
                        }else  if (UploadStatus.FAIL.equals(accentRogress)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true, "上传失败");
                            itemParams.leftMargin = x_point-23;
                        }
                        else
                        {
                            // No messages and no upload activity: shows a plain ring labelled with
                            // the point code.
                            filmTagView.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), -1);
                            itemParams.leftMargin = x_point;
                        }

                    }
                    else
                    {
                        filmTagView.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), -1);
                        itemParams.leftMargin = x_point;
                    }
                }

            }
            else if (messageCount > 0)
            {
                // Same as the zero-message branch except for the fallback, which shows the retake
                // badge instead of the plain ring.
                if (itemsBeans.get(i).isFinished())
                {
                    filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false, "");
                    itemParams.leftMargin = x_point;
                }
                else
                {
                    String accentReportNo = AccentUploadUtils.getInstance().getReportCode();
                    UploadStatus accentRogress = AccentUploadUtils.getInstance().getBigUploadStatus(pointCode);

                    if (reportstring.equals(accentReportNo))
                    {
                        if (accentRogress.equals(UploadStatus.UPLOADING)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true, "上传中");
                            itemParams.leftMargin = x_point-23;
                        }else  if (UploadStatus.FAIL.equals(accentRogress)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true, "上传失败");
                            itemParams.leftMargin = x_point-23;
                        }
                        else
                        {
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true, "请重拍");
                            itemParams.leftMargin = x_point - 23;
                        }

                    }
                    else
                    {
                        filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true, "请重拍");
                        itemParams.leftMargin = x_point - 23;
                    }

                }

            }

            // Accent, appearance and interior points store the content "2" instead of a display
            // label.
            String item_id = UUID.randomUUID().toString();
            addPoint(item_id, x_point, y_point, "2", pointCode);
            filmTagView.setTag(item_id);

            // Captured so the listener reads the bean at this index when tapped, not when built.
            final int finalI = i;
            filmTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The upload state is checked again at tap time. While the point is still
                    // uploading a toast is shown instead of opening DefecterActivity.
                    if (checkAccent(itemsBeans, AccentUploadUtils.getInstance().getReportCode(), finalI)) {
                        DefecterActivity.startIntentdetect(mContext, reportstring, type, itemsBeans.get(finalI).getPointCode(), rejectRemark);
                    } else {
                        Toast.makeText(mContext, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // These markers carry their own click listener, separate from the popup flow in
            // onTouch.
            addView(filmTagView, itemParams);
        }
    }

    /**
     * 车况标签部分
     */

    public void addAppearanceItem(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans, int
            planImageWidh, int planImageHeight, final String reportstring, final String type, final String rejectRemark) {


        if (null == itemsBeans || itemsBeans.size() == 0) {
            return;
        }
        // Same flow as addAccentItem, but with AppearanceUploadUtils and AppearanceActivity, and
        // no vertical clamping of the top margin.
        clearPoints();

        if (null == mPointArrayList) {
            return;
        }
        mItemsBeans = itemsBeans;

        for (int i = 0; i < itemsBeans.size(); i++)
        {
            String pointCode = itemsBeans.get(i).getPointCode();
            float x_percent_point = itemsBeans.get(i).getAxisX();
            float y_percent_point = itemsBeans.get(i).getAxisY();
            int x_point = (int) (planImageWidh * x_percent_point);
            int y_point = (int) (planImageHeight * y_percent_point);
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FilmTagSignView filmTagView = new FilmTagSignView(getContext());//不是串着的，每次new一个新的Circle，不然背景为相同颜色
            // Margins are not clamped here, so a point near the image edge can place the marker
            // partly outside it.
            itemParams.topMargin = y_point;
            int messageCount = itemsBeans.get(i).getMessageCount();

            if (messageCount == 0)
            {
                if (itemsBeans.get(i).isFinished())
                {
                    filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false, "");
                    itemParams.leftMargin = x_point;
                }
                else
                {
                    // The appearance upload helper decides the uploading and failed badges, under
                    // the same report-code match rule as the accent variant.
                    String reportCode = AppearanceUploadUtils.getInstance().getReportCode();
                    UploadStatus uploadStatus = AppearanceUploadUtils.getInstance().getBigUploadStatus(pointCode);

                    if (reportstring.equals(reportCode))
                    {
                        if (uploadStatus.equals(UploadStatus.UPLOADING)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true, "上传中");
                            itemParams.leftMargin = x_point-23;
                        }else  if (UploadStatus.FAIL.equals(uploadStatus)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true, "上传失败");
                            itemParams.leftMargin = x_point-23;
                        }
                        else
                        {
                            filmTagView.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), -1);
                            itemParams.leftMargin = x_point;
                        }

                    }
                    else
                    {
                        filmTagView.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), -1);
                        itemParams.leftMargin = x_point;
                    }
                }

            }
            else if (messageCount > 0)
            {
                if (itemsBeans.get(i).isFinished())
                {
                    filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false, "");
                    itemParams.leftMargin = x_point;
                }
                else
                {
                    String reportCode = AppearanceUploadUtils.getInstance().getReportCode();
                    UploadStatus uploadStatus = AppearanceUploadUtils.getInstance().getBigUploadStatus(pointCode);

                    if (reportstring.equals(reportCode))
                    {
                        if (uploadStatus.equals(UploadStatus.UPLOADING)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true, "上传中");
                            itemParams.leftMargin = x_point-23;
                        }else  if (UploadStatus.FAIL.equals(uploadStatus)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true, "上传失败");
                            itemParams.leftMargin = x_point-23;
                        }
                        else
                        {
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true, "请重拍");
                            itemParams.leftMargin = x_point - 23;
                        }

                    }
                    else
                    {
                        filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true, "请重拍");
                        itemParams.leftMargin = x_point - 23;
                    }

                }

            }

            // The coordinates stored here are already truncated to int, so addPoint records them
            // as strings such as "200.0".
            String item_id = UUID.randomUUID().toString();
            addPoint(item_id, x_point, y_point, "2", pointCode);
            filmTagView.setTag(item_id);

            final int finalI = i;
            filmTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping opens AppearanceActivity with the same arguments the accent variant
                    // gives DefecterActivity.
                    if (checkAppearance(itemsBeans, AppearanceUploadUtils.getInstance().getReportCode(), finalI)) {
                        AppearanceActivity.startIntentdetect(mContext, reportstring, type, itemsBeans.get(finalI).getPointCode(), rejectRemark);
                    } else {
                        Toast.makeText(mContext, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            addView(filmTagView, itemParams);
        }
    }

    /**
     * 内饰标签部分
     */

    public void addInteriorItem(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans, int
            planImageWidh, int planImageHeight, final String reportstring, final String type, final String rejectRemark) {


        if (null == itemsBeans || itemsBeans.size() == 0) {
            return;
        }
        // Same flow as addAppearanceItem, using InteriorUploadUtils and InteriorActivity.
        clearPoints();

        if (null == mPointArrayList) {
            return;
        }
        mItemsBeans = itemsBeans;

        for (int i = 0; i < itemsBeans.size(); i++)
        {
            String pointCode = itemsBeans.get(i).getPointCode();
            float x_percent_point = itemsBeans.get(i).getAxisX();
            float y_percent_point = itemsBeans.get(i).getAxisY();
            // Kept as floats, so the point list holds the exact product. Example: 0.333 × 600
            // stores "199.8", while the margin below truncates to 199.
            float x_point = planImageWidh * x_percent_point;
            float y_point = planImageHeight * y_percent_point;
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            FilmTagSignView filmTagView = new FilmTagSignView(getContext());//不是串着的，每次new一个新的Circle，不然背景为相同颜色
            itemParams.topMargin = (int) y_point;
            int messageCount = itemsBeans.get(i).getMessageCount();

            if (messageCount == 0)
            {
                if (itemsBeans.get(i).isFinished())
                {
                    filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false, "");
                    itemParams.leftMargin = (int) x_point;
                }
                else
                {
                    String reportCode = InteriorUploadUtils.getInstance().getReportCode();
                    UploadStatus uploadStatus = InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode);

                    if (reportstring.equals(reportCode))
                    {
                        if (uploadStatus.equals(UploadStatus.UPLOADING)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true, "上传中");
                            // The cast happens before the subtraction. Example: 199.8 becomes 199,
                            // then 176.
                            itemParams.leftMargin = (int) x_point - 23;
                        }else  if (UploadStatus.FAIL.equals(uploadStatus)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true, "上传失败");
                            itemParams.leftMargin = (int) x_point - 23;
                        }
                        else
                        {
                            filmTagView.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), -1);
                            itemParams.leftMargin = (int) x_point;
                        }

                    }
                    else
                    {
                        filmTagView.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), -1);
                        itemParams.leftMargin = (int) x_point;
                    }
                }

            }
            else if (messageCount > 0)
            {
                if (itemsBeans.get(i).isFinished())
                {
                    filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false, "");
                    itemParams.leftMargin = (int) x_point;
                }
                else
                {
                    String reportCode = InteriorUploadUtils.getInstance().getReportCode();
                    UploadStatus uploadStatus = InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode);

                    if (reportstring.equals(reportCode))
                    {
                        if (uploadStatus.equals(UploadStatus.UPLOADING)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true, "上传中");
                            itemParams.leftMargin = (int) x_point - 23;
                        }else  if (UploadStatus.FAIL.equals(uploadStatus)){
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true, "上传失败");
                            itemParams.leftMargin = (int) x_point - 23;
                        }
                        else
                        {
                            filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true, "请重拍");
                            itemParams.leftMargin = (int) x_point - 23;
                        }

                    }
                    else
                    {
                        filmTagView.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true, "请重拍");
                        itemParams.leftMargin = (int) x_point - 23;
                    }

                }

            }

            String item_id = UUID.randomUUID().toString();
            // Float coordinates are passed through unrounded, unlike the other two variants.
            addPoint(item_id, x_point, y_point, "2", pointCode);
            filmTagView.setTag(item_id);

            final int finalI = i;
            filmTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping opens InteriorActivity unless that point is still uploading.
                    if (checkInterior(itemsBeans, InteriorUploadUtils.getInstance().getReportCode(), finalI)) {
                        InteriorActivity.startIntentdetect(mContext, reportstring, type, itemsBeans.get(finalI).getPointCode(), rejectRemark);
                    } else {
                        Toast.makeText(mContext, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            addView(filmTagView, itemParams);
        }
    }

    /**
     * Returns false only when reportNo equals the helper's current report code and this point's
     * status is UPLOADING. Any other combination allows the tap. The helper's report code must be
     * non-null.
     */
    private boolean checkAccent(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans, String reportNo, int position) {
        String accentRogressNo = AccentUploadUtils.getInstance().getReportCode();
        String pointCode = itemsBeans.get(position).getPointCode();
        UploadStatus accentRogress = AccentUploadUtils.getInstance().getBigUploadStatus(pointCode);
        if (accentRogressNo.equals(reportNo)) {
            if (accentRogress.equals(UploadStatus.UPLOADING)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as checkAccent, applied to the appearance upload helper.
     */
    private boolean checkAppearance(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans, String reportNo, int position) {
        String reportCode = AppearanceUploadUtils.getInstance().getReportCode();
        String pointCode = itemsBeans.get(position).getPointCode();
        UploadStatus uploadStatus = AppearanceUploadUtils.getInstance().getBigUploadStatus(pointCode);

        if (reportCode.equals(reportNo)) {
            if (uploadStatus.equals(UploadStatus.UPLOADING)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule as checkAccent, applied to the interior upload helper.
     */
    private boolean checkInterior(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans, String reportNo, int position) {
        String reportCode = InteriorUploadUtils.getInstance().getReportCode();
        String pointCode = itemsBeans.get(position).getPointCode();
        UploadStatus uploadStatus = InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode);

        if (reportCode.equals(reportNo)) {
            if (uploadStatus.equals(UploadStatus.UPLOADING)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every marker view. The point list is replaced with a new empty list only when it
     * already held entries. A null list stays null.
     */
    public void clearPoints() {
        if (null != mPointArrayList && mPointArrayList.size() > 0) {
            mPointArrayList.clear();
            mPointArrayList = null;
            mPointArrayList = new ArrayList<>();
        }
        // Runs even when there were no stored points, so views added without points are removed
        // too.
        removeAllViews();
    }

    /**
     * Returns the live list, so callers see later additions and clears.
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        return mPointArrayList;
    }

    public void setFilmType(String filmType) {
        this.mFilmType = filmType;
    }

    /**
     * Appends a map without checking for duplicates. Each call uses a fresh UUID, so ids do not
     * collide in practice.
     */
    private void addPoint(String item_id, float x_point, float y_point, String point_content, String pointCode) {
        if (null == mPointArrayList) {
            return;
        }

        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("point_id", item_id);
        // String concatenation of a float keeps the decimal part. An int such as 700 passed from
        // addItem is stored as "700.0".
        dataMap.put("x_point", "" + x_point);
        dataMap.put("y_point", "" + y_point);
        dataMap.put("content", point_content);
        dataMap.put("pointCode", pointCode);
        mPointArrayList.add(dataMap);
    }

    /**
     * 点数据更新
     */
    private void updatePoint(String item_id, int x_point, int y_point, String point_content) {
        // Overwrites the position and label of each entry with this id. Its int coordinates are
        // stored without a decimal, for example "700".
        if (TextUtils.isEmpty(item_id)) {
            return;
        }

        if (null == mPointArrayList || mPointArrayList.size() == 0) {
            return;
        }
        // There is no break, so every entry with the id is updated. Random ids normally make that
        // a single entry.
        for (int i = 0; i < mPointArrayList.size(); i++) {
            String point_id = mPointArrayList.get(i).get("point_id");

            if (!TextUtils.isEmpty(point_id) && point_id.equals(item_id)) {
                mPointArrayList.get(i).put("x_point", "" + x_point);
                mPointArrayList.get(i).put("y_point", "" + y_point);
                mPointArrayList.get(i).put("content", point_content);
            }
        }
    }

    /**
     * false makes presses skip hit-testing and the popup, and notify the no-car-type listener
     * instead.
     */
    public void setSignSwitch(boolean open) {
        this.isSignClick = open;
    }

    /**
     * Static, and holds the layout through a WeakReference, so queued messages do not keep the
     * view reachable.
     */
    public static class PictureTagLayoutHandler extends Handler {
        public WeakReference<AccidentTagLayout> pictureTagLayoutWeakReference;

        /**
         * Private, so only AccidentTagLayout can create it, which init does.
         */
        private PictureTagLayoutHandler(AccidentTagLayout pictureTagLayout) {
            pictureTagLayoutWeakReference = new WeakReference<>(pictureTagLayout);
        }

        /**
         * Only what code 2005 is matched. It fetches the layout reference and does nothing more.
         * Other codes are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            AccidentTagLayout pictureTagLayout;
            switch (msg.what) {
                case 2005:
                    // 长按消息目前不做处理
                    pictureTagLayout = pictureTagLayoutWeakReference.get();
                    break;
            }
        }
    }

    /**
     * 长按删除的提示框
     */

    private void longPressedDeleteDialog() {
        // touchView is read when the delete button is pressed, not when the dialog opens, so a
        // press in between changes which marker is deleted.
        DialogUtils.deleteDialog(getContext(), "确定删除标记吗？", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == touchView) {
                    return;
                }

                // The view tag holds the UUID written by addItem or an add*Item method.
                String item_id = (String) touchView.getTag();

                if (TextUtils.isEmpty(item_id)) {
                    return;
                }

                if (null == mPointArrayList || mPointArrayList.size() == 0) {
                    return;
                }

                // Iterator.remove deletes matching entries while iterating without a
                // ConcurrentModificationException. Every map from addPoint has a point_id, so
                // equals is not called on null.
                for (Iterator<HashMap<String, String>> iterator = mPointArrayList.iterator(); iterator.hasNext(); ) {
                    String point_id = iterator.next().get("point_id");
                    if (point_id.equals(item_id)) {
                        iterator.remove();

                    }
                }

                // The view is removed after its data, so the list and the children stay in step.
                removeView(touchView);
            }

        });
    }

}
