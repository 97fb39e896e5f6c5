/*
 * Drives the right-hand answer list for one inspection point and title, identified by
 * pointPosition and itemPosition. Rows of type 0 are footer toggles for the NORMAL ("确认无缺陷") and
 * RP016 ("无此部件") codes. Rows of type 1 are defect rows, and each one hosts its own two-column
 * photo grid adapter. Taps on footers, and photo callbacks from the grids, change the shared
 * AnswersBean list: checked flags, photo lists and tags. After each change the adapter calls
 * notifyDataSetChanged and posts RingCarEvent or RingCarListBigStatusEvent on RxBus2. Clearing a
 * row always leaves it with exactly one empty PhotoListBean, so most counts treat the last entry
 * as a placeholder; vType "6" is the exception.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.dialogutils.DialogUtilsNew;
import com.velvimex.socialdetection.checks.event.RingCarEvent;
import com.velvimex.socialdetection.checks.event.RingCarListBigStatusEvent;
import com.velvimex.socialdetection.checks.view.LabelsView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RingCarRightItemAdapter extends BaseMultiItemQuickAdapter<RingCarDataBean.DataBean.ItemListBean.AnswersBean, BaseViewHolder> implements RingCarRightItemPhotoListAdapter.RightItemPhotoListAdapterOnClickListener {

    private int pointPosition;//部件在大列表中的位置
    private int itemPosition; //标题在大列表中的位置
    private String question;//问题
    /**
     * Gates behaviour by its value. Footer taps only act when it is null, empty, "1", "2" or "4".
     * The value "6" changes how photo entries are counted in titles and tags.
     */
    private String vType;

    public RingCarRightItemAdapter(@Nullable List<RingCarDataBean.DataBean.ItemListBean.AnswersBean> data, int pointPosition, int itemPosition, String question, String vType) {
        super(data);

        this.pointPosition = pointPosition;
        this.itemPosition = itemPosition;
        this.question = question;
        this.vType = vType;

        // Each bean's getItemType picks the layout: 0 inflates the footer toggle, and 1 inflates
        // the defect row with its photo grid.
        addItemType(0, R.layout.activity_ring_car_right_item_footer);
        addItemType(1, R.layout.activity_ring_car_right_item);

        // Registration is what lets onRingCarEvent receive bus events. Each adapter instance
        // subscribes on its own and filters events by its point and item positions.
        RxBus2.get().register(this);
    }

    /**
     * Binds one row by its type. The footer case handles toggling and mutual exclusion. The defect
     * case sets the title, tip, tags and a nested photo adapter.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder helper, RingCarDataBean.DataBean.ItemListBean.AnswersBean item) {

        switch (item.getItemType()) {
            case 0:
                View ring_car_right_check = helper.getView(R.id.ring_car_right_check);
                TextView ring_car_right_no_defect = helper.getView(R.id.ring_car_right_no_defect);
                View ring_car_right_no_defect_line = helper.getView(R.id.ring_car_right_no_defect_line);
                // Checked 0 gives a dark background with #131212 text. Any other value gives the
                // light background with orange #FF4B0A text.
                if (item.getChecked() == 0) {
                    ring_car_right_check.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_dark);
                    ring_car_right_no_defect.setTextColor(Color.parseColor("#131212"));
                } else {
                    ring_car_right_check.setBackgroundResource(R.drawable.ring_car_see_photo_change_defect_light);
                    ring_car_right_no_defect.setTextColor(Color.parseColor("#FF4B0A"));
                }

                // Only the NORMAL and RP016 codes set a label here. For any other code the
                // TextView keeps the text it already had, which may come from a recycled view.
                if ("NORMAL".equals(item.getDefectTypeCode())) {
                    ring_car_right_no_defect.setText("确认无缺陷");
                } else if ("RP016".equals(item.getDefectTypeCode())) {
                    ring_car_right_no_defect.setText("无此部件");
                }

                //判断下划线是否需要隐藏
                if ("0".equals(item.getLineIsVisible())) {
                    // Only the exact string "0" hides the underline. Null or any other value shows
                    // it.
                    ring_car_right_no_defect_line.setVisibility(View.GONE);
                } else {
                    ring_car_right_no_defect_line.setVisibility(View.VISIBLE);
                }

                ring_car_right_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarRightItemAdapter.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // For any other vType, such as "6", the tap changes nothing, but the
                        // tracking calls below still run.
                        if (TextUtils.isEmpty(vType) || vType.equals("1") || vType.equals("4") || vType.equals("2")) {

                            // Tapping a checked footer only unchecks it; photos and tags are left
                            // alone. The posted RingCarEvent carries false so outer lists mark
                            // this title as deselected.
                            if (item.getChecked() == 1) {
                                item.setChecked(0);
                                notifyDataSetChanged();

                                RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_NORMAL_EVENT, pointPosition, itemPosition, false);
                                RxBus2.get().post(ringCarEvent);
                                RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
                                RxBus2.get().post(ringCarListBigStatusEvent);

                            } else {

                                // Looks for any row whose photo list has more than one entry,
                                // which means a real photo beyond the single placeholder. For
                                // example, list sizes [1, 1, 3] give true; sizes [1, 1, 1] give
                                // false.
                                boolean point_have_defect_photo = false;
                                for (int w = 0; w < getData().size(); w++) {
                                    if (getData().get(w).getPhotoList() != null) {
                                        if (getData().get(w).getPhotoList().size() > 1) {
                                            point_have_defect_photo = true;
                                            break;
                                        }
                                    }
                                }


                                // When photos exist, selection waits for the dialog. The first
                                // listener (cancel) only records tracking, and all state changes
                                // happen in the confirm listener.
                                if (point_have_defect_photo) {

                                    // Stays empty if the tapped footer has neither code.
                                    String title = "";
                                    if ("NORMAL".equals(item.getDefectTypeCode())) {
                                        title = "确定无缺陷？";
                                    } else if ("RP016".equals(item.getDefectTypeCode())) {
                                        title = "确定无此部件？";
                                    }

                                    DialogUtilsNew.showTwoButtonDialog(mContext, title, "若更改，其他已添加照片将被删除，不可再恢复", "取消", "确定", new View.OnClickListener() {
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            MethodInfo.onClickEventEnter(v, RingCarRightItemAdapter.class);
                                            NBSActionInstrumentation.onClickEventEnter(v, this);
                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            NBSActionInstrumentation.onClickEventExit();
                                            MethodInfo.onClickEventEnd();
                                        }
                                    }, new View.OnClickListener() {
                                        @SuppressLint("ClickableViewAccessibility")
                                        @Override
                                        @SensorsDataInstrumented
                                        public void onClick(View v) {
                                            MethodInfo.onClickEventEnter(v, RingCarRightItemAdapter.class);
                                            NBSActionInstrumentation.onClickEventEnter(v, this);

                                            //设置当前点被选中
                                            item.setChecked(1);

                                            // Runs over every row, footers included. It unchecks
                                            // the opposite footer, clears all photos and tags, and
                                            // puts back one empty PhotoListBean so each list keeps
                                            // its placeholder.
                                            for (int i = 0; i < getData().size(); i++) {
                                                //判断其他点是否为被选中
                                                if ("NORMAL".equals(item.getDefectTypeCode()) && "RP016".equals(getData().get(i).getDefectTypeCode())
                                                        || "RP016".equals(item.getDefectTypeCode()) && "NORMAL".equals(getData().get(i).getDefectTypeCode())) {
                                                    // Mutual exclusion: selecting NORMAL unchecks RP016
                                                    // rows, and selecting RP016 unchecks NORMAL rows.
                                                    // Rows with the same code as the tapped one are not
                                                    // touched.
                                                    getData().get(i).setChecked(0);
                                                }

                                                getData().get(i).getPhotoList().clear();
                                                getData().get(i).getTags().clear();
                                                RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                                                getData().get(i).getPhotoList().add(photoListBean);
                                            }
                                            notifyDataSetChanged();

                                            //给外部熟悉列表发消息（外部检测点，检测标题，选中状态）
                                            RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_NORMAL_EVENT, pointPosition, itemPosition, true, false);
                                            // Posted only after the data is reset and refreshed,
                                            // so subscribers that read this point's data see the
                                            // cleared photos.
                                            RxBus2.get().post(ringCarEvent);
                                            RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
                                            RxBus2.get().post(ringCarListBigStatusEvent);

                                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                            NBSActionInstrumentation.onClickEventExit();
                                            MethodInfo.onClickEventEnd();
                                        }
                                    });
                                } else {

                                    //设置当前点被选中
                                    item.setChecked(1);
                                    //判断其他点是否为被选中
                                    for (int i = 0; i < getData().size(); i++) {
                                        // Same mutual exclusion as the confirm path. Photo lists
                                        // are left as they are, because the scan found no real
                                        // photos to discard.
                                        if ("NORMAL".equals(item.getDefectTypeCode()) && "RP016".equals(getData().get(i).getDefectTypeCode())
                                                || "RP016".equals(item.getDefectTypeCode()) && "NORMAL".equals(getData().get(i).getDefectTypeCode())) {
                                            getData().get(i).setChecked(0);
                                        }
                                    }
                                    notifyDataSetChanged();

                                    //给外部熟悉列表发消息（外部检测点，检测标题，选中状态）
                                    RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_NORMAL_EVENT, pointPosition, itemPosition, true, false);
                                    RxBus2.get().post(ringCarEvent);
                                    RingCarListBigStatusEvent ringCarListBigStatusEvent = new RingCarListBigStatusEvent(FlagBase.RING_CAR_POINT_FINISHED_EDIT_EVENT, pointPosition, true);
                                    RxBus2.get().post(ringCarListBigStatusEvent);

                                }

                            }

                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });
                break;
            case 1:

                // Defect row: the title shows a photo count, with an optional tip, a link to a
                // sample, tag labels and a nested photo grid.
                TextView right_title = helper.getView(R.id.right_title);
                TextView right_tips = helper.getView(R.id.right_tips);
                ImageView right_tips_icon = helper.getView(R.id.right_tips_icon);
                TextView right_title_tips = helper.getView(R.id.right_title_tips);
                LabelsView right_labels_tag = helper.getView(R.id.right_labels_tag);

                //设置 标题
                right_title.setText(item.getDefectTypeName());

                // With vType "6" every entry counts. Otherwise the placeholder is subtracted, and
                // the count only shows when it is above zero. For example, a list of size 3 shows
                // "Name(2)", or "Name(3)" when vType is "6"; size 1 shows just the name.
                if (item.getPhotoList() != null && item.getPhotoList().size() >= 1) {
                    if (!TextUtils.isEmpty(vType) && vType.equals("6")) {
                        right_title.setText(item.getDefectTypeName() + "(" + item.getPhotoList().size() + ")");
                    } else {
                        if (item.getPhotoList().size() > 1) {
                            right_title.setText(item.getDefectTypeName() + "(" + (item.getPhotoList().size() - 1) + ")");
                        }
                    }
                }

                //设置 标题提示
                right_title_tips.setText(item.getTip());
                // Hidden when the tip is null or empty, so the tip line takes no space.
                if (!TextUtils.isEmpty(item.getTip())) {
                    right_title_tips.setVisibility(View.VISIBLE);
                } else {
                    right_title_tips.setVisibility(View.GONE);
                }

                // RP013 and RP017 rows hide both the sample link and its icon. All other codes
                // show them.
                if ("RP013".equals(item.getDefectTypeCode())
                        || "RP017".equals(item.getDefectTypeCode())) {
                    right_tips.setVisibility(View.GONE);
                    right_tips_icon.setVisibility(View.GONE);
                } else {
                    right_tips.setVisibility(View.VISIBLE);
                    right_tips_icon.setVisibility(View.VISIBLE);
                }

                //点击标题的查看示例
                right_tips.setOnClickListener(new View.OnClickListener() {
                    // Opens the sample dialog with this row's defect name and sample URL.
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, RingCarRightItemAdapter.class);
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        //跳转弹窗
                        DialogUtilsNew.showRingCarSimpleDialog(mContext, item.getDefectTypeName(), item.getSampleUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        NBSActionInstrumentation.onClickEventExit();
                        MethodInfo.onClickEventEnd();
                    }
                });

                //标签显隐
                if (item.getTags() != null && item.getTags().size() > 0) {
                    // Null or empty tags hide the label view. The labels are still set below,
                    // whether or not it is visible.
                    right_labels_tag.setVisibility(View.VISIBLE);
                } else {
                    right_labels_tag.setVisibility(View.GONE);
                }

                //设置标签
                right_labels_tag.setLabels(item.getTags(), new LabelsView.LabelTextProvider<String>() {
                    // Each tag string is shown unchanged as its label text.
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String data) {
                        return data;
                    }
                });

                //照片列表为空时置为空列表
                if (item.getPhotoList() == null) {
                    // The new list is stored on the bean, so the nested adapter and later clears
                    // in this class work on the same list object.
                    item.setPhotoList(new ArrayList<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean>());
                }

                // Gets a new adapter on every bind. The adapter receives this row's photo list,
                // the bean, the full sibling list, both outer positions, the row's current adapter
                // position, the question and vType.
                RingCarRightItemPhotoListAdapter ringCarRightItemPhotoListAdapter = new RingCarRightItemPhotoListAdapter(item.getPhotoList(),
                        item,
                        getData(),
                        pointPosition,
                        itemPosition,
                        helper.getAdapterPosition(),
                        question,
                        vType);
                RecyclerView right_photo_list = helper.getView(R.id.right_photo_list);
                // Photos are laid out two per row, scrolling vertically.
                right_photo_list.setLayoutManager(new GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false));
                right_photo_list.setAdapter(ringCarRightItemPhotoListAdapter);
                // Routes photo changes back to onHavePhotoClick, which rebuilds tags and clears
                // the footer selections.
                ringCarRightItemPhotoListAdapter.setRightItemPhotoListAdapterOnClickListener(this);
                break;
            default:
                break;
        }
    }

    /**
     * Changes which title this adapter answers to in event filtering and in posted events. Nested
     * photo adapters already built keep the old value until their row is bound again.
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * Called by a nested photo adapter with the row it belongs to. Any photo activity cancels both
     * the NORMAL and RP016 footer choices. It then rebuilds that row's tags as the distinct defect
     * value names across its photo entries.
     */
    @Override
    public void onHavePhotoClick(int answersPosition) {

        //1.设置确认无缺陷、无此部件不被选中
        for (int i = 0; i < getData().size(); i++) {
            if ("NORMAL".equals(getData().get(i).getDefectTypeCode())) {
                getData().get(i).setChecked(0);
            }
            if ("RP016".equals(getData().get(i).getDefectTypeCode())) {
                getData().get(i).setChecked(0);
            }
        }

        //2.重置右侧标签
        //2.1清空上次的标签
        List<RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean> photoList = getData().get(answersPosition).getPhotoList();
        // Cleared in place, because this list object belongs to the bean and is the one the
        // LabelsView renders.
        List<String> labels = getData().get(answersPosition).getTags();
        labels.clear();

        // Skips the trailing placeholder only when vType is non-empty and not "6". For example,
        // vType "1" with entries [A{X,Y}, B{Y}, placeholder] reads k = 0 and 1 and gives labels
        // [X, Y].
        int right_title_tips_size = photoList.size();
        if (!TextUtils.isEmpty(vType) && !vType.equals("6")) {
            right_title_tips_size = right_title_tips_size - 1;
        }

        for (int k = 0; k < right_title_tips_size; k++) {
            for (int i = 0; i < photoList.get(k).getDefectItems().size(); i++) {
                // Keeps the order in which names are first seen and drops duplicates.
                if (!labels.contains(photoList.get(k).getDefectItems().get(i).getDefectValueName())) {
                    labels.add(photoList.get(k).getDefectItems().get(i).getDefectValueName());
                }
            }
        }
        notifyDataSetChanged();

        //给外部熟悉列表发消息
        RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_PHOTO_EVENT, pointPosition, itemPosition);
        // Tells the outer lists that photos changed for this point and title, so they can update
        // their own state.
        RxBus2.get().post(ringCarEvent);
    }

    //event事件
    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        //清空除 RP013 外各项的照片和标签
        if (event != null && event.getId() != null && event.getId().equals(FlagBase.RING_CAR_LIUHEN_NORMAL_EVENT)) {
            // These locals shadow the fields, so the checks below compare against
            // this.pointPosition and this.itemPosition explicitly.
            int pointPosition = event.getPointPosition();
            int itemPosition = event.getItemPosition();

            // Events for another point end the method at once. Events for the same point but
            // another title fall through the next check with no effect.
            if (this.pointPosition != pointPosition) {
                return;
            }

            if (this.itemPosition == itemPosition) {

                // Resets every row except RP013, footers included, to no tags and a single empty
                // PhotoListBean. Checked flags are not changed.
                for (int i = 0; i < getData().size(); i++) {
                    if ("RP013".equals(getData().get(i).getDefectTypeCode())) {

                    } else {
                        getData().get(i).getPhotoList().clear();
                        getData().get(i).getTags().clear();
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                        getData().get(i).getPhotoList().add(photoListBean);
                    }
                }
                notifyDataSetChanged();
            }
        }

        //清空除 RP017 外各项的照片和标签
        else if (event != null && event.getId() != null && event.getId().equals(FlagBase.RING_CAR_SHOUXIAN_NORMAL_EVENT)) {
            int pointPosition = event.getPointPosition();
            int itemPosition = event.getItemPosition();

            if (this.pointPosition != pointPosition) {
                return;
            }

            if (this.itemPosition == itemPosition) {

                // Same reset as the branch above, but RP017 is the row that is kept.
                for (int i = 0; i < getData().size(); i++) {
                    if ("RP017".equals(getData().get(i).getDefectTypeCode())) {

                    } else {
                        getData().get(i).getPhotoList().clear();
                        getData().get(i).getTags().clear();
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                        getData().get(i).getPhotoList().add(photoListBean);
                    }
                }
                notifyDataSetChanged();
            }
        }

        //清空 RP013、RP017 项的照片和标签
        else if (event != null && event.getId() != null && event.getId().equals(FlagBase.RING_CAR_DELETE_EXCEPT_DEFECT_OTHER_PHOTO_EVENT)) {
            int pointPosition = event.getPointPosition();
            int itemPosition = event.getItemPosition();

            if (this.pointPosition != pointPosition) {
                return;
            }

            if (this.itemPosition == itemPosition) {

                // The reverse case: only the RP013 and RP017 rows are reset, and all other rows
                // keep their photos and tags.
                for (int i = 0; i < getData().size(); i++) {
                    if ("RP013".equals(getData().get(i).getDefectTypeCode()) ||
                            "RP017".equals(getData().get(i).getDefectTypeCode())) {
                        getData().get(i).getPhotoList().clear();
                        getData().get(i).getTags().clear();
                        RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean photoListBean = new RingCarDataBean.DataBean.ItemListBean.AnswersBean.PhotoListBean();
                        getData().get(i).getPhotoList().add(photoListBean);
                    }
                }
                notifyDataSetChanged();
            }
        }

        else if (event != null && event.getId() != null && event.getId() == FlagBase.RING_CAR_UP_NEXT_POINT_PHOTO_EVENT) {
            // Refreshes without checking positions, so every subscribed instance rebinds.
            notifyDataSetChanged();
        }
    }
}
