/*
 * Shows diagnosis software records for one area type in a three-column grid, read from the local
 * database for the device serial number, and sends a tap either to a download dialog or to a
 * launch of the external diagnosis app. onCreateView reads the dataType argument, registers for
 * EventBus and calls initUI, which fills mDatas and wires the adapter; onDestroyView unregisters.
 * Each RefreshMessage reloads mDatas from the database and then either shows its text or offers to
 * diagnose a just-downloaded record. When the diagnosis app is missing or its activity cannot be
 * found, checkDiagnoseUpdate asks the server for an update and starts its download.
 */
package com.renvenix.technician.diagnose.sdk.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.renvenix.technician.diagnose.sdk.R;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.entity.UpdateInfo;
import com.renvenix.technician.diagnose.sdk.network.http.HttpResponseEntityCallBack;
import com.renvenix.technician.diagnose.sdk.network.logic.CheckUpdateLogic;
import com.renvenix.technician.diagnose.sdk.network.tools.ApkUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.SharedPreferencesUtils;
import com.renvenix.technician.diagnose.sdk.network.tools.StringUtils;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.tool.TechnicianConfig;
import com.renvenix.technician.diagnose.sdk.ui.activity.DownloadSoftwareActivity;
import com.renvenix.technician.diagnose.sdk.ui.adapter.CarListAdapter;
import com.renvenix.technician.diagnose.sdk.ui.base.BaseFragment;
import com.renvenix.technician.diagnose.sdk.ui.event.RefreshMessage;
import com.renvenix.technician.diagnose.sdk.ui.update.UpdateManager;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.OnItemClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车类列表展示页面
 *
 */
