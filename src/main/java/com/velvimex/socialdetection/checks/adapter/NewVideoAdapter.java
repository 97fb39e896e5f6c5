/*
 * Feeds a ListView with the video slots of a NewVideoConfigDataBean, one row for each entry of
 * getVideoIds. getView inflates the row layout only for a new view, caches its children in a
 * ViewHolder through the view tag, and on every call sets the slot name, the optional label and
 * either the take prompt or a local thumbnail. updateListView swaps the whole bean and asks the
 * list to redraw. setvType stores vType, which getView does not read.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.VideoOperationUtil;
import com.velvimex.socialdetection.checks.bean.GetNewVideoConfigBean;

import java.io.File;

@Instrumented
public class NewVideoAdapter extends BaseAdapter {

    private GetNewVideoConfigBean.NewVideoConfigDataBean data;
    private Context mContext;
    private String vType;

    public void setvType(String vType) {
        this.vType = vType;
    }

    public NewVideoAdapter(Context mContext, GetNewVideoConfigBean.NewVideoConfigDataBean data) {
        this.mContext = mContext;
        this.data = data;
    }

    public void updateListView(GetNewVideoConfigBean.NewVideoConfigDataBean data) {
        this.data = data;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // An empty list yields 0, otherwise its size, so the list has one row per entry.
        return (data.getVideoIds().size() > 0) ? data.getVideoIds().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the slot bean at the position, or null when the list is empty.
        return (data.getVideoIds().size() > 0) ? data.getVideoIds().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Inflation and the findViewById lookups happen only for a new row. A recycled row gets
        // its holder back from the tag set below.
        if (null == convertView) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // For any non-null inflater the instanceof test holds, so the layout is inflated
            // through XMLParseInstrumentation. Both paths inflate without attaching to a parent.
            if (!(inflater instanceof LayoutInflater)) {
                convertView = inflater.inflate(R.layout.new_video_list_item, null);
            } else {
                convertView = XMLParseInstrumentation.inflate(inflater, R.layout.new_video_list_item, null);
            }
            holder.new_video_take_video_layout = (RelativeLayout) convertView.findViewById(R.id.new_video_take_video_layout); //未拍摄
            holder.go_take_video_layout = (RelativeLayout) convertView.findViewById(R.id.go_take_video_layout); //点击拍摄
            holder.new_video_show_video_iv = (ImageView) convertView.findViewById(R.id.new_video_show_video_iv);//视频
            holder.new_video_show_video_icon = (ImageView) convertView.findViewById(R.id.new_video_show_video_icon);//视频播放图标
            holder.new_video_fail = (ImageView) convertView.findViewById(R.id.new_video_fail);//失败
            holder.new_video_reason_tv = (TextView) convertView.findViewById(R.id.new_video_reason_tv);//拍摄原因
            holder.new_video_desc_tv = (TextView) convertView.findViewById(R.id.new_video_desc_tv);//图title
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //2 为选传
        int optional = data.getVideoIds().get(position).getOptional();
        // The label and the prompt/thumbnail pair below are set in both of their states, because a
        // recycled row still carries the previous slot's visibility.
        holder.new_video_desc_tv.setText(data.getVideoIds().get(position).getVideoName());

        if (optional == 2) {
            holder.new_video_reason_tv.setVisibility(View.VISIBLE);
            holder.new_video_reason_tv.setText("选拍");

        } else {
            holder.new_video_reason_tv.setVisibility(View.GONE);
        }

        String max = "position=" + position;
        String msg = "localpath=" + data.getVideoIds().get(position).getVideoLocalPath();
        // Only a local path produces a thumbnail here. A slot with just an online address still
        // shows the take prompt, since the address is not read.
        if (!TextUtils.isEmpty(data.getVideoIds().get(position).getVideoLocalPath())) {

            holder.new_video_take_video_layout.setVisibility(View.GONE);
            holder.new_video_show_video_iv.setVisibility(View.VISIBLE);
            setThumbnail(holder.new_video_show_video_iv, data.getVideoIds().get(position).getVideoLocalPath());

        } else {
            holder.new_video_take_video_layout.setVisibility(View.VISIBLE);
            holder.new_video_show_video_iv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A path containing "http" goes to VideoOperationUtil, and mContext must then be an Activity.
     * Anything else is loaded as a file by Glide with its default caching, unlike the recycler
     * adapter's variant, which skips both caches.
     */
    private void setThumbnail(ImageView new_video_show_video_iv, String videoLocalPath) {
        if (videoLocalPath.contains("http")) { //在线视频
            VideoOperationUtil.setOnlineVideoThumbnail((Activity) mContext,
                    videoLocalPath, new_video_show_video_iv);
        } else { //本地视频
            RequestOptions requestOptions = new RequestOptions().centerCrop();
            requestOptions.centerCrop();
            requestOptions.placeholder(mContext.getDrawable(R.mipmap.video_play_default));
            Glide.with(mContext)
                    .load(Uri.fromFile(new File(videoLocalPath))).apply(requestOptions)
                    .into(new_video_show_video_iv);
        }
    }

    /**
     * Caches a row's children so recycled rows skip findViewById. The private constructor limits
     * creation to this adapter.
     */
    public static class ViewHolder {
        public RelativeLayout new_video_take_video_layout;//未拍摄
        public RelativeLayout go_take_video_layout;//点击拍摄
        public ImageView new_video_show_video_iv;//拍摄的
        public ImageView new_video_show_video_icon;//视频播放图标
        public TextView new_video_reason_tv;//拍摄原因
        public TextView new_video_desc_tv;//图title
        public ImageView new_video_fail;//失败

        private ViewHolder() {
        }
    }
}
