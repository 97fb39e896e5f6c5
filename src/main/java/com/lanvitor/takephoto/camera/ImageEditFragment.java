/*
 * Shows a freshly captured photo and lets the user open a stick or blur editor on it, keep it and
 * go back for the next shot, retake it, or finish the session. The photo arrives as bytes plus a
 * rotation in the fragment arguments and is turned into sorceBitmap, and getPath saves that bitmap
 * and caches the resulting Uri in path. Each editor gets this fragment as its EditSuccessInf, and
 * editSuccess swaps in the edited file and redraws the preview through SuperHandler. Kept photos
 * pile up in the shared CameraActivity.picPathList, which the finish button hands to the
 * ConfigManager callbacks before closing the activity.
 */
package com.lanvitor.takephoto.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welvilio.sdk.agent.engine.external.ActivityInfo;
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
import com.lanvitor.takephoto.ConfigManager;
import com.lanvitor.takephoto.R;
import com.lanvitor.takephoto.imagepicker.ImageItem;
import com.lanvitor.takephoto.paint.BlurFragment;
import com.lanvitor.takephoto.stick.StickFrament;
import com.lanvitor.takephoto.utils.BitmapUtils;
import com.lanvitor.takephoto.utils.ImageUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片编辑Fragment
 */
@Instrumented
@NBSInstrumented
public class ImageEditFragment extends Fragment  implements View.OnClickListener,EditSuccessInf {

    /**
     * Argument keys written by newInstance and read back in onViewCreated, so both sides must use
     * the same constants.
     */
    public static final String ROTATION_KEY = "rotation_key";
    public static final String BITMPA_KEY = "bitmap_key";
    public static final String IMAGE_INFO = "image_info";

    public NBSTraceUnit _nbs_trace;
    private LinearLayout llBiaoJi;
    private LinearLayout llTuMo;
    private TextView tvNext;
    private TextView tvChongpai;
    private TextView tvFinish;
    private ImageView ivDispaly;
    /**
     * Current image: built from the capture bytes on the first view creation and replaced by a
     * downscaled copy of the edited file in editSuccess. Null means there is nothing to save or
     * finish with.
     */
    private Bitmap sorceBitmap;
    /**
     * Uri of the saved or edited image file, null until getPath, the finish button or editSuccess
     * sets it. Once it is set, those paths reuse it instead of saving again.
     */
    private Uri path;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment. editSuccess posts through it to refresh the preview.
     */
    private SuperHandler superHandler = new SuperHandler(this);

    /**
     * Holds its owner only weakly, so a queued message does not keep a discarded fragment alive.
     * The referent is cast to ImageEditFragment, so it only works with that type.
     */
    public static final class SuperHandler<T>  extends Handler{

        private final WeakReference<T> outer;

        public SuperHandler(T t){
            super();
            outer = new WeakReference<>(t);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the fragment is gone and the message is simply dropped.
            ImageEditFragment imageEditFragment = (ImageEditFragment) outer.get();
            if (imageEditFragment != null){
                // msg.obj carries the edited file path from editSuccess, and the drawable is
                // decoded from that file rather than taken from sorceBitmap.
                imageEditFragment.ivDispaly.setImageDrawable(Drawable.createFromPath((String)msg.obj));
                imageEditFragment.ivDispaly.postInvalidate();
            }
        }
    }



