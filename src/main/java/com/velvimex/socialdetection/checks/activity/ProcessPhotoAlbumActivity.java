/*
 * Lets the user pick device photos to fill a fixed list of photo slots (ProcessPhotos) given by
 * the caller, then passes them on either to cropping or straight back as camera results. initUi
 * binds views, builds a horizontal slot strip and a three-column photo grid, then loads all images
 * on a background thread whose Handler message fills the grid through initPhotoData. Grid taps add
 * or remove an ImageItem in selectedList and, in step, write or clear its path in the first free
 * or matching slot, so the strip and the selection move together. The Next button (goToEdit)
 * orders the selection by slot, sends photos that are not 4:3 to MultiEditActivity, and otherwise
 * posts a RxBusCameraEvent and finishes. A BasicAlbumPhotoEvent on RxBus2 reloads the grid from
 * the static Cantant.allPhotosItemList and replaces slots and selection.
 */
package com.velvimex.socialdetection.checks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.Cantant;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.basecomponents.view.albumselect.AlbumHelper;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAlbumGridPhotoAdapter;
import com.velvimex.socialdetection.checks.adapter.ProcessPhotoAlbumRecyclerAdapter;
import com.velvimex.socialdetection.checks.bean.ProcessPhotoBean;
import com.velvimex.socialdetection.checks.event.BasicAlbumPhotoEvent;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照流程-照片配置-基础照片-选择照片-相册
 */

@Route(path = "/cloudcheck/basic_photo_album")
@NBSInstrumented
public class ProcessPhotoAlbumActivity extends BaseActivity {

    /**
     * Set on the loader thread in getPhotos and used only there.
     */
    private AlbumHelper helper;
    private ProcessPhotoAlbumGridPhotoAdapter adapter;
    /**
     * Stays null until the loader thread in getPhotos assigns it; the grid code that walks it runs
     * after that load.
     */
    private ArrayList<ImageItem> imageItemList; // 全部相片的列表
    /**
     * Created empty in initPhotoData, so it is null before the first load completes; the add and
     * remove helpers return early on null.
     */
    private ArrayList<ImageItem> selectedList; // 选择的相片的列表

    private ProcessPhotoAlbumRecyclerAdapter recyclerAdapter;

    @BindView(R.id.process_album_tips)
    public TextView process_album_tips;

    @BindView(R.id.process_photo_album_list)
    public RecyclerView process_photo_album_list; // 相册照片列表

    @BindView(R.id.process_album_pits_list)
    public RecyclerView empty_pits_list; // 已选相片和未拍相片的列表

    @BindView(R.id.album_selected_count)
    public TextView album_selected_count; // 选择相片的数量

    @BindView(R.id.album_img_bottom)
    public RelativeLayout bottomLayout; // 底部布局



    /**
     * Rebuilt by goToEdit on each press, in slot order, with each item carrying its slot's photo
     * code.
     */
    private ArrayList<ImageItem> newSelectedList = new ArrayList<>(); // 与照片位对应的已选相片列表

    public List<CameraBean> mCameraBeanLists = new ArrayList<>();
    //判断是否需要编辑的集合
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();

    /**
     * The slots to fill. A slot counts as free when its local photo path is empty, and the list
     * size is the selection limit.
     */
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();
    /**
     * Recorded once in initPhotoData as the selection size at that moment; onClickSelected
     * compares against it.
     */
    private int photoNum; // 初始已选相片的数量

    /**
     * True while scrollToAlbum has marked a photo; the next grid toggle clears the marks first.
     */
    private boolean isShowLine = false;

    public static void startIntentImgsActivity(Activity context, ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> empty_pits_list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("empty_pits_list", empty_pits_list);
        IntentUtil.aRouterIntent(context, "/cloudcheck/basic_photo_album", bundle);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_process_photo_album;
    }

    /**
     * Left empty; setup runs from onCreate through initUi.
     */
    @Override
    public void init() {

    }

