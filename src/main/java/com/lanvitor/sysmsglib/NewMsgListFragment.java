/*
 * Shows one message type as a list with pull-to-refresh and load-more paging. Both list callbacks
 * go through load, which asks the message service for up to one page after a given message id. On
 * refresh the response replaces the list; on load-more it is appended. updateView then stops both
 * indicators, enables load-more only after a full page, and toggles the empty view. msgs is handed
 * to the adapter, so it is only ever cleared and filled in place, never reassigned.
 */
package com.lanvitor.sysmsglib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.adapter.MsgListAdapter;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.entity.MsgWrapperEntity;
import com.lanvitor.sysmsglib.entity.TypeEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * One tab of TabMsgListActivity: the messages of one type, a page at a time, newest first.
 */
public class NewMsgListFragment extends Fragment implements NiuXListView.INiuXListViewListener {
    private static final String KEY_TYPE = "key_type";
    private static final int PAGE_SIZE = 20;

    private TypeEntity type;
    private NiuXListView listView;
    private MsgListAdapter adapter;
    private final List<MsgEntity> msgs = new ArrayList<>();
    /**
     * Cursor for onLoadMore: the id of the last message held. It is null before the first
     * successful load and whenever the list is empty.
     */
    private Long lastId;

    public static NewMsgListFragment newInstance(TypeEntity type) {
        NewMsgListFragment fragment = new NewMsgListFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments come only from newInstance. A fragment created any other way has none, and
        // this line throws.
        type = (TypeEntity) getArguments().getSerializable(KEY_TYPE);
        listView = new NiuXListView(getContext());
        listView.setHeaderIcon(null);
        // Load-more stays off until a full page suggests there may be more.
        listView.setPullLoadEnable(false);
        listView.setEmptyHeaderHintText();
        adapter = new MsgListAdapter(getContext(), msgs, type.name);
        listView.setAdapter(adapter);
        listView.setNiuXListViewListener(this);
        UiConfig uiConfig = SysMsgSdk.getMsgSDKListener().getUiConfig();
        listView.setEmptyView(uiConfig.getMsgTabEmptyImgId(), null, uiConfig.getMsgTabEmptyTxt(), 2, null, null);
        listView.startRefresh();
        return listView;
    }

    @Override
    public void onRefresh() {
        load(null);
    }

    @Override
    public void onLoadMore() {
        load(lastId);
    }

    /**
     * Loads the page after the message fromId, or the first page when fromId is null.
     */
    private void load(final Long fromId) {
        Call<StdResponse<MsgWrapperEntity>> call = ServiceAccessor.getSysMsgService().msgList(
                SysMsgSdk.getMsgSDKListener().getUserId(), Sdk.getHostInfo().getAppName(), type.code, fromId, PAGE_SIZE, true);
        Retrofit2Instrumentation.enqueue(call, new Callback<StdResponse<MsgWrapperEntity>>() {
            @Override
            public void onResponse(Call<StdResponse<MsgWrapperEntity>> call, Response<StdResponse<MsgWrapperEntity>> response) {
                StdResponse<MsgWrapperEntity> body = response.body();
                if (body == null || body.getData() == null) {
                    // On an empty body the list is left as it was. Load-more stays on after a
                    // failed load-more, so it can be retried, and is off after a failed refresh.
                    updateView(fromId != null);
                    return;
                }
                List<MsgEntity> page = body.getData().list;
                if (fromId == null) {
                    // A refresh replaces the list, while a load-more only appends to it.
                    msgs.clear();
                }
                if (page != null) {
                    msgs.addAll(page);
                }
                // Example: 20 held messages ending with id 981 make the next load-more ask for
                // messages after 981.
                lastId = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1).messageId;
                // A short page ends paging. A page of 20 keeps load-more on; a page of 7, or a
                // missing list, turns it off.
                updateView(page != null && page.size() >= PAGE_SIZE);
            }

            @Override
            public void onFailure(Call<StdResponse<MsgWrapperEntity>> call, Throwable t) {
                // A network failure is handled like an empty body.
                updateView(fromId != null);
            }
        });
    }

    private void updateView(boolean hasMore) {
        // Both indicators are stopped because updateView is not told which kind of request
        // finished.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setPullLoadEnable(hasMore);
        adapter.notifyDataSetChanged();
        if (msgs.isEmpty()) {
            listView.showEmptyView();
        } else {
            listView.hideEmptyView();
        }
    }
}
