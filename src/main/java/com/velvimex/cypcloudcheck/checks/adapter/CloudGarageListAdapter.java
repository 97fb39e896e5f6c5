/*
 * Backs an adapter view whose list mixes locally stored drafts, held as string maps, with server
 * records, held as ValueGarageListItems.DataBean.ListBean, and draws each item as one of three row
 * kinds. getItemViewType sorts every item by its Java type and status string. getView inflates or
 * reuses a row and its holder, then hands off to handleLocalList, handleworkingList or
 * handlerFinishList, which set texts and images and attach click listeners. For server records,
 * those listeners store the record's third member code under "SpMbCode" and set DataUtil globals,
 * then open a detection, detail or report screen; some first fetch a report URL through
 * CommonModel. Deleting a server record goes through deleteCar, while a local draft is handed to
 * the OndeleteItemClickListener registered by the owner.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.retrofit.net.CoreRetrofitClient;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.cypcloudcheck.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.cypcloudcheck.basecomponents.dialog.DialogUtils;
import com.velvimex.cypcloudcheck.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.cypcloudcheck.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.cypcloudcheck.checks.bean.CYPBaseEntity;
import com.velvimex.cypcloudcheck.checks.bean.ReportURLBean;
import com.velvimex.cypcloudcheck.checks.bean.ValueGarageListItems;
import com.velvimex.cypcloudcheck.checks.model.CommonModel;
import com.velvimex.cypcloudcheck.checks.utils.DataUtil;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 车库列表 adapter：本地草稿、进行中、已完成三种条目
 **/

public class CloudGarageListAdapter<T> extends BaseAdapter {
    /**
     * Row kinds returned by getItemViewType. The adapter view recycles rows per kind, so each
     * value must stay within 0..getViewTypeCount()-1, and adding a kind means raising that count
     * as well.
     */
    private final int viewTYPE_DRAFT = 0;
    private final int viewTYPE_MIDDLE = 1;
    private final int viewTYPE_FINISH = 2;
    /**
     * Pattern genTimeStr uses to format draft modification times. It is a public, non-final
     * static, so changing it affects every adapter instance at once.
     */
    public static  String DATE_TO_STRING_DETAIAL_PATTERN = "yyyy-MM-dd HH:mm";
    /**
     * Items in display order. Draft entries are HashMap<String, String>, and every other entry
     * must be a ValueGarageListItems.DataBean.ListBean, because getItemViewType casts any non-map
     * to that type. The owner fills this list directly and has to call notifyDataSetChanged
     * afterwards for the view to redraw.
     */
    public ArrayList<T> details = new ArrayList<T>();
    private final String drivingLicenseTable = "tb_drivingLicense";
    private CYPDBHelper dbHelper;
    /**
     * Receives confirmed deletions of local drafts from handleLocalList. While it is null,
     * confirming a draft delete does nothing.
     */
    private OndeleteItemClickListener ondeleteItemClickListener;
    /**
     * Cast to Activity wherever rows are inflated or screens are started, so it must be an
     * Activity.
     */
    public Context context;

    public void setOnDeleteClick(OndeleteItemClickListener ondeleteItemClickListener) {
        this.ondeleteItemClickListener = ondeleteItemClickListener;
    }

