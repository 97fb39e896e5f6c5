/*
 * Shows a four-column grid of defect photos passed in through the launch bundle. The user can mark
 * them one by one or all at once, and on confirmation the marked items are posted on the RxBus2
 * bus and the screen closes. setImportUi() runs after every selection change and sets the import
 * button's look and clickability from findSelected(). Tapping a photo opens PhotoSeeActivity on
 * the same list, and when an event with id 31115 comes back on the bus the list is replaced in
 * place and the grid reloaded. Cancel and the back key both ask for confirmation before finishing,
 * and the bus registration made in init is dropped in onDestroy.
 */
package com.velvimex.socialdetection.checks.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.R2;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.DisplayUtil;
import com.velvimex.socialdetection.basecomponents.utils.IntentUtil;
import com.velvimex.socialdetection.cameras.PhotoSeeActivity;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.checks.adapter.OtherDefectGetAiPhotoAdapter;
import com.velvimex.socialdetection.checks.bean.CloudDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.JumpSeePhotoJsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
@Route(path = "/socialdetection/other_check_get_ai_photo")
public class OtherDefectGetAiPhotosActivity extends BaseActivity {
    @BindView(R2.id.other_get_ai_toolbar_all)
    public TextView other_get_ai_all;
    @BindView(R2.id.other_get_ai_toolbar_cancle)
    public TextView other_get_ai_cancle;
    @BindView(R2.id.other_defect_get_ai_list)
    public RecyclerView other_defect_get_ai_list;
    @BindView(R2.id.other_defect_get_ai_import)
    public Button other_defect_get_ai_import;
    private OtherDefectGetAiPhotoAdapter adapter;
    /**
     * Replaced by the list from the launch bundle in init; that same list object is handed to the
     * adapter, so setting isSelected on an item changes what the grid shows once it is redrawn.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> aiPhotoList = new ArrayList<>();
    /**
     * Reused for each import: cleared and refilled with the selected items, in list order, just
     * before it is posted.
     */
    private ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> importPhotoList = new ArrayList<>();
    /**
     * Read from the launch bundle and passed with the photo list whenever the viewer is opened.
     */
    private String reportCode;

