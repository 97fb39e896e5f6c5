/*
 * Builds a bottom sheet with two horizontal RecyclerView rows, the upper one for share targets and
 * the lower one for menu actions, plus a cancel button that closes it. The Builder collects the
 * two adapters. create inflates the layout, wraps it in a BottomSheetPopWindow and attaches the
 * adapters, hiding any row whose adapter is null. show scrolls both rows back to the first item
 * before showing, and dismiss closes the wrapped window.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

@Instrumented
public final class BottomMoreSheetPopWindow {

  private Context mContext;

  private RecyclerView mRecyUp;
  private RecyclerView mRecyDown;


  private BottomSheetPopWindow mPopupWindow;



  private BottomMoreSheetPopWindow(Context context) {
    this.mContext = context;
    init();
  }

  private void init() {

    LayoutInflater inflater = LayoutInflater.from(mContext);
    View view;
    // The instanceof test holds for any non-null inflater, so the instrumented inflate is the
    // branch taken.
    if (inflater instanceof LayoutInflater) {
      view = XMLParseInstrumentation.inflate(inflater, R.layout.jarvis_webview_bottomsheet_more, null);
    } else {
      view = inflater.inflate(R.layout.jarvis_webview_bottomsheet_more, null);
    }

    mRecyUp = view.findViewById(R.id.recy_up);
    mRecyDown = view.findViewById(R.id.recy_down);
    final TextView tvCancel = view.findViewById(R.id.tv_btn_cancel);

    RecyclerView.LayoutManager lmDown = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
    RecyclerView.LayoutManager lmUp = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

    mRecyUp.setLayoutManager(lmUp);
    mRecyDown.setLayoutManager(lmDown);

    // Tells each row that adapter changes never alter its own size, so it can skip re-measuring
    // itself.
    mRecyUp.setHasFixedSize(true);
    mRecyDown.setHasFixedSize(true);

    mRecyUp.addItemDecoration(menuItemDecoration());
    mRecyDown.addItemDecoration(menuItemDecoration());

    mPopupWindow = new BottomSheetPopWindow.Builder(mContext)
            .setContentView(view)
            .create();

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // The tracking enter calls before dismiss and the matching exit calls after it bracket the
        // click for the monitoring libraries.
        MethodInfo.onClickEventEnter(v, BottomMoreSheetPopWindow.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
  }

  @NonNull
  private RecyclerView.ItemDecoration menuItemDecoration() {
    return new RecyclerView.ItemDecoration() {
      // Spacing unit of 2dp converted to pixels with the screen density, for example 6 px at a
      // density of 3.
      public int pixelUnit = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
              mContext.getResources().getDisplayMetrics());

      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // No offsets are set when the row has no adapter.
        if (parent.getAdapter() == null) {
          return;
        }

        // The first item gets 24dp on the left and 10dp on the right, the last gets 10dp and 24dp,
        // and the rest get 10dp on each side, so neighbours sit 20dp apart. A single item takes
        // the first-item spacing. Every item gets 16dp above and 24dp below.
        if (position == 0) {
          outRect.left = pixelUnit * 12;
          outRect.right = pixelUnit * 5;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
          outRect.left = pixelUnit * 5;
          outRect.right = pixelUnit * 12;
        } else {
          outRect.left = pixelUnit * 5;
          outRect.right = pixelUnit * 5;
        }

        outRect.top = pixelUnit * 8;
        outRect.bottom = pixelUnit * 12;
      }
    };
  }

  /**
   * A row without an adapter is hidden with GONE, so it takes no space in the sheet.
   */
  private void setAdapter(RecyclerView.Adapter adapterDown,RecyclerView.Adapter adapterUp) {
    if (adapterDown != null) {
      mRecyDown.setAdapter(adapterDown);
    } else {
      mRecyDown.setVisibility(View.GONE);
    }

    if (adapterUp != null) {
      mRecyUp.setAdapter(adapterUp);
    } else {
      mRecyUp.setVisibility(View.GONE);
    }
  }

  public void dismiss() {
    mPopupWindow.dismiss();
  }

  public void show() {
    // Rows are reset to their first item because the same sheet instance may be shown again after
    // the user has scrolled.
    mRecyDown.scrollToPosition(0);
    mRecyUp.scrollToPosition(0);
    mPopupWindow.show();
  }

  /**
   * 更多菜单popwindow的builder
   */
  public static class Builder {
    private Context context;
    private RecyclerView.Adapter downAdapter;
    private RecyclerView.Adapter upAdapter;

    public Builder(Context context) {
      this.context = context;
    }

    /**
     * 设置功能列表
     */
    public Builder setDownAdapter(RecyclerView.Adapter adapter) {
      this.downAdapter = adapter;
      return this;
    }

    /**
     * 设置分享列表
     */
    public Builder setUpAdapter(RecyclerView.Adapter adapter) {
      this.upAdapter = adapter;
      return this;
    }

    public BottomMoreSheetPopWindow show() {
      BottomMoreSheetPopWindow popupWindow = create();
      popupWindow.show();
      return popupWindow;
    }

    /**
     * The layout is inflated in the constructor, so the adapters can be attached right after
     * construction.
     */
    public BottomMoreSheetPopWindow create() {
      BottomMoreSheetPopWindow popupWindow = new BottomMoreSheetPopWindow(context);
      popupWindow.setAdapter(downAdapter,upAdapter);

      return popupWindow;
    }
  }
}