    private void initUi() {
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onBasicAlbumPhotoEvent receives events
        // only while the screen exists.
        RxBus2.get().register(this);

        setToolBarTitle("相册");

        // Expects the extras to hold the slot list. The tip shows its size as the limit; for
        // example, three slots give a maximum of 3.
        emptyPitsList = (ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos>) getIntent().getExtras().getSerializable("empty_pits_list");
        process_album_tips.setText("提示：最多可选择 " + emptyPitsList.size() + " 张照片");

        recyclerAdapter = new ProcessPhotoAlbumRecyclerAdapter(R.layout.process_album_list_item, emptyPitsList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ProcessPhotoAlbumActivity.this, RecyclerView.HORIZONTAL, false);
        empty_pits_list.setLayoutManager(linearLayoutManager);
        empty_pits_list.setAdapter(recyclerAdapter);

        // imageItemList is not loaded yet at this point; initPhotoData gives the grid its items
        // once the loader thread finishes.
        adapter = new ProcessPhotoAlbumGridPhotoAdapter(R.layout.process_album_photo_item, imageItemList);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(ProcessPhotoAlbumActivity.this, 3, GridLayoutManager.VERTICAL, false);
        process_photo_album_list.setLayoutManager(gridLayoutManager);
        process_photo_album_list.setAdapter(adapter);

        adapter.setPhotoOnClickListener(new ProcessPhotoAlbumGridPhotoAdapter.AlbumGridPhotoOnClickListener() {
            @Override
            public void onClickSelected(View view, ImageItem imageItem) {
                // 取消相册中照片的标记线
                if (isShowLine) {
                    // Clears marks left by an earlier slot tap before the selection changes.
                    cancelAlbumPhotos();
                }

                ProcessPhotoBean.ProcessData.ProcessPhotos pits = new ProcessPhotoBean.ProcessData.ProcessPhotos();

                // Deselecting drops the item from selectedList, then empties the slot holding the
                // same path, matched by path string.
                if (imageItem.isSelected) {
                    view.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    imageItem.isSelected = false;
                    removeSelectedFromList(imageItem);

                    pits.setLocalPhotoPath(imageItem.imagePath);
                    removePitsPhotoList(pits);

                } else {
                    int height = 0;

                    int width = 0;

                    // The selection limit equals the slot count. With 3 slots, a fourth pick is
                    // refused with a toast and nothing changes.
                    if (selectedList.size() == emptyPitsList.size()) {
                        Toast.makeText(ProcessPhotoAlbumActivity.this, "照片已达上限，不可以继续选择！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // While the selection is still at its initial size photoNum, it is reset to
                    // hold only this item. addSelectedList then finds the item already present and
                    // does not add it twice.
                    if (selectedList.size() == photoNum) {
                        selectedList.clear();

                        ArrayList<ImageItem> tempList = new ArrayList<>();
                        tempList.add(imageItem);
                        selectedList.addAll(tempList);
                    }

                    // Decodes the file only to read its size. An unreadable file leaves width and
                    // height at 0, which later makes compareImageSize return false and sends the
                    // photo to cropping.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imageItem.imagePath);
                    if (bitmap != null) {
                        height = bitmap.getHeight();
                        width = bitmap.getWidth();
                    }

                    imageItem.imageWidth = width;
                    imageItem.imageHeight = height;

                    view.setBackgroundResource(R.mipmap.cloudchck_selected);
                    addSelectedList(imageItem);

                    pits.setLocalPhotoPath(imageItem.imagePath);
                    // Writes the path into the first free slot.
                    addPitsPhotoList(pits);

                    imageItem.isSelected = true;
                }

                // Runs on both branches so the button label matches selectedList.
                updateSelectedCount();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Publishes a snapshot of the grid items through the static
                // Cantant.allPhotosItemList for the big-view screen. That screen receives the
                // slots, the selection and the tapped position in the bundle.
                ArrayList<ImageItem> tempList = new ArrayList<>();
                tempList.addAll(imageItemList);
                Cantant.allPhotosItemList = tempList;

                Intent intent = new Intent(ProcessPhotoAlbumActivity.this, ProcessPhotoAlbumBigActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("big_empty_pits_list", emptyPitsList);
                bundle.putSerializable("big_selected_photos_list", selectedList);
                bundle.putInt("click_position", position);

                intent.putExtras(bundle);
                // Request code 111 is shared with the crop screen; onActivityResult closes this
                // screen when either one returns 222.
                ProcessPhotoAlbumActivity.this.startActivityForResult(intent, 111);
            }
        });
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Free slots have no photo to locate, so taps on them are ignored.
                if (TextUtils.isEmpty(emptyPitsList.get(position).getLocalPhotoPath())) {
                    return;
                }
                scrollToAlbum(position);
            }
        });
        // On the Next button, only goToEdit does work; the calls around it are tracking hooks.
        album_selected_count.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ProcessPhotoAlbumActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                goToEdit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        // Starts the background load last, after the adapters and listeners exist, because its
        // handler message touches the adapter.
        getPhotos();
    }

