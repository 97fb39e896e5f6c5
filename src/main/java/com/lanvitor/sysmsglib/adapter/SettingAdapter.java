/*
 * Shows a notification settings list: one row for the system notification permission, then, when
 * notifications are on and there are subscriptions, a tips row and one switch row per
 * subscription. setSubscriptions stores the list and fixes the row count, and onBindViewHolder
 * maps each position to its row. Turning a switch on or off logs the change and calls
 * changeSubscribe, which sends the new state to the settings service asynchronously. Only a
 * successful response writes the new value into the Subscription and rebinds the rows; a failed
 * request puts the switch back and shows a retry toast.
 */
package com.lanvitor.sysmsglib.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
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
import com.lanvitor.sysmsglib.ui.switchbutton.SwitchButton;
import com.lanvitor.sysmsglib.util.NotificationPageHelper;
import com.lanvitor.sysmsglib.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

@Instrumented
public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The three view type constants are returned by getItemViewType and compared in
     * onCreateViewHolder, so the two must use the same values.
     */
    private final int ITEM_TYPE_PERMISSION_SWITCH = 1;//开启推送权限的开关选项
    private final int ITEM_TYPE_SUBSCRIPTION_TIPS = 2;//订阅设置，提示标题
    private final int ITEM_TYPE_SUBSCRIPTION_SETTING = 3;//具体订阅选项
    /**
     * Set only through setSubscriptions; it can be null, and the permission row then lists no
     * names.
     */
    private List<Subscriptions> subscriptions;
    private String mSubscriptionContent;
    /**
     * Stays 0 until setSubscriptions runs, so the list is empty until data arrives.
     */
    private int mItemCount = 0;

    public SettingAdapter(Context context) {
        mContext = context;
    }

    /**
     * Picks a layout and holder from the view type; any type other than the first two gets a
     * subscription row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with the parent but not attached to it, because RecyclerView adds
        // the view itself.
        if (viewType == ITEM_TYPE_PERMISSION_SWITCH) {
            view = inflater instanceof LayoutInflater
                    ? XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_permission, parent, false)
                    : inflater.inflate(R.layout.msgsdk_item_permission, parent, false);
            holder = new PermissionSwitchViewHolder(view);
        } else if (viewType == ITEM_TYPE_SUBSCRIPTION_TIPS) {
            view = inflater instanceof LayoutInflater
                    ? XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_subscription_tips, parent, false)
                    : inflater.inflate(R.layout.msgsdk_item_subscription_tips, parent, false);
            holder = new SubscriptionTipsViewHolder(view);
        } else {
            view = inflater instanceof LayoutInflater
                    ? XMLParseInstrumentation.inflate(inflater, R.layout.msgsdk_item_subscription, parent, false)
                    : inflater.inflate(R.layout.msgsdk_item_subscription, parent, false);
            holder = new SubscriptionViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PermissionSwitchViewHolder) {
            final PermissionSwitchViewHolder permissionHolder = (PermissionSwitchViewHolder) holder;
            // The permission is read again on every bind, so a rebind after the user comes back
            // from system settings shows the current state.
            boolean areNotificationEnabled = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            if (areNotificationEnabled) {
                // The listener is cleared when notifications are on, because a recycled holder may
                // still carry the one set in the else branch.
                permissionHolder.layoutItem.setOnClickListener(null);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("若关闭通知，您将错过");
                if (subscriptions != null) {
                    // Names are joined with the Chinese enumeration comma; for names A, B and C
                    // the tip reads "…A、B、C…", and with an empty or null list no names appear at
                    // all.
                    for (int i = 0; i < subscriptions.size(); i++) {
                        stringBuilder.append(subscriptions.get(i).getName());
                        if (i != subscriptions.size() - 1) {
                            stringBuilder.append("、");
                        }
                    }
                }
                stringBuilder.append("推送消息");
                permissionHolder.tipsText.setText(stringBuilder);
                permissionHolder.openText.setText("已开启");
                permissionHolder.rightArrow.setVisibility(View.GONE);
                permissionHolder.openText.setTextColor(Color.parseColor("#AFB2BA"));
            } else {
                // When notifications are off, tapping the row logs an event and opens the system
                // notification page through NotificationPageHelper.
                permissionHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, SettingAdapter.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        SysMsgSdk.getMsgSDKListener().onLog(mContext, "SC_MESSAGE_SETTING_TURN_ON", null);
                        NotificationPageHelper.open(mContext);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("开启通知将为您推送");

                if (subscriptions != null) {
                    for (int i = 0; i < subscriptions.size(); i++) {
                        stringBuilder.append(subscriptions.get(i).getName());
                        if (i != subscriptions.size() - 1) {
                            stringBuilder.append("、");
                        }
                    }
                }
                stringBuilder.append("消息");
                permissionHolder.tipsText.setText(stringBuilder);
                permissionHolder.openText.setText("去开启");
                permissionHolder.rightArrow.setVisibility(View.VISIBLE);
                permissionHolder.openText.setTextColor(Color.parseColor("#FF571A"));
            }
        } else if (holder instanceof SubscriptionTipsViewHolder) {

        } else if (holder instanceof SubscriptionViewHolder) {
            final SubscriptionViewHolder subscriptionHolder = (SubscriptionViewHolder) holder;
            // The first two positions hold the permission and tips rows, so position 2 is
            // subscriptions index 0; with three subscriptions, positions 2 to 4 map to indexes 0
            // to 2.
            final Subscription subscription = subscriptions.get(position - 2).getParent();
            final String name = subscription.getName();
            // Tapping anywhere on the row animates the switch to the opposite of the stored value
            // rather than its shown state.
            subscriptionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, SettingAdapter.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    boolean isChecked = !subscription.getValue();
                    subscriptionHolder.switchButton.slideToChecked(isChecked);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            // This listener is set again on every bind, so it always holds the Subscription
            // currently shown by this recycled holder.
            subscriptionHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @SensorsDataInstrumented
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    HashMap<String, String> log = new HashMap<>();
                    SysMsgSdk.MsgSDKListener listener = SysMsgSdk.getMsgSDKListener();
                    log.put("MessageType", name);
                    // The log records 1 for on and 0 for off, next to the subscription name.
                    log.put("Turn", isChecked ? (1 + "") : (0 + ""));
                    listener.onLog(mContext, "SC_MESSAGE_SETTING_SWITCH", log);
                    // When the new state equals the stored value, no request is sent; this covers
                    // a switch being set back to the stored value after a failed request.
                    if (subscription.getValue() == isChecked) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        return;
                    }
                    // The stored value is not changed before the request; it is written only in
                    // onResponse after a success.
                    changeSubscribe(subscription.getCode(), isChecked, new Callback<StdResponse<Void>>() {
                        @Override
                        public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                            // A non-2xx response counts as a failure: the switch is flipped back
                            // to its earlier state and the stored value stays unchanged.
                            if (!response.isSuccessful()) {
                                ToastUtil.show(mContext, mContext.getString(R.string.network_request_failed_please_retry));
                                buttonView.setChecked(!isChecked);
                                return;
                            }
                            ToastUtil.show(mContext, isChecked ? "已开启" : "已关闭");
                            // After a success the stored value is updated and every row is
                            // rebound, so the switches and the permission row text reflect the new
                            // state.
                            subscription.setValue(isChecked);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                            ToastUtil.show(mContext, mContext.getString(R.string.network_request_failed_please_retry));
                            buttonView.setChecked(!isChecked);
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            subscriptionHolder.titleText.setText(name);
            // The switch is set from the stored value after the listener is attached; the equality
            // check above keeps this state from sending a request.
            subscriptionHolder.switchButton.setCheckedWithoutCallback(subscription.getValue());
        }
    }

    /**
     * Builds the request from the current account user id, the host app name, the subscription
     * code and 1 or 0 for on or off, then enqueues it so the callback receives the result
     * asynchronously.
     */
    private void changeSubscribe(String code, boolean isChecked, Callback<StdResponse<Void>> callback) {
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
        String appName = Sdk.getHostInfo().getAppName();
        Call<StdResponse<Void>> call = ServiceAccessor.getSettingsService()
                .modifyMessageSubscribeSettings(accountInfo.getUserId(), appName, code, isChecked ? 1 : 0);
        if (call instanceof Call) {
            Retrofit2Instrumentation.enqueue(call, callback);
        } else {
            call.enqueue(callback);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the count computed in setSubscriptions; a later change in notification
        // permission changes the count only after setSubscriptions is called again.
        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the permission row and position 1 the tips row; every later
        // position is a subscription row.
        if (position == 0) {
            return ITEM_TYPE_PERMISSION_SWITCH;
        } else if (position == 1) {
            return ITEM_TYPE_SUBSCRIPTION_TIPS;
        } else {
            return ITEM_TYPE_SUBSCRIPTION_SETTING;
        }
    }

    /**
     * Decides the row count. With notifications on and two subscriptions there are 4 rows:
     * permission, tips and two switches. With notifications on and a null or empty list, or with
     * notifications off, only the permission row is shown.
     */
    public void setSubscriptions(List<Subscriptions> subscriptions) {
        this.subscriptions = subscriptions;
        boolean areNotificationEnabled = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        if (areNotificationEnabled) {
            mItemCount = subscriptions == null || subscriptions.isEmpty() ? 1 : 2 + subscriptions.size();
        } else {
            mItemCount = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views of the permission row; the ids must exist in msgsdk_item_permission for
     * binding to work.
     */
    public class PermissionSwitchViewHolder extends RecyclerView.ViewHolder {
        public View layoutItem;
        public TextView tipsText;
        public TextView openText;
        public View rightArrow;

        public PermissionSwitchViewHolder(View itemView) {
            super(itemView);
            layoutItem = itemView.findViewById(R.id.layout_permission_item);
            tipsText = (TextView) itemView.findViewById(R.id.tv_permission_tips);
            openText = (TextView) itemView.findViewById(R.id.tv_permission_open);
            rightArrow = itemView.findViewById(R.id.right_arrow);
        }
    }

    /**
     * Holds the title text and switch of one subscription row.
     */
    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public SwitchButton switchButton;

        public SubscriptionViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_setting_title);
            switchButton = (SwitchButton) itemView.findViewById(R.id.sb_switch);
        }
    }

    /**
     * The tips row shows only static layout content, so its holder keeps no views.
     */
    public class SubscriptionTipsViewHolder extends RecyclerView.ViewHolder {
        public SubscriptionTipsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
