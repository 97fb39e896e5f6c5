/*
 * Shows the device's local photos, and videos when the launching intent asks for them, in a grid
 * whose thumbnails are sized to about a quarter of the screen width, so the user can pick items
 * for a caller. After onCreate builds the views, a storage permission request gates loading. Once
 * it is granted, a local data source delivers items through onImagesLoaded and folder groups
 * through onImagesFolderSortLoaded, which builds a folder popup that can swap the grid contents.
 * Selection state lives in the shared AndroidImagePicker singleton: grid checkboxes add and remove
 * items there, and this activity listens to it to update the finish and preview labels. Preview
 * screens are started for a result so the grid can refresh its checks, and the finish button hands
 * the selection to callbacks held by ConfigManager.
 */
package com.lanvitor.takephoto.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.imp.FolderSortSelectInf;
import com.lanvitor.takephoto.imagepicker.imp.ImagePresenter;
import com.lanvitor.takephoto.imagepicker.imp.OnImagesLoadedListener;
import com.lanvitor.takephoto.permission.CheckPermission;
import com.lanvitor.takephoto.utils.DateUtils;
import com.lanvitor.takephoto.utils.ImageColourUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择界面
 */
@Instrumented
@NBSInstrumented
public class ImagePickerActivity extends Activity implements View.OnClickListener, OnImagesLoadedListener, AndroidImagePicker.OnImageSelectedListener, CheckPermission.PermissionCallback {
    /**
     * Intent extra read in initView; when true, the photo-and-video data source is used instead of
     * the photo-only one.
     */
    public static final String KEY_SUPPORT_VIDEO = "KEY_SUPPORT_VIDEO";
    /**
     * Intent extra with the longest selectable video in milliseconds; it is also forwarded to
     * ImagePreviewActivity when a thumbnail is tapped.
     */
    public static final String KEY_VIDEO_MAX_DURATION = "KEY_VIDEO_MAX_DURATION";
    /**
     * 120 * 1000 = 120000 ms; initView uses it when the extra is missing or 0.
     */
    private static final long DEFAULT_VIDEO_MAX_DURATION = 120 * 1000;//默认视频最大时长设置为两分钟

    /**
     * Request code handed to CheckPermission; onPermissionGranted only loads media when the result
     * carries this same code.
     */
    private static final int REQ_PERMISSION_WRITE_EXTERNAL_STORAGE = 10;
    public NBSTraceUnit _nbs_trace;
    private Context mContext;
    private AndroidImagePicker androidImagePicker;
    private PopwindowList popwindowList;
    private GridView gridview;
    private TextView tv_cancel;
    private RelativeLayout rlTitleBg;
    private TextView tv_right;
    private TextView tvFinish;
    private TextView tvPreview;


    private ImagePresenter mImagePresenter;
    private List<Folder> folderList = new ArrayList<>();

    /**
     * Thumbnail edge in pixels, computed once in initView and passed to the image presenter for
     * every cell.
     */
    private int imageGridSize;


    private ImageGridAdapter adapter;
    private CheckPermission permission;
    /**
     * Decides which of the two data sources below is created, so exactly one of them is non-null
     * for the life of the activity.
     */
    private boolean videoSupport = false;
    private long videoMaxDuration;
    private LocalPhotoDataSource localPhotoDataSource;
    private LocalPhotoAndVideoDataSource localPhotoAndVideoDataSource;
    /**
     * One Toast is reused for both rejection messages, so a new message replaces the text on
     * screen instead of queueing another toast.
     */
    private Toast toast;
    /**
     * Request code for both preview launches; onActivityResult refreshes the grid only for this
     * code.
     */
    public static final int KEY_PREVIEW_IMAGE = 0x11;

    /**
     * Must run after initView, because the views it wires are looked up there and would still be
     * null before.
     */
    private void addListener() {
        tvFinish.setOnClickListener(this);
        tvPreview.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }


