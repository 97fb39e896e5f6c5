/*
 * Shows an image from the path stored in this fragment's arguments, lets the user place arrow
 * stickers over it, and on finish saves the composed result and returns its file path.
 * onViewCreated sets decode bounds, wires the buttons and calls loadImage. loadImage decodes on an
 * io thread, then swaps the bitmap on the main thread and adds the first sticker. The finish
 * button locks itself and calls saveStickers, which renders on an io thread, then clears the
 * stickers, pops this fragment and passes a one-item list to the callback. Each lifecycle override
 * keeps its super call between start and end tracing hooks.
 */
package com.lanvitor.takephoto.stick;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.camera.EditSuccessInf;
import com.lanvitor.takephoto.stick.stickinf.StickerView;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@Instrumented
@NBSInstrumented
public class StickFrament extends Fragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    private TextView tvFinish, tvAdd;
    /**
     * Decoded image currently on screen and the bitmap that saveStickers renders onto; each load
     * recycles the previous one.
     */
    private Bitmap mainBitmap;
    private ImageViewTouch mainImage;
    /**
     * Decode bounds, set in onViewCreated to the screen size divided by 1.5; they stay 0 until
     * then.
     */
    private int IMG_WIDTH, IMG_HEIGHT;
    private StickerView stickerView;
    /**
     * Receives the saved path; the save success handler calls it directly, so it must be set
     * before a save completes.
     */
    private EditSuccessInf editSuccessInf;
    /**
     * Argument key, not an image path: onViewCreated reads the image path stored under this key.
     */
    public static String path = "PATH";

    /**
     * Decodes the arrow drawable again on every call, so each sticker gets its own bitmap.
     */
    private void addStickView() {
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.arrow);
        stickerView.addBitImage(bitmap);
    }

    public static StickFrament newInstance() {
        return new StickFrament();
    }

    public void loadImage(String path) {
        //load bitmap
        Observable.just(path).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String imagePath) {
                // Runs on an io thread because of subscribeOn, bounded by IMG_WIDTH and
                // IMG_HEIGHT.
                return BitmapUtils.loadImageByPath(imagePath, IMG_WIDTH, IMG_HEIGHT);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {
            @Override
            public void call(Bitmap bitmap) {
                // The old bitmap is recycled only after the new one is decoded, and on the main
                // thread, so the view never shows a recycled bitmap.
                if (null != mainBitmap) {
                    mainBitmap.recycle();
                    mainBitmap = null;
                    System.gc();
                }
                mainBitmap = bitmap;
                mainImage.setImageBitmap(bitmap);
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                // Every completed load adds one arrow sticker, so a reload adds another on top of
                // existing ones.
                addStickView();
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter hooks here and the exit hooks at the end bracket every branch, so new branches
        // must not return early.
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_addtag) {
            addStickView();
        } else if (id == R.id.tv_cancel) {
            // Cancel leaves without saving or clearing the stickers.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.tv_finish) {
            // Prevents a second tap from starting a parallel save; only the save's error handler
            // makes it clickable again.
            tvFinish.setClickable(false);
            saveStickers();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.lanvitor.takephoto.stick.StickFrament",
                container);
        int layoutId = R.layout.stick_fragment;
        // The parameter is typed LayoutInflater, so for any non-null inflater the test holds and
        // the instrumented helper does the inflation.
        View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(layoutId, container, false)
                : XMLParseInstrumentation.inflate(inflater, layoutId, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.lanvitor.takephoto.stick.StickFrament");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvAdd = (TextView) view.findViewById(R.id.tv_addtag);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);

        Bundle bundle = getArguments();
        // Precondition: the fragment needs arguments holding the image path under the key path, or
        // getArguments returns null and this line throws.
        String imagePath = bundle.getString(path);

        DisplayMetrics dm;
        dm = getResources().getDisplayMetrics();
        // For a 1080 by 1920 screen this gives 720 by 1280 as the decode bounds.
        IMG_WIDTH = (int) ((float) dm.widthPixels / 1.5);
        IMG_HEIGHT = (int) ((float) dm.heightPixels / 1.5);
        mainImage = (ImageViewTouch) view.findViewById(R.id.main_image);
        stickerView = (StickerView) view.findViewById(R.id.sticker_panel);

        tvAdd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        // Called last because its main-thread callback uses mainImage and stickerView, which must
        // already be found.
        loadImage(imagePath);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    public void saveStickers() {
        // The matrix and sticker map are read on the main thread before the work moves to an io
        // thread.
        final Matrix matrx = mainImage.getImageViewMatrix();
        final LinkedHashMap addItems = stickerView.getBank();
        Observable.just(mainBitmap).map(new Func1<Bitmap, String>() {
            @Override
            public String call(Bitmap bitmap) {
                // Runs on an io thread; the returned string is the saved file's path.
                return ImageUtils.saveStick(getActivity(), matrx, addItems, bitmap);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        // Stickers are cleared and the fragment popped before the callback runs,
                        // so the callback sees this screen already gone.
                        stickerView.clear();
                        getActivity().getSupportFragmentManager().popBackStack();
                        List<String> imagePaths = new ArrayList<>();
                        imagePaths.add(path);
                        editSuccessInf.editSuccess(imagePaths);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On any save failure the image and stickers stay, and re-enabling finish
                        // lets the user retry.
                        tvFinish.setClickable(true);
                    }
                });
    }

    public void setEditSuccessInf(EditSuccessInf editSuccessInf) {
        this.editSuccessInf = editSuccessInf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Start and end tracing hooks surround the super call, and every other lifecycle override
        // below follows the same nesting.
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.lanvitor.takephoto.stick.StickFrament");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.lanvitor.takephoto.stick.StickFrament");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.lanvitor.takephoto.stick.StickFrament");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.lanvitor.takephoto.stick.StickFrament");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }
}
