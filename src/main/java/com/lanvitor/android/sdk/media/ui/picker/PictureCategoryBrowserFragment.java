/*
 * Shows a swipeable pager of CategoryPicture pages and lets the user save a page's photo to
 * external storage. Each page carries an icon, a photo and three texts. The host calls newInstance
 * with the list, and onCreate reads it back from the arguments. onCreateView finds the pager and
 * attaches PictureAdapter, which builds each page and wires tap-to-close and long-press-to-save. A
 * long press asks for write permission and then showDownLoadDialog asks for confirmation: http
 * paths are fetched on a loadDataThread that reports back through handler, and other paths are
 * copied inline. Page changes and visibility go to the host activity, which must implement
 * OnPhotoSlideListener.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.model.CategoryPicture;
import com.lanvitor.android.sdk.media.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.ui.BaseFragment;
import com.lanvitor.android.sdk.media.util.DebugUtil;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.media.util.ScreenUtils;
import com.lanvitor.android.sdk.media.widget.PreviewViewPager;
import com.lanvitor.android.sdk.media.widget.dialog.PhoenixLoadingDialog;
import com.lanvitor.android.sdk.media.widget.dialog.TipsDialog;
import com.lanvitor.android.sdk.media.widget.photoview.OnPhotoTapListener;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 图片分类浏览器
 */
