/*
 * Tests CloudDetectionPhotoPresenter against a local HttpServer on a free port. Each request's
 * path and raw query are recorded, and the reply is the entry in replies whose key ends the path,
 * or an empty body if none does. The presenter's base URL comes from a system property set before
 * it is built, and its view is a dynamic proxy that records every call as a method name plus first
 * argument. Each test queues replies and calls a presenter method, then awaitShown pumps the main
 * looper and takes the oldest recorded call, so calls are checked in the order the view received
 * them.
 */
package com.velvimex.socialdetection.checks.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.velvimex.socialdetection.checks.bean.CarValuationStatusBean;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.bean.WeiBaoSearchBean;
import com.velvimex.socialdetection.checks.contract.CloudDetectionPhotoContract;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/** The cloud photo screen's presenter: what it asks the server and what it shows of the answers. */
@RunWith(RobolectricTestRunner.class)
public class CloudDetectionPhotoPresenterTest {

    private HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /**
     * Each entry is path, "?" and raw query, in arrival order; a request without a query is
     * recorded with the text null after the "?", because a null string concatenates that way.
     */
    private final List<String> queries = new CopyOnWriteArrayList<>();
    /** The view's calls: method name, then its argument. */
    private final List<Object[]> shown = new CopyOnWriteArrayList<>();
    private CloudDetectionPhotoPresenter presenter;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the module starts as in the app: the host sets the core context, App Startup the SDK
        CypAppUtils.init(app);
        new SocialDetectionInitializer().create(app);
        // Port 0 lets the system pick a free port, which is read back below to build the base URL;
        // a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            queries.add(path + "?" + exchange.getRequestURI().getRawQuery());
            String reply = "";
            // Every key that ends the path matches, and the last match in map iteration order
            // wins. The keys used here are never suffixes of one another, so at most one matches.
            for (Map.Entry<String, String> e : replies.entrySet()) {
                if (path.endsWith(e.getKey())) {
                    reply = e.getValue();
                }
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            // An empty reply is sent with length -1, which HttpServer treats as no body; a length
            // of 0 would mean a chunked body instead.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        presenter = new CloudDetectionPhotoPresenter(app);
        // Every View method is recorded and returns null. This works only while View methods
        // return void or an object type, because a null returned for a primitive return type fails
        // at the call.
        presenter.attach((CloudDetectionPhotoContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CloudDetectionPhotoContract.View.class}, (proxy, method, args) -> {
                    // Only the first argument is kept; a method with no arguments is recorded with
                    // null.
                    shown.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                }));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("socialdetection.api.url");
        // Only pageWithAPhotoToUpload sets the upload URL, but it is cleared after every test so
        // no later test sees it.
        System.clearProperty("socialdetection.upload.url");
    }

    /**
     * Points the upload service at the same local server and queues an upload reply with relative
     * path u/1.jpg. It marks the given photo required with code P1 and a fresh local JPEG, then
     * wraps it in a one-category page. The caller keeps the photo object so it can read the photo
     * path written back after the upload.
     */
    private CloudDetectionInfoBean.DataBean pageWithAPhotoToUpload(CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean photo) throws Exception {
        System.setProperty("socialdetection.upload.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        replies.put("uploadApi/uploadImage", "{\"ResId\":\"0\",\"Data\":{\"RelativePath\":\"u/1.jpg\",\"AbsolutePath\":\"http://img/u/1.jpg\"}}");
        photo.setPhotoCode("P1");
        photo.setRequire(1);
        photo.setLocalPhotoPath(shot());
        CloudDetectionInfoBean.DataBean.ListBean category = new CloudDetectionInfoBean.DataBean.ListBean();
        category.setImageInfos(Collections.singletonList(photo));
        CloudDetectionInfoBean.DataBean page = new CloudDetectionInfoBean.DataBean();
        // Wrapped in an ArrayList so the page's list is mutable, which singletonList is not.
        page.setList(new ArrayList<>(Collections.singletonList(category)));
        return page;
    }

    /**
     * Writes a blank 8x8 RGB JPEG to a new temp file that is deleted when the JVM exits, and
     * returns its path. Every call makes a new file, so the retaken photo in the later test has a
     * different path.
     */
    private static String shot() throws Exception {
        File shot = File.createTempFile("front", ".jpg");
        shot.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        return shot.getPath();
    }

    /**
     * Polls for up to 10 seconds, idling the Robolectric main looper each round so results posted
     * to the main thread reach the proxy view. It then removes and returns the oldest call, so the
     * next awaitShown waits for a new call instead of returning this one again.
     */
    private Object[] awaitShown() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (shown.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("the view was told nothing", !shown.isEmpty());
        return shown.remove(0);
    }

    @Test
    public void maintenanceRecordLookupShowsItsStateOrTheFailure() throws Exception {
        // A resultStatus of 1 with a maintenance URL is expected to reach weiBaoSearchSuccess as
        // the data bean.
        replies.put("get_wei_bao_search_api", "{\"code\":\"200\",\"data\":{\"resultStatus\":1,\"maintenanceUrl\":\"http://m/1\"}}");
        presenter.getWeiBaoSearchPresenter(app, "R200");
        Object[] call = awaitShown();
        assertEquals("weiBaoSearchSuccess", call[0]);
        WeiBaoSearchBean.DataBean data = (WeiBaoSearchBean.DataBean) call[1];
        assertEquals(1, data.getResultStatus());
        assertEquals("http://m/1", data.getMaintenanceUrl());
        // The report code travels as a query parameter; the recorded query is used as the
        // assertion message so a mismatch shows what was sent.
        assertTrue(queries.get(0), queries.get(0).contains("reportCode=R200"));

        // Replacing the reply under the same key makes the second lookup fail, and its msg text is
        // expected as the failure argument.
        replies.put("get_wei_bao_search_api", "{\"code\":\"500\",\"msg\":\"未查询到维保\"}");
        presenter.getWeiBaoSearchPresenter(app, "R200");
        call = awaitShown();
        assertEquals("weiBaoSearchFailure", call[0]);
        assertEquals("未查询到维保", call[1]);
    }

    @Test
    public void valuationServiceStateAndPhotoInfoReachTheView() throws Exception {
        // For this endpoint the test treats code 1 as success, unlike the 200 used by the other
        // endpoints.
        replies.put("get_car_valuation_status_api", "{\"code\":\"1\",\"data\":{\"serviceType\":\"2\"}}");
        presenter.getCarValuationStatusPresenter(app, "VIN123", "O1");
        Object[] call = awaitShown();
        assertEquals("showCarValuationStatusView", call[0]);
        assertEquals("2", ((CarValuationStatusBean.DataBean) call[1]).getServiceType());

        // Code 0 with a message is expected to reach failureCloudInfoView carrying that message.
        replies.put("get_cloud_detection_photo_info_api", "{\"code\":\"0\",\"message\":\"单号不存在\"}");
        presenter.initCloudInfoPresenter(app, "O404");
        call = awaitShown();
        assertEquals("failureCloudInfoView", call[0]);
        assertEquals("单号不存在", call[1]);
    }

    @Test
    public void thePagesPhotosGoToTheFileServiceBeforeItsFormIsSent() throws Exception {
        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean photo = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
        CloudDetectionInfoBean.DataBean page = pageWithAPhotoToUpload(photo);

        // the page's 提交申请 with a photo taken
        presenter.upLoadPhoto(page);
        // upLoadForm is expected only after the image upload, and the photo's path is then the
        // reply's RelativePath, not its AbsolutePath.
        assertEquals("upLoadForm", awaitShown()[0]);
        assertEquals("u/1.jpg", photo.getPhotoPath());
        // The first request must be the image upload, tagged EasyUploadCarPicture in its query.
        assertTrue(queries.get(0), queries.get(0).startsWith("/uploadApi/uploadImage?") && queries.get(0).contains("tagName=EasyUploadCarPicture"));
    }

    @Test
    public void aSecondSubmitWithARetakenPhotoSendsItAgain() throws Exception {
        CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean photo = new CloudDetectionInfoBean.DataBean.ListBean.ImageInfosBean();
        CloudDetectionInfoBean.DataBean page = pageWithAPhotoToUpload(photo);
        presenter.upLoadPhoto(page);
        assertEquals("upLoadForm", awaitShown()[0]);

        // the photo is taken again and the page submitted once more
        photo.setLocalPhotoPath(shot());
        // A different RelativePath tells the second upload's result apart from the first.
        replies.put("uploadApi/uploadImage", "{\"ResId\":\"0\",\"Data\":{\"RelativePath\":\"u/2.jpg\",\"AbsolutePath\":\"http://img/u/2.jpg\"}}");
        presenter.upLoadPhoto(page);
        assertEquals("upLoadForm", awaitShown()[0]);
        // Two requests in all, one upload per submit: the second submit sends the retaken photo
        // again instead of reusing the first path.
        assertEquals(2, queries.size());
        assertEquals("u/2.jpg", photo.getPhotoPath());
    }

    @Test
    public void additionalPhotoCategoriesAreTakenOutOfTheList() {
        CloudDetectionInfoBean.DataBean bean = new CloudDetectionInfoBean.DataBean();
        List<CloudDetectionInfoBean.DataBean.ListBean> list = new ArrayList<>();
        // SPX appears twice to check that every matching category is removed, not only the first,
        // while ZQ and NS keep their order.
        for (String code : new String[]{"ZQ", "SPX", "NS", "SPX"}) {
            CloudDetectionInfoBean.DataBean.ListBean item = new CloudDetectionInfoBean.DataBean.ListBean();
            item.setCategoryCode(code);
            list.add(item);
        }
        bean.setList(list);

        List<CloudDetectionInfoBean.DataBean.ListBean> left = presenter.deleteAdditionalPhotoInfo(bean);

        // Four categories minus the two SPX entries leaves two.
        assertEquals(2, left.size());
        assertEquals("ZQ", left.get(0).getCategoryCode());
        assertEquals("NS", left.get(1).getCategoryCode());
    }
}
