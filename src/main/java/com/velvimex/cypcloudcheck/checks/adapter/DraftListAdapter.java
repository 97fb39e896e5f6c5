/*
 * Shows draft records as list rows and lets each row open its draft or be deleted from local
 * storage. Callers fill the public mListData with row maps keyed by column name. getView builds a
 * row for each position, fills its text and image from the map, and wires two clicks. Tapping the
 * content opens the detection entry screen with the row's uu_id and reportcode. Tapping the slide
 * action deletes rows with that uu_id, reloads the newest ten rows from the table and redraws the
 * list.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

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
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.view.library.SlideLayout;
import com.velvimex.cypcloudcheck.businesscomponents.db.CYPDBHelper;
import com.velvimex.cypcloudcheck.checks.activity.CloudDetectionEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DraftListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Row data, one map per draft with keys such as "vin", "license", "createdate" and "uu_id". It
     * is replaced as a whole after a delete.
     */
    public  ArrayList<HashMap<String, Object>> mListData = new ArrayList<>();
    private final String drivingLicenseTable = "tb_drivingLicense";  //行驶证表
    private CYPDBHelper dbHelper;


    /**
     * The context must be an Activity, because the row click casts it to one.
     */
    public DraftListAdapter(Context context) {
        this.context = context;
        // dbHelper is still null in a new instance, so each adapter creates its own helper here.
        if (dbHelper == null) {
            dbHelper = CYPDBHelper.create(context);
        }
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public HashMap getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        // convertView is not used: each call inflates a new row and holder. The root of
        // check_item_demo_draftlist must be a SlideLayout or this cast fails.
        SlideLayout rootView = (SlideLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.check_item_demo_draftlist, parent, false);
        ViewHolder holder = new ViewHolder(rootView);
        rootView.setTag(holder);

        HashMap<String, Object> drivingLicenseList = mListData.get(position);

        // Values are cast to String, so a map entry of any other type throws ClassCastException
        // while the row is bound.
        final String licensemodel = (String) drivingLicenseList.get("licensemodel");
        final String vin = (String) drivingLicenseList.get("vin");
        final String homepicture = (String) drivingLicenseList.get("homepicture");
        final String license = (String) drivingLicenseList.get("license");
        final String createdate = (String) drivingLicenseList.get("createdate");
        final String uuid = (String) drivingLicenseList.get("uu_id");
        final String reportcode = (String) drivingLicenseList.get("reportcode");

        holder.rlDraftboxItemContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the entry screen for this draft with the literal "4" and request code 102.
                // uuid and reportcode are captured for each row when it is bound.
                CloudDetectionEntryActivity.startIntentCloudDetectionActivity((Activity)context, uuid, reportcode, "4", 102);
            }
        });

        // The options built here go to the image request below, which uses homepicture as its
        // source.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.b(DiskCacheStrategy.d);
        requestOptions.a(R.color.ccp_attentoin_color);
        requestOptions.a(true);
        requestOptions.h();

        Glide.b(parent.getContext().getApplicationContext())
                .a(homepicture)
                .a(requestOptions)
                .a(holder.ivDraftboxItemContentImg);

        // Each text field is filled only for a non-null, non-empty value and is cleared otherwise.
        // Labels get a prefix; for example, vin "LSV123" shows as "VIN: LSV123".
        if (licensemodel != null && !licensemodel.equals("")) {
            holder.tvDraftboxItemContentTitle.setText(licensemodel);
        } else {
            holder.tvDraftboxItemContentTitle.setText("");
        }
        if (vin != null && !vin.equals("")) {
            holder.tvDraftboxItemContentVin.setText("VIN: " + vin);
        } else {
            holder.tvDraftboxItemContentVin.setText("");
        }
        if (createdate != null && !createdate.equals("")) {
            // createdate holds epoch milliseconds as text and is formatted by genTimeStr.
            holder.tvDraftboxItemContentLasttime.setText("最后修改: " + genTimeStr(createdate));
        } else {
            holder.tvDraftboxItemContentLasttime.setText("");
        }
        if (license != null && !license.equals("")) {
            holder.tvDraftboxItemContentBrandname.setText("车牌号: " + license);
        } else {
            holder.tvDraftboxItemContentBrandname.setText("");
        }

        holder.slideId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    deleteDraft(uuid);
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除成功", Toast.LENGTH_SHORT).show();

                    // After the delete, reloads the ten rows with the highest _id, newest first.
                    // They replace whatever list the caller had set, and the list is then redrawn.
                    String sql = "SELECT  * FROM '" + drivingLicenseTable + "'ORDER BY _id DESC LIMIT 10";
                    ArrayList<HashMap<String, Object>> mListData2 = dbHelper.queryBySqlReturnArrayList(sql);
                    mListData = mListData2;
                    notifyDataSetChanged();
                } catch (Exception e) {
                    Toast.makeText(parent.getContext().getApplicationContext(), "删除失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return rootView;
    }

    /**
     * Deletes the table rows whose uu_id equals uuId, but only when a logged-in user with a
     * non-empty spMbCode exists. Otherwise it returns without deleting and without throwing, and
     * the caller still shows the success toast.
     */
    private void deleteDraft(String uuId) throws Exception {
        String spMbCode = "";
        if (CypGlobalBaseInfo.getLoginUserDataBean() != null &&
                CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode() != null) {
            spMbCode = CypGlobalBaseInfo.getLoginUserDataBean().getSpMbCode();
        }
        if (TextUtils.isEmpty(spMbCode)) {
            return;
        }
        try {
            HashMap<String, String> drivingLicense = new HashMap<>();
            // The helper's delete takes the column name under "key" and the value to match under
            // "keyValue".
            drivingLicense.put("key", "uu_id");
            drivingLicense.put("keyValue", uuId);

            dbHelper.delete(drivingLicense, drivingLicenseTable);

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Formats an epoch-milliseconds string as "yyyy-MM-dd HH:mm" in the device time zone; for
     * example, "0" gives "1970-01-01 00:00" in UTC. A null or non-numeric value throws
     * NumberFormatException, which getView does not catch.
     */
    private String genTimeStr(String createdate) {
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(Long.parseLong(String.valueOf(createdate)));
        s.format(date);
        return s.format(date);
    }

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
    };
}
