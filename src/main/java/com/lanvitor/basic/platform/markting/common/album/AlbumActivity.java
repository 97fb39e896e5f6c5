/*
 * Shows a three-column grid of image URLs from which the user picks, in order, between a minimum
 * and a maximum count, and reports the choice over EventBus. createActivity packs the URLs,
 * preselected URLs, limits and a type into the intent. initConfig turns these into PhotoBean items
 * whose index is -1 when unselected or else the 1-based selection order, and appends a placeholder
 * item that opens the picker. Taps toggle selection and renumber the items, the preview screen
 * hands back an edited list through onActivityResult, and submit calls back(), which posts an
 * event. mData and mSelectedList share the same PhotoBean objects, so any index change shows in
 * both.
 */
package com.lanvitor.basic.platform.markting.common.album;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.media.SCPicker;
import com.lanvitor.android.sdk.media.core.listener.ImageLoader;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.basic.platform.markting.common.R;
import com.lanvitor.basic.platform.markting.common.album.adapter.AlbumAdapter2;
import com.lanvitor.basic.platform.markting.common.album.adapter.GridSpacingItemDecoration;
import com.lanvitor.basic.platform.markting.common.album.bean.MultiPicEvent;
import com.lanvitor.basic.platform.markting.common.album.bean.PhotoBean;
import com.lanvitor.basic.platform.markting.common.album.bean.PosterEvent;
import com.lanvitor.basic.platform.markting.common.album.bean.VideoEvent;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Instrumented
@NBSInstrumented
public class AlbumActivity extends AppCompatActivity {

    /**
     * Extra keys written by createActivity and read by initConfig; KEY_RESULT_PICS is also the key
     * under which onActivityResult reads the list returned from the preview.
     */
    private static final String KEY_MIN_PICS = "key_min_pics";
    private static final String KEY_MAX_PICS = "key_max_pics";
    private static final String KEY_PIC_URLS = "key_pic_urls";
    private static final String KEY_SELECTED_PIC_URLS = "key_selected_pic_urls";
    public static final String KEY_RESULT_PICS = "key_result_pics";
    private static final String KEY_TYPE = "key_type";

    /**
     * Passed to PreviewActivity and checked in onActivityResult so that only the preview's result
     * is handled.
     */
    private static final int REQUEST_CODE = 0x7b;

    public NBSTraceUnit _nbs_trace;

    /**
     * These defaults hold only when the intent has no extras; otherwise initConfig reads both
     * limits with a default of 0.
     */
    private int mMaxPics = 9;
    private int mMinPics = 3;
    /**
     * Placeholder item kept as the last element of mData; a tap on the last grid position opens
     * the picker instead of the preview.
     */
    private PhotoBean mAddPicItem;

    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvSubmit;
    private RecyclerView mRvAlbum;

    private AlbumAdapter2 mAdapter;
    /**
     * All grid items with the placeholder last; mSelectedList holds the same objects sorted by
     * index, which is what back() reports as selection order.
     */
    private List<PhotoBean> mData;
    private List<PhotoBean> mSelectedList = new ArrayList<>();
    private int mType; //1:海报 2:多图 3:视频

