/*
 * Drives the papers photo screen, its album, the album's big view and the camera screen under
 * Robolectric with native graphics, so bitmaps are really encoded and decoded. setUp points the
 * API and upload base URLs at one MockWebServer that offers the same two slots for any report code
 * and records the uploaded photo codes and the submitted pages. open clears the report's draft key
 * before each use. Pictures reach the screens through DevicePictures, a media-store provider
 * backed by files that picture writes, and through shoot, which hands a JPEG to the camera view's
 * listeners. Results are read back from the report's draft with Gson.
 */
package com.velvimex.socialdetection.checks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.basecomponents.utils.phoneinfo.SocialDetectionInitializer;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The papers photos of a report, opened by its route "/cloudcheck/process_photo" with the entry
 * screen's extras: it shows the server's photo slots, a photo taken with the camera or chosen in
 * the album (and its big view) fills its slot and the report's draft, and submit uploads the photo
 * and sends the page; the album refuses more pictures than empty slots and sends one that is not
 * 4:3 to the cropper; papers that cannot be found fill the empty slots with the no-papers picture;
 * a view-only report (vType 7) has no submit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SocialTestApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessPhotoActivityTest {
    private MockWebServer server;
    /**
     * Filled on the server's dispatch threads and read on the test thread, hence synchronized
     * lists.
     */
    private final List<String> submitted = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> uploaded = Collections.synchronizedList(new ArrayList<String>());
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(BaseActivity.PERMISSIONS);
        new SocialDetectionInitializer().create(app); // App Startup starts the module's SDK in the app
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/api/check/get_process_photo")) {
                    // Echoes the requested reportCode and always offers two slots: XSZ (require 1)
                    // first, then DJZ (require 2).
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":{\"reportCode\":\""
                            + request.getRequestUrl().queryParameter("reportCode") + "\",\"procedureIsOpen\":\"1\",\"photoes\":["
                            + "{\"photoCode\":\"XSZ\",\"photoDesc\":\"行驶证\",\"require\":1},"
                            + "{\"photoCode\":\"DJZ\",\"photoDesc\":\"登记证\",\"require\":2}]}}");
                }
                if (path.equals("/uploadApi/uploadImage")) {
                    // Every upload gets the same relative and absolute path; the code parameter is
                    // recorded to show which slots were uploaded.
                    uploaded.add(request.getRequestUrl().queryParameter("code"));
                    return new MockResponse().setBody("{\"code\":\"200\",\"data\":{\"relativePath\":\"img/xsz.jpg\",\"absolutePath\":\"http://files/img/xsz.jpg\"}}");
                }
                if (path.equals("/api/check/submit_process_photo")) {
                    submitted.add(request.getBody().readUtf8());
                    return new MockResponse().setBody("{\"code\":\"200\",\"msg\":\"ok\",\"data\":1}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("socialdetection.api.url", server.url("/").toString());
        // Both base URLs point at this one server, so uploads and pages pass through the same
        // dispatcher.
        System.setProperty("socialdetection.upload.url", server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("socialdetection.api.url");
        System.clearProperty("socialdetection.upload.url");
        server.shutdown();
    }

    private ProcessPhotoActivity open(String reportCode, String vType) throws Exception {
        // Emptying the draft under process_photo/<reportCode> makes every slot start without a
        // photo; each test also uses its own report code.
        SharedPrefersUtils.putValue(app, "process_photo/" + reportCode, "");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("reportCode", reportCode);
        extras.putString("vType", vType);
        extras.putString("rejectRemark", "");
        ARouter.getInstance().build("/cloudcheck/process_photo").with(extras).navigation(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ProcessPhotoActivity.class.getName(), opened.getComponent().getClassName());
        final ProcessPhotoActivity screen = Robolectric.buildActivity(ProcessPhotoActivity.class, opened).setup().get();
        // The adapter arrives with the config answer, so waiting for it waits for the server's
        // slots.
        assertTrue(MainLooper.idleUntil(() -> screen.process_photo_list.getAdapter() != null));
        return screen;
    }

    /** The camera sensor: a small JPEG handed to the camera view's listeners as a taken picture. */
    @SuppressWarnings("unchecked")
    private static void shoot(CameraView view) throws Exception {
        // PictureResult and its Stub have non-public constructors, so reflection builds the result
        // the camera would hand out after a capture.
        Constructor<PictureResult.Stub> stubConstructor = PictureResult.Stub.class.getDeclaredConstructor();
        stubConstructor.setAccessible(true);
        PictureResult.Stub stub = stubConstructor.newInstance();
        // A 64x48 frame, the same 4:3 ratio as the default album pictures, compressed to JPEG at
        // quality 90.
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        stub.data = jpeg.toByteArray();
        stub.size = new Size(64, 48);
        stub.format = PictureFormat.JPEG;
        stub.facing = Facing.BACK;
        Constructor<PictureResult> resultConstructor = PictureResult.class.getDeclaredConstructor(PictureResult.Stub.class);
        resultConstructor.setAccessible(true);
        PictureResult result = resultConstructor.newInstance(stub);
        // mListeners is CameraView's private list of registered listeners; calling onPictureTaken
        // on each reaches the camera screen's handler without any camera hardware.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener listener : (List<CameraListener>) listeners.get(view)) {
            listener.onPictureTaken(result);
        }
    }

    /** A 4:3 picture, or a 16:9 one when its name starts with "wide". */
    private File picture(String name) throws Exception {
        // 640x480 is 4:3; a name starting with "wide" gives 640x360, which is 16:9 and goes to the
        // cropper in the album tests.
        Bitmap bitmap = Bitmap.createBitmap(640, name.startsWith("wide") ? 360 : 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The device's pictures: the paths in {@link #pictures}, each one row of the media store (id n + 1) that opens its file. */
    public static class DevicePictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int n = 0; n < pictures.size(); n++) {
                // With no selection args every picture becomes a row; with args only the one whose
                // path equals args[0].
                if (args != null && !pictures.get(n).equals(args[0])) {
                    continue; // the row of one picture's path (MediaStore.Images.Media.DATA + "=?")
                }
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // DATA gets the path, WIDTH 640, HEIGHT 360 for names containing "wide" and
                    // 480 otherwise, bucket "Camera", and every other column, such as the id, gets
                    // n + 1; the second picture's row thus has id 2.
                    row[i] = column.equals(MediaStore.Images.Media.DATA) ? pictures.get(n)
                            : column.equals(MediaStore.Images.Media.WIDTH) ? 640
                            : column.equals(MediaStore.Images.Media.HEIGHT) ? (pictures.get(n).contains("wide") ? 360 : 480)
                            : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : n + 1;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Reverses that numbering: the URI's id minus 1 indexes pictures, so id 2 opens
            // pictures.get(1).
            return ParcelFileDescriptor.open(new File(pictures.get((int) ContentUris.parseId(uri) - 1)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Static because Robolectric creates DevicePictures itself; openAlbum fills it before
     * installing the provider.
     */
    static final List<String> pictures = new ArrayList<>();

    /** The album of the papers screen's empty slots, opened by its "相册" button. */
    private ProcessPhotoAlbumActivity openAlbum(ProcessPhotoActivity screen, String... devicePictures) throws Exception {
        // Cleared first so pictures from an earlier test are not listed.
        pictures.clear();
        for (String name : devicePictures) {
            pictures.add(picture(name).getPath());
        }
        // Installed under MediaStore.AUTHORITY so the album's media-store queries and file opens
        // reach DevicePictures.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
        TextView albumButton = screen.findViewById(R.id.toolbar_title_right_tv);
        assertEquals("相册", albumButton.getText().toString());
        tap(albumButton);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProcessPhotoAlbumActivity.class.getName(), opened.getComponent().getClassName());
        // The album is built from the parcelled intent, so its extras arrive as copies as on a
        // device.
        final ProcessPhotoAlbumActivity album = Robolectric.buildActivity(ProcessPhotoAlbumActivity.class, delivered(opened)).setup().get();
        // The grid fills after setup, so the test waits until it lists every device picture.
        assertTrue(MainLooper.idleUntil(() -> album.process_photo_album_list.getAdapter().getItemCount() == devicePictures.length));
        // Both config slots are empty, so the album offers two of them.
        assertEquals(2, album.empty_pits_list.getAdapter().getItemCount());
        return album;
    }

    /** The intent as the started screen gets it on a device: its extras written to a parcel and read back. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing the intent and reading it back gives the started screen its own copies of
            // the extras' values, not the caller's objects.
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // In finally so the parcel is recycled even when reading it back fails.
            parcel.recycle();
        }
    }

    private static View cell(RecyclerView list, int position) {
        // Laid out first so the RecyclerView has bound the holder at that position.
        laidOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen of the view laid out in a 720x1280 window, as a device draws it. */
    static View laidOut(View view) {
        View root = view.getRootView();
        // The whole window is measured, not just the view, since a view's size depends on its
        // parents.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** A finger's tap on the middle of the view, given to its window as a device gives it. */
    static void tap(View view) {
        View root = laidOut(view);
        int[] at = new int[2];
        // Window coordinates are what dispatchTouchEvent on the root view expects.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, a short press that counts as a click.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click runs from a message posted on the up, so the main looper is idled for it to
        // take effect before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPictureChosenInTheAlbumFillsTheFirstEmptySlot() throws Exception {
        ProcessPhotoActivity screen = open("RC301", "1");
        ProcessPhotoAlbumActivity album = openAlbum(screen, "a.jpg", "b.jpg");

        // Selects b.jpg, the second cell, through its select box.
        tap(cell(album.process_photo_album_list, 1).findViewById(R.id.item_image_grid_isselected_layout));
        assertEquals("下一步（1)", album.album_selected_count.getText().toString());
        // Both pictures are 4:3, so nothing needs cropping and next closes the album after filling
        // the draft directly.
        tap(album.album_selected_count);
        assertTrue(album.isFinishing());
        ProcessPhotoBean.ProcessData draft = new com.google.gson.Gson().fromJson(
                SharedPrefersUtils.getValue(app, "process_photo/RC301", ""), ProcessPhotoBean.ProcessData.class);
        // The first empty slot, XSZ, takes the picture; the DJZ slot stays empty.
        assertEquals(pictures.get(1), draft.getPhotoes().get(0).getLocalPhotoPath());
        assertEquals("XSZ", draft.getPhotoes().get(0).getPhotoCode());
        assertEquals(null, draft.getPhotoes().get(1).getLocalPhotoPath());
    }

    @Test
    public void theAlbumTakesNoMorePicturesThanEmptySlotsAndSendsOneThatIsNot4to3ToTheCropper() throws Exception {
        ProcessPhotoActivity screen = open("RC304", "1");
        ProcessPhotoAlbumActivity album = openAlbum(screen, "a.jpg", "wide.jpg", "c.jpg");

        // Selection order is wide, a, c. With two empty slots the third pick is refused with a
        // toast and the counter stays at 2.
        tap(cell(album.process_photo_album_list, 1).findViewById(R.id.item_image_grid_isselected_layout));
        tap(cell(album.process_photo_album_list, 0).findViewById(R.id.item_image_grid_isselected_layout));
        tap(cell(album.process_photo_album_list, 2).findViewById(R.id.item_image_grid_isselected_layout));
        assertEquals("照片已达上限，不可以继续选择！", ShadowToast.getTextOfLatestToast());
        assertEquals("下一步（2)", album.album_selected_count.getText().toString());

        tap(album.album_selected_count);
        // wide.jpg is 16:9, so next opens MultiEditActivity instead of filling the draft.
        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals(MultiEditActivity.class.getName(), crop.getComponent().getClassName());
        List<ImageItem> chosen = (List<ImageItem>) crop.getSerializableExtra("list");
        // The list keeps selection order: the first pick, wide, takes the first empty slot XSZ,
        // and a takes DJZ.
        assertEquals(pictures.get(1), chosen.get(0).imagePath);
        assertEquals("XSZ", chosen.get(0).getPhotoCode());
        assertEquals("DJZ", chosen.get(1).getPhotoCode());
        List<ImageItem> toCrop = (List<ImageItem>) crop.getSerializableExtra("need_edit_list");
        // Only the picture that is not 4:3 is sent to be cropped.
        assertEquals(1, toCrop.size());
        assertEquals(pictures.get(1), toCrop.get(0).imagePath);
        // The album stays open while the cropper works.
        assertFalse(album.isFinishing());
    }

    @Test
    public void thePictureChosenInTheBigViewFillsTheSlotAndClosesTheAlbum() throws Exception {
        ProcessPhotoActivity screen = open("RC302", "1");
        ProcessPhotoAlbumActivity album = openAlbum(screen, "a.jpg", "b.jpg");

        // A tap on the cell body, not its select box, opens the big view at that picture.
        tap(cell(album.process_photo_album_list, 0));
        Intent opened = shadowOf(album).getNextStartedActivity();
        assertEquals(ProcessPhotoAlbumBigActivity.class.getName(), opened.getComponent().getClassName());
        ProcessPhotoAlbumBigActivity big = Robolectric.buildActivity(ProcessPhotoAlbumBigActivity.class, delivered(opened)).setup().get();
        // The big view pages through both device pictures.
        assertEquals(2, big.process_album_big_viewpager.getAdapter().getCount());
        laidOut(big.process_album_big_viewpager);
        final ImageView shown = big.process_album_big_viewpager.getChildAt(0).findViewById(R.id.basic_album_big_page_image);
        // The page image is loaded asynchronously, so the test waits for its drawable before
        // measuring.
        assertTrue(MainLooper.idleUntil(() -> shown.getDrawable() != null));
        laidOut(shown);
        // More than 400 px high in the 720x1280 window.
        assertTrue(shown.getHeight() > 400); // the picture fills the big view
        // Moves to b.jpg before choosing it with the bottom bar.
        big.process_album_big_viewpager.setCurrentItem(1);
        tap(big.process_album_big_bottom);
        TextView next = big.findViewById(R.id.toolbar_right_next);
        assertEquals("下一步（1)", next.getText().toString());
        tap(next);
        assertTrue(big.isFinishing());
        // The big view writes the draft itself and closes with result code 222.
        assertEquals(222, shadowOf(big).getResultCode());
        ProcessPhotoBean.ProcessData draft = new com.google.gson.Gson().fromJson(
                SharedPrefersUtils.getValue(app, "process_photo/RC302", ""), ProcessPhotoBean.ProcessData.class);
        assertEquals(pictures.get(1), draft.getPhotoes().get(0).getLocalPhotoPath());

        // Handing 222 back to the album closes it too.
        shadowOf(album).receiveResult(opened, 222, new Intent());
        assertTrue(album.isFinishing());
        // a result also has the album fetch the address list behind a loading dialog: its answer comes before the test ends
        assertTrue(MainLooper.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    @Test
    public void aPictureChosenInTheBigViewStaysChosenInTheAlbumAfterBack() throws Exception {
        ProcessPhotoActivity screen = open("RC305", "1");
        ProcessPhotoAlbumActivity album = openAlbum(screen, "a.jpg", "b.jpg");

        // Opens the big view on a.jpg, which the bottom bar then chooses.
        tap(cell(album.process_photo_album_list, 0));
        ProcessPhotoAlbumBigActivity big = Robolectric.buildActivity(ProcessPhotoAlbumBigActivity.class,
                delivered(shadowOf(album).getNextStartedActivity())).setup().get();
        tap(big.process_album_big_bottom);
        // Back instead of next: the choice must still reach the album's counter.
        big.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertEquals("下一步（1)", album.album_selected_count.getText().toString());
        tap(album.album_selected_count);
        ProcessPhotoBean.ProcessData draft = new com.google.gson.Gson().fromJson(
                SharedPrefersUtils.getValue(app, "process_photo/RC305", ""), ProcessPhotoBean.ProcessData.class);
        // a.jpg, chosen only in the big view, fills the first slot.
        assertEquals(pictures.get(0), draft.getPhotoes().get(0).getLocalPhotoPath());
    }

    @Test
    public void theServersSlotsAreShownACameraPhotoFillsItsSlotAndSubmitUploadsIt() throws Exception {
        final ProcessPhotoActivity screen = open("RC300", "1");
        assertEquals(2, screen.process_photo_list.getAdapter().getCount());
        laidOut(screen.process_photo_list);
        // After layout, the list's first child is the XSZ slot.
        View cell = screen.process_photo_list.getChildAt(0);
        assertEquals("行驶证", ((TextView) cell.findViewById(R.id.process_photo_desc_tv)).getText().toString());

        // The slot's take-photo area starts the camera screen.
        tap(cell.findViewById(R.id.open_plat_form_take_photo_layout));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraImplActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<CameraImplActivity> camera = Robolectric.buildActivity(CameraImplActivity.class, opened).setup();
        shoot(camera.get().camera_preview_new);
        // The camera saves the shot asynchronously, so the test waits for its local path.
        assertTrue(MainLooper.idleUntil(() -> camera.get().mCameraBeanLists.get(0).getPhotoLocalPath() != null));
        // The camera screen is paused and stopped before the report's draft is read for the shot's
        // path.
        camera.pause().stop();
        String shot = camera.get().mCameraBeanLists.get(0).getPhotoLocalPath();
        ProcessPhotoBean.ProcessData draft = new com.google.gson.Gson().fromJson(
                SharedPrefersUtils.getValue(app, "process_photo/RC300", ""), ProcessPhotoBean.ProcessData.class);
        assertEquals(shot, draft.getPhotoes().get(0).getLocalPhotoPath());
        assertEquals(null, draft.getPhotoes().get(1).getLocalPhotoPath());
        laidOut(screen.process_photo_list);
        final ImageView photo = screen.process_photo_list.getChildAt(0).findViewById(R.id.open_plat_form_show_photo_iv);
        // The slot's image shows the shot once it has been decoded.
        assertTrue(MainLooper.idleUntil(() -> photo.isShown() && photo.getDrawable() != null));

        // Submit closes the screen first; the upload and the page follow on their own.
        tap(screen.process_photo_submit);
        assertTrue(screen.isFinishing());
        assertTrue(MainLooper.idleUntil(() -> !submitted.isEmpty()));
        // Only XSZ has a photo, so only it is uploaded.
        assertEquals(Collections.singletonList("XSZ"), uploaded);
        JSONObject page = new JSONObject(submitted.get(0));
        assertEquals("RC300", page.getString("reportCode"));
        // The page carries the upload's relativePath, not its absolutePath.
        assertEquals("img/xsz.jpg", page.getJSONArray("photoes").getJSONObject(0).getString("photoPath"));
    }

    @Test
    public void papersThatCannotBeFoundFillTheEmptySlotsWithTheNoPapersPicture() throws Exception {
        ProcessPhotoActivity screen = open("RC303", "1");
        // The not-found option is visible for this config.
        assertEquals(View.VISIBLE, screen.process_photo_not_found_layout.getVisibility());

        tap(screen.process_photo_not_found_layout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("车辆相关手续无法采集，确认缺少手续？", ((TextView) confirm.findViewById(R.id.dialog_tv_message)).getText().toString());
        // The dialog's right button confirms the missing papers.
        tap(confirm.findViewById(R.id.dialog_tv_right));
        assertTrue(screen.process_photo_checkbox.isChecked());
        ProcessPhotoBean.ProcessData draft = new com.google.gson.Gson().fromJson(
                SharedPrefersUtils.getValue(app, "process_photo/RC303", ""), ProcessPhotoBean.ProcessData.class);
        assertTrue(draft.isProcedurePhotoNotFound());
        // Both slots were empty here: each gets notFound 1 and a picture file on disk with
        // content.
        for (ProcessPhotoBean.ProcessData.ProcessPhotos slot : draft.getPhotoes()) {
            assertEquals(1, slot.getNotFound());
            assertTrue(new File(slot.getLocalPhotoPath()).length() > 0);
        }
    }

    @Test
    public void aReportOpenedOnlyToBeViewedHasNoSubmit() throws Exception {
        ProcessPhotoActivity screen = open("RC306", "7");
        laidOut(screen.process_photo_submit);
        // isShown is false when the view or any ancestor is not visible, so vType 7 must hide the
        // submit.
        assertFalse(screen.process_photo_submit.isShown());
    }
}
