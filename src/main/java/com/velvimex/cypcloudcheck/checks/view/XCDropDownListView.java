/*
 * A compact drop-down: a row inflated into this layout shows the current choice, and a click
 * toggles a PopupWindow listing the strings given to setItemsData. Choosing a row notifies the
 * optional IDropDownList callback, shows the text, stores the index, redraws the list and closes
 * the popup. The selected index is static, so every instance and the static getter and setter
 * share one value.
 */
package com.velvimex.cypcloudcheck.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.file.CheckFilePutUtils;

import java.util.ArrayList;

public class XCDropDownListView extends LinearLayout {
    private TextView drop_down_list_text_tv;
    private ImageView drop_down_list_text_iv;
    /**
     * Null until the first show, and set back to null by closePopWindow.
     */
    private PopupWindow popupWindow = null;
    /**
     * Replaced by reference in setItemsData; the adapter gets whatever list is current when a
     * popup is built.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private View mView;
    /**
     * -1 means nothing is selected; being static, it is shared by every instance in the process.
     */
    private static int mSelectPosition = -1;

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCDropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public TextView getDropDownListtextTv() {
        return drop_down_list_text_tv;
    }

    /**
     * Inflates with attachToRoot true, so the row becomes this layout's child; without an inflater
     * it returns early, leaving the text and icon fields null.
     */
    public void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;
        View view = inflater.inflate(R.layout.check_dropdownlist_view, this, true);
        drop_down_list_text_tv = (TextView) view.findViewById(R.id.drop_down_list_text_tv);
        drop_down_list_text_iv = (ImageView) view.findViewById(R.id.drop_down_list_text_iv);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes this fixed string on each click, before the popup toggles.
                CheckFilePutUtils.writeFile("cloud_detection_type_two");
                if (popupWindow != null && popupWindow.isShowing()) {
                    closePopWindow();
                } else {
                    showPopWindow();
                }
            }
        });
    }


    /**
     * Builds a new popup with a fresh adapter over the current list whenever none is showing, then
     * anchors it below this view.
     */
    private void showPopWindow() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;
        if (popupWindow == null || !popupWindow.isShowing()) {
            View view1 = inflater.inflate(R.layout.check_dropdownlist_popupwindow, null);
            ListView listView = (ListView) view1.findViewById(R.id.listView);

            XCDropDownListAdapter adapter = new XCDropDownListAdapter(getContext(), dataList);
            listView.setAdapter(adapter);


            popupWindow = new PopupWindow(view1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A transparent background with outside touch enabled lets a tap outside dismiss the
            // popup.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
            popupWindow.setOutsideTouchable(true);
        }
        // A popup dismissed by an outside touch is not nulled, but it is rebuilt here with the
        // current list because it is no longer showing.
        popupWindow.showAsDropDown(this);
    }

    /**
     * Nulling the field makes the next show build a fresh popup.
     */
    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * dataList must be non-null. An index set to 2 shows the third item when three items are
     * given; with two items the text is left unchanged.
     */
    public void setItemsData(ArrayList<String> dataList) {
        this.dataList = dataList;
        // The text is only set when the selection index is inside the list.
        if (mSelectPosition >= 0 && mSelectPosition < dataList.size()) {
            drop_down_list_text_tv.setText(dataList.get(mSelectPosition));
        }
    }


    /**
     * Not static, so its row listener can reach the outer text view, callback and closePopWindow.
     */
    public class XCDropDownListAdapter extends BaseAdapter {
        private ArrayList<String> mData;
        private Context mContext;

        private XCDropDownListAdapter(Context context, ArrayList<String> data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_dropdown_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.film_select_layout = (RelativeLayout) convertView.findViewById(R.id.film_select_layout);
                viewHolder.film_select_iv = (ImageView) convertView.findViewById(R.id.film_select_iv);
                viewHolder.film_select_tv = (TextView) convertView.findViewById(R.id.film_select_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (mSelectPosition == position) {
                viewHolder.film_select_iv.setVisibility(VISIBLE);
                viewHolder.film_select_tv.setTextColor(Color.parseColor("#4990e2"));
            } else {
                viewHolder.film_select_iv.setVisibility(GONE);
                viewHolder.film_select_tv.setTextColor(Color.parseColor("#555555"));
            }
            final String content = mData.get(position);

            //绑定布局
            viewHolder.film_select_tv.setText(content);
            // A new listener is set on each bind, capturing this row's position and text.
            viewHolder.film_select_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs first, then the text and index are updated;
                    // notifyDataSetChanged redraws the check marks before the popup closes and its
                    // field is nulled.
                    if (mIDropDownList != null) {
                        mIDropDownList.getDropDownListSelectData(content, position);
                    }
                    drop_down_list_text_tv.setText(content);
                    mSelectPosition = position;
                    notifyDataSetChanged();
                    closePopWindow();
                }
            });
            return convertView;
        }
    }

    private static class ViewHolder {
        RelativeLayout film_select_layout;
        ImageView film_select_iv;
        TextView film_select_tv;
    }

    /**
     * Static accessors let callers preselect an index before setItemsData, which then shows that
     * item's text.
     */
    public static int getSelectPosition() {
        return mSelectPosition;
    }

    public static void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    public void setDropDownListInterface(IDropDownList iDropDownList) {
        this.mIDropDownList = iDropDownList;
    }

    /**
     * Optional; while null, a selection only updates the view.
     */
    private IDropDownList mIDropDownList;

    public interface IDropDownList {
        /**
         * Receives the chosen row's text and position.
         */
        void getDropDownListSelectData(String value, int mSelectPosition);
    }
}
