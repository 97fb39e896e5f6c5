/*
 * Shows the photos that AlbumHelper loads in a three-column grid and lets the user pick up to
 * photoNum of them. onCreate calls initPhotoGrid, which reads the limit and any preselected list,
 * binds the views and starts getPhotos on a background thread. That thread fills imageItemList and
 * dataList and then signals the main-thread handler, whose initPhotoData sets single-select mode
 * and redraws the grid. Selection is held both in each ImageItem's isSelected flag and in
 * selectedList, and taps, row rendering and bus events keep the two in step. goToPhotoEdit sends
 * picks that are not exactly 4:3 to MultiEditActivity, or else posts event 31005 with their paths
 * and closes.
 */
package com.velvimex.socialdetection.basecomponents.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.basecomponents.view.albumselect.AlbumHelper;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageBucket;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageFolderPop;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 */

@Route(path = "/cloudcheck/images")
@Instrumented
@NBSInstrumented
public class ImageGridActivity extends BaseActivity implements ImageFolderPop.PopCallback, View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private RelativeLayout act_img_topview;         //顶部
    private TextView act_img_folder;         //文件夹
    private TextView act_img_submit;
    private RelativeLayout bottomLayout;

    /**
     * Current picks. This starts as the "list" extra or, if that is absent, as an empty list
     * created in initPhotoData, and it stays in step with each item's isSelected flag.
     */
    private ArrayList<ImageItem> selectedList;             //已选
    private GridView gridView;

    /**
     * Album folders from AlbumHelper, filled on the loader thread and handed to the folder popup.
     */
    private List<ImageBucket> dataList = null;
    private AlbumHelper helper;
    /**
     * Images the grid shows: all photos after loading, or one folder's images after getFloder. It
     * is null until the loader thread finishes, so getCount returns 0 until then.
     */
    private ArrayList<ImageItem> imageItemList;           //所有图片列表
    private ImageGridAdapter adapter;          //图片适配器
    private View act_img_view;
    private int ScreenWidth;
    /**
     * Edge length in pixels of each square grid cell, computed in initPhotoGrid.
     */
    private int itemWidth;
    private int action = 1;

    private TextView act_selected_count;
    /**
     * Compared against "signUp" to choose the selection-limit rule; the empty default selects the
     * other rule.
     */
    private String type = "";

    /**
     * Selected images that fail compareImageSize; rebuilt on each goToPhotoEdit call and passed to
     * MultiEditActivity.
     */
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();

    /**
     * Filled by the generated injector from the "photoNum" extra and read again in initPhotoGrid;
     * a value of 1 turns on single-select mode.
     */
    @Autowired
    public int photoNum; //最多可选的图片数

    /**
     * Result beans built from the selected paths and posted with event 31005.
     */
    public List<CameraBean> mCameraBeanLists = new ArrayList<>();

    // 进入时已选的图片数
    private int photoNum1 = 1;
    /**
     * Set from photoNum == 1 in initPhotoData. In this mode unselected cells hide their checkmark
     * and the first pick goes straight to goToPhotoEdit.
     */
    private boolean isUniSelect = false;  //是否单选的标志。 为true只能选择一张就退出

    /**
     * This no-argument Handler is created on the main thread, so it delivers to the main looper.
     * The loader thread in getPhotos messages it so that initPhotoData touches views only on the
     * UI thread.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            initPhotoData();
        }
    };

    @Override
    public void onClickToolbarLeft() {
        finish();
    }

    @Override
    public int bindLayoutID() {
        return R.layout.act_image_grid;
    }

    @Override
    public void init() {

    }


    /**
     * Runs once from onCreate: registers for bus events, reads the extras, wires views and
     * listeners, then starts the photo load. It must finish before the handler fires, because
     * initPhotoData uses adapter, bottomLayout and act_selected_count, which are set here.
     */
    private void initPhotoGrid() {

        openEventBus();
        RxBus2.get().register(this);

        // Without an intent or extras nothing below runs: no adapter, no listeners and no photo
        // load, although bus registration above has already happened.
        if (getIntent() == null) {

            return;

        }
        if (getIntent().getExtras() == null) {

            return;

        }

        // Bundle.getInt yields 0 when the key is missing, so a missing key overwrites the injected
        // value with the same default.
        photoNum = getIntent().getExtras().getInt("photoNum");//最多可选的图片数量

        // May be null; initPhotoData replaces null with an empty list.
        selectedList = (ArrayList<ImageItem>) getIntent().getExtras().getSerializable("list");//已选的图片集合

        ScreenWidth = SystemUtils.getScreenWidth(getApplicationContext());

        // Three columns with four 3dp gaps. For example, if 3dp converts to 9px on a 1080px
        // screen, each cell is (1080 - 36) / 3 = 348px.
        itemWidth = (ScreenWidth - SystemUtils.dip2Px(getApplicationContext(), 3) * 4) / 3;
        bottomLayout = findViewById(R.id.act_img_bottomview);

        gridView = (GridView) findViewById(R.id.act_img_gridview);

        act_img_view = findViewById(R.id.act_img_view);

        // A transparent selector keeps taps from drawing a highlight over the thumbnails.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new ImageGridAdapter();

        gridView.setAdapter(adapter);

        findViewById(R.id.act_img_folder_layout).setOnClickListener(this);

        findViewById(R.id.act_img_back_ll).setOnClickListener(this);

        act_img_submit = findViewById(R.id.act_img_submit);

        act_img_folder = findViewById(R.id.act_img_folder);

        act_img_topview = findViewById(R.id.act_img_topview);

        act_img_submit.setOnClickListener(this);

        // Toggles the tapped image. Every return path calls the same three exit hooks, so each
        // enter hook above is matched.
        gridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position,
                                    long id) {
                MethodInfo.onItemClickEnter(view, position, ImageGridActivity.class);
                NBSActionInstrumentation.onItemClickEnter(view, position, this);

                // A second tap that comes too soon after the last one is ignored.
                if (DisplayUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    NBSActionInstrumentation.onItemClickExit();
                    MethodInfo.onItemClickEnd();
                    return;
                }

                ImageView isselected = (ImageView) view.findViewById(R.id.item_image_grid_isselected);

                ImageItem item = (ImageItem) parent.getAdapter().getItem(position);

                // Deselecting clears the checkmark, the flag and the list entry.
                if (item.isSelected) {

                    isselected.setBackgroundResource(R.mipmap.cloudcheck_unselected);

                    item.isSelected = false;

                    removeSelectedFromList(item);

                } else {
                    // The signUp rule counts only picks made on this page. With 2 images
                    // preselected at entry and photoNum 3, taps are refused once selectedList
                    // holds 5.
                    if (!TextUtils.isEmpty(type) && "signUp".equals(type)) {
                        if ((selectedList.size() - photoNum1) == photoNum) {
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                            NBSActionInstrumentation.onItemClickExit();
                            MethodInfo.onItemClickEnd();
                            return;
                        }
                    } else {
                        // Under the default rule a tap at the limit replaces the whole selection
                        // with this item instead of being refused. With photoNum 2 and two picks,
                        // a third tap leaves only the new image. The list already holds the item,
                        // so addSelectedList below adds nothing.
                        if (selectedList.size() == photoNum) {
                            for (ImageItem old : selectedList) {
                                old.isSelected = false;
                            }
                            selectedList.clear();
                            List<ImageItem> arrayList = new ArrayList<>();
                            arrayList.add(item);
                            selectedList.addAll(arrayList);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    isselected.setBackgroundResource(R.mipmap.cloudchck_selected);

                    addSelectedList(item);

                    int imgwidth, imgheight;
                    // Decodes the whole file only to read its pixel size. If decoding fails the
                    // size is 0 x 0, which later fails the 4:3 check, so the image is marked for
                    // editing.
                    Bitmap bm1 = NBSBitmapFactoryInstrumentation.decodeFile(item.imagePath);

                    if (bm1 != null) {
                        imgheight = bm1.getHeight();
                        imgwidth = bm1.getWidth();
                    } else {
                        imgheight = 0;
                        imgwidth = 0;
                    }

                    int orientaton = getImageOrientation(item.imagePath);

                    // EXIF orientations 6 and 8 are the 90 and 270 degree rotations, so the stored
                    // width and height are swapped to match how the photo is shown. For example, a
                    // 4000 x 3000 file with orientation 6 becomes 3000 wide and 4000 high.
                    if (orientaton == 6 || orientaton == 8) {
                        item.imageHeight = imgwidth;
                        item.imageWidth = imgheight;

                    } else {
                        item.imageHeight = imgheight;
                        item.imageWidth = imgwidth;

                    }
                    item.isSelected = true;

                    // Single-select mode completes the pick on the first selection.
                    if (isUniSelect){
                        goToPhotoEdit();
                    }
                }

                updateSelectedCount();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                NBSActionInstrumentation.onItemClickExit();
                MethodInfo.onItemClickEnd();
            }
        });


        act_selected_count = (TextView) findViewById(R.id.act_selected_count);

        act_selected_count.setOnClickListener(this);

        setToobarRightText("取消");

        setToolBarTitle("相册");

        getPhotos();
    }

    /**
     * Feeds imageItemList to the grid and recycles rows through Holder tags. Rendering a row also
     * syncs selectedList with that item's isSelected flag.
     */
    @Instrumented
    public class ImageGridAdapter extends BaseAdapter {

        public LayoutInflater inflater;

        public ImageGridAdapter() {

            inflater = LayoutInflater.from(ImageGridActivity.this);

        }

        @Override
        public int getCount() {

            // Reports 0 until the loader thread has set imageItemList.
            if (imageItemList != null) {
                return imageItemList.size();
            } else {
                return 0;
            }
        }

        @SuppressLint({"InvalidR2Usage", "ResourceAsColor"})
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated once and sized to the square itemWidth; a recycled row reuses
            // the views held in its tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.item_image_grid, null);
                holder.iv = (ImageView) convertView.findViewById(R.id.item_image_grid_img);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
                param.width = itemWidth;
                param.height = itemWidth;
                holder.iv.setLayoutParams(param);
                holder.isselect = (ImageView) convertView.findViewById(R.id.item_image_grid_isselected);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            ImageItem item = getItem(position);

            String filePath = "imagePath===" + item.imagePath;

            // From Android 10 on, thumbnails load through a content Uri with Glide; older versions
            // load the file path directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Uri contentUri = InsertImageUtils.getImageContentUri(ImageGridActivity.this, item.imagePath);
                Glide.with(ImageGridActivity.this).load(contentUri).into(holder.iv);
            } else {
                displayFromSDCard(item.imagePath, holder.iv);
            }

            // Every rendered row calls add or remove, so selectedList follows the flags of visible
            // items, including flags changed by onEvent.
            if (item.isSelected) {
                holder.isselect.setBackgroundResource(R.mipmap.cloudchck_selected);
                addSelectedList(item);

            } else {
                // Single-select mode hides the checkmark on unselected cells.
                if (isUniSelect) {
                    holder.isselect.setVisibility(View.GONE);
                    removeSelectedFromList(item);
                } else {

                    holder.isselect.setVisibility(View.VISIBLE);
                    holder.isselect.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    removeSelectedFromList(item);
                }
            }
            // The checkmark carries its item so that the checkmark branch of onClick can read it
            // back.
            holder.isselect.setTag(item);
            return convertView;
        }

        @Override
        public ImageItem getItem(int position) {
            return imageItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    public class Holder {
        public ImageView iv;
        public ImageView isselect;
    }


    public void displayFromSDCard(String imgPath, ImageView iv_img) {

        String imgFilePath = "file://" + imgPath;

        ImageHelper.getInstance().load(imgFilePath, iv_img, 0);
    }

    /**
     * Popup callback: shows only the chosen folder's images and puts the folder's name in the
     * header.
     */
    @Override
    public void getFloder(ImageBucket bucket) {
        imageItemList = bucket.imageList;
        adapter.notifyDataSetChanged();
        act_img_folder.setText(bucket.bucketName);
    }

    /**
     * Loads album data through AlbumHelper off the main thread, then hands control back to the
     * main thread through handler. imageItemList and dataList are written from this worker thread.
     */
    private void getPhotos() {
        new Thread() {
            @Override
            public void run() {
                helper = AlbumHelper.getHelper();
                helper.init(getApplicationContext());
                dataList = helper.getImagesBucketList(true);

                SharedPrefersUtils.getValue(ImageGridActivity.this, "PhotoAlbumImport", 0);
                if (photoNum == 1) {
                    imageItemList = helper.getImagesBucketList2(true);
                } else {
                    imageItemList = helper.getImagesBucketList2(true);
                }
                // Message 0 is only a signal; handleMessage ignores its contents and calls
                // initPhotoData.
                handler.sendEmptyMessage(0);
            }
        }.start();

    }

    /**
     * 图片加载完成后根据可选数量初始化界面
     */
    public void initPhotoData() {
        // A photoNum of 1 means single-select: the bottom bar is hidden and a tap goes straight
        // on.
        if (photoNum == 1) {
            isUniSelect = true;
            bottomLayout.setVisibility(View.GONE);
        } else {
            isUniSelect = false;
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }
        updateSelectedCount();
        // Records how many images were selected on entry; the signUp limit in the item click
        // handler subtracts this count.
        photoNum1 = selectedList.size();
        // Redraws with the loaded list; rendering the rows also syncs selectedList with each
        // item's flag.
        adapter.notifyDataSetChanged();
    }


    /**
     * Adds an item only once. A duplicate or a null list leaves everything unchanged and skips the
     * counter refresh.
     */
    private void addSelectedList(ImageItem item) {
        if (selectedList == null) {
            return;
        }
        if (selectedList.contains(item)) {
            return;
        }
        selectedList.add(item);

        updateSelectedCount();

    }

    /**
     * Refreshes the "next" button. With n picks it is clickable and white and shows n; with none
     * it is not clickable and dimmed. It requires selectedList to be non-null.
     */
    private void updateSelectedCount() {
        int aa = selectedList.size();
        if (aa > 0) {
            act_selected_count.setClickable(true);
            act_selected_count.setTextColor(getResources().getColor(R.color.white));
            act_selected_count.setVisibility(View.VISIBLE);
            act_selected_count.setText("下一步（" + String.valueOf(aa) + ")");
        } else {
            act_selected_count.setClickable(false);
            act_selected_count.setTextColor(getResources().getColor(R.color.white_66));
            act_selected_count.setText("下一步");

        }
    }

    /**
     * Removes an item if present; an absent item or a null list is ignored.
     */
    private void removeSelectedFromList(ImageItem item) {

        if (selectedList == null) {
            return;
        }
        if (!selectedList.contains(item)) {
            return;
        }
        selectedList.remove(item);

        updateSelectedCount();
    }

    /**
     * Dispatches clicks by view id. As in the item listener, every return path calls the three
     * exit hooks.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, ImageGridActivity.class);
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // The "next" counter submits the selection, guarded against double taps.
        if (v.getId() == R.id.act_selected_count) {

            if (DisplayUtil.isFastDoubleClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
                return;
            }

            goToPhotoEdit();

        } else if (v.getId() == R.id.act_img_submit) {

            // The submit button closes the page without posting a result.
            finish();

        } else if (v.getId() == R.id.act_img_back_ll) {

            onBackPressed();

        } else if (v.getId() == R.id.act_img_folder_layout) {

            // Dims the grid with an overlay while the folder popup is open; the dismiss listener
            // hides it again.
            act_img_view.setVisibility(View.VISIBLE);

            int[] location = new int[2];
            v.getLocationOnScreen(location);

            ImageFolderPop p = new ImageFolderPop(dataList, ImageGridActivity.this);

            p.setCallback(this);

            // Places the popup so that its bottom edge meets the top of the tapped folder button:
            // y is the button's screen y minus the popup height.
            p.showAtLocation(bottomLayout, Gravity.NO_GRAVITY, location[0], location[1] - p.getHeight());

            p.setDissmissListener(new ImageFolderPop.DissmissListener() {
                @Override
                public void dissMiss() {

                    act_img_view.setVisibility(View.GONE);

                }
            });
        } else if (v.getId() == R.id.item_image_grid_isselected) {

            // Handles a checkmark click, reading the item that getView stored. Here both modes
            // refuse a new pick once selectedList holds photoNum images.
            ImageView selectImageView = (ImageView) v;
            ImageItem imgitem = (ImageItem) v.getTag();
            if (imgitem.isSelected) {
                selectImageView.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                imgitem.isSelected = false;
                removeSelectedFromList(imgitem);
            } else {

                if (!TextUtils.isEmpty(type) && "signUp".equals(type)) {
                    if (selectedList.size() == photoNum) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                } else {
                    if (selectedList.size() == photoNum) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                }
                selectImageView.setBackgroundResource(R.mipmap.cloudchck_selected);
                imgitem.isSelected = true;
                addSelectedList(imgitem);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }


    @Override
    public void statuEdit() {
        // Gives the top bar a fixed 50dp height and moves it down by calculheight(), with both
        // values set in pixels.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        layoutParams.setMargins(0, calculheight(), 0, 0);
        act_img_topview.setLayoutParams(layoutParams);
    }

    /**
     * Opens this page through its route with the given preselected list and an allowance of 100
     * images.
     */
    public static void startIntentImgsActivity(Activity activity, ArrayList<ImageItem> imageItemList) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("list", imageItemList);
        bundle.putInt("photoNum", 100);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/images", bundle);

    }

    /**
     * @param photoNum 照片张数
     */
    public static void startIntentImgsActivity(Activity activity, ArrayList<ImageItem> imageItemList, int photoNum) {

        // Same as above but with a caller-chosen limit; a limit of 1 gives single-select mode.
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", imageItemList);
        bundle.putInt("photoNum", photoNum);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/images", bundle);

    }

    /**
     * initPhotoGrid runs after super.onCreate; the tracing calls on either side time the creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onCreate()");
        initPhotoGrid();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onDestroy() {
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onDestroy()");
        // Unregisters from RxBus2, matching the registration in initPhotoGrid.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * This and the lifecycle overrides below only add tracing hooks around the super calls.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        LogComUtil.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");
    }

    /**
     * Bus handler for type 114 events: copies the sent item's isSelected onto every grid item with
     * the same imagePath, then redraws. The redraw in turn updates selectedList.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event != null && event.EventType == 114) {

            ImageItem imgitem = (ImageItem) event.object;

            for (int i = 0; i < imageItemList.size(); i++) {
                if (imageItemList.get(i).imagePath.equals(imgitem.imagePath)) {
                    imageItemList.get(i).isSelected = imgitem.isSelected;
                }
            }

            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Closes the page on any event with id 31005, the id that goToPhotoEdit itself posts. Other
     * ids and a null id are ignored.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        // 选图结果已发出后关闭当前页面
        if (event != null && event.getId() != null && event.getId().intValue() == 31005) {
            finish();
        }
    }

    /**
     * 跳转多图剪裁界面
     */
    private void goToPhotoEdit() {
        // Rebuilt from scratch on each call so that an earlier run leaves no entries behind.
        if (needEditImageList != null && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }
        if (selectedList != null && selectedList.size() > 0) {
            //首先新增判断当前选中的照片集合中是否有图片的宽高不满足要求，
            //不满足要求的图片存为一个新的集合needEditImageList
            for (int i = 0; i < selectedList.size(); i++) {
                // Images that are not exactly 4:3 are flagged isEdit and queued for cropping.
                if (!compareImageSize(selectedList.get(i))) {
                    selectedList.get(i).isEdit = true;
                    needEditImageList.add(selectedList.get(i));
                }
            }
            // If any image needs cropping, the whole selection and the subset go to
            // MultiEditActivity, started for a result with request code 8, and this page stays
            // open.
            if (needEditImageList.size() > 0) {
                Intent intent = new Intent(this, MultiEditActivity.class);
                //携带参数list作为新界面的显示图片的集合
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", selectedList);//所有选中的照片集合
                bundle.putSerializable("need_edit_list", needEditImageList);//需要剪切的图片列表
                intent.putExtras(bundle);
                startActivityForResult(intent, 8);
            } else {
                //图片不需要剪切，直接发送结果
                for (int i = 0; i < selectedList.size(); i++) {
                    // When no cropping is needed, each selected path becomes a CameraBean, the
                    // list is posted as event 31005 and the page closes.
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoLocalPath(selectedList.get(i).imagePath);
                    mCameraBeanLists.add(cameraBean);
                }
                RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31005,
                        mCameraBeanLists, false);
                RxBus2.get().post(rxBusCameraEvent);
                finish();
            }

        } else {
            // An empty or null selection only shows a toast asking for at least one image.
            ToastHelper.getInstance().showToast("请至少选择一张图片");
        }
    }

    /**
     * 判断照片比例是否符合
     * @param imageItem
     * @return
     */
    public boolean compareImageSize(ImageItem imageItem) {

        boolean isOK = false;

        float imgWidth = imageItem.imageWidth;

        float imgHeight = imageItem.imageHeight;

        // Only an exact 4:3 ratio passes. 4000 x 3000 gives the same float as 4/3f, because both
        // quotients round from the same value, so it passes; 3000 x 4000 gives 0.75 and 4001 x
        // 3000 differs slightly, so both fail. A zero height gives NaN or infinity, which also
        // fails.
        float div = imgWidth/ imgHeight;

        float checkValue1 = 4 / 3f;

        if (div == checkValue1) {
            isOK = true;
        }

        return isOK;
    }

    /**
     * Returns the EXIF orientation tag. When the tag is absent it returns ORIENTATION_NORMAL (1),
     * and it also returns 1 when the file cannot be read.
     */
    public int getImageOrientation(String imagePath) {

        int digree = 1;

        try {
            ExifInterface exif = new ExifInterface(imagePath);

            // 读取图片中相机方向信息
            digree = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return digree;
    }

}
