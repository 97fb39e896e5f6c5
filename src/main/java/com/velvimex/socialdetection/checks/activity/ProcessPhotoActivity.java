/*
 * Shows the formality photos of one report, identified by the reportCode extra, in a grid and
 * keeps them in step with camera results and a local draft. Data is read from a Gson JSON draft in
 * shared preferences when vType is "1" or "4". Otherwise it comes from ProcessPhotoModel over the
 * network, and in both cases it lands in processData, which setUi binds to ProcessPhotoAdapter.
 * Camera results arrive as RxBus2 events, and the not-found checkbox fills or clears placeholder
 * photos. After each change the toolbar state is recomputed, the grid refreshed and, for vType
 * "1", "4" or "5", the draft rewritten. Leaving the screen can post ChildSubmitToParentEvent
 * messages for the parent to read photo status.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.LogUtils;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.BaseGridView;
import com.velvimex.socialdetection.buryingpoint.SocialdDetectionPoints;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.ChildSubmitToParentEvent;
import com.velvimex.socialdetection.checks.model.BasicPhotoUpload;
import com.velvimex.socialdetection.checks.model.ProcessPhotoModel;
import com.velvimex.socialdetection.checks.model.UploadImageUtil;
import com.velvimex.socialdetection.checks.utils.Utils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered with ARouter under this path; callers pass reportCode, vType and rejectRemark as
 * string extras, which init reads.
 */
