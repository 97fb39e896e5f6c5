/*
 * Shows a swipeable full-screen pager of images and videos taken from the inherited media list,
 * with a page counter, description and time captions, and optional delete, download and
 * description-edit actions. onCreate runs setupView first, which reads options, picks the start
 * page, binds views and may show a one-time tip, and then setupData, which builds the adapter and
 * the page listener that keeps position, captions and the edit button in step with the visible
 * page. A download first requests storage permission and may offer an original or composite
 * choice, then runs downloadMedia on a background thread. That thread writes to a file before
 * Android 10 or into MediaStore Downloads from Android 10 on, and reports back to the main thread
 * through the handler. The images list is the same object as mediaList, so deletes and description
 * edits change it in place, and it is handed to onPickerListener when leaving.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.HttpInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.ui.BaseActivity;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.NetworkUtils;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.media.util.ScreenUtils;
import com.lanvitor.android.sdk.media.util.SpUtils;
import com.lanvitor.android.sdk.media.util.ToolbarUtil;
import com.lanvitor.android.sdk.media.widget.PreviewViewPager;
import com.lanvitor.android.sdk.media.widget.dialog.TipsDialog;
import com.lanvitor.android.sdk.media.widget.photoview.OnViewTapListener;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;
import com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoView;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.widget.dialog.listener.OnButtonClickListener;
import com.lanvitor.android.sdk.widget.dialog.widget.SCDialog;
import com.lanvitor.android.sdk.widget.dialog.widget.SCSheetListDialog;
import com.lanvitor.android.sdk.widget.tip.SCTip;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情页
 */
