/*
 * Lists saved drafts as swipeable rows, each showing a picture, title, VIN, plate number and
 * last-modified time taken from a map of column values. Tapping a row's content opens
 * CloudDetectionEntryActivity with that draft's uu_id and reportcode. Tapping the slide control
 * passes the uu_id to deleteDraft, then reloads draftList from a query of the ten rows with the
 * highest _id and redraws. The caller fills draftList; the adapter replaces it only after a
 * delete.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.core.base.common.CypGlobalBaseInfo;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.view.library.SlideLayout;
import com.velvimex.socialdetection.businesscomponents.db.CYPDBHelper;
import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DraftListAdapter extends BaseAdapter {
    /**
     * Each map is one database row keyed by column name; getView casts the licensemodel, vin,
     * homepicture, license, createdate, uu_id and reportcode values to String.
     */
    public ArrayList<HashMap<String, Object>> draftList = new ArrayList<>();
    private Context context;
    private final String tableName = "tb_drivingLicense";
    private CYPDBHelper dbHelper;

    @Override
    public Object getItem(int position) {
        return getDraftAt(position);
    }

    public DraftListAdapter(Context context) {
        this.context = context;
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.a(context);
        }
    }

    @Override
    public int getCount() {
        return draftList.size();
    }

    /**
     * Does nothing and throws nothing when no user is logged in or the user's SpMbCode is empty,
     * so the caller still reports success in that case. Otherwise it hands dbHelper.a a map whose
     * key is uu_id and whose keyValue is uuid, along with the table name. Any exception from that
     * call is rethrown to the caller.
     */
    private void deleteDraft(String uuid) throws Exception {
        String mbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null && CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            mbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (TextUtils.isEmpty(mbCode)) {
            return;
        }
        try {
            HashMap<String, String> keyMap = new HashMap();
            keyMap.put("key", "uu_id");
            keyMap.put("keyValue", uuid);
            dbHelper.a(keyMap, tableName);
        } catch (Exception ex) {
            throw ex;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public HashMap getDraftAt(int idx) {
        return draftList.get(idx);
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        // A new SlideLayout and ViewHolder are inflated on every call; the recycled view passed in
        // is not reused, so each call also attaches fresh listeners.
        SlideLayout slideLayout = (SlideLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.check_item_demo_draftlist, parent, false);
        final ViewHolder viewHolder = new ViewHolder(slideLayout);
        slideLayout.setTag(viewHolder);
        HashMap<String, Object> draftTemp = draftList.get(position);
        String title = (String) draftTemp.get("licensemodel");
        String subtitle = (String) draftTemp.get("vin");
        String imgUrl = (String) draftTemp.get("homepicture");
        String brandname = (String) draftTemp.get("license");
        String lasttime = (String) draftTemp.get("createdate");
        // Kept final so that both click listeners below can capture this row's ids.
        final String uuId = (String) draftTemp.get("uu_id");
        final String reportID = (String) draftTemp.get("reportcode");
        viewHolder.rlDraftboxItemContent.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                CloudDetectionEntryActivity.startWithModelCode((Activity) context, uuId, reportID, "4", 102);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        RequestOptions mRequestOptions = new RequestOptions();
        // Glide caches the decoded image on disk but skips the memory cache, shows the placeholder
        // colour while loading and fits the image inside the view. Loading through the application
        // context keeps the request from being tied to the activity's lifecycle.
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        mRequestOptions.placeholder(R.color.ccp_attentoin_color);
        mRequestOptions.skipMemoryCache(true);
        mRequestOptions.fitCenter();
        Glide.with(parent.getContext().getApplicationContext())
                .load(imgUrl)
                .apply(mRequestOptions)
                .into(viewHolder.ivDraftboxItemContentImg);

        // A null or empty value shows as blank; the other text fields follow the same rule, each
        // with a label prefix.
        if (title != null && !title.equals("")) {
            viewHolder.tvDraftboxItemContentTitle.setText(title);
        } else {
            viewHolder.tvDraftboxItemContentTitle.setText("");
        }

        if (subtitle != null && !subtitle.equals("")) {
            viewHolder.tvDraftboxItemContentVin.setText("VIN: " + subtitle);
        } else {
            viewHolder.tvDraftboxItemContentVin.setText("");
        }

        if (lasttime != null && !lasttime.equals("")) {
            // createdate must be a decimal millisecond count, because formatTime passes it to
            // Long.parseLong; any other text throws NumberFormatException out of getView.
            viewHolder.tvDraftboxItemContentLasttime.setText("最后修改: " + formatTime(lasttime));
        } else {
            viewHolder.tvDraftboxItemContentLasttime.setText("");
        }

        if (brandname != null && !brandname.equals("")) {
            viewHolder.tvDraftboxItemContentBrandname.setText("车牌号: " + brandname);
        } else {
            viewHolder.tvDraftboxItemContentBrandname.setText("");
        }
        viewHolder.slideId.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Delete, success toast, reload and refresh run in that order. An exception from
                // deleteDraft or the reload jumps to the failure toast and leaves the list as it
                // was.
                try {
                    deleteDraft(uuId);
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    // The reload reads at most ten rows, highest _id first, whatever draftList
                    // held before.
                    draftList = dbHelper.a("SELECT  * FROM 'tb_drivingLicense'ORDER BY _id DESC LIMIT 10");
                    notifyDataSetChanged();
            } catch (Exception ex) {
                Toast.makeText(parent.getContext().getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
            }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return slideLayout;
    }
    /**
     * Formats a millisecond timestamp as year-month-day hour:minute in the device's default time
     * zone.
     */
    private String formatTime(String time) {
        String dateStr = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(dateStr);
        long _time = Long.parseLong(String.valueOf(time));
        Date date = new Date(_time);
        sdf.format(date);
        String testDate = sdf.format(date);
        return testDate;
    }

    /**
     * Filled by ButterKnife.bind through the generated DraftListAdapter$ViewHolder_ViewBinding;
     * its fields stay package-private so that class can assign them.
     */
    static class ViewHolder {
        @BindView(R.id.iv_draftbox_item_content_img)
        ImageView ivDraftboxItemContentImg;
        @BindView(R.id.tv_draftbox_item_content_title)
        TextView tvDraftboxItemContentTitle;
        @BindView(R.id.tv_draftbox_item_content_vin)
        TextView tvDraftboxItemContentVin;
        @BindView(R.id.tv_draftbox_item_content_brandname)
        TextView tvDraftboxItemContentBrandname;
        @BindView(R.id.tv_draftbox_item_content_lasttime)
        TextView tvDraftboxItemContentLasttime;
        @BindView(R.id.rl_draftbox_item_content)
        LinearLayout rlDraftboxItemContent;
        @BindView(R.id.slide_id)
        TextView slideId;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
