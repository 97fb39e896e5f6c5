/*
 * Shows a searchable two-level defect picker inside a photo-viewing activity, using one
 * RecyclerView whose adapter is swapped between check items and the value list of the tapped item.
 * The host calls setmFullInfoBean to supply the full catalogue, then setSearchStr to rebuild the
 * filtered list from suggested entries plus name matches; the fragment then resizes the list and
 * refreshes the level-one adapter. Tapping a row stores its index in selectedPosition and switches
 * to that row's values, whose checkbox changes are reported back to the activity. Lifecycle
 * callbacks wrap their super calls in tracing and analytics calls.
 */
package com.velvimex.socialdetection.checks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.checks.adapter.CheckSearchDefectLevelOneAdapter;
import com.velvimex.socialdetection.checks.adapter.CheckSearchDefectValueAdapter;
import com.velvimex.socialdetection.checks.adapter.DefectItemValueAdapter;
import com.velvimex.socialdetection.checks.bean.CheckGetPhotoDefectFullInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

@Instrumented
@NBSInstrumented
public class CheckSearchDefectFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Becomes true once a value list has been shown, so setSearchStr knows it must reinstall the
     * level-one adapter, because the recycler may still hold the value adapter.
     */
    private boolean isShowTwoLevelList = false;
    /**
     * Read only in initView, so it must be set through setAutoShowSearch before the view is
     * created to have any effect.
     */
    private boolean isAutoShowSearch = false;

    @BindView(R.id.check_search_defect_recycler)
    public RecyclerView mCheckSearchDefectRecycler;
    public CheckSearchDefectLevelOneAdapter mOneAdapter;
    public CheckSearchDefectValueAdapter mSearchDefectValueAdapter;
    private CheckSearchDefectFragment fragment;
    public Unbinder unbinder;
    private PhotoSeeActivity mActivity;

    /**
     * List that the level-one adapter displays; setSearchStr clears and refills this same list
     * object rather than replacing it, and selectedPosition indexes into it.
     */
    private CheckGetPhotoDefectFullInfoBean mFilterInfoBean;
    /**
     * Scratch list of catalogue entries whose name matches the search text; it is cleared and
     * refilled on each search.
     */
    private CheckGetPhotoDefectFullInfoBean mAiFilterInfoBean;
    /**
     * Complete catalogue supplied by the host and read only during a search, so a search made
     * before setmFullInfoBean yields only the passed-in entries.
     */
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;

    /**
     * Index of the tapped level-one row within mFilterInfoBean's list; setSearchStr resets it to
     * -1.
     */
    private int selectedPosition;
    /**
     * Search text after DisplayUtil.reduceSpecialCharacter; this reduced form is what names are
     * matched against.
     */
    private String searchStr;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate so the measured span covers the framework work;
        // the other lifecycle overrides follow the same start, super, end pattern.
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment", container);
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.check_fragment_search_defect, null);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.check_fragment_search_defect, null);
        }
        // Binds mCheckSearchDefectRecycler before initView uses it; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoSeeActivity, or this cast throws ClassCastException. onAttach
        // runs before onCreateView, so mActivity is already set when initView calls
        // autoShowSearch.
        mActivity = (PhotoSeeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference. The checkbox listener and initView call mActivity without
        // a null check, so they depend on running while attached.
        mActivity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }


    private void initView() {
        getArguments();
        // Starts with an empty list, so the level-one list shows no rows until setSearchStr fills
        // it.
        mFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
        ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> arrayList = new ArrayList<>();
        mFilterInfoBean.setData(arrayList);
        mCheckSearchDefectRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        setOneLevelAdapter();

        if (isAutoShowSearch) {
            mActivity.autoShowSearch();
        }

    }

    private void setOneLevelAdapter() {
        // The adapter is created once and afterwards only handed the list, so the same instance
        // serves every search.
        if (mOneAdapter == null) {
            mOneAdapter = new CheckSearchDefectLevelOneAdapter(getActivity(), mFilterInfoBean.getData());
        } else {
            mOneAdapter.setmDataBeans(mFilterInfoBean.getData());
        }
        // The listener is set on every call. A click records the row index and then tries to
        // replace this adapter with that row's value list.
        mOneAdapter.setLevelOneSelecterLisen(new CheckSearchDefectLevelOneAdapter.onSearchLevelOneSelecterLisen() {
            @Override
            public void onItemClick(int position) {
                selectedPosition = position;
                setTwoLevelAdapter();
            }
        });
        // Reinstalls the level-one adapter, which undoes an earlier switch to the value list.
        mCheckSearchDefectRecycler.setAdapter(mOneAdapter);
    }

    private void setTwoLevelAdapter() {
        // A tapped row with a null or empty value list does nothing: the recycler keeps the
        // level-one adapter and isShowTwoLevelList is left unchanged.
        if (mFilterInfoBean.getData().get(selectedPosition).getDValueList() != null && mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() > 0) {
            if (mSearchDefectValueAdapter == null) {
                mSearchDefectValueAdapter = new CheckSearchDefectValueAdapter(getActivity(), mFilterInfoBean.getData().get(selectedPosition).getDValueList());
            } else {
                mSearchDefectValueAdapter.setDefaultList(mFilterInfoBean.getData().get(selectedPosition).getDValueList());
            }
            mCheckSearchDefectRecycler.setAdapter(mSearchDefectValueAdapter);

            // List height: 49dp per row, capped at five rows
            ViewGroup.LayoutParams layoutParams = mCheckSearchDefectRecycler.getLayoutParams();
            // For example, 3 values request 147 dp, while 8 values request the 245 dp cap, which
            // equals five 49 dp rows, so rows past the fifth must be scrolled to.
            if (mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() > 5) {
                layoutParams.height = BitmapUtil.dip2px(getActivity(), 245);
            } else {
                layoutParams.height = BitmapUtil.dip2px(getActivity(), mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() * 49);
            }
            mCheckSearchDefectRecycler.setLayoutParams(layoutParams);


            mSearchDefectValueAdapter.notifyDataSetChanged();
            // Tells setSearchStr that the recycler may now be showing the value adapter.
            isShowTwoLevelList = true;

            // Each checkbox change asks the activity to refresh its submit UI; this listener is
            // registered again on every tap.
            mSearchDefectValueAdapter.setCheckBoxChangeListener(new DefectItemValueAdapter.onCheckBoxChangeListener() {

                @Override
                public void checkBoxChanged() {
                    mActivity.changeSubmitUi();
                }
            });
        }
    }

    /**
     * These getters return the live field objects, so callers also see later changes that
     * setSearchStr makes to them.
     */
    public CheckGetPhotoDefectFullInfoBean getFilterInfoBean() {
        return mFilterInfoBean;
    }

    public CheckSearchDefectLevelOneAdapter getOneAdapter() {
        return mOneAdapter;
    }

    public CheckSearchDefectValueAdapter getSearchDefectValueAdapter() {
        return mSearchDefectValueAdapter;
    }

    public String getSearchStr() {
        return searchStr;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Must be called before setSearchStr for name matching to find anything.
     */
    public void setmFullInfoBean(CheckGetPhotoDefectFullInfoBean mFullInfoBean) {
        this.mFullInfoBean = mFullInfoBean;
    }

    /**
     * Rebuilds the level-one list for a new search. The result holds every entry of aiDefectString
     * first, in order, then every catalogue entry whose check item name contains the reduced text,
     * and an entry present in both appears twice. It ends by updating mOneAdapter and the recycler
     * without null checks, so it may only be called after the view has been created.
     */
    public void setSearchStr(String searchStr, ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> aiDefectString) {

        // Existing lists are cleared in place, so mFilterInfoBean keeps the same list object that
        // is passed to the adapter.
        if (mAiFilterInfoBean != null && mAiFilterInfoBean.getData() != null) {
            mAiFilterInfoBean.getData().clear();
        } else {
            mAiFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> arrayList = new ArrayList<>();
            mAiFilterInfoBean.setData(arrayList);
        }


        if (mFilterInfoBean != null && mFilterInfoBean.getData() != null) {
            mFilterInfoBean.getData().clear();
        } else {
            mFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
            ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> arrayList = new ArrayList<>();
            mFilterInfoBean.setData(arrayList);
        }



        // The old selection is dropped, both the index and the value adapter's position state via
        // clearPostion, because indexes into the previous list no longer apply.
        selectedPosition = -1;
        if (mSearchDefectValueAdapter != null) {
            mSearchDefectValueAdapter.clearPostion();
        }
        this.searchStr = searchStr;
        this.searchStr = DisplayUtil.reduceSpecialCharacter(searchStr);

        if (aiDefectString != null && aiDefectString.size() > 0) {
            for (int i = 0; i < aiDefectString.size(); i++) {
                mFilterInfoBean.getData().add(aiDefectString.get(i));
            }
        }

        // Emptiness is tested on the raw argument while matching uses the reduced text; a null or
        // empty search adds no name matches, leaving only the passed-in entries.
        if (!TextUtils.isEmpty(searchStr)) {
            if (mFullInfoBean != null && mFullInfoBean.getData() != null && mFullInfoBean.getData().size() > 0) {
                for (CheckGetPhotoDefectFullInfoBean.DataBean dataBean : mFullInfoBean.getData()) {
                    // String.contains is a case-sensitive substring test: the text "ack" matches
                    // the name "Crack" but not "ACKNOWLEDGE".
                    if (dataBean.getCheckItemName().contains(this.searchStr)) {
                        mAiFilterInfoBean.getData().add(dataBean);
                    }
                }
            }
        }

        // Appends the name matches after the passed-in entries, keeping that order.
        mFilterInfoBean.getData().addAll(mAiFilterInfoBean.getData());

        if (isShowTwoLevelList){
            setOneLevelAdapter();
        }


        ViewGroup.LayoutParams layoutParams = mCheckSearchDefectRecycler.getLayoutParams();
        // Applies the same 49 dp per row, five-row cap rule to the rebuilt list; an empty result
        // requests a height of 0 dp, and 2 results request 98 dp.
        if (mFilterInfoBean.getData() != null && mFilterInfoBean.getData().size() > 5) {
            layoutParams.height = BitmapUtil.dip2px(getActivity(), 245);
        } else {
            layoutParams.height = BitmapUtil.dip2px(getActivity(), mFilterInfoBean.getData().size() * 49);
        }
        mCheckSearchDefectRecycler.setLayoutParams(layoutParams);
        // The adapter is handed the list again and told to redraw, because its contents were
        // changed in place above.
        mOneAdapter.setmDataBeans(mFilterInfoBean.getData());
        mOneAdapter.notifyDataSetChanged();

    }

    /**
     * Overwrites the stored index without changing which adapter is shown.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Takes effect only if called before onCreateView, since initView is the only reader of the
     * flag.
     */
    public void setAutoShowSearch(boolean autoShowSearch) {
        isAutoShowSearch = autoShowSearch;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.velvimex.socialdetection.checks.fragment.CheckSearchDefectFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets the analytics helper register the newly created view after the framework has
        // finished its own handling.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
