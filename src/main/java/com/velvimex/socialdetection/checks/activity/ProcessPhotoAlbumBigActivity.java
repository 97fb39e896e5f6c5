/*
 * Shows the shared album photo list in a full-screen pager and lets the user mark photos, while a
 * horizontal strip shows the difference-point slots those photos fill. Picking a photo writes its
 * path into the first empty slot and adds the item to selectedList. Unpicking clears the matching
 * slot and removes the item, and currentPosition decides which photo a click acts on. Leaving by
 * the toolbar left button or the back key rebuilds selectedList from the isSelected flags and
 * posts a BasicAlbumPhotoEvent with the selection and the slots. The right toolbar button instead
 * pairs the selected photos with their slots, then either opens MultiEditActivity for photos that
 * are not 4:3 or posts a camera event and finishes with result 222.
 */
package com.velvimex.socialdetection.checks.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.Cantant;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.multiedit.MultiEditActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.BasicAlbumBigPageAdapter;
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
 * Opened through the router path below; the caller must put big_empty_pits_list,
 * big_selected_photos_list and click_position into the extras, which initUi reads.
 */
@NBSInstrumented
@Route(path = "/cloudcheck/basic_photo_album_big")
public class ProcessPhotoAlbumBigActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    /**
     * These four view fields are filled by the binding class during ButterKnife.bind in onCreate,
     * and are null before that call and after unbind.
     */
    @BindView(R2.id.process_album_big_viewpager)
    public ViewPager process_album_big_viewpager;
    @BindView(R2.id.process_album_big_pits_list)
    public RecyclerView process_album_big_pits_list;
    @BindView(R2.id.process_album_big_bottom)
    public RelativeLayout process_album_big_bottom;
    @BindView(R2.id.process_album_big_selected)
    public ImageView process_album_big_selected;

    //差异点位拍照记录的照片集合
    private ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos> emptyPitsList = new ArrayList<>();
    //相册内所有的照片
    private ArrayList<ImageItem> allPhotosList = new ArrayList<>();
    //已选择的照片
    private ArrayList<ImageItem> selectedList = new ArrayList<>();
    //产生的选中的新列表
    private ArrayList<ImageItem> newSelectedList = new ArrayList<>();
    private BasicAlbumBigPageAdapter pageAdapter;
    private ProcessPhotoAlbumRecyclerAdapter recyclerAdapter;
    /**
     * Built only on the no-edit path of goToEdit and posted with the camera event; it is appended
     * to, not cleared, before each build.
     */
    public List<CameraBean> mCameraBeanLists = new ArrayList<>();
    //需要编辑的图片列表
    private ArrayList<ImageItem> needEditImageList = new ArrayList<>();
    /**
     * Index of the photo tapped in the album, taken from the extras; it only sets the first page
     * and the first title.
     */
    private int clickPosition = 0;
    /**
     * Index of the page now on screen; each bottom-bar toggle and each scrollPitsPhoto call reads
     * allPhotosList at this index.
     */
    private int currentPosition = 0;

    @Override
    public int bindLayoutID() {
        return R.layout.activity_process_photo_album_big;
    }

    @Override
    public void init() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Binding must come before initUi and onClick, which both use the bound views.
        ButterKnife.bind(this);

        // Paired with the unregister call in onDestroy.
        RxBus2.get().register(this);
        initUi();
        onClick();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    //初始化控件，设置初始图片
    private void initUi() {
        setToolbarRightNextStatus(0);
        emptyPitsList = (ArrayList<ProcessPhotoBean.ProcessData.ProcessPhotos>) getIntent().getExtras().getSerializable("big_empty_pits_list");
        // Takes the same list object as Cantant.allPhotosItemList, so isSelected changes made here
        // are seen through the shared field as well.
        allPhotosList = Cantant.allPhotosItemList;
        selectedList = (ArrayList<ImageItem>) getIntent().getExtras().getSerializable("big_selected_photos_list");
        clickPosition = getIntent().getExtras().getInt("click_position");
        // The strip adapter is given emptyPitsList itself, so slot paths changed later are what it
        // redraws.
        recyclerAdapter = new ProcessPhotoAlbumRecyclerAdapter(R.layout.process_album_list_item, emptyPitsList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        process_album_big_pits_list.setLayoutManager(layoutManager);
        process_album_big_pits_list.setAdapter(recyclerAdapter);
        pageAdapter = new BasicAlbumBigPageAdapter(this, allPhotosList);
        process_album_big_viewpager.setAdapter(pageAdapter);
        // The title is 1-based: clickPosition 2 among 10 photos shows 3/10.
        setToolBarTitle((clickPosition + 1) + "/" + allPhotosList.size());
        setRightNextUi(selectedList.size());
        // The page listener is attached only after this call, so the first page never reaches
        // onPageSelected; the icon, currentPosition and strip scroll below are set by hand for
        // that reason.
        process_album_big_viewpager.setCurrentItem(clickPosition);
        if (allPhotosList.get(clickPosition).isSelected == true) {
            process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_selected);
        } else {
            process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_unselected);
        }
        currentPosition = clickPosition;
        scrollPitsPhoto();
        process_album_big_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodInfo.onPageSelectedEnter(position, ProcessPhotoAlbumBigActivity.class);
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // A hint shows on the first and on the last page; with a single photo only the
                // first-photo hint appears, because the else-if is skipped.
                if (position == 0) {
                    Toast.makeText(ProcessPhotoAlbumBigActivity.this, "已是第一张照片", Toast.LENGTH_SHORT).show();
                } else if (position == allPhotosList.size() - 1) {
                    Toast.makeText(ProcessPhotoAlbumBigActivity.this, "已达到最后一张照片", Toast.LENGTH_SHORT).show();
                }
                // Set before scrollPitsPhoto, which looks up the slot through currentPosition, not
                // through position.
                currentPosition = position;
                setToolBarTitle((position + 1) + "/" + allPhotosList.size());
                if (allPhotosList.get(position).isSelected == true) {
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_selected);
                } else {
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_unselected);
                }
                scrollPitsPhoto();
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        recyclerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an empty slot does nothing; a filled slot moves the pager to the photo
                // with that path.
                if (!TextUtils.isEmpty(emptyPitsList.get(position).getLocalPhotoPath())) {
                    scrollToPager(position);
                }
            }
        });
    }

    //判断是否已经选择满了车的差异点位图片
    private boolean isChooseAll() {
        // Counts slots that already hold a path and reports full only when every slot does.
        // Example: 3 slots with 2 paths gives false. An empty slot list gives 0 == 0 and counts as
        // full, which blocks every new pick.
        int choosed = 0;
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    choosed++;
                }
            }
        }
        return choosed == emptyPitsList.size() ? true : false;
    }

    private void onClick() {
        // The bottom bar toggles the photo at currentPosition: unselect when it is marked, select
        // otherwise.
        process_album_big_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ProcessPhotoAlbumBigActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Carries only the path, which is used to find or fill a slot.
                ProcessPhotoBean.ProcessData.ProcessPhotos photo = new ProcessPhotoBean.ProcessData.ProcessPhotos();
                if (allPhotosList.get(currentPosition).isSelected == true) {
                    allPhotosList.get(currentPosition).isSelected = false;
                    Cantant.allPhotosItemList.get(currentPosition).isSelected = false;
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_unselected);
                    photo.setLocalPhotoPath(allPhotosList.get(currentPosition).imagePath);
                    // The slot is cleared before the item leaves selectedList; the slot is matched
                    // by path, the list entry by contains.
                    removePitsPhotoList(photo);
                    removeSelectedFromList(allPhotosList.get(currentPosition));
                } else {
                    // A pick is refused once every slot holds a path; the tracking exit calls are
                    // repeated before this early return so that each enter call still has its
                    // exit.
                    if (isChooseAll()) {
                        Toast.makeText(ProcessPhotoAlbumBigActivity.this, "照片已达上限，不可以继续选择！", Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                        return;
                    }
                    allPhotosList.get(currentPosition).isSelected = true;
                    Cantant.allPhotosItemList.get(currentPosition).isSelected = true;
                    process_album_big_selected.setBackgroundResource(R.mipmap.i_need_urgent_selected);
                    photo.setLocalPhotoPath(allPhotosList.get(currentPosition).imagePath);
                    // The slot is filled first, then the selection list; addSelectedList skips an
                    // item already present, so repeated picks do not add it twice.
                    addPitsPhotoList(photo);
                    addSelectedList(allPhotosList.get(currentPosition));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    //差异点位添加图片
    private void addPitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos photo) {
        // Writes the path into the first slot whose path is empty, then scrolls the strip one
        // place past it to show the next slot. Example: slots [a, "", ""] store the path at index
        // 1 and scroll to 2. Position stays 0 when no slot is empty, which isChooseAll prevents on
        // the click path.
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            int position = 0;
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {//找到未选中的项，设置被选中的图片路径，并更新
                    position = i;
                    process_album_big_pits_list.scrollToPosition(position + 1);
                    emptyPitsList.get(position).setLocalPhotoPath(photo.getLocalPhotoPath());
                    break;
                }
            }
            recyclerAdapter.updateListView(emptyPitsList, position, process_album_big_pits_list);
        }
    }

    //差异点位删除图片
    private void removePitsPhotoList(ProcessPhotoBean.ProcessData.ProcessPhotos photo) {
        // Clears the first slot whose path equals the photo's path; with no match no slot changes
        // and the refresh uses position 0.
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            int position = 0;
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (photo.getLocalPhotoPath().equals(emptyPitsList.get(i).getLocalPhotoPath())) {//更新删除的项
                    position = i;
                    process_album_big_pits_list.scrollToPosition(position);
                    emptyPitsList.get(position).setLocalPhotoPath("");
                    break;
                }
            }
            recyclerAdapter.updateListView(emptyPitsList, position, process_album_big_pits_list);
        }
    }

    //滚动到当前大图对应的差异点位
    private void scrollPitsPhoto() {
        // Finds the slot holding the path of the current page. Position stays -1 when the photo
        // fills no slot, and that -1 goes to both the scroll and the adapter refresh.
        if (emptyPitsList != null && emptyPitsList.size() > 0) {
            int position = -1;
            for (int i = 0; i < emptyPitsList.size(); i++) {
                if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath())) {
                    if (allPhotosList.get(currentPosition).imagePath.equals(emptyPitsList.get(i).getLocalPhotoPath())) {
                        position = i;
                        break;
                    }
                }
            }
            process_album_big_pits_list.scrollToPosition(position);
            recyclerAdapter.updateListView(emptyPitsList, position, process_album_big_pits_list);
        }
    }

    //差异点位点击后滚动大图
    private void scrollToPager(int position) {
        // Searches allPhotosList for the tapped slot's path; only a match moves the pager, and the
        // title is set here directly as well.
        int toPager = -1;
        for (int i = 0; i < allPhotosList.size(); i++) {
            if (emptyPitsList.get(position).getLocalPhotoPath().equals(allPhotosList.get(i).imagePath)) {
                toPager = i;
                break;
            }
        }
        if (toPager >= 0) {
            setToolBarTitle((toPager + 1) + "/" + allPhotosList.size());
            process_album_big_viewpager.setCurrentItem(toPager);
        }
    }

    //添加到已选中的图片
    private void addSelectedList(ImageItem imageItem) {
        // Duplicates are judged by contains, that is by ImageItem.equals; the count on the right
        // button is refreshed only when the list really changes.
        if (selectedList != null && !selectedList.contains(imageItem)) {
            selectedList.add(imageItem);
            setRightNextUi(selectedList.size());
        }
    }

    //从已选中的图片中删除
    private void removeSelectedFromList(ImageItem imageItem) {
        if (selectedList != null && selectedList.contains(imageItem)) {
            selectedList.remove(imageItem);
            setRightNextUi(selectedList.size());
        }
    }

    @Override
    public void onClickToolbarLeft() {
        // selectedList is rebuilt from the flags before posting, so the event carries the latest
        // toggles.
        super.onClickToolbarLeft();
        addSelectedPhoto();
        BasicAlbumPhotoEvent basicAlbumPhotoEvent = new BasicAlbumPhotoEvent(FlagBase.BASIC_ALBUM_PHOTO_EVENT,
                selectedList, emptyPitsList);
        RxBus2.get().post(basicAlbumPhotoEvent);
    }

    @Override
    public void onClickToolbarRightNext() {
        super.onClickToolbarRightNext();
        // goToEdit reads the selectedList that was just rebuilt.
        addSelectedPhoto();
        goToEdit();
    }

    private void addSelectedPhoto() {
        // Rebuilds selectedList in album order from the isSelected flags and clears each item's
        // show-line flag on the way; picking photo 5 and then photo 2 gives [2, 5].
        if (selectedList != null && selectedList.size() > 0) {
            selectedList.clear();
        }
        for (int i = 0; i < allPhotosList.size(); i++) {
            allPhotosList.get(i).setShowLine(false);
            if (allPhotosList.get(i).isSelected == true) {
                selectedList.add(allPhotosList.get(i));
            }
        }
    }

    private void goToEdit() {
        // Both work lists are emptied first, so each press starts from scratch.
        if (needEditImageList != null && needEditImageList.size() > 0) {
            needEditImageList.clear();
        }
        if (newSelectedList != null && newSelectedList.size() > 0) {
            newSelectedList.clear();
        }
        if (selectedList != null && selectedList.size() > 0) {
            // Slots form the outer loop, so newSelectedList follows slot order; each match copies
            // the slot's photo code and reads height and width from the decoded file. A file that
            // does not decode keeps its earlier size.
            for (int i = 0; i < emptyPitsList.size(); i++) {
                for (int j = 0; j < selectedList.size(); j++) {
                    if (!TextUtils.isEmpty(emptyPitsList.get(i).getLocalPhotoPath()))
                        if (emptyPitsList.get(i).getLocalPhotoPath().equals(selectedList.get(j).imagePath)) {
                            selectedList.get(j).setPhotoCode(emptyPitsList.get(i).getPhotoCode());
                            Bitmap photoBitmap = NBSBitmapFactoryInstrumentation.decodeFile(selectedList.get(j).imagePath);
                            if (photoBitmap != null) {
                                selectedList.get(j).imageHeight = photoBitmap.getHeight();
                                selectedList.get(j).imageWidth = photoBitmap.getWidth();
                            }
                            newSelectedList.add(selectedList.get(j));
                        }
                }
            }
            // Every paired photo whose width-to-height ratio is not exactly 4:3 is flagged isEdit
            // and queued for editing.
            for (int i = 0; i < newSelectedList.size(); i++) {
                if (!compareImageSize(newSelectedList.get(i))) {
                    newSelectedList.get(i).isEdit = true;
                    needEditImageList.add(newSelectedList.get(i));
                }
            }
            // If at least one photo needs editing, the full paired list and the subset go to
            // MultiEditActivity with request code 333, and this screen stays open until the result
            // comes back.
            if (needEditImageList.size() > 0) {
                Intent intent = new Intent(ProcessPhotoAlbumBigActivity.this, MultiEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", newSelectedList);
                bundle.putSerializable("need_edit_list", needEditImageList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 333);
            } else {
                // With nothing to edit, each paired photo becomes a CameraBean holding its code
                // and path; when no selected photo matched a slot, an empty list is posted.
                for (int i = 0; i < newSelectedList.size(); i++) {
                    CameraBean cameraBean = new CameraBean();
                    cameraBean.setPhotoOnlyCode(newSelectedList.get(i).getPhotoCode());
                    cameraBean.setPhotoLocalPath(newSelectedList.get(i).imagePath);
                    mCameraBeanLists.add(cameraBean);
                }
                RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(Integer.valueOf(31005), mCameraBeanLists, false);
                RxBus2.get().post(rxBusCameraEvent);
                setResult(222, new Intent());
                finish();
            }
        } else {
            // Reached when no photo is selected; nothing is posted and the screen stays open.
            ToastHelper.getInstance().showToast("请至少选择一张图片");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's 222 result closes this screen and passes 222 on to its caller; any
        // other result leaves the pager open.
        if (requestCode == 333 && resultCode == 222) {
            setResult(222, new Intent());
            finish();
        }
    }

    //检查是否需要编辑
    public boolean compareImageSize(ImageItem imageitem) {
        // The comparison is exact: 4000x3000 gives the same float as 4f/3f and passes, while
        // 3000x4000 gives 0.75 and fails. A zero width or height gives NaN or infinity and fails,
        // so photos of unknown size are sent for editing.
        float photoSize_Width = imageitem.imageWidth;
        float photoSize_Height = imageitem.imageHeight;
        float mWidth = photoSize_Width / photoSize_Height;
        return mWidth == 4f / 3f;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A back key press posts the same event as the toolbar left button; super is still called,
        // so the normal back handling follows.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
                addSelectedPhoto();
                BasicAlbumPhotoEvent basicAlbumPhotoEvent = new BasicAlbumPhotoEvent(FlagBase.BASIC_ALBUM_PHOTO_EVENT,
                        selectedList, emptyPitsList);
                RxBus2.get().post(basicAlbumPhotoEvent);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onDestroy() {
        // Ends the bus registration made in onCreate.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown( keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
