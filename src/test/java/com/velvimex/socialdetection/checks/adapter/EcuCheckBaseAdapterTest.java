/*
 * Builds EcuCheckBaseAdapter over DataUtil's ECU list and taps cells by rendering each one fresh
 * and clicking its layout. A listener records the isChecked flag of each tap and feeds the tapped
 * position back as the selection. The test checks the deselect flags over repeated taps and that
 * the "查看结果" cell is enabled only after setEnableState(1).
 */
package com.velvimex.socialdetection.checks.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.utils.DataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ECU choice of the entry-photo screen (开始检测, 无检测设备, 车辆无ECU, 查看结果): a second tap on
 * the chosen cell reports a deselect, but 开始检测 never does; 查看结果 can be tapped only once the
 * ECU result exists (enable state 1).
 */
@RunWith(RobolectricTestRunner.class)
public class EcuCheckBaseAdapterTest {
    /**
     * Holds the isChecked flag of each tap, in order.
     */
    private final List<Boolean> deselects = new ArrayList<>();

    @Test
    public void aSecondTapDeselectsButStartCheckDoesNotAndViewResultWaitsForTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final EcuCheckBaseAdapter adapter = new EcuCheckBaseAdapter(activity, DataUtil.getInstance().getEcuList());
        adapter.setOnItemClickListener(new EcuCheckBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View v, int position, boolean isChecked) {
                deselects.add(isChecked);
                // The listener stores the tapped position, as a host screen would, so the next tap
                // is judged against the current choice.
                adapter.setSelectedPosition(position);
            }
        });
        GridView grid = new GridView(activity);

        tap(adapter, grid, 1);
        tap(adapter, grid, 1);
        tap(adapter, grid, 0);
        tap(adapter, grid, 0);
        // The trace gives false for the first tap on 1, true for the second tap on 1 (a deselect),
        // false for the first tap on 0, and false again for the second tap on 0, because "开始检测"
        // never reports a deselect.
        assertEquals(List.of(false, true, false, false), deselects);

        // Position 3 is "查看结果", which stays disabled until the enable state is 1.
        assertFalse(cell(adapter, grid, 3).isEnabled());
        adapter.setEnableState(1);
        assertTrue(cell(adapter, grid, 3).isEnabled());
    }

    private static View cell(EcuCheckBaseAdapter adapter, GridView grid, int position) {
        // A null convertView builds a new view each call, so every tap sees a cell made from the
        // adapter's current state.
        return adapter.getView(position, null, grid).findViewById(R.id.use_nature_grid_item_layout);
    }

    private static void tap(EcuCheckBaseAdapter adapter, GridView grid, int position) {
        cell(adapter, grid, position).performClick();
    }
}
