/*
 * Shows the image and video items passed in the launching Intent in a swipeable pager, and lets
 * the user delete the current item or save the current image to the public DCIM folder. onCreate
 * binds the views in setupView, then setupData reads the extras and attaches a DraweePagerAdapter
 * to the pager. mPhotoList is the shared state: the adapter, the "n/total" title and the click
 * handlers all read it directly, so a deletion shows up everywhere once the pager is notified. The
 * edited list is handed to the OnPhotoDeleteListener when the screen is left through back() or
 * when its last item is deleted. A save runs through Glide, and ImageSaveHandler reports the
 * result on the UI side by dismissing the loading dialog and showing a toast.
 */
package com.lanvitor.android.sdk.photo.ui.old;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.photo.R;
import com.lanvitor.android.sdk.photo.listener.OnPhotoDeleteListener;
import com.lanvitor.android.sdk.photo.widget.MultiTouchViewPager;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.dialog.widget.SCLoadingDialog;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.takephoto.imagepicker.GlidePresenter;
import com.lanvitor.takephoto.imagepicker.ImageItem;
import com.lanvitor.takephoto.widget.video.VideoPlayer;
import com.lanvitor.takephoto.widget.video.VideoPlayerStandard;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

@Instrumented
@NBSInstrumented
public class OldPhotoBrowserActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extra keys. The list is read as a parcelable ArrayList of ImageItem, the start page
     * as an int that defaults to 0, the delete flag as a boolean that defaults to true, and the
     * listener as a Serializable.
     */
    public static final String KET_PHOTO_CALLBACK = "callback";
    public static final String KEY_PHOTO_PICS = "pics";
    public static final String KEY_PHOTO_INDEX = "index";
    public static final String KET_PHOTO_DELETE = "enableDelete";
    /**
     * Values of Message.what sent to mHandler; handleMessage treats COMPLETED as success and any
     * other value as failure.
     */
    private static final int COMPLETED = 0;
    private static final int FAILED = 1;
    public NBSTraceUnit _nbs_trace;
    /**
     * Holds the activity only weakly, so a save result that arrives after the activity has been
     * collected is dropped instead of touching its views.
     */
    private final ImageSaveHandler mHandler = new ImageSaveHandler(this);
    /**
     * Resolved once per instance; saved images are written here, and the path is also shown in the
     * success toast.
     */
    private final String mPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
    private final File mPhotoDir = new File(mPath);
    private SCLoadingDialog mLoading;
    /**
     * setupData replaces this with the list from the Intent, or with an empty list when the extra
     * is missing, so later code can rely on it being non-null.
     */
    private ArrayList<ImageItem> mPhotoList = new ArrayList<>();
    private MultiTouchViewPager mTouchViewPager;
    private DraweePagerAdapter mAdapter;
    private TextView mDelete;
    private LinearLayout mLlDownload;
    private TextView mTvTitle;
    private ImageView mIvBack;
    private OnPhotoDeleteListener mOnPhotoDeleteListener;
    private boolean enableDelete;
    private TextView mTvSubmit;

    /**
     * The loading dialog shown here stays up until ImageSaveHandler receives a COMPLETED or FAILED
     * message.
     */
    private void downloadPhoto(final Uri uri, final String fileName) {
        // A null uri or file name comes from an item with neither a local nor an online path; the
        // method then returns before the dialog is shown, so nothing is left waiting for a result.
        if (uri == null || fileName == null) {
            return;
        }

        mLoading.show();
        // The same token header as the page's Glide load, under the same condition, so an image
        // that needs the token to display can be saved too.
        String token = null;
        if (Sdk.getLazyPattern() != null) {
            token = Sdk.getLazyPattern().getAccountInfo().getToken();
        }
        Object source = token == null || "file".equals(uri.getScheme()) ? uri
                : new GlideUrl(uri.toString(), new LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", token).build());

        // submit() delivers to the listener on the thread that has the result, so the file write
        // happens there; the UI is only touched through mHandler.
        Glide.with(this).asBitmap().load(source).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // The file takes the name from the source path, and FileOutputStream replaces an
                // existing file, so saving the same image twice leaves one copy. The bitmap is
                // re-encoded as JPEG at quality 100 whatever the original format was.
                File file = new File(mPhotoDir, fileName);
                try {
                    FileOutputStream outputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    outputStream.close();
                    Message message = new Message();
                    message.what = COMPLETED;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = FAILED;
                    mHandler.sendMessage(message);
                }
                // Asks the media scanner to index the file so it shows up in gallery apps.
                galleryAddPhoto(file.getAbsolutePath());
                // Returning false tells Glide the listener did not consume the event, so the
                // request completes as usual.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Message message = new Message();
                message.what = FAILED;
                mHandler.sendMessage(message);
                return false;
            }
        }).submit();
    }

    private void galleryAddPhoto(String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Must run after setupView, because it writes to the title, the delete, submit and download
     * views, and the pager that setupView looks up.
     */
    private void setupData() {
        mLoading = new SCLoadingDialog(this);
        Intent intent = getIntent();
        mPhotoList = intent.getParcelableArrayListExtra(KEY_PHOTO_PICS);
        int index = getIntent().getExtras().getInt(KEY_PHOTO_INDEX, 0);
        enableDelete = getIntent().getBooleanExtra(KET_PHOTO_DELETE, true);
        mOnPhotoDeleteListener = (OnPhotoDeleteListener) getIntent().getSerializableExtra(KET_PHOTO_CALLBACK);

        if (mPhotoList == null) {
            mPhotoList = new ArrayList<>();
        }

        // The title is 1-based: a start index of 2 with 5 items shows "3/5".
        mTvTitle.setText(String.format("%d/%d", index + 1, mPhotoList.size()));
        // When deletion is disabled, delete and submit keep the visibility set in the layout;
        // download is made visible either way.
        if (enableDelete) {
            mDelete.setVisibility(View.VISIBLE);
            mTvSubmit.setVisibility(View.VISIBLE);
        }
        mLlDownload.setVisibility(View.VISIBLE);

        mAdapter = new DraweePagerAdapter(this);
        mTouchViewPager.setAdapter(mAdapter);
        mTouchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodInfo.onPageSelectedEnter(position, OldPhotoBrowserActivity.class);
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // Keeps the title in step with swiping, using the current list size so it stays
                // correct after deletions.
                mTvTitle.setText(String.format("%d/%d", position + 1, mPhotoList.size()));
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false jumps straight to the start page without a scroll animation.
        mTouchViewPager.setCurrentItem(index, false);
    }

    private void setupView() {
        mTouchViewPager = (MultiTouchViewPager) findViewById(R.id.photo_gallery_view_pager);
        mDelete = (TextView) findViewById(R.id.photo_gallery_delete);
        mLlDownload = (LinearLayout) findViewById(R.id.photo_gallery_download);
        mIvBack = (ImageView) findViewById(R.id.base_toolbar_close);
        mTvTitle = (TextView) findViewById(R.id.base_toolbar_title);
        mTvSubmit = (TextView) findViewById(R.id.base_toolbar_submit);

        mIvBack.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    /**
     * Passes the same list object, possibly shortened by deletions, to the listener before
     * closing. It is reached from the back key and from the close and submit buttons.
     */
    public void back() {
        if (mPhotoList == null) {
            return;
        }

        if (mOnPhotoDeleteListener != null) {
            mOnPhotoDeleteListener.onPhotoDeleteDone(mPhotoList);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Close and submit both leave through back(), so submit has no action of its own beyond
        // returning the edited list.
        if (v.getId() == R.id.base_toolbar_close || v.getId() == R.id.base_toolbar_submit) {
            back();
        } else if (v.getId() == R.id.photo_gallery_delete) {
            int currentPosition = mTouchViewPager.getCurrentItem();

            // With nothing left to delete, it returns early but still makes the same tracking exit
            // calls as the normal path, so every enter call is paired with an exit.
            if (mPhotoList.isEmpty()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
                return;
            }

            mPhotoList.remove(currentPosition);
            // When the last item is removed, the listener gets the empty list at once and the
            // activity finishes.
            if (mPhotoList.isEmpty()) {
                if (mOnPhotoDeleteListener != null) {
                    mOnPhotoDeleteListener.onPhotoDeleteDone(mPhotoList);
                }
                finish();
            }
            // getItemPosition returns POSITION_NONE, so every page is rebuilt and the items after
            // the removed one move down. Example: deleting index 1 of 5 leaves 4 items, the pager
            // shows the former index 2 at index 1, and the title reads "2/4"; deleting index 4 of
            // 5 moves to index 3, "4/4".
            mTouchViewPager.getAdapter().notifyDataSetChanged();

            mTvTitle.setText(String.format("%d/%d", mTouchViewPager.getCurrentItem() + 1, mTouchViewPager.getAdapter().getCount()));

        } else if (v.getId() == R.id.photo_gallery_download) {
            int currentPosition = mTouchViewPager.getCurrentItem();
            Uri uri = null;
            String fileName = null;
            ImageItem item = mPhotoList.get(currentPosition);
            // type 3 is a video item
            if (item.type == 3) {
                SCToast.toast(this, null, "暂不支持保存视频到相册",0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
                return;
            }
            if (!TextUtils.isEmpty(item.localPath)) {
                uri = new Uri.Builder().scheme("file").path(item.localPath).build();
                fileName = item.localPath.substring(item.localPath.lastIndexOf("/") + 1);
            } else {
                String onlinePath = item.onlinePath;
                if (!TextUtils.isEmpty(onlinePath)) {
                    uri = Uri.parse(onlinePath);
                    fileName = onlinePath.substring(onlinePath.lastIndexOf("/") + 1);
                }
            }
            // Both values stay null when the item has neither path, and downloadPhoto then does
            // nothing.
            downloadPhoto(uri, fileName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // Fresco is set up before the layout is inflated.
        Fresco.initialize(this);
        // setupView and setupData need the views from this layout, so they must come after
        // setContentView.
        setContentView(R.layout.lanvitor_photo_old_activity_photo_broswer);
        setupView();
        setupData();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Stops any video started from a pager page once the activity leaves the foreground.
        VideoPlayer.releaseAllVideos();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * It is created while the activity is constructed, so its messages are handled on that thread,
     * which is where the dialog and toasts are touched.
     */
    public static class ImageSaveHandler extends Handler {
        private final WeakReference<OldPhotoBrowserActivity> mActivity;

        public ImageSaveHandler(OldPhotoBrowserActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OldPhotoBrowserActivity activity = mActivity.get();
            if (activity != null) {
                // The dialog is dismissed for both outcomes, before the matching toast is chosen.
                activity.mLoading.dismiss();
                if (msg.what == COMPLETED) {
                    Toast.makeText(activity, "成功保存图片至\n" + activity.mPhotoDir.getAbsolutePath(),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "图片保存失败",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Instrumented
    public class DraweePagerAdapter extends PagerAdapter {
        /**
         * Overwritten on every instantiateItem call, so it refers only to the most recently built
         * page's player.
         */
        private VideoPlayerStandard videoPlayerStandard;
        private Context context;

        public DraweePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the inflated view itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which the
            // delete handler relies on to show shifted items.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view;
            if (!(inflater instanceof LayoutInflater)) {
                view = inflater.inflate(R.layout.item_imagepreview, container, false);
            } else {
                view = XMLParseInstrumentation.inflate(inflater, R.layout.item_imagepreview, container, false);
            }
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_photo_preview);
            FrameLayout frVideoPreview = (FrameLayout) view.findViewById(R.id.fr_video_preview);
            videoPlayerStandard = (VideoPlayerStandard) view.findViewById(R.id.video_player);
            // The page fills the container's width, while its height wraps the content.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            String onlinePath = mPhotoList.get(position).onlinePath;
            String localPath = mPhotoList.get(position).localPath;
            // An item with both paths is shown from its online path but saved from its local path.
            // isLocal is true only when the online path is empty and a local one exists.
            boolean isLocal = TextUtils.isEmpty(onlinePath) && !TextUtils.isEmpty(localPath);
            if (isLocal) {
                onlinePath = localPath;
            }
            // Items with no online path use the local path; items with neither show an empty page.
            if (!TextUtils.isEmpty(onlinePath)) {
                // type 1 is an image item, type 3 a video item
                if (mPhotoList.get(position).type == 1) {
                    // The token header is added only when an account token exists; without one,
                    // or for a local path, the image loads from the bare path.
                    String token = null;
                    if (Sdk.getLazyPattern() != null) {
                        token = Sdk.getLazyPattern().getAccountInfo().getToken();
                    }
                    // Local paths and sessions without a token load from the bare path; only
                    // remote paths with a token get the header.
                    if (token == null || isLocal) {
                        Glide.with(context)
                                .load(onlinePath)
                                .fitCenter()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    } else {
                        GlideUrl glideUrl = new GlideUrl(onlinePath,
                                new LazyHeaders.Builder().addHeader("Lanvitor-Security-Token", token).build());
                        Glide.with(context)
                                .load(glideUrl)
                                .fitCenter()
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    }
                } else if (mPhotoList.get(position).type == 3) {
                    // Video pages show the player frame with a thumbnail from videoThumbnailPath;
                    // the ImageView is left without an image.
                    frVideoPreview.setVisibility(View.VISIBLE);
                    GlidePresenter.loadPic(context, videoPlayerStandard.thumbImageView, mPhotoList.get(position).videoThumbnailPath);
                    videoPlayerStandard.setUp(onlinePath, 0, "");
                    videoPlayerStandard.seekToInAdvance = 100; // 播放起始位
                }
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed here; a video in that page is released through
            // VideoPlayer.releaseAllVideos in onPause.
            container.removeView((View) object);
        }

    }
}
