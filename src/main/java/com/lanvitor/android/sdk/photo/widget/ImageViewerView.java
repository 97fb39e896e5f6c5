/*
 * Shows a full-size pager with one zoomable PhotoView per SCPhoto, each loaded by Glide from the
 * photo's url when the pager creates its page. setUrls replaces the list and rebuilds every page
 * before jumping to the start page. The view also watches touch events on their way to the pager
 * and finishes the hosting Activity on a long downward swipe, unless allowSwipeToDismiss(false)
 * was called.
 */
package com.lanvitor.android.sdk.photo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lanvitor.android.sdk.media.widget.photoview.PhotoView;
import com.lanvitor.android.sdk.photo.model.SCPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through photos, each zoomable and loaded by Glide from its url. A long swipe down closes the
 * screen when allowed.
 */
public class ImageViewerView extends FrameLayout {

    private final MultiTouchViewPager pager;
    /**
     * The view's own copy of the caller's list, read by the adapter. Only setUrls changes it, and
     * it tells the adapter right after.
     */
    private final List<SCPhoto> photos = new ArrayList<>();
    private boolean swipeToDismiss = true;

    public ImageViewerView(Context context) {
        this(context, null);
    }

    public ImageViewerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new MultiTouchViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so the key and the view
                // are the same object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photo = new PhotoView(container.getContext());
                container.addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // Each page starts its own load when it is created; pages the pager destroys are
                // removed from the container.
                Glide.with(photo).load(photos.get(position).getUrl()).into(photo);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so no page keeps a photo from an earlier list.
                return POSITION_NONE;
            }
        });
    }

    public void allowSwipeToDismiss(boolean allow) {
        swipeToDismiss = allow;
    }

    /**
     * Y of the last ACTION_DOWN, compared with the ACTION_UP of the same gesture.
     */
    private float downY;

    /** A long swipe down closes the screen, when allowed. */
    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {
        // Only down and up are checked; moves pass through, so the pager and the photo zoom still
        // receive them.
        if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == android.view.MotionEvent.ACTION_UP && swipeToDismiss
                && event.getY() - downY > getHeight() / 3f && getContext() instanceof android.app.Activity) {
            ((android.app.Activity) getContext()).finish();
            // Returning true takes the gesture away from the pager, which then gets a cancel
            // instead of the up.
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    public void setUrls(List<SCPhoto> urls, int startPosition) {
        // A null list leaves the viewer empty.
        photos.clear();
        if (urls != null) {
            photos.addAll(urls);
        }
        pager.getAdapter().notifyDataSetChanged();
        // Jumps straight to startPosition without a scroll animation.
        pager.setCurrentItem(startPosition, false);
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds rather than replaces, so each call registers one more listener.
        pager.addOnPageChangeListener(listener);
    }
}
