/*
 * Concrete bottom sheet whose content view is either a supplied View or a layout inflated by its
 * Builder. createView hands the stored view to AbstractBottomSheetPopWindow. Builder.create
 * constructs the window and then sets that view, so mView stays null until create finishes.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;

public class BottomSheetPopWindow extends AbstractBottomSheetPopWindow {

    private View mView;

    public BottomSheetPopWindow(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        return mView;
    }

    private void setView(View view) {
        mView = view;
    }

    @Instrumented
    public static class Builder {
        private Context context;
        private View view;
        private int res;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setContentView(View view) {
            this.view = view;
            return this;
        }

        public Builder setContentView(@LayoutRes int res) {
            this.res = res;
            return this;
        }

        public BottomSheetPopWindow show() {
            BottomSheetPopWindow popupWindow = create();
            popupWindow.show();
            return popupWindow;
        }

        public BottomSheetPopWindow create() {
            BottomSheetPopWindow popupWindow = new BottomSheetPopWindow(context);
            // A non-zero layout resource takes precedence over a view passed to
            // setContentView(View). It is inflated with the window's parent for layout params but
            // is not attached to it.
            if (res != 0) {
                int mRes = res;
                ViewGroup mParent = popupWindow.getParent();
                LayoutInflater fromCtx = LayoutInflater.from(context);
                // Holds for any non-null inflater, so the instrumented inflate is the branch
                // taken.
                if(fromCtx instanceof LayoutInflater){
                    view = XMLParseInstrumentation.inflate(fromCtx, mRes,
                            mParent, false);
                }else{
                    view = fromCtx.inflate(mRes,
                            mParent, false);
                }
            }
            popupWindow.setView(view);

            return popupWindow;
        }
    }
}