@Instrumented
@NBSInstrumented
public class PictureBrowserActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_title;
    private TextView tv_title, tvComment,tvTime;
    private ImageButton tv_back;
    private ImageView iv_detete;
    private PreviewViewPager viewPager;
    private LayoutInflater inflater;
    private PictureFragmentAdapter adapter;
    /**
     * setupView replaces this with the inherited mediaList object itself, so the adapter, deletes
     * and description edits all work on one shared list; the empty list only matters before
     * setupView runs.
     */
    private List<MediaEntity> images = new ArrayList<>();
    /**
     * Index of the page on screen: set in setupView, updated by the page listener, and read by
     * download and description editing.
     */
    private int position = 0;
    /**
     * Holds the most recent download thread; each download replaces it with a new one.
     */
    private loadDataThread loadDataThread;
    private String directory_path;
    private RxPermissions rxPermissions;
    private ImageView iv_download;
    private View llBottomEdit;                  //编辑栏
    private ImageView ivEditComment;            //编辑
    private RelativeLayout mRlRoot;                   //根容器
    private String introduceHint;               //编辑说明
    private int introduceLimit;                 //编辑字数限制
    /**
     * Maximum description length in characters, used to cut captions, cap the edit box and build
     * the counter text.
     */
    private int length;
    /**
     * Pending text from the edit popup: rewritten on every edit, committed by showSaveDialog and
     * reset to empty after that.
     */
    private String tempIntroduce = "";        //临时说明
    private PopupWindow mPopWindow;             //输入框
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Preference key that records that the edit tip was closed once, so later openings skip the
     * tip.
     */
    private final String SP_EDIT_TIP = "edit_tip";
    /**
     * Set in the download flow before the thread starts, and read by downloadMedia to decide
     * whether the description is drawn below the saved image.
     */
    private boolean isComposite;                  //是否是图文拼接

    public MediaScannerConnection mediaScannerConnection = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_browser);
        setRequestedOrientation(browseOrientation);
        // setupView must run before setupData, because it assigns images and position, which the
        // counter and start page depend on.
        setupView();
        setupData();
    }

    private void setupData() {
        // The counter is 1-based: position 0 in a list of 5 shows 1/5.
        tv_title.setText(position + 1 + "/" + images.size());
        adapter = new PictureFragmentAdapter();
        viewPager.setAdapter(adapter);

        // The start page is selected before the listener is added, so onPageSelected does not run
        // for it; setupView has already filled the captions for that item.
        viewPager.setCurrentItem(position);

        // Besides reacting to swipes, this listener is called directly after a delete to refresh
        // position and the captions for the new current item.
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                tv_title.setText(page + 1 + "/" + images.size());
                position = page;

                // Reads mediaList, which is the same list as images, so page is in range.
                MediaEntity mediaEntity = mediaList.get(page);

                String comment = mediaEntity.getIntroduce();
                String time = mediaEntity.getTime();
                if (!TextUtils.isEmpty(comment)) {
                    // A long description is cut to length characters: with the default 90, a
                    // 120-character text shows only its first 90.
                    if (comment.length() > length) {
                        comment = comment.substring(0, length);
                    }
                    tvComment.setText(comment);
                    tvComment.setVisibility(View.VISIBLE);
                } else {
                    tvComment.setVisibility(View.GONE);
                }

                //视频没有拍摄时间
                if (!TextUtils.isEmpty(time) && !mediaEntity.isVideo()) {
                    tvTime.setText(time);
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }

                // The edit button and the dark bar background appear only for images when
                // descriptions are enabled; in every other case the bar becomes transparent.
                if (enableIntroduce && mediaEntity.getFileType() == MimeType.ofImage()) {
                    ivEditComment.setVisibility(View.VISIBLE);
                    llBottomEdit.setBackgroundColor(getResources().getColor(R.color.phoenix_transparent_black_75));
                } else {
                    ivEditComment.setVisibility(View.GONE);
                    llBottomEdit.setBackground(null);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    private void setupView() {
        // Reads options and intent extras, picks the start page and fills the captions for it;
        // images and position must be set here before setupData uses them.
        introduceHint = option.getIntroduceHint();
        introduceLimit = option.getIntroduceLimit();
        // A limit of 0 falls back to 90 characters; any other value is used as given.
        length = introduceLimit == 0 ? 90 : introduceLimit;

        ToolbarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.phoenix_transparent_black));
        inflater = LayoutInflater.from(this);
        rl_title = findViewById(R.id.rl_title_bar);
        tv_title = (TextView) findViewById(R.id.picture_title);
        tv_back = findViewById(R.id.tv_back);
        iv_detete = (ImageView) findViewById(R.id.iv_delete);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        viewPager = findViewById(R.id.preview_pager);
        llBottomEdit = findViewById(R.id.ll_bottom_edit);
        ivEditComment = findViewById(R.id.iv_edit_comment);
        mRlRoot = findViewById(R.id.rl_root);
        tvComment = findViewById(R.id.tv_comment);
        tvTime = findViewById(R.id.tv_time);

        // Folder name for downloads before Android 10, passed on to PictureFileUtils.createDir.
        directory_path = getIntent().getStringExtra("directory_path");
        images = mediaList;
        // An index past the end falls back to the first page: with 3 items and currentIndex 5,
        // position becomes 0.
        if (currentIndex > images.size() - 1) {
            position = 0;
        } else {
            position = currentIndex;
        }

        // With an empty list there is no entity, so both captions keep their layout visibility and
        // the edit button stays hidden.
        MediaEntity mediaEntity = mediaList.size() > 0 ? mediaList.get(position) : null;
        String comment = mediaEntity == null ? "" : mediaEntity.getIntroduce();
        String time = mediaEntity == null ? "" : mediaEntity.getTime();
        if (!TextUtils.isEmpty(comment)) {
            if (comment.length() > length) {
                comment = comment.substring(0, length);
            }
            tvComment.setText(comment);
            tvComment.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(time)) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(time);
        }

        tv_back.setOnClickListener(this);
        iv_detete.setOnClickListener(this);
        iv_download.setOnClickListener(this);
        ivEditComment.setOnClickListener(this);

        if (enableDelete) {
            iv_detete.setVisibility(View.VISIBLE);
        } else {
            iv_detete.setVisibility(View.GONE);
        }

        if (enableDownload) {
            iv_download.setVisibility(View.VISIBLE);
        } else {
            iv_download.setVisibility(View.GONE);
        }

        // The start page checks isVideo here, while the page listener checks for the image file
        // type.
        if (enableIntroduce && mediaEntity != null && !mediaEntity.isVideo()) {
            ivEditComment.setVisibility(View.VISIBLE);
        } else {
            ivEditComment.setVisibility(View.GONE);
        }

        // Only a video start page clears the bar background here; swipes to images restore it
        // through the page listener.
        if (mediaEntity != null && mediaEntity.isVideo()) {
            llBottomEdit.setBackground(null);
        }

        // The tip keeps showing on each opening until it is closed once; onTooltipClose then
        // stores true under SP_EDIT_TIP.
        final SpUtils spUtils = new SpUtils(this);
        boolean isFirstEdit = spUtils.getBoolean(SP_EDIT_TIP, false);
        if (!isFirstEdit) {
            SCTip tip = SCTip.with(this, new SCTip.Builder().withTarget(ivEditComment, SCTip.Gravity.TOP).withStyleId(R.style.phoenix_tip_style).withTitleText("点击添加文字描述", ContextCompat.getColor(this, R.color.color_comment_text)).withCallback(new SCTip.Callback() {
                @Override
                public void onTooltipClose(boolean one, boolean two) {
                    spUtils.putValues(new SpUtils.ContentValue(SP_EDIT_TIP, true));
                }

                @Override
                public void onTooltipFailed(SCTip.TipView view) {

                }

                @Override
                public void onTooltipHidden(SCTip.TipView view) {

                }

                @Override
                public void onTooltipShown(SCTip.TipView view) {

                }
            }).build());
            tip.show();
        }
    }

    /**
     * Runs downloadMedia off the main thread and prints any exception that escapes it;
     * downloadMedia reports its own failures through the handler.
     */
    public class loadDataThread extends Thread {

        private String path;
        private String type;
        private String compositeText;

        public loadDataThread(String path, String type, String compositeText) {
            this.path = path;
            this.type = type;
            this.compositeText = compositeText;
        }

        @Override
        public void run() {
            try {
                downloadMedia(PictureBrowserActivity.this, path, type, compositeText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses how a download starts: a non-video item always starts at once, while a video starts
     * at once on network type 1, shows a no-network toast on type 0, and asks for confirmation for
     * any other type.
     */
    private void showDownLoadDialog(final MediaEntity mediaEntity, final boolean isVideo, final String compositeText) {
        if (mediaEntity == null) {
            return;
        }
        // 只有视频做这一步提示，图片不做
        if (NetworkUtils.getNetworkIntType(this) == 1 || (mediaEntity.getFileType() != MimeType.ofVideo())) {
            downloadPicture(mediaEntity.getOnlinePath(), isVideo, compositeText);
        } else if (NetworkUtils.getNetworkIntType(this) == 0) {
            showToast(getString(R.string.picture_no_network));
        } else {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            int screenHeight = ScreenUtils.getScreenHeight(this);
            // The confirmation dialog is sized to three quarters of the screen width and a quarter
            // of its height, e.g. 810 x 480 on a 1080 x 1920 screen.
            final TipsDialog dialog = new TipsDialog(this, screenWidth * 3 / 4, screenHeight / 4,
                    R.layout.dialog_tips, R.style.style_dialog);
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btnCommit = (Button) dialog.findViewById(R.id.btn_commit);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
            TextView tipNum = (TextView) dialog.findViewById(R.id.tv_content);
            tvTitle.setText(getString(R.string.picture_prompt));
            tipNum.setText(getString(R.string.picture_download));
            btnCommit.setText(getString(R.string.picture_button_download));
            btnCancel.setText(getString(R.string.picture_button_cancel));
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downloadPicture(mediaEntity.getOnlinePath(), isVideo, compositeText);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private void downloadPicture(String path, boolean isVideo, String compositeText) {
        // The loading dialog opened here is closed by the handler on both success and failure.
        if (option.isEnableDownloadLoading()) {
            showLoadingDialog();
        } else {
            showToast("开始下载");
        }
        // The suffix is .mp4 for video and .png for anything else; on Android 10 and later it also
        // selects the MIME type through getMimeType.
        String type = isVideo ? ".mp4" : ".png";
        loadDataThread = new loadDataThread(path, type, compositeText);
        loadDataThread.start();
    }


    /**
     * Opens a bottom popup that edits the current item's description, prefilled and capped at
     * length characters, and commits the text once the keyboard is seen to close.
     */
    private void showPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popup_comment, null);
        mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager m = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard so it comes up together with the popup's input field.
        m.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        EditText mEtInput = (EditText) contentView.findViewById(R.id.et_comment);
        mEtInput.requestFocus();
        final TextView tvCommentLength = (TextView) contentView.findViewById(R.id.tv_comment_length);
        // Reads the item at position, so position has to be a valid index when the edit button is
        // tapped.
        String introduce = mediaList.get(position).getIntroduce();

        if (!TextUtils.isEmpty(introduce)) {
            if (introduce.length() > length) {
                introduce = introduce.substring(0, length);
            }
            mEtInput.setText(introduce);
            tvCommentLength.setText(introduce.length() + "/" + length);
            // Prefilling the pending text means closing without typing saves the current text
            // back; a 120-character description with length 90 comes back as its first 90
            // characters.
            tempIntroduce = introduce;
            Editable editable = mEtInput.getText();
            int len = editable.length();
            // Puts the cursor at the end of the prefilled text.
            mEtInput.setSelection(len);
        }

        if (introduceHint != null) {
            mEtInput.setHint(introduceHint);
        }


        //文本框变化监听
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter and the pending text follow every change, so showSaveDialog commits
                // the latest text.
                tvCommentLength.setText(editable.length() + "/" + length);
                tempIntroduce = editable.toString();
            }
        });

        //過濾換行符
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replace("\n", "");
            }
        };

        InputFilter lengthFilter = new InputFilter.LengthFilter(length);

        // With no description the counter starts empty, e.g. 0/90 for the default length.
        if (!TextUtils.isEmpty(introduce)) {
            tvCommentLength.setText(introduce.length() + "/" + length);
        } else {
            tvCommentLength.setText("0/" + length);
        }
        // Filters run in array order: the length cap first, then newline removal.
        mEtInput.setFilters(new InputFilter[]{lengthFilter, inputFilter});

        //点击编辑框完成按钮
        mEtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done only hides the keyboard; saving happens in the layout listener once the
                // keyboard is gone.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        mPopWindow.setFocusable(true);
        mPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //监听键盘收起事件
        final ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        // Detects that the keyboard has closed by comparing the display height with the bottom of
        // the visible window frame; on the first layout where the gap is at most a fifth of the
        // screen, it removes itself, commits the text and closes the popup.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public int mScreenHeight = 0;
            public int mKeyboardHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                if (mScreenHeight <= 0) {
                    // The display height is read once and then cached in mScreenHeight.
                    mScreenHeight = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                }
                int screenHeight = mScreenHeight;
                int keyboardHeight = screenHeight - r.bottom; // keyboardHeight就是软键盘的高度

                // Example: with a 2000 px screen, a visible bottom of 1200 gives 800, more than
                // 400, so the keyboard counts as open; a bottom of 1950 gives 50, so it counts as
                // closed.
                if (Math.abs(keyboardHeight) > screenHeight / 5) {
                    mKeyboardHeight = keyboardHeight;
                } else {
                    // The listener is removed before saving, so the commit and dismiss run only
                    // once per popup.
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    showSaveDialog();
                    mPopWindow.dismiss();
                }
            }
        });
    }

    //确认保存
    private void showSaveDialog() {
        // Commits the pending text to the item at position and to the caption without asking; an
        // empty text stores an empty description and hides the caption.
        mediaList.get(position).setIntroduce(tempIntroduce);
        tvComment.setText(tempIntroduce);
        if (TextUtils.isEmpty(tempIntroduce)) {
            tvComment.setVisibility(View.GONE);
        } else {
            tvComment.setVisibility(View.VISIBLE);
        }
        // The reset keeps an old draft from leaking into the next edit of an item that has no
        // description.
        tempIntroduce = "";
    }

    @Instrumented
    public class PictureFragmentAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so after a
            // delete the following items move into place.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View rootView = inflater.inflate(R.layout.adapter_preview, container, false);
            final PhotoView imageView = rootView.findViewById(R.id.preview_image);
            final SCMediaStandardVideoView videoView = rootView.findViewById(R.id.preview_video);

            final MediaEntity mediaEntity = images.get(position);

            if (mediaEntity != null) {
                boolean isVideo = false;
                String mimeType = mediaEntity.getMimeType();
                // Video detection prefers the MIME type prefix, e.g. video/mp4; only when no MIME
                // type is set does it fall back to the file type.
                if (TextUtils.isEmpty(mimeType)) {
                    isVideo = mediaEntity.getFileType() == MimeType.ofVideo();
                } else {
                    isVideo = mimeType.startsWith("video");
                }

                // Uses the local final path when one is set, otherwise the online path.
                String path = TextUtils.isEmpty(mediaEntity.getFinalPath()) ? mediaEntity.getOnlinePath() : mediaEntity.getFinalPath();

                if (isVideo) {
                    tvTime.setVisibility(View.GONE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.changeAspectRatio(0);
                    videoView.getControllerView().setAutoCoverEnable(true);
                    videoView.getControllerView().setTouchAdjustUIEnable(false);

                    if (imageLoader != null) {
                        // The cover uses the local thumbnail when present, otherwise the online
                        // one, and is loaded with an empty token.
                        String thumbnailPath = TextUtils.isEmpty(mediaEntity.getLocalThumbnailPath()) ? mediaEntity.getOnlineThumbnailPath() : mediaEntity.getLocalThumbnailPath();
                        imageLoader.loadImage(PictureBrowserActivity.this, videoView.getControllerView().getCoverView(), thumbnailPath, 0, "");
                    }

                    videoView.setVideoPath(path);

                    // Each video page adds its own listener, which pauses that video and shows its
                    // controls as soon as a drag starts, so it does not keep playing behind
                    // another page.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                                videoView.pause();
                                videoView.getControllerView().show();
                            }
                        }
                    });
                } else {
                    videoView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // A tap toggles the bottom bar and the title bar together, using the bar's
                    // visibility as the state.
                    imageView.setOnViewTapListener(new OnViewTapListener() {
                        @Override
                        public void onViewTap(View view, float x, float y) {
                            if (llBottomEdit.getVisibility() == View.VISIBLE) {
                                llBottomEdit.setVisibility(View.INVISIBLE);
                                rl_title.setVisibility(View.INVISIBLE);
                            } else {
                                llBottomEdit.setVisibility(View.VISIBLE);
                                rl_title.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Long presses are consumed here and do nothing.
                    imageView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return true;
                        }
                    });
                    // Image requests carry the account token when Sdk.getLazyPattern returns an
                    // object; otherwise the token stays null.
                    String token = null;
                    if (Sdk.getLazyPattern() != null) {
                        token = Sdk.getLazyPattern().getAccountInfo().getToken();
                    }
                    if (imageLoader != null) {
                        imageLoader.loadImage(PictureBrowserActivity.this, imageView, path, 0, token);
                    }
                }
            }

            // The root view itself is the page key, which matches the identity check in
            // isViewFromObject and lets destroyItem remove it.
            container.addView(rootView, 0);
            return rootView;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            // Hands back the list, possibly edited or shortened, before closing.
            if (onPickerListener != null) {
                onPickerListener.onPickSuccess(images);
            }
            finish();
            overridePendingTransition(0, R.anim.phoenix_activity_out);
        } else if (v.getId() == R.id.iv_delete) {
            // On confirmation, removes the current item from the shared list; removing the last
            // item reports the empty list and finishes, otherwise the pager rebuilds and the
            // captions refresh.
            final SCDialog scDialog = new SCDialog(this);
            scDialog.withRightButton("删除").withLeftButton("取消").withTitle("确认删除吗").withRightButton(new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    scDialog.dismiss();
                    int currentItem = viewPager.getCurrentItem();
                    // The guard skips a stale index, so remove is only called with a valid one.
                    if (images.size() <= currentItem) {
                        return;
                    }
                    images.remove(currentItem);
                    if (images.isEmpty()) {
                        if (onPickerListener != null) {
                            onPickerListener.onPickSuccess(images);
                        }
                        finish();
                        overridePendingTransition(0, R.anim.phoenix_activity_out);
                    }
                    adapter.notifyDataSetChanged();
                    // onPageSelected is called by hand because the current index often stays the
                    // same: deleting item 2 of 5 keeps index 1, which now shows the old item 3.
                    if (!images.isEmpty()) {
                        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
                    }
                    // The counter uses the count after removal, e.g. 2/4 after deleting the second
                    // of five items.
                    tv_title.setText(String.format("%d/%d", viewPager.getCurrentItem() + 1, adapter.getCount()));
                }
            }).withLeftButton(new OnButtonClickListener() {
                @Override
                public void onButtonClick() {
                    scDialog.dismiss();
                }
            }).show();
        } else if (v.getId() == R.id.iv_download) {

            if (position < 0 || position >= images.size()) {
                return;
            }

            // Here the file type alone decides whether the item is a video, while the pager checks
            // the MIME type first.
            final boolean isVideo = images.get(position).getFileType() == MimeType.ofVideo();
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(this);
            }
            // Storage permission is requested on each download tap; a denial shows a toast and
            // nothing is saved.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (aBoolean) {
                        if (NetworkUtils.getNetworkIntType(PictureBrowserActivity.this) == 0) {
                            showToast(getString(R.string.picture_no_network));
                            return;
                        }
                        final String introduce = images.get(position).getIntroduce();
                        // Videos, disabled descriptions and empty descriptions skip the style
                        // choice and save the original.
                        if (isVideo || !enableIntroduce || TextUtils.isEmpty(introduce)) {
                            isComposite = false;
                            showDownLoadDialog(images.get(position), isVideo, "");
                            return;
                        }
                        // Otherwise the user picks the original or a composite; the composite
                        // passes the description so it is drawn below the image in the saved file.
                        final SCSheetListDialog dialog = new SCSheetListDialog(PictureBrowserActivity.this).withContent("请选择图片保存样式");
                        dialog.withAction("original", "原图", getResources().getColor(R.color.color_comment_text)).withAction("composite", "图文拼接", getResources().getColor(R.color.color_comment_text))
                                .withActionClickListener(new SCSheetListDialog.ActionClickListener() {
                                    @Override
                                    public void actionClick(String key, String s1) {
                                        if ("original".equals(key)) {
                                            isComposite = false;
                                            showDownLoadDialog(images.get(position), false, "");
                                        } else {
                                            isComposite = true;
                                            showDownLoadDialog(images.get(position), false, introduce);
                                        }
                                    }
                                }).show();
                    } else {
                        showToast(getString(R.string.picture_jurisdiction));
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else if (v.getId() != R.id.rl_container && v.getId() == R.id.iv_edit_comment) {
            showPopWindow();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // As with the back button, hands the list back before closing.
        if (onPickerListener != null) {
            onPickerListener.onPickSuccess(images);
        }
        finish();
        overridePendingTransition(0, R.anim.phoenix_activity_out);
    }

    /**
     * Created on the activity's thread and used by the download thread to return to it; the what
     * value 200 is sent only after a successful write and carries the saved path or content URI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 200) {
                final String filePath = (String) msg.obj;
                showToast("保存成功");
                dismissLoadingDialog();
                try {
                    // Asks the media scanner to index the saved item; from Android 10 on, the
                    // value passed is a content URI string rather than a file path.
                    MediaScannerConnection.scanFile(PictureBrowserActivity.this, new String[]{filePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * 下载图片
     */
    public void downloadMedia(final Context context, final String path, final String mType, String compositeText) {
        // Opens the URL with a token header, optionally turns the image into a PNG with the
        // description drawn below it, then copies the stream to storage chosen by Android version;
        // any exception closes the loading dialog and shows an error toast on the main thread.
        try {
            URL myFileUrl = new URL(path);
            // Instrumentation helpers wrap the connection; the token header has to be set before
            // getInputStream sends the request.
            URLConnection conn = NBSInstrumentation.openConnection(HttpInstrumentation.openConnection(myFileUrl.openConnection()));
            String token = "";
            if (Sdk.getLazyPattern() != null) {
                token = Sdk.getLazyPattern().getAccountInfo().getToken();
            }
            conn.setRequestProperty("Lanvitor-Security-Token", token);
            final InputStream is;
            // Composite mode decodes and merges in memory and re-encodes the result as PNG, so the
            // whole image is held in a byte array before it is written.
            if (isComposite) {
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(conn.getInputStream());
                int width = ScreenUtils.getScreenWidth(PictureBrowserActivity.this);
                View introduce = XMLParseInstrumentation.inflate(PictureBrowserActivity.this, R.layout.bottom_introduce, null);
                TextView tvIntroduce = introduce.findViewById(R.id.tv_introduce);
                tvIntroduce.setText(compositeText);
                tvIntroduce.setDrawingCacheEnabled(true);
                // The caption view is never attached to a window, so it is laid out by hand at
                // screen width and 100 dp tall to give its drawing cache a size, e.g. 1080 px
                // wide.
                tvIntroduce.layout(0, 0, width, ScreenUtils.dip2px(PictureBrowserActivity.this, 100));
                Bitmap mergeBitmap = BitmapUtils.mergeBitmap(bitmap, tvIntroduce.getDrawingCache());
                tvIntroduce.destroyDrawingCache();
                // The source bitmap is recycled after merging; only the merged bitmap is written.
                bitmap.recycle();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                mergeBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                is = bais;
            } else {
                is = conn.getInputStream();
            }
            // Before Android 10 the data goes to a file path from PictureFileUtils.createDir; from
            // Android 10 on it goes through MediaStore Downloads.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String suffix = mType;
                String finalPath;
                // The file name is the current time in milliseconds followed by the suffix, which
                // keeps names distinct between downloads.
                String destPath = System.currentTimeMillis() + suffix;
                finalPath = PictureFileUtils.createDir(PictureBrowserActivity.this, destPath, directory_path);

                byte[] buf = new byte[8192];
                int len = 0;
                long startTime = System.currentTimeMillis();
                BufferedInputStream bis = new BufferedInputStream(is);
                BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(finalPath));
                // Copies in 8 KB chunks until read returns -1.
                while ((len = bis.read(buf)) > -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                fos.close();
                Message message = handler.obtainMessage();
                message.what = 200;
                message.obj = finalPath;
                handler.sendMessage(message);
            } else {
                // The MIME type follows the suffix, so a .mp4 download is stored as video/mp4 and
                // anything else as image/png.
                String mineType = getMimeType(mType);

                //android10 scopestorage  无读写权限 通过MediaStore存到download目录
                final String displayName = System.currentTimeMillis() + mType;
                ContentValues values = new ContentValues();
                values.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
                values.put(MediaStore.Downloads.MIME_TYPE, mineType);
                values.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis());
                Uri external = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                ContentResolver resolver = context.getContentResolver();
                Uri insertUri = resolver.insert(external, values);

                /**
                 * The insert method may fail if the storage is not
                 * accessible or the content values and user handle do not match any user that the
                 * current process has permission to interact with.
                 */

                BufferedInputStream bis = new BufferedInputStream(is);
                OutputStream fos = resolver.openOutputStream(insertUri);
                if (fos != null) {
                    // Copies in 1 KB chunks until read returns -1.
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = bis.read(buf)) > -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    fos.close();
                }
                Message message = handler.obtainMessage();
                message.what = 200;
                // A content URI string is sent in place of a file path.
                message.obj = String.valueOf(insertUri);
                handler.sendMessage(message);
            }
        } catch (Exception e) {
            // Failures are posted to the handler, so the dialog and toast are changed on the main
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                    showToast(getString(R.string.picture_save_error));
                }
            });
            e.printStackTrace();
        }
    }

    private String getMimeType(String type) {
        // Any suffix that contains mp4 maps to video/mp4; every other suffix, including .png, maps
        // to image/png.
        if (type.contains("mp4")) {
            return "video/mp4";
        } else {
            return "image/png";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadDataThread != null) {
            // Drops the reference to the last download thread; the thread itself is not
            // interrupted here.
            handler.removeCallbacks(loadDataThread);
            loadDataThread = null;
        }
    }
}
