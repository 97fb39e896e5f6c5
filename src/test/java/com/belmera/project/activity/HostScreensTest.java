/*
 * Robolectric tests for two host screens, the guide pager and the WeChat callback screen. The
 * guide test moves the ViewPager2 one page at a time and forces a layout on its inner RecyclerView
 * so the current page's view holder exists before it reads the button. The WeChat test queues a
 * share callback in the shared ActionQueue and resolves the alias component WeChat targets. It
 * then creates the entry screen and feeds it a successful response, expecting one completion and
 * the screen finishing.
 */
package com.belmera.project.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.belmera.project.R;
import com.belmera.project.wxapi.WXEntryActivity;
import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;
import com.lanvitor.android.sdk.shareaction.shareimp.ActionQueue;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    @Test
    public void guideShowsThreePagesAndTheButtonOnlyOnTheLast() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.viewpager_guide);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2 keeps its pages in a RecyclerView that is its first child, so the test
        // reaches each page's view holder through it.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            // setCurrentItem queues work on the main looper, and idling lets the page change land
            // before the layout pass.
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric runs no real layout pass, so an explicit 480 by 800 measure and layout
            // binds the holder for the current position; without it
            // findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View button = list.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.btn_guide);
            // Only page index 2 shows the button; pages 0 and 1 expect INVISIBLE, not GONE.
            assertEquals(page == 2 ? View.VISIBLE : View.INVISIBLE, button.getVisibility());
        }
    }

    @Test
    public void weChatResultReachesTheWaitingShareAndCloses() {
        final List<String> results = new ArrayList<>();
        // ActionQueue.INSTANCE is process-wide state, and the callback queued here is the one the
        // entry screen's onResp should reach.
        ActionQueue.INSTANCE.inQueue(new IShareActionCallBack() {
            @Override
            public void onComplete() {
                results.add("complete");
            }

            @Override
            public void onError(String errorMsg) {
                results.add("error " + errorMsg);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        });
        // WeChat calls the app's <package>.wxapi.WXEntryActivity: the manifest's alias of this screen
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + ".wxapi.WXEntryActivity"));
        // The manifest alias must name WXEntryActivity as its target, so the intent WeChat builds
        // lands on this class.
        assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.targetActivity);
        // The controller runs only create(), so onResp is delivered to a created screen that was
        // never resumed.
        ActivityController<WXEntryActivity> controller = Robolectric.buildActivity(WXEntryActivity.class, intent).create();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        controller.get().onResp(resp);
        // One result only: ERR_OK must map to onComplete and not also to onError or onCancel.
        assertEquals(1, results.size());
        assertEquals("complete", results.get(0));
        assertTrue(controller.get().isFinishing());
    }
}