@Instrumented
@NBSInstrumented
public class CarListFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;
    /**
     * The same list instance is handed to CarListAdapter, so onEvent refreshes the grid by
     * clearing and refilling it and then notifying the adapter; it is never reassigned.
     */
    private List<DiagSoftBaseInfoDTO> mDatas = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private CarListAdapter mAdapter;
    /**
     * Area type from the arguments, -1 when absent; in that case no database query runs and the
     * grid stays empty. onEvent also compares it with a record's parsed area id.
     */
    private int dataType;
    private String areaName;
    /**
     * Result of the latest query in onEvent; it is copied into mDatas only when it is non-null and
     * non-empty.
     */
    private List<DiagSoftBaseInfoDTO> carsoftList;
    private MaterialDialog mMaterialDialog;
    /**
     * Serial number read in initUI; it filters the database queries, is checked against a record's
     * local path, and is passed to the diagnosis app.
     */
    private String currentSerialNo = null;

    /**
     * Needs dataType to be set first. With no stored serial number it shows a toast and returns
     * before the adapter and layout manager are created, leaving the grid empty.
     */
    private void initUI(View view) {
        mRecyclerView = view.findViewById(R.id.carlist_recycleview);
        // Initialises the preferences helper with the activity before the static getSerialNo read
        // below.
        SharedPreferencesUtils.getInstance(getActivity());
        currentSerialNo = SharedPreferencesUtils.getSerialNo();
        if (TextUtils.isEmpty(currentSerialNo)) {
            showToast("未识别到序列号");
            return;
        }
        if (dataType != -1) {
            List<DiagSoftBaseInfoDTO> catListByTypeAndSn = GreenDaoManager.getInstance().getCatListByTypeAndSn(dataType, currentSerialNo);
            // A null or empty result leaves mDatas empty rather than failing.
            if (catListByTypeAndSn != null && !catListByTypeAndSn.isEmpty()) {
                mDatas.addAll(catListByTypeAndSn);
            }
        }
        mAdapter = new CarListAdapter(getContext(), mDatas, R.layout.item_car_list);
        mRecyclerView.setAdapter(mAdapter);
        // Three columns; setHasFixedSize tells RecyclerView that item changes do not alter its own
        // size.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int itemViewType, int position) {
                if (mDatas == null || mDatas.isEmpty()) {
                    return;
                }
                DiagSoftBaseInfoDTO dto = mDatas.get(position);
                /**没有下载,弹出下载对话框*/
                if (StringUtils.isEmpty(dto.getLocalPath()) || dto.getIsDownloadable() != 1 || !dto.getLocalPath().contains(currentSerialNo)) {
                    showDownlaodDialog(dto);
                } else {                        //已下载,进入诊断
                    toDiagnose(dto, 0);
                }
            }
        });

    }

    /**
     * 弹出下载对话框
     */
    private void showDownlaodDialog(final DiagSoftBaseInfoDTO diagSoftBaseInfoDTO) {
        // The positive button sends this single record as a one-item ArrayList extra named
        // downloadList to DownloadSoftwareActivity; the negative button only closes the dialog.
        mMaterialDialog = new MaterialDialog.Builder(getActivity()).title("提示")
                .content(R.string.diag_soft_is_no_exit)
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.green_normal))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(getActivity(), DownloadSoftwareActivity.class);
                        ArrayList<DiagSoftBaseInfoDTO> downLoadList = new ArrayList<>();
                        downLoadList.add(diagSoftBaseInfoDTO);
                        intent.putExtra("downloadList", downLoadList);
                        startActivity(intent);
                    }
                }).positiveText("立即下载").positiveColor(getResources().getColor(R.color.green_normal)).build();
        mMaterialDialog.show();
    }


    /**
     * type becomes DiagnoseType in the launch bundle, and both callers here pass 0. Checks run in
     * order: diagnosis package installed, then local file present, then an explicit launch.
     */
    private void toDiagnose(DiagSoftBaseInfoDTO dto, int type) {
        // Without the package, a dialog offers to fetch it through checkDiagnoseUpdate instead.
        if (ApkUtils.isInstall(getActivity(), "com.renvenix.golomasterdiag")) {
            try {
                // localPath is relative to external storage, e.g. /soft/abc resolves to the
                // storage root followed by /soft/abc; if that file is gone the download dialog is
                // shown again.
                final String filePath = Environment.getExternalStorageDirectory() + dto.getLocalPath();
                File file = new File(filePath);
                if (file.exists()) {
                    Intent intent = new Intent();
                    // Explicit component plus a custom action; FLAG_ACTIVITY_NEW_TASK starts it in
                    // its own task.
                    ComponentName component = new ComponentName("com.renvenix.golomasterdiag", "com.renvenix.x431pro.activity.diagnose.DiagnoseActivity");
                    intent.setComponent(component);
                    intent.setAction("golomaster.diagnostic.request");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putInt("DiagnoseType", type);
                    bundle.putString("diag_input_type", "0");
                    bundle.putString("car_name", dto.getSoftPackageId());
                    bundle.putString("car_name_zh", dto.getSoftName());
                    bundle.putString("serial_num", currentSerialNo);
                    bundle.putString("softpackage_id", dto.getSoftPackageId());
                    // Prefers the record's version list and falls back to its single version
                    // number when that is empty.
                    if (!StringUtils.isEmpty(dto.getVersion_list())) {
                        bundle.putString("version_list", dto.getVersion_list());
                    }else {
                        bundle.putString("version_list", dto.getVersionNo());
                    }
                    // Language id 1001 gives soft_lan EN and flag 1; any other id, null included,
                    // gives CN and 0.
                    String diaLan = "CN";
                    if("1001".equals(dto.getLanId())){
                        diaLan="EN";
                    }
                    bundle.putString("soft_lan", diaLan);
                    bundle.putString("path", dto.getLocalPath());
                    // Location, user id, token and app identity are read from static config at
                    // launch time, so the diagnosis app receives whatever values they hold now.
                    bundle.putString("technician_lat",TechnicianConfig.technician_lat);
                    bundle.putString("technician_lon",TechnicianConfig.technician_lon);
                    bundle.putString("user_id",ApplicationConfig.getUserId());
                    bundle.putString("token",ApplicationConfig.getToken());
                    bundle.putString("app_id",ApplicationConfig.APP_ID);
                    bundle.putString("ver_value",ApplicationConfig.APP_VERSION);
                    bundle.putString("flag","1001".equals(dto.getLanId())?"1":"0");//默认为"0"中文，“1”为英文版
                    bundle.putBoolean("isVelvimex",true);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    showDownlaodDialog(dto);
                }
            } catch (final ActivityNotFoundException e) {
                checkDiagnoseUpdate();
            }
        } else {
            new MaterialDialog.Builder(getActivity()).title("提示")
                    .content("此功能缺少汽车诊断软件,请下载并安装。")
                    .negativeText("取消")
                    .negativeColor(getResources().getColor(R.color.green_normal))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            checkDiagnoseUpdate();
                        }
                    }).positiveText("立即下载").positiveColor(getResources().getColor(R.color.green_normal)).build()
                    .show();
        }
    }


    /**
     * The callback may arrive off the main thread, so UI work is posted with runOnUiThread. A null
     * response with errorCode 0 does nothing, and so does an answer that comes after the fragment
     * has left its activity.
     */
    public void checkDiagnoseUpdate() {
        CheckUpdateLogic checkUpdateLogic = new CheckUpdateLogic(getActivity());
        checkUpdateLogic.checkDiagnoseUpdate(new HttpResponseEntityCallBack<UpdateInfo>() {
            @Override
            public void onResponse(int errorCode, final String message, final UpdateInfo response) {
                // Read once and captured so both runnables use the same activity.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                //检测汽车诊断版本是否需要更新
                if (errorCode == 0) {
                    if (response != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new UpdateManager(activity, response).startDownload();
                            }
                        });
                    }
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(message);
                        }
                    });
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The begin and end tracing calls bracket the whole view creation.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment", container);
        // Paired with unregister in onDestroyView; registering the same subscriber twice makes
        // EventBus throw, so the pair must stay matched across view recreation.
        EventBus.getDefault().register(this);
        // Read before initUI, which depends on dataType.
        dataType = getArguments().getInt("dataType", -1);
        areaName = getArguments().getString("areaName");
        View view;
        // Both branches inflate the same layout with a null parent, so the attach flag has no
        // effect and the view comes back unattached.
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.framement_carlist_layout, null, true);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.framement_carlist_layout, null, true);
        }
        initUI(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops onEvent once the view and its RecyclerView are gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it can touch the adapter and show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMessage refreshMessage) {
        //汽车诊断版本数据库更新
        if (dataType != -1) {
            // Every event reloads this area's list for the serial number, whatever its type; an
            // empty result keeps the current items on screen.
            carsoftList = GreenDaoManager.getInstance().getCatListByTypeAndSn(dataType, currentSerialNo);
            if (carsoftList != null && !carsoftList.isEmpty()) {
                mDatas.clear();
                mDatas.addAll(carsoftList);
                mAdapter.notifyDataSetChanged();
            }
        }

        // Type 0 carries text for a toast, type 1 carries a downloaded record, and any other type
        // only triggers the reload above.
        if (refreshMessage.getMessageType() == 0) {
            showToast(refreshMessage.getMessage());
        } else if (refreshMessage.getMessageType() == 1) {
            final DiagSoftBaseInfoDTO diagSoftBaseInfoDTO = refreshMessage.getDiagSoftBaseInfoDTO();
            // The record's area id string is parsed and compared with dataType, so only the
            // fragment showing that area offers to diagnose; e.g. id "3" matches only dataType 3.
            if (diagSoftBaseInfoDTO != null && Integer.parseInt(diagSoftBaseInfoDTO.getSoftApplicableAreaId()) == dataType) {
                new MaterialDialog.Builder(getActivity()).title("提示")
                        .content("车型" + diagSoftBaseInfoDTO.getSoftName() + "的诊断软件已经下载，是否立即进行检测?")
                        .negativeText("取消")
                        .negativeColor(getResources().getColor(R.color.green_normal))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Closes the prompt before launching, so it is not left behind the
                                // diagnosis screen.
                                dialog.dismiss();
                                toDiagnose(diagSoftBaseInfoDTO, 0);
                            }
                        }).positiveText("立即诊断").positiveColor(getResources().getColor(R.color.green_normal)).build()
                        .show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and is closed after it.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public void onPause() {
        // Reports the pause and current visibility before delegating.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Begin and end calls bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
    }

    @Override
    public void onStart() {
        // Begin and end calls bracket super.onStart.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reports the visibility change before the superclass records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
