/*
 * Shows device images in a three-column grid and lets the user pick up to photoNum of them before
 * going on to MultiEditActivity. getPhotos loads the folders and a flat image list through
 * AlbumHelper on a background thread, then messages the handler, so initData reads the launch
 * extras on the main thread. Each ImageItem carries its own isSelected flag, and taps flip it
 * while keeping selectedList in step. getView also re-syncs selectedList on every redraw, and
 * ImageFolderPop swaps the shown list through getFloder.
 */
package com.velvimex.cypcloudcheck.basecomponents.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.core.base.modules.img.ImageHelper;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.cypcloudcheck.basecomponents.utils.IntentUtil;
import com.velvimex.cypcloudcheck.basecomponents.utils.JsMyBackEvent;
import com.velvimex.cypcloudcheck.basecomponents.utils.SystemUtils;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.AlbumHelper;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageBucket;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageFolderPop;
import com.velvimex.cypcloudcheck.basecomponents.view.albumselect.ImageItem;
import com.velvimex.cypcloudcheck.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.cypcloudcheck.cameras.RxBusCameraEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for clicks on the header, the count label and each cell's checkmark, and receives the
 * folder picked in ImageFolderPop through getFloder.
 */
public class ImageGridActivity extends BaseActivity implements View.OnClickListener, ImageFolderPop.PopCallback {

    private GridView gridView;

    /**
     * Screen width in pixels, read in init and used only to derive itemWidth.
     */
    private int ScreenWidth;


    // 当前显示的图片列表
    private ArrayList<ImageItem> imageItemList;

    // 已选图片
    private ArrayList<ImageItem> selectedList;
    /**
     * Selection limit; a value of 1 switches to single-select mode in initData. It is
     * package-private so the ARouter injector can set it, and initData reads the same extra again.
     */
    int photoNum;

    // 传入的已选图片数量
    private int photoNum1 = 1;


    private AlbumHelper helper;
    /**
     * Folder list written by the loader thread and handed to ImageFolderPop when the folder button
     * is tapped.
     */
    private List<ImageBucket> dataList = null;

    private TextView act_selected_count;
    private TextView act_img_submit, act_img_folder;
    private RelativeLayout act_img_topview;
    private View act_img_view;

    private RelativeLayout bottomLayout;

    /**
     * Side length in pixels of each square cell, computed in init.
     */
    private int itemWidth;


    private ImageGridAdapter adapter;

    /**
     * Keeps its value of 1 in this class, so initData always empties the selection that was passed
     * in.
     */
    private int action = 1;

    // 页面类型
    private String type = "";

    // 每次只能选择一个
    private boolean isUniSelect = false;


    /**
     * Loading runs off the main thread; both lists are assigned there and only used after the
     * handler message arrives.
     */
    private void getPhotos() {

        new Thread() {
            public void run() {

                helper = AlbumHelper.getHelper();
                helper.init(getApplicationContext());
                dataList = helper.getImagesBucketList(true);
                imageItemList = helper.getImagesBucketList2(true);
                // The handler ignores the message code and simply calls initData.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onCreate()");
    }


    @Override
    protected void onDestroy() {
        Log.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onDestroy()");
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the return from the thumbnail screen: only events of type 114 are used, and their
     * object must be an ImageItem.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event != null) {
            if (event.EventType == 114) {
                // 获取传过来的数据
                ImageItem imageBucket = (ImageItem) event.object;

                // Items are matched by imagePath rather than by identity, so a returned copy still
                // updates the shown item.
                for (int i = 0; i < imageItemList.size(); i++) {
                    if (imageItemList.get(i).imagePath.equals(imageBucket.imagePath)) {
                        // 如果从缩略图中返回，重新更新选择项
                        imageItemList.get(i).isSelected = imageBucket.isSelected;
                    }

                }
                // Redrawing makes getView add or remove each visible item from selectedList
                // according to its new flag.
                adapter.notifyDataSetChanged();

            }
        }
    }


    /**
     * 从图库加载
     */
    public static void startIntentImgsActivity(Activity activity, ArrayList<ImageItem> data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", data);
        // This overload always sets a selection limit of 100.
        bundle.putInt("photoNum", 100);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/images", bundle);
    }


    /**
     * 从图库加载
     */
    public static void startIntentImgsActivity(Activity activity, ArrayList<ImageItem> data, int photoNum) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", data);
        bundle.putInt("photoNum", photoNum);
        IntentUtil.aRouterIntent(activity, "/cloudcheck/images", bundle);
    }

