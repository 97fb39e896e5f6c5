/*
 * Builds MultiSelectBaseAdapter over four tags, each stored under the key "value". It taps cells
 * by rendering each one fresh and clicking its layout. The listener keeps the selection list from
 * the latest tap, and the test traces how selections add, replace and clear one another.
 */
package com.velvimex.socialdetection.checks.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.velvimex.socialdetection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The car condition tags (normal, major accident, soaked, fire): a tap toggles a tag; "normal"
 * excludes the others and any other tag excludes "normal".
 */
@RunWith(RobolectricTestRunner.class)
public class MultiSelectBaseAdapterTest {
    /**
     * Holds the selection list passed with the latest tap.
     */
    private List<String> lastSelection;

    @Test
    public void normalExcludesTheOtherTagsAndTheyExcludeNormal() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap<String, String>> tags = new ArrayList<>();
        // Index 0 is "正常" and indices 1 to 3 are the other tags, which is the order the taps below
        // rely on.
        for (String value : new String[]{"正常", "重大事故", "泡水", "火烧"}) {
            HashMap<String, String> tag = new HashMap<>();
            tag.put("value", value);
            tags.add(tag);
        }
        MultiSelectBaseAdapter adapter = new MultiSelectBaseAdapter(activity, tags);
        adapter.setOnGridItemClickListener(new MultiSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, List<String> selectArrayList) {
                lastSelection = selectArrayList;
            }
        }, true);
        GridView grid = new GridView(activity);
        // The adapter is attached to the grid that serves as the parent for each rendered cell.
        grid.setAdapter(adapter);

        tap(adapter, grid, 1);
        tap(adapter, grid, 2);
        // Two non-normal tags can be selected together.
        assertEquals(Arrays.asList("重大事故", "泡水"), lastSelection);
        tap(adapter, grid, 0);
        // Tapping "正常" clears the other tags and leaves it alone.
        assertEquals(Arrays.asList("正常"), lastSelection);
        tap(adapter, grid, 3);
        // Tapping "火烧" drops "正常".
        assertEquals(Arrays.asList("火烧"), lastSelection);
        tap(adapter, grid, 3);
        // A second tap on "火烧" removes it, leaving an empty list.
        assertEquals(Arrays.asList(), lastSelection);
    }

    private static void tap(MultiSelectBaseAdapter adapter, GridView grid, int position) {
        // A null convertView builds each cell fresh from the adapter's current selection.
        adapter.getView(position, null, grid).findViewById(R.id.use_nature_grid_item_layout).performClick();
    }
}
