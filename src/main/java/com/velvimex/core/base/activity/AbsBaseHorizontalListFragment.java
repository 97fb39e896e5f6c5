/*
 * Hosts a horizontal list whose adapter is built in init and draws each row through AbsAdapterItem
 * objects that subclasses supply, either one kind or one per view type. Data passed to setData or
 * addData is held by the adapter; updata then refreshes the list and moves the fragment between
 * its empty and data states. Item clicks go only to the tracking hooks.
 */
package com.velvimex.core.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.R;
import com.velvimex.core.base.components.horizontallistview.HorizontalListView;
import com.velvimex.core.base.log.L;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * <pre>
 *  @ Description:
 *      Listview的fragment基类
 * </pre>
 */
@Instrumented
@NBSInstrumented
public abstract class AbsBaseHorizontalListFragment<T> extends AbsBaseFragment implements
        AdapterView.OnItemClickListener {

    private final static String TAG = "AbsBaseHorizontalListFragment";

    /**
     * Set in init from the content view; null until then.
     */
    private HorizontalListView nListView;
    /**
     * Created in init; before that every data method logs an error and does nothing.
     */
    private ListAdapter<T> mListAdapter;

    /**
     * Supplies the row item when getAbsViewTypeCount returns 1.
     */
    public abstract AbsAdapterItem getAbsAdapterItem();

    /**
     * @return itemType
     */
    public int getAbsItemViewType(int position) {
        return 0;
    }

    public int getAbsViewTypeCount() {
        return 1;
    }

    /**
     * Used only when getAbsViewTypeCount is not 1, so subclasses with several types must override
     * it.
     */
    public AbsAdapterItem getAbsAdapterItem(int viewType) {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.a_hlist;
    }

    @Override
    public void init(Bundle savedInstanceState, View nView) {

        // The view passed in must be a HorizontalListView, so the root of the content layout has
        // to be that list.
        nListView = (HorizontalListView) nView;

        mListAdapter = new ListAdapter<T>();
        nListView.setAdapter(mListAdapter);
        // Calls the abstract overload, because nListView is typed HorizontalListView; it runs
        // after the adapter is attached and before the click listener is set.
        init(savedInstanceState, nListView);

        nListView.setOnItemClickListener(this);

    }

    /**
     * init会在设置适配器之后执行，可以进行与listview的相关操作
     *
     * @param savedInstanceState
     * @param listView
     */
    public abstract void init(Bundle savedInstanceState, HorizontalListView listView);

    /**
     * listview 只作适配器使用，不对内容的处理，用户根据需要，在绘制item的时候自行判断
     */
    @Instrumented
    public class ListAdapter<T> extends BaseAdapter {
        /**
         * Holds the very list given to setData, not a copy.
         */
        private List<T> mList;

        private ListAdapter() {
        }

        private void setList(List<T> list) {
            mList = list;
        }

        /**
         * Appends into the list stored by setList, which is the caller's own list; nothing happens
         * until setList has stored one.
         */
        private void addList(List<T> list) {
            if (mList != null) {
                mList.addAll(list);
            }
        }

        private void add(T t) {
            if (mList != null) {
                mList.add(t);
            }
        }

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public T getItem(int position) {
            if (mList == null) {
                return null;
            }
            // With 3 items the last index is 2, so position 3 returns null instead of throwing.
            if (position > getCount() - 1) {
                return null;
            }
            return mList.get(position);
        }

        @Override
        public int getViewTypeCount() {
            return getAbsViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return getAbsItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AbsAdapterItem item = null;
            if (convertView == null) {
                // With two view types, a row whose getAbsItemViewType is 1 gets its item from
                // getAbsAdapterItem(1).
                if (getViewTypeCount() != 1) {
                    int itemType = getItemViewType(position);
                    item = getAbsAdapterItem(itemType);
                } else {
                    item = getAbsAdapterItem();
                }
                LayoutInflater mInflater = LayoutInflater.from(getContext());
                int layoutId = item.getItemLayout();
                // mInflater is a LayoutInflater here, so the else branch runs and inflation goes
                // through XMLParseInstrumentation.
                if (!(mInflater instanceof LayoutInflater)) {
                    convertView = mInflater.inflate(layoutId, null, false);
                } else {
                    convertView = XMLParseInstrumentation.inflate(mInflater, layoutId, null, false);
                }
                item.init(convertView);
                // The item is stored on the row view so that a recycled row can get it back at the
                // next step.
                convertView.setTag(item);
            } else {
                item = (AbsAdapterItem) convertView.getTag();
            }
            // Binding runs for new and recycled rows alike, so each row shows the data at its
            // current position.
            item.bindData(mList.get(position));
            return convertView;
        }

    }

    /**
     * Only stores the list; updata must be called for the view to change.
     */
    public void setData(List<T> mList) {
        if (isAdapterNotNull()) {
            mListAdapter.setList(mList);
        }
    }

    public void addData(List<T> mList) {
        if (isAdapterNotNull()) {
            mListAdapter.addList(mList);
        }
    }

    public void updata() {
        if (isAdapterNotNull()) {
            mListAdapter.notifyDataSetChanged();
            int fragmentStatus = getFragmentStatus();
            // For example, an empty list while the status is 3 sets the status to 2.
            int dataNum = getData().size();
            // 2: empty status, 3: data status
            if (dataNum < 1
                    && fragmentStatus != 2) {
                setFragmentStatus(2);
            } else if (dataNum > 0
                    && fragmentStatus != 3) {
                setFragmentStatus(3);
            }
        }
    }

    public void invalidated() {
        if (isAdapterNotNull()) {
            mListAdapter.notifyDataSetInvalidated();
        }

    }

    public List<T> getData() {
        if (isAdapterNotNull()) {
            // Returns the adapter's own list, so changes made to it show up at the next updata.
            return mListAdapter.mList;
        } else {
            return null;
        }
    }

    private boolean isAdapterNotNull() {
        if (mListAdapter == null) {
            L.e("mListAdapter is null!");
            return false;
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The enter and end calls are nested around the tracking call, so they are paired in
        // reverse order.
        MethodInfo.onItemClickEnter(view, position, AbsBaseHorizontalListFragment.class);
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        NBSActionInstrumentation.onItemClickExit();
        MethodInfo.onItemClickEnd();
    }

    public HorizontalListView getListView() {
        return nListView;
    }
}
