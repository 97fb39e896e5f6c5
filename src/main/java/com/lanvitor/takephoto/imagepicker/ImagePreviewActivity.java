/*
 * Shows a swipeable full-screen preview of pictures and videos and lets the user pick, edit or
 * delete them, depending on which screen opened it. The intent's KEY_FROM value picks one of three
 * modes: FROM_ITEM pages through every image of the shared AndroidImagePicker with a capped select
 * toggle, FROM_YULAN pages through the already selected images, and FORM_SELECT_PREVIEW pages
 * through paths passed in KEY_OUT_PATHLIST with delete and download buttons. mImageList feeds the
 * ViewPagerAdapter, selectImages holds the working selection, and currentPositon tracks the
 * visible page for every button handler. Sticker, blur and rotate edits run in other activities
 * and come back through onActivityResult, which swaps the page's localPath. Leaving writes the
 * result back to the picker's selection or to the ConfigManager completion callback.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.RotateActivity;
import com.lanvitor.takephoto.camera.ConfirmDialog;
import com.lanvitor.takephoto.paint.BlurActivity;
import com.lanvitor.takephoto.stick.StickActivity;
import com.lanvitor.takephoto.utils.DateUtils;
import com.lanvitor.takephoto.utils.ImageColourUtils;
import com.lanvitor.takephoto.utils.Utils;
import com.lanvitor.takephoto.widget.video.VideoPlayer;
import com.lanvitor.takephoto.widget.video.VideoPlayerStandard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that owns the pager, the selection toggle and the edit buttons; the instrumentation
 * calls in its lifecycle methods bracket each super call with start and end trace events.
 */
