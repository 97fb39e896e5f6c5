package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.checks.bean.GetCollectionInfoBean;
import com.velvimex.socialdetection.checks.model.SocialDetectionModel;
import com.velvimex.socialdetection.testsupport.MainLooper;
import com.velvimex.socialdetection.testsupport.SocialTestApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The inspector's information form, opened by its route "/socialdetection/get_collection_info" as the
 * detection entry does, with the information the server gave for the report: it shows it, and the
 * submit button saves the edited form on the server and goes on to the report's second detection step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
public class GetCollectionInfoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseActivity.PERMISSIONS);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        server.shutdown();
    }

    /** The detection entry's way in: the report's information from the server, then the route. */
    private GetCollectionInfoActivity open() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"name\":\"张三\",\"sex\":\"2\","
                + "\"phone\":\"13900000000\",\"cardNo\":\"330100199001010011\",\"workYear\":\"3\",\"isNeedCollection\":\"0\"}}"));
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, String> query = new HashMap<>();
        query.put("reportCode", "RC7");
        final GetCollectionInfoBean[] loaded = new GetCollectionInfoBean[1];
        SocialDetectionModel.getCollectionInfo(host, query, (code, result) -> loaded[0] = (GetCollectionInfoBean) result);
        assertTrue(MainLooper.idleUntil(() -> loaded[0] != null));
        assertEquals("RC7", server.takeRequest().getRequestUrl().queryParameter("reportCode"));

        Bundle bundle = new Bundle();
        bundle.putString("reportCode", "RC7");
        bundle.putString("vType", "V2");
        bundle.putInt("requestCode", 5);
        bundle.putSerializable("getCollectionInfoBean", loaded[0]);
        ARouter.getInstance().build("/socialdetection/get_collection_info").with(bundle).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(GetCollectionInfoActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(GetCollectionInfoActivity.class, opened).setup().get();
    }

    @Test
    public void theServersInformationIsShownSavedAndTheSecondStepOpens() throws Exception {
        final GetCollectionInfoActivity screen = open();
        assertEquals("张三", ((EditText) screen.findViewById(R.id.collection_name_edit)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.collection_sex_woman)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.collection_sex_man)).isChecked());
        assertEquals("13900000000", ((EditText) screen.findViewById(R.id.collection_phone_edit)).getText().toString());
        assertEquals("330100199001010011", ((EditText) screen.findViewById(R.id.collection_credentials_number_edit)).getText().toString());
        assertEquals("2年以上", ((TextView) screen.findViewById(R.id.collection_year_content)).getText().toString());

        ((EditText) screen.findViewById(R.id.collection_name_edit)).setText("张三丰");
        ((CheckBox) screen.findViewById(R.id.collection_sex_man)).setChecked(true);
        server.enqueue(new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\"}"));
        screen.findViewById(R.id.collection_submit).performClick();

        RecordedRequest saved = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/check/submit_collection_info", saved.getRequestUrl().encodedPath());
        JSONObject sent = new JSONObject(saved.getBody().readUtf8());
        assertEquals("张三丰", sent.getString("name"));
        assertEquals("1", sent.getString("sex"));
        assertEquals("13900000000", sent.getString("phone"));
        assertEquals("3", sent.getString("workYear"));
        assertEquals("0", sent.getString("isNeedCollection"));
        final Intent[] next = new Intent[1];
        assertTrue(MainLooper.idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(SocialDetectionEntryPhotoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("RC7", next[0].getStringExtra("mReportCode"));
        assertEquals("V2", next[0].getStringExtra("vType"));
        assertEquals(101, next[0].getIntExtra("flagback", 0));
        assertEquals(5, next[0].getIntExtra("requestCode", 0));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anIncompleteFormOrARefusalKeepsTheFormOpen() throws Exception {
        final GetCollectionInfoActivity screen = open();
        ((EditText) screen.findViewById(R.id.collection_phone_edit)).setText("");
        screen.findViewById(R.id.collection_submit).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));

        ((EditText) screen.findViewById(R.id.collection_phone_edit)).setText("13900000000");
        server.enqueue(new MockResponse().setBody("{\"code\":\"500\",\"msg\":\"手机号已被占用\"}"));
        screen.findViewById(R.id.collection_submit).performClick();
        assertTrue(MainLooper.idleUntil(() -> "手机号已被占用".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
