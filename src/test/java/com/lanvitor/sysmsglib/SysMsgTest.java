/*
 * Robolectric tests of the system-message SDK against a MockWebServer. setUp installs a dispatcher
 * that records every request and answers from a map keyed by method and encoded path, or with
 * status 500 when no reply is set. It also clears the SDK's static service accessors and
 * double-click guard by reflection, initialises Sdk with a test account, points MsgCenter at the
 * mock server, and initialises SysMsgSdk with a listener that records protocol links and upgrade
 * requests. Tests put their replies first, then start routes or activities, wait with settle, and
 * assert on views, route results and the recorded requests.
 */
package com.lanvitor.sysmsglib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.msgcenter.MsgCenter;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.entity.CardClickEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.receiver.BaseReceiver;
import com.lanvitor.sysmsglib.util.FastDoubleClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SysMsgTest {
    /**
     * Eight messages with ids 8 down to 1, one per card type; the last, poll, is a type the list
     * treats as unknown. The list test replaces every PIC with a mock-server image URL, and the
     * tip card's ${go} is filled from its linkBtn entry.
     */
    private static final String MESSAGES = "{\"code\":200,\"data\":{\"count\":8,\"list\":["
            + "{\"messageId\":8,\"timeDisplay\":\"10:08\",\"cardDef\":{\"cardType\":\"text\",\"title\":\"保养提醒\",\"bodyText\":\"该保养了\",\"bodyLink\":\"yizhihuan://open/care\",\"isShowFooter\":true,\"footer\":{\"text\":\"去看看\",\"color\":\"#3377FF\"}}},"
            + "{\"messageId\":7,\"cardDef\":{\"cardType\":\"picText\",\"title\":\"新车上架\",\"bodyText\":\"图文\",\"isShowFooter\":true}},"
            + "{\"messageId\":6,\"cardDef\":{\"cardType\":\"block\",\"title\":\"检测报告\",\"bodyBlock\":[{\"blockText\":\"里程\",\"blockFooter\":\"3万公里\"}],\"isShowFooter\":true}},"
            + "{\"messageId\":5,\"cardDef\":{\"cardType\":\"itemList\",\"title\":\"订单\",\"bodyList\":[{\"name\":\"车型\",\"value\":\"A4\"}],\"isShowFooter\":true}},"
            + "{\"messageId\":4,\"cardDef\":{\"cardType\":\"picBlock\",\"title\":\"车图\",\"bodyText\":\"三张\",\"bodyBlock\":[{\"picture\":\"PIC\"},{\"picture\":\"PIC\"},{}],\"isShowFooter\":true}},"
            + "{\"messageId\":3,\"cardDef\":{\"cardType\":\"sticker\",\"title\":\"标签\",\"bodyText\":\"有标签\",\"stickers\":[{\"text\":\"新\",\"background\":\"#FF3B30\",\"color\":\"#FFFFFF\"}]}},"
            + "{\"messageId\":2,\"cardDef\":{\"cardType\":\"tip\",\"bodyText\":\"请${go}确认\",\"linkBtn\":{\"go\":{\"text\":\"点这里\",\"link\":\"yizhihuan://open/confirm\",\"color\":\"#3377FF\"}}}},"
            + "{\"messageId\":1,\"cardDef\":{\"cardType\":\"poll\",\"title\":\"投票\"}}]}}";

    /**
     * Started in setUp and shut down in tearDown; JUnit makes a new test object per test, so each
     * test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Reply bodies keyed by method, a space and the encoded path; a test may overwrite a key
     * partway through to change the next answer.
     */
    private final Map<String, String> replies = new HashMap<>();
    /**
     * Links the SDK handed to onHandleProtocol, in order.
     */
    private final List<String> protocols = new ArrayList<>();
    /**
     * One entry per onJumpToUpgrade call.
     */
    private final List<String> upgrades = new ArrayList<>();
    /**
     * Every request the dispatcher saw. It is copy-on-write because the dispatcher adds from
     * server threads while tests iterate it.
     */
    private final List<RecordedRequest> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The query string is not part of the key, so one reply serves every query to a path. A
        // missing key yields status 500, which the retry-page test relies on.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                seen.add(request);
                String key = request.getMethod() + " " + request.getRequestUrl().encodedPath();
                String body = replies.get(key);
                return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
            }
        });
        server.start();
        // Nulls the accessor's static service fields, so services are built against this test's
        // server URL and not one left by an earlier test.
        for (String name : new String[]{"regInfoService", "settingsService", "sysMsgService"}) {
            Field field = ServiceAccessor.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // a fresh process: the double-click guard keeps the last accepted tap, of any test, in a static
        Field lastClick = FastDoubleClick.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // Test build type with account u1; the userId query parameters are checked against u1.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST, () -> new AccountInfo("u1", "t", "s", "p"));
        // as the host app's MessageUtil.init does
        MsgCenter.setCustomUrl(server.url("/").toString());
        // Only the upgrade and protocol hooks record anything; the other hooks return empty
        // answers, and onClickCard keeps the listener's default handling.
        SysMsgSdk.init(new SysMsgSdk.MsgSDKListener() {
            @Override
            public String getUserId() {
                return Sdk.getLazyPattern().getAccountInfo().getUserId();
            }

            @Override
            public String getAppVersion() {
                return Sdk.getHostInfo().getVersionName();
            }

            @Override
            public List<AbstractType> getCustomTypeList() {
                return null;
            }

            @Override
            public void onLog(Context context, String s, Map<String, String> map) {
            }

            @Override
            public void onUpdateBadge() {
            }

            @Override
            public void onJumpToUpgrade(Context context) {
                upgrades.add("upgrade");
            }

            @Override
            public void onHandleProtocol(Context context, String url) {
                protocols.add(url);
            }

            @Override
            public void onClickCard(Context context, CardClickEntity cardClickEntity) {
                super.onClickCard(context, cardClickEntity);
            }
        });
        // The filter is shown by default; the recent-list test turns it off to check that the flag
        // reaches the list it opens.
        SysMsgSdk.setNeedShowFilter(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Alternates a 10 ms sleep for network threads with idling the main looper, for up to 500
     * rounds. It fails with "timed out" if the condition never holds.
     */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The latest request to the path, or null. */
    private RecordedRequest request(String methodAndPath) {
        // Scans all requests and keeps the last match, so after a reply is changed and a call
        // repeated, the newest request is returned.
        RecordedRequest found = null;
        for (RecordedRequest request : seen) {
            if ((request.getMethod() + " " + request.getRequestUrl().encodedPath()).equals(methodAndPath)) {
                found = request;
            }
        }
        return found;
    }

    private static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A route may start its screen with or without a result request; both queues are checked
        // so callers need not know which.
        if (intent == null) {
            intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        }
        return intent;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void initAsTheHostDoesLeavesTheSdkUsableForTheUnreadCountRoute() throws Exception {
        // Two types with 2 and 3 unread; the fetch route sums them into 5.
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[{\"code\":\"car\",\"name\":\"车辆\",\"unReadCount\":2},{\"code\":\"order\",\"name\":\"订单\",\"unReadCount\":3}]}}");
        final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();

        IntellijCall.create("unreadMessageCount", "fetch").put("appName", "car,order").call(new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answer.set(map);
            }
        });
        settle(() -> answer.get() != null);

        // Initialising as the host does also initialises the image loader.
        assertTrue(ImageLoader.getInstance().isInited());
        assertEquals(Boolean.TRUE, answer.get().get("success"));
        assertEquals(5, answer.get().get("unreadMessageCount"));
        RecordedRequest request = request("GET /v1/message/type");
        assertEquals("u1", request.getRequestUrl().queryParameter("userId"));
        // The app parameter carries the SDK's app name.
        assertEquals("yizhihuan", request.getRequestUrl().queryParameter("app"));
        // The comma-separated appName list is sent unchanged as code.
        assertEquals("car,order", request.getRequestUrl().queryParameter("code"));
    }

    @Test
    public void unreadDetailRouteListsEachTypeAndAFailedRequestAnswersFalse() throws Exception {
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[{\"code\":\"car\",\"name\":\"车辆\",\"unReadCount\":2}]}}");
        final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
        Callback callback = new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answer.set(map);
            }
        };

        // fetchDetail answers with a data list holding one map per type, with its code and unread
        // count.
        IntellijCall.create("unreadMessageCount", "fetchDetail").put("appName", "car").call(callback);
        settle(() -> answer.get() != null);
        List<?> data = (List<?>) answer.get().get("data");
        assertEquals(1, data.size());
        assertEquals("car", ((Map<?, ?>) data.get(0)).get("code"));
        assertEquals(2, ((Map<?, ?>) data.get(0)).get("unReadCount"));

        // The same path now answers with code 500 in the body while the HTTP status stays 200, so
        // the failure is read from the payload. The answer is cleared first so settle waits for
        // the new one.
        replies.put("GET /v1/message/type", "{\"code\":500,\"msg\":\"busy\"}");
        answer.set(null);
        IntellijCall.create("unreadMessageCount", "fetch").put("appName", "car").call(callback);
        settle(() -> answer.get() != null);
        assertEquals(Boolean.FALSE, answer.get().get("success"));
    }

    @Test
    public void msgListShowsEveryCardTypeMarksTheTypeReadAndOpensACardsLink() throws Exception {
        // No types are returned; the message list comes from MESSAGES with mock-server image URLs,
        // and marking as read succeeds.
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[]}}");
        replies.put("GET /v1/message/list", MESSAGES.replace("PIC", server.url("/p.png").toString()));
        replies.put("PUT /v1/message/markMessage", "{\"code\":200}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // filter=false in the route hides the filter action even though the SDK default is on; the
        // title is URL-encoded.
        Router.start(host, "yizhihuan://open/msgCenter?type=car&title=%E8%BD%A6%E8%BE%86&filter=false");
        Intent intent = nextStarted(host);
        assertEquals(MsgListActivity.class.getName(), intent.getComponent().getClassName());
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
        // Waits for all eight messages and for the mark-as-read call.
        settle(() -> activity.msgs.size() == 8 && request("PUT /v1/message/markMessage") != null);

        assertEquals("车辆", text(activity.topBar, R.id.tv_title));
        assertEquals(View.GONE, activity.topBar.findViewById(R.id.tv_right_action).getVisibility());
        RecordedRequest list = request("GET /v1/message/list");
        assertEquals("car", list.getRequestUrl().queryParameter("type"));
        // Messages are requested ten at a time.
        assertEquals("10", list.getRequestUrl().queryParameter("size"));
        String mark = request("PUT /v1/message/markMessage").getBody().readUtf8();
        // The mark request is form-encoded in the body and marks the whole car type as read.
        assertTrue(mark, mark.contains("typeMarkedAsRead=car") && mark.contains("isRead=true"));

        ViewGroup parent = new FrameLayout(activity);
        // The adapter's last view type is the fallback for unknown card types; only the poll row
        // at index 7 may use it.
        int unknown = activity.adapter.getViewTypeCount() - 1;
        View[] rows = new View[8];
        for (int i = 0; i < 8; i++) {
            // Rows come straight from the adapter with a throwaway parent, so no ListView layout
            // is needed.
            rows[i] = activity.adapter.getView(i, null, parent);
            assertEquals("row " + i, i == 7, activity.adapter.getItemViewType(i) == unknown);
        }
        assertEquals("保养提醒", text(rows[0], R.id.tv_title));
        assertEquals("去看看", text(rows[0], R.id.tv_bottom));
        assertEquals("图文", text(rows[1], R.id.tv_msg));
        assertEquals("3万公里", text(rows[2], R.id.tv_block_footer));
        assertEquals("A4", text(rows[3], R.id.tv_right));
        // Two grid cells from three blocks: the block without a picture is left out.
        assertEquals(2, ((android.widget.GridView) rows[4].findViewById(R.id.gv_imgs)).getAdapter().getCount());
        assertEquals(View.VISIBLE, rows[5].findViewById(R.id.tv_sticker0).getVisibility());
        assertEquals("新", text(rows[5], R.id.tv_sticker0));
        // The ${go} token is replaced by its link button's text.
        assertEquals("请点这里确认", text(rows[6], R.id.tv_title));

        // Tapping the first card's body hands its bodyLink to onHandleProtocol.
        rows[0].findViewById(R.id.body).performClick();
        assertEquals("yizhihuan://open/care", protocols.get(0));
        // Tapping the unknown-type row asks the host to upgrade.
        rows[7].performClick();
        assertEquals(1, upgrades.size());
    }

    @Test
    public void msgListFilterOffersTheServersTagsAndReloadsWithTheChosenType() throws Exception {
        // The type reply holds the parent type and one sub-type, and both become filter options.
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[{\"code\":\"car\",\"name\":\"全部\"},{\"code\":\"car.sale\",\"name\":\"在售\"}]}}");
        replies.put("GET /v1/message/list", "{\"code\":200,\"data\":{\"list\":[]}}");
        // Started directly with the filter extra on, without going through a route.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class)
                .putExtra("key_type", "car").putExtra("key_show_filter", true);
        MsgListActivity activity = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
        settle(() -> activity.filterOptions.size() == 2 && request("GET /v1/message/list") != null);
        // The type request asks for the children of the list's type through parentCode.
        assertEquals("car", request("GET /v1/message/type").getRequestUrl().queryParameter("parentCode"));

        activity.topBar.findViewById(R.id.tv_right_action).performClick();
        ViewGroup tags = activity.filterSelector.getContentView().findViewById(R.id.ll_tags);
        // The sub-type tag is the second child of the first tag row.
        View sale = ((ViewGroup) tags.getChildAt(0)).getChildAt(1).findViewById(R.id.tv_tag);
        assertEquals("在售", ((TextView) sale).getText().toString());
        // The selector reacts to its touch listener, so an ACTION_UP event is fed to it directly
        // instead of a click.
        activity.filterSelector.onTouch(sale, android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));

        // A new list request whose type is the chosen sub-type code shows the reload happened.
        settle(() -> "car.sale".equals(request("GET /v1/message/list").getRequestUrl().queryParameter("type")));
    }

    @Test
    public void tabListOpensOnTheFirstTypeWithUnreadMessagesAndListsItsMessages() throws Exception {
        // car has no unread count and order has 4, so the pager opens on index 1.
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[{\"code\":\"car\",\"name\":\"车辆\"},{\"code\":\"order\",\"name\":\"订单\",\"unReadCount\":4}]}}");
        replies.put("GET /v1/message/list", MESSAGES);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(host, "yizhihuan://open/msgCenterTab?type=trade&title=%E4%BA%A4%E6%98%93&bgColor=F4F5F7");
        Intent intent = nextStarted(host);
        assertEquals(TabMsgListActivity.class.getName(), intent.getComponent().getClassName());
        TabMsgListActivity activity = Robolectric.buildActivity(TabMsgListActivity.class, intent).setup().get();
        // The pager and tab layout are reached through the activity's static accessors.
        ViewPager pager = TabMsgListActivity.getViewPager(activity);
        settle(() -> pager.getAdapter() != null);

        RecordedRequest types = request("GET /v1/message/type");
        assertEquals("trade", types.getRequestUrl().queryParameter("parentCode"));
        assertEquals(View.VISIBLE, TabMsgListActivity.getTabLayout(activity).getVisibility());
        assertEquals(1, pager.getCurrentItem());
        ViewGroup tabs = (ViewGroup) TabMsgListActivity.getTabLayout(activity).getChildAt(0);
        // A tab with unread messages shows the count in brackets after its name.
        assertEquals("订单(4)", ((TextView) tabs.getChildAt(1)).getText().toString());

        // Pages load their lists independently; waiting on a page adapter's count shows at least
        // one page has loaded MESSAGES.
        settle(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && ((ListView) f.getView()).getAdapter().getCount() > 8) {
                    return true;
                }
            }
            return false;
        });
        List<String> listed = new ArrayList<>();
        // The selected page and its neighbour both request their lists, so both type codes appear;
        // requests without a type parameter add null, which the check ignores.
        for (RecordedRequest request : seen) {
            listed.add(request.getRequestUrl().queryParameter("type"));
        }
        assertTrue(listed.toString(), listed.contains("order") && listed.contains("car"));
    }

    @Test
    public void tabListWithoutSubTypesShowsOneUntabbedPageOfTheGivenType() throws Exception {
        // With no sub-types there is a single page, titled from key_title, and the tab bar is
        // hidden.
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[]}}");
        replies.put("GET /v1/message/list", "{\"code\":200,\"data\":{\"list\":[]}}");
        TabMsgListActivity activity = Robolectric.buildActivity(TabMsgListActivity.class,
                new Intent().putExtra("key_type", "trade").putExtra("key_title", "交易")).setup().get();
        ViewPager pager = TabMsgListActivity.getViewPager(activity);
        settle(() -> pager.getAdapter() != null);

        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("交易", pager.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, TabMsgListActivity.getTabLayout(activity).getVisibility());
    }

    @Test
    public void subscriptionSettingListsTheGroupsAndSwitchingOneChangesItOnTheServer() throws Exception {
        // car is off (0) and order on (1). The page shows four rows, with a tips row first and
        // car's switch at index 2.
        replies.put("GET /v1/util/message/subscribe/settings", "{\"code\":200,\"data\":{\"settings\":["
                + "{\"parent\":{\"code\":\"car\",\"name\":\"车辆消息\",\"value\":0}},"
                + "{\"parent\":{\"code\":\"order\",\"name\":\"订单消息\",\"value\":1}}]}}");
        replies.put("PUT /v1/util/message/subscribe/settings", "{\"code\":200}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(host, "yizhihuan://open/oldMsgSetting");
        Intent intent = nextStarted(host);
        assertEquals(MessageSubscribeSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MessageSubscribeSettingActivity.class, intent).setup().get();
        RecyclerView switches = activity.findViewById(R.id.rv_switches);
        settle(() -> switches.getAdapter().getItemCount() == 4);
        assertEquals("消息设置", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_loading).getVisibility());

        switches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        switches.layout(0, 0, 1080, 1920);
        // The tips row lists every group name.
        assertTrue(((TextView) switches.getChildAt(0).findViewById(R.id.tv_permission_tips)).getText().toString().contains("车辆消息、订单消息"));
        View car = switches.getChildAt(2);
        assertEquals("车辆消息", ((TextView) car.findViewById(R.id.tv_setting_title)).getText().toString());
        // Clicking the car row turns it on: the PUT sends code=car and value=1 as query
        // parameters, and a success toast follows.
        car.performClick();
        settle(() -> ShadowToast.getLatestToast() != null);

        assertEquals("已开启", ShadowToast.getTextOfLatestToast());
        RecordedRequest put = request("PUT /v1/util/message/subscribe/settings");
        assertEquals("car", put.getRequestUrl().queryParameter("code"));
        assertEquals("1", put.getRequestUrl().queryParameter("value"));
        assertEquals("u1", put.getRequestUrl().queryParameter("userId"));
    }

    @Test
    public void aRefusedSubscriptionChangeTurnsTheSwitchBack() throws Exception {
        // One group that is already on, and the server refuses the change with a body code of 500.
        replies.put("GET /v1/util/message/subscribe/settings", "{\"code\":200,\"data\":{\"settings\":["
                + "{\"parent\":{\"code\":\"car\",\"name\":\"车辆消息\",\"value\":1}}]}}");
        replies.put("PUT /v1/util/message/subscribe/settings", "{\"code\":500,\"msg\":\"busy\"}");
        Activity activity = Robolectric.buildActivity(MessageSubscribeSettingActivity.class).setup().get();
        RecyclerView switches = activity.findViewById(R.id.rv_switches);
        settle(() -> switches.getAdapter().getItemCount() == 3);
        switches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        switches.layout(0, 0, 1080, 1920);
        com.lanvitor.sysmsglib.ui.switchbutton.SwitchButton button = switches.getChildAt(2).findViewById(R.id.sb_switch);
        assertTrue(button.isChecked());

        button.performClick();
        settle(() -> ShadowToast.getLatestToast() != null);

        assertEquals(activity.getString(R.string.network_request_failed_please_retry), ShadowToast.getTextOfLatestToast());
        // After the refusal the switch is turned back, so it still reads checked.
        assertTrue(button.isChecked());
        // Exactly two requests, the settings load and the refused PUT, with no retry.
        assertEquals(2, seen.size());
    }

    @Test
    public void aSettingPageTheServerAnswersWithAnErrorStatusOffersARetry() throws Exception {
        // no reply is set, so the server answers 500
        Activity activity = Robolectric.buildActivity(MessageSubscribeSettingActivity.class).setup().get();
        TextView loading = activity.findViewById(R.id.tv_loading);
        // Waits for the load request and for the loading label to turn into the retry message; the
        // label stays visible as the retry prompt.
        settle(() -> request("GET /v1/util/message/subscribe/settings") != null
                && activity.getString(R.string.network_request_failed_please_retry).equals(loading.getText().toString()));
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void recentListOpensATappedTypeWithTheSdkFilterSettingAndReloadsOnPush() throws Exception {
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[{\"code\":\"car\",\"name\":\"车辆\",\"unReadCount\":2,\"latestMessage\":{\"content\":\"该保养了\",\"timeDisplay\":\"10:08\"}}]}}");
        // Turned off so the opened list is expected to carry key_show_filter false.
        SysMsgSdk.setNeedShowFilter(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The route's title parameter becomes the parentCode of the type request.
        Router.start(host, "yizhihuan://recentMsgList/msgCenter?title=trade");
        Intent intent = nextStarted(host);
        assertEquals(RecentMsgListActivity.class.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(RecentMsgListActivity.class, intent).setup().get();
        // The recent list is the first child of the content view.
        ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        settle(() -> list.getAdapter().getCount() == 1);
        assertEquals("trade", request("GET /v1/message/type").getRequestUrl().queryParameter("parentCode"));

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("该保养了", text(row, R.id.tv_subtitle));
        assertEquals("2", text(row, R.id.tv_unread));
        row.performClick();
        Intent opened = nextStarted(activity);
        assertEquals(MsgListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("car", opened.getStringExtra("key_type"));
        // The lookup defaults to true, so reading false proves the extra was set from the SDK
        // setting.
        assertFalse(opened.getBooleanExtra("key_show_filter", true));

        // A message-received broadcast is handled and reloads the types; a notification-opened
        // broadcast is not handled.
        assertTrue(BaseReceiver.onReceive(activity, new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")));
        // seen holds the first load and the reload.
        settle(() -> seen.size() == 2);
        assertFalse(BaseReceiver.onReceive(activity, new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")));
    }

    @Test
    public void msgCenterRoutesOpenTheSettingAndHandTheRecentListFragment() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        Router.start(host, "yizhihuan://setting/msgCenter?title=%E8%AE%BE%E7%BD%AE");
        Intent setting = nextStarted(host);
        assertEquals(MessageSubscribeSettingActivity.class.getName(), setting.getComponent().getClassName());
        // The route's title query arrives decoded in the __title__ extra.
        assertEquals("设置", setting.getStringExtra("__title__"));
        // The fragment route returns the fragment class itself, not an instance.
        assertSame(RecentMsgListFragment.class, IntellijCall.create("msgCenter", "fragment").call());
        try {
            // An empty type is rejected with an IllegalArgumentException that carries a message.
            SysMsgSdk.openMsgList(host, "", "t", 10, true);
            fail();
        } catch (IllegalArgumentException expected) {
            assertNotNull(expected.getMessage());
        }
    }

    @Test
    public void swpSettingRouteOpensTheOneLevelPageOnlyWhenAsked() throws Exception {
        // car has two sub-settings and order none. The one-level page shows five rows: car's
        // heading at 0, car.sale at 1 and order's title at 4.
        replies.put("GET /v1/util/message/subscribe/settings", "{\"code\":200,\"data\":{\"settings\":["
                + "{\"parent\":{\"code\":\"car\",\"name\":\"车辆消息\"},\"sub\":[{\"code\":\"car.sale\",\"name\":\"在售\",\"value\":1},{\"code\":\"car.off\",\"name\":\"下架\",\"value\":0}]},"
                + "{\"parent\":{\"code\":\"order\",\"name\":\"订单消息\",\"value\":1},\"sub\":[]}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // Without onlyOneLevel the route opens the ordinary setting page.
        Router.start(host, "yizhihuan://open/SWPMsgSetting");
        assertEquals(MessageSubscribeSettingActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        // switchColor is URL-encoded and becomes the switch's on colour, read back as 0xFFFF571A
        // with full alpha.
        Router.start(host, "yizhihuan://open/SWPMsgSetting?onlyOneLevel=true&switchColor=%23FF571A");
        Intent intent = nextStarted(host);
        assertEquals(OneLevelMessageSubscribeSettingActivity.class.getName(), intent.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(OneLevelMessageSubscribeSettingActivity.class, intent).setup().get();
        RecyclerView switches = activity.findViewById(R.id.rv_switches);
        settle(() -> switches.getAdapter().getItemCount() == 5);
        switches.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        switches.layout(0, 0, 1080, 1920);
        assertEquals("车辆消息", ((TextView) switches.getChildAt(0).findViewById(R.id.tips)).getText().toString());
        com.lanvitor.sysmsglib.ui.switchbutton.SwitchButton sale = switches.getChildAt(1).findViewById(R.id.sb_switch);
        assertTrue(sale.isChecked());
        assertEquals(0xFFFF571A, sale.getConfiguration().getOnColor());
        assertEquals("订单消息", ((TextView) switches.getChildAt(4).findViewById(R.id.tv_setting_title)).getText().toString());
    }

    @Test
    public void msgCenterManagerListsTypesWithTheirTabLinksAndDeletesAType() throws Exception {
        // One type with a latest message; deleting it is a POST whose form body carries code=car.
        replies.put("GET /v1/message/type", "{\"code\":200,\"data\":{\"list\":[{\"code\":\"car\",\"name\":\"车辆\",\"unReadCount\":1,\"latestMessage\":{\"content\":\"新消息\"}}]}}");
        replies.put("POST /v1/message/delUserType", "{\"code\":200}");
        final AtomicReference<Map<String, Object>> answer = new AtomicReference<>();
        Callback callback = new Callback() {
            @Override
            public void onResult(Map<String, Object> map) {
                answer.set(map);
            }
        };

        IntellijCall.create("MsgCenterManager", "getMessageTypeList").call(callback);
        settle(() -> answer.get() != null);
        Map<?, ?> type = (Map<?, ?>) ((List<?>) answer.get().get("list")).get(0);
        // Each type gets a tab link built from its code and its name, with the name left
        // unencoded.
        assertEquals("yizhihuan://open/msgCenterTab?type=car&title=车辆", type.get("jumpLink"));
        assertEquals("新消息", ((Map<?, ?>) type.get("latestMessage")).get("content"));
        // The manager asks for the types sorted in order.
        assertEquals("true", request("GET /v1/message/type").getRequestUrl().queryParameter("isSortInOrder"));

        answer.set(null);
        IntellijCall.create("MsgCenterManager", "deleteMsgType").put("code", "car").call(callback);
        settle(() -> answer.get() != null);
        assertEquals(Boolean.TRUE, answer.get().get("success"));
        assertTrue(request("POST /v1/message/delUserType").getBody().readUtf8().contains("code=car"));

        // A body code of 403 makes the call fail, and the code is passed back in the answer.
        replies.put("GET /v1/message/type", "{\"code\":403,\"msg\":\"no\"}");
        answer.set(null);
        IntellijCall.create("MsgCenterManager", "getMessageTypeList").call(callback);
        settle(() -> answer.get() != null);
        assertEquals(Boolean.FALSE, answer.get().get("success"));
        assertEquals(403, answer.get().get("code"));
    }
}
