/*
 * Checks the network-check screen's result box. Each line posted through the static
 * postNetCheckResultEvent is appended after a newline, the clean button empties the box, and posts
 * after the screen is destroyed are ignored. A second test runs a two-line script through
 * CommandUtil and expects each output line to end with a newline.
 */
package com.velvimex.core.base.utils.netcheck;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.velvimex.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetCheckActivityTest {

    @Test
    public void checkResultsAreAppendedUntilCleaned() {
        ActivityController<NetCheckActivity> controller = Robolectric.buildActivity(NetCheckActivity.class).setup();
        NetCheckActivity activity = controller.get();
        EditText result = activity.findViewById(R.id.netcheck_result);

        // What the ping and traceroute workers post.
        NetCheckActivity.postNetCheckResultEvent("网络检测中，请稍后...");
        NetCheckActivity.postNetCheckResultEvent("PING host (10.0.0.1)");

        // Each post appends a newline and then the text, so the box starts with a newline and
        // holds the two lines in posting order.
        assertEquals("\n网络检测中，请稍后...\nPING host (10.0.0.1)", result.getText().toString());
        // Posting must also show the completion toast checked here.
        assertEquals("检测完成，请查收", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.netcheck_clean).performClick();
        assertEquals("", result.getText().toString());

        // After destroy, a post no longer changes the box, which stays empty from the clean above.
        controller.pause().stop().destroy();
        NetCheckActivity.postNetCheckResultEvent("after");
        assertEquals("", result.getText().toString());
    }

    @Test
    public void commandOutputIsCollected() {
        // The two commands, separated by a newline, run in order and their outputs are collected
        // as "one\ntwo\n".
        String out = CommandUtil.execute("echo one\necho two");
        assertEquals("one\ntwo\n", out);
    }
}
