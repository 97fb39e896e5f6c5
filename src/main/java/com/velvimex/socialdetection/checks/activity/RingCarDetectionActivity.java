/*
 * Runs a step-by-step photo inspection screen, one vehicle point per page of a ViewPager whose
 * swiping is turned off. Its data comes either from a JSON draft kept through SharedPrefersUtils
 * or from a server request. The previous and next buttons keep currentPosition, the pager's
 * current item and the seven-slot progress bar in step, and they refuse to move onto a point whose
 * upload for the same report is still running. Per-point upload state is read from the
 * RingCarUploadUtils singleton, keyed by area code, and is also pushed in through RxBus2 events.
 * The toolbar's right button either saves a draft or uploads the current point.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.checks.adapter.RingCarMainAdapter;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.bean.RingCarPointUploadStatus;
import com.velvimex.socialdetection.checks.bean.RingCarSeekBarBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.dialogutils.RingCarUploadDialogUtils;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.model.RingCarDetectionModel;
import com.velvimex.socialdetection.checks.utils.RingCarDraftUploadUtils;
import com.velvimex.socialdetection.checks.utils.RingCarUploadUtils;
import com.velvimex.socialdetection.checks.view.CustomRingCarSeekBar;
import com.velvimex.socialdetection.checks.view.RingCarBlackToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Opened by route path; callers pass reportCode, vType, pointCode and the serialized
 * aroundPointInfo list as intent extras, which init reads.
 */
