/*
 * A custom FrameLayout that shows one template's pictures in a three-column grid, with a loading
 * overlay until data arrives. The constructor inflates the layout and creates the adapter before
 * wiring listeners, which need that adapter. setTemplate must be called before any item click,
 * since the item handler reads mTemplate. Once a template is selected, tapping a picture opens the
 * big-picture preview activity at that index. Otherwise, both item taps and taps on the whole view
 * go to the click callback.
 */
package com.lanvitor.support.marketMultiPic.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.utils.BuryUtils;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.activity.SelectBigPicPreActivity;
import com.lanvitor.support.marketMultiPic.adapter.MultiLabelMapAdapter;
import com.lanvitor.support.marketMultiPic.adapter.MultiPicAdapter;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 多图模板自定义View
 */
@Instrumented
public class MultiLabelView extends FrameLayout{

    private final Context mContext;
    private RecyclerView mRvTemplate;
    private ProgressBar mPbLoading;
    private RelativeLayout mRlLoading;
    private MultiLabelMapAdapter mAdapter;
    private Template mTemplate;


    /**
     * May be null, and each use checks for that before calling it.
     */
    private MultiPicAdapter.OnChildClickListener clickCallback;


    public MultiLabelView(@NonNull Context context) {
        this(context, null);
    }

    public MultiLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must come before initListener, because initListener registers a listener on
     * mAdapter, which initView creates.
     */
    public MultiLabelView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new MultiLabelMapAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                // A selected template opens the preview screen in label mode, passing the tapped
                // index and the template itself. Passing the template in an Intent extra requires
                // it to be Serializable or Parcelable.
                if(mTemplate.isSelected()){
                    //预览大图
                    Intent intent = new Intent(mContext, SelectBigPicPreActivity.class);
                    intent.putExtra("POSITION_KEY", index);
                    intent.putExtra("PREVIEW_MODE", "MODE_LABEL");
                    intent.putExtra("PREVIEW_TEMPLATE", mTemplate);
                    mContext.startActivity(intent);
                }else{
                    if (clickCallback != null) {
                        clickCallback.onChildClick();
                    }
                }
            }
        });


        // Taps on the view's own area are also forwarded to the callback, so the whole card acts
        // as one click target.
        this.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, MultiLabelView.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (clickCallback != null) {
                    clickCallback.onChildClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * The layout is inflated with attachToRoot true, so its children become children of this view
     * and the findViewById calls below can find them.
     */
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int layoutRes = R.layout.multi_pic_layout_template_view;
        if (!(inflater instanceof LayoutInflater)) {
            inflater.inflate(layoutRes, this, true);
        } else {
            XMLParseInstrumentation.inflate(inflater, layoutRes, this, true);
        }
        mRvTemplate = (RecyclerView) findViewById(R.id.rv_template);
        mPbLoading = (ProgressBar) findViewById(R.id.pb_loading_online);
        mRlLoading = (RelativeLayout) findViewById(R.id.rl_online_loading);

        mAdapter = new MultiLabelMapAdapter(mContext);
        // Three-column grid with 7 dp spacing. The column count of 3 in the decoration matches the
        // span count of the GridLayoutManager.
        mRvTemplate.addItemDecoration(
                new GridSpacingItemDecoration(3,
                        (int)ScreenUtils.dp2Px(mContext, 7.0F), true));
        mRvTemplate.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRvTemplate.setAdapter(mAdapter);
        // The loading overlay stays visible until setTemplate supplies data and hides it.
        mRlLoading.setVisibility(VISIBLE);
    }


    public void setClickCallback(MultiPicAdapter.OnChildClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * 设置数据源
     */
    public void setTemplate(Template template) {
        // The exposure event fires only while the template's first-load flag is set, and the flag
        // is cleared first. Setting the same Template object again therefore sends nothing more.
        mTemplate = template;
        if(mTemplate.isFirstLoad()){
            mTemplate.setFirstLoad(false);
            Map<String, Object> map = new HashMap<>();
            map.put("templateId", mTemplate.getId());
            BuryUtils.addBury("APP_CARPAGE_SHARE_TAB_DUOTU_TEMPLATE_EXPOSURE",map);
        }
        mAdapter.setTemplate(mTemplate);
        //设置图片
        mAdapter.setPreviewPics(MultiPicManager.getInstance().getAllPreviewPicsById(
                mTemplate.getId()));
        // The same picture list, fetched from the manager by template id, is handed to the adapter
        // and registered back with the manager both as that template's pictures and as the current
        // template pictures.
        MultiPicManager.getInstance().addAllTemplatePics(mTemplate.getId(),
                MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));
        MultiPicManager.getInstance().setTemplatePics(
                MultiPicManager.getInstance().getAllPreviewPicsById(mTemplate.getId()));

        // Hides the overlay and redraws the grid with the new template and pictures.
        mRlLoading.setVisibility(GONE);
        mAdapter.notifyDataSetChanged();
    }
}
