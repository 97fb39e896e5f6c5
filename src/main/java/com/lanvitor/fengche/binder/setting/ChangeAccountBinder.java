/*
 * Shows the saved accounts as RecyclerView rows and lets the user switch to one or delete it. Each
 * row is filled from the shared UserInfo list. In Yizhihuan mode the subtitle becomes shop names
 * resolved through shopNameHelper, which fetches names with blocking calls per code list and
 * caches them under the list's JSON form. Switching accounts, or deleting the current one, goes
 * through logoutAccount, which logs out on the server and then hands the target credentials to
 * SettingUtil.exitAccount. Deleting any other account only edits the list, rewrites the
 * historyUsersInfo preference and notifies the adapter.
 */
package com.lanvitor.fengche.binder.setting;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.utils.transformhelper.MapCache;
import com.lanvitor.android.utils.transformhelper.MaxLimitIntegrable;
import com.lanvitor.android.utils.transformhelper.OnProcessListener;
import com.lanvitor.android.utils.transformhelper.TransformHelper;
import com.lanvitor.android.utils.transformhelper.Transformable;
import com.lanvitor.fengche.lib.base.retrofit.ResponseError;
import com.lanvitor.android.sdk.network.retrofit.StandResp;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;
import com.lanvitor.android.sdk.network.util.SingleInstanceUtils;
import com.lanvitor.fengche.lib.base.util.StringUtils;
import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.model.setting.UserInfo;
import com.lanvitor.fengche.util.io.CacheDataUtil;
import com.lanvitor.fengche.widget.iconify.IconTextView;
import com.lanvitor.swp.setting.R;
import com.lanvitor.swp.setting.SettingSdk;
import com.lanvitor.swp.setting.util.SettingUtil;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBindAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.DataBinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangeAccountBinder extends DataBinder<ChangeAccountBinder.ViewHolder> {

    /**
     * This must be an Activity, because the logout callbacks cast it to call
     * overridePendingTransition.
     */
    private Context context;
    /**
     * When true, rows show a delete control instead of the current-account check mark.
     */
    private boolean editMode;
    private FCLoadingDialog loadingDialog;
    /**
     * The list is held by reference, not copied, so removals made here also change the caller's
     * list; getItemCount reads its size.
     */
    private List<UserInfo> userInfos;

    //按门店编码批量查询门店名称，结果按编码列表缓存
    private final TransformHelper<List<String>, String> shopNameHelper = new TransformHelper<>(
            new MaxLimitIntegrable<List<String>, String>(10), new Transformable<List<String>, String>() {
        public List<String>[] newListArray(int length) {
            return new List[length];
        }

        @Override
        public List<String>[] newOriginDataArray(int length) {
            return newListArray(length);
        }

        @Override
        public String[] onTransform(List<String>[] originDataArray) {
            return fetchShopNames(originDataArray);
        }

        // Sends one blocking request per code list and returns names in input order, so result i
        // belongs to originDataArray[i].
        public String[] fetchShopNames(List<String>[] originDataArray) {

            List<String> shopNamesList = new ArrayList<>();
            for (List<String> shopCodes : originDataArray) {
                // Stays null if execute throws before a response is read, which turns that entry
                // into an empty string.
                StringBuilder builder = null;
                try {

                    // A null body, as on an error HTTP status, is treated like a missing map.
                    Response<StandResp<Map<String, String>>> response = SettingSdk.getConfig().getSSOInterface().getShopNames(shopCodes).execute();
                    StandResp<Map<String, String>> body = response.body();
                    Map<String, String> data = body == null ? null : body.getData();
                    builder = new StringBuilder();
                    // Codes missing from the map, or mapped to an empty name, are skipped. For
                    // codes [A, B, C] and data {A: East, C: West}, the builder ends as "East |
                    // West | ".
                    for (String shopCode : shopCodes) {
                        if (data == null) {
                            break;
                        }
                        String shopName = data.get(shopCode);
                        if (TextUtils.isEmpty(shopName)) {
                            continue;
                        }
                        builder.append(shopName).append(" | ");
                    }

                    //去掉末尾的分隔符
                    if (builder.length() > 0) {
                        // Removing the three-character separator turns "East | West | " into "East
                        // | West"; an empty builder is left untouched.
                        builder.setLength(builder.length() - " | ".length());
                    }

                } catch (IOException ignored) {
                } catch (NumberFormatException ignored) {
                }
                // Exactly one entry is added per input list, even after a failure, which keeps the
                // output aligned with the input.
                shopNamesList.add(builder == null ? "" : builder.toString());
            }

            // The array is sized to the input length, which equals the list size, so toArray fills
            // it in place.
            return shopNamesList.toArray(new String[originDataArray.length]);
        }
    }, new MapCache<List<String>, String>() {
        // ConcurrentHashMap rejects null keys and values. Keys here are JSON strings, and
        // fetchShopNames never produces a null name.
        private Map<String, String> cache = new ConcurrentHashMap<>();

        @Override
        public String get(List<String> key) {
            return getCached(key);
        }

        @Override
        public String put(List<String> key, String value) {
            return putCached(key, value);
        }

        // Keys are the Gson JSON text of the list, so lists with the same codes in the same order
        // share one entry, while a different order makes a different entry.
        public String putCached(List<String> key, String value) {
            return cache.put(SingleInstanceUtils.getGsonInstance().toJson(key), value);
        }

        public String getCached(List<String> key) {
            return cache.get(SingleInstanceUtils.getGsonInstance().toJson(key));
        }
    });

    /**
     * The loading dialog is created once here; a row tap shows it and the logout callbacks dismiss
     * it.
     */
    public ChangeAccountBinder(DataBindAdapter adapter, Context context, List<UserInfo> userInfos) {
        super(adapter);
        this.context = context;
        this.loadingDialog = new FCLoadingDialog(context);
        this.userInfos = userInfos;
    }

    /**
     * Rebinds every row so each one swaps between the check mark and the delete control.
     */
    public void setIsEdit(boolean isEdit) {
        this.editMode = isEdit;
        notifyBinderDataSetChanged();
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_change_account, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(final ViewHolder holder, int position) {

        // A position outside the list leaves the row's views as they were.
        if (position < 0 || position >= userInfos.size()) return;

        final UserInfo userInfo = userInfos.get(position);

        //头像
        holder.userImage.setImageURI(Uri.parse(TextUtils.isEmpty(userInfo.potraitUrl) ? "" : userInfo.potraitUrl));

        holder.nameTxt.setText(userInfo.nickName);

        // Both branches set max lines and the avatar's vertical-centering rule, because a recycled
        // holder keeps whatever its previous binding left.
        if (SettingSdk.getConfig().isYizhihuanMode()) {
            // The stored shopName shows first, and bindShopNames replaces it once resolved names
            // arrive.
            holder.roleTxt.setText(userInfo.shopName);
            bindShopNames(holder, userInfo.shopCodes);
            holder.roleTxt.setMaxLines(Integer.MAX_VALUE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.userImage.getLayoutParams();
            // addRule with a subject of 0 removes CENTER_VERTICAL, so the avatar stays at the top
            // while the shop text may wrap onto several lines.
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            holder.userImage.setLayoutParams(lp);
        } else {
            //处理角色
            holder.roleTxt.setText(StringUtils.join(userInfo.role.iterator(), "，"));
            // Roles are joined with a full-width comma and kept to one line.
            holder.roleTxt.setMaxLines(1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.userImage.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.userImage.setLayoutParams(lp);
        }

        // In Yizhihuan mode the delete control is an icon with no text. Otherwise it is the text
        // 删除 with the background cleared, which removes any icon left by recycling.
        if (editMode) {
            if (SettingSdk.getConfig().isYizhihuanMode()) {
                holder.userinfoEdit.setText("");
                holder.userinfoEdit.setBackgroundResource(R.drawable.ic_del_account);
                holder.userinfoEdit.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.GONE);
            } else {
                holder.userinfoEdit.setText("删除");
                holder.userinfoEdit.setBackground(null);
                holder.userinfoEdit.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.GONE);
            }
        } else {
            holder.userinfoEdit.setVisibility(View.GONE);
            // Only the row whose id equals the logged-in account's id gets the check mark.
            if (TextUtils.equals(userInfo.id, SettingSdk.getConfig().getAccountManager().getLoginInfo().getId())) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
            }
        }

        holder.userinfoEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals may have shifted
                // this row; NO_POSITION (-1) fails the guard.
                int index = holder.getAdapterPosition();
                String id = SettingSdk.getConfig().getAccountManager().getLoginInfo().getId();
                if (index < 0 || index >= userInfos.size()) return;
                UserInfo info = userInfos.get(index);
                // The list is saved before any removal; a removed non-current account is saved
                // again after it leaves the list.
                CacheDataUtil.putPrefData("historyUsersInfo", SingleInstanceUtils.getGsonInstance().toJson(userInfos));
                // Deleting the current account does not remove it from the list. Instead it logs
                // out with an empty login name and switches to a record holding only that login
                // name and an empty password.
                if (TextUtils.equals(info.id, id)) {
                    UserInfo notifyUserInfo = new UserInfo();
                    notifyUserInfo.loginName = info.loginName;
                    notifyUserInfo.password = "";
                    logoutAccount("", notifyUserInfo);
                } else {
                    userInfos.remove(index);
                    CacheDataUtil.putPrefData("historyUsersInfo", SingleInstanceUtils.getGsonInstance().toJson(userInfos));
                    notifyBinderItemRemoved(index);
                    // Rows after the removed one are rebound, so their positions and click targets
                    // match the shortened list.
                    notifyBinderItemRangeChanged(index, userInfos.size());
                }
            }
        });


        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position < 0 || position >= userInfos.size()) return;

                // If the session is lost, the tap exits the account instead of attempting a
                // switch.
                if (!SettingUtil.isLogin()) {
                    SettingUtil.exitAccount(SettingSdk.getConfig().getContext());
                    return;
                }

                String id = SettingSdk.getConfig().getAccountManager().getLoginInfo().getId();
                UserInfo info = userInfos.get(position);

                // Tapping the logged-in row does nothing.
                if (TextUtils.equals(info.id, id)) {
                    //如果点击当前用户 不处理
                } else {
                    loadingDialog.show();
                    // Logs out the current login name, then switches to the tapped account's saved
                    // login name and password.
                    logoutAccount(SettingSdk.getConfig().getAccountManager().getLoginInfo().getLoginName(), info);
                }

            }
        });
    }

    private void bindShopNames(final ViewHolder holder, List<String> shopCodes) {
        // The row view is passed along with the codes; onFinish writes the names into the roleTxt
        // of the holder captured here.
        shopNameHelper.transform(holder.itemView, shopCodes, new OnProcessListener<List<String>, String>() {
            @Override
            public void onPreProcess(View view, List<String> shopCodes) {
                onProcess(view, shopCodes);
            }

            @Override
            public void onFinish(View view, List<String> shopCodes, String shopNames) {
                onProcess(view, shopCodes, shopNames);
            }

            // Does nothing, so the placeholder text stays while the lookup runs.
            public void onProcess(View view, List<String> shopCodes) {

            }

            public void onProcess(View view, List<String> shopCodes, String shopNames) {
                // A null result keeps whatever roleTxt already shows.
                if (shopNames == null) {
                    return;
                }
                holder.roleTxt.setText(shopNames);
            }
        });
    }

    /**
     * Sends the logout asynchronously with the JPush registration id. A success or a network
     * failure ends in exitAccount with userInfo's credentials, while a server error opens the
     * errorHandler route instead.
     */
    private void logoutAccount(String name, final UserInfo userInfo) {

        final String id = JPushInterface.getRegistrationID(SettingSdk.getConfig().getContext());
        SettingSdk.getConfig().getSSOInterface().logout(name, id)
                .enqueue((new Callback<StandRespS<User>>() {
                    @Override
                    public void onResponse(Call<StandRespS<User>> call, Response<StandRespS<User>> response) {
                        loadingDialog.dismiss();
                        // parseResponse returns null when the response carries no error; otherwise
                        // the error is turned into router parameters.
                        ResponseError error = StandRespS.parseResponse(response);
                        if (error == null) {
                            loadingDialog.dismiss();
                            SettingUtil.exitAccount(context, userInfo.loginName, userInfo.password);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            Router.start(context, RouteIntent.createWithParams("errorHandler", "open", ResponseError.makeRouterParam(error)));
                        }
                    }

                    @Override
                    public void onFailure(Call<StandRespS<User>> call, Throwable t) {
                        loadingDialog.dismiss();
                        // A failed request still switches accounts, so a network failure does not
                        // block the switch.
                        SettingUtil.exitAccount(context, userInfo.loginName, userInfo.password);
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }));
    }

    /**
     * One row per saved account in the shared list.
     */
    @Override
    public int getItemCount() {
        return userInfos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userinfo_edit)
        TextView userinfoEdit;
        @BindView(R.id.item_layout)
        LinearLayout itemLayout;
        @BindView(R.id.userinfo_profile_image)
        SimpleDraweeView userImage;
        @BindView(R.id.setting_username)
        TextView nameTxt;
        @BindView(R.id.setting_role)
        TextView roleTxt;
        @BindView(R.id.userinfo_selected)
        IconTextView selectedIcon;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