    /**
     * Runs on the main thread after loading, once init has created bottomLayout, the count label
     * and the adapter.
     */
    protected void initData() {

        photoNum = this.getIntent().getExtras().getInt("photoNum");

        selectedList = (ArrayList<ImageItem>) this.getIntent().getExtras()
                .getSerializable("list");
        // Single-select hides the bottom bar, and a grid tap then opens the editor straight away.
        if (photoNum == 1) {
            isUniSelect = true;
            bottomLayout.setVisibility(View.GONE);
        } else {
            isUniSelect = false;
            bottomLayout.setVisibility(View.VISIBLE);
        }

        if (selectedList == null) {
            selectedList = new ArrayList<ImageItem>();
        }
        // Order matters: the label first shows the incoming count, photoNum1 records it, and only
        // then is the list cleared.
        updateSelectedCount();
        photoNum1 = selectedList.size();
        if (action == 1)
            selectedList.clear();

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {

        // The checkmark branch repeats the toggle logic of the grid item listener but does not
        // refresh the label itself; addSelectedList and removeSelectedFromList do that.
        int id = view.getId();

        if (id == R.id.act_selected_count) {// 去编辑页面

            goToPhotoEdit();

        } else if (id == R.id.act_img_submit) {
            finish();

        } else if (id == R.id.act_img_back_ll) {// 返回
            onBackPressed();

        } else if (id == R.id.act_img_folder_layout) {// 切换文件夹

            // act_img_view is shown while the folder popup is open and hidden again by the dismiss
            // listener.
            act_img_view.setVisibility(View.VISIBLE);

            int[] location = new int[2];
            view.getLocationOnScreen(location);

            ImageFolderPop pop = new ImageFolderPop(dataList, this);
            pop.setCallback(this);
            // The y offset subtracts the popup height so that it opens just above the tapped
            // folder view.
            pop.showAtLocation(bottomLayout, 0, location[0], location[1]
                    - pop.getHeight());

            pop.setDissmissListener(new ImageFolderPop.DissmissListener() {

                @Override
                public void dissMiss() {
                    act_img_view.setVisibility(View.GONE);

                }
            });


        } else if (id == R.id.item_image_grid_isselected) {// 图片选择
            ImageView involved = (ImageView) view;
            // The cell's checkmark carries its ImageItem as a tag, set in getView.
            ImageItem isselect = (ImageItem) view.getTag();
            if (isselect.isSelected) {// 之前为选择状态
                involved.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                isselect.isSelected = false;
                removeSelectedFromList(isselect);

            } else {// 之前为未选择状态

                // Both branches block a new pick once the count equals photoNum; for example, with
                // photoNum 9, the tenth tap is ignored.
                if (!TextUtils.isEmpty(type) && "signUp".equals(type)) {
                    if (selectedList.size() == photoNum) {
                        return;
                    }

                } else {
                    if (selectedList.size() == photoNum)

                    {
                        return;
                    }

                }
                involved.setBackgroundResource(R.mipmap.cloudchck_selected);
                addSelectedList(isselect);
                isselect.isSelected = true;

            }
        }
    }

    /**
     * The editor gets the whole current selection as a Serializable extra; with nothing selected,
     * a toast asks for at least one image.
     */
    private void goToPhotoEdit() {
        if (selectedList != null && selectedList.size() > 0) {

            Intent intent = new Intent(ImageGridActivity.this,MultiEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", selectedList);
            intent.putExtras(bundle);
            // Opened for result with request code 8.
            startActivityForResult(intent,8);
        } else {
            ToastHelper.getInstance().showToast("请至少选择一张图片");
        }
    }


    /**
     * Delivered by RxBus2 after registration in init; an event whose id is 31005 closes this
     * screen.
     */
    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent event) {
        if (event != null)
            if (event.getId() != null)
                if (event.getId() == 31005) {
                    finish();
                }
    }


    public void displayFromSDCard(String path, ImageView iv) {
        ImageHelper.getInstance().load("file://" + path, iv, 0);

    }


    @Override
    protected void statuEdit() {
        // 添加占位布局
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SystemUtils.dip2Px(this, 50));
        // Pushes the 50dp top bar down by calculheight() pixels.
        layoutParams.setMargins(0, calculheight(), 0, 0);
        act_img_topview.setLayoutParams(layoutParams);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Forces portrait while this screen is visible; onStop switches back to landscape.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Log.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onResume()");

        // Empties the current list so the grid is rebuilt from a fresh load on each resume.
        if (imageItemList != null) {
            if (imageItemList.size() > 0) {
                imageItemList.clear();
            }
        }
        getPhotos();
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        Log.e("cloudCheck->", ImageGridActivity.class.getSimpleName() + "-> onStop()");

    }

