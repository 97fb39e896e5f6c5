/*
 * Shows a searchable two-level defect picker inside a photo-viewing activity. The full defect data
 * arrives as a serialized argument. setSearchStr copies each item whose check item name contains
 * the search text into a separate filter list, and one RecyclerView shows that list through the
 * level-one adapter. Tapping a level-one row swaps the same RecyclerView to the value adapter for
 * that row's value list. setSearchStr reads the RecyclerView and filter list built in
 * onCreateView, so it needs the view to exist first.
 */
package com.velvimex.cypcloudcheck.checks.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.BitmapUtil;
import com.velvimex.cypcloudcheck.cameras.PhotoSeeActivity;
import com.velvimex.cypcloudcheck.checks.adapter.CheckSearchDefectLevelOneAdapter;
import com.velvimex.cypcloudcheck.checks.adapter.CheckSearchDefectValueAdapter;
import com.velvimex.cypcloudcheck.checks.bean.CheckGetPhotoDefectFullInfoBean;

import java.util.ArrayList;
import java.util.List;

public class CheckSearchDefectFragment extends Fragment {

    /**
     * One RecyclerView hosts both levels, and the fragment switches between them by swapping its
     * adapter.
     */
    @BindView(R.id.check_search_defect_recycler)
    RecyclerView mCheckSearchDefectRecycler;
    /**
     * Unfiltered source for every search; it is null when newInstance received a null bean.
     */
    private CheckGetPhotoDefectFullInfoBean mFullInfoBean;
    private String searchStr;
    /**
     * Its data list is the same list object handed to the level-one adapter, and it is cleared and
     * refilled in place on each search.
     */
    private CheckGetPhotoDefectFullInfoBean mFilterInfoBean;
    CheckSearchDefectLevelOneAdapter mOneAdapter;
    CheckSearchDefectValueAdapter mSearchDefectValueAdapter;
    /**
     * Index into the filter list, set by a level-one click and read by setTwoLevelAdapter.
     */
    private int selectedPosition;
    /**
     * Set true once a value list has been shown and never set back to false here.
     */
    private boolean isShowTwoLevelList = false;
    Unbinder unbinder;
    private PhotoSeeActivity mActivity;

