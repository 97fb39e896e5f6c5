/*
 * Tests of the RN debug tool. Each test initialises the RN process through RNTestProcess against
 * its own MockWebServer. The first installs two bundles and opens each screen from the intent
 * RNManager starts, waits until PropsHistoryUtil holds both entries, then goes from MenuActivity
 * to PropsHistoryActivity and reads the rows. The others fill the version and bundle lists with
 * model rows and check whether the manager view can be tapped. The last calls keepCapacity
 * directly.
 */
package com.lanvitor.android.sdk.naughty.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.sdk.naughty.R;
import com.lanvitor.android.sdk.naughty.RNManager;
import com.lanvitor.android.sdk.naughty.RNTestProcess;
import com.lanvitor.android.sdk.naughty.adapter.BundleAdapter;
import com.lanvitor.android.sdk.naughty.adapter.BundleDetailAdapter;
import com.lanvitor.android.sdk.naughty.model.BundleDetailModel;
import com.lanvitor.android.sdk.naughty.model.BundleModel;
import com.lanvitor.android.sdk.naughty.model.PropsHistory;
import com.lanvitor.android.sdk.naughty.util.history.PropsHistoryUtil;
import com.velvimex.socialdetection.testsupport.MainLooper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The RN debug tool (dev mode): each RN screen entered is recorded with its props, and the tool's
 * menu opens the props history, newest first; a bundle's versions can be switched to.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugToolTest {

    /**
     * A new server for every test, shut down in tearDown.
     */
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        RNTestProcess.init(app, true, server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * RNManager starts the activity on the application. Robolectric only records that intent, so
     * the test builds SCRNActivity from it itself.
     */
    private void open(String module, Map<String, Object> props) {
        RNManager.getInstance().setComponentName(module).setProps(props).startActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        Robolectric.buildActivity(SCRNActivity.class, intent).setup();
    }

    /**
     * Polls at most 100 times, about 2 s of 20 ms sleeps, idling the main looper each time until
     * the history reaches the given size. It returns the last list read, which may be shorter, so
     * callers assert its size.
     */
    private List<PropsHistory> awaitHistory(int size) throws InterruptedException {
        List<PropsHistory> list = new ArrayList<>();
        for (int i = 0; i < 100 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list = PropsHistoryUtil.getPropsHistoryList();
        }
        return list;
    }

    @Test
    public void menuOpensThePropsHistoryOfTheScreensEntered() throws Exception {
        RNTestProcess.installBundle(server, "home", "1.0.0");
        RNTestProcess.installBundle(server, "carDetail", "1.0.3");
        open("home", Collections.<String, Object>singletonMap("city", "hz"));
        open("carDetail", Collections.<String, Object>singletonMap("carId", "A42"));
        List<PropsHistory> saved = awaitHistory(2);
        assertEquals(2, saved.size());
        // Index 0 is the newest entry, the carDetail screen.
        assertEquals(PropsHistory.OperateType.MODULE_ENTER, saved.get(0).getOperateType());

        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        menu.get().findViewById(R.id.naughty_props_history).performClick();
        Intent next = shadowOf(menu.get()).getNextStartedActivity();
        assertEquals(PropsHistoryActivity.class.getName(), next.getComponent().getClassName());

        PropsHistoryActivity history = Robolectric.buildActivity(PropsHistoryActivity.class, next).setup().get();
        RecyclerView list = history.findViewById(R.id.rv_props_list);
        // Measuring and laying out at a fixed 1080×1920 makes the list create its view holders.
        // Without this, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder newest = list.findViewHolderForAdapterPosition(0);
        assertEquals("carDetail", ((TextView) newest.itemView.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("1.0.3", ((TextView) newest.itemView.findViewById(R.id.tv_version_value)).getText().toString());
        // The props map is shown as its JSON text.
        assertEquals("{\"carId\":\"A42\"}", ((TextView) newest.itemView.findViewById(R.id.tv_props_value)).getText().toString());
        RecyclerView.ViewHolder older = list.findViewHolderForAdapterPosition(1);
        assertEquals("home", ((TextView) older.itemView.findViewById(R.id.tv_name_value)).getText().toString());
    }

    /** The version list of bundle "home", showing the given rows (the first is the header). */
    private RecyclerView versions(List<BundleDetailModel> rows) {
        Intent intent = new Intent(app, BundleDetailActivity.class).putExtra(BundleDetailActivity.EXTRA_BUNDLE_NAME, "home");
        BundleDetailActivity detail = Robolectric.buildActivity(BundleDetailActivity.class, intent).setup().get();
        RecyclerView list = detail.findViewById(R.id.naughty_bundle_detail_list);
        ((BundleDetailAdapter) list.getAdapter()).setItems(rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * One model per status string, with only the status set.
     */
    private static List<BundleDetailModel> rows(String... statuses) {
        List<BundleDetailModel> rows = new ArrayList<>();
        for (String status : statuses) {
            rows.add(new BundleDetailModel());
            rows.get(rows.size() - 1).setStatus(status);
        }
        return rows;
    }

    @Test
    public void aVersionSwitchedToCannotBeTappedAgain() {
        // Row 0 is the header. Row 1 has the status "下载完成" and must not be tappable.
        RecyclerView list = versions(rows("下载", "下载完成"));

        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.naughty_detail_item_manager).isClickable());
    }

    /** Sets the rows and lays the list out. */
    private static void show(RecyclerView list, Runnable setItems) {
        setItems.run();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void aRowHolderReusedForTheHeaderLeavesItNotTappable() {
        // Seven rows shown anew: every holder goes to the pool, which keeps the first five
        // recycled (rows 6 to 2), so the header then gets row 2's holder.
        List<BundleDetailModel> rows = rows("下载", "下载", "下载", "下载", "下载", "下载", "下载");
        RecyclerView list = versions(rows);
        // The second pass binds the same seven rows again, which sends the holders through the
        // pool.
        show(list, () -> ((BundleDetailAdapter) list.getAdapter()).setItems(rows));
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.naughty_detail_item_manager).isClickable());

        RecyclerView bundles = new RecyclerView(app);
        bundles.setLayoutManager(new LinearLayoutManager(app));
        BundleAdapter adapter = new BundleAdapter(app);
        bundles.setAdapter(adapter);
        // Two passes of seven identical bundle models: the second pass reuses row holders, and
        // position 0 must still come out not tappable.
        show(bundles, () -> adapter.setItems(Collections.nCopies(7, new BundleModel())));
        show(bundles, () -> adapter.setItems(Collections.nCopies(7, new BundleModel())));
        assertFalse(bundles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.naughty_item_manager).isClickable());
    }

    @Test
    public void aSwitchEndingAfterItsHolderShowsAnotherRowLeavesThatRowAlone() throws Exception {
        List<BundleDetailModel> rows = rows("下载", "下载", "下载完成");
        RecyclerView list = versions(rows);
        BundleDetailAdapter adapter = (BundleDetailAdapter) list.getAdapter();
        // Builds and binds one holder by hand, so the test controls which row it shows while a
        // switch is still running.
        BundleDetailAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 1);
        holder.manager.performClick();
        // The holder is rebound to row 2, with status "下载完成", before the switch started on row 1
        // has ended.
        adapter.onBindViewHolder(holder, 2);

        // Waits until row 1's model gets the status "重试", which marks the end of its switch.
        assertTrue(MainLooper.idleUntil(() -> "重试".equals(rows.get(1).getStatus())));
        // The holder still shows row 2's status, so the late result changed only row 1's model.
        assertEquals("下载完成", holder.manager.getText().toString());
    }

    @Test
    public void theHistoryKeepsOnlyTheLatestTwentyEntries() throws Exception {
        List<PropsHistory> list = new ArrayList<>();
        // Fills the history to its maximum with m0 up to m(MAX − 1).
        for (int i = 0; i < PropsHistoryUtil.MAX_PROPS_HISTORY_SIZE; i++) {
            PropsHistory old = new PropsHistory();
            old.setName("m" + i);
            list.add(old);
        }
        PropsHistory latest = new PropsHistory();
        latest.setName("latest");
        // keepCapacity puts the newest entry first and drops from the end. With 20 entries, m19
        // goes and m18 becomes the last.
        List<PropsHistory> kept = PropsHistoryUtil.keepCapacity(list, latest);
        assertEquals(PropsHistoryUtil.MAX_PROPS_HISTORY_SIZE, kept.size());
        assertEquals("latest", kept.get(0).getName());
        assertEquals("m18", kept.get(kept.size() - 1).getName());
        // On an empty list, the newest entry is still added.
        assertTrue(PropsHistoryUtil.keepCapacity(new ArrayList<>(), latest).contains(latest));
    }
}
