/*
 * Shows a grid of answer photos. Each photo is loaded from its remote URL when one is set and
 * otherwise from its local path, with a failure badge and a caption. The caption normally comes
 * from setdefectname, which shows the photo's defect name. When type is 31006 or 31009, getView
 * also checks whether the local file opens, whether a remote URL exists and whether the photo has
 * a rejection remark. In those cases it may add a retake icon, or show a retake or extra-shot
 * prompt instead of the name. Taps on the image go to the registered OnGridItemClickListener,
 * followed by notifyDataSetChanged; no selection is recorded by a tap.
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
import com.velvimex.socialdetection.checks.bean.AccidentDefecterBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.ArrayList;

@Instrumented
public class OneSelectdefectPicAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * The caller's photo list, held by reference; it supplies the count and the per-cell beans.
     */
    private final ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> mUseNature;
    private OnGridItemClickListener mOnGridItemClickListener;
    private int clickTemp = -1;
    private boolean canedit=true;

    public OneSelectdefectPicAdapter(Context context, ArrayList<AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean> useNature, boolean canedit, int type) {
        mContext = context;
        mUseNature = useNature;
        this.canedit=canedit;
        // The field initializer to 0 runs before this constructor body, so the value passed in is
        // the one that stays.
        this.type = type;
    }

    @Override
    public int getCount() {
        return mUseNature.size();
    }

    @Override
    public Object getItem(int position) {
        return mUseNature.get(position);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener onGridItemClickListener) {
        mOnGridItemClickListener = onGridItemClickListener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Picks the caption rules: only 31006 and 31009 turn on the rejection-aware branch, and every
     * other value shows the plain defect name.
     */
    private int type = 0;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The layout is inflated and its four children looked up only for new views; recycled
        // views reuse the ViewHolder from their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            LayoutInflater inflate = LayoutInflater.from(mContext);
            convertView = XMLParseInstrumentation.inflate(inflate, R.layout.defect_item_answer_item_pic_layout,null);
            viewHolder.defect_item_answer_item_pic_tv = (TextView) convertView.findViewById(R.id.defect_item_answer_item_pic_tv);
            viewHolder.defect_item_answer_item_pic_iv = (ImageView) convertView.findViewById(R.id.defect_item_answer_item_pic_iv);
            viewHolder.defect_item_answer_item_recareme_iv = (ImageView) convertView.findViewById(R.id.recamera);
            viewHolder.accent_photo_status_fail = (ImageView)convertView.findViewById(R.id.accent_photo_status_fail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean = mUseNature.get(position);

        //加载照片
        if (TextUtils.isEmpty(photoListBean.photoFullURL)) {
            //图片url为空
            String picpath = photoListBean.photoLocalPath;
            // An empty URL falls back to the local path; if that is empty too, what appears
            // depends on GlideUtils.
            GlideUtils.getInstance().load(mContext,picpath,viewHolder.defect_item_answer_item_pic_iv);
        } else {
            GlideUtils.getInstance().load(mContext,photoListBean.photoFullURL,viewHolder.defect_item_answer_item_pic_iv);
        }


        // Only the FAIL status shows the failure badge; every other status hides it, which also
        // resets recycled views.
        if(photoListBean.getUploadStatus() == UploadStatus.FAIL){
            viewHolder.accent_photo_status_fail.setVisibility(View.VISIBLE);
        }else{
            viewHolder.accent_photo_status_fail.setVisibility(View.GONE);
        }
        String picurl = photoListBean.photoLocalPath;
        String defecURL = photoListBean.photoFullURL;
        String reflag = photoListBean.rejectRemark;

        // The retake icon is hidden first so that it appears only in the one branch that turns it
        // back on: a readable local photo with a remark.
        viewHolder.defect_item_answer_item_recareme_iv.setVisibility(View.GONE);
        if (type == 31006 || type == 31009) {
            // The local file counts only if its path is non-empty and CheckImageUtils.checkImage
            // accepts it; otherwise the remote URL is tried, and then the case with no image.
            if (!TextUtils.isEmpty(picurl) && CheckImageUtils.checkImage(picurl)) {//说明是本地照片 且可以正常打开
                // Both branches show the defect-name caption; a remark only adds the retake icon.
                if (TextUtils.isEmpty(reflag)) {//没有 reflag ，则和原有样式一样
                    setdefectname(photoListBean, viewHolder);
                } else {
                    viewHolder.defect_item_answer_item_recareme_iv.setVisibility(View.VISIBLE);
                    setdefectname(photoListBean, viewHolder);
                }
            } else if (!TextUtils.isEmpty(defecURL)) { //本地图片不存在，则使用url显示
                //当前图片不是本地的，而是url的
                if (!TextUtils.isEmpty(reflag)) {//代表 驳回了
                    //重拍
                    viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                    // A remote-only photo with a remark has its caption replaced by a fixed-color
                    // "请重拍" (retake) prompt in place of the defect name.
                    viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                    viewHolder.defect_item_answer_item_pic_tv.setText("请重拍");
                } else {
                    setdefectname(photoListBean, viewHolder);
                }
            } else {
                //本地图片和网络图片都不存在
                if (TextUtils.isEmpty(reflag) || photoListBean.rejectType != 2) {
                    // With neither image available, the "请补拍" (extra shot) prompt appears only
                    // when there is a remark and rejectType is exactly 2; for example, a remark
                    // with rejectType 1 still shows the defect name.
                    setdefectname(photoListBean, viewHolder);
                } else {
                    //补拍
                    viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
                    viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF4040"));
                    viewHolder.defect_item_answer_item_pic_tv.setText("请补拍");
                }

            }

        } else {
            // Types other than 31006 and 31009 ignore remarks and show only the defect name.
            setdefectname(photoListBean, viewHolder);
        }

        // A disabled image delivers no clicks, so a listener left from an earlier position on a
        // recycled view stays inert.
        if(!canedit){
            viewHolder.defect_item_answer_item_pic_iv.setEnabled(false);
        }else{
            viewHolder.defect_item_answer_item_pic_iv.setEnabled(true);
            // A fresh listener per draw keeps the captured position in step with the photo now
            // shown.
            viewHolder.defect_item_answer_item_pic_iv.setOnClickListener(new OnClickListener(position));
        }

        return convertView;
    }

    /**
     * Hides the caption when the defect name is empty, so a recycled cell does not keep an earlier
     * photo's name or prompt text; otherwise it shows the name on a fixed background color.
     */
    private void setdefectname(AccidentDefecterBean.DataBean.QuestionsBean.AnswersBean.PhotoListBean photoListBean, ViewHolder viewHolder) {
        //显示对应照片的缺陷类型
        String defectValueName = photoListBean.defectValueName;
        if (TextUtils.isEmpty(defectValueName)) {
            viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.GONE);
        } else {
            viewHolder.defect_item_answer_item_pic_tv.setVisibility(View.VISIBLE);
            viewHolder.defect_item_answer_item_pic_tv.setBackgroundColor(Color.parseColor("#FF5833"));
            viewHolder.defect_item_answer_item_pic_tv.setText(photoListBean.defectValueName);
        }
    }

    public class ViewHolder {
        public TextView defect_item_answer_item_pic_tv;
        public ImageView defect_item_answer_item_pic_iv;
        public ImageView defect_item_answer_item_recareme_iv;
        public ImageView accent_photo_status_fail;

        private ViewHolder() {}
    }

    /**
     * 设置每个机体的监听
     */
    @Instrumented
    @NBSInstrumented
    public class OnClickListener implements View.OnClickListener {
        /**
         * The photo position captured when getView built this listener.
         */
        public int mPosition;

        private OnClickListener(int mPosition) {
            this.mPosition = mPosition;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The enter hooks wrap the click first, and the matching exit hooks close it at the
            // end.
            MethodInfo.onClickEventEnter(v, OneSelectdefectPicAdapter.class);
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The listener handles the tap first; notifyDataSetChanged then redraws every cell, so
            // any changes the listener made to the photo beans become visible.
            if (mOnGridItemClickListener != null) {
                mOnGridItemClickListener.onItemClick(v, mPosition);
                notifyDataSetChanged();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            NBSActionInstrumentation.onClickEventExit();
            MethodInfo.onClickEventEnd();
        }
    }

    /**
     * Implemented by the hosting screen; receives the tapped image and its photo position.
     */
    public interface OnGridItemClickListener {
        public void onItemClick(View v, int position);
    }
}
