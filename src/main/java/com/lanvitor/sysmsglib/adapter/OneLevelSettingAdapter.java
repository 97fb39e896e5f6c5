/*
 * Turns grouped message-subscription settings into a flat list of header rows and switch rows, and
 * sends each switch change to the settings service. setSubscriptions builds the shared
 * subscriptions list, and getItemViewType, onCreateViewHolder and onBindViewHolder all read rows
 * from it by position. When a switch row is bound, a row click slides the switch, and the switch
 * listener logs the change and calls changeSubscribe. The reply then either stores the new value
 * and refreshes every row, or shows an error and puts the switch back. Every switch created uses
 * the same on-color, switchColor.
 */
package com.lanvitor.sysmsglib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.entity.msgsettting.Subscription;
import com.lanvitor.sysmsglib.entity.msgsettting.Subscriptions;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.ui.switchbutton.Configuration;
import com.lanvitor.sysmsglib.ui.switchbutton.SwitchButton;
import com.lanvitor.sysmsglib.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@Instrumented
public class OneLevelSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flattened rows built by setSubscriptions; null until the first call, which makes
     * getItemCount return 0.
     */
    private List<Subscription> subscriptions;
    private final int ITEM_TYPE_PERMISSION_SWITCH = 1;
    private final int ITEM_TYPE_SUBSCRIPTION_TIPS = 2;
    private final int ITEM_TYPE_SUBSCRIPTION_SETTING = 3;
    private final String switchColor;
    private String mSubscriptionContent;

    private Context mContext;

    public OneLevelSettingAdapter(Context context, String switchColor) {
        this.mContext = context;
        // An empty or null argument falls back to the built-in color string, so Color.parseColor
        // in SubscriptionViewHolder always receives a value.
        this.switchColor = TextUtils.isEmpty(switchColor) ? "#14DB67" : switchColor;
    }

    /**
     * Sends the new state for one subscription code as 1 (on) or 0 (off), with the current user id
     * and host app name, and queues the request asynchronously so the callback reports the result.
     */
    private void changeSubscribe(String code, boolean valueTo, Callback<StdResponse<Void>> callback) {
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        String appName = Sdk.getHostInfo().getAppName();
        Call<StdResponse<Void>> call = ServiceAccessor.getSettingsService().modifyMessageSubscribeSettings(accountInfo.getUserId(), appName, code, valueTo ? 1 : 0);
        // For a non-null call this instanceof test holds, so the request is queued through
        // Retrofit2Instrumentation.
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    @Override
    public int getItemCount() {
        return subscriptions == null ? 0 : subscriptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows marked as parents by setSubscriptions become header rows and all others become
        // switch rows, so only the values 2 and 3 are ever returned.
        if (subscriptions.get(position).isParent()) {
            return ITEM_TYPE_SUBSCRIPTION_TIPS;
        } else {
            return ITEM_TYPE_SUBSCRIPTION_SETTING;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof SubscriptionTipsViewHolder) {
            ((SubscriptionTipsViewHolder) holder).tipsText.setText(subscriptions.get(position).getName());
        } else if (holder instanceof SubscriptionViewHolder) {
            final SubscriptionViewHolder viewHolder = (SubscriptionViewHolder) holder;
            final Subscription subscription = subscriptions.get(position);
            final String name = subscription.getName();
            // Listeners are set again on every bind because a recycled holder still carries the
            // listeners, and the captured subscription, of the row it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, OneLevelSettingAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The target state comes from the stored value, not from the switch, so a
                    // click always asks for the opposite of what the server last confirmed.
                    final boolean isChecked = !subscription.getValue();
                    viewHolder.switchButton.slideToChecked(isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            viewHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    final HashMap<String, String> map = new HashMap<>();
                    final SysMsgSdk.MsgSDKListener instance = SysMsgSdk.getMsgSDKListener();
                    // The log event is sent before the equality check, so it fires even when no
                    // request follows.
                    map.put("MessageType", name);
                    map.put("Turn", "" + (isChecked ? 1 : 0));
                    instance.onLog(mContext, "SC_MESSAGE_SETTING_SWITCH", map);
                    // Skips the request when the switch already matches the stored value. This
                    // stops the revert in onFailure from starting a second request: if the value
                    // is false and the user turns the switch on, a failure calls
                    // setChecked(false), this listener runs again with false, equals the stored
                    // false, and returns.
                    if (subscription.getValue() == isChecked) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        return;
                    }

                    changeSubscribe(subscription.getCode(), isChecked, new Callback<StdResponse<Void>>() {

                        @Override
                        public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                            // Only the HTTP status is checked. A failed status goes to onFailure
                            // with a null throwable, so it shows the same toast and revert as a
                            // network error.
                            if (!response.isSuccessful()) {
                                onFailure(call, null);
                                return;
                            }
                            // The toast text is picked by the new state, and the stored value
                            // changes only after the server accepts it.
                            ToastUtil.show(mContext, isChecked ? "已开启" : "已关闭");
                            subscription.setValue(isChecked);
                            // Rebinding every row puts each switch back at its stored value and
                            // attaches new listeners for the updated state.
                            OneLevelSettingAdapter.this.notifyDataSetChanged();

                        }

                        @Override
                        public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                            ToastUtil.show(mContext, mContext.getString(R.string.network_request_failed_please_retry));
                            // Moves the switch back to its previous state, because the stored
                            // value was never changed for this attempt.
                            buttonView.setChecked(!isChecked);

                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            viewHolder.titleText.setText(name);
            // The switch is set to the stored value last, after both listeners are attached.
            viewHolder.switchButton.setCheckedWithoutCallback(subscription.getValue());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_SUBSCRIPTION_TIPS) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.msgsdk_item_subscription_tips, parent, false)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_subscription_tips, parent, false);
            return new SubscriptionTipsViewHolder(itemView);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = !(inflater instanceof LayoutInflater)
                    ? inflater.inflate(R.layout.msgsdk_item_subscription, parent, false)
                    : XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_subscription, parent, false);
            return new SubscriptionViewHolder(itemView);
        }
    }


    /**
     * Expects a non-null list in which every group has a non-null sub list. Each call replaces the
     * whole list. For groups A with no subs and B with subs b1 and b2, the result is [A header, A
     * copy, B header, b1, b2].
     */
    public void setSubscriptions(List<Subscriptions> list) {
        subscriptions = new ArrayList<>();
        for (Subscriptions item : list) {
            Subscription parent = item.getParent();
            // Marks the passed-in parent entity itself, and that flag is what getItemViewType uses
            // to draw it as a header.
            parent.setParent(true);
            subscriptions.add(parent);
            List<Subscription> subs = item.getSub();
            // A group with no children gets a new switch row that copies the parent's code and
            // name, so every group has at least one switch and changes to it go to the parent's
            // code.
            if (subs.size() == 0) {
                Subscription sub = new Subscription();
                sub.setCode(parent.getCode());
                sub.setName(parent.getName());
                subscriptions.add(sub);
            } else {
                subscriptions.addAll(subs);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Holds the title and switch of one setting row. The on-color is set once here, when the
     * holder is created, not on each bind.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public SwitchButton switchButton;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_setting_title);
            switchButton = (SwitchButton) itemView.findViewById(R.id.sb_switch);
            Configuration light = switchButton.getConfiguration();
            // Color.parseColor throws IllegalArgumentException when switchColor is not a valid
            // color string.
            light.setOnColor(Color.parseColor(switchColor));
            switchButton.setConfiguration(light);
        }
    }

    /**
     * Holds the text of a group header row, which is drawn in a fixed grey from resources.
     */
    public class SubscriptionTipsViewHolder extends RecyclerView.ViewHolder {
        public TextView tipsText;

        public SubscriptionTipsViewHolder(View itemView) {
            super(itemView);
            tipsText = (TextView) itemView.findViewById(R.id.tips);
            tipsText.setTextColor(itemView.getResources().getColor(R.color.color_5E5E66));
        }
    }

}
