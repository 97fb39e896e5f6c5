/*
 * Supplies ViewPager pages that each show one CameraBean's example image and a take-photo button.
 * instantiateItem inflates a page, loads the image with Glide, adds the page to the container and
 * returns the view itself as the page key. That is why isViewFromObject compares by identity and
 * destroyItem removes that same view. The button acts only when the context is a
 * CameraImplActivity: it hides that activity's example panel, highlights and scrolls to the same
 * position in its camera list, and saves a preference flag.
 */
package com.velvimex.socialdetection.checks.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.cameras.CameraImplActivity;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description 拍摄照片 - 范例图的适配器
 */
@Instrumented
public class ExampleDiagramPhotoAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<CameraBean> mList;

    public ExampleDiagramPhotoAdapter(Context context, List<CameraBean> list) {
        this.mContext = context;
        this.mList = list;
    }
    /**
     * object is the view that instantiateItem returned, so it can be removed from the container
     * directly.
     */
    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view = XMLParseInstrumentation.inflate(mContext, R.layout.check_vp_item_example_diagram, null);
        ImageView example_diagram_iv = view.findViewById(R.id.example_diagram_iv);
        LinearLayout example_diagram_take_photo_ll = view.findViewById(R.id.example_diagram_take_photo_ll);

        CameraBean cameraBean = mList.get(position);
        // A null bean or an empty address leaves the image view as inflated; the page and its
        // button are still created.
        if (cameraBean != null) {
            String exampleImageAddress = cameraBean.getExampleImageAddress();
            if (!TextUtils.isEmpty(exampleImageAddress)) {
                Glide.with(mContext).load(exampleImageAddress).into(example_diagram_iv);
            }
        }

        example_diagram_take_photo_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ExampleDiagramPhotoAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // position is the page index and is also used as the index into the activity's
                // camera list, so both lists must share the same order. Highlight and scroll are
                // skipped when the activity has no adapter, but the panel is still hidden and the
                // flag still stored.
                if (mContext != null && mContext instanceof CameraImplActivity) {
                    ((CameraImplActivity) mContext).camera_impl_example_ll.setVisibility(View.GONE);
                    if (((CameraImplActivity) mContext).mCameraBaseAdapter != null) {
                        ((CameraImplActivity) mContext).mCameraBaseAdapter.setSelectHeightLight(position);
                        ((CameraImplActivity) mContext).camera_impl_image_lv.smoothScrollToPosition(position);// 立即显示第几项
                    }
                    // Stores true under "is_example_image" in shared preferences.
                    SharedPrefersUtils.putValue(mContext, "is_example_image", true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        // The pager shows only views added to the container, so the page must be added here before
        // it is returned.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