    /**
     * Starts the album without waiting for a result, since the choice comes back as an event
     * posted by back(). The lists are cast to Serializable, so callers must pass an implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static void createActivity(Context context, int minPics,int maxPics, List<String> selectedPicUrls, List<String> picUrls, int type) {
        Intent intent = new Intent(context, AlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MIN_PICS, minPics);
        bundle.putInt(KEY_MAX_PICS, maxPics);
        bundle.putSerializable(KEY_PIC_URLS, (Serializable) picUrls);
        bundle.putSerializable(KEY_SELECTED_PIC_URLS, (Serializable) selectedPicUrls);
        bundle.putInt(KEY_TYPE, type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that inflation and setup are timed, and it ends
        // only after the listeners are attached.
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_layout_album_activity);
        // initView must run first because initConfig uses the recycler view and the title view,
        // and initConfig must run before initListener, which attaches listeners to the adapter
        // that initConfig creates.
        initView();
        initConfig();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private List<PhotoBean> getTestData() {

        List<PhotoBean> data = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            PhotoBean photoBean = new PhotoBean();
            photoBean.setUrl("http://img3.imgtn.bdimg.com/it/u=2942133577,461892596&fm=26&gp=0.jpg");
            if (i < 9) {
                photoBean.setIndex(i + 1);
            }
            data.add(photoBean);
        }
        return data;
    }

    private void initConfig() {

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        mData = new ArrayList<>();
        mSelectedList = new ArrayList<>();

        if (bundle != null) {
            mMinPics = bundle.getInt(KEY_MIN_PICS, 0);
            mMaxPics = bundle.getInt(KEY_MAX_PICS, 0);
            // Each URL becomes an item with index -1, or with 1 plus its position in the
            // preselected list. Example: URLs [a, b, c] with selected [c, a] give a=2, b=-1, c=1;
            // mSelectedList is filled as a, c, and the sort reorders it to c, a.
            List<String> datas = (List<String>) bundle.getSerializable(KEY_PIC_URLS);
            List<String> selectedList = (List<String>) bundle.getSerializable(KEY_SELECTED_PIC_URLS);
            mType = bundle.getInt(KEY_TYPE, 0);
            for (int i = 0; i < datas.size(); i++) {
                PhotoBean photoBean = new PhotoBean();
                photoBean.setIndex(-1);
                String url = datas.get(i);
                photoBean.setUrl(url);
                mData.add(photoBean);
                if (selectedList.contains(url)) {
                    mSelectedList.add(photoBean);
                    photoBean.setIndex(selectedList.indexOf(url) + 1);
                }
            }
            //排序
            Collections.sort(mSelectedList, new Comparator<PhotoBean>() {
                @Override
                public int compare(PhotoBean o1, PhotoBean o2) {
                    // Ascending index puts the list in selection order; the indices are small, so
                    // the subtraction cannot overflow.
                    return o1.getIndex() - o2.getIndex();
                }
            });
        }
        mAddPicItem = new PhotoBean();
        // Appended after all URL items so that it sits at the last position, which onItemClick
        // tests for.
        mData.add(mAddPicItem);

        mAdapter = new AlbumAdapter2(mData);
        mRvAlbum.setLayoutManager(new GridLayoutManager(this, 3));
        mRvAlbum.addItemDecoration(new GridSpacingItemDecoration(3, (int) ScreenUtils.dp2Px(this, 7.0f), true));
        mRvAlbum.setAdapter(mAdapter);

        updateTitle();
        initPhotoUpload();
    }

    private void initListener() {

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                PhotoBean photoBean = mData.get(position);
                // The select area toggles an item, while a tap elsewhere on the item is handled by
                // onItemClick.
                if (id == R.id.rl_select_area) {
                    // Deselecting moves every item numbered above the removed one down by one, so
                    // the indices stay contiguous from 1. Example: with a=1, b=2 and c=3,
                    // deselecting b leaves a=1 and c=2.
                    int index = photoBean.getIndex();
                    if (index != -1) {
                        photoBean.setIndex(-1);
                        //序号大于取消项的，序号减1
                        for (int i = 0; i < mData.size(); i++) {
                            PhotoBean data = mData.get(i);
                            int index1 = data.getIndex();
                            if (index1 > index) {
                                index1 = index1 - 1;
                                data.setIndex(index1);
                            }
                        }
                        mSelectedList.remove(photoBean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // A new selection takes the next number, so an item chosen while two are
                        // selected gets 3; once mMaxPics are chosen, further taps only show a
                        // toast.
                        if (mSelectedList.size() < mMaxPics) {
                            photoBean.setIndex(mSelectedList.size() + 1);
                            mSelectedList.add(photoBean);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            SCToast.toast(AlbumActivity.this, "", "最多可选" + mMaxPics + "张图", 0);
                        }
                    }
                    // Runs after either branch so that the header count matches mSelectedList.
                    updateTitle();
                }
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击到添加图片
                if (position == mData.size() - 1) {
                    uploadPic();
                }
                //点击到其他图片
                else {
                    // The placeholder is removed before the list goes to the preview, so the
                    // preview sees only real photos; onActivityResult appends a new placeholder
                    // when the edited list comes back.
                    mData.remove(mAddPicItem);
                    PreviewActivity.createActivity(AlbumActivity.this,mData,position,mMinPics,mMaxPics,REQUEST_CODE);
                }
            }
        });

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AlbumActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back button finishes without posting any event, so the caller receives no
                // selection.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, AlbumActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Below the minimum, a toast shows the selected count against the required count
                // and nothing is posted; the early return repeats the tracking exit calls so that
                // each enter call is matched.
                if (mSelectedList.size() < mMinPics) {
                    SCToast.toast(AlbumActivity.this, "", "仅选中" + mSelectedList.size() + "张图，模板需要" + mMinPics + "张图", 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    NBSActionInstrumentation.onClickEventExit();
                    MethodInfo.onClickEventEnd();
                    return;
                }
                // back() posts the result event and then finishes the activity.
                back();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void initPhotoUpload() {
        // Supplies the picker with a Glide-based loader. A null view or an empty URL is ignored.
        SCPicker.with().imageLoader(new ImageLoader() {

            @Override
            public void loadImage(Context context, ImageView iv, String url, int para, String token) {
                if (iv == null || TextUtils.isEmpty(url)) {
                    return;
                }
                // Only URLs starting with http, which covers https, that also have a non-empty
                // token are loaded with the token added as a request header; local paths and URLs
                // without a token load directly.
                if (url.startsWith("http") && !TextUtils.isEmpty(token)) {
                    LazyHeaders header = new LazyHeaders.Builder()
                            .addHeader("Lanvitor-Security-Token", token).build();
                    GlideUrl glideUrl = new GlideUrl(url, header);
                    Glide.with(context).load(glideUrl).into(iv);
                } else {
                    Glide.with(context).load(url).into(iv);
                }
            }
        });
    }

    private void initView() {
        mLlBack = (LinearLayout) findViewById(R.id.ll_back_album);
        mTvTitle = (TextView) findViewById(R.id.tv_title_album);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit_album);
        mRvAlbum = (RecyclerView) findViewById(R.id.rv_album);
    }

    private void updateTitle() {
        mTvTitle.setText("已选择" + mSelectedList.size() + "张图");
    }

    private void uploadPic() {
        // Opens the picker with compression and upload turned on and cropping turned off, allowing
        // up to 9 images per pick; the results arrive in onPickSuccess.
        SCPicker.with().theme("dafengche").maxPictureNumber(9)
                .enableCompress(true).enableCrop(false).enableUpload(true)
                .openClickSound(false).onPickerListener(new OnPickerListener() {
            @Override
            public void onPickSuccess(List<MediaEntity> list) {
                if (list == null || list.isEmpty()) {
                    return;
                }
                for(MediaEntity entity:list){
                    PhotoBean photoBean = new PhotoBean();
                    photoBean.setUrl(entity.getOnlinePath());
                    photoBean.setIndex(-1);
                    // Inserting at size() - 1 keeps the placeholder last; each new item starts
                    // unselected, so the existing numbering is unchanged.
                    mData.add(mData.size() - 1, photoBean);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPickFailed(String s) {

            }
        }).start(this, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE that carries data is handled.
        if (resultCode == RESULT_OK && data != null && requestCode == REQUEST_CODE) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The returned list replaces mData, and mSelectedList is cleared and rebuilt from
                // its items, so both lists again share the same objects.
                mData = (List<PhotoBean>) bundle.getSerializable(KEY_RESULT_PICS);
                //更新已选列表
                mSelectedList.clear();
                if (mData != null) {
                    // mSelectedList is rebuilt from mData, then sorted by index. Later events
                    // list selected URLs in selection order.
                    for (int i = 0; i < mData.size(); i++) {
                        PhotoBean photoBean = mData.get(i);
                        if (photoBean.getIndex() != -1) {
                            mSelectedList.add(photoBean);
                        }
                    }
                    Collections.sort(mSelectedList, new Comparator<PhotoBean>() {
                        @Override
                        public int compare(PhotoBean o1, PhotoBean o2) {
                            return o1.getIndex() - o2.getIndex();
                        }
                    });
                    //重置添加按钮
                    mAddPicItem = new PhotoBean();
                    // A fresh placeholder is appended at the end, and setNewData hands the new
                    // list to the adapter, which was built on the old list object.
                    mData.add(mData.size(), mAddPicItem);
                    mAdapter.setNewData(mData);
                }
            }
        }
    }

    /**
     * Removes the placeholder so that only photo URLs are reported. For type 1, 2 or 3 it then
     * posts a poster, multi-picture or video event carrying the selected URLs in selection order
     * and all URLs in grid order; any other type posts nothing but still finishes.
     */
    private void back() {

        mData.remove(mAddPicItem);
        if (mType == 1) {
            PosterEvent posterEvent = new PosterEvent();
            List<String> picUrls = new ArrayList<>();
            for(PhotoBean photoBean :mSelectedList){
                picUrls.add(photoBean.getUrl());
            }
            posterEvent.selectedPhoto = picUrls;
            List<String> picUrlsAll = new ArrayList<>();
            for(PhotoBean photoBean :mData){
                picUrlsAll.add(photoBean.getUrl());
            }
            posterEvent.allPhoto = picUrlsAll;
            EventBus.getDefault().post(posterEvent);
        }else if(mType == 2){
            MultiPicEvent multiPicEvent = new MultiPicEvent();
            List<String> picUrls = new ArrayList<>();
            for(PhotoBean photoBean :mSelectedList){
                picUrls.add(photoBean.getUrl());
            }
            multiPicEvent.selectedPhoto = picUrls;
            List<String> picUrlsAll = new ArrayList<>();
            for(PhotoBean photoBean :mData){
                picUrlsAll.add(photoBean.getUrl());
            }
            multiPicEvent.allPhoto = picUrlsAll;
            EventBus.getDefault().post(multiPicEvent);
        }else if(mType == 3){
            VideoEvent videoEvent = new VideoEvent();
            List<String> picUrls = new ArrayList<>();
            for(PhotoBean photoBean :mSelectedList){
                picUrls.add(photoBean.getUrl());
            }
            videoEvent.selectedPhoto = picUrls;
            List<String> picUrlsAll = new ArrayList<>();
            for(PhotoBean photoBean :mData){
                picUrlsAll.add(photoBean.getUrl());
            }
            videoEvent.allPhoto = picUrlsAll;
            EventBus.getDefault().post(videoEvent);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing before the default handling, whose return value is
        // passed through unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This override and the lifecycle overrides below only bracket the superclass call with
     * tracing begin and end calls and add no behaviour of their own.
     */
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Reports this activity as started to the application state monitor; onStop reports it as
        // stopped.
        ActivityInfo.onStartTrace(getClass().getName());
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
