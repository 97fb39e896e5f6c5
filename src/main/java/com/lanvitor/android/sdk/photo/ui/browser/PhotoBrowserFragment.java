/*
 * Shows a list of photos in a swipeable pager viewer and tells the hosting activity which photo is
 * on screen. The list travels through the fragment arguments built by newInstance, is read back in
 * onCreate, and reaches the viewer in onCreateView. The current index and the host listener are
 * shared state: page selection updates the index and notifies, and becoming visible to the user
 * sends the current index again. The lifecycle overrides wrap each super call in paired start/end
 * monitoring and tracking hooks.
 */
package com.lanvitor.android.sdk.photo.ui.browser;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.lanvitor.android.sdk.photo.R;
import com.lanvitor.android.sdk.photo.model.SCPhoto;
import com.lanvitor.android.sdk.photo.widget.ImageViewerView;

import java.util.ArrayList;
import java.util.List;

@Instrumented
@NBSInstrumented
public class PhotoBrowserFragment extends Fragment {
    /**
     * Bundle key shared by newInstance, which writes the list, and onCreate, which reads it back.
     */
    private static final String ARG_PHOTO_LIST = "ARG_PHOTO_LIST";
    public NBSTraceUnit _nbs_trace;

    /**
     * Index of the photo on screen, kept in step with the pager by onPageSelected so that
     * setUserVisibleHint can report it.
     */
    private int mCurrentPosition;
    private ImageViewerView mIvPhoto;

    private List<SCPhoto> mPhotoList;
    /**
     * The host activity, set in onAttach and cleared in onDetach, so it is non-null only while
     * attached.
     */
    private OnPhotoSlideListener mOnPhotoSlideListener;

    /**
     * Builds the fragment through arguments rather than a constructor, so the list is kept in the
     * fragment's argument bundle.
     */
    public static PhotoBrowserFragment newInstance(List<SCPhoto> photoList) {
        PhotoBrowserFragment fragment = new PhotoBrowserFragment();
        Bundle args = new Bundle();
        // The cast requires an ArrayList: any other List implementation throws ClassCastException
        // here, while null passes and is stored as null.
        args.putParcelableArrayList(ARG_PHOTO_LIST, (ArrayList<SCPhoto>) photoList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host activity; onAttach rejects any context that does not implement it.
     */
    public interface OnPhotoSlideListener {
        void onPhotoSlide(List<SCPhoto> photoList, int position);
    }

    /**
     * Must run after setupView, because it uses mIvPhoto, which setupView assigns.
     */
    private void setupData() {
        mIvPhoto.allowSwipeToDismiss(false);
        // The viewer always opens on the first photo, so mCurrentPosition is reset to 0 here to
        // match. Both must change together if a start index is added.
        mCurrentPosition = 0;
        mIvPhoto.setUrls(mPhotoList, 0);
        // Only page selection matters here; scroll progress and scroll state changes are ignored.
        mIvPhoto.setPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The hooks open in one order and close in the reverse order, so the two brackets
                // nest around the body.
                MethodInfo.onPageSelectedEnter(position, PhotoBrowserFragment.class);
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                // The index is stored before the callback so that later visibility calls report
                // the same page. Example: swiping from the first photo to the third gives position
                // 2, stores 2 and calls onPhotoSlide(list, 2).
                mCurrentPosition = position;
                // Guards against a page change arriving after onDetach has cleared the listener.
                if (mOnPhotoSlideListener != null) {
                    mOnPhotoSlideListener.onPhotoSlide(mPhotoList, mCurrentPosition);
                }
                NBSActionInstrumentation.onPageSelectedExit();
                MethodInfo.onPageSelectedEnd();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setupView(View rootView) {
        mIvPhoto = (ImageViewerView) rootView.findViewById(R.id.lanvitor_photo_browser_imageviwer);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive slide events, rather than silently
        // dropping them later.
        if (context instanceof OnPhotoSlideListener) {
            mOnPhotoSlideListener = (OnPhotoSlideListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnPhotoSlideListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startCreateFragment(getActivity(), this);
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // Without arguments, mPhotoList stays null and that null is passed on to the viewer in
        // setupData.
        if (getArguments() != null) {
            mPhotoList = getArguments().getParcelableArrayList(ARG_PHOTO_LIST);
        }
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
        ActivityInfo.endCreateFragment(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ActivityInfo.startTraceFragment(getClass().getName());
        // The start hooks open in reverse order to the end hooks below, so they nest around
        // inflation and setup.
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),
                "com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserFragment", container);
        int layoutId = R.layout.lanvitor_photo_fragment_photo_browser;
        View rootView;
        // Inflation goes through the monitoring agent whenever a real inflater is given
        if (!(inflater instanceof LayoutInflater)) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = XMLParseInstrumentation.inflate(inflater, layoutId, container, false);
        }
        // Order matters: the view lookup must come before setupData, which configures the found
        // viewer.
        setupView(rootView);
        setupData();
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),
                "com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserFragment");
        ActivityInfo.endTraceFragment(getClass().getName());
        return rootView;
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Resets the shared state so that a later attach starts from the first photo with no stale
        // list or listener.
        mCurrentPosition = 0;
        mPhotoList = null;
        mOnPhotoSlideListener = null;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ActivityInfo.startUserVisibleHint(getActivity(), this, isVisibleToUser);
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible, the current photo is re-sent to the host. Before attach,
        // or after detach, the listener is null and nothing is sent.
        if (isVisibleToUser && mOnPhotoSlideListener != null) {
            mOnPhotoSlideListener.onPhotoSlide(mPhotoList, mCurrentPosition);
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        ActivityInfo.endUserVisibleHint(getActivity(), this, isVisibleToUser);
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
        // The pause hook receives isVisible() from before super.onPause() runs.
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
                "com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserFragment");
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserFragment");
        ActivityInfo.endOnResumeFragment(getActivity(), this);
    }

    @Override
    public void onStart() {
        ActivityInfo.startOnStartFragment(getActivity(), this);
        // As in onResume, the start hook comes before super and the end hook after it, so the
        // timing covers the framework's own work.
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(getClass().getName(),
                "com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.lanvitor.android.sdk.photo.ui.browser.PhotoBrowserFragment");
        ActivityInfo.endOnStartFragment(getActivity(), this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that the tracking helper sees the view once the framework has
        // finished setting it up.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
