/*
 * Lists image file names from one directory in a grid, shows each as a thumbnail with a selection
 * mark, and keeps the full paths of the images the user ticks. addDatasAndSet sets the directory,
 * clears the selection and sorts the names by the files' modification times. getView builds each
 * path as directory plus name and toggles it in the selection on tap. An optional callback can
 * veto each select or deselect. A new selection is also refused when the image would be too tall
 * to draw at screen width.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.base.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@NBSInstrumented
@Instrumented
public class PhotoAdapter extends BaseAdapter {

    /**
     * Directory that every name in mDatas is relative to; used both for building paths and by the
     * sort comparator.
     */
    private String mDirPath ;
    private List<String> mDatas = new ArrayList<>() ;
    /**
     * Holds full paths (directory, "/", name), not bare names; getSelectedPath returns this same
     * list, so callers see later toggles.
     */
    private ArrayList<String> selectedPath = new ArrayList<>() ;
    private CompratorByFileTime mCompare = new CompratorByFileTime();
    private Context mContext ;
    private SelectedChangedCallback changedCallback;

    public PhotoAdapter (Context context ){
        this.mContext = context ;
    }

    public interface SelectedChangedCallback{
        boolean beforeSelect(List<String> selectedImages, String willAddPath);
        boolean beforeDeselect(List<String> selectedImages, String willRemovePath);
    }

    /**
     * Reads only the image bounds, scales its height to the screen width less 40dp, and checks the
     * result against a texture limit. Example: a 1000x5000 image on a 1080px screen where 40dp is
     * 120px gives (5000/1000)*(1080-120) = 4800, which fails against a 4096 limit.
     */
    private boolean isImageSizeLegal(String imagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        int showHeight = (int) ((options.outHeight / ((float)options.outWidth)) * (mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPxInt(mContext, 40)));
        int[] size = new int[1];
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
        // The limit is never below 2048, even when the queried texture size is smaller or left at
        // 0.
        return showHeight <= Math.max(size[0], 2048);
    }

    /**
     * Clearing the selection first keeps paths from an earlier directory out of the new list. The
     * directory must be set before sorting, because the comparator reads it.
     */
    public void addDatasAndSet(List<String> datas , String path) {
        selectedPath.clear();
        this.mDirPath = path ;
        mDatas.clear();
        mDatas.addAll(datas) ;
        if (mDatas.size() > 0){
            Collections.sort(mDatas, mCompare);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mDatas.size() ;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<String> getSelectedPath(){
        return this.selectedPath ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null ;
        if (convertView==null){
            // A new row keeps its Holder in the view tag, so recycled rows skip the findViewById
            // calls.
            convertView = View.inflate(mContext , R.layout.baselib_item_image_grid ,  null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }

        String data = mDatas.get(position);
        // Selection state is keyed by this full path, so the same name in two directories counts
        // as two images.
        final String path = mDirPath + "/" + data ;
        ImageLoaderUtils.getInstance(3, ImageLoaderUtils.Type.LIFO).loadThumbnail(path, holder.thumbnail, mContext);
        holder.selectedIcon.setVisibility(View.VISIBLE);
        // The icon is set on each bind because convertView may come from a row with another
        // selection state.
        if (selectedPath.contains(path)){
            holder.selectedIcon.setImageResource(R.drawable.baselib_photo_selected_icon);
        }else{
            holder.selectedIcon.setImageResource(R.drawable.baselib_photo_unselected_icon);
        }

        final Holder finalHolder = holder;
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // A tap toggles the path. Deselecting needs only the callback's consent; selecting
                // needs the callback's consent and the size check. A null callback allows the
                // change.
                if(selectedPath.contains(path)){
                    if (changedCallback == null || changedCallback.beforeDeselect(selectedPath, path)) {
                        selectedPath.remove(path);
                        finalHolder.selectedIcon.setImageResource(R.drawable.baselib_photo_unselected_icon);
                    }
                } else {
                    if (changedCallback == null || changedCallback.beforeSelect(selectedPath, path)) {
                        if (isImageSizeLegal(path)) {
                            finalHolder.selectedIcon.setImageResource(R.drawable.baselib_photo_selected_icon);
                            selectedPath.add(path);
                        } else {
                            // Shown when the size check fails; the path is not added and the icon
                            // stays unselected.
                            Toast.makeText(mContext, "图片过长，请重新选择", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public class Holder{
        public ImageView thumbnail ;
        public ImageView selectedIcon ;
        public Holder(View convertView ){
            thumbnail = (ImageView) convertView.findViewById(R.id.image) ;
            selectedIcon = (ImageView)convertView.findViewById(R.id.isselected) ;
        }
    }

    public class CompratorByFileTime implements Comparator<String> {
        private CompratorByFileTime() {}

        @Override
        public int compare(String lhs, String rhs) {
            // Orders by the text of each file's last-modified time, right side against left, so
            // the file with the greater timestamp text sorts first. If the comparison throws
            // NullPointerException, the result stays 1.
            File lhsFile = new File(mDirPath + File.separator + lhs);
            File rhsFile = new File(mDirPath + File.separator + rhs);
            int ret = 1;
            try {
                String utcTime = String.valueOf(rhsFile.lastModified());
                String modifileTime = String.valueOf(lhsFile.lastModified());
                ret = utcTime.compareTo(modifileTime);
            } catch (NullPointerException e) {

            }
            return ret;
        }
    }

    public void setSelectedChangedCallback(SelectedChangedCallback callback) {
        changedCallback = callback;
    }
}
