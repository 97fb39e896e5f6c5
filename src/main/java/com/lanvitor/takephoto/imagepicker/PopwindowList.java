/*
 * Shows the picker's folder list as a full-screen popup window with a title bar, a ListView backed
 * by FolderAdapter and a cancel button. The constructor inflates the layout, sets the size, copies
 * the given folders and wires up the views, and notifyList later swaps in a new folder list.
 * Choosing a row is passed to the FolderSortSelectInf callback, and the cancel button dismisses
 * the window. Both handlers run their real work between enter and exit tracking calls.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.imp.FolderSortSelectInf;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片分类PopUpWindow
 */
@Instrumented
@NBSInstrumented
public class PopwindowList extends PopupWindow implements View.OnClickListener {
    private final View rootView;
    /**
     * Owned copy of the folders that the adapter is built on, so later updates go through
     * notifyList rather than through the caller's list.
     */
    private List<Folder> folders = new ArrayList<>();
    private FolderAdapter folderAdapter;
    private Context mContext;
    private FolderSortSelectInf sortSelectInf;

    public PopwindowList(Context context, List<Folder> folderList, FolderSortSelectInf sortSelectInf) {
        this.mContext = context;
        // Inflated without a parent, so the popup's own width and height set below decide its
        // size.
        rootView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.popuplist, null);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // May be null, in which case a row click does nothing beyond tracking.
        this.sortSelectInf = sortSelectInf;
        folders.addAll(folderList);
        initView();
    }

    /**
     * 图片分类的view初始化
     */
    private void initView() {
        //listView及其item的数据获取
        ListView listView = (ListView) rootView.findViewById(R.id.listview);
        folderAdapter = new FolderAdapter(mContext, folders);
        listView.setAdapter(folderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The enter tracking calls come first and the exit calls last, so the folder
                // callback runs between them.
                MethodInfo.onItemClickEnter(view, position, PopwindowList.class);
                NBSActionInstrumentation.onItemClickEnter(view,position,this);
                //分类的回调接口
                if (sortSelectInf != null)
                    sortSelectInf.folderSelect(parent, view, position, id);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
                MethodInfo.onItemClickEnd();
            }
        });

        //取消
        TextView tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel_photo_libary);
        TextView tv_photolibary = (TextView) rootView.findViewById(R.id.tv_right_photo_libary);
        TextView tv_titlelibary = (TextView) rootView.findViewById(R.id.title_photo_libary);
        tv_cancel.setText("取消");
        tv_cancel.setOnClickListener(this);
        // INVISIBLE hides the right-hand button but keeps its space in the title bar layout.
        tv_photolibary.setVisibility(View.INVISIBLE);
        tv_titlelibary.setText("相册");
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // ConfigManager must supply a valid color such as #RRGGBB.
        tv_cancel.setTextColor(android.graphics.Color.parseColor(ConfigManager.getInstence().getColor()));
        RelativeLayout relativeLayout=(RelativeLayout)rootView.findViewById(R.id.title_root_photolibary);
        relativeLayout.setBackgroundColor(android.graphics.Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));
    }

    /**
     * 刷新列表
     *
     * @param folderList
     */
    public void notifyList(List<Folder> folderList) {
        // Contents are replaced in place so the list handed to the adapter stays the same object,
        // and then the adapter is told to redraw.
        folders.clear();
        folders.addAll(folderList);
        folderAdapter.notifyDataSetChanged();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PopwindowList.class);
        NBSActionInstrumentation.onClickEventEnter(v,this);
        // Only the cancel view is registered with this listener, and any other id is ignored.
        if (v.getId() == R.id.tv_cancel_photo_libary) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }


}