@Route(path = "/cloudcheck/process_photo")
@NBSInstrumented
@Instrumented
public class ProcessPhotoActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    /**
     * Views are injected by ButterKnife in onCreate; no_data_layout and have_data_layout are
     * switched as a pair when data loads.
     */
    @BindView(R2.id.no_data_layout)
    public RelativeLayout no_data_layout;
    @BindView(R2.id.have_data_layout)
    public RelativeLayout have_data_layout;
    @BindView(R2.id.process_photo_list)
    public BaseGridView process_photo_list;
    @BindView(R2.id.process_photo_reject_suggest)
    public TextView process_photo_reject_suggest;
    @BindView(R2.id.process_photo_reject_remark)
    public TextView process_photo_reject_remark;
    @BindView(R2.id.process_photo_submit_layout)
    public LinearLayout process_photo_submit_layout;
    @BindView(R2.id.process_photo_checkbox)
    public CheckBox process_photo_checkbox;
    @BindView(R2.id.process_photo_submit)
    public Button process_photo_submit;
    @BindView(R2.id.process_photo_not_found_layout)
    public RelativeLayout process_photo_not_found_layout;
    @BindView(R2.id.process_photo_reject_message_layout)
    public RelativeLayout process_photo_reject_message_layout;

    /**
     * Keys both the network request and the draft entry, so one draft exists per report.
     */
    private String reportCode;
    /**
     * Mode string from the intent, compared only against the literals "1" to "7"; it decides
     * visibility, drafting, back handling and submitType, and a null or empty value matches none
     * of them.
     */
    private String vType;
    /**
     * Stays empty until submit maps vType to "1" or "2"; onPause uses the empty value to decide
     * whether to report photo status.
     */
    private String submitType = "";
    private String rejectRemark;
    /**
     * Photo slots with neither a local path nor a small photo path; cleared and rebuilt by
     * changeRightStatus and onClickToolbarRightText, then handed to the album screen.
     */
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();//空角度位

    /**
     * Created on the first setUi only; later binds reuse it through updateListView.
     */
    private ProcessPhotoAdapter adapter;
    private BasicPhotoUpload basicPhotoUpload;
    /**
     * The single in-memory copy of the report's photo data; every handler changes it in place, and
     * it is what gets saved as a draft and checked on submit.
     */
    private ProcessPhotoBean.ProcessData processData;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_process_photo;
    }

    @Override
    public void init() {
        setToolBarTitle("手续照片");
        setRightViewStatus(false);

        Intent intent = getIntent();
        reportCode = intent.getStringExtra("reportCode");
        vType = intent.getStringExtra("vType");
        rejectRemark = intent.getStringExtra("rejectRemark");

        // isEmpty guards the equals call, so a null or empty vType shows the submit bar; only "7"
        // hides it.
        if(!TextUtils.isEmpty(vType) && vType.equals("7")){
            process_photo_submit_layout.setVisibility(View.GONE);
        }else {
            process_photo_submit_layout.setVisibility(View.VISIBLE);
        }

        //神策--手续照片
        HashMap<String ,String> hashMap =new HashMap<String, String>();
        // Entry analytics event tagged with the report code and the app code.
        hashMap.put("reportCode",reportCode);
        hashMap.put("appCode",CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this,"CHECK_SECOND_FORMALITIES_ENTRY",hashMap);

        // The "process_photo" tag is the same one submit passes to UploadImageUtil.checkImages.
        basicPhotoUpload = new BasicPhotoUpload(this, "process_photo");

        // Loads data before wiring listeners, so the first bind happens before any tap can reach
        // the handlers.
        setData();

        setlistener();
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // Received through RxBus2 once onCreate registers this activity. Id 31001 always refreshes
        // the grid, id 31005 refreshes only when it carries at least one CameraBean, and null
        // events or other ids are ignored.
        if(event != null && event.getId() != null && event.getId().intValue() == 31001){
            refreshPhotoGrid(event);
        }else if(event != null && event.getId() != null && event.getId().intValue() == 31005){
            if(event.getCameraBeanList() != null && event.getCameraBeanList().size()>0){
                refreshPhotoGrid(event);
            }
        }
    }

    //拍照回来后刷新
    public void exceptionGlobalPhoto(RxBusCameraEvent event) {
        // Same filter as the 31001 branch of onRxBusCameraEvent; this method has no @Subscribe
        // annotation, so it runs only when called directly.
        if(event != null && event.getId() != null && event.getId().intValue() == 31001){
            refreshPhotoGrid(event);
        }
    }

    /**
     * Prefers the saved draft, but only for vType "1" or "4"; any other vType, or a missing draft,
     * goes to the network. The empty-state tap calls this again, so a retry re-reads the draft
     * first.
     */
    private void setData(){
        //有草稿就先显示草稿
        String report = getProcessDraft();
        // getProcessDraft defaults to "", and the literal text "null" counts as no draft as well.
        if (TextUtils.isEmpty(report) || report == null || report.equals("null")) {
            goGetData();//没有草稿就请求网络数据
        } else {
            if (!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") )) {
                have_data_layout.setVisibility(View.VISIBLE);
                no_data_layout.setVisibility(View.GONE);
                Gson gson = new Gson();
                // The draft was written by saveProcessDraft as Gson JSON of this same type, so it
                // deserializes straight back into processData.
                processData = gson.fromJson(report, ProcessPhotoBean.ProcessData.class);
                setUi(processData);
            } else {
                goGetData();
            }
        }
    }

    private void goGetData(){
        // Only shows a toast; the request below is still built and sent.
        if(reportCode == null ){
            Toast.makeText(this, "报告号不能为空！", Toast.LENGTH_SHORT).show();
        }
        LogUtils.setShowLog(true);
        HashMap<String, String> params = new HashMap<>();
        // The model receives only reportCode; the callback below runs with whatever bean it
        // returns.
        params.put("reportCode", reportCode);

        ProcessPhotoModel.getInstance().getProcessPhotoList(this, params, new InterfaceManage.UICallBack() {
            @Override
            public void onResponse(int requestCode, Object bean) {
                // A null bean shows the empty-state layout, whose tap listener retries through
                // setData.
                if(bean == null){
                    have_data_layout.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                }else {
                    have_data_layout.setVisibility(View.VISIBLE);
                    no_data_layout.setVisibility(View.GONE);

                    // The callback hands back a plain Object, so the model must deliver a
                    // ProcessPhotoBean here; a bean with null getData shows the content layout but
                    // binds nothing.
                    ProcessPhotoBean processPhotoBean = (ProcessPhotoBean) bean;
                    if(processPhotoBean != null && processPhotoBean.getData() != null){
                        processData = processPhotoBean.getData();
                        setUi(processData);
                    }
                }
            }
        });
    }

    private void setUi(ProcessPhotoBean.ProcessData processData){

        // vType "2" shows the whole-order rejection banner with the remark from the intent, and
        // hides the remark line when that remark is empty.
        if(!TextUtils.isEmpty(vType) && vType.equals("2")){
            //驳回 -整单驳回：(原因展示)
            process_photo_reject_message_layout.setVisibility(View.VISIBLE);
            process_photo_reject_suggest.setText("驳回意见：整单驳回");
            process_photo_reject_remark.setText(rejectRemark);
            if(TextUtils.isEmpty(rejectRemark)){
                process_photo_reject_remark.setVisibility(View.GONE);
            }
        }else {
            process_photo_reject_message_layout.setVisibility(View.GONE);
        }

        if(processData != null ){
            // The not-found toggle appears only for vType 1, 2, 4 or 5, and then only when
            // procedureIsOpen is "1"; null data leaves it as it was.
            if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("2") || vType.equals("4")|| vType.equals("5"))){
                if("1".equals(processData.getProcedureIsOpen())){
                    //显示未见手续
                    process_photo_not_found_layout.setVisibility(View.VISIBLE);
                }else {
                    process_photo_not_found_layout.setVisibility(View.GONE);
                }
            }else {
                process_photo_not_found_layout.setVisibility(View.GONE);
            }

            // The checkbox is set to match the saved flag, so a restored draft shows the choice
            // made before.
            if(processData.isProcedurePhotoNotFound()){
                process_photo_checkbox.setChecked(true);
                processData.setProcedurePhotoNotFound(true);
            }else {
                process_photo_checkbox.setChecked(false);
                processData.setProcedurePhotoNotFound(false);
            }

            // The first bind creates the adapter with the intent's vType; a later bind, such as a
            // retry, reuses it and sets its vType to "1" before updating.
            if (adapter == null) {
                adapter = new ProcessPhotoAdapter(this, processData);
                adapter.setvType(vType);
                process_photo_list.setAdapter(adapter);
            } else {
                adapter.setvType("1");
                adapter.updateListView(processData);
            }
        }
        // Runs even when processData is null, so each bind refreshes the toolbar.
        changeRightStatus();
    }

    /**
     * Sets the right toolbar text. For vType outside 1, 2, 4 and 5, including null, it is grey
     * (#999999) and not clickable. Otherwise slots without a local path and without a small photo
     * path are collected: with none the text is grey and disabled, with at least one it is dark
     * (#1A1A1A) and clickable. Example: three slots, one holding a local path and two blank, give
     * two entries and an enabled toolbar.
     */
    private void changeRightStatus(){
        emptyPitsList.clear();
        if(TextUtils.isEmpty(vType) || !(vType.equals("1") || vType.equals("2") || vType.equals("4") || vType.equals("5"))){
            setRightViewStatus(true);
            setToolbarRightTvText("相册");
            setToolbarRightTvTextColor("#999999");
            setRightViewClickStatus(false);
            return;
        }
        // With no photos the method returns before changing the toolbar, so it keeps its earlier
        // state; the list was already cleared above.
        if(processData == null || processData.getPhotoes() == null || processData.getPhotoes().size() <= 0){
            return;
        }

        for (int i = 0; i < processData.getPhotoes().size(); i++) {
            if(TextUtils.isEmpty(processData.getPhotoes().get(i).getLocalPhotoPath())
                    && TextUtils.isEmpty(processData.getPhotoes().get(i).getSmallPhotoPath())){
                    //判断本地存储相片和navtive不存在
                    emptyPitsList.add(processData.getPhotoes().get(i));
            }

        }
        if(emptyPitsList == null || emptyPitsList.size() <= 0){
            setRightViewStatus(true);
            setToolbarRightTvText("相册");
            setToolbarRightTvTextColor("#999999");
            setRightViewClickStatus(false);
        }else {
            setRightViewStatus(true);
            setToolbarRightTvText("相册");
            setToolbarRightTvTextColor("#1A1A1A");
            setRightViewClickStatus(true);
        }
    }

    private void setlistener(){

        // Tapping the empty state retries the load.
        no_data_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //无数据点击刷新
                setData();
            }
        });


        // Toggle for formalities that cannot be collected. The checkbox state logged is the one
        // before the change, and that same state picks which confirmation dialog appears.
        process_photo_not_found_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be flagged before data has loaded.
                if(processData == null){
                    return;
                }

                //神策--手续照片，车辆相关手续无法采集
                HashMap<String ,String> hashMap =new HashMap<String, String>();
                hashMap.put("not_see",String.valueOf(process_photo_checkbox.isChecked()));
                hashMap.put("reportCode",reportCode);
                hashMap.put("appCode",CypAppUtils.getAppCode());
                SocialdDetectionPoints.uploadLogWithTypeId(ProcessPhotoActivity.this,"CHECK_SECOND_FORMALITIES_NULL",hashMap);


                // When checked, confirming re-collection clears the checkbox and the data flag and
                // removes the placeholder photos. Of the two listeners given to the dialog, the
                // first does nothing and only the second applies the change.
                if(process_photo_checkbox.isChecked()){
                    //点击之前选择情况，选中、未选中 都可以
                    DialogUtils.showNoTitleDialog(ProcessPhotoActivity.this,
                            "确认重新采集车辆相关手续？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    process_photo_checkbox.setChecked(false);
                                    processData.setProcedurePhotoNotFound(false);
                                    dismissNotFoundImage();
                                }
                            });
                }else {
                    //点击之前选择情况，选中、未选中 都可以
                    DialogUtils.showNoTitleDialog(ProcessPhotoActivity.this,
                            "车辆相关手续无法采集，确认缺少手续？",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marks the data as not found and fills the empty slots with
                                    // the generated placeholder, which also updates the grid,
                                    // toolbar and draft.
                                    process_photo_checkbox.setChecked(true);
                                    processData.setProcedurePhotoNotFound(true);
                                    setNotFoundImage();//在弹窗里面进行数据操作
                                }
                            });
                }
            }
        });

        process_photo_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // vType "3" ignores the submit button.
                if(!TextUtils.isEmpty(vType) && vType.equals("3")){
                    return;
                }
                submit();
            }
        });
    }




    //*************************************草稿，求数据***********************************
    private void saveProcessDraft(ProcessPhotoBean.ProcessData processData){
        // Stored per report under "process_photo/" plus reportCode as Gson JSON; a null
        // processData leaves any earlier draft in place.
        if(processData == null){
            return;
        }
        Gson gson = new Gson();
        String newOfflineInfo = gson.toJson(processData);
        SharedPrefersUtils.putValue(this, "process_photo/" + reportCode, newOfflineInfo);
    }

    private String getProcessDraft() {
        // Returns "" when nothing was saved, which setData treats as no draft.
        return SharedPrefersUtils.getValue(this, "process_photo/" + reportCode, "");
    }


    //*************************************合成图片（未见手续）***********************************
    private void setNotFoundImage(){
        // Decodes the bundled placeholder image; if decoding fails, no file is written and the
        // data is not changed.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.not_image_photo);
        if(bitmap == null){
            return;
        }

        // Creates the attachment folder under the photo root when needed, before the file is
        // written.
        String itemFolder = PathManagerBase.SDCARD_PHOTO_PATH + "attachment/";//拍摄的照片，未见手续，
        File file = new File(itemFolder);
        if (!file.exists())
            file.mkdirs();

        String path = itemFolder + Utils.getFolderName() + ".jpg";
        boolean saveBoolean = Utils.saveBitmapToSDCard(bitmap, 80, 0, path);
        // The data changes only when the save reports success, so slots never point at a file that
        // was not written.
        if(saveBoolean){
            if(processData != null && processData.getPhotoes() != null && processData.getPhotoes().size()>0){

                processData.setProcedurePhotoNotFound(true);//数据层控制

                List<ProcessPhotoBean.ProcessData.ProcessPhotos> processPhotos = processData.getPhotoes();
                for (int i = 0; i < processPhotos.size(); i++) {
                    String localPhotoPath = processPhotos.get(i).getLocalPhotoPath();
                    String photoPath = processPhotos.get(i).getPhotoPath();
                    // Only slots with neither a local path nor a network photo path get the
                    // placeholder and notFound 1, so real photos stay; dismissNotFoundImage finds
                    // the slots to clear by that marker.
                    if(TextUtils.isEmpty(localPhotoPath) && TextUtils.isEmpty(photoPath)){
                        processPhotos.get(i).setLocalPhotoPath(path);
                        processPhotos.get(i).setNotFound(1);
                    }
                }
            }

            // Same refresh order as after a camera result: toolbar, then grid, then draft for
            // vType 1, 4 or 5.
            changeRightStatus();
            if (adapter != null && processData != null) {
                adapter.updateListView(processData);
            }

            if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))){
                //草稿
                saveProcessDraft(processData);
            }
        }
    }

    //*************************************删除合成图片（未见手续）***********************************
    private void dismissNotFoundImage(){
        // With no photos only the toolbar, grid and draft refresh below run; the flag stays as it
        // was.
        if(processData != null && processData.getPhotoes() != null && processData.getPhotoes().size()>0){
            processData.setProcedurePhotoNotFound(false);//数据层控制

            List<ProcessPhotoBean.ProcessData.ProcessPhotos> processPhotos = processData.getPhotoes();
            for (int i = 0; i < processPhotos.size(); i++) {
                // Every slot marked notFound 1 goes back to 0 with a null local path, which makes
                // it count as empty again in changeRightStatus and the album list.
                if(Integer.valueOf(processPhotos.get(i).getNotFound()).intValue() == 1){
                    processPhotos.get(i).setNotFound(0);
                    processPhotos.get(i).setLocalPhotoPath(null);
                }
            }
        }

        changeRightStatus();
        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }

        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4")|| vType.equals("5"))){
            //草稿
            saveProcessDraft(processData);
        }
    }




    //*************************************刷新相片***********************************
    private void refreshPhotoGrid(RxBusCameraEvent event) {
        // Merges camera results into processData by matching each CameraBean's photoOnlyCode to a
        // slot's photoCode.
        List<CameraBean> cameraBeanList = event.getCameraBeanList();

        if(cameraBeanList != null && cameraBeanList.size() > 0){
            for (int i = 0; i < cameraBeanList.size(); i++) {
                String photoLocalPath = cameraBeanList.get(i).getPhotoLocalPath();
                if (!TextUtils.isEmpty(photoLocalPath)) {
                    File file= null;
                    if(photoLocalPath!=null){
                        file = new File(photoLocalPath);
                    }
                    long length = file.length();
                    long l = length / 1024;
                    String photoInfoMsg="第"+i+"个=="+l+"kb";
                }
                Integer notFound = cameraBeanList.get(i).getNotFound();
                String photoOnlyCode = cameraBeanList.get(i).getPhotoOnlyCode();

                String photoNetHalfPath = cameraBeanList.get(i).getPhotoNetHalfPath();
                String photoNetPath = cameraBeanList.get(i).getPhotoNetPath();
                String smallPhotoPath = cameraBeanList.get(i).getSmallPhotoPath();

                // Before any data has loaded the whole event is dropped, including the toolbar,
                // grid and draft refresh at the end.
                if(processData == null){
                    return;
                }

                List<ProcessPhotoBean.ProcessData.ProcessPhotos> processPhotos = processData.getPhotoes();
                if(processPhotos == null || processPhotos.size()<=0){
                    continue;
                }

                for (int j = 0; j < processPhotos.size(); j++) {
                    String photoCode = processPhotos.get(j).getPhotoCode();
                    //拍完相片回来刷新
                    if(!TextUtils.isEmpty(photoOnlyCode) && !TextUtils.isEmpty(photoCode) && photoOnlyCode.equals(photoCode)){
                        processPhotos.get(j).setLocalPhotoPath(photoLocalPath);//本地地址
                        processPhotos.get(j).setNotFound(notFound);//notFound
                        processPhotos.get(j).setPhotoPath(photoNetHalfPath);//网络相对路径
                        processPhotos.get(j).setFullPhotoPath(photoNetPath);//网络完整路径
                        processPhotos.get(j).setSmallPhotoPath(smallPhotoPath);//缩略图相对路径、供nativ用
                        processPhotos.get(j).setDelete(cameraBeanList.get(i).isDelete());//删除状态
                    }
                }
            }
        }

        // After the merge the toolbar state, grid and draft are refreshed so the new photos show
        // and survive a restart.
        changeRightStatus();
        if (adapter != null && processData != null) {
            adapter.updateListView(processData);
        }

        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4")|| vType.equals("5"))){
            //草稿
            saveProcessDraft(processData);
        }
    }










    //**************************************相册***********************************
    @Override
    public void onClickToolbarRightText() {
        super.onClickToolbarRightText();

        // Rebuilds the blank-slot list when clicked, using the same rule as changeRightStatus, so
        // the album screen gets the current blanks; the list is empty when no data has loaded.
        emptyPitsList.clear();
        if(processData != null && processData.getPhotoes() != null && processData.getPhotoes().size() > 0){
            for (int i = 0; i < processData.getPhotoes().size(); i++) {
                if(TextUtils.isEmpty(processData.getPhotoes().get(i).getLocalPhotoPath())
                        && TextUtils.isEmpty(processData.getPhotoes().get(i).getSmallPhotoPath())){
                    //判断本地存储相片和navtive不存在
                    emptyPitsList.add(processData.getPhotoes().get(i));
                }

            }
        }
        // The album screen receives only the slots still lacking a photo.
        ProcessPhotoAlbumActivity.startIntentImgsActivity(this,emptyPitsList);
    }


    @Override
    public void onClickToolbarLeft() {
        super.onClickToolbarLeft();

        //神策--手续照片
         HashMap<String ,String> hashMap =new HashMap<String, String>();
        // Toolbar back is logged with back=top_left.
        hashMap.put("back","top_left");
        hashMap.put("reportCode",reportCode);
        hashMap.put("appCode", CypAppUtils.getAppCode());
        SocialdDetectionPoints.uploadLogWithTypeId(this,"CHECK_SECOND_FORMALITIES_BACK",hashMap);
        // For vType other than 1, 4 or 5 the screen closes at once; for those three this method
        // only reports photo status and does not call finish.
        if(!"1".equals(vType) && !"4".equals(vType) && !"5".equals(vType)){
            ProcessPhotoActivity.this.finish();
        }else {
            isCheckPhotoStatus();
        }
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Hardware back on key-down is logged with back=phone_back and follows the same vType rule
        // as toolbar back; the event still goes to super afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (KeyEvent.KEYCODE_BACK == event.getKeyCode())) {
            //神策--手续照片
            HashMap<String ,String> hashMap =new HashMap<String, String>();
            hashMap.put("back","phone_back");
            hashMap.put("reportCode",reportCode);
            hashMap.put("appCode", CypAppUtils.getAppCode());
            SocialdDetectionPoints.uploadLogWithTypeId(ProcessPhotoActivity.this,"CHECK_SECOND_FORMALITIES_BACK",hashMap);
            if(!"1".equals(vType) && !"4".equals(vType) && !"5".equals(vType)){
                ProcessPhotoActivity.this.finish();
            }else {
                isCheckPhotoStatus();
            }
        }
        return super.dispatchKeyEvent(event);
    }


    private void isCheckPhotoStatus(){
        // Nothing is posted before data has loaded.
        if(processData == null || processData.getPhotoes() == null){
            return;
        }

        List<ProcessPhotoBean.ProcessData.ProcessPhotos> processPhotos = processData.getPhotoes();

        // Posts one ChildSubmitToParentEvent with PROCESS_PHOTO_FINISHED_FLAG and false for each
        // slot that has a local path, is required (require 1) with no local or network path, or is
        // marked deleted. Example: one slot with a local path plus one required blank slot give
        // two posts; no matching slot gives none.
        for (ProcessPhotoBean.ProcessData.ProcessPhotos  element: processPhotos) {
            if(!TextUtils.isEmpty(element.getLocalPhotoPath())){
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            }else if(element.getRequire() == 1 && TextUtils.isEmpty(element.getLocalPhotoPath()) && TextUtils.isEmpty(element.getPhotoPath())){
                ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
                RxBus2.get().post(childSubmitToParentEvent);
            }else {
                if(element.isDelete()){
                    ChildSubmitToParentEvent childSubmitToParentEvent = new ChildSubmitToParentEvent(FlagBase.PROCESS_PHOTO_FINISHED_FLAG, false);
                    RxBus2.get().post(childSubmitToParentEvent);
                }
            }
        }
    }

    private void submit(){
        // vType 1 or 4 maps to submitType "1", and 2, 5 or 6 map to "2"; any other value leaves it
        // as it was, initially "". Once set, onPause no longer reports photo status.
        if("1".equals(vType) || "4".equals(vType)){
            submitType = "1";
        }else if("2".equals(vType) || "5".equals(vType) || "6".equals(vType)){
            submitType = "2";
        }

        // UploadImageUtil checks the images for this tag and submit type; only a true result
        // closes the screen.
        boolean checkImages = UploadImageUtil.getInstance().checkImages("process_photo",submitType,processData);
        if(checkImages){
            ProcessPhotoActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Starts tracing before super.onCreate, so the trace covers the whole creation.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Injects the @BindView fields declared above.
        ButterKnife.bind(this);

        // Registers the @Subscribe methods for camera events; onDestroy unregisters to stop
        // delivery to a destroyed activity.
        RxBus2.get().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RxBus2.get().unregister(this);
    }
    @Override
    public void onStop() {
        // Reports the stop to the state monitor before super.onStop, the mirror of onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        // For vType 1, 4 or 5, leaving the screen before submit has been tried reports photo
        // status to the parent.
        if(!TextUtils.isEmpty(vType) && (vType.equals("1") || vType.equals("4") || vType.equals("5"))){
            if(TextUtils.isEmpty(submitType)){
                isCheckPhotoStatus();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for the instrumentation agent, then hands it to the default
        // handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Begin and end markers wrap super.onRestart, so the agent times the restart; onResume and
        // onStart follow the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