    /**
     * The context must be an Activity, because getView and every click handler cast it. dbHelper
     * has no initial value, so the check always passes and each adapter creates its own helper.
     */
    public CloudGarageListAdapter(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(context);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift whenever items are inserted into or removed
        // from details.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Sorts items by type first, then by status. Any HashMap is a draft. A ListBean goes to the
     * finished kind when its getJgbEvaluationStatus() is null, "4" or "5", and to the middle kind
     * otherwise. For example, status "3" gives viewTYPE_MIDDLE (1) and "5" gives viewTYPE_FINISH
     * (2).
     */
    @Override
    public int getItemViewType(int position) {
        T item = details.get(position);
        if (item instanceof java.util.HashMap) {
            return viewTYPE_DRAFT;
        } else {
            // An entry that is neither a HashMap nor a ListBean throws ClassCastException here.
            ValueGarageListItems.DataBean.ListBean valueItem = (ValueGarageListItems.DataBean.ListBean) item;
            if (valueItem.getJgbEvaluationStatus() == null) {
                return viewTYPE_FINISH;
            }
            // The null case is handled first, so these equals calls never run on a null status.
            if (valueItem.getJgbEvaluationStatus().equals("4") || valueItem.getJgbEvaluationStatus().equals("5")) {
                return viewTYPE_FINISH;
            } else {
                return viewTYPE_MIDDLE;
            }
        }
    }

    @Override
    public int getCount() {
        return details.size();
    }


    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    /**
     * Reuses convertView when one is supplied and takes its holder from the tag. The cast of the
     * tag matches because the adapter view only hands back scrap rows of the same kind. Draft and
     * in-progress rows share one layout and DraftMiddleViewHolder, while finished rows use their
     * own layout and ValueFinishViewHolder. The returned row always carries the listeners set for
     * this position's item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ValueGarageListItems.DataBean.ListBean valueGarageListItem = null;
        T itemT = details.get(position);
        int type = getItemViewType(position);
        // getItemViewType returns only the three constants handled here.
        switch (type) {
            case viewTYPE_DRAFT:
                DraftMiddleViewHolder viewHolder;
                if (convertView == null) {
                    // Inflating with a null parent means the layout parameters on the row's root
                    // element are not applied.
                    convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_list, null);
                    viewHolder = new DraftMiddleViewHolder(convertView);
                    // Keeping the holder in the tag lets later binds skip the id lookups.
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DraftMiddleViewHolder) convertView.getTag();
                }

                // Raw cast. The item is known to be a map because getItemViewType returned the
                // draft kind for it.
                HashMap<String, String> locallistItem = (HashMap)details.get(position);
                this.handleLocalList(viewHolder, locallistItem, convertView);
                break;
            case viewTYPE_MIDDLE:
                if (convertView == null) {
                    convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_list, null);
                    viewHolder = new DraftMiddleViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (DraftMiddleViewHolder) convertView.getTag();
                }
                // Safe to cast: the middle kind is only returned for ListBean items.
                valueGarageListItem = (ValueGarageListItems.DataBean.ListBean)details.get(position);

                // A "Standard" model shows the isurgent icon, and only when isUrgent is 1; any
                // other model always shows the checkfast icon. Visibility is set in every branch,
                // so a reused row never keeps the previous item's state.
                if(valueGarageListItem.checkModel.equals("Standard")){
                    viewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if(valueGarageListItem.isUrgent == 1){
                        viewHolder.isrush.setVisibility(View.VISIBLE);
                    }else{
                        viewHolder.isrush.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.isrush.setVisibility(View.VISIBLE);
                    viewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }

                // Status-specific texts, marker image and click listeners are applied after the
                // urgency icon is set.
                this.handleworkingList(viewHolder, valueGarageListItem, convertView);
                break;
            case viewTYPE_FINISH:
                ValueFinishViewHolder valueFinishViewHolder;
                if (convertView == null) {
                    // Finished rows use a separate layout, and therefore a separate holder type in
                    // the tag.
                    convertView = ((Activity)context).getLayoutInflater().inflate(R.layout.cloud_item_valuationgarage_finish_list, null);
                    valueFinishViewHolder = new ValueFinishViewHolder(convertView);
                    convertView.setTag(valueFinishViewHolder);
                } else {
                    valueFinishViewHolder = (ValueFinishViewHolder) convertView.getTag();
                }
                valueGarageListItem = (ValueGarageListItems.DataBean.ListBean)details.get(position);

                // Same urgency rule as the in-progress rows: "Standard" shows isurgent only when
                // isUrgent is 1, and other models always show checkfast.
                if(valueGarageListItem.checkModel.equals("Standard")){
                    valueFinishViewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if(valueGarageListItem.isUrgent == 1){
                        valueFinishViewHolder.isrush.setVisibility(View.VISIBLE);
                    }else{
                        valueFinishViewHolder.isrush.setVisibility(View.GONE);
                    }
                }else{
                    valueFinishViewHolder.isrush.setVisibility(View.VISIBLE);
                    valueFinishViewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }

                this.handlerFinishList(valueFinishViewHolder, valueGarageListItem, convertView);
                break;
        }
        return convertView;
    }

    /**
     * Binds a finished row. evalStatus 2 shows the waitingconfrim3x marker, and any other status
     * hides it. In both branches the row body (only while
     * ArchivesCarDetailActivity.isEnableCarArchives is true) and the slide button fetch the report
     * URL before navigating. The branches differ only in the marker, in the third boolean passed
     * to startCloudBridgeIntent, and in the extra "cloud_detection_report_one" log writes made for
     * evalStatus 2. The common texts are bound last.
     */
    private void handlerFinishList(ValueFinishViewHolder valueFinishViewHolder, final ValueGarageListItems.DataBean.ListBean garageListItem, View convertView) {
        if (garageListItem.getEvalStatus() == 2) {
            valueFinishViewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            valueFinishViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.waitingconfrim3x);
            // When archive mode is off, no row-body listener is set here.
            if (ArchivesCarDetailActivity.isEnableCarArchives) {
                valueFinishViewHolder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reportNo = garageListItem.getReportNo() + "";
                        if (TextUtils.isEmpty(reportNo)) {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                            return;
                        } else {
                            // Both this handler and the slide handler fetch the report URL first.
                            // A failure only shows the error message and opens nothing.
                            CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    // A null data bean ends the click without any message.
                                    ReportURLBean.DataBean urlDataBean = (ReportURLBean.DataBean) object;
                                    if (urlDataBean != null) {
                                        String reportURL = urlDataBean.getH5SimpleURL();
                                        // The fetched H5 URL is checked for emptiness only. The
                                        // detail screen below is opened with the item's own
                                        // getReportUrl().
                                        if (TextUtils.isEmpty(reportURL)) {
                                            DialogUtils.showToast(context, "报告地址为空！");
                                            return;
                                        }
                                        CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");
                                        String thirdMemberCode = garageListItem.getThirdMemberCode();
                                        // The third member code is saved under "SpMbCode" before
                                        // navigating. Every click path for server records in this
                                        // adapter does this.
                                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);


                                        // checkType is 102 for checkModel "Standard" and 101 for
                                        // any other model. readConfigCheck and the other handlers
                                        // use the same rule.
                                        int checkType = 0;
                                        if(garageListItem.checkModel.equals("Standard")){
                                            checkType = 102;
                                        }else{
                                            checkType = 101;
                                        }
                                        CheckFilePutUtils.writeFile("cloud_detection_report_one");
                                        ArchivesCarDetailActivity.start((Activity) context, garageListItem.getReportUrl(), "检测报告", "" + garageListItem.getModelName(), garageListItem.getRegisterLocation(), garageListItem.imgUrl, garageListItem.getEvaluationNo(), garageListItem.getReportNo(), garageListItem.getServiceType(), garageListItem.getEvalStatus(),checkType);
                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg, Exception e) {
                                    DialogUtils.showToast(context, errorMsg);
                                }
                            });
                        }
                    }
                });
            }

            // The slide button always opens the fetched H5 URL in CommonCloudBridgeActivity. The
            // item's model name, location, image, evaluation and report numbers and service type
            // are carried in a CloudBridgeBean.
            valueFinishViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String reportNo = garageListItem.getReportNo() + "";
                    if (TextUtils.isEmpty(reportNo)) {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                        return;
                    } else {
                        CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                ReportURLBean.DataBean urlDataBean = (ReportURLBean.DataBean) object;
                                if (urlDataBean != null) {
                                    String reportURL = urlDataBean.getH5SimpleURL();

                                    if (TextUtils.isEmpty(reportURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                        return;
                                    }

                                    String thirdMemberCode = garageListItem.getThirdMemberCode();
                                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);

                                    CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");
                                    if (!TextUtils.isEmpty(reportURL)) {
                                        CloudBridgeBean bridgeBean = new CloudBridgeBean();
                                        bridgeBean.setTitle("检测报告");
                                        bridgeBean.setCarTitle("" + garageListItem.getModelName());
                                        bridgeBean.setWebURL(reportURL);
                                        bridgeBean.setCarContent(garageListItem.getRegisterLocation());
                                        bridgeBean.setImageURL(garageListItem.imgUrl);
                                        bridgeBean.setEvaluationNo(garageListItem.getEvaluationNo());
                                        bridgeBean.setReportNo(garageListItem.getReportNo());
                                        bridgeBean.setServiceType(garageListItem.getServiceType());
                                        int checkType = 0;
                                        if(garageListItem.checkModel.equals("Standard")){
                                            checkType = 102;
                                        }else{
                                            checkType = 101;
                                        }
                                        // The third flag is true for rows with evalStatus 2 and
                                        // false in the else branch below. The log write after the
                                        // start call happens only in this branch.
                                        CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context, bridgeBean, true, true, true,checkType);
                                        CheckFilePutUtils.writeFile("cloud_detection_report_one");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg, Exception e) {
                                DialogUtils.showToast(context, errorMsg);
                            }
                        });
                    }
                }
            });
        } else {
            // Rows with any evalStatus other than 2 hide the marker but get the same
            // fetch-then-navigate listeners, without the "cloud_detection_report_one" log writes.
            valueFinishViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
            if (ArchivesCarDetailActivity.isEnableCarArchives) {
                valueFinishViewHolder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String reportNo = garageListItem.getReportNo() + "";
                        if (TextUtils.isEmpty(reportNo)) {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                            return;
                        } else {
                            CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {
                                @Override
                                public void onSuccess(Object object) {
                                    ReportURLBean.DataBean urlDataBean = (ReportURLBean.DataBean) object;
                                    if (urlDataBean != null) {
                                        String reportURL = urlDataBean.getH5SimpleURL();
                                        if (TextUtils.isEmpty(reportURL)) {
                                            DialogUtils.showToast(context, "报告地址为空！");
                                            return;
                                        }

                                        String thirdMemberCode = garageListItem.getThirdMemberCode();
                                        SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                        CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");
                                        int checkType = 0;
                                        if(garageListItem.checkModel.equals("Standard")){
                                            checkType = 102;
                                        }else{
                                            checkType = 101;
                                        }

                                        // Opens the detail screen exactly as the evalStatus 2
                                        // branch does, passing the item's own evalStatus.
                                        ArchivesCarDetailActivity.start((Activity) context, garageListItem.getReportUrl(), "检测报告", "" + garageListItem.getModelName(), garageListItem.getRegisterLocation(), garageListItem.imgUrl, garageListItem.getEvaluationNo(), garageListItem.getReportNo(), garageListItem.getServiceType(), garageListItem.getEvalStatus(), checkType);

                                    }
                                }

                                @Override
                                public void onFailure(String errorMsg, Exception e) {
                                    DialogUtils.showToast(context, errorMsg);
                                }
                            });
                        }
                    }
                });
            }
            valueFinishViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String reportNo = garageListItem.getReportNo() + "";
                    if (TextUtils.isEmpty(reportNo)) {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                        return;
                    } else {
                        CommonModel.getInstance().requestCarReportURLApi(context, reportNo, new ICommonDataCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                ReportURLBean.DataBean urlDataBean = (ReportURLBean.DataBean) object;
                                if (urlDataBean != null) {
                                    String reportURL = urlDataBean.getH5SimpleURL();
                                    if (TextUtils.isEmpty(reportURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                        return;
                                    }

                                    String thirdMemberCode = garageListItem.getThirdMemberCode();
                                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                    CheckFilePutUtils.writeFile("JGB_CarDetail4s_Click");

                                    if (!TextUtils.isEmpty(reportURL)) {
                                        CloudBridgeBean bridgeBean = new CloudBridgeBean();
                                        bridgeBean.setWebURL(reportURL);
                                        bridgeBean.setTitle("检测报告");
                                        bridgeBean.setCarTitle("" + garageListItem.getModelName());
                                        bridgeBean.setCarContent(garageListItem.getRegisterLocation());
                                        bridgeBean.setImageURL(garageListItem.imgUrl);
                                        bridgeBean.setReportNo(garageListItem.getReportNo());
                                        bridgeBean.setEvaluationNo(garageListItem.getEvaluationNo());
                                        bridgeBean.setServiceType(garageListItem.getServiceType());

                                        int checkType = 0;
                                        if(garageListItem.checkModel.equals("Standard")){
                                            checkType = 102;
                                        }else{
                                            checkType = 101;
                                        }
                                        // This false is the only difference from the evalStatus 2
                                        // slide handler, apart from that handler's trailing log
                                        // write.
                                        CommonCloudBridgeActivity.startCloudBridgeIntent((Activity) context, bridgeBean, true, true, false,checkType);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg, Exception e) {
                                DialogUtils.showToast(context, errorMsg);
                            }
                        });
                    }
                }
            });
        }
        // Texts are bound after the listeners, whatever the status. The model name goes through
        // string concatenation, so a null name shows as "null".
        valueFinishViewHolder.tvValuationlistItemContentTitle.setText("" + garageListItem.getModelName());
        valueFinishViewHolder.tvDraftboxItemContentVin.setText("VIN:" + garageListItem.getVin());
        valueFinishViewHolder.tvDraftboxItemContentLicencename.setText("车牌号：" + garageListItem.getLicense());
        // The 万 suffix is added only to a non-null, non-empty price; otherwise the field is
        // cleared. For example, "12.5" shows as "12.5万", and "" shows nothing.
        valueFinishViewHolder.tvDraftboxItemContentPrice.setText((garageListItem.getEvalPrice() != null && !garageListItem.getEvalPrice().equals("")) ? garageListItem.getEvalPrice() + "万" : "");
        valueFinishViewHolder.tvValuelistFinishTimedescribe.setText("完成时间:" + garageListItem.updateTimeDocument);
        ImageHelper.getInstance().load(garageListItem.imgUrl, valueFinishViewHolder.ivDraftboxItemContentImg, 0);
    }

    /**
     * Posts the evaluation number and shop member code to edApi/jgb/deleteEDInfo and reports the
     * outcome in a long toast. The list is not changed here. On resultCode 0, a JsMyBackEvent(110,
     * "") is handed to EventBus.a().d, and any other code shows the server's state description.
     */
    private void deleteCar(final Activity context, String edUuid, String shopMemberCode) {
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("evaluationNo", edUuid);
        parms.put("shopMemberCode", shopMemberCode);
        RetrofitClinetImpl.getInstance(context).newRetrofitClient()
                .executePost("edApi/jgb/deleteEDInfo", parms, new CoreRetrofitClient.ResponseCallBack<CYPBaseEntity>() {
                    @Override
                    public void onSucceess(CYPBaseEntity entity) {
                        try {
                            if (entity.getResultCode() == 0) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_LONG).show();
                                EventBus.a().d(new JsMyBackEvent(110, ""));
                            } else {
                                Toast.makeText(context, entity.getStateDescription(), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(context, e.getMessage() + "", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A transport failure shows the throwable's message, again with null
                        // turned into "null".
                        Toast.makeText(context, e.getMessage() + "", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Binds an in-progress row. Status "3" is rejected or closed, and "1" or "2" is in process.
     * For any other status only the common fields are bound, and the click listener and time text
     * are cleared.
     */
    private void handleworkingList(DraftMiddleViewHolder midlleviewholder, final ValueGarageListItems.DataBean.ListBean garageListItem, View view) {
        // A null item leaves the reused row exactly as it was.
        if (garageListItem == null) return;
        ImageHelper.getInstance().load(garageListItem.imgUrl, midlleviewholder.ivDraftboxItemContentImg, 0);
        // The slide button and divider start hidden on every bind; only status "3" shows the slide
        // button again.
        midlleviewholder.slideId.setVisibility(View.GONE);
        midlleviewholder.line.setVisibility(View.GONE);
        String tvDraftboxItemContentVin = "VIN:" + garageListItem.getVin();
        // The license text carries the 车牌号 prefix, unlike draft rows, which show the bare license.
        String tvDraftboxItemContentBrandname = "车牌号:" + garageListItem.getLicense();
        midlleviewholder.tvDraftboxItemContentVin.setText(tvDraftboxItemContentVin);
        midlleviewholder.tvDraftboxItemContentBrandname.setText(tvDraftboxItemContentBrandname);
        String bookNoverson = garageListItem.bookNo;


        // getJgbEvaluationStatus() cannot be null here, because getItemViewType sends null
        // statuses to finished rows. Status "3" gets a confirmed delete on the slide button. It
        // also gets a default row click that sets reject/close code 20851 and calls
        // readConfigCheck, which the serviceType/evalStatus checks below replace for the pairs
        // they recognise.
        if (garageListItem.getJgbEvaluationStatus().equals("3")) {//已驳回列表显示
            midlleviewholder.slideId.setVisibility(View.VISIBLE);
            midlleviewholder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member code is stored when the slide is tapped, before the dialog opens,
                    // so it is saved even if the user cancels.
                    String thirdMemberCode = garageListItem.getThirdMemberCode();
                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);

                    // The first listener, for 取消, does nothing. Only the 确定 listener acts: it logs
                    // and calls deleteCar with the evaluation number, passing the third member
                    // code as shopMemberCode.
                    DialogUtils.showMessageDialogNoTitle(context,
                            "",
                            "确认删除？",
                            "取消",
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CheckFilePutUtils.writeFile("cloud_detection_delete_two");
                                    deleteCar((Activity) context, garageListItem.getEvaluationNo(), garageListItem.getThirdMemberCode());
                                }
                            });
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    String evaluationNo = garageListItem.getEvaluationNo();
                    String thirdMemberCode = garageListItem.getThirdMemberCode();
                    // An empty evaluation number shows a toast and stops here, before any global
                    // value is changed.
                    if (TextUtils.isEmpty(evaluationNo)) {
                        DialogUtils.showToast(context, "估值单号返回值为空！");
                        return;
                    }

                    CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                    SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                    DataUtil.setGlobalEvaluationNo(evaluationNo);
                    // These DataUtil globals are set before readConfigCheck, which forwards only
                    // the report number and check type.
                    DataUtil.setGlobalRejectOrClose(20851);
                    readConfigCheck(garageListItem);
                }
            });

            midlleviewholder.tvDraftboxItemContentPuttime.setText(garageListItem.getModelName());
            // Shows the model name in the put-time slot and the reject time in the second line.
            midlleviewholder.tvDraftboxItemContentRejecttime.setText("驳回时间:" + garageListItem.rejectTimeDocument);
            // The marker is made visible for every status "3" row, but its image is set only for
            // the pairs matched below.
            midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);

            // The rejected icon and code 20851 go to the pairs (serviceType 0, evalStatus 13), (1,
            // 4) and (2, 13). The closed icon and code 20951 go to (0, 14), (1, 8) and (2, 8). For
            // example, serviceType 1 with evalStatus 8 shows left_guan_bi_icon and sets 20951. Any
            // other pair keeps the default listener above.
            int serviceType = garageListItem.getServiceType();
            int evalStatus = garageListItem.getEvalStatus();
            if (serviceType == 0) {
                if (evalStatus == 13) {//驳回
                    midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);

                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20851);
                            readConfigCheck(garageListItem);
                        }
                    });
                } else if (evalStatus == 14) {//关闭
                    midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            } else {
                                // The closed branches for service types 0 and 2 skip the
                                // "cloud_detection_vehicle_page_two" log write that the other
                                // branches make.
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                DataUtil.setGlobalEvaluationNo(evaluationNo);
                                DataUtil.setGlobalRejectOrClose(20951);
                                readConfigCheck(garageListItem);
                            }
                        }
                    });
                }
            } else if (serviceType == 1) {
                if (evalStatus == 4) {//驳回
                    midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20851);
                            readConfigCheck(garageListItem);
                        }
                    });

                } else if (evalStatus == 8) {//关闭
                    midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20951);
                            readConfigCheck(garageListItem);
                        }
                    });
                }
            } else if (serviceType == 2) {
                if (evalStatus == 13) {//驳回
                    midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20851);
                            readConfigCheck(garageListItem);
                        }
                    });
                } else if (evalStatus == 8) {//关闭
                    midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    view.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            } else {
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                DataUtil.setGlobalEvaluationNo(evaluationNo);
                                DataUtil.setGlobalRejectOrClose(20951);
                                readConfigCheck(garageListItem);
                            }
                        }
                    });
                }

            }

        } else if (garageListItem.getJgbEvaluationStatus().equals("1")) {
            // A non-null count is shown as is and makes the badge visible; a null count hides it.
            if (garageListItem.feedBackCount != null) {
                try {
                    int feedBackCount = Integer.valueOf(garageListItem.feedBackCount);
                } catch (NumberFormatException e) {
                }
                midlleviewholder.project_number.setText(garageListItem.feedBackCount);
                midlleviewholder.project_number.setVisibility(View.VISIBLE);
            } else {
                midlleviewholder.project_number.setVisibility(View.GONE);
            }

            // The model name and predicted finish time fill the two text lines.
            midlleviewholder.tvDraftboxItemContentPuttime.setText(garageListItem.getModelName());
            midlleviewholder.tvDraftboxItemContentRejecttime.setText("预计完成时间: " + garageListItem.predictedFinishTimeDocument);
            int evalStatus = garageListItem.getEvalStatus();
            int dataSourceType = garageListItem.getDataSourceType();
            // evalStatus 7 is checked before dataSourceType. Such rows show the onargue3x marker
            // and always open the photo entry screen with "7", whatever the archive flag.
            if (evalStatus == 7) {//待争议
                midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
                midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.onargue3x);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String evaluationNo = garageListItem.getEvaluationNo();
                        String thirdMemberCode = garageListItem.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        } else {
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            // The photo screen receives the report number and VIN. The evaluation
                            // number travels only through DataUtil, which is set on the line
                            // before.
                            CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, garageListItem.getReportNo(), "", "7", "", garageListItem.getVin());
                            CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                        }
                    }
                });
            } else if (dataSourceType == 1) {  //判断是否是已有的报告
                midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluationNo = garageListItem.getEvaluationNo();
                        String thirdMemberCode = garageListItem.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        } else {
                            CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, garageListItem.getReportNo(), garageListItem.getEvaluationNo(), "", "7", "", garageListItem.getVin());
                        }
                    }
                });
            } else {
                // All remaining status "1" rows hide the marker. With archives enabled they open
                // car detail with ArchivesCarDetailActivity.prepareDoing; otherwise they open the
                // photo entry screen with "7".
                midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                if (ArchivesCarDetailActivity.isEnableCarArchives) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            } else {
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                DataUtil.setGlobalEvaluationNo(evaluationNo);
                                ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, garageListItem.getReportNo(), garageListItem.getEvaluationNo(), "", ArchivesCarDetailActivity.prepareDoing, "", garageListItem.getVin());
                                CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                            }
                        }
                    });
                } else {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String evaluationNo = garageListItem.getEvaluationNo();
                            String thirdMemberCode = garageListItem.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            } else {
                                SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                                DataUtil.setGlobalEvaluationNo(evaluationNo);
                                CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, garageListItem.getReportNo(), "", "7", "", garageListItem.getVin());
                                CheckFilePutUtils.writeFile("cloud_detection_delete_three");
                            }
                        }
                    });
                }
            }
        } else if (garageListItem.getJgbEvaluationStatus().equals("2")) {
            // Status "2" works like "1" without the evalStatus and dataSourceType cases. It always
            // hides the marker, and it logs "cloud_detection_delete_four" instead of
            // "cloud_detection_delete_three".
            midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.GONE);
            if (garageListItem.feedBackCount != null) {
                midlleviewholder.project_number.setText(garageListItem.feedBackCount);
                midlleviewholder.project_number.setVisibility(View.VISIBLE);
            } else {
                midlleviewholder.project_number.setVisibility(View.GONE);
            }

            midlleviewholder.tvDraftboxItemContentPuttime.setText(garageListItem.getModelName());
            midlleviewholder.tvDraftboxItemContentRejecttime.setText("预计完成时间: " + garageListItem.predictedFinishTimeDocument);
            // With archives enabled, status "2" opens car detail with "7", where status "1" passes
            // prepareDoing.
            if (ArchivesCarDetailActivity.isEnableCarArchives) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluationNo = garageListItem.getEvaluationNo();
                        String thirdMemberCode = garageListItem.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        } else {
                            CheckFilePutUtils.writeFile("cloud_detection_delete_four");
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);

                            ArchivesCarDetailActivity.startIntentCarDetailActivity((Activity) context, garageListItem.getReportNo(), garageListItem.getEvaluationNo(), "", "7", "", garageListItem.getVin());
                        }
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String evaluationNo = garageListItem.getEvaluationNo();
                        String thirdMemberCode = garageListItem.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        } else {
                            SharedPrefersUtils.putValue(context, "SpMbCode", thirdMemberCode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            CloudDetectionEntryPhotoActivity.startIntentCloudDetectionPhotoActivity((Activity) context, garageListItem.getReportNo(), "", "7", "", garageListItem.getVin());
                            CheckFilePutUtils.writeFile("cloud_detection_delete_four");
                        }
                    }
                });
            }

        } else {
            // Any other status reaching the middle kind, for example "6", removes the row click
            // and blanks the time line. The texts bound above remain.
            view.setOnClickListener(null);
            midlleviewholder.tvDraftboxItemContentRejecttime.setText("");
        }
    }

    /**
     * Starts the detection entry screen for a server record with an empty uuid, the item's report
     * number and mode "2". The two branches differ only in checkType: 102 for "Standard" and 101
     * otherwise.
     */
    private void readConfigCheck(final ValueGarageListItems.DataBean.ListBean garageListItem) {
        int checkType = 0;
        if(garageListItem.checkModel.equals("Standard")){
            checkType = 102;
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", garageListItem.getReportNo(), "2",checkType);
        }else{
            checkType = 101;
            CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, "", garageListItem.getReportNo(), "2",checkType);

        }

    }

    /**
     * Reads the string as epoch milliseconds and formats it with DATE_TO_STRING_DETAIAL_PATTERN in
     * the device's default time zone. Any failure, such as "abc" raising NumberFormatException,
     * returns "刚刚" instead. A new formatter is built on each call.
     */
    private String genTimeStr(String timestamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TO_STRING_DETAIAL_PATTERN);
            return format.format(new Date(Long.valueOf(timestamp)));
        } catch (Exception e) {
            return "刚刚";
        }
    }

    /**
     * Binds a local draft from its string map; any key may be absent. VIN, license and time fall
     * back to placeholder or empty text. A row click reopens the draft in the detection entry
     * screen with its uu_id, report code and mode "4". The slide button asks for confirmation
     * before handing the uu_id to the delete listener.
     */
    private void handleLocalList(DraftMiddleViewHolder midlleviewholder, HashMap<String, String> locallistItem, View view) {
        String vin = locallistItem.get("vin");
        String homepicture = locallistItem.get("homepicture");
        String datasourcetype = locallistItem.get("datasourcetype");
        String license = locallistItem.get("license");
        String createdate = locallistItem.get("createdate");
        String licensemodel = locallistItem.get("licensemodel");
        String modelcode = locallistItem.get("modelcode");
        final String uuid = locallistItem.get("uu_id");
        final String reportcode = locallistItem.get("reportcode");
        String ordernumber = locallistItem.get("ordernumber");
        String ordephoneNumber = locallistItem.get("orderphonenumber");

        // Both icons are hidden on every bind. The copied-report marker comes back below only for
        // datasourcetype "1".
        midlleviewholder.isrush.setVisibility(View.GONE);
        midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.GONE);
        if (datasourcetype != null && datasourcetype.equals("1")) {
            midlleviewholder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            midlleviewholder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
        }

        // Model code 102 reopens as type 102 and any other non-empty code as type 101. An empty or
        // missing code clears the listener.
        if (modelcode != null && !modelcode.equals("")) {
            if (modelcode.equals("102")) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid, reportcode, "4",102);
                        CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_one");

                    }
                });
            } else {
                // A non-102 code sets the checkfast background, but isrush stays hidden from the
                // step above.
                midlleviewholder.isrush.setBackgroundResource(R.mipmap.checkfast);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity) context, uuid, reportcode, "4",101);
                        CheckFilePutUtils.writeFile("cloud_detection_vehicle_page_one");
                    }
                });
            }
        } else {
            // Without a model code the row gets no click action, which also drops any listener
            // left from the row's earlier use.
            view.setOnClickListener(null);
        }
        midlleviewholder.order_tv_bottom.setVisibility(View.GONE);

        // Only a non-empty model name is written; otherwise the text view keeps what it already
        // held.
        if (licensemodel != null && !licensemodel.equals("")) {
            midlleviewholder.tvDraftboxItemContentPuttime.setText(licensemodel);
        }

        // The home picture key may be absent, in which case null is passed to the image loader.
        ImageHelper.getInstance().load(homepicture, midlleviewholder.ivDraftboxItemContentImg, 0);

        if (vin != null && !vin.equals("")) {
            String vinContent = "vin: " + vin;
            midlleviewholder.tvDraftboxItemContentVin.setText(vinContent);
        } else {
            midlleviewholder.tvDraftboxItemContentVin.setText("vin: 空");
        }

        // The stored value goes through genTimeStr. For example, a createdate of "abc" shows
        // "最后修改: 刚刚".
        if (createdate != null && !createdate.equals("")) {
            String rejectContent = "最后修改: " + this.genTimeStr(createdate);
            midlleviewholder.tvDraftboxItemContentRejecttime.setText(rejectContent);
        } else {
            midlleviewholder.tvDraftboxItemContentRejecttime.setText("");
        }
        // Unlike server rows, the license is shown without the 车牌号 prefix, and a missing one shows
        // the placeholder.
        if (license != null && !license.equals("")) {
            midlleviewholder.tvDraftboxItemContentBrandname.setText(license);
        } else {
            midlleviewholder.tvDraftboxItemContentBrandname.setText("车牌号： 空");
        }
        // The slide listener is replaced on every bind, so it always refers to the current draft's
        // uu_id.
        midlleviewholder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showMessageDialogNoTitle(context,
                        "",
                        "确认删除？",
                        "取消",
                        "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With no listener registered, confirming does nothing, not even
                                // the log write. The value passed is the draft's uu_id, not its
                                // report code.
                                if (ondeleteItemClickListener != null) {
                                    CheckFilePutUtils.writeFile("cloud_detection_delete_one");
                                    ondeleteItemClickListener.onDeleteItemClick(uuid);
                                }
                            }
                        });
            }
        });
    }


    static class ViewHolder {

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder shared by draft and in-progress rows. ButterKnife.bind fills each field by id and
     * throws when a required view is missing, so the shared layout must contain all of them.
     */
    static class DraftMiddleViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_puttime)
        TextView tvDraftboxItemContentPuttime;
        @BindView(R.id.tv_draftbox_item_content_rejecttime)
        TextView tvDraftboxItemContentRejecttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.order_tv_bottom)
        TextView order_tv_bottom;
        @BindView(R.id.v_line)
        View line;
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;
        @BindView(R.id.project_number)
        TextView project_number;
        @BindView(R.id.isrush)
        ImageView isrush;


        DraftMiddleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for finished rows. Its image field is bound to loading_default_img rather than
     * iv_draftbox_item_content_img.
     */
    static class ValueFinishViewHolder {
        @BindView(R.id.order_tv_bottom)
        TextView order_tv_bottom;
        @BindView(R.id.iv_draftbox_item_left_img)
        ImageView iv_draftbox_item_left_img;
        @BindView(R.id.loading_default_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_valuationlist_item_content_title)
        TextView tvValuationlistItemContentTitle;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_licencename)
        TextView tvDraftboxItemContentLicencename;
        @BindView(R.id.tv_draftbox_item_content_price)
        TextView tvDraftboxItemContentPrice;
        @BindView(R.id.tv_valuelist_finish_timedescribe)
        TextView tvValuelistFinishTimedescribe;
        @BindView(R.id.slide_id)
        TextView slideId;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout mRlDraftboxItemContent;
        @BindView(R.id.isrush)
        ImageView isrush;

        ValueFinishViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the owner to delete a local draft. It receives the draft's uu_id value
     * despite the parameter name.
     */
    public interface OndeleteItemClickListener {
        public void onDeleteItemClick(String reportcode);
    }
}
