/*
 * Shows a picture from a file path in a zoomable image view, lets the user place arrow marks over
 * it in a mark panel, and saves the marked picture. onViewCreated reads the path from the
 * arguments, sets decode bounds from the screen size and starts loadImage, which decodes on an IO
 * thread and then, on the main thread, swaps in the new bitmap and adds one arrow. The Finish
 * button runs saveMark, which passes the image matrix, the panel's marks and the bitmap to
 * ImageUtils.saveMark off the main thread, then pops the fragment and gives the saved file path to
 * the listener. The lifecycle overrides wrap their work in calls to tracing helpers.
 */
package com.lanvitor.android.sdk.media.ui.camera.mark;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.ui.camera.OnPictureEditListener;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.ImageUtils;
import com.lanvitor.android.sdk.media.widget.camera.mark.MarkView;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedHashMap;

@Instrumented
@NBSInstrumented
public class MarkFragment extends Fragment implements View.OnClickListener {

    public NBSTraceUnit _nbs_trace;

    private OnPictureEditListener onPictureEditListener;

    private TextView tvAdd;
    private TextView tvFinish;
    private PhotoView mainImage;
    private MarkView markView;

    /**
     * Held by this fragment and recycled before it is replaced. It stays null until the first
     * successful load, which saveMark checks for.
     */
    private Bitmap mainBitmap;

    /**
     * Upper bounds handed to BitmapUtils.loadImageByPath, set to two thirds of the screen size in
     * onViewCreated; both stay 0 until then.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * The arrow drawable is decoded again on every call, so each mark gets its own bitmap. The
     * isAdded guard matters because getResources throws on a fragment that is not attached.
     */
    private void addMarkView() {
        if (isAdded()) {
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.phoenix_arrow);
            markView.addBitImage(bitmap);
        }
    }

    public static MarkFragment newInstance() {
        return new MarkFragment();
    }


    /**
     * Needs onViewCreated to have run first, since it reads imageWidth, imageHeight and mainImage,
     * which are set there.
     */
    public void loadImage(String path) {
        //读取bitmap
        Observable<String> oPath = Observable.just(path);
        Observable<Bitmap> oBitmap = oPath.map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(@NonNull String path) throws Exception {
                return BitmapUtils.loadImageByPath(path, imageWidth, imageHeight);
            }
        });
        // Decoding runs on an IO scheduler, and the result is delivered on the main thread, where
        // views may be touched.
        oBitmap.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(@NonNull Bitmap bitmap) {
                        // The old bitmap is recycled only here, on the main thread, just before
                        // the view is given the new one, so the view never keeps showing a
                        // recycled bitmap.
                        if (mainBitmap != null) {
                            mainBitmap.recycle();
                            mainBitmap = null;
                            System.gc();
                        }

                        mainBitmap = bitmap;
                        mainImage.setImageBitmap(mainBitmap);

                        // Each successful load adds one arrow, so loading a second image leaves
                        // two arrows in the panel unless it has been cleared.
                        addMarkView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        // An unreadable image leaves the panel without a bitmap.
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tracing enter calls here are matched by the exit and end calls after the branches,
        // so every path through the handler reaches them.
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.mark_tv_addtag) {

            addMarkView();

        } else if (id == R.id.mark_tv_cancel) {
            // Cancel leaves without saving; the marks placed so far are simply dropped with the
            // fragment.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.mark_tv_finish) {
            // Finish is made unclickable so repeated taps cannot start several saves of the same
            // image; only saveMark makes it clickable again, when no save completes.
            tvFinish.setClickable(false);
            saveMark();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment", container);
        View view = !(inflater instanceof LayoutInflater)
                ? inflater.inflate(R.layout.fragment_mark, container, false)
                : XMLParseInstrumentation.inflate(inflater, R.layout.fragment_mark, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tvAdd = (TextView) view.findViewById(R.id.mark_tv_addtag);
        TextView tvCancel = (TextView) view.findViewById(R.id.mark_tv_cancel);
        tvFinish = (TextView) view.findViewById(R.id.mark_tv_finish);

        //主图片文件路径
        String path = getArguments().getString("KEY_FILE_IN_PATH");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast truncates, so a 1080 by 1920 screen gives bounds of 720 by 1280, and 1081
        // pixels gives 720 as well.
        imageWidth = (int) (metrics.widthPixels / 1.5);
        imageHeight = (int) (metrics.heightPixels / 1.5);

        mainImage = (PhotoView) view.findViewById(R.id.mark_image);
        markView = (MarkView) view.findViewById(R.id.mark_sticker_panel);

        tvAdd.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        // Called last, after the bounds and views are set, because loadImage depends on all of
        // them.
        loadImage(path);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    public void saveMark() {
        // The matrix and the mark bank are read here on the main thread, and their references are
        // captured for the IO-thread work below.
        final Matrix matrix = mainImage.getImageMatrix();
        final LinkedHashMap itemBank = markView.getBank();

        // Observable.just rejects a null item, so pressing Finish before the first load has
        // delivered mainBitmap makes Finish clickable again and saves nothing.
        if (mainBitmap == null) {
            tvFinish.setClickable(true);
            return;
        }
        Observable<Bitmap> oBitmap = Observable.just(mainBitmap);
        Observable<String> oPath = oBitmap.map(new Function<Bitmap, String>() {
            @Override
            public String apply(@io.reactivex.annotations.NonNull Bitmap bitmap) {
                // Runs on the IO scheduler; the returned path is what the listener receives on
                // success.
                return ImageUtils.saveMark(getActivity(), matrix, itemBank, bitmap);
            }
        });
        oPath.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        // The save can finish after the fragment has been removed; without this
                        // check getActivity could return null and the pop below would fail.
                        if (!isAdded()) {
                            return;
                        }
                        // The panel is cleared before the fragment is popped, so its marks are not
                        // carried over if the panel instance is shown again.
                        markView.clear();
                        getActivity().getSupportFragmentManager().popBackStack();
                        onPictureEditListener.onEditSucess(filePath);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only a failed save makes Finish clickable again so the user can retry; a
                        // successful one pops the fragment instead.
                        tvFinish.setClickable(true);
                    }
                });
    }

    /**
     * Must be set before a save succeeds, since the success path calls this listener without
     * checking it.
     */
    public void setOnPictureEditListener(OnPictureEditListener onPictureEditListener) {
        this.onPictureEditListener = onPictureEditListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The start hooks run before super.onCreate and the end hooks after it, so the traced span
        // covers the framework call.
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The hidden state is reported both before and after the framework handles the change.
        ActivityInfo.startOnHiddenChanged(getActivity(), this, hidden);
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
        ActivityInfo.endOnHiddenChanged(getActivity(), this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        ActivityInfo.startOnPauseFragment(getActivity(), this);
        // isVisible is read before super.onPause, so it reflects the state at the moment the pause
        // begins.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // Resume is traced as a begin/end pair around super.onResume, with the click-tracking
        // resume event recorded in between.
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        // Start tracing is likewise split into a started event before super.onStart and an end
        // event after it.
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.media.ui.camera.mark.MarkFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported to both tracing helpers before and after the framework
        // stores it.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

}
