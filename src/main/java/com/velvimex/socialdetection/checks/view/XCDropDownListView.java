/*
 * Drop-down selector built from a LinearLayout. It inflates a label and an arrow into itself.
 * Clicking the view toggles a PopupWindow that lists dataList through the inner adapter. Tapping a
 * row does four things in order: it notifies the registered IDropDownList, puts the row text on
 * the label, records the index, and closes the popup. The selected index is static, so every
 * instance shares it. setItemsData also uses it to restore the label text. Each click also writes
 * a fixed marker through CheckFilePutUtils. Both click handlers are wrapped in the MethodInfo,
 * NBSActionInstrumentation and SensorsDataAutoTrackHelper hooks.
 */
package com.velvimex.socialdetection.checks.view;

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

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 *  @ 功能描述: 下拉框View
 */
@Instrumented
public class XCDropDownListView extends LinearLayout{

    private View mView;
    /**
     * Label showing the chosen entry; set on row tap and by setItemsData.
     */
    private TextView drop_down_list_text_tv;
    private ImageView drop_down_list_text_iv;

    /**
     * Set to null by closePopWindow. A popup dismissed by an outside tap stays non-null but not
     * showing, so showPopWindow builds a new one next time.
     */
    private PopupWindow popupWindow = null;
    /**
     * Replaced, not copied, by setItemsData; each adapter keeps the list reference it was built
     * with.
     */
    private ArrayList<String> dataList = new ArrayList<String>();
    /**
     * Static, so one selection is shared by all instances. -1 means nothing is selected and
     * matches no row index.
     */
    private static int mSelectPosition=-1;

    private IDropDownList mIDropDownList;

    /**
     * Called on row tap before the label text and the stored index change.
     */
    public interface IDropDownList{
        public void getDropDownListSelectData(String strData, int position);
    }

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors end here, with null attrs and style 0, so initView runs for every
     * construction path.
     */
    public XCDropDownListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Does nothing unless the popup is showing; after dismissing, it drops the reference so the
     * next open builds a fresh popup.
     */
    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public static int getSelectPosition() {
        return mSelectPosition;
    }

    public static void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
    }

    /**
     * Popupwindow创建
     */
    private void showPopWindow() {
        LayoutInflater lay = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the click does nothing.
        if (lay == null) {
            return;
        }
        // Because closing nulls the field and an outside dismiss leaves it not showing, each
        // opening builds a new popup and adapter from the current dataList.
        if (popupWindow == null || !popupWindow.isShowing()) {
            View v = XMLParseInstrumentation.inflate(lay, R.layout.check_dropdownlist_popupwindow, null);
            ListView listView = (ListView) v.findViewById(R.id.listView);
            XCDropDownListAdapter loader = new XCDropDownListAdapter(getContext(), dataList);
            listView.setAdapter(loader);
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes to its list.
            popupWindow = new PopupWindow(v, -2, -2);
            // A background drawable together with setOutsideTouchable(true) lets taps outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));//此处颜色为PopupWindow的背景颜色
            popupWindow.setOutsideTouchable(true);
        }
        // Anchors the popup just below this view.
        popupWindow.showAsDropDown(this);
    }

    public TextView getDropDownListtextTv(){
        return drop_down_list_text_tv;
    }

    public void initView() {
        LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (inflator == null) {
            return;
        }

        // attachToRoot is true, so the returned view is this layout and the lookups below search
        // the inflated children.
        View view = XMLParseInstrumentation.inflate(inflator,R.layout.check_dropdownlist_view,this,true);
        drop_down_list_text_tv = (TextView) view.findViewById(R.id.drop_down_list_text_tv);
        drop_down_list_text_iv = (ImageView) view.findViewById(R.id.drop_down_list_text_iv);

        this.setOnClickListener(new OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, XCDropDownListView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Runs on every click, whether the popup is being opened or closed.
                CheckFilePutUtils.writeFile("cloud_detection_type_two");
                if (popupWindow != null && popupWindow.isShowing()) {
                    closePopWindow();

                } else {
                    showPopWindow();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Caches the row's child views on the row through setTag, so recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public RelativeLayout film_select_layout;
        public ImageView film_select_iv;
        public TextView film_select_tv;

        private ViewHolder() {}
    }

    @Instrumented
    public class XCDropDownListAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<String> mData;

        /**
         * Holds the same list object passed in, so a later change to that list shows up on the
         * next notifyDataSetChanged.
         */
        private XCDropDownListAdapter(Context context, ArrayList<String> data) {
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int index) {
            return mData.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(final int index, View convertView, ViewGroup group) {

            final ViewHolder holder;
            // A null convertView means a new row; otherwise the recycled row's cached holder is
            // reused.
            if (null == convertView) {
                convertView = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext),R.layout.check_dropdown_list_item,null);
                holder = new ViewHolder();
                holder.film_select_layout = (RelativeLayout) convertView.findViewById(R.id.film_select_layout);
                holder.film_select_iv = (ImageView) convertView.findViewById(R.id.film_select_iv);
                holder.film_select_tv = (TextView) convertView.findViewById(R.id.film_select_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Row highlight follows the shared static index. For example, with index 2 selected
            // anywhere, row 2 of any drop-down shows the icon and the #4990e2 text colour.
            if(mSelectPosition==index){
                holder.film_select_iv.setVisibility(View.VISIBLE);
                holder.film_select_tv.setTextColor(Color.parseColor("#4990e2"));
            }else{
                holder.film_select_iv.setVisibility(View.GONE);
                holder.film_select_tv.setTextColor(Color.parseColor("#555555"));
            }

            final String content = mData.get(index);
            holder.film_select_tv.setText(content);

            // Re-attached on every bind because content and index are captured for the row being
            // bound.
            holder.film_select_layout.setOnClickListener(new OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    MethodInfo.onClickEventEnter(v, XCDropDownListView.class);
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    // The listener fires before setSelectPosition, so reading getSelectPosition
                    // inside the callback still gives the previous index.
                    if(mIDropDownList!=null) {
                        mIDropDownList.getDropDownListSelectData(content, index);
                    }
                    drop_down_list_text_tv.setText(content);

                    setSelectPosition(index);
                    // Redraws the rows so the highlight moves to the new index before the popup
                    // closes.
                    notifyDataSetChanged();

                    closePopWindow();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                }
            });

            return convertView;
        }
    }
    /**
     * A null listener is allowed; row taps then update only the label and selection.
     */
    public void setDropDownListInterface(IDropDownList iDropDownList){
        mIDropDownList=iDropDownList;
    }
    /**
     * 下拉框数据填充
     * @param datas 下拉框数据
     */
    public void setItemsData(ArrayList<String> datas){

        // Only the reference changes. A popup that is already open keeps its old adapter list
        // until it is closed and reopened.
        dataList = datas;
        // The text is only set when the selection index is inside the list.
        int position = getSelectPosition();
        if (position >= 0 && position < dataList.size()) {
            drop_down_list_text_tv.setText(dataList.get(position));
        }
    }
}
