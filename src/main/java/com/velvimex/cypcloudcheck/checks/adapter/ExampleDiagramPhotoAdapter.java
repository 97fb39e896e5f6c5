/*
 * Pages example photos for the camera screen, one per CameraBean, each with a take-photo area.
 * instantiateItem loads the bean's example image when it has one. When the context is a
 * CameraImplActivity, a tap on the take-photo area hides the activity's example panel, highlights
 * and scrolls its image list to the same position, and stores the "is_example_image" flag as true.
 * Pages serve as their own keys and are removed in destroyItem.
 */
package com.velvimex.cypcloudcheck.checks.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.velvimex.cpycloudcheck.R;
import com.velvimex.cypcloudcheck.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.cypcloudcheck.cameras.CameraImplActivity;
import com.velvimex.cypcloudcheck.cameras.bean.CameraBean;

import java.util.List;

public class ExampleDiagramPhotoAdapter extends PagerAdapter{
    private final List<CameraBean> mList;
    private final Context mContext;

    public ExampleDiagramPhotoAdapter(Context context, List<CameraBean> list) {
        this.mContext = context;
        this.mList = list;

    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View rootView = View.inflate(mContext, R.layout.check_vp_item_example_diagram, null);//xml
        ImageView exampleImageView = (ImageView) rootView.findViewById(R.id.example_diagram_iv); // 示例图
        LinearLayout takePhotoLayout = (LinearLayout) rootView.findViewById(R.id.example_diagram_take_photo_ll); // 拍照leyout

        CameraBean cameraBean = mList.get(position);
        // A null bean or an empty address leaves the example image unset, but the page is still
        // built and the take-photo area still responds to taps.
        if (cameraBean != null) {
            String exampleImageAddress = cameraBean.getExampleImageAddress();   // key 跟实体类保持一致

            if (!TextUtils.isEmpty(exampleImageAddress)) {
                Glide.b(mContext).a(exampleImageAddress).a(exampleImageView);
            }
        }

        // position is final, so the listener uses this page's index, and the same index is applied
        // to the activity's image list.
        takePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext != null) {
                    // For any other context the tap does nothing.
                    if (mContext instanceof CameraImplActivity) {
                        ((CameraImplActivity) mContext).camera_impl_example_ll.setVisibility(View.GONE);
                        // 这里加滑动
                        if (((CameraImplActivity) mContext).mCameraBaseAdapter != null) {
                            ((CameraImplActivity) mContext).mCameraBaseAdapter.setSelectHeightLight(position);
                            ((CameraImplActivity) mContext).camera_impl_image_lv.smoothScrollToPosition(position);
                        }
                        // Stored even when the activity's adapter is null, so the flag is set on
                        // every tap that reaches a CameraImplActivity.
                        SharedPrefersUtils.putValue(mContext, "is_example_image", true);
                    }
                }
            }
        });

        // The page is added before it is returned, as the pager expects.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