    /**
     * 取消相册照片的标记线
     */
    private void cancelAlbumPhotos() {
        // Resetting the flag makes later toggles skip this pass until another slot tap sets it.
        isShowLine = false;

        for (int i = 0; i < imageItemList.size(); i++) {
            imageItemList.get(i).setShowLine(false);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Marks the grid items and slots whose path equals the tapped slot's path and unmarks all
     * others. The grid scrolls to each match, so with duplicates it ends on the last one. For
     * example, a slot holding a path found at grid index 7 scrolls the grid to 7.
     */
    private void scrollToAlbum(int position) {
        isShowLine = true;

        for (int j = 0; j < imageItemList.size(); j++) {
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(imageItemList.get(j).imagePath)) {
                imageItemList.get(j).setShowLine(true);
                process_photo_album_list.scrollToPosition(j);

            } else {
                imageItemList.get(j).setShowLine(false);
            }
        }

        for (int j = 0; j < emptyPitsList.size(); j++) {
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(emptyPitsList.get(j).getLocalPhotoPath())) {
                emptyPitsList.get(j).setShowLine(true);

            } else {
                emptyPitsList.get(j).setShowLine(false);
            }
        }

        adapter.notifyDataSetChanged();
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores a null list and duplicates (by ImageItem.equals), so repeated calls keep a single
     * entry.
     */
    private void addSelectedList(ImageItem imageItem) {
        if (selectedList == null) {
            return;
        }

        if (selectedList.contains(imageItem)) {
            return;
        }

        selectedList.add(imageItem);
        updateSelectedCount();
    }

    /**
     * Mirrors addSelectedList: does nothing when the list is null or the item is absent.
     */
    private void removeSelectedFromList(ImageItem imageItem) {
        if (selectedList == null) {
            return;
        }

        if (!selectedList.contains(imageItem)) {
            return;
        }

        selectedList.remove(imageItem);
        updateSelectedCount();
    }

    /**
     * Fills the first slot with an empty path, scrolls the strip to the slot after it, and passes
     * that index to the strip adapter. If no slot is free, nothing is written and index 0 is
     * passed. For example, slots [a, "", ""] put the new path at 1 and scroll to 2.
     */
    private void addPitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos pits) {
        if (emptyPitsList == null) {
            return;
        }

        if (emptyPitsList.size() > 0) {
            int position = 0;

            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    empty_pits_list.scrollToPosition(i+1);

                    emptyPitsList.get(i).setLocalPhotoPath(pits.getLocalPhotoPath());
                    position = i;
                    break;
                }
            }

