/*
 * Shows a full-screen dialog built from a fixed layout, and the dialog closes when its root view
 * is tapped. Each constructor hands its arguments to Dialog and then runs the same setup. That
 * setup inflates the layout, stretches the window to match the parent in both directions, and
 * attaches the dismissing click handler. Click handlers wrap their work in paired enter and exit
 * calls to tracking hooks, and the exit calls run in the reverse order of the enter calls.
 */
package com.lanvitor.fengche.lib.multipic.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.multipic.R;

@Instrumented
@NBSInstrumented
public class NewFeatureDialog extends Dialog implements View.OnClickListener {
    private View mRootView;

    public NewFeatureDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    /**
     * Runs after super(...) in every constructor, because it needs the dialog's window and
     * inflater to exist.
     */
    private void initDialog() {
        LayoutInflater layoutInflater = getLayoutInflater();
        int layoutId = R.layout.multipic_dialog_new_feature_dialog;
        // For any non-null inflater the instanceof test holds, so the layout goes through
        // XMLParseInstrumentation.inflate; it is inflated with no parent and becomes the whole
        // content view.
        setContentView(!(layoutInflater instanceof LayoutInflater)
                ? layoutInflater.inflate(layoutId, null)
                : XMLParseInstrumentation.inflate(layoutInflater, layoutId, null));
        Window window = getWindow();
        // Setting both dimensions to MATCH_PARENT makes the dialog cover its parent, so the root
        // view's tap area spans the whole dialog.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        // The root id has to exist in the inflated layout; otherwise findViewById returns null and
        // the setOnClickListener call below throws.
        mRootView = findViewById(R.id.piclib_new_feature_dialog_root);
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, NewFeatureDialog.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Dismiss runs between the tracking enter and exit calls, so the tap and the close
                // are recorded as one event.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    public NewFeatureDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    public NewFeatureDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Only the tracking hooks run here; this handler performs no dialog action of its own.
        MethodInfo.onClickEventEnter(view, NewFeatureDialog.class);
        NBSActionInstrumentation.onClickEventEnter(view, this);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }
}
