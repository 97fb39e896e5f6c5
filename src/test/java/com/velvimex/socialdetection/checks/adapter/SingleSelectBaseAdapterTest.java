/*
 * Checks the single-choice adapter on a Robolectric activity. Two maps keyed "value" feed it. The
 * second row is built straight from getView with the GridView as parent. A click on that row's
 * layout must reach the registered listener with the row's position.
 */
package com.velvimex.socialdetection.checks.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.velvimex.socialdetection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The single choice grid: each entry shows its value and a tap reports its position. */
@RunWith(RobolectricTestRunner.class)
public class SingleSelectBaseAdapterTest {
    /**
     * The listener sets this. It starts at -1, so a click that never arrives fails the last check
     * instead of matching a real position.
     */
    private int tapped = -1;

    @Test
    public void showsTheValuesAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap<String, String>> natures = new ArrayList<>();
        // Each entry is a map whose "value" key holds the text its row is expected to show.
        for (String value : new String[]{"非营运", "营运"}) {
            HashMap<String, String> nature = new HashMap<>();
            nature.put("value", value);
            natures.add(nature);
        }
        SingleSelectBaseAdapter adapter = new SingleSelectBaseAdapter(activity, natures);
        adapter.setOnGridItemClickListener(new SingleSelectBaseAdapter.OnGridItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped = position;
            }
        });
        GridView grid = new GridView(activity);
        grid.setAdapter(adapter);

        assertEquals(2, adapter.getCount());
        // Position 1 with no recycled view makes the adapter build a fresh row. Using index 1
        // rather than 0 shows that the position is passed through, not a constant.
        View second = adapter.getView(1, null, grid);
        assertEquals("营运", ((TextView) second.findViewById(R.id.use_nature_grid_item_text)).getText().toString());
        second.findViewById(R.id.use_nature_grid_item_layout).performClick();
        assertEquals(1, tapped);
    }
}
