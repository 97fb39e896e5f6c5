/*
 * Robolectric tests for two configuration models: the social detection form config and the cloud
 * data config. Each test scripts replies on a LocalApi by endpoint name, makes one model call with
 * a shared callback, and waits for either result. It then checks the request the model sent and
 * the value or message handed to the callback. The callback keeps only the latest result, so a
 * test that calls again first clears the reference the previous call set. Otherwise the wait
 * returns at once on a stale value.
 */
package com.velvimex.socialdetection.checks.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.interfaces.InterfaceManage;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;
import com.velvimex.socialdetection.checks.bean.SocialDetectionConfigBean;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The detection form's configuration requests and how their replies are read. */
@RunWith(RobolectricTestRunner.class)
public class ConfigModelsTest {

    /**
     * Scripted local endpoint: reply() sets an endpoint's body, last() returns its most recent
     * request's method and query, and stop() shuts it down.
     */
    private LocalApi api;
    private Context context;
    /**
     * Atomic references let the callback write from whatever thread delivers the answer while the
     * test thread polls.
     */
    private final AtomicReference<Object> success = new AtomicReference<>();
    private final AtomicReference<String> failure = new AtomicReference<>();

    /**
     * Shared by every call in a test; it records the outcome but never clears it.
     */
    private final InterfaceManage.ICallBack callBack = new InterfaceManage.ICallBack() {
        @Override
        public void onCallBackSuccess(Object result) {
            success.set(result);
        }

        @Override
        public void onCallBackFailure(String message) {
            failure.set(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        api = new LocalApi();
        context = RuntimeEnvironment.getApplication();
        // the module starts as in the app: the host sets the core context, App Startup the SDK
        CypAppUtils.init(context);
        new SocialDetectionInitializer().create(context);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * Returns once either outcome has been recorded. A value left from an earlier call satisfies
     * it immediately, which is why tests reset the references.
     */
    private void awaitAnswer() throws InterruptedException {
        LocalApi.await(() -> success.get() != null || failure.get() != null);
    }

    @Test
    public void socialConfigIsParsedIntoTheFormFields() throws Exception {
        // Two fields: vin is required with a 17-character pattern, and energyType is a radio with
        // two dictionary entries.
        api.reply("check_social_detect_entry_getconfig_new", "{\"code\":\"200\",\"msg\":\"ok\",\"data\":{"
                + "\"detectOrderStatus\":\"5\",\"openReject\":1,\"rejectStatus\":0,"
                + "\"fieldConfigList\":[{\"fieldCode\":\"vin\",\"fieldName\":\"车架号\",\"must\":1,\"isVisible\":\"0\","
                + "\"regexPattern\":\"^[A-Z0-9]{17}$\"},{\"fieldCode\":\"energyType\",\"uiControl\":\"radio\","
                + "\"dictList\":[{\"fieldDictCode\":\"1\",\"fieldDictName\":\"燃油\"},{\"fieldDictCode\":\"2\",\"fieldDictName\":\"电动\"}]}]}}");

        SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(context, "R001", callBack);
        awaitAnswer();

        // The config is fetched with GET, and the report code travels in the query string.
        assertEquals("GET", api.last("check_social_detect_entry_getconfig_new").method);
        assertTrue(api.last("check_social_detect_entry_getconfig_new").query.contains("reportCode=R001"));
        SocialDetectionConfigBean bean = (SocialDetectionConfigBean) success.get();
        SocialDetectionConfigBean.DataBean data = bean.getData();
        assertEquals("5", data.getDetectOrderStatus());
        // openReject comes back boxed, so the comparison uses Integer.valueOf.
        assertEquals(Integer.valueOf(1), data.getOpenReject());
        assertEquals(2, data.getFieldConfigList().size());
        SocialDetectionConfigBean.DataBean.FieldConfigListBean vin = data.getFieldConfigList().get(0);
        assertEquals(1, vin.getMust());
        assertEquals("^[A-Z0-9]{17}$", vin.getRegexPattern());
        assertEquals("电动", data.getFieldConfigList().get(1).getDictList().get(1).getFieldDictName());
    }

    @Test
    public void socialConfigFailuresReportTheServerOrAFixedMessage() throws Exception {
        // 200 without data: the server's message
        api.reply("check_social_detect_entry_getconfig_new", "{\"code\":\"200\",\"msg\":\"无配置\"}");
        SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(context, "R001", callBack);
        awaitAnswer();
        // getAndSet(null) clears the failure, so the next awaitAnswer waits for the next call
        // rather than returning on this one.
        assertEquals("无配置", failure.getAndSet(null));

        // another code without a message
        api.reply("check_social_detect_entry_getconfig_new", "{\"code\":\"500\"}");
        SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(context, "R001", callBack);
        awaitAnswer();
        // A non-200 code without msg falls back to the toast_msg_null string.
        assertEquals(context.getString(R.string.toast_msg_null), failure.getAndSet(null));

        // a body that isn't JSON
        api.reply("check_social_detect_entry_getconfig_new", "<html>");
        SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(context, "R001", callBack);
        awaitAnswer();
        // A body that is not JSON gives the toast_exception string.
        assertEquals(context.getString(R.string.toast_exception), failure.getAndSet(null));

        // no server
        api.stop();
        // With the local server stopped, the base URL points at a port where nothing answers, so
        // the call fails on connection and reports toast_port_error.
        System.setProperty("socialdetection.api.url", "http://127.0.0.1:9/");
        SocialDetectionConfigModel.getInstance().getCloudDetectionConfig(context, "R001", callBack);
        awaitAnswer();
        assertEquals(context.getString(R.string.toast_port_error), failure.get());
        // No step of this test ever produced a success.
        assertNull(success.get());
    }

    @Test
    public void cloudConfigAsksForTheModeAndHandsOnTheFieldSwitches() throws Exception {
        api.reply("get_car_data_config_api", "{\"code\":\"1\",\"message\":\"ok\",\"data\":{\"fieldConfig\":["
                + "{\"configName\":\"VIN\",\"configValue\":true,\"configValueInt\":1},"
                + "{\"configName\":\"License\",\"configValue\":false,\"configValueInt\":0}]}}");

        // Mode 101 is sent as modelCode=Fast and 102 as Standard. On success the callback gets the
        // DataBean itself, not the whole reply.
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(context, 101, callBack);
        awaitAnswer();
        assertTrue(api.last("get_car_data_config_api").query.contains("modelCode=Fast"));
        CloudDetectionConfigBean.DataBean data = (CloudDetectionConfigBean.DataBean) success.getAndSet(null);
        assertEquals("VIN", data.getFieldConfig().get(0).getConfigName());
        assertTrue(data.getFieldConfig().get(0).isConfigValue());
        assertEquals(0, data.getFieldConfig().get(1).getConfigValueInt());

        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(context, 102, callBack);
        awaitAnswer();
        assertTrue(api.last("get_car_data_config_api").query.contains("modelCode=Standard"));

        // "200" is not this API's success code
        api.reply("get_car_data_config_api", "{\"code\":\"200\",\"message\":\"停用\",\"data\":{}}");
        // The previous call left a success set, so it is cleared here; otherwise awaitAnswer would
        // return before this call's failure arrives.
        success.set(null);
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(context, 102, callBack);
        awaitAnswer();
        // The failure carries the server's "message" field.
        assertEquals("停用", failure.get());
    }

    @Test
    public void cloudConfigThatIsNotJsonIsReportedAsAFailure() throws Exception {
        api.reply("get_car_data_config_api", "<html>");
        CloudDetectionConfigModel.getInstance().getCloudDetectionConfig(context, 101, callBack);
        awaitAnswer();
        // A non-JSON reply yields this model's own fixed text, not one of the string resources the
        // social config uses.
        assertEquals("配置信息获取异常，请重试！", failure.get());
        assertNull(success.get());
    }
}