    public static CheckSearchDefectFragment newInstance(CheckGetPhotoDefectFullInfoBean
                                                                checkGetPhotoDefectFullInfoBean) {

        CheckSearchDefectFragment checkSearchDefectFragment = new CheckSearchDefectFragment();

        Bundle bundle = new Bundle();
        // A null bean leaves the key absent, so initView reads null for the full data.
        if (checkGetPhotoDefectFullInfoBean != null) {
            bundle.putSerializable("photoDefect", checkGetPhotoDefectFullInfoBean);
        }

        checkSearchDefectFragment.setArguments(bundle);

        return checkSearchDefectFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhotoSeeActivity, otherwise this cast throws ClassCastException.
        mActivity = (PhotoSeeActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public CheckSearchDefectLevelOneAdapter getOneAdapter() {
        return mOneAdapter;
    }

    public CheckSearchDefectValueAdapter getSearchDefectValueAdapter() {
        return mSearchDefectValueAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.check_fragment_search_defect, null);
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    private void initView() {

        mFullInfoBean = (CheckGetPhotoDefectFullInfoBean) getArguments().getSerializable("photoDefect");
        // A fresh empty list, so the level-one list shows no rows until the first search.
        mFilterInfoBean = new CheckGetPhotoDefectFullInfoBean();
        ArrayList<CheckGetPhotoDefectFullInfoBean.DataBean> list = new ArrayList<>();
        mFilterInfoBean.setData(list);


        mCheckSearchDefectRecycler.setLayoutManager(new LinearLayoutManager(getContext()
                , LinearLayoutManager.VERTICAL, false));

        setOneLevelAdapter();

    }

    private void setOneLevelAdapter() {
        // The adapter is kept while the view lives, but the click listener is set again on every
        // call.
        if (mOneAdapter == null) {
            mOneAdapter = new CheckSearchDefectLevelOneAdapter(getContext(), mFilterInfoBean.getData());
        }

        mOneAdapter.setLevelOneSelecterLisen(new CheckSearchDefectLevelOneAdapter.onSearchLevelOneSelecterLisen() {
            @Override
            public void onItemClick(int selectedPositions) {
                selectedPosition = selectedPositions;
                setTwoLevelAdapter();
            }
        });

        mCheckSearchDefectRecycler.setAdapter(mOneAdapter);
    }

    private void setTwoLevelAdapter() {
        // A row without values changes nothing, so the level-one list stays on screen.
        if (mFilterInfoBean.getData().get(selectedPosition).getDValueList() == null
                || mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() <= 0) {

        } else {
            if (mSearchDefectValueAdapter == null) {
                mSearchDefectValueAdapter = new CheckSearchDefectValueAdapter(getContext(), mFilterInfoBean.getData().get(selectedPosition).getDValueList());
            } else {
                // An existing value adapter is given the new list instead of being rebuilt.
                mSearchDefectValueAdapter.setDefaultList(mFilterInfoBean.getData().get(selectedPosition).getDValueList());
            }

            mCheckSearchDefectRecycler.setAdapter(mSearchDefectValueAdapter);
            ViewGroup.LayoutParams params = mCheckSearchDefectRecycler.getLayoutParams();


            // Height is 49 per value, capped at four rows: 3 values pass 147 to dip2px, and 6
            // values pass 196.
            if (mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() > 4) {
                params.height = BitmapUtil.dip2px(getContext(), 49 * 4);
            } else {
                params.height = BitmapUtil.dip2px(getContext(), mFilterInfoBean.getData().get(selectedPosition).getDValueList().size() * 49);
            }
            mCheckSearchDefectRecycler.setLayoutParams(params);
            mSearchDefectValueAdapter.notifyDataSetChanged();

            isShowTwoLevelList = true;
        }
    }


    public String getSearchStr() {
        return searchStr;
    }

    public CheckGetPhotoDefectFullInfoBean getFilterInfoBean() {
        return mFilterInfoBean;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setSearchStr(String searchStr) {
        if (mFilterInfoBean != null && mFilterInfoBean.getData() != null) {
            // Clearing first drops the previous search's matches before the new ones are added.
            mFilterInfoBean.getData().clear();
        }
        this.searchStr = searchStr;
        //进行条件筛选
        List<CheckGetPhotoDefectFullInfoBean.DataBean> fullInfoBeanData = mFullInfoBean.getData();
        for (CheckGetPhotoDefectFullInfoBean.DataBean bean : fullInfoBeanData) {
            if (bean.getCheckItemName().contains(searchStr)) {
                mFilterInfoBean.getData().add(bean);
            }
        }

        // After a value list has been shown, the RecyclerView may still hold the value adapter, so
        // the level-one adapter is attached again.
        if (isShowTwoLevelList) {
            //刷新recyclerview
            setOneLevelAdapter();
        }


        ViewGroup.LayoutParams params = mCheckSearchDefectRecycler.getLayoutParams();
        // Same sizing as the value list: 2 matches pass 98 to dip2px, and 10 matches are capped at
        // 196.
        if (mFilterInfoBean.getData() == null || mFilterInfoBean.getData().size() <= 4) {
            params.height = BitmapUtil.dip2px(getContext(), mFilterInfoBean.getData().size() * 49);
        } else {
            params.height = BitmapUtil.dip2px(getContext(), 49 * 4);
        }
        mCheckSearchDefectRecycler.setLayoutParams(params);


        // The list was changed in place, so the adapter must be told to redraw it.
        mOneAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The next view starts with a new, empty filter list, so a new adapter is built on it.
        mOneAdapter = null;
    }
}