    @Override
    protected void init() {
        getPhotos();
        this.openEventBus();
        RxBus2.get().register(this);
        ScreenWidth = SystemUtils.getScreenWidth(getApplicationContext());
        // Three columns with four 3dp gaps; for example, a 1080px screen where 3dp is 9px gives
        // (1080 - 36) / 3 = 348px cells.
        itemWidth = (ScreenWidth - SystemUtils.dip2Px(getApplicationContext(), 3) * 4) / 3;

        bottomLayout = (RelativeLayout) findViewById(R.id.act_img_bottomview);

        gridView = (GridView) findViewById(R.id.act_img_gridview);
        act_img_view = findViewById(R.id.act_img_view);

        // A transparent selector stops the default press highlight from covering the thumbnails.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        adapter = new ImageGridAdapter();
        gridView.setAdapter(adapter);
        // 文件夹
        findViewById(R.id.act_img_folder_layout).setOnClickListener(this);
        findViewById(R.id.act_img_back_ll).setOnClickListener(this);
        act_img_submit = (TextView) findViewById(R.id.act_img_submit);
        act_img_folder = (TextView) findViewById(R.id.act_img_folder);
        act_img_topview = (RelativeLayout) findViewById(R.id.act_img_topview);
        act_img_submit.setOnClickListener(this);

        // 点击图片
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The checkmark is looked up inside the tapped cell so that its background can
                // change at once, without a full redraw.
                ImageView involved = (ImageView) view
                        .findViewById(R.id.item_image_grid_isselected);

                ImageItem isselect = (ImageItem) parent.getAdapter().getItem(
                        position);

                if (isselect.isSelected) {// 之前为选择状态
                    involved.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    isselect.isSelected = false;
                    removeSelectedFromList(isselect);

                } else {// 之前为未选择状态

                    // In signUp mode the limit counts only images beyond those passed in; for
                    // example, with photoNum1 2 and photoNum 3, picks stop at a size of 5.
                    if (!TextUtils.isEmpty(type) && "signUp".equals(type)) {
                        if (selectedList.size() - photoNum1 == photoNum) {
                            return;
                        }

                    } else {
                        if (selectedList.size() == photoNum)

                        {
                            return;
                        }

                    }

                    involved.setBackgroundResource(R.mipmap.cloudchck_selected);
                    addSelectedList(isselect);
                    isselect.isSelected = true;

                    // 如果是只能选择一个图片的，直接跳转到编辑页面
                    if (isUniSelect) {
                        goToPhotoEdit();
                    }
                }

                // Refreshes the label in both branches, even when the list did not change.
                updateSelectedCount();
            }
        });
        act_selected_count = (TextView) findViewById(R.id.act_selected_count);

        // 去编辑页面
        act_selected_count.setOnClickListener(this);

        setToobarRightText("取消");
        setToolBarTitle("相册");

    }

    @Override
    protected int bindLayoutID() {
        return R.layout.act_image_grid;
    }

    @Override
    protected void onClickToolbarRightText() {
        finish();
    }

    /**
     * Binds imageItemList to grid cells; it reads the outer activity's fields directly and updates
     * selectedList as it draws.
     */
    class ImageGridAdapter extends BaseAdapter {

        LayoutInflater inflater;


        public ImageGridAdapter() {
            super();

            this.inflater = LayoutInflater.from(ImageGridActivity.this);
        }

        @Override
        public int getCount() {
            // Returns 0 before the first load, so getItem is never reached while the list is null.
            int i = imageItemList != null ? imageItemList.size() : 0;
            return i;
        }

        @Override
        public ImageItem getItem(int position) {
            return imageItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint({"InvalidR2Usage", "ResourceAsColor"})
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View currentView = convertView;
            // The holder is built only when a new cell is inflated; recycled cells reuse their
            // sizing and view lookups.
            if (currentView == null) {
                holder = new Holder();
                currentView = inflater.inflate(R.layout.item_image_grid, null);
                holder.iv = (ImageView) currentView
                        .findViewById(R.id.item_image_grid_img);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();

                //设置控件大小
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                holder.iv.setLayoutParams(layoutParams);

                holder.isselect = (ImageView) currentView
                        .findViewById(R.id.item_image_grid_isselected);
                currentView.setTag(holder);
            } else {
                holder = (Holder) currentView.getTag();
            }

            ImageItem item = getItem(position);

            displayFromSDCard(item.imagePath, holder.iv);

            // Drawing also reconciles selectedList with the item's flag; the add and remove
            // helpers skip duplicates and missing items, so repeated redraws leave it unchanged.
            if (item.isSelected) {
                holder.isselect.setBackgroundResource(R.mipmap.cloudchck_selected);
                addSelectedList(item);
            } else {

                if (isUniSelect) {
                    // In single-select mode, unselected cells show no checkmark at all.
                    holder.isselect.setVisibility(View.GONE);
                    removeSelectedFromList(item);
                } else {
                    holder.isselect.setVisibility(View.VISIBLE);
                    holder.isselect.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    removeSelectedFromList(item);
                }

            }

            // The tag lets onClick find the item when the checkmark itself is tapped.
            holder.isselect.setTag(item);

            return currentView;
        }
    }

    class Holder {
        ImageView iv, isselect;
    }

    /**
     * Created during construction on the main thread, so it binds to the main looper and initData
     * runs there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            initData();
        }
    };

    /**
     * Enables the "next" label and shows the count only when at least one image is picked; with
     * zero, the label is greyed out and not clickable.
     */
    private void updateSelectedCount() {
        int count = selectedList.size();
        if (count > 0) {

            act_selected_count.setClickable(true);
            act_selected_count.setTextColor(getResources().getColor(
                    R.color.white));

            act_selected_count.setVisibility(View.VISIBLE);

            act_selected_count.setText("下一步（" + String.valueOf(count) + ")");

        } else {
            act_selected_count.setClickable(false);
            act_selected_count.setTextColor(getResources().getColor(
                    R.color.white_66));

            act_selected_count.setText("下一步");
        }
    }

    @Override
    public void getFloder(ImageBucket dir) {

        // Replaces the shown list with the chosen folder's images; selection still follows each
        // item's own flag.
        imageItemList = dir.imageList;
        adapter.notifyDataSetChanged();

        // 设置当前文件夹的名字
        act_img_folder.setText(dir.bucketName);
    }

    /**
     * Skips items already present, with contains relying on ImageItem's equals, and refreshes the
     * label only when something was added.
     */
    private void addSelectedList(ImageItem data) {
        if (selectedList != null) {
            if (!selectedList.contains(data)) {

                selectedList.add(data);
                updateSelectedCount();
            }
        }
    }

    // 从已选列表中删除
    private void removeSelectedFromList(ImageItem data) {
        // Removes an item only if it is present, so calling this for unselected items during
        // redraws does nothing.
        if (selectedList != null) {
            // 先判断是否含有此图片
            if (selectedList.contains(data)) {
                selectedList.remove(data);
                updateSelectedCount();

            }

        }
    }
}
