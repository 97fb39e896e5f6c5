package com.lanvitor.basic.platform.marketing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.basic.platform.marketing.R;
import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.network.CannonClient;
import com.lanvitor.basic.platform.marketing.widget.tablayout.ScrollableTabLayout;
import com.lanvitor.support.marketposter.view.MarketPosterView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

import marketingserver.MarketingServer;

@RunWith(RobolectricTestRunner.class)
public class MartketingShareActivityTest {
    private MarketingServer server;

    @Before
    public void setUp() throws Exception {
        server = new MarketingServer(0).start();
        server.addCar("c1", "奥迪", "A4L", "25.8");
        server.addCopywriting(false, "文案一", "好车推荐 ${salePrice}");
        server.addCopywriting(false, "文案二", "准新车 快来看");
        Field cannon = CannonClient.class.getDeclaredField("mCannonApi"); // the copy client reads its host once
        cannon.setAccessible(true);
        cannon.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        SCConfig.setup(app, new SCConfig.ConfigAdapter() {
            @Override
            public SCConfig.BuildType getBuildType() {
                return SCConfig.BuildType.DEBUG;
            }

            @Override
            public SCConfig.AppType getAppType() {
                return SCConfig.AppType.DFC;
            }
        });
        app.getSharedPreferences("testCenterHosts.db", Context.MODE_PRIVATE).edit()
                .putString("testCenterHosts", "{\"cannon\":\"" + server.url() + "\",\"da-vinci\":\"" + server.url() + "\"}").commit();
        { // initialised for each test: another test may have shut Fresco down
            Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                    .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        }
        SCCMarkingShare.getInstance().init(app);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private ActivityController<MartketingShareActivity> openPanel(String... operations) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntellijCall.create("marketShareHandler", "open").put("carId", "c1")
                .put("operations", Arrays.asList(operations)).call(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(MartketingShareActivity.class, intent);
    }

    @Test
    public void thePanelShowsTheAskedTypesAndThePosterWithItsChannels() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MartketingShareActivity panel = openPanel("SCCPoster", "SCCLink").setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView types = panel.findViewById(R.id.share_type_recycler_view);
        assertEquals(2, types.getAdapter().getItemCount());
        RecyclerView channels = panel.findViewById(R.id.share_channel_recycler_view);
        assertEquals(3, channels.getAdapter().getItemCount());
        ViewGroup container = panel.findViewById(R.id.share_view_container);
        assertTrue(container.getChildAt(0) instanceof MarketPosterView);
        assertEquals("SCCPoster", SCCMarkingShare.getInstance().getCurrentType().getTypeName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void withTwoCopiesEveryControlOfThePanelIsInsideTheWindow() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MartketingShareActivity panel = openPanel("SCCPoster", "SCCVideoShareVC").setup().get();
        ScrollableTabLayout copies = panel.findViewById(R.id.tab_layout);
        for (int i = 0; i < 200 && ((ViewGroup) copies.getChildAt(0)).getChildCount() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, ((ViewGroup) copies.getChildAt(0)).getChildCount());
        View window = panel.getWindow().getDecorView();
        RecyclerView types = panel.findViewById(R.id.share_type_recycler_view);
        for (int type = 0; type < 2; type++) { // the poster, then the video
            types.findViewHolderForAdapterPosition(type).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[]{R.id.iv_close, R.id.tab_layout, R.id.et_share_content, R.id.copywriting_tv,
                    R.id.share_view_container, R.id.share_type_recycler_view, R.id.share_channel_recycler_view, R.id.share_view_close_bottom}) {
                View control = panel.findViewById(id);
                int[] at = new int[2];
                control.getLocationInWindow(at);
                String name = panel.getResources().getResourceEntryName(id) + " of type " + type;
                assertTrue(name, control.getHeight() > 0 && at[1] + control.getHeight() <= window.getHeight());
            }
        }
    }

    @Test
    public void withoutTheStoragePermissionThePanelAsksOnceThenCloses() {
        ActivityController<MartketingShareActivity> controller = openPanel("SCCPoster", "SCCLink").setup();
        MartketingShareActivity panel = controller.get();
        assertTrue(!panel.isFinishing());
        controller.pause().resume();
        assertTrue(panel.isFinishing());
    }
}
