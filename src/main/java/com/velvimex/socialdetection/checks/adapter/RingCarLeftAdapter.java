/*
 * Drives a sectioned question list that is kept in step with a ViewPager holding one page per
 * question. Rows are a required header followed by the shown items, then an optional header
 * followed by the hidden items; listData holds the same items without headers, so a listData index
 * equals a pager page index and the questionCode carried by events. Page changes, row taps and
 * RxBus2 events update currentPosition, the expand flag and each item's status, then redraw. Items
 * that get an answer move from the hidden section to the end of the shown one, and the paired
 * RingCarRightAdapter is told the new index.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.core.base.rxbus2.annotation.Subscribe;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;
import com.velvimex.socialdetection.basecomponents.utils.FlagBase;
import com.velvimex.socialdetection.basecomponents.view.multiedit.CustomViewPager;
import com.velvimex.socialdetection.checks.bean.RingCarDataBean;
import com.velvimex.socialdetection.checks.event.RingCarEvent;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class RingCarLeftAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements ViewPager.OnPageChangeListener{
    // 必填
    public static final int TYPE_HEADER_MUST = 0;
    // 选填
    public static final int TYPE_HEADER_NOT_MUST = 1;
    // 列表Item
    public static final int TYPE_ITEM = 2;
    /**
     * While false, rows from the hidden section are set to GONE; it turns on when the optional
     * header is tapped or the pager moves past that header.
     */
    private boolean isOpen = false;
    /**
     * Layout position of the highlighted row, not a page index; 1 is the first row after the
     * required header.
     */
    private int currentPosition = 1;
    /**
     * Layout position of the optional header, learned only when convert binds that row, so it can
     * lag behind the list until the header is bound again.
     */
    private int hideLayoutPosition = 0;
    private final CustomViewPager viewPager;
    private RingCarRightAdapter ringCarRightAdapter;
    /**
     * Shown items followed by hidden items, without header rows; its indices are the pager page
     * indices and the questionCode values used by events.
     */
    private final List<RingCarDataBean.DataBean.ItemListBean> listData = new ArrayList<>();
    private List<RingCarDataBean.DataBean.ItemListBean> showItemListData;
    private List<RingCarDataBean.DataBean.ItemListBean> hideItemListData;
    private Drawable downDrawable;
    private Drawable upDrawable;
    /**
     * Identifies which pager this adapter serves; events and changeHideToShow calls carrying
     * another type are ignored.
     */
    private final int pointPosition;

    /**
     * Returns the live list, not a copy, so callers see the reordering done by changeHideToShow.
     */
    public List<RingCarDataBean.DataBean.ItemListBean> getListData() {
        return listData;
    }

    public RingCarLeftAdapter(CustomViewPager viewPager,int pointPosition) {
        super(null);
        this.viewPager = viewPager;
        // Registering here means page changes, including those caused by setCurrentItem in the row
        // click handler, come back through onPageSelected.
        this.viewPager.addOnPageChangeListener(this);
        this.pointPosition = pointPosition;

        addItemType(TYPE_HEADER_MUST, R.layout.activity_ring_car_left_item_header);
        addItemType(TYPE_HEADER_NOT_MUST, R.layout.activity_ring_car_left_item_header);
        addItemType(TYPE_ITEM, R.layout.activity_ring_car_left_item);
        // Subscribes onRingCarEvent to RxBus2 events.
        RxBus2.get().register(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Maps a page index to a layout position. Example: 3 shown and 2 hidden items give rows
        // [required header, s0, s1, s2, optional header, h0, h1]; page 3 is h0, which is not
        // shown, so currentPosition = 3 + 2 = 5.
        if (showItemListData != null && showItemListData.contains(listData.get(position))){
            currentPosition = position + 1;
        }else {
            // skip the extra header row when a required section exists
            if (showItemListData != null && showItemListData.size() > 0)
            currentPosition = position + 2;
            else currentPosition = position + 1;
        }
        // Paging into the hidden section opens it so the highlighted row is visible; with the
        // optional header at row 4, position 5 sets isOpen.
        if (!isOpen && currentPosition > hideLayoutPosition){
            isOpen = true;
        }
        notifyDataSetChanged();
        // Row 1 is the first question; scrolling to 0 instead keeps the required header in view
        // above it.
        if (currentPosition == 1){
            getRecyclerView().scrollToPosition(0);
        }else{
            getRecyclerView().scrollToPosition(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setRingCarRightAdapter(RingCarRightAdapter ringCarRightAdapter) {
        this.ringCarRightAdapter = ringCarRightAdapter;
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {

        switch (item.getItemType()) {
            case TYPE_HEADER_MUST:
                helper.setText(R.id.ring_car_left_text_header,"必填基本信息");
                break;
            case TYPE_HEADER_NOT_MUST:
                // Binding this header is where hideLayoutPosition is learned; onPageSelected and
                // changeHideToShow rely on that value.
                hideLayoutPosition = helper.getLayoutPosition();
                helper.setText(R.id.ring_car_left_text_header,"选填信息");
                TextView headerOpen = helper.getView(R.id.ring_car_left_text_header_open);
                headerOpen.setVisibility(View.VISIBLE);
                // Both arrows are loaded once and given 7 by 4 dp bounds, which
                // setCompoundDrawables needs because it draws the drawables at the bounds they
                // already have.
                if (downDrawable == null){
                    downDrawable =  mContext.getDrawable(R.mipmap.ring_car_show);
                    downDrawable.setBounds( 0, 0, DeviceUtils.dp2px(mContext, 7),
                            DeviceUtils.dp2px(mContext, 4));
                }
                if (upDrawable == null){
                    upDrawable =  mContext.getDrawable(R.mipmap.ring_car_hide);
                    upDrawable.setBounds( 0, 0, DeviceUtils.dp2px(mContext, 7),
                            DeviceUtils.dp2px(mContext, 4));
                }

                if (isOpen){
                    headerOpen.setText("收起");
                    headerOpen.setCompoundDrawables(null, null, upDrawable, null);
                }
                else{
                    headerOpen.setText("展开");
                    headerOpen.setCompoundDrawables(null, null, downDrawable, null);
                }
                // The listener updates this header at once and then rebinds every row, so the
                // hidden items follow the new isOpen value.
                headerOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isOpen = !isOpen;
                        if (isOpen){
                            headerOpen.setText("收起");
                            headerOpen.setCompoundDrawables(null, null, upDrawable, null);
                        }
                        else{
                            headerOpen.setText("展开");
                            headerOpen.setCompoundDrawables(null, null, downDrawable, null);
                        }
                        notifyDataSetChanged();
                    }
                });
                break;
            case TYPE_ITEM:
                final RingCarDataBean.DataBean.ItemListBean itemListBean = (RingCarDataBean.DataBean.ItemListBean) item;
                final TextView textTitle = helper.getView(R.id.ring_car_left_text_title);
                helper.setText(R.id.ring_car_left_text_title,itemListBean.getQuestion());
                final TextView textIcon = helper.getView(R.id.ring_car_left_text_icon);
                final TextView statusNumber = helper.getView(R.id.ring_car_left_status_number);
                ImageView status = helper.getView(R.id.ring_car_left_status);
                // Status 2 shows the normal icon, 3 shows the photo count instead of an icon, and
                // 4 and 8 show the reject icon; 1 or below hides both views.
                if (itemListBean.getStatus() > 1){
                    status.setVisibility(View.VISIBLE);
                    statusNumber.setVisibility(View.GONE);
                    if (itemListBean.getStatus() == 2)status.setImageResource(R.mipmap.ring_left_normal_status);
                    else if (itemListBean.getStatus() == 3){
                        status.setVisibility(View.GONE);
                        statusNumber.setVisibility(View.VISIBLE);
                        statusNumber.setText(itemListBean.getPhotoCount() + "");
                    }else if (itemListBean.getStatus() == 4)status.setImageResource(R.mipmap.ring_left_reject_status);
                    else if (itemListBean.getStatus() == 8)status.setImageResource(R.mipmap.ring_left_reject_status);
                }else {
                    status.setVisibility(View.GONE);
                    statusNumber.setVisibility(View.GONE);
                }
                // Shown items stay visible whatever isOpen is, and their marker appears when
                // getIsMust() is 0; hidden items never show the marker and are GONE while the
                // section is closed.
                if(showItemListData != null && showItemListData.contains(itemListBean)){
                    helper.itemView.setVisibility(View.VISIBLE);
                    if (itemListBean.getIsMust() == 0)textIcon.setVisibility(View.VISIBLE);
                    else textIcon.setVisibility(View.INVISIBLE);
                }else{
                    textIcon.setVisibility(View.INVISIBLE);
                    if (isOpen)helper.itemView.setVisibility(View.VISIBLE);
                    else helper.itemView.setVisibility(View.GONE);
                }

                // Highlighting compares against currentPosition, so each notifyDataSetChanged
                // moves the white background and bold black title to the current row.
                if (currentPosition == (helper.getLayoutPosition())){
                    helper.itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                    textTitle.setTextColor(Color.parseColor("#000000"));
                    textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    helper.itemView.setBackgroundColor(Color.parseColor("#f7f8fa"));
                    textTitle.setTextColor(Color.parseColor("#5E5E66"));
                    textTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                // The handler reads the layout position at click time rather than at bind time, so
                // it still matches after rows move.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        currentPosition = helper.getLayoutPosition();
                        int realPosition = 0;
                        // Reverse of the mapping in onPageSelected: in the example above, row 5 is
                        // a hidden item with a required section present, so it gives page 3.
                        if (showItemListData != null && showItemListData.contains(itemListBean)){
                            realPosition = currentPosition - 1;
                        }else{
                            if (showItemListData != null && showItemListData.size() > 0){
                                realPosition = (currentPosition - 2);
                            }
                            else {
                                realPosition = currentPosition - 1;
                            }
                        }
                        // Switches without animation; when the page actually changes,
                        // onPageSelected sets currentPosition again and redraws.
                        viewPager.setCurrentItem(realPosition,false);

                    }
                });
                break;
        }
    }

    /**
     * Rebuilds both lists from scratch, and a section whose list is null or empty gets no header
     * row. The two lists from dataBean are kept by reference and are later changed in place by
     * changeHideToShow.
     */
    public void setData(RingCarDataBean.DataBean dataBean){
        listData.clear();
        getData().clear();
        showItemListData = dataBean.getShowItemList();
        hideItemListData = dataBean.getHideItemList();
        if (showItemListData != null && showItemListData.size() > 0){
            getData().add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return TYPE_HEADER_MUST;
                }
            });
            listData.addAll(showItemListData);
            getData().addAll(showItemListData);
        }
        if (hideItemListData != null && hideItemListData.size() > 0){
            getData().add(new MultiItemEntity() {
                @Override
                public int getItemType() {
                    return TYPE_HEADER_NOT_MUST;
                }
            });
            listData.addAll(hideItemListData);
            getData().addAll(hideItemListData);
        }

        notifyDataSetChanged();
    }

    /**
     * Moves the item at page index questionCode from the hidden section to the end of the shown
     * one and makes it the highlighted row; an item that is already shown is not moved.
     */
    public void changeHideToShow(int questionCode, int type, boolean isScrollItem){
        if (pointPosition != type)return;
        if (questionCode >= listData.size())return;
        final RingCarDataBean.DataBean.ItemListBean item = listData.get(questionCode);
        // With an empty shown section there is no required header yet, so the rows are rebuilt
        // from the updated section lists instead of being patched in place.
        if (showItemListData != null && showItemListData.size() == 0){
            listData.clear();
            getData().clear();
            hideItemListData.remove(item);
            showItemListData.add(item);
            // In this case the optional header sat at row 0, so hideLayoutPosition is 0 and
            // becomes 1, the row the moved item takes under the new required header; the right
            // adapter then gets page 0.
            if (hideLayoutPosition <= 0)hideLayoutPosition = showItemListData.size();
            if (showItemListData != null && showItemListData.size() > 0){
                getData().add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_HEADER_MUST;
                    }
                });
                listData.addAll(showItemListData);
                getData().addAll(showItemListData);
            }
            if (hideItemListData != null && hideItemListData.size() > 0){
                getData().add(new MultiItemEntity() {
                    @Override
                    public int getItemType() {
                        return TYPE_HEADER_NOT_MUST;
                    }
                });
                listData.addAll(hideItemListData);
                getData().addAll(hideItemListData);
            }
            this.currentPosition = hideLayoutPosition;
            notifyDataSetChanged();
            ringCarRightAdapter.notifyData(hideLayoutPosition - 1);
        }else {
            // Patches in place. Example: rows [H, s0, s1, s2, O, h0, h1] with O at 4; moving h1
            // inserts it at listData index 3, giving [s0, s1, s2, h1, h0], and at row 4, giving
            // [H, s0, s1, s2, h1, O, h0], so h1 ends the shown block and becomes current.
            if (!showItemListData.contains(item)){
                hideItemListData.remove(item);
                showItemListData.add(item);
                listData.remove(item);
                if (hideLayoutPosition <= 0)hideLayoutPosition = showItemListData.size();
                listData.add(hideLayoutPosition - 1,item);
                if (getData().contains(item)){
                    getData().remove(item);
                }
                getData().add(hideLayoutPosition,item);
                // drop the optional header once no optional items are left
                if (hideItemListData.size() <= 0 && getData().get(getData().size() - 1).getItemType() == TYPE_HEADER_NOT_MUST){
                    getData().remove(getData().size() - 1);
                }
                this.currentPosition = hideLayoutPosition;
                notifyDataSetChanged();
                ringCarRightAdapter.notifyData(hideLayoutPosition - 1);
            }else{
                // A shown item's row is its page index plus one, so when currentPosition is that
                // item's row, passing it as a page moves the pager on by one; the last shown item
                // does not move it.
                if (isScrollItem){
                    if (questionCode < showItemListData.size() - 1)viewPager.setCurrentItem(currentPosition,false);
                }
                notifyDataSetChanged();

            }

        }
    }

    @Subscribe
    public void onRingCarEvent(RingCarEvent event) {
        if (event == null) {
            return;
        }
        if (event.getId() != null && event.getId().equals(FlagBase.RING_CAR_NORMAL_EVENT)) {
            //Yes 或者 No单例框
            int type = event.getPointPosition();
            int questionCode = event.getItemPosition();
            boolean isNormalOrHaveWater = event.isCheck();
            boolean isHaveWater = event.isHaveWater();
            if (pointPosition != type )return;
            if (questionCode >= listData.size())return;
            final RingCarDataBean.DataBean.ItemListBean item = listData.get(questionCode);
            // A checked answer marks the item normal and moves it to the shown section, moving on
            // to the next page only when isHaveWater is false; unchecking sets status 1 without
            // moving the item back.
            if (isNormalOrHaveWater) {
                item.setStatus(2);
                changeHideToShow(questionCode, type,!isHaveWater);
            } else {
                item.setStatus(1);
                notifyDataSetChanged();
            }
            // The answer and photo branches both end by posting RING_CAR_REFRESH_BUTTON on the
            // same bus; the submit branch below posts nothing.
            RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_REFRESH_BUTTON);
            RxBus2.get().post(ringCarEvent);
        } else if (event.getId() != null && event.getId().equals(FlagBase.RING_CAR_PHOTO_EVENT)){
            int type = event.getPointPosition();
            int questionCode = event.getItemPosition();
            if (pointPosition != type )return;
            if (questionCode >= listData.size())return;
            final RingCarDataBean.DataBean.ItemListBean item = listData.get(questionCode);
            int photoCount = 0;
            // Counts photos across answers, skipping those with defect code NORMAL or RP016; every
            // other answer adds its photo list size minus one, so lists of 3 and 1 entries give 2
            // + 0 = 2.
            for (int i = 0; i < item.getAnswers().size(); i++) {
                if ("NORMAL".equals(item.getAnswers().get(i).getDefectTypeCode()) ||
                        "RP016".equals(item.getAnswers().get(i).getDefectTypeCode()))continue;
                photoCount += item.getAnswers().get(i).getPhotoList().size() - 1;
            }
            // Status 4 is left untouched, though the refresh event is still posted; otherwise a
            // positive count gives status 3 with that count and moves the item to the shown
            // section without changing the page.
            if (item.getStatus() != 4) {
                if (photoCount > 0 ) {
                    item.setStatus(3);
                    item.setPhotoCount(photoCount);
                    changeHideToShow(questionCode, type,false);
                } else {
                    item.setStatus(1);
                    item.setPhotoCount(0);
                    notifyDataSetChanged();
                }
            }
            RingCarEvent ringCarEvent = new RingCarEvent(FlagBase.RING_CAR_REFRESH_BUTTON);
            RxBus2.get().post(ringCarEvent);
        }else  if (event.getId() != null && event.getId().equals(FlagBase.RING_CAR_SUBMIT_EVENT)){
            int type = event.getPointPosition();
            int questionCode = event.getItemPosition();
            if (pointPosition != type )return;
            if (questionCode >= listData.size())return;
            final RingCarDataBean.DataBean.ItemListBean item = listData.get(questionCode);
            // Status 8 shows the reject icon in convert; the item stays in its section and no
            // refresh event follows.
            item.setStatus(8);
            notifyDataSetChanged();
        }
    }
}