@Instrumented
@NBSInstrumented
public class PictureCategoryBrowserFragment extends BaseFragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * 初始页码
     */
    private int position = 0;
    /**
     * 图片列表参数名
     */
    private static final String ARG_PHOTO_LIST = "ARG_PHOTO_LIST";
    /**
     * 存储图片文件夹
     */
    private String directory_path = Environment.getExternalStorageDirectory() + "/LanviTor";
    /**
     * 图片列表
     */
    private List<CategoryPicture> mPhotoList;

    /**
     * 图片浏览器监听器
     */
    private OnPhotoSlideListener mOnPhotoSlideListener;

    /**
     * 当前页码
     */
    private int mCurrentPosition;

    /**
     * Created in setupData and set on the pager. It reads mPhotoList on every call, so the list
     * must stay in place while pages are shown.
     */
    private PictureAdapter adapter;

    private PreviewViewPager viewPager;
    /**
     * Created on the first long press and kept for later requests.
     */
    private RxPermissions rxPermissions;//权限管理
    /**
     * Most recent download thread. Each confirmed save of an http path replaces it with a new one.
     */
    private loadDataThread loadDataThread;
    /**
     * Loading dialog opened by showPleaseDialog. It is closed by dismissDialog, either inline
     * after a local copy or from handler once a download ends.
     */
    public PhoenixLoadingDialog dialog;


    /**
     * Runs on the thread that created the fragment. Handles what 200 and 500, sent by
     * showLoadingImage from the worker thread with the saved file path or the error text in obj,
     * so the toast and dialog dismissal happen off the download thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // getString and the toast need an attached fragment, so results that arrive after it
            // has been removed are dropped.
            if (!isAdded()) return;
            switch (msg.what) {
                case 200:
                    // obj holds the file path that showLoadingImage wrote.
                    String localPath = (String) msg.obj;
                    showToast(getString(R.string.picture_save_success) + "\n" + localPath);
                    dismissDialog();
                    break;
                case 500:
                    // obj is already the full error text built by showLoadingImage.
                    showToast((String) msg.obj);
                    dismissDialog();
                    break;
            }
        }
    };

    /**
     * 构造方法实例化
     */
    public static PictureCategoryBrowserFragment newInstance(List<CategoryPicture> photoList) {
        PictureCategoryBrowserFragment fragment = new PictureCategoryBrowserFragment();
        Bundle bundle = new Bundle();
        // The raw cast means photoList must really be an ArrayList; any other List type throws
        // ClassCastException here.
        bundle.putParcelableArrayList(ARG_PHOTO_LIST, (ArrayList) photoList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Uses viewPager, so setupView must run first. The pager opens on page position, which this
     * class never changes from 0.
     */
    private void setupData() {
        adapter = new PictureAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            // Sends the whole list and the new index to the host. The listener is set in onAttach
            // and cleared in onDetach.
            public void onPageSelected(int postion) {
                MethodInfo.onPageSelectedEnter(postion, PictureCategoryBrowserFragment.class);
                NBSActionInstrumentation.onPageSelectedEnter(postion, this);
                mOnPhotoSlideListener.onPhotoSlide(mPhotoList, postion);
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }
        });
    }

    private void setupView(View view) {
        viewPager = view.findViewById(R.id.preview_pager);
    }

    /**
     * 适配器
     */
    @Instrumented
    public class PictureAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // attachToRoot is false because the adapter adds the view to the container itself
            // below.
            View view = XMLParseInstrumentation.inflate(LayoutInflater.from(container.getContext()), R.layout.adapter_picture_browser, container, false);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_browser_zdv_photo);
            ImageView image_view = (ImageView) view.findViewById(R.id.photo_browser_sdv_icon);
            TextView image_describe = (TextView) view.findViewById(R.id.photo_browser_tv_icon_descripe);
            TextView photo_describe = (TextView) view.findViewById(R.id.photo_browser_tv_photo_descripe);
            TextView damage_view = (TextView) view.findViewById(R.id.photo_browser_tv_damage);
            // position is the pager index, from 0 to getCount() minus 1.
            final CategoryPicture picture = mPhotoList.get(position);
            // Icon and photo load only when the inherited imageLoader exists; otherwise the page
            // shows only the texts.
            if (imageLoader != null) {
                imageLoader.loadImage(getContext(), image_view, picture.getIconUrl(), 0, null);
            }
            image_describe.setText(picture.getIconDescripe());
            photo_describe.setText(picture.getPhotoDescripe());
            damage_view.setText(picture.getDamageName());
            if (imageLoader != null) {
                imageLoader.loadImage(getContext(), photoView, picture.getPhotoUrl(), 0, null);
            }
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(ImageView view, float x, float y) {
                    // A tap on the photo closes the hosting activity, playing the exit animation
                    // with no enter animation.
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.phoenix_activity_out);
                }
            });
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    NBSActionInstrumentation.onLongClickEventEnter(view, this);
                    if (rxPermissions == null) {
                        rxPermissions = new RxPermissions(getActivity());
                    }
                    // Every long press requests WRITE_EXTERNAL_STORAGE. A true result opens the
                    // save confirmation for this page's photo URL, and false shows a permission
                    // toast.
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Observer<Boolean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    if (aBoolean) {
                                        showDownLoadDialog(picture.getPhotoUrl());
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
                    NBSActionInstrumentation.onLongClickEventExit();
                    // Returning true consumes the long press.
                    return true;
                }
            });

            // The page view is itself the key returned to the pager. That is why isViewFromObject
            // compares by identity and destroyItem casts the key back to View.
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Requires mPhotoList, which is only set when newInstance arguments were present.
            return mPhotoList.size();
        }
    }

    private void showDownLoadDialog(final String path) {
        // The dialog is sized to three quarters of the screen width and one quarter of its height.
        // For example, a 1080 by 1920 screen gives 810 by 480.
        final TipsDialog dialog = new TipsDialog(getContext(), ScreenUtils.getScreenWidth(getContext()) * 3 / 4, ScreenUtils.getScreenHeight(getContext()) / 4, R.layout.dialog_tips, R.style.style_dialog);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        Button commit = dialog.findViewById(R.id.btn_commit);
        TextView title = dialog.findViewById(R.id.tv_title);
        TextView content = dialog.findViewById(R.id.tv_content);
        title.setText(getString(R.string.picture_prompt));
        content.setText(getString(R.string.picture_upload));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PictureCategoryBrowserFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, PictureCategoryBrowserFragment.class);
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The loading dialog opens before the branch, so both paths end by dismissing it.
                showPleaseDialog();
                // http paths are downloaded on a background thread. Any other path is treated as a
                // local file and copied synchronously on the click thread.
                if (MimeType.isHttp(path)) {
                    loadDataThread = new loadDataThread(path);
                    loadDataThread.start();
                } else {
                    try {
                        // The copy is named from the current time in milliseconds with a .png
                        // suffix, inside directory_path.
                        String localPath = PictureFileUtils.createDir(getContext(), System.currentTimeMillis() + ".png", directory_path);
                        PictureFileUtils.copyFile(path, localPath);
                        showToast(getString(R.string.picture_save_success) + "\n" + localPath);
                        dismissDialog();
                    } catch (IOException e) {
                        showToast(getString(R.string.picture_save_error) + "\n" + e.getMessage());
                        dismissDialog();
                        e.printStackTrace();
                    }

                }
                // The confirmation closes at once; the loading dialog stays until the save reports
                // back.
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        dialog.show();
    }

    /**
     * Runs the download off the main thread. showLoadingImage reports a download or write failure
     * through the handler; any other exception is only printed.
     */
    public class loadDataThread extends Thread {
        private String path;

        public loadDataThread(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            try {
                showLoadingImage(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadDataThread != null) {
            // Drops the reference to the last download thread when the fragment is destroyed.
            handler.removeCallbacks(loadDataThread);
            loadDataThread = null;
        }
    }

    /**
     * Closes the loading dialog only if one is showing. Exceptions from dismiss are printed rather
     * than thrown to the result paths.
     */
    public void dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on loadDataThread. It streams the URL into a new .png file in directory_path in 8 KB
     * chunks, then posts 200 with the path. Any IOException instead posts 500 with the save-error
     * text and the exception message.
     */
    public void showLoadingImage(String url) {
        try {
            URL myfileurl = new URL(url);
            String path = PictureFileUtils.createDir(getContext(), System.currentTimeMillis() + ".png", directory_path);
            int hasRead;
            int count = 0;
            byte[] buffer = new byte[1024 * 8];
            long start = System.currentTimeMillis();
            BufferedInputStream bis = new BufferedInputStream(myfileurl.openStream());
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(path));

            while ((hasRead = bis.read(buffer)) > -1) {
                bos.write(buffer, 0, hasRead);
                count += hasRead;
                // count divided by elapsed milliseconds is bytes per millisecond, which is about
                // kilobytes per second. For example, 16384 bytes after 8 ms logs 2048. Math.max
                // keeps the divisor at least 1 when the first read finishes in the same
                // millisecond.
                DebugUtil.i("Download: " + count + " byte(s)" + "    avg speed: " + count
                        / Math.max(1, System.currentTimeMillis() - start) + "  (kb/s)");
            }
            // Flushing and closing before posting success means the file is complete when the
            // toast names it.
            bos.flush();
            bos.close();
            Message message = handler.obtainMessage();
            message.what = 200;
            message.obj = path;
            handler.sendMessage(message);
        } catch (IOException e) {
            Message message = handler.obtainMessage();
            message.what = 500;
            message.obj = getString(R.string.picture_save_error) + "\n" + e.getMessage();
            handler.sendMessage(message);
            e.printStackTrace();
        }
    }

    /**
     * 一直在加载的dialog
     */
    public void showPleaseDialog() {
        // Closes any loading dialog still showing before the field is pointed at a new one.
        dismissDialog();
        dialog = new PhoenixLoadingDialog(getContext());
        dialog.show();
    }

    /**
     * 图片浏览器监听器接口
     */
    public interface OnPhotoSlideListener {

        /**
         * 图片浏览回调
         *
         * @param list     图片集合
         * @param position 当前页码
         */
        void onPhotoSlide(List<CategoryPicture> list, int position);
    }

    @Override
    public void showToast(String messgae) {
        SCToast.toast(getContext(), null, messgae, 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnPhotoSlideListener; attaching to any other context
        // throws.
        if (!(context instanceof OnPhotoSlideListener)) {
            throw new RuntimeException(context.toString() + " must implement OnPhotoSlideListener");
        } else {
            mOnPhotoSlideListener = (OnPhotoSlideListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the base onCreate and ends after the arguments are read.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mPhotoList stays null.
            mPhotoList = getArguments().getParcelableArrayList(ARG_PHOTO_LIST);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment", container);
        View view = XMLParseInstrumentation.inflate(inflater, R.layout.fragment_picture_category_browser, container, false);
        // setupView must precede setupData, which reads viewPager.
        setupView(view);
        setupData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment");
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener stops page and visibility reports once the fragment leaves its
        // host.
        mCurrentPosition = 0;
        mPhotoList = null;
        mOnPhotoSlideListener = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // The null check covers calls made before onAttach or after onDetach. mCurrentPosition is
        // only ever set to 0 in this class.
        if (isVisibleToUser && mOnPhotoSlideListener != null) {
            mOnPhotoSlideListener.onPhotoSlide(mPhotoList, mCurrentPosition);
        }
    }

    @Override
    public void onPause() {
        // The tracing hooks here and in onResume and onStart wrap the base lifecycle call and add
        // no behaviour of their own.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.picker.PictureCategoryBrowserFragment");
    }
}