@Instrumented
@Route(path = "/cloudcheck/ring_car_photo")
public class RingCarDetectionActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Number of progress-bar slots that setSeekBar builds; both event handlers also require at
     * least this many data entries before they touch a slot by index.
     */
    private static final int SEEKSBAR_COUNT = 7;
    /**
     * Views bound through ButterKnife annotations using R2 ids from the layout named by
     * bindLayoutID.
     */
    @BindView(R2.id.ring_car_seek_bar)
    public CustomRingCarSeekBar ringCarSeekBar;
    @BindView(R2.id.main_viewpager)
    public CustomViewPager mainViewPager;
    @BindView(R2.id.next_submit_text)
    public TextView nextSubmitText;
    @BindView(R2.id.next_submit)
    public RelativeLayout nextSubmit;
    @BindView(R2.id.upper_submit)
    public RelativeLayout upperSubmit;
    /**
     * Retry strip. changeUploadDialog shows it only when the current point's upload for this
     * report is FAIL, and every next, retry or toolbar action hides it first.
     */
    @BindView(R2.id.ring_car_upload_fail_layout)
    public LinearLayout ring_car_upload_fail_layout;

    /**
     * One dialog instance shared by the retry strip and the toolbar save or upload action; each
     * upload callback dismisses it when it is still showing.
     */
    private RingCarUploadDialogUtils uploadDialogUtils;

    private RingCarMainAdapter mainAdapter;
    /**
     * Report number; it keys the local draft and is compared with each upload status entry so that
     * entries from another report are ignored.
     */
    private String reportCode;
    private String vType;
    /**
     * Area code of the point to open first; setUi compares it with each entry's area code, so it
     * must be non-null once data arrives.
     */
    private String pointCode;
    /**
     * Index of the shown point in mData; the button handlers change it together with the pager
     * item, so the two stay equal.
     */
    private int currentPosition = 0;
    /**
     * Whole loaded bean. mData is the very list returned by its getData, so edits made through
     * either one end up in the JSON draft.
     */
    private RingCarDataBean ringCarDataBean;
    private List<RingCarDataBean.DataBean> mData;
    /**
     * Rebuilt on each setSeekBar call, one entry per slot, and changed in place; after a change
     * the bar is told to redraw that index.
     */
    final private List<RingCarSeekBarBean> ringCarSeekBarList = new ArrayList<>();
    /**
     * Indexed by the same pager position as mData, both for analytics point codes and for each
     * slot's starting status. It must therefore hold an entry for every page.
     */
    private ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> aroundPointInfos;
    /**
     * Set by the toolbar right click: true on the save path, false on the finish path. Any other
     * label leaves the previous value in place.
     */
    private boolean isDraftRight = false;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_ring_car_detection;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        RxBus2.get().register(this);
    }

    /**
     * Reads the launch extras, sets up the toolbar, logs entry, starts loading data, then wires
     * the button listeners. Data from the server arrives later, so the listeners read
     * ringCarDataBean at click time.
     */
    @Override
    public void init() {
        setToolBarTitle("缺陷检测");
        setRightViewStatus(true);
        // Turns off swiping, so pages change only through setCurrentItem calls made by the button
        // handlers and setSeekBar.
        mainViewPager.setScanScroll(false);
        mainViewPager.addOnPageChangeListener(this);
        Intent intent = getIntent();
        reportCode = intent.getStringExtra("reportCode");
        vType = intent.getStringExtra("vType");
        pointCode = intent.getStringExtra("pointCode");
        aroundPointInfos = (ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean>) intent.getSerializableExtra("aroundPointInfo");

        // vType "1" or "4" labels the right button 保存 (save), which onClickToolbarRightText routes
        // to the draft path. "6" or "2" labels it 完成 (finish), which takes the upload path. Any
        // other non-empty vType hides the button; an empty vType leaves it visible with its
        // default text.
        if(!TextUtils.isEmpty(vType)) {
            if(vType.equals("1") || vType.equals("4") ) {
                setToobarRightText("保存");
            } else if(vType.equals("6") || vType.equals("2")) {
                setToobarRightText("完成");
            } else {
                setRightViewStatus(false);
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("position", pointCode); //埋点位置
        map.put("reportCode", reportCode); //报障号
        map.put("appCode", CypAppUtils.getAppCode()); //APP编号
        // Analytics entry event, tagged with the starting point code, the report code and the app
        // code.
        SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ROUND_ENTRY", map);
        uploadDialogUtils = new RingCarUploadDialogUtils(this);
        setData();

        //保存草稿弹框，是否关闭过
        String close = SharedPrefersUtils.getValue(RingCarDetectionActivity.this, "ring_car_save_draft_tip_close", "");
        // An empty stored value means the draft tip has never been closed. Its close button stores
        // "true", which stops it from showing on later visits.
        if(TextUtils.isEmpty(close)) //没有关闭过
        {
            // Runs the popup 1000 ms later through the pager's handler, anchored below the
            // toolbar's right text view.
            mainViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initSaveDraftPop(toolbarTitleRightTv); //保存草稿的弹框
                }
            }, 1000);
        }
        onClick();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Logs only on ACTION_DOWN, so each back press is recorded once rather than again on
        // ACTION_UP.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if(KeyEvent.KEYCODE_BACK == event.getKeyCode()){
                // The point code is taken from aroundPointInfos at the pager's current index.
                String pointCode = aroundPointInfos.get(mainViewPager.getCurrentItem()).getPointCode();
                HashMap<String, String> map = new HashMap<>();
                map.put("back", "phone_back");
                map.put("position", pointCode); //埋点位置
                map.put("reportCode", reportCode); //报障号
                map.put("appCode", CypAppUtils.getAppCode()); //APP编号
                //      手机返回按钮
                SocialdDetectionPoints.uploadLogWithTypeId(this, "CHECK_SECOND_ROUND_BACK", map);
            }
        }
        // Always passes the event on, so logging never changes how the back key behaves.
        return super.dispatchKeyEvent(event);
    }

    /**
     * Uses the local draft only when it is non-empty, not the literal string "null", and vType is
     * "1", "4" or "5"; every other case fetches from the server. For example, vType "2" with a
     * stored draft still goes to the server.
     */
    private void setData() {
        //从本地读取之前存放的缓存的数据
        String string = getRingCarDraft();
        if(TextUtils.isEmpty(string) || string == null || string.equals("null")) {
            goGetData();
        } else if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            //有草稿，加载草稿...
            Gson gson = new Gson();
            // No placeholder photo entries are added on this path. The draft holds the bean as it
            // stood in memory, so adding them again would grow each answer's photo list on every
            // load.
            ringCarDataBean = gson.fromJson(string, RingCarDataBean.class);
            mData = ringCarDataBean.getData();
            changeLineIsVisible();
            setUi();
        } else {
            goGetData();
        }
    }

    /**
     * 请求服务器获取详情，补齐补图
     */
    private void goGetData() {
        // Requests the point list for reportCode. The callback returns without touching the screen
        // when the response is null, is not a RingCarDataBean, or holds no data.
        if(reportCode == null) {
            RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "报告号不能为空！");
        }
        final HashMap<String, String> map = new HashMap<>();
        map.put("reportCode", reportCode);
        RingCarDetectionModel.getRingCarList(this, map, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestCode, Object response) {
                if(response == null) {
                    return;
                }
                if(!(response instanceof RingCarDataBean)) {
                    return;
                }

                ringCarDataBean = (RingCarDataBean) response;
                List<RingCarDataBean.DataBean> data = ringCarDataBean.getData();
                if(data == null || data.isEmpty()) return;
                // For vType "1", "4" or "2", every answer whose defect type is neither NORMAL nor
                // RP016 gets one empty PhotoListBean appended, in both the shown and the hidden
                // item lists. For example, answers NORMAL, RP016 and X leave only X with one extra
                // photo entry.
                if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("2"))) {
                    for(int i = 0; i < data.size(); i++) {
                        List<RingCarDataBean.DataBean.ItemListBean> itemLists = data.get(i).getShowItemList();
                        //补图
                        for(int j = 0; j < itemLists.size(); j++) {
                            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemLists.get(j).getAnswers();
                            for(int k = 0; k < answers.size(); k++) {
                                if(!"NORMAL".equals(answers.get(k).getDefectTypeCode()) && !"RP016".equals(answers.get(k).getDefectTypeCode())) {
                                    RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean answersBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                    answers.get(k).getPhotoList().add(answersBean);
                                }
                            }
                        }

                        //隐藏项补图
                        List<RingCarDataBean.DataBean.ItemListBean> hideItemLists = data.get(i).getHideItemList();
                        //补图
                        for(int j = 0; j < hideItemLists.size(); j++) {
                            List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = hideItemLists.get(j).getAnswers();
                            for(int k = 0; k < answers.size(); k++) {
                                if(!"NORMAL".equals(answers.get(k).getDefectTypeCode()) && !"RP016".equals(answers.get(k).getDefectTypeCode())) {
                                    RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean answersBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                    answers.get(k).getPhotoList().add(answersBean);
                                }
                            }
                        }

                    }
                }
                // mData is set only after the padding, so the adapter and the line flags see the
                // padded lists.
                mData = data;
                changeLineIsVisible();
                setUi();
            }
        });
    }

    /**
     * Binds mData to the pager and restores position, buttons, progress bar and retry strip; it
     * does nothing while mData is null.
     */
    private void setUi() {
        if(mData != null) {
            // A limit equal to the page count keeps every page alive, so state on pages already
            // built is not recreated when the user moves between them.
            mainViewPager.setOffscreenPageLimit(mData.size());   //setOffscreenPageLimit 手动设置缓存的屏数
            // The adapter is created on the first load only; later calls hand it the list again.
            if(mainAdapter == null) {
                mainAdapter = new RingCarMainAdapter(this, mData, vType);
                mainViewPager.setAdapter(mainAdapter);
            } else {
                mainAdapter.setData(mData);
            }

            //显示点位
            int position = 0;
            // Scans every entry, so the last one whose area code matches pointCode wins. With no
            // match the position stays 0 and currentPosition keeps its earlier value.
            for(int i = 0; i < mData.size(); i++) {
                if(pointCode.equals(mData.get(i).getAreaCode())) {
                    position = i;
                    currentPosition = position;
                }
            }
            // This call reads the pager's item before setSeekBar moves it; setSeekBar calls
            // changeBottomUi again afterwards, so the final button state matches the new page.
            changeBottomUi();
            setSeekBar(position); //底部显示位置

            // Called last so the retry strip reflects currentPosition as set by the scan above.
            changeUploadDialog();
        }
    }

    /**
     * 如果同一项既有“正常”又有RP016，非“正常”的选项显示分隔线
     */
    private void changeLineIsVisible() {
        // Works on both the shown and hidden item lists of every point. When an item's answers
        // include both NORMAL and RP016, NORMAL answers get lineIsVisible "0" and every other
        // answer gets "1". For example, NORMAL, RP016 and A become "0", "1" and "1". Items lacking
        // either code keep their flags.
        if(mData != null) {
            for(int i = 0; i < mData.size(); i++) {
                List<RingCarDataBean.DataBean.ItemListBean> itemLists = mData.get(i).getShowItemList();
                for(int j = 0; j < itemLists.size(); j++) {
                    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = itemLists.get(j).getAnswers();
                    boolean isItemNormal = false;
                    boolean isItemRP016 = false;
                    for(int k = 0; k < answers.size(); k++) {
                        if("NORMAL".equals(answers.get(k).getDefectTypeCode())) {
                            isItemNormal = true;
                        }
                        if("RP016".equals(answers.get(k).getDefectTypeCode())) {
                            isItemRP016 = true;
                        }
                    }
                    if(isItemNormal && isItemRP016) { //如果既有正常，又有RP016的情况
                        for(int k = 0; k < answers.size(); k++) {
                            if("NORMAL".equals(answers.get(k).getDefectTypeCode())) {
                                answers.get(k).setLineIsVisible("0");
                            } else {
                                answers.get(k).setLineIsVisible("1");
                            }
                        }
                    }

                }

                //隐藏项
                List<RingCarDataBean.DataBean.ItemListBean> hideItemLists = mData.get(i).getHideItemList();
                for(int j = 0; j < hideItemLists.size(); j++) {
                    List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> answers = hideItemLists.get(j).getAnswers();
                    boolean isItemNormal = false;
                    boolean isItemRP016 = false;
                    for(int k = 0; k < answers.size(); k++) {
                        if("NORMAL".equals(answers.get(k).getDefectTypeCode())) {
                            isItemNormal = true;
                        }
                        if("RP016".equals(answers.get(k).getDefectTypeCode())) {
                            isItemRP016 = true;
                        }
                    }
                    if(isItemNormal && isItemRP016) { //如果既有正常，又有RP016的情况
                        for(int k = 0; k < answers.size(); k++) {
                            if("NORMAL".equals(answers.get(k).getDefectTypeCode())) {
                                answers.get(k).setLineIsVisible("0");
                            } else {
                                answers.get(k).setLineIsVisible("1");
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * 设置按钮样式
     */
    private void setSubmitUi() {
        // Applies only to vType "1" or "4". It counts show items of the current point whose isMust
        // equals 0 and whose status is not 2, 3 or 4, leaving out status 8 only when photoCount is
        // above 0. For example, status 8 with 0 photos counts, while status 8 with 2 photos does
        // not.
        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
            List<RingCarDataBean.DataBean.ItemListBean> itemLists = ringCarDataBean.getData().get(currentPosition).getShowItemList();
            int num = 0;
            for(int i = 0; i < itemLists.size(); i++) {
                int type = itemLists.get(i).getStatus();
                int hidePhotoCount = itemLists.get(i).getPhotoCount();
                //置灰类型：2置灰；3不存在；4无法检测；8存在 待核实；以上类型不需要选择，其他两个（正常/异常）要需要选择
                int isMust = itemLists.get(i).getIsMust();
                if(isMust == 0) {
                    if(type != 2 && type != 3 && type != 4) {
                        if(type != 8 || hidePhotoCount <= 0) { //未选择
                            num++;
                        }
                    }
                }
            }
            // Any counted item darkens the next button and disables it; a count of 0 lights it and
            // enables it.
            if(num > 0) { //未选择个数
                nextSubmit.setBackgroundResource(R.drawable.ring_car_list_next_button_background_dark);
                nextSubmit.setEnabled(false);
                nextSubmit.setFocusable(false);
            } else {
                nextSubmit.setBackgroundResource(R.drawable.ring_car_list_next_button_background_light);
                nextSubmit.setEnabled(true);
                nextSubmit.setFocusable(true);
            }
        }
    }

    /**
     * Wires the previous, next or submit, and retry handlers. All three read ringCarDataBean, so
     * the data must be loaded before they are clicked.
     */
    private void onClick() {
        //点击上一个位置
        upperSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentPosition == 0) return; //第一个位置
                //上一方位，判断上一方位是否正在上传,标签不变
                String areaCodeUp = ringCarDataBean.getData().get(currentPosition - 1).getAreaCode();
                // Upload state is keyed by area code. The reportCode comparison stops an entry
                // left over from another report from blocking the move, and the entry's report
                // code must be non-null for that comparison.
                final RingCarPointUploadStatus upUpdateStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCodeUp);
                if(upUpdateStatus != null && upUpdateStatus.getReportCode().equals(reportCode) && upUpdateStatus.getBigStatus() == UploadStatus.UPLOADING) { //正在上传的状态，需要等待上传成功后再操作
                    RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "照片上传中，请稍后再试");
                    return;
                }
                // Decremented before the slot update and setCurrentItem so both use the new index.
                // A WAIT slot becomes ING on arrival.
                currentPosition -= 1;
                //底部显示状态
                RingCarSeekBarBean seekBarBean = ringCarSeekBarList.get(currentPosition);
                if(seekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                    seekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                    ringCarSeekBar.updateSeekBarItem(currentPosition);  //更新状态的位置
                    ringCarSeekBar.updateLineView(currentPosition, true);
                }
                mainViewPager.setCurrentItem(currentPosition, false);

                // Posted after the page change, so subscribers see the new page.
                RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
                RxBus2.get().post(ringCarEvent);
                changeBottomUi();

                changeUploadDialog(); //上传dialog变化
            }
        });

        //点击下一方位/上传
        nextSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden up front; changeUploadDialog shows it again for the point that ends up
                // current.
                ring_car_upload_fail_layout.setVisibility(View.GONE);
                //检测所有条件是否满足
                final int oldPosition = mainViewPager.getCurrentItem();
                // On the last page the button submits: it logs, runs the completeness check with a
                // listener that does nothing, posts the page event, and finishes only when the
                // check passes. The event is posted even when the check fails.
                if(oldPosition == mData.size() - 1) { //最后一个
                    String pointCode1 = aroundPointInfos.get(oldPosition).getPointCode();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("position", pointCode1); //埋点位置
                    map.put("reportCode", reportCode); //报障号
                    map.put("appCode", CypAppUtils.getAppCode()); //APP编号
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_SUBMIT", map);

                    //如果没选择，给提示
                    boolean isCheck = RingCarUploadUtils.getInstance().isCheck(ringCarDataBean, oldPosition, vType, new RingCarUploadUtils.UploadListener() {
                        @Override
                        public void uploadEnd() {

                        }
                    }, false);
                    RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
                    RxBus2.get().post(ringCarEvent);
                    if(!isCheck) {
                        return;
                    }
                    finish();
                } else {
                    //下一方位，判断下一方位是否正在上传,标签不变
                    String areaCodeUp = ringCarDataBean.getData().get(currentPosition + 1).getAreaCode();
                    // Looks ahead to the next point's area code. It uses currentPosition + 1 while
                    // oldPosition comes from the pager, which works because the handlers keep the
                    // two equal.
                    final RingCarPointUploadStatus upUpdateStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCodeUp);
                    if(upUpdateStatus != null && upUpdateStatus.getReportCode().equals(reportCode) && upUpdateStatus.getBigStatus() == UploadStatus.UPLOADING) { //正在上传的状态，需要等待上传成功后再操作
                        RingCarBlackToastUtils.show(RingCarDetectionActivity.this, "照片上传中，请稍后再试");
                        return;
                    }


                    String pointCode1 = aroundPointInfos.get(oldPosition).getPointCode();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("position", pointCode1); //埋点位置
                    map.put("reportCode", reportCode); //报障号
                    map.put("appCode", CypAppUtils.getAppCode()); //APP编号
                    SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_NEXT", map);

                    //如果没选择，给提示
                    int currentItem = currentPosition; //上传当前方位的数据
                    // The current point must pass the check before the screen moves; a failed
                    // check leaves everything unchanged.
                    boolean isCheck = RingCarUploadUtils.getInstance().isCheck(ringCarDataBean, currentItem, vType, new RingCarUploadUtils.UploadListener() {
                        @Override
                        public void uploadEnd() {

                        }
                    }, false);
                    if(!isCheck) {
                        return;
                    }

                    //当前方位状态改变
                    RingCarSeekBarBean seekBarBean = ringCarSeekBarList.get(currentPosition);
                    // The point being left becomes ING if it was still WAIT, and so does the next
                    // one once currentPosition has been incremented.
                    if(seekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                        seekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                        ringCarSeekBar.updateSeekBarItem(currentPosition);  //更新状态的位置
                        ringCarSeekBar.updateLineView(currentPosition, true);
                    }

                    //下一个方位，显示成进行中
                    currentPosition += 1;
                    //更新列表中的状态
                    RingCarListBigStatusEvent messageEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_NEXT_POINT_EVENT, ringCarDataBean.getData().get(currentPosition).getAreaCode(), 1);
                    // Notifies list subscribers that the next point's area code is now active,
                    // with the value 1.
                    RxBus2.get().post(messageEvent);

                    //变成进行中
                    RingCarSeekBarBean nextSeekBarBean = ringCarSeekBarList.get(currentPosition);
                    if(nextSeekBarBean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                        nextSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                        ringCarSeekBar.updateSeekBarItem(currentPosition);  //更新状态的位置
                        ringCarSeekBar.updateLineView(currentPosition, true);
                    }
                    // The second argument false switches the page without scrolling, as the
                    // previous handler also does.
                    mainViewPager.setCurrentItem(currentPosition, false);
                    RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT);
                    RxBus2.get().post(ringCarEvent);
                    changeBottomUi();

                    changeUploadDialog(); //上传dialog变化
                }

            }
        });

        //上传失败，点击重新上传
        ring_car_upload_fail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries the current point. oldPosition is captured so that the callback reads
                // the status of the point that was retried.
                ring_car_upload_fail_layout.setVisibility(View.GONE);
                //当前点位
                final int oldPosition = currentPosition;

                // The dialog is shown before the check starts; both the check-failed branch and
                // the upload callback dismiss it.
                uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
                uploadDialogUtils.setContent("正在上传");
                uploadDialogUtils.show();
                //如果没选择，给提示
                boolean isCheckCurrent = RingCarUploadUtils.getInstance().isCheck(ringCarDataBean, oldPosition, vType, new RingCarUploadUtils.UploadListener() {
                    @Override
                    public void uploadEnd() {
                        if(uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                            uploadDialogUtils.dismiss();
                        }
                        //判断现在状态
                        String areaCodeCurrent = ringCarDataBean.getData().get(oldPosition).getAreaCode();
                        // Only an entry for this report is acted on. SUCCESS shows a toast and
                        // closes the screen, and FAIL shows a failure toast; any other status only
                        // refreshes the strip and the adapter.
                        final RingCarPointUploadStatus updateStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCodeCurrent);
                        if(updateStatus != null && updateStatus.getReportCode().equals(reportCode)) {
                            UploadStatus status = updateStatus.getBigStatus();
                            if(status == UploadStatus.SUCCESS) { //自动完成
                                RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_success, "上传成功", 0);
                                finish();
                            } else if(status == UploadStatus.FAIL) {
                                RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_fail, "上传失败", 0);
                            }
                        }
                        changeUploadDialog();
                        mainAdapter.setData(mData); //通知整体刷新
                    }
                }, false);
                // A failed check means the upload did not start, so the dialog is closed here and
                // the user stays on the page.
                if(!isCheckCurrent) { //为false时，未达到上传的条件，停在当前页面，
                    if(uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                        uploadDialogUtils.dismiss();
                    }
                    return;
                }

            }
        });
    }

    /**
     * 改变上传的dialog
     */
    private void changeUploadDialog() {
        //判断当前点位上传的状态，上传失败时显示点击上传的标签
        String areaCode = ringCarDataBean.getData().get(currentPosition).getAreaCode();
        // Upload state for the current point's area code; it is null when this point has never
        // been uploaded.
        RingCarPointUploadStatus uploadStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);
        // Hidden by default. It stays hidden when there is no entry, when the status is null, or
        // when the entry belongs to another report. Only a FAIL status for this report shows it.
        ring_car_upload_fail_layout.setVisibility(View.GONE); //默认隐藏
        if(uploadStatus == null) return;
        String uploadReportCode = uploadStatus.getReportCode();
        UploadStatus status = uploadStatus.getBigStatus();
        if(status == null) return;
        if(uploadReportCode.equals(reportCode)) { //报告号对应上了，在判断
            if(status == UploadStatus.FAIL) { //等于失败
                ring_car_upload_fail_layout.setVisibility(View.VISIBLE);
            } else { //不等于失败
                ring_car_upload_fail_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 改变底部状态
     */
    private void changeBottomUi() {
        // The first-page test comes first, so page 0 hides the previous button and shows 下一方位
        // (next direction). The last page shows 确定 (confirm), which matches the submit branch of
        // the next handler.
        if(mainViewPager.getCurrentItem() == 0) {
            upperSubmit.setVisibility(View.GONE);
            nextSubmit.setVisibility(View.VISIBLE);
            nextSubmitText.setText("下一方位");
        } else if(mainViewPager.getCurrentItem() == mData.size() - 1) {
            upperSubmit.setVisibility(View.VISIBLE);
            nextSubmit.setVisibility(View.VISIBLE);
            nextSubmitText.setText("确定");
        } else {
            upperSubmit.setVisibility(View.VISIBLE);
            nextSubmit.setVisibility(View.VISIBLE);
            nextSubmitText.setText("下一方位");
        }
        // Runs after every page change, so the next button's enabled state always follows the page
        // now shown.
        setSubmitUi();
    }

    /**
     * 底部进度条
     */
    private void setSeekBar(int position) {
        //添加七个对象
        ringCarSeekBarList.clear();
        // Exactly seven entries are always built, one per direction. mData.get(i) below is read
        // only for the entries that mData holds.
        for(int i = 0; i < SEEKSBAR_COUNT; i++) {
            // Each slot gets a fixed direction title by index, from 左前 (front left) at 0 through
            // 底部 (bottom) at 6.
            RingCarSeekBarBean ringCarSeekBarBean = new RingCarSeekBarBean();
            switch(i) {
                case 0:
                    ringCarSeekBarBean.title = "左前";
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                    break;
                case 1:
                    ringCarSeekBarBean.title = "左后";
                    break;
                case 2:
                    ringCarSeekBarBean.title = "正后";
                    break;
                case 3:
                    ringCarSeekBarBean.title = "右后";
                    break;
                case 4:
                    ringCarSeekBarBean.title = "右前";
                    break;
                case 5:
                    ringCarSeekBarBean.title = "正前";
                    break;
                case 6:
                    ringCarSeekBarBean.title = "底部";
                    break;
                default:
                    break;
            }
            ringCarSeekBarBean.tips = "";
            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
            // Status precedence starts at ING. A finished point becomes SUCCESS; an unfinished one
            // becomes ING when pointStatus is 1 and WAIT otherwise. An unfinished point with
            // messages becomes FAIL with the tip 被驳回 (rejected).
            if(aroundPointInfos != null && i < aroundPointInfos.size()) {
                SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean accidentPointInfosBean = aroundPointInfos.get(i);
                if(accidentPointInfosBean != null) {
                    boolean isFinished = accidentPointInfosBean.isFinished(); //是否已完成
                    int pointStatus = accidentPointInfosBean.getPointStatus();
                    if(isFinished) {
                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                    } else {
                        if(pointStatus == 1) {
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                        } else {
                            ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.WAIT;
                        }
                    }
                    if(accidentPointInfosBean.getMessageCount() > 0 && !isFinished) { //留言大于0，并且未完成，则为被驳回状态
                        ringCarSeekBarBean.tips = "被驳回";
                        ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                    }
                }
            }
            //盖过上边，获取上传的状态
            RingCarPointUploadStatus uploadStatus = i < mData.size() ? RingCarUploadUtils.getInstance().getUploadDataList().get(mData.get(i).getAreaCode()) : null;
            // Upload state for this report overrides the above: SUCCESS, FAIL with 上传失败 (upload
            // failed), or UPLOADING shown as LOADING. For example, a finished point whose upload
            // failed ends as FAIL.
            if(uploadStatus != null && uploadStatus.getReportCode().equals(reportCode)) {
                UploadStatus status = uploadStatus.getBigStatus();
                if(status == UploadStatus.SUCCESS) {
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                } else if(status == UploadStatus.FAIL) {
                    ringCarSeekBarBean.tips = "上传失败";
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                } else if(status == UploadStatus.UPLOADING) {
                    ringCarSeekBarBean.tips = "";
                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.LOADING;
                }
            }
            ringCarSeekBarList.add(ringCarSeekBarBean);
        }
        ringCarSeekBar.setData(ringCarSeekBarList, this);
        // Position 0 leaves the pager on whatever item it already shows.
        if(position > 0) {
            mainViewPager.setCurrentItem(position, false);
        }
        // Recomputes the bottom buttons now that the pager may have moved to the restored point.
        changeBottomUi();
    }

    /**
     * Logs a top-left back press after the base handling, using the point code at the pager's
     * current index.
     */
    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();
        String pointCode1 = aroundPointInfos.get(mainViewPager.getCurrentItem()).getPointCode();
        HashMap<String, String> map = new HashMap<>();
        map.put("back", "top_left");
        map.put("position", pointCode1); //埋点位置
        map.put("reportCode", reportCode); //报障号
        map.put("appCode", CypAppUtils.getAppCode()); //APP编号
        //点击返回键
        SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_BACK", map);
    }

    /**
     * 点击保存/提交
     */
    @Override
    public void onClickToolbarRightText() {
        // The path is picked by the current right-button text that init set: 保存 (save) takes the
        // draft path, 完成 (finish) takes the upload path.
        super.onClickToolbarRightText();
        ring_car_upload_fail_layout.setVisibility(View.GONE);
        if("保存".equals(getToobarRightText())) { //保存
            isDraftRight = true;
            String pointCode1 = aroundPointInfos.get(currentPosition).getPointCode();
            HashMap<String, String> map = new HashMap<>();
            map.put("position", pointCode1); //埋点位置
            map.put("reportCode", reportCode); //报障号
            map.put("appCode", CypAppUtils.getAppCode()); //APP编号
            //点击保存按钮
            SocialdDetectionPoints.uploadLogWithTypeId(RingCarDetectionActivity.this, "CHECK_SECOND_ROUND_SAVE", map);
        } else if("完成".equals(getToobarRightText())){ //上传
            isDraftRight = false;
        }

        // Captured so that the callbacks update the point that was submitted, even if
        // currentPosition moves before they run.
        final int oldPosition = currentPosition;
        uploadDialogUtils.setImageId(R.mipmap.ring_car_uploading);
        if(isDraftRight) {
            uploadDialogUtils.setContent("正在保存...");
        } else {
            uploadDialogUtils.setContent("正在上传");
        }
        uploadDialogUtils.show();

        if(isDraftRight) { //点击保存，走草稿上传

            // Draft path: the dialog reads 正在保存 (saving), and the callback only dismisses it.
            RingCarDraftUploadUtils.getInstance().isCheck(ringCarDataBean, oldPosition, vType, true, new RingCarDraftUploadUtils.DraftUploadListener() {
                @Override
                public void uploadEnd() {
                    if(uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                        uploadDialogUtils.dismiss();
                    }
                }
            });


        } else {
            //如果没选择，给提示
            boolean isCheck = RingCarUploadUtils.getInstance().isCheck(ringCarDataBean, oldPosition, vType, new RingCarUploadUtils.UploadListener() {
                @Override
                public void uploadEnd() {
                    if(uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                        uploadDialogUtils.dismiss();
                    }
                    //判断现在状态
                    String areaCode = ringCarDataBean.getData().get(oldPosition).getAreaCode();
                    // The slot and the toast are updated only when the upload map is non-empty and
                    // holds an entry for this area code with this report code. Tips, slot, strip
                    // and adapter are then refreshed whenever the map is non-empty.
                    if(RingCarUploadUtils.getInstance().getUploadDataList() != null && !RingCarUploadUtils.getInstance().getUploadDataList().isEmpty()) {
                        final RingCarPointUploadStatus updateStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);
                        if(updateStatus != null) {
                            String updateReportCode = updateStatus.getReportCode();
                            UploadStatus status = updateStatus.getBigStatus();
                            //如果变化，底部进度条更新状态
                            RingCarSeekBarBean ringCarSeekBarBean = ringCarSeekBarList.get(oldPosition);
                            // SUCCESS clears the tip and marks the slot SUCCESS; FAIL sets the tip
                            // 上传失败 (upload failed) and marks it FAIL. The toast text depends on
                            // isDraftRight as read when the callback runs.
                            if(updateReportCode.equals(reportCode)) {
                                if(status == UploadStatus.SUCCESS) {
                                    ringCarSeekBarBean.tips = "";
                                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                                    if(isDraftRight) {
                                        RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_success, "已完成", 0);
                                    } else {
                                        RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_success, "上传成功", 0);
                                    }
                                } else if(status == UploadStatus.FAIL) {
                                    ringCarSeekBarBean.tips = "上传失败";
                                    ringCarSeekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                                    if(isDraftRight) {
                                        RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_fail, "保存失败", 0);
                                    } else {
                                        RingCarBlackToastUtils.showCenterLoading(RingCarDetectionActivity.this, R.mipmap.ring_car_uploading_fail, "上传失败", 0);
                                    }
                                }
                            }
                        }
                        ringCarSeekBar.upDateTips(oldPosition, RingCarDetectionActivity.this);
                        ringCarSeekBar.updateSeekBarItem(oldPosition);  //更新状态的位置
                        changeUploadDialog();
                        mainAdapter.setData(mData); //通知整体刷新
                    }
                }
            }, false);
            // A failed check means nothing is uploading, so the dialog is dismissed at once.
            if(!isCheck) {
                if(uploadDialogUtils != null && uploadDialogUtils.isShowing()) {
                    uploadDialogUtils.dismiss();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 保存草稿时使用
     */
    private void saveRingCarDraft(RingCarDataBean bean) {
        // A null bean, meaning data has not been loaded yet, writes nothing, so an existing draft
        // is not overwritten. The key "ring_car_photo/" plus reportCode, for example
        // "ring_car_photo/R1", must match getRingCarDraft.
        if(bean == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        SharedPrefersUtils.putValue(RingCarDetectionActivity.this, "ring_car_photo" + "/" + reportCode, json);
    }

    /**
     * 获取本地草稿
     */
    private String getRingCarDraft() {
        // Returns an empty string when no draft has been stored under this report's key.
        return SharedPrefersUtils.getValue(RingCarDetectionActivity.this, "ring_car_photo" + "/" + reportCode, "");
    }

    /**
     * Saves the draft on every pause for vType "1", "4" or "5", the same set setData accepts a
     * draft for, so drafts round-trip between visits.
     */
    @Override
    public void onPause() {
        super.onPause();
        //去详情的时候保存当前选择的状态
        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))) {
            saveRingCarDraft(ringCarDataBean);
        }

    }

    private void initSaveDraftPop(View view) {
        // Builds a non-focusable popup whose close icon dismisses it and stores the flag that init
        // checks.
        View popupView = LayoutInflater.from(this).inflate(R.layout.ring_car_save_draft_layout, null);
        ImageView imageView = popupView.findViewById(R.id.save_draft_tip_close);
        //新建一个弹窗，设置宽、高
        final PopupWindow pw = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // Touches outside the popup do not dismiss it; only the close icon does.
        pw.setOutsideTouchable(false);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pw.isShowing()) {
                    pw.dismiss();
                }
                SharedPrefersUtils.putValue(RingCarDetectionActivity.this, "ring_car_save_draft_tip_close", "true");
            }
        });
        // Shown below the anchor, which init passes as the toolbar's right text view.
        pw.showAsDropDown(view); //指定view的下部
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus2 delivery, so the handlers never touch views after the screen is destroyed.
        RxBus2.get().unregister(this);
    }

    /**
     * 更新点位的上传状态
     */
    @Subscribe
    public void onRingCarListBigStatusEvent(RingCarListBigStatusEvent event) {
        // For the finished event, the slot whose aroundPointInfos point code matches gets
        // UPLOADING as LOADING, FAIL with 上传失败 (upload failed), or SUCCESS. Any other status keeps
        // the slot as it was but still redraws it.
        if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EVENT) {
            String pointCode = event.getPointCode();
            UploadStatus uploadStatus = event.getUploadStatus();
            // Requires at least SEEKSBAR_COUNT data entries, and ringCarDataBean must already be
            // loaded for this check to run.
            if (aroundPointInfos != null && ringCarDataBean.getData().size() >= RingCarDetectionActivity.SEEKSBAR_COUNT) {
                for (int i = 0; i < aroundPointInfos.size(); i++) {
                    if (pointCode.equals(aroundPointInfos.get(i).getPointCode())) {
                        RingCarSeekBarBean seekBarBean = ringCarSeekBarList.get(i);
                        if (uploadStatus == UploadStatus.UPLOADING) {
                            seekBarBean.tips = "";
                            seekBarBean.status = RingCarSeekBarBean.SeekBarStatus.LOADING;
                        } else if (uploadStatus == UploadStatus.FAIL) {
                            seekBarBean.tips = "上传失败";
                            seekBarBean.status = RingCarSeekBarBean.SeekBarStatus.FAIL;
                        } else if (uploadStatus == UploadStatus.SUCCESS) {
                            seekBarBean.tips = "";
                            seekBarBean.status = RingCarSeekBarBean.SeekBarStatus.SUCCESS;
                        }
                        ringCarSeekBar.upDateTips(i, this);
                        ringCarSeekBar.updateSeekBarItem(i);  //更新状态的位置
                    }
                }
            }

        } else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT) {
            //重新编辑，点位改为未完成
            if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4"))) {
                // Re-editing, for vType "1" or "4": the point at the event's position is marked
                // unfinished in aroundPointInfos, and its area code is looked up in the upload
                // map.
                int position = event.getPointPosition();
                if (aroundPointInfos != null && ringCarDataBean.getData().size() >= RingCarDetectionActivity.SEEKSBAR_COUNT) {
                    aroundPointInfos.get(position).setFinished(false);
                    String areaCode = mData.get(position).getAreaCode();
                    if (RingCarUploadUtils.getInstance().getUploadDataList() != null) {
                        final RingCarPointUploadStatus updateStatus = RingCarUploadUtils.getInstance().getUploadDataList().get(areaCode);
                        if (updateStatus != null) {
                            String updateReportCode = updateStatus.getReportCode();
                            String updatePointCode = updateStatus.getPointCode();
                            // Acts only on an entry whose report code and point code both match
                            // this screen's report and the point's area code.
                            if (reportCode.equals(updateReportCode)) {
                                if (updatePointCode.equals(areaCode)) {

                                    // A FAIL status is kept, so the retry strip and the failed
                                    // slot stay. Any other status is reset to EMPTY, and the slot
                                    // returns to ING with no tip.
                                    if (updateStatus.getBigStatus() != UploadStatus.FAIL) { //只改为ing，如果是失败，保留之前的失败状态
                                        updateStatus.setBigStatus(UploadStatus.EMPTY);
                                        RingCarSeekBarBean seekBarBean = ringCarSeekBarList.get(position);
                                        seekBarBean.tips = "";
                                        seekBarBean.status = RingCarSeekBarBean.SeekBarStatus.ING;
                                        ringCarSeekBar.upDateTips(position, this);
                                        ringCarSeekBar.updateSeekBarItem(position);  //更新状态的位置
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        // Recomputes the next button's enabled state when another component posts
        // RING_CAR_REFRESH_BUTTON.
        if(event != null && event.getId() != null && event.getId().equals(FlagBase.RING_CAR_REFRESH_BUTTON)) {
            setSubmitUi();
        }
    }
}
