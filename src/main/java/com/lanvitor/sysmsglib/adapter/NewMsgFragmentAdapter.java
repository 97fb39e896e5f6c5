/*
 * Supplies one NewMsgListFragment page per TypeEntity, with the entity's name as the tab title and
 * its unread count exposed through UnReadInterface.
 */
package com.lanvitor.sysmsglib.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanvitor.sysmsglib.NewMsgListFragment;
import com.lanvitor.sysmsglib.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

public class NewMsgFragmentAdapter extends FragmentPagerAdapter implements UnReadInterface {

    private List<TypeEntity> data = new ArrayList<>();

    public NewMsgFragmentAdapter(FragmentManager fm, List<TypeEntity> entities) {
        super(fm);
        // Replaces the empty default with the caller's list by reference; it must be non-null
        // because getCount calls size on it.
        data = entities;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Builds a new fragment per position; the pager calls this only when the fragment manager
        // holds no fragment for that page.
        return NewMsgListFragment.newInstance(data.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).name;
    }

    @Override
    public int getUnReadCount(int position) {
        return data.get(position).unReadCount;
    }

}
