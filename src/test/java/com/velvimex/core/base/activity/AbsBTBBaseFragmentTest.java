/*
 * Checks that the base fragment hides its content view when its status changes, shows the layout
 * for that status, and passes clicks on that layout to onStatusLayoutClick. A minimal subclass
 * supplies a platform list-item layout as content, keeps the view handed to init, and records each
 * clicked status. The test walks the status from empty to no-network and then back to content.
 */
package com.velvimex.core.base.activity;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velvimex.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AbsBTBBaseFragmentTest {

    /**
     * content holds the view passed to init, which the assertions treat as the inflated content
     * layout. clicks collects the status values in the order they are reported.
     */
    public static class ListFragment extends AbsBTBBaseFragment {
        View content;
        final List<Integer> clicks = new ArrayList<>();

        @Override
        protected int getContentLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void init(Bundle savedInstanceState, View view) {
            content = view;
        }

        @Override
        public void onStatusLayoutClick(int status) {
            clicks.add(status);
        }
    }

    @Test
    public void statusShowsItsLayoutInPlaceOfTheContentAndReportsClicks() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        // commitNow runs the transaction at once, so the fragment's view exists when getView is
        // read on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        assertEquals(View.VISIBLE, fragment.content.getVisibility());

        fragment.setFragmentStatus(AbsBaseFragment.STATUS_EMPTY);
        assertEquals(View.GONE, fragment.content.getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.empty_layout).getVisibility());
        // A click on the empty layout's text must report STATUS_EMPTY, as the final list check
        // expects.
        root.findViewById(R.id.tv_empty).performClick();

        fragment.setFragmentStatus(AbsBaseFragment.STATUS_NO_NETWORK);
        // Moving to a new status also hides the previous status layout, not only the content.
        assertEquals(View.GONE, root.findViewById(R.id.empty_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.no_btb_network_layout_error).getVisibility());
        root.findViewById(R.id.no_btb_network_layout_error).performClick();

        // Going back to content shows the content view again and records no click.
        fragment.setFragmentStatus(AbsBaseFragment.STATUS_CONTENT);
        assertEquals(View.VISIBLE, fragment.content.getVisibility());
        // Exactly two clicks are expected, in the order they happened; the status changes
        // themselves add nothing to the list.
        assertEquals(List.of(AbsBaseFragment.STATUS_EMPTY, AbsBaseFragment.STATUS_NO_NETWORK), fragment.clicks);
    }
}
