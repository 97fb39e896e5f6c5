/*
 * Lists share operations as icon-and-label rows inflated from a layout the caller supplies. A
 * click runs the operation only when the guide flag is stored in preferences or the current share
 * type is the special-car type. In that case the container is told before the operation starts and
 * again when the operation reports completion. Otherwise the container is asked to show its guide.
 */
package com.lanvitor.basic.platform.marketing.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.common.OnActionFinishCallback;
import com.lanvitor.basic.platform.marketing.common.ShareOperation;
import com.lanvitor.basic.platform.markting.common.utils.SpUtil;

import java.util.List;
import java.util.Map;

@Instrumented
public class ShareChannelAdapter extends RecyclerView.Adapter<ShareChannelAdapter.ViewHolder> {

  /**
   * Used as given, so the row count follows later changes to this list once the adapter is
   * notified.
   */
  private List<ShareOperation> mOperations;
  private ShareViewContainer mContainer;

  /**
   * The layout must contain the operator_image and operator_text views that ViewHolder looks up.
   */
  private int mRootViewId;

  public ShareChannelAdapter(ShareViewContainer container, List<ShareOperation> operations, int viewId) {
    this.mOperations = operations;
    this.mRootViewId = viewId;
    this.mContainer = container;
  }

  @Override
  public int getItemCount() {
    return mOperations.size();
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Final so that the click listener created below acts on the operation bound at this position.
    final ShareOperation operation = mOperations.get(position);
    holder.icon.setImageResource(operation.getImageId());
    holder.label.setText(operation.getNameId());
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ShareChannelAdapter.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A missing KEY_SHOW_GUIDER entry reads as false, so until it is stored only the
        // SCCSpecialCar type reaches the operation.
        if (SpUtil.getSharePref(v.getContext()).getBoolean("KEY_SHOW_GUIDER", false) || "SCCSpecialCar".equals(SCCMarkingShare.getInstance().getCurrentType().getTypeName())) {
          //点击事件时
          mContainer.onClickOperation(operation.getTypeName());
          // The map passed to onFinish is ignored; the container is only told that the operation
          // has finished.
          operation.getOnItemClickListener().onClick(mContainer, operation.getTypeName(), new OnActionFinishCallback() {
            @Override
            public void onFinish(Map<String, Object> map) {
              mContainer.onOperationFinish();
            }
          });
        } else {
          mContainer.showGuider();
        }
        // Tracking runs after either branch, so guided and unguided clicks are both recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
      }
    });
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView;
    final LayoutInflater from = LayoutInflater.from(parent.getContext());
    itemView = !(from instanceof LayoutInflater) ? from.inflate(mRootViewId, parent, false) : XMLParseInstrumentation.inflate(from, mRootViewId, parent, false);
    return new ViewHolder(itemView);
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    public TextView label;
    public ImageView icon;

    public ViewHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.operator_image);
      label = itemView.findViewById(R.id.operator_text);
    }
  }
}
