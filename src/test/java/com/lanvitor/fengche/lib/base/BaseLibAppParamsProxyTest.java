/*
 * Checks that the base library, set up the way the application does it, takes its app info from a
 * factory registered in GlobalPool and its debug flag and token from a BaseLibInit callback. The
 * test registers the factory and drops any instance the pool already made. It then calls init and
 * checks the version and the Retrofit base URL. Finally it checks that log lines reach the CSV
 * file only after the callback starts answering true. Logger adapters are cleared after each test
 * so a later test does not inherit them.
 */
package com.lanvitor.fengche.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.lanvitor.android.utils.GlobalPool;
import com.lanvitor.android.utils.TypeFactory;
import com.lanvitor.fengche.lib.base.common.BaseLibConstant;
import com.lanvitor.fengche.lib.base.interfaces.base.BaseLibInit;
import com.lanvitor.fengche.lib.base.model.ExtraAppInfo;
import com.lanvitor.fengche.lib.base.retrofit.RetrofitFactory;
import com.orhanobut.logger.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BaseLibAppParamsProxyTest {

    /**
     * Read by the isDebug callback on each call, so flipping it mid-test changes whether later log
     * lines are written.
     */
    private boolean debug;

    @After
    public void tearDown() {
        Logger.clearLogAdapters();
    }

    /**
     * Polls up to 50 times, 100 ms apart (about five seconds), because the file may be written
     * after Logger.d returns. It returns the text as soon as it contains expected. Otherwise it
     * returns whatever the file holds at the end, or an empty string if the file never appeared.
     */
    private static String readLog(File log, String expected) throws Exception {
        for (int i = 0; i < 50; i++) {
            if (log.exists()) {
                String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
                if (text.contains(expected)) {
                    return text;
                }
            }
            Thread.sleep(100);
        }
        return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
    }

    @Test
    public void initAsTheApplicationCallsItGivesTheHostAndGatesTheLogOnDebug() throws Exception {
        // as BaseApplication.setupBaseLib: the app info comes from a factory in the pool, then init
        GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).put(new TypeFactory<ExtraAppInfo>() {
            @Override
            public ExtraAppInfo newInstance() {
                return new ExtraAppInfo.Builder().setBaseUrl("http://127.0.0.1:8080/").setVersion("3.0.0").build();
            }
        });
        // Discards instances the group already created, so the next lookup calls the factory just
        // registered instead of handing back an object from an earlier test.
        GlobalPool.group(BaseLibConstant.EXTRA_APP_INFO).removeCreatedInstances();
        BaseLibAppParamsProxy.init(new BaseLibInit() {
            @Override
            public boolean isDebug() {
                return debug;
            }

            @Override
            public String getToken() {
                return "token-1";
            }
        });

        assertEquals("3.0.0", BaseLibAppParamsProxy.sAppInfo.getVersion());
        assertEquals("http://127.0.0.1:8080/", RetrofitFactory.getInstance().baseUrl().toString());

        // the library's log goes to the CSV file only while the host says debug, read on every call
        File log = new File(Environment.getExternalStorageDirectory(), "logger/logs_0.csv");
        // Logged while debug is still false, so it must not appear in the file; the final
        // assertFalse checks this.
        Logger.d("hidden line");
        debug = true;
        Logger.d("shown line");
        String text = readLog(log, "shown line");
        // The file's text is the assertion message, so a failure shows what was actually logged.
        assertTrue(text, text.contains("FengChe") && text.contains("shown line"));
        assertFalse(text.contains("hidden line"));
    }
}
