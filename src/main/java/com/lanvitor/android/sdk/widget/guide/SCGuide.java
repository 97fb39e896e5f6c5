/*
 * Spotlight guide drawn over an activity's window. The Builder collects the activity, the target
 * rectangle, the shape, the texts and the card alignment, and build() copies them into an SCGuide.
 * show() makes a FocusLayer covering the decor view, fills and places the card by margins taken
 * from the target, and attaches the overlay. dismiss() detaches it and then calls the listener,
 * which GuideViewQueue uses to chain guides. Showing is read from the overlay's parent, so a
 * repeated show or dismiss does nothing.
 */
package com.lanvitor.android.sdk.widget.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvitor.android.sdk.widget.R;

/**
 * A guide over an activity: the window dims but for a hole (circle or rectangle) around a target
 * rectangle, and a card with a title, a content and a button sits above or below it. The button
 * dismisses the guide. The icon URL is kept for a loader; none is in the app, so no icon shows.
 */
public class SCGuide {
    /**
     * Only this exact value gives a round hole; any other shape, null included, gives a
     * rectangular one.
     */
    public static final String FOCUS_CIRCLE = "circle";
    /**
     * Only this exact value puts the card above the target; any other value places it below.
     */
    public static final String ALIGN_TOP = "top";

    public interface OnDismissListener {
        void onDismiss();
    }

    private final Activity mActivity;
    private final RectF mTarget;
    private final String mFocusShape;
    private final String mTitle;
    private final String mContent;
    private final String mButtonText;
    private final String mAlignType;
    private OnDismissListener mDismissListener;
    /**
     * The overlay from the latest show, or null before the first show; a guide shown again after
     * dismissal gets a fresh overlay.
     */
    private View mView;

    private SCGuide(Builder b) {
        mActivity = b.activity;
        mTarget = b.target;
        mFocusShape = b.focusShape;
        mTitle = b.title;
        mContent = b.content;
        mButtonText = b.buttonText;
        mAlignType = b.alignType;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mDismissListener = listener;
    }

    public boolean isShowing() {
        return mView != null && mView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        FrameLayout overlay = new FocusLayer(mActivity, mTarget, FOCUS_CIRCLE.equals(mFocusShape));
        // A clickable overlay consumes every tap, including taps inside the hole, so the activity
        // below receives none until the guide is dismissed.
        overlay.setClickable(true);
        View card = LayoutInflater.from(mActivity).inflate(R.layout.widget_guide_card, overlay, false);
        setText((TextView) card.findViewById(R.id.widget_guide_title), mTitle);
        setText((TextView) card.findViewById(R.id.widget_guide_content), mContent);
        TextView button = card.findViewById(R.id.widget_guide_button);
        if (!TextUtils.isEmpty(mButtonText)) {
            button.setText(mButtonText);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int) mTarget.left;
        if (ALIGN_TOP.equals(mAlignType)) {
            // The card has no size before layout, so it is measured here. Example: a target top of
            // 300 and a card height of 120 give a top margin of 180; a target top of 50 clamps to
            // 0, and the card then overlaps the target.
            card.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            lp.topMargin = Math.max(0, (int) mTarget.top - card.getMeasuredHeight());
        } else {
            lp.topMargin = (int) mTarget.bottom;
        }
        overlay.addView(card, lp);
        mView = overlay;
        // The margins are offsets inside the overlay, which fills the decor view, so the target
        // rectangle is read in decor coordinates.
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static void setText(TextView view, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) mView.getParent()).removeView(mView);
        // The listener runs after removal, so when GuideViewQueue shows the next guide this one is
        // already gone, and any further dismiss returns early.
        if (mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /** The dimmed layer with its hole. */
    private static class FocusLayer extends FrameLayout {
        private final Paint mDim = new Paint();
        private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mHole;
        private final boolean mCircle;

        FocusLayer(Context context, RectF hole, boolean circle) {
            super(context);
            mHole = hole;
            mCircle = circle;
            mDim.setColor(Color.parseColor("#99000000"));
            mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // FrameLayout skips onDraw by default; this enables it so the dim and the hole get
            // drawn.
            setWillNotDraw(false);
            // A software layer gives the view its own bitmap, so the CLEAR paint erases only the
            // dim pixels and the activity shows through rather than a black hole.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mDim);
            if (mCircle) {
                // The circle spans the larger side. Example: a 100 by 40 target gives radius 50,
                // which covers the full width but reaches past the top and bottom.
                float radius = Math.max(mHole.width(), mHole.height()) / 2f;
                canvas.drawCircle(mHole.centerX(), mHole.centerY(), radius, mClear);
            } else {
                canvas.drawRect(mHole, mClear);
            }
        }
    }

    public static class Builder {
        private final Activity activity;
        private RectF target = new RectF();
        private String focusShape;
        private String title;
        private String content;
        private String iconUrl;
        private String buttonText;
        private String alignType;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder targetRectAtPosition(int x, int y, int width, int height) {
            // Turns position and size into edges. Example: (20, 100, 200, 48) gives left 20, top
            // 100, right 220 and bottom 148.
            target = new RectF(x, y, x + width, y + height);
            return this;
        }

        public Builder focusShape(String shape) {
            focusShape = shape;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder buttonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder alignType(String alignType) {
            this.alignType = alignType;
            return this;
        }

        public SCGuide build() {
            return new SCGuide(this);
        }
    }
}
