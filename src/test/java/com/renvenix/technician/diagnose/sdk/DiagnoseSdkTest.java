/*
 * Runs the diagnosis SDK's flows from DiagnoseMainActivity against DiagServer, a local server
 * given account tech01 and one package ALTO for SERIAL. setUp starts the server, resets
 * CarIconUtils' cached instance, points three system properties at the server, and calls init2. It
 * then waits until the GreenDao config table holds a login URL. tearDown releases the manager,
 * clears the properties and stops the server. Tests open the activity with serial, account and
 * password extras and poll the main looper with await while the SDK's network threads answer. They
 * then check the database, the views, dialogs and toasts, the started intents, and the files on
 * external storage.
 */
package com.renvenix.technician.diagnose.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.renvenix.technician.diagnose.sdk.network.config.ApplicationConfig;
import com.renvenix.technician.diagnose.sdk.network.dao.ConfigBean;
import com.renvenix.technician.diagnose.sdk.network.dao.GreenDaoManager;
import com.renvenix.technician.diagnose.sdk.network.logic.ConfigLogic;
import com.renvenix.technician.diagnose.sdk.network.webserver.entity.DiagSoftBaseInfoDTO;
import com.renvenix.technician.diagnose.sdk.network.webserver.logic.DiagnoseLogic;
import com.renvenix.technician.diagnose.sdk.ui.activity.DiagnoseMainActivity;
import com.renvenix.technician.diagnose.sdk.ui.activity.DownloadSoftwareActivity;
import com.renvenix.technician.diagnose.sdk.ui.fragment.CarListFragment;
import com.renvenix.technician.diagnose.sdk.ui.icon.CarIconUtils;
import com.velvimex.socialdetection.diagnose.CheckDiagnoseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import diagserver.DiagServer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The diagnosis SDK's jobs from DiagnoseMainActivity: the check, the download, the upgrade and the device firmware. */
@RunWith(RobolectricTestRunner.class)
public class DiagnoseSdkTest {

    /**
     * The serial number keys the package, the database queries and the firmware path.
     */
    private static final String SERIAL = "968690012345";
    private DiagServer server;

    @Before
    public void setUp() throws Exception {
        server = new DiagServer();
        server.start();
        server.addAccount("tech01", "secret", "u1001");
        DiagServer.Soft soft = new DiagServer.Soft();
        soft.softId = "1101";
        soft.softName = "ALTO";
        soft.softPackageID = "ALTO";
        soft.versionNo = "V10.20";
        soft.versionDetailId = "55001";
        // Area "2" is the type the tests query with getCatListByTypeAndSn(2, SERIAL), so ALTO
        // lands in that list.
        soft.softApplicableArea = "2";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The entry sits under the package's version directory V10.20 and holds 4096 zero
            // bytes. The download test later finds it as ALTO.bin in that directory.
            zip.putNextEntry(new ZipEntry("DIAGNOSTIC/VEHICLES/CHINA/ALTO/V10.20/ALTO.bin"));
            zip.write(new byte[4096]);
            zip.closeEntry();
        }
        soft.zip = bytes.toByteArray();
        server.addSoft(SERIAL, soft);