@Instrumented
@NBSInstrumented
public class ImagePreviewActivity extends AppCompatActivity implements View.OnClickListener, AndroidImagePicker.OnImageSelectedListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Select toggle; its selected state mirrors whether the current page's item is in
     * selectImages.
     */
    private ImageView chechBox;
    /**
     * Finish button whose text always shows the size of selectImages, as in 完成(3).
     */
    private TextView tvFinish;
    private LinearLayout ll_tumo;
    private LinearLayout llXuanzhuan;
    private LinearLayout ll_biaoji;

    /**
     * Items shown by the pager, chosen in initView by mode; every index used by the pager, the
     * indicator and the buttons points into this list.
     */
    private List<ImageItem> mImageList;
    private TextView tvDelete;
    private ViewPagerAdapter adapter;
    private ViewPager ivPreview;
    private TextView tv_indicator;
    /**
     * Shared picker singleton, the source of all images and the global selection that is
     * overwritten on finish or back.
     */
    private AndroidImagePicker androidImagePicker;
    private Context context;
    private ConfirmDialog confirmDialog;
    private ImageView back;
    private ImageView iv_bg;
    private ImageView ivdownLoad;
    /**
     * Longest video that may be selected in FROM_ITEM mode; when the extra is absent it is 0, so
     * any video with a positive duration is refused.
     */
    private long videoMaxDuration;
    /**
     * 这个key用来标识，从那个页面来,
     */
    public static final String KEY_FROM = "key_from";

    /**
     * 标识来位预览页面
     */
    public static final int FROM_YULAN = 16;
    /**
     * 从相册点图片进入
     */
    public static final int FROM_ITEM = 17;
    /**
     * 从选择图片的预览页进入
     */
    public static final int FORM_SELECT_PREVIEW = 18;

    /**
     * Start page from the "position" extra; it also seeds currentPositon.
     */
    private int postion;
    /**
     * Mode read from KEY_FROM, one of FROM_YULAN, FROM_ITEM or FORM_SELECT_PREVIEW.
     */
    private int from;
    /**
     * 标识当前页面
     **/
    public static final String KEY_CURRENT_POSTION = "KEY_CURRENT_POSITION";
    /**
     * Bundle key under which mSeekPosition is saved and restored.
     */
    private static final String SEEK_POSITION = "SEEK_POSITION";
    /**
     * Index of the page currently shown, updated on every page change and after a delete.
     */
    private int currentPositon = 0;
    /**
     * Working selection; it is only pushed back to the picker when the finish button is pressed.
     */
    private List<ImageItem> selectImages = new ArrayList<>();
    /**
     * 默认显示 贴标按钮
     */
    public static final String KEY_SHOW_TAG = "SHOW_TAG";
    /**
     * 默认显示 旋转按钮
     */
    public static final String KEY_SHOW_ROTATE = "SHOW_ROTATE";
    /**
     * 默认显示 图墨按钮
     */
    public static final String KEY_SHOW_TUMO = "SHOW_TUMO";
    /**
     * Extra holding an ArrayList of file paths; read only in FORM_SELECT_PREVIEW mode.
     */
    public static final String KEY_OUT_PATHLIST = "KEY_OUT_PATHLIST";
    /**
     * Whether the blur button may show; false hides it after the mode-based visibility rules.
     */
    public boolean showTumo = true;

    public boolean showRotate = true;
    public boolean showTag = true;

    /**
     * Value kept across recreation under SEEK_POSITION by the save and restore methods.
     */
    private int mSeekPosition;
    /**
     * Request codes for the edit activities; the rotate screen also uses REQ_BLUR, so its result
     * takes the same path in onActivityResult.
     */
    private int REQ_STICK = 4353;
    private int REQ_BLUR = 4354;
    /**
     * Paths copied from KEY_OUT_PATHLIST; turned into ImageItems in initView.
     */
    private List<String> outPathList = new ArrayList<>();

    /**
     * Marker annotation kept only at source level; it has no members.
     */
    @Retention(RetentionPolicy.SOURCE)

    public @interface SourceFrom {
    }

    /**
     * Reads the intent extras first because initView relies on from, postion and outPathList;
     * initView must run before addListener and initConfirmDialog, since both use the views it
     * looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepreview);
        context = this;
        confirmDialog = new ConfirmDialog(context);
        // A missing KEY_FROM extra falls back to FROM_YULAN.
        from = getIntent().getIntExtra(KEY_FROM, FROM_YULAN);
        postion = getIntent().getIntExtra("position", 0);
        showRotate = getIntent().getBooleanExtra(KEY_SHOW_ROTATE, true);
        showTag = getIntent().getBooleanExtra(KEY_SHOW_TAG, true);
        showTumo = getIntent().getBooleanExtra(KEY_SHOW_TUMO, true);
        videoMaxDuration = getIntent().getLongExtra("KEY_VIDEO_MAX_DURATION", 0);
        if (from == FORM_SELECT_PREVIEW) {
            ArrayList<String> strings = getIntent().getStringArrayListExtra(KEY_OUT_PATHLIST);
            if (strings != null) {
                outPathList.addAll(strings);
            }
        }
        // Cleared here so initView starts the selection from the picker's current selection only.
        selectImages.clear();
        currentPositon = postion;

        initView();
        addListener();
        initConfirmDialog();
        NBSAppInstrumentation.activityCreateEndIns();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Wires the select toggle with its own handler and routes every other button to onClick.
     */
    private void addListener() {
        chechBox.setOnClickListener(new View.OnClickListener() {
            // One Toast per listener, so repeated taps update the text of the same toast instead
            // of queueing new ones.
            private Toast toast;

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ImagePreviewActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // In FORM_SELECT_PREVIEW mode neither branch runs, so a tap only rewrites the
                // finish count.
                if (from == FROM_ITEM) {
                    if (chechBox.isSelected()) {
                        chechBox.setSelected(false);
                        iv_bg.setVisibility(View.INVISIBLE);
                        // Indexes the picker's full list because in this mode mImageList is that
                        // same list.
                        selectImages.remove(androidImagePicker.getAllImages().get(currentPositon));
                    } else {
                        // The cap counts what the picker already holds: with a maximum of 9 and
                        // getIndex() returning 2, at most 7 items may be added here, so the eighth
                        // tap only shows the tip.
                        if (selectImages.size() >= ConfigManager.getInstence().getMaxPhotoNum() - androidImagePicker.getIndex()) {
                            String tip = "您最多可以选择" + ConfigManager.getInstence().getMaxPhotoNum() + "张照片";
                            if (toast == null) {
                                toast = Toast.makeText(ImagePreviewActivity.this, tip, Toast.LENGTH_SHORT);
                            } else {
                                toast.setText(tip);
                            }
                            toast.show();
                        }else if (androidImagePicker.getAllImages().get(currentPositon).type == 3 && androidImagePicker.getAllImages().get(currentPositon).videoDuration > videoMaxDuration) {
                            String tip = "视频最大支持" + DateUtils.getTime(DateUtils.FORMAT_MM_SS,videoMaxDuration) + "分钟";
                            if (toast == null) {
                                toast = Toast.makeText(ImagePreviewActivity.this, tip, Toast.LENGTH_SHORT);
                            } else {
                                toast.setText(tip);
                            }
                            toast.show();

                        }else {
                            selectImages.add(androidImagePicker.getAllImages().get(currentPositon));
                            chechBox.setSelected(true);
                            iv_bg.setVisibility(View.VISIBLE);
                        }

                    }
                } else if (from == FROM_YULAN) {
                    if (chechBox.isSelected()) {
                        chechBox.setSelected(false);
                        iv_bg.setVisibility(View.GONE);
                        selectImages.remove(mImageList.get(currentPositon));
                    } else {

                        selectImages.add(mImageList.get(currentPositon));
                        chechBox.setSelected(true);
                        iv_bg.setVisibility(View.VISIBLE);
                    }
                }
                tvFinish.setText("完成(" + selectImages.size() + ")");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        tvFinish.setOnClickListener(this);
        ll_biaoji.setOnClickListener(this);
        ll_tumo.setOnClickListener(this);
        llXuanzhuan.setOnClickListener(this);
        back.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        ivdownLoad.setOnClickListener(this);
    }

    /**
     * Looks up the views, picks the item list for the mode, sets up the pager and applies the
     * button visibility rules, which run from mode defaults to ConfigManager flags and then to the
     * showX extras, so a later rule can hide what an earlier one showed.
     */
    private void initView() {
        ll_tumo = (LinearLayout) findViewById(R.id.ll_tumo);
        ll_biaoji = (LinearLayout) findViewById(R.id.ll_biaoji);
        ivPreview = (ViewPager) findViewById(R.id.viewpager);
        // Keeps at most one page on each side of the visible one alive.
        ivPreview.setOffscreenPageLimit(1);

        chechBox = (ImageView) findViewById(R.id.cb_select);
        tvFinish = (TextView) findViewById(R.id.tv_preview_finish);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        llXuanzhuan = (LinearLayout) findViewById(R.id.ll_xuanzhuan);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        androidImagePicker = AndroidImagePicker.getInstance();
        back = (ImageView) findViewById(R.id.tv_back);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ivdownLoad = (ImageView) findViewById(R.id.iv_download);
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        rl_title.setBackgroundColor(Color.parseColor(ConfigManager.getInstence().getHeadBgColor()));
        // Seeds the working selection with the picker's current selection.
        selectImages.addAll(androidImagePicker.getSelectedImages());

        if (from == FROM_ITEM) {//从相册点图片过来
            mImageList = androidImagePicker.getAllImages();
        } else if (from == FROM_YULAN) {
            mImageList = androidImagePicker.getSelectedImages();
        } else {
            // Select-preview mode builds the items twice, so mImageList and selectImages hold
            // separate objects in the same order; the delete handler relies on that order when it
            // removes by index.
            if (outPathList != null) {
                mImageList = getImageItemList(outPathList);
                selectImages.clear();
                selectImages.addAll(getImageItemList(outPathList));
            }
        }
        ImageColourUtils.colorDrawable(ContextCompat.getDrawable(this, R.drawable.detail_back));
        ImageColourUtils.tintDrawable(iv_bg.getDrawable(), iv_bg);
        ImageColourUtils.tintDrawable(ContextCompat.getDrawable(this, R.drawable.bg_select_pic), iv_bg);


        adapter = new ViewPagerAdapter(context);
        ivPreview.setAdapter(adapter);
        // Page index and indicator both start at postion, e.g. postion 2 of 5 items shows "3/5".
        ivPreview.setCurrentItem(postion);
        tvFinish.setText("完成(" + selectImages.size() + ")");

        tv_indicator.setText(currentPositon + 1 + "/" + mImageList.size());
        // Select-preview mode swaps the finish button and select toggle for delete and download
        // buttons.
        if (from == FORM_SELECT_PREVIEW) {
            tvDelete.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.GONE);

            tvDelete.setBackgroundDrawable(getShapeDrawable());
            chechBox.setVisibility(View.GONE);
            iv_bg.setVisibility(View.GONE);
            ivdownLoad.setVisibility(View.VISIBLE);
            tvDelete.setTextColor(Color.parseColor(ConfigManager.getInstence().getColor()));
            tvDelete.setText("删除");
            // The blur flag controls both the blur and rotate buttons.
            if (!ConfigManager.getInstence().isNeedShowBlurBtn()) {
                ll_tumo.setVisibility(View.GONE);
                llXuanzhuan.setVisibility(View.GONE);
            }
            if (!ConfigManager.getInstence().isNeedShowTagBtn()) {
                ll_biaoji.setVisibility(View.GONE);
            }
        } else if (from == FROM_YULAN) {
            ll_biaoji.setVisibility(View.VISIBLE);
            ll_tumo.setVisibility(View.VISIBLE);
            llXuanzhuan.setVisibility(View.VISIBLE);
        } else {
            ll_tumo.setVisibility(View.GONE);
            ll_biaoji.setVisibility(View.GONE);
            llXuanzhuan.setVisibility(View.GONE);
            chechBox.setVisibility(View.VISIBLE);
            iv_bg.setVisibility(View.VISIBLE);
        }
        // An out-of-range start position closes the screen with a toast; the return skips the page
        // listener and the showX overrides.
        if (from == FROM_ITEM) {
            if (androidImagePicker.getAllImages().size() <= postion) {
                Toast.makeText(context, "数据出问题啦", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            if (androidImagePicker.isSelect(androidImagePicker.getAllImages().get(postion))) {
                chechBox.setSelected(true);
                iv_bg.setVisibility(View.VISIBLE);
            } else {
                iv_bg.setVisibility(View.INVISIBLE);
            }
        } else if (from == FROM_YULAN) {
            // Every item in the selection preview starts as selected.
            chechBox.setSelected(true);
            iv_bg.setVisibility(View.VISIBLE);
        }
        // These extras can only hide buttons, never show ones the mode rules hid.
        if (!showTumo) {
            ll_tumo.setVisibility(View.GONE);
        }
        if (!showRotate) {
            llXuanzhuan.setVisibility(View.GONE);
        }
        if (!showTag) {
            ll_biaoji.setVisibility(View.GONE);
        }
        ivPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                MethodInfo.onPageSelectedEnter(position, ImagePreviewActivity.class);
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                currentPositon = position;
                ImageItem image = mImageList.get(position);
                boolean contain = Utils.isContain(selectImages, image);
                if (contain) {
                    chechBox.setSelected(true);
                    // The highlight is only toggled in the two modes where it is shown at all.
                    if (from == FROM_ITEM || from == FROM_YULAN) {
                        iv_bg.setVisibility(View.VISIBLE);
                    }
                } else {
                    chechBox.setSelected(false);
                    if (from == FROM_ITEM || from == FROM_YULAN) {
                        iv_bg.setVisibility(View.INVISIBLE);
                    }
                }

                tv_indicator.setText(currentPositon + 1 + "/" + mImageList.size());
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
    }

    /**
     * Wraps each path in a new ImageItem; each call returns new objects, so two calls never share
     * items. An empty list gives an empty result.
     */
    public List<ImageItem> getImageItemList(List<String> imageItems) {
        List<ImageItem> itemList = new ArrayList<>();
        for (String item : imageItems) {
            ImageItem item1 = new ImageItem(1, item, "", 0);
            itemList.add(item1);
        }
        return itemList;
    }

    /**
     * Builds the delete button background: white fill, a 2-pixel stroke and 8-pixel corners in the
     * configured theme colour.
     */
    public GradientDrawable getShapeDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8);
        drawable.setStroke(2, Color.parseColor(ConfigManager.getInstence().getColor()));
        drawable.setColor(Color.parseColor("#ffffff"));
        return drawable;
    }

    /**
     * Sets up the delete confirmation; the delete button that opens it is made visible only in
     * FORM_SELECT_PREVIEW mode.
     */
    public void initConfirmDialog() {
        confirmDialog.setConfirmTitle("提示");
        confirmDialog.setMessage("确定要删除这张图片吗?");
        confirmDialog.setLeftButton("取消", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ImagePreviewActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        confirmDialog.setRightButton("确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ImagePreviewActivity.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                confirmDialog.dismiss();
                // Removes by index from both lists, which stay aligned in select-preview mode
                // because both came from outPathList in the same order.
                selectImages.remove(currentPositon);
                mImageList.remove(currentPositon);
                // The adapter reports the current page as POSITION_NONE, so this rebuilds the page
                // at the deleted index.
                adapter.notifyDataSetChanged();
                // Steps back one page unless at the start: deleting index 3 of 5 leaves 4 items
                // and shows "3/4"; deleting index 0 of 3 stays at 0 and shows "1/2".
                if (currentPositon != 0) {
                    currentPositon = currentPositon - 1;
                }
                ivPreview.setCurrentItem(currentPositon);
                tv_indicator.setText(currentPositon + 1 + "/" + mImageList.size());
                // Deleting the last item closes the screen and reports an empty path list to the
                // completion callback.
                if (mImageList.size() == 0) {
                    finish();
                    if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {
                        ArrayList<String> strings = new ArrayList<>();
                        ConfigManager.getInstence().getOperaterCompleteInf().editSucces(strings);

                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Only a successful result with data is handled; the edit screen returns the new file in
     * "stickpath" and the page index it was given, and a missing index (-1) leaves the list
     * untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == REQ_BLUR) {
                String path = data.getStringExtra("stickpath");
                int seekPositon = data.getIntExtra(KEY_CURRENT_POSTION, -1);
                if (seekPositon >= 0) {
                    // Points the item at the edited file, refreshes the rebuilt current page and
                    // returns to the edited page.
                    mImageList.get(seekPositon).localPath = path;
                    adapter.notifyDataSetChanged();
                    ivPreview.setCurrentItem(seekPositon);
                }
            } else if (requestCode == REQ_STICK) {
                String path = data.getStringExtra("stickpath");
                int seekPositon = data.getIntExtra(KEY_CURRENT_POSTION, -1);
                if (seekPositon >= 0) {
                    mImageList.get(seekPositon).localPath = path;
                    adapter.notifyDataSetChanged();
                    ivPreview.setCurrentItem(seekPositon);
                }
            }
        }
    }

    /**
     * Back in select-preview mode replaces the picker's selection with the remaining items and
     * reports their paths; in other modes the working selection is dropped.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (from == FORM_SELECT_PREVIEW) {
            androidImagePicker.clearSelectedImages();
            androidImagePicker.addSelectImage(mImageList);
            List<String> strings = new ArrayList<>();
            for (ImageItem item : mImageList) {

                strings.add(item.localPath);
            }
            if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {

                ConfigManager.getInstence().getOperaterCompleteInf().editSucces(strings);
            }
        }
    }

    /**
     * Shared handler for every button except the select toggle; it dispatches on view id.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Replaces the picker's selection with the working selection and closes with RESULT_OK and
        // an empty intent.
        if (id == R.id.tv_preview_finish) {
            androidImagePicker.clearSelectedImages();
            androidImagePicker.addSelectImage(selectImages);
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.ll_biaoji) {
            // Both branches pass the same path, so the page's localPath is sent whenever its item
            // is non-null; the page index goes with it so the result can be matched back in
            // onActivityResult.
            Intent stickIntent = new Intent(context, StickActivity.class);
            if ((from == FROM_YULAN || from == FROM_ITEM) && mImageList.get(currentPositon) != null) {
                stickIntent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            } else if (mImageList.get(currentPositon) != null) {
                stickIntent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            }

            stickIntent.putExtra(KEY_CURRENT_POSTION, currentPositon);
            startActivityForResult(stickIntent, REQ_STICK);
        } else if (id == R.id.ll_tumo) {
            Intent blurIntent = new Intent(context, BlurActivity.class);
            blurIntent.putExtra(KEY_CURRENT_POSTION, currentPositon);
            if ((from == FROM_YULAN || from == FROM_ITEM) && mImageList.get(currentPositon) != null) {
                blurIntent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            } else if (mImageList.get(currentPositon) != null) {
                blurIntent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            }

            startActivityForResult(blurIntent, REQ_BLUR);

        } else if (id == R.id.ll_xuanzhuan) {
            // Rotate reuses REQ_BLUR, so its result is applied the same way as a blur result.
            Intent roIntent = new Intent(context, RotateActivity.class);
            roIntent.putExtra(KEY_CURRENT_POSTION, currentPositon);
            if ((from == FROM_YULAN || from == FROM_ITEM) && mImageList.get(currentPositon) != null) {
                roIntent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            } else if (mImageList.get(currentPositon) != null) {
                roIntent.putExtra("file_path", mImageList.get(currentPositon).localPath);
            }

            startActivityForResult(roIntent, REQ_BLUR);
        } else if (id == R.id.tv_back) {
            if (from == FORM_SELECT_PREVIEW) {
                androidImagePicker.clearSelectedImages();
                androidImagePicker.addSelectImage(mImageList);
                List<String> strings = new ArrayList<>();
                for (ImageItem item : mImageList) {

                    strings.add(item.localPath);
                }
                if (ConfigManager.getInstence().getOperaterCompleteInf() != null) {

                    ConfigManager.getInstence().getOperaterCompleteInf().editSucces(strings);
                }
            }
            finish();
        } else if (id == R.id.tv_delete) {
            confirmDialog.show();
        } else if (id == R.id.iv_download) {
            // Shows the current item's path as a toast, or a failure text when the item is null.
            Toast.makeText(context, (mImageList.get(currentPositon) == null ? "下载失败" : mImageList.get(currentPositon).localPath), Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    /**
     * Selection callback from the picker; it does nothing here.
     */
    @Override
    public void onImageSelected(int position, ImageItem item, int isAdd, int size) {

    }


    /**
     * Pager adapter over mImageList that inflates one page per item and tags each page with its
     * index.
     */
    @Instrumented
    public class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        /**
         * Player of the most recently inflated video page; each instantiateItem overwrites it, so
         * it need not be on the visible page.
         */
        private VideoPlayerStandard videoPlayerStandard;

        public ViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Read live, so removals from mImageList show up after notifyDataSetChanged.
            return mImageList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            int currentItem = ivPreview.getCurrentItem();
            if (currentItem == (Integer) view.getTag())
                return POSITION_NONE;
            else
                return POSITION_UNCHANGED;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView;
            if (!(inflater instanceof LayoutInflater)) {
                itemView = inflater.inflate(R.layout.item_imagepreview, container, false);
            } else {
                itemView = XMLParseInstrumentation.inflate(inflater, R.layout.item_imagepreview, container, false);
            }
            // The tag stores the index that getItemPosition compares against.
            itemView.setTag(position);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_photo_preview);
            FrameLayout frameLayout = itemView.findViewById(R.id.fr_video_preview);
            videoPlayerStandard=itemView.findViewById(R.id.video_player);

            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            String path = mImageList.get(position).localPath;
            // An empty path leaves the page blank.
            if (!TextUtils.isEmpty(path)) {
                // Type 1 loads a picture; type 3 shows the video frame, loads the file as the
                // player thumbnail and prepares the player with the same path.
                if(mImageList.get(position).type==1) {
                    GlidePresenter.loadPic(context, imageView, path);
                }else if (mImageList.get(position).type==3){
                    frameLayout.setVisibility(View.VISIBLE);

                    GlidePresenter.loadPic(context,videoPlayerStandard.thumbImageView,path);

                    videoPlayerStandard.setUp(path,0,"");
                    videoPlayerStandard.seekToInAdvance=100;
                }
            }
            return itemView;
        }

        /**
         * Returns the last player assigned in instantiateItem, or null before any video page has
         * been built.
         */
        public VideoPlayerStandard getVideoPlayerStandard() {
            return videoPlayerStandard;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Empties both lists when the screen is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        selectImages.clear();
        outPathList.clear();
    }


    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        VideoPlayer.releaseAllVideos();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION, mSeekPosition);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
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