    /**
     * Returns true at the first item whose isSelected is set; a null or empty list yields false,
     * which keeps the import button disabled.
     */
    private boolean findSelected() {
        if (aiPhotoList != null && aiPhotoList.size() > 0) {
            for (int i = 0; i < aiPhotoList.size(); i++) {
                if (aiPhotoList.get(i).isSelected) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onClick() {
        other_get_ai_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                if (aiPhotoList == null || aiPhotoList.size() <= 0) {
                    return;
                }
                // The label text holds the toggle state. When it shows 全不选, every item is cleared
                // and the label becomes 全选; otherwise every item is marked. For example, with
                // three items and the label showing 全选, all three become selected and the label
                // changes to 全不选.
                if ("全不选".equals(other_get_ai_all.getText())) {
                    other_get_ai_all.setText("全选");
                    for (int i = 0; i < aiPhotoList.size(); i++) {
                        aiPhotoList.get(i).isSelected = false;
                    }
                } else {
                    other_get_ai_all.setText("全不选");
                    for (int i = 0; i < aiPhotoList.size(); i++) {
                        aiPhotoList.get(i).isSelected = true;
                    }
                }
                // The flags were changed directly on the shared items, so the whole grid is
                // redrawn and the import button state is recomputed.
                adapter.notifyDataSetChanged();
                setImportUi();
            }
        });

        other_get_ai_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DisplayUtil.isFastDoubleClick()) {
                    return;
                }
                // The first listener does nothing; only the second one closes the screen.
                DialogUtils.showNoTitleDialog(OtherDefectGetAiPhotosActivity.this, "是否确定放弃视频AI解析的缺陷照片？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
            }
        });

        // Shows no fast-double-click guard. setOnClickListener makes the button clickable again,
        // so onCreate runs setImportUi() once more after this, and an empty import cannot start.
        other_defect_get_ai_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showNoTitleDialog(OtherDefectGetAiPhotosActivity.this, "是否确定导入选中缺陷照片？",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cleared first so that confirming again never posts items left
                                // from an earlier pass.
                                importPhotoList.clear();
                                for (int i = 0; i < aiPhotoList.size(); i++) {
                                    if (aiPhotoList.get(i).isSelected) {
                                        importPhotoList.add(aiPhotoList.get(i));
                                    }
                                }

                                // The collected items are posted with id 31019 before finish(), so
                                // the event goes out while this screen still exists.
                                RxBusCameraEvent rxBusCameraEvent = new RxBusCameraEvent(31019, importPhotoList);
                                RxBus2.get().post(rxBusCameraEvent);
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * 根据是否有选中项设置导入按钮状态
     */
    private void setImportUi() {
        // setClickable(false) blocks taps while nothing is selected, and the background switches
        // between the light and plain drawables to show which state applies.
        if (findSelected()) {
            other_defect_get_ai_import.setClickable(true);
            other_defect_get_ai_import.setBackgroundResource(R.drawable.other_defect_edit_background_light);
        } else {
            other_defect_get_ai_import.setClickable(false);
            other_defect_get_ai_import.setBackgroundResource(R.drawable.other_defect_edit_background);
        }
    }

    /**
     * ai解析缺陷照片
     *
     * @param activity
     * @param cloudDetectionReportCode
     * @param aiPhotoList
     */
    public static void startIntentOtherGetAiPhotoActivity(Activity activity, String cloudDetectionReportCode, ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> aiPhotoList) {
        // Both keys must match the ones read back in init; the report code is stored with
        // putSerializable and read with getString, which works because a String is Serializable.
        Bundle bundle = new Bundle();
        bundle.putSerializable("other_get_ai_reportCode", cloudDetectionReportCode);
        bundle.putSerializable("other_get_ai_photos", aiPhotoList);
        IntentUtil.aRouterIntent(activity, "/socialdetection/other_check_get_ai_photo", bundle);
    }

    @Override
    public int bindLayoutID() {
        return R.layout.activity_other_defect_get_ai_photos;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN of the back key opens the confirmation, so one press shows one dialog
        // rather than one each for the down and up events; the event is still handed to the
        // superclass afterwards.
        if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            DialogUtils.showNoTitleDialog(OtherDefectGetAiPhotosActivity.this, "是否确定放弃视频AI解析的缺陷照片？",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void init() {
        // Views are bound before any of them is touched below, and this bus registration is paired
        // with the unregister in onDestroy.
        ButterKnife.bind(this);
        RxBus2.get().register(this);

        setToolBarVisible(false);
        setToolBarTitle("");
        setToolBarBackShow(false);
        setRightViewStatus(false);

        // Reads the two keys written by startIntentOtherGetAiPhotoActivity.
        aiPhotoList = (ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean>) getIntent().getExtras().getSerializable("other_get_ai_photos");
        reportCode = getIntent().getExtras().getString("other_get_ai_reportCode");
        // Runs before the adapter exists, which is fine because setImportUi only reads the list
        // and the button.
        setImportUi();

        adapter = new OtherDefectGetAiPhotoAdapter(R.layout.other_defect_get_ai_photo_item, aiPhotoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false);
        other_defect_get_ai_list.setLayoutManager(gridLayoutManager);
        // Adds 2 dp on the left and bottom of every cell, as SpaceItemDecoration applies it.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(DeviceUtils.dp2px(2));
        other_defect_get_ai_list.addItemDecoration(spaceItemDecoration);
        other_defect_get_ai_list.setAdapter(adapter);

        adapter.setPhotoOnClickListener(new OtherDefectGetAiPhotoAdapter.OtherDefectGetAiPhoto() {
            @Override
            public void onClickSelected(View view, CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean additionalTypeListItemBean) {
                // Flips the item's flag and swaps the tapped view's background directly, so no
                // adapter refresh is needed; the select-all label is not updated here.
                if (additionalTypeListItemBean.isSelected) {
                    view.setBackgroundResource(R.mipmap.cloudcheck_unselected);
                    additionalTypeListItemBean.isSelected = false;
                } else {
                    view.setBackgroundResource(R.mipmap.cloudchck_selected);
                    additionalTypeListItemBean.isSelected = true;
                }

                setImportUi();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a position beyond the current list. The whole list and the tapped
                // position go to the viewer, and 31115 is the same id that onRxBusCameraEvent
                // handles when photos come back.
                if (aiPhotoList != null && aiPhotoList.size() > position) {
                    List<CameraBean> cameraBeans = JumpSeePhotoJsonUtils.additionalTypeListItemBeanToCameraBean(reportCode, aiPhotoList, position);
                    PhotoSeeActivity.startPhotoSeeActivity(OtherDefectGetAiPhotosActivity.this, cameraBeans, position, 31002, 31115);
                }
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onClick();
        setImportUi();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy() stops bus events from reaching this activity once
        // it is being torn down.
        RxBus2.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onRxBusCameraEvent(RxBusCameraEvent rxBusCameraEvent) {
        // Events without an id are ignored; getId() is then compared with an int, so the null
        // check prevents an unboxing failure.
        if (rxBusCameraEvent == null || rxBusCameraEvent.getId() == null) {
            return;
        }

        if (rxBusCameraEvent.getId() == 31115) {
            ArrayList<CloudDetectionInfoBean.DataBean.AdditionalTypeListBean.AdditionalTypeListItemBean> cameraBeans = JumpSeePhotoJsonUtils.cameraBeanToAdditionalTypeListItemBean(this, rxBusCameraEvent.getCameraBeanList());
            // Clears and refills the list object the adapter already holds rather than swapping in
            // the converted list, so aiPhotoList and the adapter keep sharing the same items;
            // selection flags now come from the converted items.
            aiPhotoList.clear();
            aiPhotoList.addAll(cameraBeans);
            adapter.setNewData(aiPhotoList);
            setImportUi();
        }
    }


    /**
     * 间距
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Gap in pixels, already converted from dp by the caller.
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only left and bottom get the gap, so each cell is shifted right and the rightmost
            // column has no gap on its right side.
            outRect.left = space;
            outRect.bottom = space;
        }
    }

}