    /**
     * Order matters here: the listener is registered and the old selection cleared on the shared
     * picker before any grid cell can select an item, and the adapter is created with an empty
     * list that onImagesLoaded later fills.
     */
    private void initView() {
        androidImagePicker = AndroidImagePicker.getInstance();
        androidImagePicker.addOnImageSelectedListener(this);
        androidImagePicker.clearSelectedImages();
        // Example: a 1080 px wide display gives (1080 - 3) / 4 = 269 px per thumbnail.
        imageGridSize = (getWindowManager().getDefaultDisplay().getWidth() - 3) / 4;
        gridview = (GridView) findViewById(R.id.gridview);
        tvFinish = (TextView) findViewById(R.id.tv_complete);
        tvPreview = (TextView) findViewById(R.id.tv_previewpic);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel_photo_libary);
        tv_right = (TextView) findViewById(R.id.tv_right_photo_libary);
        rlTitleBg = (RelativeLayout) findViewById(R.id.title_view);
        TextView tvTitle = (TextView) findViewById(R.id.title_photo_libary);
        tvTitle.setText("相机胶卷");

        mImagePresenter = new GlidePresenter();
        videoSupport = getIntent().getBooleanExtra(KEY_SUPPORT_VIDEO, false);
        // A missing extra yields 0, which the next check turns into the two minute default.
        videoMaxDuration = getIntent().getLongExtra(KEY_VIDEO_MAX_DURATION, 0);
        if (videoMaxDuration == 0) {
            videoMaxDuration = DEFAULT_VIDEO_MAX_DURATION;
        }
        if (videoSupport) {
            // The data source needs mContext, which onCreate sets before calling initView.
            localPhotoAndVideoDataSource = new LocalPhotoAndVideoDataSource(mContext);
        } else {
            localPhotoDataSource = new LocalPhotoDataSource(mContext);
        }