    /**
     * Puts the raw capture bytes, their rotation and the image parameters into the arguments so
     * they survive fragment recreation. If info is null, onViewCreated shows nothing.
     */
    public static ImageEditFragment newInstance(byte[] bytes, int rotation, @NonNull ImageParameters info){
        ImageEditFragment fragment = new ImageEditFragment();
        Bundle bundle = new Bundle();
        bundle.putByteArray(BITMPA_KEY,bytes);
        bundle.putInt(ROTATION_KEY,rotation);
        bundle.putParcelable(IMAGE_INFO,info);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The trace start and end calls wrap the whole inflation, and the layout is inflated
        // without attaching it to container, since the fragment manager attaches it.
        ActivityInfo.startTraceFragment(getClass().getName());
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.takephoto.camera.ImageEditFragment", container);
        int layoutId = R.layout.fragment_image_edit;
        View view = !(inflater instanceof LayoutInflater) ? inflater.inflate(layoutId, container, false)
                : XMLParseInstrumentation.inflate(inflater, layoutId, container, false);
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.takephoto.camera.ImageEditFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ivDispaly = (ImageView) view.findViewById(R.id.iv_yulan);
        llBiaoJi = (LinearLayout) view.findViewById(R.id.ll_biaoji);
        llTuMo = (LinearLayout) view.findViewById(R.id.ll_tumo);
        tvNext = (TextView) view.findViewById(R.id.tv_yuelan_next);
        tvChongpai = (TextView) view.findViewById(R.id.tv_chongpai);
        tvFinish = (TextView) view.findViewById(R.id.tv_edit_finish);

        // Listeners are attached before the info check, so the buttons respond even when no image
        // is shown.
        addListener();

        int rotation = getArguments().getInt(ROTATION_KEY);
        byte[] data = getArguments().getByteArray(BITMPA_KEY);
        ImageParameters info = getArguments().getParcelable(IMAGE_INFO);

        // Without image parameters nothing is decoded or shown, but the tracking call is still
        // made so both exits report the view creation.
        if (info == null) {
            SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
            return;
        }

        // A replace with addToBackStack keeps this fragment instance but destroys its view, so
        // onViewCreated runs again on return from an editor. The null check keeps the edited
        // bitmap instead of rebuilding the original from the arguments.
        if (sorceBitmap == null ){
            sorceBitmap = ImageUtils.roatePic(rotation, data, getActivity());
        }

        ivDispaly.setImageBitmap(sorceBitmap);

        // When ConfigManager turns the blur button off, the option is hidden but keeps its layout
        // space, and clicks on it are disabled.
        if (!ConfigManager.getInstence().isNeedShowBlurBtn()){
            llTuMo.setVisibility(View.INVISIBLE);
            llTuMo.setClickable(false);
        }

        if (!ConfigManager.getInstence().isNeedShowBlurBtn()){
            llBiaoJi.setVisibility(View.INVISIBLE);
            llBiaoJi.setClickable(false);
        }

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Called back by the stick or blur editor this fragment registered with. Only the first path
     * is used, and an empty list would throw.
     */
    @Override
    public void editSuccess(List<String> paths) {
        // sorceBitmap and path are updated before the message is sent, so a later finish or next
        // click uses the edited file and does not save again.
        sorceBitmap = BitmapUtils.getSmallBitmap(paths.get(0), getContext());
        Message message = superHandler.obtainMessage();
        message.obj = paths.get(0);
        message.what = 0;
        // For an ordinary file path, Uri.parse gives a Uri whose getPath returns that same path,
        // which getPath and the finish button rely on.
        path = Uri.parse(paths.get(0));
        // The preview is changed through the handler rather than directly, so the view update runs
        // on the handler's looper.
        superHandler.sendMessage(message);
    }

    // 添加监听
    private void addListener() {
        // All five controls share onClick, which dispatches on the view id.
        llBiaoJi.setOnClickListener(this);
        llTuMo.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        tvChongpai.setOnClickListener(this);
        tvNext.setOnClickListener(this);

    }


    /**
     * 保存当前图片（只保存一次），返回其路径；没有图片时返回null
     */
    public String getPath(boolean sava){
        if (sorceBitmap == null){
            return null;
        }
        // savePic is tried only while path is null, so after a successful save or an edit the
        // cached Uri is reused and the sava flag no longer has any effect.
        if (path == null ){
            path = ImageUtils.savePic(getContext(), sorceBitmap, sava);
        }
        // A failed save leaves path null and yields an empty string, so the next call tries to
        // save again.
        if (path == null) {
            return "";
        }
        return path.getPath();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Opens the stick editor with this fragment as its callback, replacing this fragment in
        // fragment_root and adding the change to the back stack so that back returns here.
        if (id == R.id.ll_biaoji) {//贴
            StickFrament stickFrament = StickFrament.newInstance();
            stickFrament.setEditSuccessInf(this);
            Bundle bundle = new Bundle();
            String path = getPath(false);
            // An empty path from a failed save still passes this check; only a missing bitmap
            // keeps the editor from opening.
            if (path != null ){
                bundle.putString(StickFrament.path, path);
                stickFrament.setArguments(bundle);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // has saved its state, unlike the plain commit used for the blur editor.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, stickFrament ).addToBackStack(null).commitAllowingStateLoss();
            }
        } else if (id == R.id.ll_tumo) {//涂
            String paintPath = getPath(false);
            if ( paintPath != null ){
                BlurFragment paintFragment = BlurFragment.newInstance();
                paintFragment.setEditSuccessInf(this);
                Bundle paintBundle = new Bundle();

                paintBundle.putString("file_path", paintPath);
                paintFragment.setArguments(paintBundle);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_root, paintFragment).addToBackStack(null).commit();
            }
        } else if (id == R.id.tv_chongpai) {//重新拍摄
            // Popping the back stack leaves this screen without adding the photo to picPathList.
            getActivity().getSupportFragmentManager().popBackStack();
        } else if (id == R.id.tv_edit_finish) {//完成
            //按钮不可以连续点击
            tvFinish.setClickable(false);
            // With no image the button stays disabled, and the instrumentation exit calls are
            // repeated here so every enter is matched before the early return.
            if (sorceBitmap == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
                return;
            }
            // Saves only if neither getPath nor editSuccess has produced a path yet. Either way
            // the path is appended to the shared list, which already holds the photos kept with
            // the next button.
            if (path == null ){
                path = ImageUtils.savePic(getContext(), sorceBitmap, false);
                if (path != null && path.getPath() != null){
                    CameraActivity.picPathList.add(path.getPath());
                }
            } else if (path.getPath() != null){
                CameraActivity.picPathList.add(path.getPath());
            }

            // Both completion callbacks are optional, and each receives the whole session list,
            // not just this photo.
            if (ConfigManager.getInstence().getOperaterCompleteInf() != null){
                ConfigManager.getInstence().getOperaterCompleteInf().operateSucess(CameraActivity.picPathList);
            }
            if (ConfigManager.getInstence().getIVideoAndPhotoOperation() != null){
                List<ImageItem> selected = new ArrayList<>();
                for (String picPath : CameraActivity.picPathList) {
                    ImageItem imageItem = new ImageItem();
                    // type is fixed at 1 and addTime is read for each item, so timestamps in one
                    // list can differ slightly.
                    imageItem.type = 1;
                    imageItem.localPath = picPath;
                    imageItem.addTime = System.currentTimeMillis();
                    selected.add(imageItem);
                }
                ConfigManager.getInstence().getIVideoAndPhotoOperation().onSelect(selected);
            }
            // Ends the session only after both callbacks have been invoked.
            getActivity().finish();
        } else if (id == R.id.tv_yuelan_next) {//下一张
            //按钮不可以连续点击
            tvNext.setClickable(false);
            // 返回
            getActivity().getSupportFragmentManager().popBackStack();

            // Advances the picture counter in ConfigManager by one, e.g. from 2 to 3, before the
            // current photo is saved with sava set to true.
            int index = ConfigManager.getInstence().getPicIndex();
            ConfigManager.getInstence().setPicIndex(index +1 );

            // getPath still works after popBackStack because popping is asynchronous and this
            // fragment keeps its fields. A null or empty result adds nothing to the list.
            String path = getPath(true);
            if (!TextUtils.isEmpty(path)){
                CameraActivity.picPathList.add(path);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        NBSActionInstrumentation.onClickEventExit();
        MethodInfo.onClickEventEnd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets its super call with start and end tracing calls; keep
        // super between them so the traced span covers it.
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
        // The session pause is reported before super.onPause, using the visibility the fragment
        // has at that moment.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
        SensorsDataAutoTrackHelper.trackFragmentPause(this);
        ActivityInfo.endOnPauseFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        ActivityInfo.startOnResumeFragment(getActivity(), this);
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.lanvitor.takephoto.camera.ImageEditFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.takephoto.camera.ImageEditFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(), "com.lanvitor.takephoto.camera.ImageEditFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.lanvitor.takephoto.camera.ImageEditFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is reported both before and after the super call, so the tracking
        // helpers see the new value.
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
    }

}
