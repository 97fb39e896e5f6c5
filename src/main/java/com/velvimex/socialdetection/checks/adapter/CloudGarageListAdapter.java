/*
 * Feeds a ListView with a mixed list of locally stored drafts and server-side evaluation records.
 * It picks one of three row layouts per item and wires taps to report, detection-entry and delete
 * actions. getItemViewType decides the type from each item's runtime class and evaluation status.
 * getView then inflates or reuses a row, caches its ButterKnife-bound holder in the view tag, and
 * hands it to bindDraftItem, bindValuationItem or bindFinishItem. The valuation and finish binders
 * replace click listeners on every call. Before starting another screen, they store the row's
 * member code in shared preferences or set DataUtil globals. Draft deletion goes out through
 * OndeleteItemClickListener, while evaluation deletion posts to the server and announces success
 * on EventBus.
 */
package com.velvimex.socialdetection.checks.adapter;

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
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.archives.activity.ArchivesCarDetailActivity;
import com.velvimex.socialdetection.basecomponents.baseactivitys.CommonCloudBridgeActivity;
import com.velvimex.socialdetection.basecomponents.basebean.CloudBridgeBean;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.interfaces.ICommonDataCallBack;
import com.velvimex.socialdetection.basecomponents.retrofit.net.RetrofitClinetImpl;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.CYPBaseEntity;
import com.velvimex.socialdetection.checks.bean.ReportURLBean;
import com.velvimex.socialdetection.checks.bean.ValueGarageListItems;
import com.velvimex.socialdetection.checks.model.CommonModel;
import com.velvimex.socialdetection.checks.utils.DataUtil;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 草稿箱adapter
 */
public class CloudGarageListAdapter<T> extends BaseAdapter {