        configIconColor();
        permission = initPermission();
        // Loading does not start here; it starts from onPermissionGranted once the permission
        // result comes back.
        permission.request();
        List<ImageItem> imageItems = new ArrayList<>();
        adapter = new ImageGridAdapter(imageItems, videoMaxDuration);
        gridview.setAdapter(adapter);
    }


    /**
     * Colours come from ConfigManager as strings; Color.parseColor throws IllegalArgumentException
     * if a string is not a colour it can parse.
     */
    public void configIconColor() {

        rlTitleBg.setBackgroundColor(Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));

        int color = Color.parseColor(ConfigManager.getInstence().getColor());


        tv_cancel.setTextColor(color);

        // The finish button's background must be a GradientDrawable (a shape drawable) for this
        // cast to work; its fill is recoloured in place to the theme colour.
        GradientDrawable gradientDrawable = (GradientDrawable)
                tvFinish.getBackground();
        gradientDrawable.setColor(color);
        tv_right.setTextColor(color);

    }

    /**
     * Builds the request for READ_EXTERNAL_STORAGE with the titles shown when access is refused;
     * the caller still has to call request().
     */
    public CheckPermission initPermission() {
        return CheckPermission.with(this).
                addRequestCode(REQ_PERMISSION_WRITE_EXTERNAL_STORAGE).
                permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setFristTitle("无法加载图片").
                        setSendTitle("请打开读取手机存储权限");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed return from a preview screen with data redraws the cells, so each
        // checkbox re-reads its state from the picker and shows changes made while previewing.
        if (data != null && resultCode == RESULT_OK && requestCode == KEY_PREVIEW_IMAGE) {
            adapter.notifyDataSetChanged();

        }
    }

    @Instrumented
    public class ImageGridAdapter extends BaseAdapter {
        private List<ImageItem> images;
        private Drawable bgDrawable;
        private long videoMaxDuration;

        public ImageGridAdapter(List<ImageItem> images, long videoMaxDuration) {
            this.images = images;
            this.videoMaxDuration = videoMaxDuration;
            bgDrawable = ContextCompat.getDrawable(mContext, R.drawable.bg_select_pic);
        }

        /**
         * Replaces the contents without notifying the grid; onImagesLoaded calls
         * notifyDataSetChanged right after.
         */
        public void addData(List<ImageItem> imageItems) {
            images.clear();
            images.addAll(imageItems);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id changes whenever the list is refilled.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Cells are recycled: a new view is inflated and its child views cached in a
            // ViewHolder tag only when convertView is null, otherwise the cached holder is reused.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(mContext);
                if (!(inflater instanceof LayoutInflater)) {
                    convertView = inflater.inflate(R.layout.grid_item, parent, false);
                } else {
                    convertView = XMLParseInstrumentation.inflate(inflater, R.layout.grid_item, parent, false);
                }
                holder.checkBox = (SuperCheckBox) convertView.findViewById(R.id.iv_thumb_check);
                holder.ivPhotoPreview = (ImageView) convertView.findViewById(R.id.iv_photo_preview);
                holder.llVideoType = (LinearLayout) convertView.findViewById(R.id.ll_video_type);
                holder.tvVideoType = (TextView) convertView.findViewById(R.id.tv_vido_type);
                holder.ivVideoType = (ImageView) convertView.findViewById(R.id.iv_vido_type);
                holder.iv_bg = (ImageView) convertView.findViewById(R.id.iv_bg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageColourUtils.tintDrawable(holder.iv_bg.getDrawable(), holder.iv_bg);

            ImageColourUtils.tintDrawable(bgDrawable, holder.iv_bg);
            // Captured as final so the click and check listeners below act on the item bound to
            // this cell at the time getView ran.
            final ImageItem item = getItem(position);
            // The checks below run with the box already in its new state: when it is checked,
            // toggle() unchecks it again, which fires the onCheckedChanged listener below and
            // removes the item from the picker.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ImagePickerActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // 视频类型
                    if (item.type == 3 && item.videoDuration > videoMaxDuration) {
                        if (holder.checkBox.isChecked()) {
                            holder.checkBox.toggle();
                            String toastText = "视频最大支持" + DateUtils.getTime(DateUtils.FORMAT_MM_SS, videoMaxDuration) + "分钟";
                            if (toast == null) {
                                toast = Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT);
                            } else {
                                toast.setText(toastText);
                            }
                            toast.show();
                        }

                    }

                    // Example: with a select limit of 9 and getIndex() returning 0, checking a
                    // tenth item makes the count 10, and 10 > 9 rejects it; with getIndex() at 2,
                    // a count of 8 already exceeds 7.
                    if (androidImagePicker.getSelectImageCount() > androidImagePicker.getSelectLimit() - androidImagePicker.getIndex()) {
                        if (holder.checkBox.isChecked()) {
                            holder.checkBox.toggle();
                            String toastText = "您最多只可以选择" + androidImagePicker.getSelectLimit() + "张照片";
                            if (toast == null) {
                                toast = Toast.makeText(mContext, toastText, Toast.LENGTH_SHORT);
                            } else {
                                toast.setText(toastText);
                            }
                            toast.show();

                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });
            // This listener is the only place grid selections enter or leave the picker, and the
            // picker in turn calls onImageSelected to refresh the labels; the alpha and overlay
            // mark a selected thumbnail.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        androidImagePicker.addSelectedImageItem(position, item);
                        holder.ivPhotoPreview.setAlpha(0.7f);
                        holder.iv_bg.setVisibility(View.VISIBLE);

                    } else {
                        holder.ivPhotoPreview.setAlpha(1.0f);
                        androidImagePicker.deleteSelectedImageItem(position, item);
                        holder.iv_bg.setVisibility(View.INVISIBLE);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });
            // Tapping the thumbnail, not the checkbox, opens the preview at this position with
            // key_from 17, while the bottom preview button uses 16.
            holder.ivPhotoPreview.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, ImagePickerActivity.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    Intent intent = new Intent(ImagePickerActivity.this.mContext, ImagePreviewActivity.class);
                    intent.putExtra("key_from", 17);
                    intent.putExtra("position", position);
                    intent.putExtra(KEY_VIDEO_MAX_DURATION, videoMaxDuration);
                    startActivityForResult(intent, KEY_PREVIEW_IMAGE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            // Restores the checkbox, alpha and overlay from the picker, so a recycled cell never
            // keeps the look of the item it showed before.
            if (androidImagePicker.isSelect(item)) {
                holder.checkBox.setChecked(true);
                holder.ivPhotoPreview.setAlpha(0.7f);
                holder.iv_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ivPhotoPreview.setAlpha(1.0f);
                holder.checkBox.setChecked(false);
                holder.iv_bg.setVisibility(View.INVISIBLE);
            }
            String path = getItem(position).localPath;
            // 1 为图片，3 为视频
            if (getItem(position).type == 1) {
                holder.llVideoType.setVisibility(View.GONE);
            } else if (getItem(position).type == 3) {
                holder.llVideoType.setVisibility(View.VISIBLE);
                holder.tvVideoType.setText(getItem(position).videoDurationFormat);
            }


            // Thumbnails are loaded through the GlidePresenter created in initView, at the
            // computed cell size.
            mImagePresenter.onPresentImage(holder.ivPhotoPreview, path, imageGridSize, true);

            return convertView;
        }

        /**
         * Holds the child views of one cell so getView does not call findViewById on every bind.
         */
        public class ViewHolder {
            public ImageView ivPhotoPreview;
            public SuperCheckBox checkBox;
            public LinearLayout llVideoType;
            public TextView tvVideoType;
            public ImageView ivVideoType;
            public ImageView iv_bg;

        }

        /**
         * Does nothing when either list is null; otherwise it swaps the contents and redraws,
         * which is how a folder picked from the popup replaces the grid.
         */
        public void notifyGridview(List<ImageItem> item) {
            if (images != null && item != null) {
                images.clear();
                images.addAll(item);
                notifyDataSetChanged();
            }
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_complete) {
            // The activity is finished first, and the callbacks then read the selection from the
            // picker singleton, which still holds it at this point.
            finish();
            // The path callback runs only when at least one item is selected, while the item-list
            // callback below runs whenever it is registered, even with an empty selection.
            if (androidImagePicker.getSelectPathList().size() > 0 && ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                ConfigManager.getInstence().getOperaterCompleteInf().operateSucess(androidImagePicker.getSelectPathList());

            }
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null) {
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(androidImagePicker.getSelectImageItemList());
            }
        } else if (id == R.id.tv_previewpic) {
            // Preview opens only when something is selected, since with key_from 16 it shows the
            // current selection.
            if (AndroidImagePicker.getInstance().getSelectedImages().size() > 0) {
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);
                intent.putExtra("key_from", 16);
                startActivityForResult(intent, KEY_PREVIEW_IMAGE);
            }
        } else if (id == R.id.tv_right_photo_libary) {
            // The popup exists only after the first folder list has arrived, so tapping before
            // that does nothing.
            if (popwindowList != null) {
                popwindowList.showAtLocation((View) findViewById(R.id.rootview), Gravity.CENTER, 0, 0);
            }
        } else if (id == R.id.tv_cancel_photo_libary) {
            finish();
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
        setContentView(R.layout.activity_imagepicker);
        mContext = this;
        initView();
        addListener();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The picker is a singleton that outlives this activity, so its image list is emptied and
        // this listener removed, or it would keep items and call into a destroyed screen.
        folderList.clear();
        adapter = null;
        if (androidImagePicker != null) {
            androidImagePicker.getAllImages().clear();
            androidImagePicker.removeOnImageSelectedListener(this);
        }

        //清除glide的内存缓存
        Glide.get(this).clearMemory();
    }

    @Override
    public void onImageSelected(int position, ImageItem item, int selectedItemsCount, int maxSelectLimit) {
        if (selectedItemsCount > 0) {
            tvFinish.setText("完成" + "(" + selectedItemsCount + ")");
        } else {
            tvFinish.setText("完成");

        }
        if (selectedItemsCount <= 0) {
            tvPreview.setTextColor(ContextCompat.getColor(mContext, R.color.baselib_black_3));

        } else {
            tvPreview.setTextColor(ContextCompat.getColor(mContext, R.color.baselib_black_1));

        }
    }

    @Override
    public void onImagesFolderSortLoaded(List<Folder> folders) {
        folderList.clear();
        folderList.addAll(folders);
        if (popwindowList == null) {
            popwindowList = new PopwindowList(mContext, folderList, new FolderSortSelectInf() {
                @Override
                public void folderSelect(AdapterView<?> parent, View view, int position, long id) {
                    // Switching folders always drops the current selection first and resets the
                    // labels to their empty state.
                    androidImagePicker.clearSelectedImages();
                    onImageSelected(0, null, 0, 0);
                    // Position 0 is the all-photos entry: the full list is reloaded by restarting
                    // the loader (id 1 for photos and videos, id 0 for photos only), whose results
                    // return through onImagesLoaded.
                    if (position == 0) {//全部相片
                        androidImagePicker.clearAllImages();
                        if (videoSupport) {
                            getLoaderManager().restartLoader(1, new Bundle(), localPhotoAndVideoDataSource);
                        } else {
                            getLoaderManager().restartLoader(0, null, localPhotoDataSource);
                        }
                    } else {
                        Folder f = (Folder) parent.getAdapter().getItem(position);
                        adapter.notifyGridview(f.getImageItems());
                        androidImagePicker.clearAllImages();
                        // The picker's image list is replaced with the folder's items so the
                        // preview screen works on the same list the grid shows.
                        androidImagePicker.setAllImages(f.getImageItems());
                    }

                    if (popwindowList != null) {
                        popwindowList.dismiss();
                    }

                }
            });
        } else {
            popwindowList.notifyList(folderList);
        }
    }

    @Override
    public void onImagesLoaded(List<ImageItem> imageItems) {
        // addData refills the adapter's list and the next line redraws the grid.
        adapter.addData(imageItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPermissionGranted(int resultCode, List<String> perms) {
        // Loads only for this activity's own request code and only while no folders are known, so
        // a repeated grant does not load the media a second time.
        if (resultCode == REQ_PERMISSION_WRITE_EXTERNAL_STORAGE && folderList.size() <= 0) {
            if (videoSupport) {
                // This activity is passed as the receiver of the loaded results.
                localPhotoAndVideoDataSource.provideMediaItems(this);
            } else {
                localPhotoDataSource.provideMediaItems(this);
            }
        }

    }


    @Override
    public void onPermissionDenied(int reqCode, List<String> perms) {
        // The list is built here rather than taken from perms, so only READ_EXTERNAL_STORAGE is
        // checked, with the same titles as initPermission.
        List<String> permsDeniedNeverAsk = new ArrayList<>();
        permsDeniedNeverAsk.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        CheckPermission.checkDeniedPermissionsNeverAskAgain(this,
                R.string.takepic_ok, R.string.takepic_cancel, permsDeniedNeverAsk,
                "无法加载图片", "请打开读取手机存储权限");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to CheckPermission, which is where onPermissionGranted or
        // onPermissionDenied is called from.
        CheckPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Glide's memory cache is cleared only once the UI is hidden, not at other trim levels.
        if (level == TRIM_MEMORY_UI_HIDDEN)
            Glide.get(this).clearMemory();
    }

    @Override
    public void finish() {
        super.finish();
        // The tracing hook is notified after the platform finish call, on every path that finishes
        // the screen.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // This and the lifecycle overrides below only surround the super call with start and end
        // tracing hooks; the super call must stay in place.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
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

}
