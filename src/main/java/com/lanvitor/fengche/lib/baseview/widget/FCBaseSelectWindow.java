/*
 * Full-screen popup that lets the user pick one dictionary entry from a SelectPopAdapter list,
 * with cancel and confirm buttons. The constructor inflates the layout and wires the recycler view
 * and both buttons. Callers then feed rows with setData, may preselect with setSelectedCode or
 * setSelectedStr, and set a listener and key id. Confirm sends the key id and the adapter's
 * selected code and name to the listener, then dismisses the window, while cancel only dismisses
 * it. setCanCancel updates both this window's flag and the adapter's, keeping them in step.
 */
package com.lanvitor.fengche.lib.baseview.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.model.dict.DictModel;
import com.lanvitor.fengche.lib.baseview.R;
import com.lanvitor.fengche.lib.baseview.adapter.SelectPopAdapter;

import java.util.List;

@Instrumented
public class FCBaseSelectWindow extends PopupWindow {
    private final SelectPopAdapter adapter;
    private SelecWindowComfirmListner mListener;
    private final TextView title;
    /**
     * A caller-chosen id returned unchanged to the listener on confirm, which lets one listener
     * serve several windows; it defaults to -1.
     */
    private int mSelectKeyId = -1;
    /**
     * Defaults to true and is passed to the adapter in the constructor, so tapping a selected row
     * again clears it unless setCanCancel(false) is called.
     */
    private boolean isCanCancel = true;
    private Context mContext;

    public void setComfirmListener(SelecWindowComfirmListner listener) {
        mListener = listener;
    }

    public void setCanCancel(boolean canCancel) {
        isCanCancel = canCancel;
        adapter.setCanCancel(canCancel);
    }

    public boolean isCanCancel() {
        return isCanCancel;
    }

    /**
     * 传入字典数据
     */
    public void setData(List<DictModel> data) {
        // Call this before setSelectedCode or setSelectedStr, because those search only the rows
        // already loaded.
        this.adapter.addAll(data);
    }


    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    public void setSelectedCode(CharSequence code) {
        adapter.setSelectedCode(code);
    }

    public void setSelectedStr(CharSequence name) {
        adapter.setSelectedStr(name);
    }

    public FCBaseSelectWindow(Context context) {
        // MATCH_PARENT in both directions makes the window cover the screen, so the translucent
        // background below dims everything behind the list.
        super(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // No content view has been set yet, so root is null here and the layout is inflated
        // without a parent.
        ViewGroup root = (ViewGroup) getContentView();
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.baselib_pop_select, root, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.baselib_pop_select, root, false);
        }
        setContentView(view);
        // ARGB colour: black at alpha 0x55, which is 85 of 255, or about one third opaque.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        // A focusable popup takes input focus, so the Back key dismisses it.
        this.setFocusable(true);

        TextView cancel = (TextView) view.findViewById(R.id.baselib_popview_cancel);
        title = (TextView) view.findViewById(R.id.baselib_title);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FCBaseSelectWindow.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        TextView confirm = (TextView) view.findViewById(R.id.baselib_popview_confirm);
        adapter = new SelectPopAdapter(context);
        // The field default of true is already in place, so the adapter starts with cancelling on.
        adapter.setCanCancel(isCanCancel);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.baselib_recycler_view);
        recyclerView.setAdapter(adapter);
        // Tells RecyclerView that changes to its items never resize the view itself, so it can
        // skip re-measuring.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));


        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, FCBaseSelectWindow.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no listener, confirm just closes the window; code and name are empty
                // strings when nothing is selected.
                if (mListener != null) {
                    mListener.selectWindowComfirm(mSelectKeyId, adapter.getSelectedCode(), adapter.getSelectedName());
                }
                // Dismissal comes after the callback, so the listener runs while the window is
                // still showing.
                FCBaseSelectWindow.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    public SelectPopAdapter getAdapter() {
        return adapter;
    }

    public void setSelectKeyId(int selectKeyId) {
        mSelectKeyId = selectKeyId;
    }

    public void setTitle(String ti) {
        title.setText(ti);
    }

    /**
     * Receives the window's key id plus the chosen code and display name.
     */
    public interface SelecWindowComfirmListner {
        void selectWindowComfirm(int id, String code, String name);
    }

}
