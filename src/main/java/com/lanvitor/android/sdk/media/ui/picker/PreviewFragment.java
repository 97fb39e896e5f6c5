/*
 * Reads its list, selection and start page from the arguments each time the view is created, and
 * keeps the current page in position, which onPageSelected and the selection toggle both use.
 * updateSelectState redraws the page count and the check box from position and selectImages after
 * every page change or toggle. The page list itself is never changed here; only selectImages is,
 * and that is what the picker listener receives.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.PhoenixOption;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the media list that PreviewActivity passes in (KEY_LIST, starting at
 * KEY_POSITION), lets each item be selected or unselected, and hands the selection (KEY_SELECT_LIST
 * plus changes) to the picker's listener when done.
 */
public class PreviewFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private TextView tvTitle;
    private CheckBox cbSelect;
    /**
     * Pages shown, in order; the bundle's list is used as is.
     */
    private List<MediaEntity> images = new ArrayList<>();
    /**
     * A copy of the bundle's selection, so toggling never changes the list the caller passed in.
     */
    private List<MediaEntity> selectImages = new ArrayList<>();
    /**
     * Current page. It must be a valid index into images whenever images is non-empty, and that
     * includes the KEY_POSITION value.
     */
    private int position;

    public static PreviewFragment newInstance() {
        return new PreviewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_preview, container, false);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt("KEY_POSITION", 0);
            List<MediaEntity> list = args.getParcelableArrayList("KEY_LIST");
            List<MediaEntity> selected = args.getParcelableArrayList("KEY_SELECT_LIST");
            if (list != null) images = list;
            if (selected != null) selectImages = new ArrayList<>(selected);
        }
        tvTitle = rootView.findViewById(R.id.picture_title);
        cbSelect = rootView.findViewById(R.id.cb_select);
        viewPager = rootView.findViewById(R.id.preview_pager);
        cbSelect.setOnClickListener(this);
        rootView.findViewById(R.id.tv_ok).setOnClickListener(this);

        viewPager.setAdapter(new PreviewAdapter(inflater));
        // Set before the listener is added, so onPageSelected does not fire for the first page;
        // updateSelectState is called explicitly below for it.
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                updateSelectState();
            }
        });
        updateSelectState();
        return rootView;
    }

    private void updateSelectState() {
        // With no images there is no page to select, so the check box is hidden.
        if (images.isEmpty()) {
            tvTitle.setText("");
            cbSelect.setVisibility(View.GONE);
            return;
        }
        // Positions are 0-based, so the title shows index plus one, e.g. "1/5".
        tvTitle.setText(position + 1 + "/" + images.size());
        // Only the check mark is set here; the selection itself changes in onClick.
        cbSelect.setChecked(indexOfSelected(images.get(position)) >= 0);
    }

    /**
     * Items are matched by path: the bundle may hand in copies of the selected entities.
     */
    private int indexOfSelected(MediaEntity entity) {
        for (int i = 0; i < selectImages.size(); i++) {
            if (TextUtils.equals(selectImages.get(i).getFinalPath(), entity.getFinalPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cb_select) {
            // Guards the check box against an empty list.
            if (images.isEmpty()) return;
            MediaEntity current = images.get(position);
            int index = indexOfSelected(current);
            // Toggles by path. A selected item is removed (for example, unselecting the second of
            // three selected leaves two); any other item is appended at the end.
            if (index >= 0) {
                selectImages.remove(index);
            } else {
                selectImages.add(current);
            }
            updateSelectState();
        } else if (v.getId() == R.id.tv_ok) {
            PhoenixOption option = SCPicker.getCurrentOption();
            if (option != null && option.getOnPickerListener() != null) {
                // The whole selection is handed over whether or not it changed; without a listener
                // the screen just closes.
                option.getOnPickerListener().onPickSuccess(selectImages);
            }
            getActivity().finish();
            // No enter animation; the exit uses phoenix_activity_out.
            getActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
        }
    }

    private class PreviewAdapter extends PagerAdapter {
        private final LayoutInflater inflater;

        PreviewAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.adapter_preview, container, false);
            PhotoView imageView = itemView.findViewById(R.id.preview_image);
            imageView.setVisibility(View.VISIBLE);
            MediaEntity entity = images.get(position);
            // Falls back to the online path when the item has no local final path.
            String path = TextUtils.isEmpty(entity.getFinalPath()) ? entity.getOnlinePath() : entity.getFinalPath();
            // Without an imageLoader the page stays empty.
            if (imageLoader != null) {
                imageLoader.loadImage(getContext(), imageView, path, 0, "");
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are not reused: a page leaving the ViewPager's kept range is removed, and is
            // inflated again when it returns.
            container.removeView((View) object);
        }
    }
}
