/*
 * Fills a grid with one cell per DataBean, showing the photo, an upload-failure icon, a title, and
 * a label. The label shows the selected defect value or, for some upload types, a retake prompt.
 * getView reuses cells through the tagged ViewHolder, resets the views it controls, then picks the
 * label from the public type field, the checked local path, the full URL and the reject remark.
 * Taps on the photo reach the listener registered through setOnGridItemClickListener only when the
 * adapter was built as editable, and each handled tap redraws the whole grid.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.cameras.utils.CheckImageUtils;
import com.velvimex.socialdetection.cameras.utils.GlideUtils;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.bean.WaterDefecterBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

@Instrumented
public  class WaterdefectPicAdapter extends BaseAdapter {
    private final Context mContext;
    private int clickTemp = -1;
    /**
     * Fixed at construction. When false, the photo view is disabled and no tap listener is
     * attached.
     */
    private boolean canedit = true;//是否可编辑
    /**
     * Public and used directly as the backing list. getCount and getView read it live, so callers
     * that change it must call notifyDataSetChanged.
     */
    public ArrayList<WaterDefecterBean.DataBean> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;
    /**
     * Turned into a string in getView and mapped to a request code. The default 0 maps to no code,
     * which leaves only the defect labels.
     */
    public int type;//列表中item 图片的上传类型

    public interface OnGridItemClickListener {
        void onItemClick(View v, int position);
    }

    public WaterdefectPicAdapter(Context context, ArrayList<WaterDefecterBean.DataBean> useNature,boolean isCanedit) {
        super();
        this.mContext = context;
        this.mUseNature = useNature;
        this.canedit=isCanedit;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        /**
         * Position captured when the cell was bound. A new listener is set on every editable bind,
         * so recycled cells report their current position.
         */
        public  int mPosition;
        private OnClickListener(int position) {
            mPosition = position;
        }

        @Override
        @SensorsDataInstrumented
        public   void onClick(View v) {
            MethodInfo.onClickEventEnter(v, WaterdefectPicAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // With no registered listener the tap is ignored and nothing is redrawn. With one, the
            // grid is redrawn after the callback so any state the callback changed is shown.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition);
                 notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();

        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder mViewHolder = null;
        // A new cell inflates the layout and caches its views in a ViewHolder stored as the view's
        // tag; a recycled cell reads that tag back.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(R.layout.defect_water_item_answer_item_pic_layout, null);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.defect_water_item_answer_item_pic_layout, null);
            }
            mViewHolder = new ViewHolder();
            mViewHolder.defect_item_answer_item_pic_tv = (TextView) convertView.findViewById(R.id.defect_item_answer_item_pic_tv);
            mViewHolder.defect_item_answer_item_pic_iv = (ImageView) convertView.findViewById(R.id.defect_item_answer_item_pic_iv);

            mViewHolder.defect_item_answer_item_recamere_iv = (ImageView) convertView.findViewById(R.id.recamera);
            mViewHolder.defect_item_answer_item_title = (TextView) convertView.findViewById(R.id.defect_item_answer_item_title);
            mViewHolder.photo_status_fail = (ImageView) convertView.findViewById(R.id.photo_status_fail);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        //赋值
        WaterDefecterBean.DataBean maintenanceData = mUseNature.get(position);

        // The local file wins over the network URL. With neither, the image is cleared so a
        // recycled cell shows no stale picture.
        if (!TextUtils.isEmpty(maintenanceData.photoLocalPath)) {
            GlideUtils.getInstance().load(mContext, maintenanceData.photoLocalPath, mViewHolder.defect_item_answer_item_pic_iv);
        } else if (!TextUtils.isEmpty(maintenanceData.photoFullUrl)) {
            GlideUtils.getInstance().load(mContext, maintenanceData.photoFullUrl, mViewHolder.defect_item_answer_item_pic_iv);
        } else {
            mViewHolder.defect_item_answer_item_pic_iv.setImageDrawable(null);
        }

        UploadStatus uploadStatus = maintenanceData.getUploadStatus();
        if (uploadStatus == UploadStatus.FAIL) {
            mViewHolder.photo_status_fail.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.photo_status_fail.setVisibility(View.GONE);
        }


        //打开照片本地路径
        String photoLocalMessage = null;
        //打开照片网络路径
        String photoNetMessage = null;

        //拒拍原因
        String rejectReason = "";

        //打开照片本地路径
        photoLocalMessage = maintenanceData.photoLocalPath;
        //打开照片网络路径
        photoNetMessage = maintenanceData.photoFullUrl;

        //拒拍原因
        rejectReason = maintenanceData.rejectRemark;

        // Hidden on every bind and shown again only for a rejected local photo, so recycled cells
        // do not keep the icon.
        mViewHolder.defect_item_answer_item_recamere_iv.setVisibility(View.GONE);



        // For example, type 6 gives "6" and code 31006, which enters the reject branch. Type 3
        // gives 31007 and type 0 gives 0, and both of those show only defect labels.
        String mUploadImageType=type+"";

        int mRequestCode = 0;
        if (!TextUtils.isEmpty(mUploadImageType)) {
            switch (mUploadImageType) {
                case "2":
                case "5":
                    mRequestCode = 31009;
                    break;
                case "6":
                    mRequestCode = 31006;
                    break;
                case "3":
                    mRequestCode = 31007;
                    break;
                case "7":
                    mRequestCode = 31008;
                    break;
            }

        }



        // Only types 2, 5 and 6 can show retake prompts.
        if (mRequestCode == 31006 || mRequestCode == 31009) {

            //照片本地地址检查是否正常
            String localPath = "";
            // A local path counts only if checkImage accepts it; otherwise the cell is treated as
            // having no local photo.
            if (!TextUtils.isEmpty(photoLocalMessage)) {
                if (CheckImageUtils.checkImage(photoLocalMessage)) {
                    localPath = photoLocalMessage;
                }
            }
            if (!TextUtils.isEmpty(localPath)) {//有本地照片
                if (!TextUtils.isEmpty(rejectReason)) { //拒拍重拍模式
                    mViewHolder.defect_item_answer_item_recamere_iv.setVisibility(View.VISIBLE);
                    setdefectitemname(maintenanceData, mViewHolder);
                } else {//否则显示拍照项

                    setdefectitemname(maintenanceData, mViewHolder);
                }
            } else {//无本地照片

                if (!TextUtils.isEmpty(photoNetMessage)) {//有网络地址
                    if (!TextUtils.isEmpty(rejectReason)) { //拒拍重拍模式
                        mViewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                        mViewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                        mViewHolder.defect_item_answer_item_pic_tv.setText("请重拍");

                    } else {//否则显示拍照项
                        setdefectitemname(maintenanceData, mViewHolder);

                    }
                } else {//无网络地址
                    // 请补拍 needs both a remark and rejectType 2. A remark with any other reject
                    // type falls back to the defect label.
                    if (!TextUtils.isEmpty(rejectReason) && maintenanceData.rejectType == 2) {//拒拍补拍模式

                        mViewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                        mViewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                        mViewHolder.defect_item_answer_item_pic_tv.setText("请补拍");
                    } else {//否则显示拍照项
                        setdefectitemname(maintenanceData, mViewHolder);
                    }
                }
            }

        }else {

            setdefectitemname(maintenanceData, mViewHolder);

        }

        // The title shows checkItemName, but whether it is set depends on photoName being
        // non-null.
        if (maintenanceData.photoName != null) {
            mViewHolder.defect_item_answer_item_title.setText("" + maintenanceData.checkItemName);
        }
        // A disabled view receives no touch clicks, even if a recycled cell still holds a listener
        // from an earlier bind.
        if (!canedit) {
            mViewHolder.defect_item_answer_item_pic_iv.setEnabled(false);
        } else {
            mViewHolder.defect_item_answer_item_pic_iv.setEnabled(true);
            mViewHolder.defect_item_answer_item_pic_iv.setOnClickListener(new OnClickListener(position));
        }


        return convertView;
    }

    /**
     * 设置缺陷项item的标题
     *
     * @param data
     * @param mViewHolder
     */
    private void setdefectitemname( WaterDefecterBean.DataBean data, ViewHolder mViewHolder) {
        // The label starts hidden and is shown for each selected value. If several values are
        // selected, the last one's name and color remain. The background is #1DBF6E when the value
        // is normal and #FF5833 otherwise. defectValues is iterated directly, so it must not be
        // null.
        mViewHolder.defect_item_answer_item_pic_tv.setVisibility(View.GONE);
        for (WaterDefecterBean.DataBean.DefectValuesBean value:data.defectValues){
            if (value.selected) {
                mViewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                if (value.isHasNormal()) {
                    mViewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#1DBF6E"));
                } else {
                    mViewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF5833"));
                }
                mViewHolder.defect_item_answer_item_pic_tv.setText( value.getDefectValueName());
            }

        }
    }



    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        this.mOnGridItemClickListener = onGridItemClickListener;
    }

    /**
     * Caches a cell's views so findViewById runs only when the cell is first inflated.
     */
    public class ViewHolder {
        public ImageView defect_item_answer_item_recamere_iv;//重新拍摄的图标
        public ImageView defect_item_answer_item_pic_iv;
        public TextView defect_item_answer_item_pic_tv;
        public TextView defect_item_answer_item_title;//缺陷点标题
        public ImageView photo_status_fail;//标记照片上传失败

        private ViewHolder() {
        }
    }
}