        // each test is a fresh process: the icon helper must not keep the last test's database
        java.lang.reflect.Field icons = CarIconUtils.class.getDeclaredField("instance");
        icons.setAccessible(true);
        // Setting the static field to null makes the next use build a new helper.
        icons.set(null, null);
        // The three URL properties point the SDK at DiagServer and are cleared in tearDown.
        System.setProperty("diagnose.config.url", server.apiUrl("config_service.urls"));
        System.setProperty("diagnose.publicsoft.url", server.publicSoftUrl());
        System.setProperty("diagnose.publicsoft.download.url", server.publicDownloadUrl());
        // the app's SDK call: the config table, the SDK's setting of where its interfaces are, comes from DiagServer
        CheckDiagnoseManager.getInstance().init2(RuntimeEnvironment.getApplication(), "R20240501");
        // Each test starts only after the config table holds the login entry that later calls
        // depend on.
        await(() -> GreenDaoManager.getInstance().queryConfigUrlByKey("login") != null);
    }

    @After
    public void tearDown() {
        // The manager is released before the properties are cleared and the server is stopped.
        CheckDiagnoseManager.getInstance().release();
        System.clearProperty("diagnose.config.url");
        System.clearProperty("diagnose.publicsoft.url");
        System.clearProperty("diagnose.publicsoft.download.url");
        server.stop();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 300 rounds of a looper idle and a 20 ms sleep, about 6 s. The
        // final idle runs work posted after the condition turned true. A timeout is not an error
        // here.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity openDiagnose(String password) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnoseMainActivity.class)
                .putExtra("serial_num", SERIAL).putExtra("login_account", "tech01").putExtra("login_pwd", password);
        Activity activity = Robolectric.buildActivity(DiagnoseMainActivity.class, intent).setup().get();
        // isPullData turns true once the package list for the serial has been pulled and stored.
        await(() -> GreenDaoManager.getInstance().isPullData(SERIAL));
        return activity;
    }

    @Test
    public void checkLogsInAndListsTheSerialNumbersPackages() throws Exception {
        Activity activity = openDiagnose("secret");

        // Logging in stores the user id that DiagServer gave the account.
        assertEquals("u1001", ApplicationConfig.getUserId());
        List<DiagSoftBaseInfoDTO> china = GreenDaoManager.getInstance().getCatListByTypeAndSn(2, SERIAL);
        assertEquals(1, china.size());
        assertEquals("V10.20", china.get(0).getVersionNo());
        // the icon name comes from the SDK's own car icon table
        assertEquals("icon_alto", china.get(0).getIconName());
        RecyclerView list = activity.findViewById(R.id.carlist_recycleview);
        // The list adapter is filled asynchronously after the data is stored, so the test waits
        // for a first row.
        await(() -> list.getChildCount() > 0);
        assertEquals("ALTO", ((TextView) list.getChildAt(0).findViewById(R.id.car_name)).getText().toString());
    }

    @Test
    public void wrongPasswordStopsBeforeTheList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiagnoseMainActivity.class)
                .putExtra("serial_num", SERIAL).putExtra("login_account", "tech01").putExtra("login_pwd", "wrong");
        Robolectric.buildActivity(DiagnoseMainActivity.class, intent).setup();
        // The test waits for the latest dialog to be a MaterialDialog with the init-failure title,
        // since other dialogs may come first.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "初始化失败".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));

        assertEquals("初始化失败", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // A failed login stores no packages.
        assertTrue(GreenDaoManager.getInstance().getCatListByTypeAndSn(2, SERIAL).isEmpty());
    }

    @Test
    public void downloadInstallsThePickedPackage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats gives 1<<20 blocks with 1<<19 (524,288) free and available, so the
        // storage-space check before downloading has room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Activity main = openDiagnose("secret");
        RecyclerView list = main.findViewById(R.id.carlist_recycleview);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(DownloadSoftwareActivity.class.getName(), download.getComponent().getClassName());

        // Robolectric only records the started intent, so the test builds the download screen from
        // it.
        Activity screen = Robolectric.buildActivity(DownloadSoftwareActivity.class, download).setup().get();
        // Download and install are done once the stored row is marked downloadable (1).
        await(() -> GreenDaoManager.getInstance().getCatListByTypeAndSn(2, SERIAL).get(0).getIsDownloadable() == 1);

        DiagSoftBaseInfoDTO alto = GreenDaoManager.getInstance().getCatListByTypeAndSn(2, SERIAL).get(0);
        assertEquals("V10.20", alto.getLocalVersionNo());
        // The local path is relative to external storage, and the package is unpacked into a
        // directory named after its version.
        File version = new File(Environment.getExternalStorageDirectory() + alto.getLocalPath(), "V10.20");
        assertTrue(new File(version, "ALTO.bin").isFile());
        // LICENSE.DAT is not in the zip built in setUp, so the download flow writes it next to the
        // package.
        assertTrue(new File(version, "LICENSE.DAT").isFile());
        RecyclerView rows = screen.findViewById(R.id.download_recycleview);
        await(() -> rows.getChildCount() > 0);
        assertEquals("安装成功", ((TextView) rows.getChildAt(0).findViewById(R.id.download_status)).getText().toString());
    }

    @Test
    public void upgradeDownloadsTheNewDiagnosisAppAndOpensItsInstaller() throws Exception {
        // The latest app is six bytes long, which is the size checked on the saved APK.
        server.setLatestApp("8021", "1.2.0", "新增车型", "golomasterdiag.apk", new byte[]{'P', 'K', 3, 4, 9, 9});
        Activity main = openDiagnose("secret");
        CarListFragment fragment = (CarListFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        fragment.checkDiagnoseUpdate();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "软件版本信息".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        MaterialDialog hint = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the version with a "v" prefix: "1.2.0" becomes "v1.2.0".
        assertTrue(hint.getContentView().getText().toString().contains("v1.2.0"));
        hint.getActionButton(DialogAction.POSITIVE).performClick();

        // peekNextStartedActivity checks for the intent without taking it, so
        // getNextStartedActivity can read it next.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is saved under external storage in the SDK's apk directory, with the file name
        // the server gave.
        File apk = new File(Environment.getExternalStorageDirectory(), "renvenix/golo_master_cn/apk/golomasterdiag.apk");
        assertEquals(6, apk.length());
    }

    @Test
    public void anUpdateCheckAnsweredAfterTheListIsLeftIsDropped() throws Exception {
        FragmentActivity main = (FragmentActivity) openDiagnose("secret");
        CarListFragment fragment = (CarListFragment) main.getSupportFragmentManager().getFragments().get(0);
        // With nothing enqueued, this MockWebServer holds each request open until a response is
        // enqueued.
        MockWebServer late = new MockWebServer(); // answers only when told to
        late.start();
        ConfigBean latest = GreenDaoManager.getInstance().queryConfigBeanByKey("version.latest");
        // Storing the new URL in the config table sends the version check to the late server.
        latest.setAction_url(late.url("/api?action=version.latest").toString());
        GreenDaoManager.getInstance().updateConfigBean(latest);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A default handler catches an exception thrown on any thread. The previous handler is put
        // back in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            fragment.checkDiagnoseUpdate();
            // takeRequest confirms the check has reached the server before the fragment is
            // removed.
            assertNotNull(late.takeRequest(5, TimeUnit.SECONDS));
            // commitNow removes the fragment synchronously, so it is gone before the answer is
            // released.
            main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            late.enqueue(new MockResponse().setBody("{\"code\":1,\"msg\":\"服务繁忙\"}"));
            // The test allows up to 50 × 20 ms, about 1 s, for a late-answer crash to show up.
            for (int i = 0; i < 50 && crashes.isEmpty(); i++) {
                Thread.sleep(20);
            }
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
            late.shutdown();
        }
    }

    @Test
    public void firmwareCheckRefusesAnUnknownSerialNumberThenInstallsTheFirmwareFilled() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // launchDiagnose starts DiagnoseMainActivity through the application, and the next line
        // builds it from that intent.
        CheckDiagnoseManager.getInstance().launchDiagnose(SERIAL, "tech01", "secret", null);
        Robolectric.buildActivity(DiagnoseMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // With no public firmware registered for the serial, the SDK shows the no-data toast.
        await(() -> ShadowToast.showedToast("暂无数据"));
        assertTrue(ShadowToast.showedToast("暂无数据"));

        DiagServer.Soft firmware = new DiagServer.Soft();
        firmware.softId = "3101";
        firmware.softPackageID = "X431PROMINI_DOWNLOADBIN";
        firmware.versionNo = "V1.07";
        firmware.versionDetailId = "71001";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // The archive holds only DOWNLOAD.ini with its version line. The check below finds it
            // unpacked under the serial's directory.
            zip.putNextEntry(new ZipEntry("DIAGNOSTIC/Configure/Download/DOWNLOAD.ini"));
            zip.write("Version=V1.07".getBytes(StandardCharsets.UTF_8));
        }
        firmware.zip = bytes.toByteArray();
        server.addPublicSoft(SERIAL, firmware);
        CheckDiagnoseManager.getInstance().launchDiagnose(SERIAL, "tech01", "secret", null);
        Robolectric.buildActivity(DiagnoseMainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        await(() -> ShadowToast.showedToast("获取升级固件成功"));

        assertTrue(ShadowToast.showedToast("获取升级固件成功"));
        File ini = new File(Environment.getExternalStorageDirectory(), "renvenix/golo_master_cn/" + SERIAL + "/DIAGNOSTIC/Configure/Download/DOWNLOAD.ini");
        assertEquals("Version=V1.07", new String(Files.readAllBytes(ini.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aNewConfigTableWithAnEmptyEntryStillStoresTheOthers() throws Exception {
        MockWebServer config = new MockWebServer();
        // The new table has version 9999, a moved login URL and a null element. The null must not
        // stop the login entry from being stored.
        config.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"version\":9999,\"urls\":["
                + "{\"action_key\":\"login\",\"action_url\":\"http://127.0.0.1/moved/login\"},null]}}"));
        config.start();
        try {
            // The property now points at this one-shot server, and tearDown clears it.
            System.setProperty("diagnose.config.url", config.url("/api?action=config_service.urls").toString());
            new ConfigLogic(RuntimeEnvironment.getApplication()).initConfigInfo();
            await(() -> "http://127.0.0.1/moved/login".equals(GreenDaoManager.getInstance().queryConfigUrlByKey("login")));

            assertEquals("http://127.0.0.1/moved/login", GreenDaoManager.getInstance().queryConfigUrlByKey("login"));
        } finally {
            config.shutdown();
        }
    }

    @Test
    public void staleTokenIsRefusedInTheSoapHeader() throws Exception {
        openDiagnose("secret");
        // The token is swapped after a real login, so only the token differs from a working call.
        ApplicationConfig.token = "stale";
        final List<Object[]> events = new java.util.ArrayList<>();
        DiagnoseLogic logic = new DiagnoseLogic(RuntimeEnvironment.getApplication());
        // The listener keeps the args of each GET_CAR_LIST_DATA event. The first element is the
        // server's code and the second its message.
        logic.addListener((source, flag, args) -> events.add(args), DiagnoseLogic.GET_CAR_LIST_DATA);
        logic.getCarListByProSerialNo(SERIAL);
        await(() -> !events.isEmpty());

        assertEquals("-9997", events.get(0)[0]);
        assertEquals("签名验证失败", events.get(0)[1]);
    }
}
