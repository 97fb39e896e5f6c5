/*
 * Shows one photo from a multi-photo edit sequence in a crop view. The user can rotate it, toggle
 * its selection and move to the next or previous photo, and each action is reported to the host
 * activity through MultiEditObserver. init reads position, total and the ImageItem from the
 * arguments, binds the views and registers on EventBus. reCover then loads the image into the crop
 * view and refreshes the title and buttons; it runs again on every onResume and on matching bus
 * events. Moving forward saves the cropped bitmap and compresses it on an io thread, and only
 * after that is the observer told, on the main thread.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.velvimex.core.base.utils.ToastHelper;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.CYPLoadingDialog;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.BitmapUtil;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.basecomponents.view.cropview.CropView;
import com.velvimex.socialdetection.cameras.utils.InsertImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.ypy.eventbus.EventBus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.UUID;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The host activity must implement MultiEditObserver and, for setNextButton, must also be a
 * MultiEditActivity, because init and setNextButton cast to those types.
 */
@Instrumented
@NBSInstrumented
public class PhotoEditFragment extends Fragment implements MultiPhotoChangeListener  {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.iv_mycyp_back)
    public ImageView ivMycypBack;
    @BindView(R.id.ll_back)
    public LinearLayout llBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_image1)
    public ImageView ivImage1;
    @BindView(R.id.ll_right_pop)
    public LinearLayout llRightPop;
    @BindView(R.id.commom_gray_header_right_tv)
    public TextView commomGrayHeaderRightTv;
    @BindView(R.id.header_layout_top_child)
    public RelativeLayout headerLayoutTopChild;
    @BindView(R.id.cropView)
    public CropView cropView;
    @BindView(R.id.cancelBtn)
    public TextView cancelBtn;
    @BindView(R.id.doneBtn)
    public TextView doneBtn;
    @BindView(R.id.btnlay)
    public LinearLayout btnlay;
    @BindView(R.id.crop_rela)
    public RelativeLayout cropRela;
    @BindView(R.id.myProgressBar)
    public ProgressBar myProgressBar;
    @BindView(R.id.ll_myProgressBar)
    public RelativeLayout llMyProgressBar;
    @BindView(R.id.photo_edit_rotate)
    public LinearLayout photoEditRotate;
    /**
     * Opened by init and closed at the end of the first reCover; later reCover calls find it
     * already closed, which is why the dismiss is guarded by isShowing.
     */
    private CYPLoadingDialog mCYPLoadingDialog;
    public View view;//fragment的视图
    public int total = 0;//要编辑的总数
    public int position = 0;// 在adapter 中的编号    ,在页面上显示的编号  为  position+1
    /**
     * unbinder comes from the bind in init and is released in onDestroyView; unbinder1 holds a
     * second binding of the same view made in onCreateView.
     */
    public Unbinder unbinder;
    public Unbinder unbinder1;
    /**
     * Set to the host activity in init; every navigation, back and selection action goes through
     * it.
     */
    public MultiEditObserver observer;
    /**
     * Read from the arguments in init; the selection flag and the saved file path of the current
     * photo are written into this object.
     */
    public ImageItem item;
    /**
     * Passed unchanged to CropView.initialize in reCover.
     */
    private int cameraPosition = 1;

    /*
     *按当前屏幕的大小缩放解码图片
     */

    private Bitmap adjustImage(String imagePath) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 设置成了true,不占用内存，只获取bitmap宽高
        opts.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, opts);
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        //获取手机屏幕大小
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        opts.inSampleSize = 2;
        if (bitmapWidth > bitmapHeight) {
            //图片宽大于高 ，图片为横拍照
            if (bitmapWidth > screenWidth) {
                opts.inSampleSize = bitmapWidth / screenWidth;
            }
        } else {
            //图片为竖拍照
            if (bitmapHeight > screenHeight) {
                opts.inSampleSize = bitmapHeight / screenHeight;
            }
        }
        opts.inJustDecodeBounds = false;
        return NBSBitmapFactoryInstrumentation.decodeFile(imagePath, opts);

    }




    /**
     * Flips item.isSelected and swaps the icon to match; the click handler calls this before
     * select, so the observer receives the new value.
     */
    private void changeSelectchange() {
        boolean isSelect = !item.isSelected;
        item.isSelected = isSelect;
        if (isSelect) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
    }

    /**
     * Needs arguments holding position, total and item, or getArguments and the casts fail; the
     * EventBus registration here is balanced by the unregister in onDestroyView.
     */
    private void init(LayoutInflater inflater) {

        view = XMLParseInstrumentation.inflate(inflater, R.layout.app_activity_multiedit_pic, null);
        unbinder = ButterKnife.bind(this, view);
        position = getArguments().getInt("position");
        total = getArguments().getInt("total");

        this.item = (ImageItem) getArguments().getSerializable("item");
        item.rotate_image_path = item.imagePath;

        // Throws ClassCastException if the host activity does not implement MultiEditObserver.
        setObserver((MultiEditObserver) getActivity());
        EventBus.getDefault().register(this);
        // The dialog opened here is closed by the reCover call right after it, once the crop view
        // has been initialized.
        mCYPLoadingDialog = DialogUtils.showLoadingDialog(getActivity(), "正在生成...");
        reCover();
        setListener();
    }

    /**
     * The null checks matter because the Rx callbacks of sendNextStep can arrive after unbind has
     * set these views to null. Disabling also shows the progress overlay, so a second step cannot
     * start while one is running.
     */
    private void setBottomEnable(boolean isEnabel) {
        if (doneBtn == null || cancelBtn == null || llMyProgressBar == null)
            return;
        if (isEnabel) {
            doneBtn.setClickable(true);
            cancelBtn.setClickable(true);
            llMyProgressBar.setVisibility(View.GONE);

        } else {

            llMyProgressBar.setVisibility(View.VISIBLE);
            doneBtn.setClickable(false);
            cancelBtn.setClickable(false);
        }
    }

    private void setListener() {
        // Each of the handlers below wraps its action in tracing enter and exit calls, which do
        // not change what the action does.
        photoEditRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoEditFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //点击旋转
                cropView.setRotateBitmap();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoEditFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The forward target is position + 1; on the last page this equals total.
                sendNextStep(position + 1, position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoEditFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // setToolState hides cancelBtn on the first page, so this handler is reached only
                // from position 1 or higher.
                sendLastStep(position - 1, position, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });


        ivImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoEditFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);

                changeSelectchange();
                select(item.isSelected, item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, PhotoEditFragment.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The back action is left entirely to the observer.
                observer.onBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    private void setNextButton() {

        // On the last page (for example position 4 with total 5), the button reads as finish and
        // is enabled only if at least one item in the activity's needEditImageList is selected.
        // This loop stops at the first selected item it finds. The cast requires observer to be a
        // MultiEditActivity.
        if (position == total - 1) {
            doneBtn.setText("完成");
            boolean isNeedImageSelect = false;
            for (int i = 0; i < (((MultiEditActivity) observer).needEditImageList).size(); i++) {
                if ((((MultiEditActivity) observer).needEditImageList).get(i).isSelected) {
                    isNeedImageSelect = true;
                    break;
                }
            }
            if (isNeedImageSelect) {
                doneBtn.setTextColor(getResources().getColor(R.color.color_538eeb));
                doneBtn.setEnabled(true);
            } else {
                doneBtn.setTextColor(getResources().getColor(R.color.gray_808080));
                doneBtn.setEnabled(false);
            }

        } else {
            // On the other pages only the text is set; the enabled state and the colour are left
            // as they were.
            doneBtn.setText("下一张");
        }

    }

    /**
     * 设置   顶部  ，  底部标签是否显示
     */
    private void setToolState() {
        // Pages are shown one-based: position 0 with total 5 gives 1/5.
        String pos = position + 1 + "/" + total;
        tvTitle.setText(pos);
        // The first photo has no previous page, so cancel is hidden there.
        if (position == 0) {
            cancelBtn.setVisibility(View.GONE);
        } else {
            cancelBtn.setVisibility(View.VISIBLE);
        }
        // The icon is rebuilt from item.isSelected, so it stays in sync after a reload.
        if (item.isSelected) {
            ivImage1.setBackgroundResource(R.mipmap.cloud_white_selected);
        } else {
            ivImage1.setBackgroundResource(R.mipmap.cloudcheck_unselected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment", container);
        // init must run first because it inflates view and binds the fields that everything else
        // uses; the next bind attaches the same fields to the same view a second time.
        init(inflater);
        unbinder1 = ButterKnife.bind(this, this.view);
        View fragmentView = this.view;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return fragmentView;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogComUtil.i("cropview", "ondestory:       ");
        // Drops the fragment's reference to the crop view once the fragment is destroyed.
        if (cropView != null) {
            cropView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in init, so a fragment whose view is gone no
        // longer receives bus events.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Uses reflection to set the framework Fragment's private mChildFragmentManager field to
        // null after detach. If the field is missing or cannot be accessed, the exception is
        // rethrown unchecked from onDetach.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * EventBus delivers events to this method by its name and parameter type. Type 114 is the code
     * that select posts, and only the fragment whose position matches the event reloads.
     */
    public void onEvent(JsMyBackEvent event) {
        if (event.EventType == 114) {
            if (event.position == position) {
                reCover();
            }
        }
    }

    /**
     * 再次恢复 页面
     */
    public void reCover() {

        File file = new File(item.imagePath);
        // The limit is 10 * 1024 * 1024 = 10485760 bytes; a larger file only gets a toast and is
        // still loaded below.
        if (file.length() > 10 * 1024 * 1024) {
            //图片大于 10M 给与提示。

            Toast.makeText(getActivity(), "您选择的照片文件过大，请重新选择!", Toast.LENGTH_SHORT).show();

        }

        // From Android 10 (Q) onward a content Uri is looked up for the path; earlier versions use
        // a plain file Uri.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? InsertImageUtils.getImageContentUri(getContext(), item.imagePath) : Uri.fromFile(new File(item.imagePath));

        // An aspect of 16:12 reduces to 4:3.
        cropView.of(uri)
                .withAspect(16, 12)
                .initialize(getActivity(), cameraPosition, false);
        if (mCYPLoadingDialog != null && mCYPLoadingDialog.isShowing()) {
            mCYPLoadingDialog.dismiss();
        }
        // The title and buttons are refreshed after the image loads, because setNextButton depends
        // on the current selections.
        setToolState();
        setNextButton();
    }

    @Override
    public void select(boolean isSelected, ImageItem item) {
        // The observer is notified first, then a type 114 event goes to every registered page, and
        // the finish button is recomputed because the set of selected items has changed.
        observer.Onselect(isSelected, position, item);
        JsMyBackEvent event = new JsMyBackEvent(114, item);
        //调用的页面 修改数据源。  并 更新对应的视图
        EventBus.getDefault().post(event);
        setNextButton();
    }

    @Override
    public void sendLastStep(int nextposition, int currentposition, ImageItem item) {

        observer.OnsendLastStep(nextposition, currentposition, item);
    }

    @Override
    public void sendNextStep(int nextposition, int currentposition, ImageItem itemTemp) {

        // The work runs on the io thread and the results are observed on the main thread. The
        // subscriber disables the buttons when it subscribes and requests one item, and the
        // observer hears about the step only in onNext, after a file exists on disk.
        Flowable.create(new FlowableOnSubscribe<String>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull FlowableEmitter<String> emitter) throws Exception {

                Bitmap RotateBitmap = cropView.getOutput();

                // A random UUID name gives each crop its own file under CROP_PHOTO_PATH.
                String fileName = UUID.randomUUID().toString() + ".jpg";
                // With no crop output nothing is emitted, so the page does not advance. The
                // stream completes, and the buttons are re-enabled on the main thread.
                if (RotateBitmap == null) {
                    emitter.onComplete();
                    return;
                }
                try {
                    BitmapUtil bitmapUtil = new BitmapUtil();
                    bitmapUtil.saveBitmapToVelvimex(getActivity(), fileName, RotateBitmap);
                    String filepath = PathManagerBase.CROP_PHOTO_PATH + fileName;
                    // filePath first points at the uncompressed crop, and is replaced by the
                    // compressed file if compression succeeds.
                    itemTemp.filePath = filepath;
                    if (new File(filepath).exists()) {
                        // The bitmap is recycled only after its file exists; if saving failed, the
                        // bitmap is left alone and an error is signalled.
                        if (!RotateBitmap.isRecycled()) {
                            RotateBitmap.recycle();
                        }

                        LogComUtil.i("cropview", "recycle:   RotateBitmap");

                        // Compresses into the external cache directory, passing 4096 to ignoreBy.
                        // Success emits the compressed path, and failure still emits the
                        // uncompressed path, so a compression error does not stop the step.
                        Luban.with(getActivity())
                                .load(filepath)
                                .ignoreBy(4096)
                                .setTargetDir(getActivity().getExternalCacheDir().getPath())
                                .setCompressListener(new OnCompressListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {

                                        itemTemp.filePath = file.getAbsolutePath();
                                        emitter.onNext(file.getAbsolutePath());
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        emitter.onNext(filepath);
                                    }
                                }).launch();
                    } else {
                        // If the file is missing after saving, or saving throws, the stream ends
                        // with an error; that shows a toast and re-enables the buttons without
                        // advancing.
                        emitter.onError(new Throwable());
                    }
                } catch (Exception e) {
                    emitter.onError(new Throwable());
                }


            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onComplete() {
                        // This is reached only on the empty-output path, because the success path
                        // emits onNext and never completes.
                        setBottomEnable(true);
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastHelper.getInstance().showToast("剪裁失败");

                        setBottomEnable(true);
                    }

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requesting exactly one item matches the single path the emitter sends;
                        // the buttons stay disabled until onNext, onError or onComplete arrives.
                        setBottomEnable(false);
                        s.request(1);
                    }

                    @Override
                    public void onNext(String path) {
                        // The page change is left to the observer; this fragment only reports the
                        // target position and the updated item.
                        observer.OnsendNextStep(nextposition, currentposition, itemTemp);
                        setBottomEnable(true);
                    }
                });


    }

    public void setObserver(MultiEditObserver observer) {

        // Every callback in this fragment dereferences this, so it must be set before any click or
        // event arrives.
        this.observer = observer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only tracing calls surround the framework onCreate; no fragment state is set here.
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        super.onResume();
        // Reloads the image and toolbar on every resume, in addition to the load done in
        // onCreateView.
        reCover();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Tracking calls wrap the framework call; visibility changes do not reload anything here.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        // Pausing only reports to the tracing hooks; the crop view and any running step are left
        // as they are.
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.velvimex.socialdetection.basecomponents.view.multiedit.PhotoEditFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view is already fully set up by onCreateView; this only reports it to tracking.
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility hints are only forwarded to tracking and to the framework; they trigger no
        // reload.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
