/*
 * Shows one row per downloadable software item: its name, version, percentage progress, and either
 * a status text or a redownload control. Per-item progress and state come from a map keyed by
 * software id, which the adapter holds separately from the item list. Callers replace that map
 * through setDownloadStatusMap, which also redraws the rows.
 */
package com.renvenix.technician.diagnose.sdk.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DownloadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class DownloadSoftwareAdapter  extends SuperAdapter<DiagSoftBaseInfoDTO> {

    /**
     * Keyed by DiagSoftBaseInfoDTO software id; starts empty, so an item's entry must be set
     * before its row is bound.
     */
    private Map<String, DownloadStatus> downloadStatusMap;

    public DownloadSoftwareAdapter(Context context, List<DiagSoftBaseInfoDTO> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        downloadStatusMap = new HashMap<String, DownloadStatus>();
    }

    /**
     * Keeps the caller's map itself rather than copying it, then refreshes every row so progress
     * and status reflect it.
     */
    public void setDownloadStatusMap(Map<String , DownloadStatus> map){
        downloadStatusMap = map;
        notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final DiagSoftBaseInfoDTO item) {
        // A null item leaves the recycled row's views as they were.
        if (item != null){
            holder.setText(R.id.download_name,item.getSoftName());
            holder.setText(R.id.download_version,item.getVersionNo());
            // Each lookup dereferences the map entry, so every bound item's soft id needs an entry
            // or binding throws.
            double downloadSize = downloadStatusMap.get(item.getSoftId()).getDownloadSize();
            int fileSize = downloadStatusMap.get(item.getSoftId()).getFileSize();
            // The zero check avoids dividing by a zero file size and leaves the progress bar
            // untouched instead. For example, downloadSize 512.0 and fileSize 2048 give
            // (512.0*100)/2048 = 25.
            if (fileSize != 0){
                holder.setProgress(R.id.download_progress,(int)((downloadSize*100)/fileSize));
            }
            // The redownload and status views are switched as a pair so exactly one of them is
            // visible for each row.
            if (downloadStatusMap.get(item.getSoftId()).isStatusRedownload()){
                holder.setVisibility(R.id.download_status,View.GONE);
                holder.setVisibility(R.id.reDownload,View.VISIBLE);
                holder.setOnClickListener(R.id.reDownload, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, DownloadSoftwareAdapter.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        item.getSoftId();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
            }else {
                holder.setVisibility(R.id.download_status,View.VISIBLE);
                holder.setVisibility(R.id.reDownload,View.GONE);
                // The status text comes from the same map entry on each bind, so it changes only
                // when a new map is set.
                holder.setText(R.id.download_status,downloadStatusMap.get(item.getSoftId()).getStatus());
            }
        }
    }

}
