/*
 * Keeps one list of TypeEntity shared with the adapter and refills it in place on every fetch. It
 * listens to the SDK only between onResume and onPause, and fetches once on each resume so that a
 * returning user sees current counts. A tap passes the type through every SDK interceptor, with
 * the group types, before that type's message list opens.
 */
package com.lanvitor.sysmsglib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lanvitor.sysmsglib.adapter.RecentMsgListAdapter;
import com.lanvitor.sysmsglib.entity.TypeEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The message types of a group with their latest message and unread count; a tapped type opens
 * its message list. The list reloads when the SDK hears of new messages.
 */
public class RecentMsgListFragment extends Fragment implements SysMsgSdk.SysMsgReceivedListener,
        RecentMsgListAdapter.OnMsgClickListener {
    public static final String KEY_GROUP_TYPES = "key_group_types";

    /**
     * Created here and handed to the adapter once. The field is final, so it is cleared and
     * refilled rather than replaced, and the adapter keeps seeing the current contents.
     */
    private final List<TypeEntity> types = new ArrayList<>();
    private RecentMsgListAdapter adapter;
    private String groupTypes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        groupTypes = getArguments() == null ? null : getArguments().getString(KEY_GROUP_TYPES);
        ListView listView = new ListView(getContext());
        adapter = new RecentMsgListAdapter(types);
        adapter.setOnMsgClickListener(this);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SysMsgSdk.addSysMsgReceivedListener(this);
        // Fetches right away, because messages may have come in while the fragment was paused and
        // not listening.
        onMessageReceived();
    }

    @Override
    public void onPause() {
        SysMsgSdk.removeReceivedListener(this);
        super.onPause();
    }

    @Override
    public void onMessageReceived() {
        SysMsgSdk.getTypesData(groupTypes, null, new SysMsgSdk.MsgTypesCallback() {
            @Override
            public void onGetTypesDataSuccess(TypeEntity[] resultTypeList) {
                types.clear();
                if (resultTypeList != null) {
                    types.addAll(Arrays.asList(resultTypeList));
                }
                adapter.notifyDataSetChanged();
            }

            // On failure the list keeps what it last showed.
            @Override
            public void onGetTypesDataFail(String msg) {
            }
        });
    }

    /**
     * The host's interceptors may put another type in place of the tapped one before its list
     * opens.
     */
    @Override
    public void onRecentMsgItemClick(View view, TypeEntity typeEntity) {
        for (SysMsgSdk.Interceptor interceptor : SysMsgSdk.getInterceptors()) {
            // Each interceptor gets the result of the one before it, so with two interceptors the
            // second sees the first one's choice.
            typeEntity = interceptor.intercept(groupTypes, typeEntity);
        }
        SysMsgSdk.openMsgList(view.getContext(), typeEntity.code, typeEntity.name, SysMsgSdk.isNeedShowFilter());
    }
}