            recyclerAdapter.updateListView(emptyPitsList, position, empty_pits_list);
        }
    }

    /**
     * Empties the first slot whose path equals the given one and passes its index, or -1 when none
     * matches. The given path must be non-null because equals is called on it.
     */
    private void removePitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos pits) {
        if (emptyPitsList == null) {
            return;
        }

        if (emptyPitsList.size() > 0) {
            int position = -1;

            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (pits.getLocalPhotoPath().equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                    empty_pits_list.scrollToPosition(i);
                    position = i;

                    emptyPitsList.get(i).setLocalPhotoPath("");
                    break;
                }
            }

            recyclerAdapter.updateListView(emptyPitsList, position, empty_pits_list);
        }
    }

    /**
     * Replaces the grid items, and the slots and selection when the event carries them, then
     * refreshes the count. Null events and null ids are ignored.
     */
    @Subscribe
    public void onBasicAlbumPhotoEvent(final BasicAlbumPhotoEvent event) {
        if (event == null) {
            return;
        }

        if (event.getId() == null) {
            return;
        }

        if (event.getId() == FlagBase.BASIC_ALBUM_PHOTO_EVENT) {
            imageItemList.clear();
            imageItemList.addAll(Cantant.allPhotosItemList);

            // The adapter receives the static list itself, while imageItemList holds a copy of its
            // items.
            adapter.setNewData(Cantant.allPhotosItemList);

            if (event.getEmptyPitsList() != null) {
                emptyPitsList.clear();
                emptyPitsList.addAll(event.getEmptyPitsList());
                // Passes -1 because the whole slot list was replaced rather than a single slot.
                recyclerAdapter.updateListView(emptyPitsList, -1, empty_pits_list);
            }

            if (event.getSelectedList() != null) {
                selectedList.clear();
                selectedList.addAll(event.getSelectedList());
            }

            updateSelectedCount();
        }
    }

    /**
     * Enables Next only when at least one photo is picked and shows the count; two picks give a
     * label ending in （2). With no picks the button is dimmed and not clickable.
     */
    private void updateSelectedCount() {
        int count = selectedList.size();

        if (count > 0) {
            album_selected_count.setClickable(true);
            album_selected_count.setTextColor(getResources().getColor(R.color.white));

            album_selected_count.setText("下一步（" + count + ")");
        } else {
            album_selected_count.setClickable(false);
            album_selected_count.setTextColor(getResources().getColor(R.color.white_66));

            album_selected_count.setText("下一步");
        }
    }

    /**
     * Loads images off the main thread with two calls, one for the grid list and one for the
     * static Cantant list. The empty message then hands control back to the main thread through
     * handler.
     */
    private void getPhotos() {
        new Thread() {
            @Override
            public void run() {
                helper = AlbumHelper.getHelper();
                helper.init(getApplicationContext());
                imageItemList = helper.getImagesBucketList2(true);

                Cantant.allPhotosItemList = helper.getImagesBucketList2(true);

                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Clears the work lists from any earlier press, then walks the slots in order. For each
     * selected item whose path a slot holds, it copies the slot's photo code onto the item, so
     * newSelectedList follows slot order.
     */
    private void goToEdit() {
        if (needEditImageList!= null && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }

        if (newSelectedList != null && newSelectedList.size() > 0) {
            newSelectedList.clear();
        }

        if (selectedList != null && selectedList.size() > 0) {

            for (int i = 0; i< emptyPitsList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())
                            && emptyPitsList.get(i).getLocalPhotoPath().equals(selectedList.get(j).imagePath)) {
                        selectedList.get(j).setPhotoCode(emptyPitsList.get(i).getPhotoCode());
                        newSelectedList.add(selectedList.get(j));
                    }
                }
            }

            // Flags any photo that is not exactly 4:3 for editing.
            for (int i = 0; i < newSelectedList.size(); i++) {
                ImageItem imageItem = newSelectedList.get(i);
                //不是4:3的照片需要进行编辑裁剪
                if (!compareImageSize(imageItem)) {
                    imageItem.isEdit = true;
                    needEditImageList.add(imageItem);
                }
            }

            // One flagged photo is enough to send the whole ordered list, along with the flagged
            // subset, to the crop screen. Otherwise each photo becomes a CameraBean holding its
            // code and path.
            if (needEditImageList.size() > 0) {
                //  跳转到裁剪界面
                Intent intent = new Intent(ProcessPhotoAlbumActivity.this, MultiEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", newSelectedList);
                bundle.putSerializable("need_edit_list", needEditImageList);
                intent.putExtras(bundle);
                ProcessPhotoAlbumActivity.this.startActivityForResult(intent, 111);

            } else {
                for (int i = 0; i < newSelectedList.size(); i++) {
                    CameraBean bean = new CameraBean();
                    bean.setPhotoOnlyCode(newSelectedList.get(i).getPhotoCode());
                    bean.setPhotoLocalPath(newSelectedList.get(i).imagePath);

                    mCameraBeanLists.add(bean);
                }

                // Posts the bean list over RxBus2 with code 31005, then closes this screen.
                RxBusCameraEvent objects = new RxBusCameraEvent(31005, mCameraBeanLists, false);
                RxBus2.get().post(objects);

                finish();
            }

        } else {
            ToastHelper.getInstance().showToast("请至少选择一张图片");
        }
    }

    /**
     * 判断照片是否是4:3比例
     *
     * @return true ：比例不用调整，false：需要调整
     */
    public boolean compareImageSize(ImageItem imageItem) {
        float ratio = 4f / 3f; // 指定比例
        // Compares floats exactly. 4000x3000 gives 1.3333334, equal to 4f/3f, so the result is
        // true; 1920x1080 gives 1.7777778, so false. A zero height gives Infinity or NaN, and both
        // compare false.
        float picRatio = (float) imageItem.imageWidth / imageItem.imageHeight;

        return picRatio == ratio;
    }

    /**
     * Built with the no-arg Handler constructor while the activity is constructed on the main
     * thread, so handleMessage runs there. It ignores the message contents and only calls
     * initPhotoData.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            initPhotoData();
        }
    };

    /**
     * Runs after loading: creates selectedList if absent, records its size as photoNum, and puts
     * the loaded images into the grid.
     */
    public void initPhotoData() {
        if (selectedList == null) {
            selectedList = new ArrayList<>();
        }

        updateSelectedCount();

        photoNum = selectedList.size();

        adapter.setNewData(imageItemList);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, pairing the register call in initUi.
        RxBus2.get().unregister(this);

        super.onDestroy();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket super.onCreate. initUi runs after super.onCreate rather than in
        // the empty init hook.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        this.initUi();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This override and the lifecycle overrides below only wrap the superclass call with
        // monitoring hooks and add no screen behavior.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns( this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 111 covers both the big-view and crop screens. Result 222 from either one closes
        // this screen too; any other result keeps it open.
        if (requestCode == 111 && resultCode == 222) {
            finish();
        }
    }
}