    /**
     * Cast to Activity for inflation and for every screen start. Passing an application or service
     * context throws ClassCastException on the first getView.
     */
    public Context context;
    /**
     * The pattern is read by formatTime on each call. It is static and public, so a change here
     * reaches every adapter instance.
     */
    public static String        dateFormat = "yyyy-MM-dd HH:mm";
    /**
     * Type codes must lie between 0 and getViewTypeCount() minus 1, as ListView requires of
     * getItemViewType. Here 0, 1 and 2 with a count of 3 satisfy that.
     */
    private final   int       typeDraft            = 0;
    private final   int       typeValuation        = 1;
    private final   int       typeFinish           = 2;
    /**
     * Holds HashMap drafts and ValueGarageListItems.DataBean.ListBean records side by side. The
     * type parameter T does not restrict this. Any other element class makes getItemViewType throw
     * ClassCastException.
     */
    public          ArrayList<T> items              = new ArrayList<>();
    private         CYPDBHelper dbHelper;
    private final   String    tableName        = "tb_drivingLicense";
    /**
     * This is the only route for deleting a draft row. Without a listener, the confirm button in
     * bindDraftItem does nothing.
     */
    private OndeleteItemClickListener deleteListener;
    public CloudGarageListAdapter(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.getInstance(context);
        }
    }

    public void setOnDeleteItemClickListener(OndeleteItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the uu_id value of the draft map whose deletion was confirmed.
     */
    public interface OndeleteItemClickListener {
        void onDeleteItemClick(String uuid);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Matches the three type constants. ListView keeps one recycle pool per type, so any
     * convertView handed to getView was built for the same type. Its tag can therefore be cast to
     * that type's holder without a check.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id refers to a different item once the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        items.get(position);


        switch (getItemViewType(position)) {
            case typeDraft: {
                DraftMiddleViewHolder middleViewHolder;

                // A null convertView means no recycled row is available. The layout is then
                // inflated and its holder created once. Later binds take the holder from the tag
                // instead of looking the views up again.
                if (convertView == null) {
                    convertView = ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.cloud_item_valuationgarage_list, null);
                    middleViewHolder = new DraftMiddleViewHolder(convertView);

                    convertView.setTag(middleViewHolder);

                } else {
                    middleViewHolder = (DraftMiddleViewHolder) convertView.getTag();
                }
                // Draft rows are maps whose values bindDraftItem reads as Strings.
                HashMap<String, Object> draftboxBean = (HashMap<String, Object>) items.get(position);
                bindDraftItem(middleViewHolder, (HashMap) draftboxBean, convertView);


                break;
            }
            // Valuation rows reuse the draft layout and holder. Because pools are kept per type,
            // these views are recycled only among valuation rows.
            case typeValuation: {
                DraftMiddleViewHolder middleViewHolder;
                if (convertView == null) {
                    convertView = ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.cloud_item_valuationgarage_list, null);

                    middleViewHolder = new DraftMiddleViewHolder(convertView);


                    convertView.setTag(middleViewHolder);

                } else {
                    middleViewHolder = (DraftMiddleViewHolder) convertView.getTag();
                }

                // Non-HashMap items are cast here, matching the cast in getItemViewType.
                final ValueGarageListItems.DataBean.ListBean valueListBean = (ValueGarageListItems.DataBean.ListBean) items.get(position);
                // checkModel must be non-null here. "Standard" rows show the isurgent image only
                // when isUrgent is 1, while any other model always shows the checkfast image. For
                // example, a "Standard" row with isUrgent 0 hides the badge.
                if (valueListBean.checkModel.equals("Standard")) {
                    middleViewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (valueListBean.isUrgent == 1) {
                        // Every branch sets visibility, so a recycled view never keeps the flag state of a
                        // previous row.
                        middleViewHolder.isrush.setVisibility(View.VISIBLE);
                    } else {
                        middleViewHolder.isrush.setVisibility(View.GONE);
                    }


                } else {
                    middleViewHolder.isrush.setVisibility(View.VISIBLE);
                    middleViewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }

                // The badge is set before binding because bindValuationItem never touches isrush.
                bindValuationItem(middleViewHolder, valueListBean, convertView);
                break;
            }
            // Finished rows use their own layout and ValueFinishViewHolder. getItemViewType sends
            // items with status "4", "5" or null here.
            case typeFinish: {
                ValueFinishViewHolder valueFinishViewHolder;
                if (convertView == null) {
                    convertView = ((Activity) context).getLayoutInflater()
                            .inflate(R.layout.cloud_item_valuationgarage_finish_list, null);
                    valueFinishViewHolder = new ValueFinishViewHolder(convertView);

                    convertView.setTag(valueFinishViewHolder);
                } else {
                    valueFinishViewHolder = (ValueFinishViewHolder) convertView.getTag();
                }


                final ValueGarageListItems.DataBean.ListBean valueFinishListBean = (ValueGarageListItems.DataBean.ListBean) items.get(position);
                // Same badge rule as for valuation rows, repeated because the two holders are
                // distinct classes.
                if (valueFinishListBean.checkModel.equals("Standard")) {
                    valueFinishViewHolder.isrush.setBackgroundResource(R.mipmap.isurgent);
                    if (valueFinishListBean.isUrgent == 1) {
                        valueFinishViewHolder.isrush.setVisibility(View.VISIBLE);
                    } else {
                        valueFinishViewHolder.isrush.setVisibility(View.GONE);
                    }


                } else {
                    valueFinishViewHolder.isrush.setVisibility(View.VISIBLE);
                    valueFinishViewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                }
                bindFinishItem(valueFinishViewHolder, valueFinishListBean, convertView);
                break;
            }
        }
        // Each type code that getItemViewType can return has a case, so the row returned here has
        // always been inflated or recycled.
        return convertView;
    }

    /**
     * Chooses the left badge by evalStatus: 2 shows the waitingconfrim3x image, and anything else
     * hides it. It installs two tap targets: the content row, only when
     * ArchivesCarDetailActivity.enabled is set, and slideId. Each tap first asks CommonModel for
     * the report's H5 URL, then stores the row's third member code under SpMbCode, and only then
     * opens a screen. The text fields are filled after the branch and do not depend on it.
     */
    private void bindFinishItem(ValueFinishViewHolder valueFinishViewHolder, final ValueGarageListItems.DataBean.ListBean valueFinishListBean, View convertView) {
        //评估状态为2时显示待确认标记
        if (valueFinishListBean.getEvalStatus() == 2) {
            valueFinishViewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            valueFinishViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.waitingconfrim3x);
            if (ArchivesCarDetailActivity.enabled) {
                valueFinishViewHolder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Concatenation turns the report number into a String whatever its
                        // declared type. Only an empty result takes the toast branch below.
                        String reportCode = "" + valueFinishListBean.getReportNo();
                        if (!TextUtils.isEmpty(reportCode)) {

                            //获取h5地址
                            CommonModel.getInstance().requestCarReportURLApi(context, reportCode, new ICommonDataCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) data;
                                    String webURL;
                                    // A null payload ends the tap silently, while an empty H5 URL
                                    // shows a toast. Both stop before any preference write or
                                    // screen start.
                                    if (dataBean == null) {
                                        return;
                                    } else {
                                        webURL = dataBean.getH5SimpleURL();
                                        if (TextUtils.isEmpty(webURL)) {
                                            DialogUtils.showToast(context, "报告地址为空！");
                                            return;
                                        }
                                    }

                                    CheckFilePutUtils.putEvent("JGB_CarDetail4s_Click");
                                    String mbcode = valueFinishListBean.getThirdMemberCode();
                                    SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                                    // The report type defaults to 101 and becomes 102 for
                                    // checkModel "Standard", the same mapping openDetectionEntry
                                    // uses. For example, "Standard" gives 102 and any other value
                                    // gives 101.
                                    int reportType = 101;
                                    if (valueFinishListBean.checkModel.equals("Standard")) {
                                        reportType = 102;
                                    }
                                    CheckFilePutUtils.putEvent("cloud_detection_report_one");
                                    // The fetched H5 URL only gates this call. The detail page
                                    // receives the bean's own getReportUrl value, together with
                                    // the row's model, location, image and numbers.
                                    ArchivesCarDetailActivity.openWebCarDetail((Activity) context, valueFinishListBean.getReportUrl(), "检测报告", valueFinishListBean.getModelName() + "", valueFinishListBean.getRegisterLocation(), valueFinishListBean.imgUrl, valueFinishListBean.getEvaluationNo(), valueFinishListBean.getReportNo(), valueFinishListBean.getServiceType(), valueFinishListBean.getEvalStatus(), reportType);
                                }

                                @Override
                                public void onFailure(String type, Exception excetion) {
                                    DialogUtils.showToast(context, type);
                                }
                            });
                        } else {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                        }
                    }
                });
            }
            // In this evalStatus 2 branch, slideId opens the report in CommonCloudBridgeActivity
            // with the fetched H5 URL, not on the detail page.
            valueFinishViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String reportCode = "" + valueFinishListBean.getReportNo();
                    if (!TextUtils.isEmpty(reportCode)) {

                        //获取h5地址
                        CommonModel.getInstance().requestCarReportURLApi(context, reportCode, new ICommonDataCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) data;
                                String webURL;
                                if (dataBean == null) {
                                    return;
                                } else {
                                    webURL = dataBean.getH5SimpleURL();
                                    if (TextUtils.isEmpty(webURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                        return;
                                    }
                                }

                                String mbcode = valueFinishListBean.getThirdMemberCode();
                                SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                                CheckFilePutUtils.putEvent("JGB_CarDetail4s_Click");
                                if (!TextUtils.isEmpty(webURL)) {
                                    //h5 bridge 传递参数
                                    CloudBridgeBean bridgeBean = new CloudBridgeBean();
                                    bridgeBean.setTitle("检测报告");
                                    bridgeBean.setCarTitle(valueFinishListBean.getModelName() + "");
                                    bridgeBean.setWebURL(webURL);
                                    bridgeBean.setCarContent(valueFinishListBean.getRegisterLocation());
                                    bridgeBean.setImageURL(valueFinishListBean.imgUrl);
                                    bridgeBean.setEvaluationNo(valueFinishListBean.getEvaluationNo());
                                    bridgeBean.setReportNo(valueFinishListBean.getReportNo());
                                    bridgeBean.setServiceType(valueFinishListBean.getServiceType());
                                    int reportType1 = 101;
                                    if (valueFinishListBean.checkModel.equals("Standard")) {
                                        reportType1 = 102;
                                    }

                                    // Compared with the other branch, this call passes true as the
                                    // fourth flag and logs cloud_detection_report_one after
                                    // starting.
                                    CommonCloudBridgeActivity.startBridgeActivity((Activity) context, bridgeBean, true, true, true, reportType1);
                                    CheckFilePutUtils.putEvent("cloud_detection_report_one");
                                }
                            }

                            @Override
                            public void onFailure(String type, Exception excetion) {
                                DialogUtils.showToast(context, type);
                            }
                        });
                    } else {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                    }
                }
            });
        } else {
            // Rows with any other evalStatus hide the badge but wire the same two tap targets.
            // They differ only in event logging and in the bridge flag.
            valueFinishViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);

            if (ArchivesCarDetailActivity.enabled) {
                valueFinishViewHolder.mRlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String reportCode = "" + valueFinishListBean.getReportNo();
                        if (!TextUtils.isEmpty(reportCode)) {

                            //获取h5地址
                            CommonModel.getInstance().requestCarReportURLApi(context, reportCode, new ICommonDataCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) data;
                                    String webURL;
                                    if (dataBean == null) {
                                        return;
                                    } else {
                                        webURL = dataBean.getH5SimpleURL();
                                        if (TextUtils.isEmpty(webURL)) {
                                            DialogUtils.showToast(context, "报告地址为空！");
                                            return;
                                        }
                                    }
                                    String mbcode = valueFinishListBean.getThirdMemberCode();
                                    SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                                    CheckFilePutUtils.putEvent("JGB_CarDetail4s_Click");
                                    int reportType = 101;
                                    if (valueFinishListBean.checkModel.equals("Standard")) {
                                        reportType = 102;
                                    }
                                    // Same detail-page call as in the evalStatus 2 branch, but
                                    // without the cloud_detection_report_one event.
                                    ArchivesCarDetailActivity.openWebCarDetail((Activity) context, valueFinishListBean.getReportUrl(), "检测报告", valueFinishListBean.getModelName() + "", valueFinishListBean.getRegisterLocation(), valueFinishListBean.imgUrl, valueFinishListBean.getEvaluationNo(), valueFinishListBean.getReportNo(), valueFinishListBean.getServiceType(), valueFinishListBean.getEvalStatus(), reportType);

                                }

                                @Override
                                public void onFailure(String type, Exception excetion) {
                                    DialogUtils.showToast(context, type);
                                }
                            });
                        } else {
                            DialogUtils.showToast(context, "报告号返回值为空！");
                        }
                    }
                });

            }

            valueFinishViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String reportCode = "" + valueFinishListBean.getReportNo();
                    if (!TextUtils.isEmpty(reportCode)) {

                        //获取h5地址
                        CommonModel.getInstance().requestCarReportURLApi(context, reportCode, new ICommonDataCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                ReportURLBean.DataBean dataBean = (ReportURLBean.DataBean) data;
                                String webURL;
                                if (dataBean == null) {
                                    return;
                                } else {
                                    webURL = dataBean.getH5SimpleURL();
                                    if (TextUtils.isEmpty(webURL)) {
                                        DialogUtils.showToast(context, "报告地址为空！");
                                        return;
                                    }
                                }

                                String mbcode = valueFinishListBean.getThirdMemberCode();
                                SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                                CheckFilePutUtils.putEvent("JGB_CarDetail4s_Click");
                                int reportType = 101;
                                if (valueFinishListBean.checkModel.equals("Standard")) {
                                    reportType = 102;
                                }
                                if (!TextUtils.isEmpty(webURL)) {
                                    //h5 bridge 传递参数
                                    CloudBridgeBean bridgeBean = new CloudBridgeBean();
                                    bridgeBean.setWebURL(webURL);
                                    bridgeBean.setTitle("检测报告");
                                    bridgeBean.setCarTitle(valueFinishListBean.getModelName() + "");
                                    bridgeBean.setCarContent(valueFinishListBean.getRegisterLocation());
                                    bridgeBean.setImageURL(valueFinishListBean.imgUrl);
                                    bridgeBean.setReportNo(valueFinishListBean.getReportNo());
                                    bridgeBean.setEvaluationNo(valueFinishListBean.getEvaluationNo());
                                    bridgeBean.setServiceType(valueFinishListBean.getServiceType());

                                    // Passes false as the fourth flag, where the evalStatus 2
                                    // branch passes true.
                                    CommonCloudBridgeActivity.startBridgeActivity((Activity) context, bridgeBean, true, true, false, reportType);
                                }
                            }

                            @Override
                            public void onFailure(String type, Exception excetion) {
                                DialogUtils.showToast(context, type);
                            }
                        });
                    } else {
                        DialogUtils.showToast(context, "报告号返回值为空！");
                    }
                }
            });
        }

        // Shared by both branches: title, VIN, plate, price and finish time are overwritten on
        // every bind. Recycled rows therefore never show stale text in these fields.
        String carTypeName = "" + valueFinishListBean.getModelName();
        valueFinishViewHolder.tvValuationlistItemContentTitle.setText(carTypeName);

        String vinName = "VIN" + ":" + valueFinishListBean.getVin();
        valueFinishViewHolder.tvDraftboxItemContentVin.setText(vinName);

        String licenceName = "车牌号" + "：" + valueFinishListBean.getLicense();
        valueFinishViewHolder.tvDraftboxItemContentLicencename.setText(licenceName);

        // The price stays empty when evalPrice is null or empty. Otherwise the 万 suffix is
        // appended; for example, "12.5" becomes "12.5万".
        String priceName = "";
        if (valueFinishListBean.getEvalPrice() != null && !valueFinishListBean.getEvalPrice().equals("")) {
            priceName = valueFinishListBean.getEvalPrice() + "万";
        }
        valueFinishViewHolder.tvDraftboxItemContentPrice.setText(priceName);

        // The finish time is shown as the server sends it; formatTime is not applied here.
        String timeName = "完成时间" + ":" + valueFinishListBean.updateTimeDocument;
        valueFinishViewHolder.tvValuelistFinishTimedescribe.setText(timeName);
        ImageHelper.getInstance().load(valueFinishListBean.imgUrl, valueFinishViewHolder.ivDraftboxItemContentImg, 0);
    }

    /**
     * 删除估值信息
     *
     * @param activity
     * @param evaluationNo
     */
    private void deleteEvaluation(final Activity activity, String evaluationNo, String shopmemberCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("evaluationNo", evaluationNo);
        map.put("shopMemberCode", shopmemberCode);
        RetrofitClinetImpl.getInstance(activity).getRetrofitClient().executePost("edApi/jgb/deleteEDInfo",
                map,
                new CoreRetrofitClient.ResponseCallBack() {
                    @Override
                    public void onSucceess(Object object) {
                        handleDeleteResult((CYPBaseEntity) object);
                    }

                    private void handleDeleteResult(CYPBaseEntity object) {

                        // Exceptions while reading the entity, such as a null response, end in a
                        // toast of the exception message. The "" prefix turns a null message into
                        // the text "null".
                        try {
                            CYPBaseEntity mEntity = object;
                            if (mEntity.getResultCode() == 0) {
                                Toast.makeText(activity, "删除成功", Toast.LENGTH_LONG).show();
                                //通知刷新
                                EventBus.getDefault().post(new JsMyBackEvent(110, ""));
                            } else {
                                Toast.makeText(activity, mEntity.getStateDescription(), Toast.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(activity, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Transport failures also surface only as a toast, and the list is left as
                        // it was.
                        Toast.makeText(activity, "" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * 吧估值信息显示到界面上
     *
     * @param middleViewHolder
     * @param valueListBean
     * @param convertView
     */
    private void bindValuationItem(final DraftMiddleViewHolder middleViewHolder, final ValueGarageListItems.DataBean.ListBean valueListBean, View convertView) {
        if (valueListBean == null) {
            return;
        }
        ImageHelper.getInstance().load(valueListBean.imgUrl, middleViewHolder.ivDraftboxItemContentImg, 0);
        // slideId and the divider are hidden first. Only status "3" makes slideId visible again,
        // so a recycled row does not keep a delete button it should not have.
        middleViewHolder.slideId.setVisibility(View.GONE);
        middleViewHolder.line.setVisibility(View.GONE);
        String vinName = "VIN" + ":" + valueListBean.getVin();
        String licenceName = "车牌号" + ":" + valueListBean.getLicense();
        middleViewHolder.tvDraftboxItemContentVin.setText(vinName);
        middleViewHolder.tvDraftboxItemContentBrandname.setText(licenceName);
        String bookNo = valueListBean.bookNo;

        // Status "3": a default row listener is installed first, then replaced for specific
        // serviceType and evalStatus pairs, which also choose the left badge image. Pairs without
        // a match keep the default, which passes 20851.
        if (valueListBean.getJgbEvaluationStatus().equals("3")) {
            middleViewHolder.slideId.setVisibility(View.VISIBLE);
            // The delete button stores the member code, then asks for confirmation. Only the
            // positive button calls deleteEvaluation; the negative one does nothing.
            middleViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mbcode = valueListBean.getThirdMemberCode();
                    SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                    DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CheckFilePutUtils.putEvent("cloud_detection_delete_two");
                            deleteEvaluation((Activity) context, valueListBean.getEvaluationNo(), valueListBean.getThirdMemberCode());
                        }
                    });
                }
            });
            // Default tap: an empty evaluation number stops with a toast. Otherwise the code
            // stores the member code and sets DataUtil's global evaluation number and 20851 before
            // calling openDetectionEntry. Those globals are therefore in place before the screen
            // starts.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String evaluationNo = valueListBean.getEvaluationNo();
                    String mbcode = valueListBean.getThirdMemberCode();
                    if (TextUtils.isEmpty(evaluationNo)) {
                        DialogUtils.showToast(context, "估值单号返回值为空！");
                        return;
                    }
                    CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_two");
                    SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                    DataUtil.setGlobalEvaluationNo(evaluationNo);
                    DataUtil.setGlobalRejectOrClose(20851);
                    openDetectionEntry(valueListBean);
                }
            });

            middleViewHolder.tvDraftboxItemContentPuttime.setText(valueListBean.getModelName());

            // rejectTimeDocument is shown as received, without formatTime.
            String rejectTime = "驳回时间:" + valueListBean.rejectTimeDocument;
            middleViewHolder.tvDraftboxItemContentRejecttime.setText(rejectTime);
            // The left badge is made visible for every status "3" row, but an image is set only
            // for the serviceType and evalStatus pairs listed below.
            middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
            // serviceType 0 uses evalStatus 13 and 14, serviceType 1 uses 4 and 8, and serviceType
            // 2 uses 13 and 8. The first status of each pair sets left_bo_hui_icon with 20851; the
            // second sets left_guan_bi_icon with 20951. For example, serviceType 1 with evalStatus
            // 8 gives left_guan_bi_icon and 20951.
            int serviceType = valueListBean.getServiceType();
            int evalStatus = valueListBean.getEvalStatus();
            if (serviceType == 0) {
                if (evalStatus == 13) {
                    middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20851);
                            openDetectionEntry(valueListBean);
                        }
                    });
                } else if (evalStatus == 14) {
                    middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);

                    // Unlike the 20851 listeners, this one logs no
                    // cloud_detection_vehicle_page_two event. The serviceType 2, evalStatus 8
                    // listener below does the same, while the serviceType 1, evalStatus 8 listener
                    // logs it.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20951);
                            openDetectionEntry(valueListBean);
                        }
                    });
                }
            } else if (serviceType == 1) {
                if (evalStatus == 4) {
                    middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20851);
                            openDetectionEntry(valueListBean);
                        }
                    });
                } else if (evalStatus == 8) {
                    middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20951);
                            openDetectionEntry(valueListBean);
                        }
                    });
                }
            } else if (serviceType == 2) {
                if (evalStatus == 13) {
                    middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_bo_hui_icon);

                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_two");
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20851);
                            openDetectionEntry(valueListBean);
                        }
                    });
                } else if (evalStatus == 8) {
                    middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.left_guan_bi_icon);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            DataUtil.setGlobalRejectOrClose(20951);
                            openDetectionEntry(valueListBean);
                        }
                    });
                }
            }
        } else if (valueListBean.getJgbEvaluationStatus().equals("1")) {
            // Status "1": a non-null feedBackCount is shown in project_number; otherwise the view
            // is hidden. The tap action then depends first on evalStatus 7, then on dataSourceType
            // 1, then on ArchivesCarDetailActivity.enabled.
            if (valueListBean.feedBackCount != null) {
                middleViewHolder.project_number.setText(valueListBean.feedBackCount);
                middleViewHolder.project_number.setVisibility(View.VISIBLE);
            } else {
                middleViewHolder.project_number.setVisibility(View.GONE);
            }


            middleViewHolder.tvDraftboxItemContentPuttime.setText(valueListBean.getModelName());
            // The predicted finish time is shown as received, without formatTime.
            String predictedFinishTime = "预计完成时间: " + valueListBean.predictedFinishTimeDocument;
            middleViewHolder.tvDraftboxItemContentRejecttime.setText(predictedFinishTime);

            int evalStatus = valueListBean.getEvalStatus();
            int dataSourceType = valueListBean.getDataSourceType();
            // evalStatus 7 takes precedence over dataSourceType. It shows the onargue3x badge and
            // opens the photo entry screen with "6" and the row's report number and VIN.
            if (evalStatus == 7) {
                middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
                middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.onargue3x);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String evaluationNo = valueListBean.getEvaluationNo();
                        String mbcode = valueListBean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                        DataUtil.setGlobalEvaluationNo(evaluationNo);
                        CloudDetectionEntryPhotoActivity.startDetectionActivity((Activity) context, valueListBean.getReportNo(), "", "6"
                                , "", valueListBean.getVin());
                        CheckFilePutUtils.putEvent("cloud_detection_delete_three");
                    }
                });
            } else if (dataSourceType == 1) {
                // With dataSourceType 1, the badge image is set but stays hidden. The tap opens
                // the car detail page with "6" and logs cloud_detection_delete_three before
                // starting.
                middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String evaluationNo = valueListBean.getEvaluationNo();
                        String mbcode = valueListBean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        CheckFilePutUtils.putEvent("cloud_detection_delete_three");
                        SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                        DataUtil.setGlobalEvaluationNo(evaluationNo);
                        ArchivesCarDetailActivity.openCarDetail((Activity) context, valueListBean.getReportNo(), valueListBean.getEvaluationNo(), "", "6", "", valueListBean.getVin());
                    }
                });
            } else {
                middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
                // The flag chooses between the car detail page with
                // ArchivesCarDetailActivity.defaultType and the photo entry screen with "6". Both
                // paths log cloud_detection_delete_three after starting.
                if (ArchivesCarDetailActivity.enabled) {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            ArchivesCarDetailActivity.openCarDetail((Activity) context, valueListBean.getReportNo(), valueListBean.getEvaluationNo(), "", ArchivesCarDetailActivity.defaultType, "", valueListBean.getVin());
                            CheckFilePutUtils.putEvent("cloud_detection_delete_three");
                        }
                    });
                } else {
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String evaluationNo = valueListBean.getEvaluationNo();
                            String mbcode = valueListBean.getThirdMemberCode();
                            if (TextUtils.isEmpty(evaluationNo)) {
                                DialogUtils.showToast(context, "估值单号返回值为空！");
                                return;
                            }
                            SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                            DataUtil.setGlobalEvaluationNo(evaluationNo);
                            CloudDetectionEntryPhotoActivity.startDetectionActivity((Activity) context, valueListBean.getReportNo(), "", "6", "", valueListBean.getVin());
                            CheckFilePutUtils.putEvent("cloud_detection_delete_three");
                        }
                    });
                }
            }

        } else if (valueListBean.getJgbEvaluationStatus().equals("2")) {
            middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
            if (valueListBean.feedBackCount != null) {
                middleViewHolder.project_number.setText(valueListBean.feedBackCount);
                middleViewHolder.project_number.setVisibility(View.VISIBLE);
            } else {
                middleViewHolder.project_number.setVisibility(View.GONE);
            }


            middleViewHolder.tvDraftboxItemContentPuttime.setText(valueListBean.getModelName());
            String predictedFinishTime = "预计完成时间: " + valueListBean.predictedFinishTimeDocument;
            middleViewHolder.tvDraftboxItemContentRejecttime.setText(predictedFinishTime);
            if (ArchivesCarDetailActivity.enabled) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String evaluationNo = valueListBean.getEvaluationNo();
                        String mbcode = valueListBean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        CheckFilePutUtils.putEvent("cloud_detection_delete_four");
                        SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                        DataUtil.setGlobalEvaluationNo(evaluationNo);
                        ArchivesCarDetailActivity.openCarDetail((Activity) context, valueListBean.getReportNo(), valueListBean.getEvaluationNo(), "", "6", "", valueListBean.getVin());
                    }
                });
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String evaluationNo = valueListBean.getEvaluationNo();
                        String mbcode = valueListBean.getThirdMemberCode();
                        if (TextUtils.isEmpty(evaluationNo)) {
                            DialogUtils.showToast(context, "估值单号返回值为空！");
                            return;
                        }
                        SharedPrefersUtils.putValue(context, "SpMbCode", mbcode);
                        DataUtil.setGlobalEvaluationNo(evaluationNo);
                        CloudDetectionEntryPhotoActivity.startDetectionActivity((Activity) context, valueListBean.getReportNo(), "", "6", "", valueListBean.getVin());
                        CheckFilePutUtils.putEvent("cloud_detection_delete_four");
                    }
                });
            }
        } else {
            // Other statuses clear the row listener and the time line, so a recycled row cannot
            // act on the previous item.
            convertView.setOnClickListener(null);
            middleViewHolder.tvDraftboxItemContentRejecttime.setText("");
        }
    }

    /**
     * Starts the detection entry screen for a server-side record with an empty first argument, the
     * report number and "2". checkModel "Standard" gives 102, and anything else gives 101. Draft
     * rows call the same screen with their uu_id and "4" instead.
     */
    private void openDetectionEntry(ValueGarageListItems.DataBean.ListBean valueListBean) {
        if (valueListBean.checkModel.equals("Standard")) {
            CloudDetectionEntryActivity.startWithModelCode((Activity) context, "", valueListBean.getReportNo(), "2", 102);
        } else {
            CloudDetectionEntryActivity.startWithModelCode((Activity) context, "", valueListBean.getReportNo(), "2", 101);
        }
    }

    /**
     * 毫秒时间戳转为日期字符串，解析失败时返回"刚刚"
     */
    private String formatTime(String time) {
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat(dateFormat);
            Date date = new Date(Long.valueOf(time));
            return dateformat.format(date);
        } catch (Exception e) {
            return "刚刚";
        }
    }

    /**
     * 吧草稿箱信息显示到界面上
     *
     * @param middleViewHolder
     * @param draftboxBean
     * @param convertView
     */
    private void bindDraftItem(DraftMiddleViewHolder middleViewHolder, HashMap draftboxBean, View convertView) {
        String vin = (String) draftboxBean.get("vin");
        String homepicture = (String) draftboxBean.get("homepicture");
        String datasourcetype = (String) draftboxBean.get("datasourcetype");
        String license = (String) draftboxBean.get("license");
        String createdate = (String) draftboxBean.get("createdate");
        String licensemodel = (String) draftboxBean.get("licensemodel");
        final String modelcode = (String) draftboxBean.get("modelcode");
        final String uuId = (String) draftboxBean.get("uu_id");
        final String reportcode = (String) draftboxBean.get("reportcode");


        String ordernumber = (String) draftboxBean.get("ordernumber");
        String orderphonenumber = (String) draftboxBean.get("orderphonenumber");

        // Both badges are reset on each bind because draft rows recycle among themselves. Only
        // datasourcetype "1" shows the left badge again.
        middleViewHolder.isrush.setVisibility(View.GONE);
        middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.GONE);
        if (datasourcetype != null) {
            if (datasourcetype.equals("1")) {
                middleViewHolder.iv_draftbox_item_left_img.setVisibility(View.VISIBLE);
                middleViewHolder.iv_draftbox_item_left_img.setImageResource(R.mipmap.already_copy_report_img);
            }
        }


        // An empty or missing modelcode clears the listener.
        if (modelcode != null && !modelcode.equals("")) {
            // modelcode "102" opens the entry screen with 102. Any other non-empty code opens it
            // with 101 and sets the checkfast background on isrush, which stays hidden from the
            // reset above. Both paths pass the uu_id, the report code and "4".
            if (modelcode.equals("102")) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CloudDetectionEntryActivity.startWithModelCode((Activity) context, uuId, reportcode, "4", 102);
                        CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_one");
                    }
                });
            } else {
                middleViewHolder.isrush.setBackgroundResource(R.mipmap.checkfast);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CloudDetectionEntryActivity.startWithModelCode((Activity) context, uuId, reportcode, "4", 101);
                        CheckFilePutUtils.putEvent("cloud_detection_vehicle_page_one");
                    }
                });
            }
        } else {
            convertView.setOnClickListener(null);
        }


        // 订单号不显示
        middleViewHolder.order_tv_bottom.setVisibility(View.GONE);

        // The model text is written only when licensemodel is non-empty.
        if (licensemodel != null && !licensemodel.equals("")) {
            middleViewHolder.tvDraftboxItemContentPuttime.setText(licensemodel);
        }
        ImageHelper.getInstance().load(homepicture, middleViewHolder.ivDraftboxItemContentImg, 0);
        // An empty or missing VIN shows "vin: 空" instead of a value.
        if (vin != null && !vin.equals("")) {

            String vinName = "vin: " + vin;
            middleViewHolder.tvDraftboxItemContentVin.setText(vinName);
        } else {
            middleViewHolder.tvDraftboxItemContentVin.setText("vin: 空");
        }

        // createdate goes through formatTime, so a value that is not a number still shows; for
        // example, "abc" gives 最后修改: 刚刚. An empty value blanks the line.
        if (createdate != null && !createdate.equals("")) {

            String createDateName = "最后修改: " + formatTime(createdate);
            middleViewHolder.tvDraftboxItemContentRejecttime.setText(createDateName);
        } else {

            middleViewHolder.tvDraftboxItemContentRejecttime.setText("");
        }

        // A present plate is shown bare, while the fallback carries the 车牌号 label.
        if (license != null && !license.equals("")) {
            middleViewHolder.tvDraftboxItemContentBrandname.setText(license);
        } else {
            middleViewHolder.tvDraftboxItemContentBrandname.setText("车牌号： 空");
        }


        // Draft deletion is delegated: after confirmation, the uu_id goes to deleteListener. When
        // no listener is set, the click is neither logged nor acted on.
        middleViewHolder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showMessageDialogNoTitle(context, "", "确认删除？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is read at click time, so one set after binding is still
                        // used.
                        if (deleteListener != null) {
                            CheckFilePutUtils.putEvent("cloud_detection_delete_one");
                            deleteListener.onDeleteItemClick(uuId);
                        }
                    }
                });
            }
        });
    }


    /**
     * HashMap items are drafts, and any other item is cast to ListBean. A null status, "4" or "5"
     * gives typeFinish, and every other status gives typeValuation; for example, "3" maps to
     * typeValuation and "5" to typeFinish. Null is checked first, so the equals calls never see a
     * null status.
     */
    @Override
    public int getItemViewType(int position) {
        Object object = items.get(position);
        if (object instanceof HashMap) {
            return typeDraft;
        } else {
            ValueGarageListItems.DataBean.ListBean bean = (ValueGarageListItems.DataBean.ListBean) object;
            if (bean.getJgbEvaluationStatus() == null) {
                return typeFinish;
            } else if (bean.getJgbEvaluationStatus().equals("4") || bean.getJgbEvaluationStatus().equals("5")) {
                return typeFinish;
            } else {
                return typeValuation;
            }
        }
    }

    /**
     * Shared by draft and valuation rows. ButterKnife.bind in the constructor runs the generated
     * binding, which throws if any bound id is missing from cloud_item_valuationgarage_list.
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
     * Holder for finished rows of cloud_item_valuationgarage_finish_list. Its image field is bound
     * to loading_default_img.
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
}
