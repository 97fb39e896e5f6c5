/*
 * Hosts one PhotoEditFragment that steps through the images needing edits and acts as its
 * MultiEditObserver. init reads the full image list and the to-edit list from the intent extras
 * and shows the first to-edit image. Each step callback points the same fragment at a new position
 * and calls reCover to redraw it. When a step reaches the last to-edit index, edited paths are
 * merged into the full list, deselected images are dropped, and the result is posted on RxBus2 as
 * camera beans before the activity finishes with result code 222.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvimex.core.base.rxbus2.RxBus2;
import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.baseactivitys.BaseActivity;
import com.velvimex.socialdetection.basecomponents.utils.JsMyBackEvent;
import com.velvimex.socialdetection.basecomponents.view.albumselect.ImageItem;
import com.velvimex.socialdetection.cameras.RxBusCameraEvent;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @dec 多图
 */
@NBSInstrumented
public class MultiEditActivity extends BaseActivity implements MultiEditObserver {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.fill_rl)
    public RelativeLayout fill_rl;
    /**
     * One fragment instance is reused for every image; steps change its position and item rather
     * than replacing it.
     */
    public PhotoEditFragment fragment;
    /**
     * Full image list from the "list" extra; entries are updated in place and pruned at the final
     * step.
     */
    public ArrayList<ImageItem> imageItemList;

    /**
     * Images to step through, from the "need_edit_list" extra; init replaces this list, so the
     * initial empty one is discarded.
     */
    public ArrayList<ImageItem> needEditImageList = new ArrayList<>();

    @Override
    public int bindLayoutID() {
        return R.layout.multiphotoedit;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and its end mark comes after ButterKnife binding,
        // so both fall inside the traced span.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }


    @Override
    public void init() {
        setToolBarVisible(false);
        imageItemList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("list");
        needEditImageList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("need_edit_list");
        fragment = new PhotoEditFragment();
        // Arguments start at position 0 with the to-edit count as total; an empty to-edit list
        // makes get(0) throw IndexOutOfBoundsException.
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        bundle.putInt("total", needEditImageList.size());
        bundle.putSerializable("item", needEditImageList.get(0));
        fragment.setArguments(bundle);
        // Uses the platform android.app FragmentManager, adding into R.id.fl_fire_defect with an
        // empty tag.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fire_defect, fragment, "");
        transaction.commit();

    }

    @Override
    public void Onselect(boolean isSelected, int size, ImageItem item) {

    }

    /**
     * Filled at the final step with one CameraBean per remaining image, in imageItemList order.
     */
    public List<CameraBean> mCameraBeanLists = new ArrayList<>();
    @Override
    public void OnsendLastStep(int currentPosition, int LastPosition, ImageItem last) {
        // Moves the shared fragment to currentPosition, not LastPosition, then posts a
        // JsMyBackEvent with code 114 and that position on EventBus.
        fragment.position = currentPosition;
        fragment.item = needEditImageList.get(currentPosition);
        fragment.reCover();
        EventBus.getDefault().post(new JsMyBackEvent(114, currentPosition));
    }

    @Override
    public void OnsendNextStep(int currentPosition, int nextPosition, ImageItem next) {
        // Reaching the last to-edit index ends the session; with 3 images to edit, nextPosition 2
        // triggers the merge, while 0 or 1 only re-point the fragment.
        if (nextPosition == needEditImageList.size() - 1) {

            // Indices into imageItemList of images the user deselected, collected in ascending
            // order of k.
            ArrayList<Integer> number = new ArrayList<>();
            for (int k = 0; k < imageItemList.size(); k++) {
                for (int m = 0; m < needEditImageList.size(); m++) {
                    // Matched by imageId; the edited filePath is copied onto the full-list entry
                    // whether or not that image stays selected.
                    if (needEditImageList.get(m).imageId.equals(imageItemList.get(k).imageId)) {
                        imageItemList.get(k).filePath = needEditImageList.get(m).filePath;
                        if (!needEditImageList.get(m).isSelected) {
                            number.add(k);
                        }
                    }
                }
            }
            // remove from the end so the collected indices stay valid
            for (int j = number.size() - 1; j >= 0; j--) {
                // remove(Object) drops the first entry equal to the one at that index; with number
                // [1, 3], index 3 goes first, then 1.
                imageItemList.remove(imageItemList.get(number.get(j)));
            }

            for (int j = 0; j < imageItemList.size(); j++) {
                // Images never edited fall back to their original imagePath, overwriting whatever
                // filePath they held.
                if (!imageItemList.get(j).isEdit) {
                    imageItemList.get(j).filePath = imageItemList.get(j).imagePath;
                }
                CameraBean cameraBean = new CameraBean();
                cameraBean.setPhotoOnlyCode(imageItemList.get(j).getPhotoCode());
                cameraBean.setPhotoLocalPath(imageItemList.get(j).filePath);
                mCameraBeanLists.add(cameraBean);
            }

            // The event is posted before finish, and the result Intent carries no extras, only
            // code 222.
            RxBusCameraEvent event = new RxBusCameraEvent(Integer.valueOf(31005), mCameraBeanLists,false);
            RxBus2.get().post(event);
            setResult(222, new Intent());
            finish();
        } else {
            // Otherwise the fragment is pointed at currentPosition, the index the caller passes,
            // and redrawn.
            fragment.position = currentPosition;
            fragment.item = needEditImageList.get(currentPosition);
            fragment.reCover();
        }
    }

    @Override
    public void statuEdit() {
        // Replaces fill_rl's layout params with fresh RelativeLayout params of parent width and
        // calculheight() height, so any rules it had are dropped.
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, calculheight());
        fill_rl.setLayoutParams(layoutParams);
    }

    @Override
    public void onBack() {
        // Closes without posting anything or setting a result, unlike the final step.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override brackets its super call with instrumentation calls and otherwise
        // defers to the base class.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
}
