/*
 * Tests the H5 screen's own bridges, each answering the payload a page sends. Setup runs Sdk.init
 * with a TEST build and a fixed account whose extras carry a nickname and resource names, then
 * opens a screen through TowerActivityTest. Each test sends a message with an id and unpacks the
 * JSON data from the callback script the bridge loads, so a bridge that answers later or under
 * another id fails the prefix and suffix check.
 */
package com.lanvitor.android.h5.bridges;

import static com.lanvitor.android.webview.TowerContainerTest.fromPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.Gson;
import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.h5.TowerActivityTest;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.webview.TowerContainerTest;
import com.lanvitor.towerwebview.TowerWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The H5 screen's own bridges, as the screen subscribes them, each answering the payload a page
 * sends.
 */
@RunWith(RobolectricTestRunner.class)
public class H5BridgesTest {

    private TowerActivity host;
    private TowerWebView webView;

    @Before
    public void setUp() {
        final Map<String, Object> extra = new HashMap<>();
        extra.put("nickName", "Li");
        extra.put("resources", Arrays.asList("car-list", "car-edit"));
        // The SDK is set up before the screen opens, so the bridges read this account and build
        // type.
        Sdk.init(RuntimeEnvironment.getApplication(), BuildType.TEST,
                () -> new AccountInfo("u7", "tok-7", "shop-3", "13800000000", extra));
        host = TowerActivityTest.open("https://h5.example/page", null, false).get();
        webView = TowerActivityTest.webViewOf(host);
    }

    @After
    public void tearDown() {
        TowerContainerTest.closeOpened();
    }

    private Map<String, Object> answer(int id) {
        String script = shadowOf(webView).getLastLoadedUrl();
        // Example for id 1: the script ends with ,"messageId":"1"}'), and what lies between the
        // prefix and that suffix is the data JSON.
        String prefix = "javascript:Jockey && Jockey.triggerCallback('{\"data\":";
        String suffix = ",\"messageId\":\"" + id + "\"}')";
        assertTrue(script, script.startsWith(prefix) && script.endsWith(suffix));
        String json = script.substring(prefix.length(), script.length() - suffix.length());
        // Gson reads JSON numbers into a Map as Double, but every field checked here is a string.
        return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
    }

    @Test
    public void userBridgeAnswersTheAccountWithItsResourceFlags() {
        fromPage(webView, "UserBridge", 1, "{}");
        Map<String, Object> user = answer(1);
        assertEquals("tok-7", user.get("userToken"));
        assertEquals("u7", user.get("userId"));
        assertEquals("shop-3", user.get("storeId"));
        assertEquals("Li", user.get("userName"));
        // "setting" is expected as "test", the value tied to the TEST build type.
        assertEquals("test", user.get("setting"));
        // Each resource name comes back as its own key with the hyphen turned into an underscore
        // and the value "1".
        assertEquals("1", user.get("car_list"));
        assertEquals("1", user.get("car_edit"));
    }

    @Test
    public void getDataAnswersTheShopAndServer() {
        fromPage(webView, "getData", 2, "{}");
        Map<String, Object> data = answer(2);
        assertEquals("shop-3", data.get("reportId"));
        assertEquals("tok-7", data.get("token"));
        assertEquals("http://h5.example", data.get("serverUrl"));
    }

    @Test
    public void openVCRoutesTheProtocolWithThePageDataAndAnswersTheRouteResult() {
        // The protocol is routed with the page's data, and that route's answer is returned as the
        // bridge reply; only systemName is checked.
        fromPage(webView, "OpenVCBridge", 3, "{\"protocol\":\"morty://open/SCCDeviceInfo\",\"data\":{\"carId\":\"7\"}}");
        Map<String, Object> device = answer(3);
        assertEquals("Android", device.get("systemName"));
    }
}
