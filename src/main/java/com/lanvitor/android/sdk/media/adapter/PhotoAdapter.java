/*
 * Backs a pager of picture categories by reading three lists by position on every call. keyList
 * sets the page count, page i shows photoMap's list under keyList's i-th key, and its tab shows
 * titleList's i-th entry.
 */
package com.lanvitor.android.sdk.media.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanvitor.android.sdk.media.model.CategoryPicture;
import com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment;

import java.util.List;
import java.util.Map;

/**
 * One page per picture category: the category's pictures in a browser fragment, the tab showing
 * the category's title.
 */
public class PhotoAdapter extends FragmentStatePagerAdapter {

    private final Map<String, List<CategoryPicture>> photoMap;
    private final List<String> keyList;
    private final List<String> titleList;

    public PhotoAdapter(FragmentManager manager, Map<String, List<CategoryPicture>> photoMap,
                        List<String> keyList, List<String> titleList) {
        // With this behavior only the page on screen reaches resumed; neighbours the pager keeps
        // alive stay merely started.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.photoMap = photoMap;
        this.keyList = keyList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return PictureCategoryBrowserFragment.newInstance(photoMap.get(keyList.get(position)));
    }

    @Override
    public int getCount() {
        return keyList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titleList needs at least as many entries as keyList, in the same order, or the later
        // tabs throw.
        return titleList.get(position);
    }
}
