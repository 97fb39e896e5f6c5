/*
 * A web view title bar. It inflates an outer layout that holds a container and a divider, fills
 * the container with a default bar, and binds the back, close, share and more items plus a title
 * text view from that bar. setCustomTitleBar swaps the container's content for a caller's view and
 * rebinds the same ids, so a custom bar must contain views with those ids and types. Clicks on the
 * four items reach the single listener through onClick. The color and show/hide methods act on
 * whichever views were bound last.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.fengche.android.sdk.basicwebview.R;

@NBSInstrumented
public class BasicWebViewTitleBar extends FrameLayout implements View.OnClickListener {
    private BasicTitleBarItem backItem;
    private BasicTitleBarItem closeItem;
    private BasicTitleBarItem shareItem;
    private BasicTitleBarItem moreItem;
    private TextView titleItem;
    /**
     * Stays null until setOnTitleBarOnClickListener is called, and clicks that arrive before then
     * are ignored.
     */
    private OnTitleBarOnClickListener listener;
    /**
     * The container whose first child is the current bar. The default bar and any custom bar take
     * turns in that slot.
     */
    private FrameLayout titleBarLayout;
    /**
     * The root of the bound bar. setTitleBackground recolors it together with the container.
     */
    private View titleBarRoot;
    private View dividerLine;


    /**
     * Receives clicks on the four title bar items. The title text has no callback.
     */
    public interface OnTitleBarOnClickListener {

        void onClickBack();

        void onClickClose();

        void onClickShare();

        void onClickMore();
    }

    public BasicWebViewTitleBar(Context context) {
        this(context, null);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.saas_basic_webview_titlebar, this);
        setUpDefaultTitleBar();
    }

    public void setOnTitleBarOnClickListener(OnTitleBarOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The default bar is inflated into the container only after the outer layout is inflated,
     * because the container does not exist before then.
     */
    private void setUpDefaultTitleBar() {
        titleBarLayout = (FrameLayout) findViewById(R.id.title_bar_flyt);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, inflate returns the container rather than the bar's root,
        // so bindViews searches the container.
        final View defaultTitlebar = layoutInflater.inflate(R.layout.saas_basic_webview_default_titlebar, titleBarLayout, true);

        bindViews(defaultTitlebar);

        // The divider is looked up once across this whole view and never rebound, so it keeps the
        // same reference after setCustomTitleBar.
        dividerLine = findViewById(R.id.divider_line);
    }

    /**
     * Rebinds every item field from the given view and then registers this as the click listener.
     * A view that lacks any of the four item ids leaves that field null, and the click setup then
     * throws.
     */
    private void bindViews(View defaultTitlebar) {
        backItem = (BasicTitleBarItem) defaultTitlebar.findViewById(R.id.saas_basic_webview_titlebar_back_item);
        closeItem = (BasicTitleBarItem) defaultTitlebar.findViewById(R.id.saas_basic_webview_titlebar_close_item);
        shareItem = (BasicTitleBarItem) defaultTitlebar.findViewById(R.id.saas_basic_webview_titlebar_share_item);
        moreItem = (BasicTitleBarItem) defaultTitlebar.findViewById(R.id.saas_basic_webview_titlebar_more_item);
        titleItem = (TextView) defaultTitlebar.findViewById(R.id.saas_basic_webview_titlebar_title_item);
        titleBarRoot = defaultTitlebar.findViewById(R.id.saas_basic_webview_titlebar_rlyt);
        setClickListeners();
    }

    private void setClickListeners() {
        moreItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        backItem.setOnClickListener(this);
        closeItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every path pairs this enter call with exactly one exit call, both the early return and
        // the normal end. Any new return must also call onClickEventExit.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // Dispatch goes by view id, so the ids bound from a custom bar decide which callback
        // fires. A click on any other id does nothing.
        int i = v.getId();
        if (i == R.id.saas_basic_webview_titlebar_back_item) {
            listener.onClickBack();

        } else if (i == R.id.saas_basic_webview_titlebar_close_item) {
            listener.onClickClose();

        } else if (i == R.id.saas_basic_webview_titlebar_share_item) {
            listener.onClickShare();

        } else if (i == R.id.saas_basic_webview_titlebar_more_item) {
            listener.onClickMore();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Replaces the current bar and points all item fields at the new view. Colors, visibility and
     * texts set on the old items are not carried over, though the container background stays.
     */
    public void setCustomTitleBar(View customTitleBar) {
        attachCustomView(customTitleBar);

        bindViews(customTitleBar);
    }

    private void attachCustomView(View customTitleBar) {
        // Only the first child, which is the current bar, is removed. The new view is detached
        // from any earlier parent first, because addView throws for a view that already has one.
        titleBarLayout.removeView(titleBarLayout.getChildAt(0));
        if (customTitleBar.getParent() !=  null) {
            ((ViewGroup)customTitleBar.getParent()).removeView(customTitleBar);
        }
        // Index 0 keeps the bar as the first child, so the next swap removes it again.
        titleBarLayout.addView(customTitleBar, 0);
    }

    public BasicTitleBarItem getBackView() {
        return backItem;
    }

    public BasicTitleBarItem getCloseView() {
        return closeItem;
    }

    public BasicTitleBarItem getShareView() {
        return shareItem;
    }

    public BasicTitleBarItem getMoreView() {
        return moreItem;
    }

    public View getTitleView() {
        return titleItem;
    }

    public View getDividerView() {
        return dividerLine;
    }

    /**
     * Applies one color to the title and to every item's text view, including their compound
     * drawables.
     */
    private void setAllTextViewColor(int textColor) {
        tintTextView(titleItem, textColor);

        tintTextView(backItem.getItemTv(), textColor);
        tintTextView(closeItem.getItemTv(), textColor);
        tintTextView(shareItem.getItemTv(), textColor);
        tintTextView(moreItem.getItemTv(), textColor);

    }

    private void setAllImageViewColor(int imageViewColor) {
        tintImageView(backItem.getItemIv(),imageViewColor);
        tintImageView(closeItem.getItemIv(),imageViewColor);
        tintImageView(shareItem.getItemIv(),imageViewColor);
        tintImageView(moreItem.getItemIv(),imageViewColor);
    }

    //更改文本或或图片颜色
    private static void tintTextView(TextView textView,  @ColorInt int color) {
        // Set tint color to the text first
        textView.setTextColor(color);

        // Then wrap every non-null Drawable object with the mutate version of DrawableCompat
        // This guarantees that the tint we are going to apply will not affect anything else
        Drawable[] drawables = textView.getCompoundDrawables();
        // getCompoundDrawables always returns four slots (left, top, right, bottom), and the final
        // setCompoundDrawables call relies on that.
        for (int i = 0; i < drawables.length; i++) {
            if (drawables[i] != null) {
                drawables[i] = DrawableCompat.wrap(drawables[i]).mutate();
                DrawableCompat.setTint(drawables[i], color);
            }
        }

        // And finally set the compound drawables to the wrapped and tinted versions
        textView.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    private static void tintImageView(ImageView imageView, @ColorInt int color){
        //DrawableCompat.wrap参数不能为空
        Drawable drawableOriLeft = imageView.getDrawable();
        if (drawableOriLeft != null){
            // The wrapped, mutated copy is installed before tinting, so other users of the same
            // drawable keep their color. An image set later through the show methods replaces this
            // copy and is not tinted.
            Drawable drawableLeft = DrawableCompat.wrap(drawableOriLeft).mutate();
            imageView.setImageDrawable(drawableLeft);
            DrawableCompat.setTint(drawableLeft, color);
        }
    }

    //设置titleBar背景色
    public void setTitleBackground(int defaultColor) {
        // Passing 0 for the other colors leaves the text, icons and divider unchanged.
        setTitleBackground(defaultColor, 0, 0, 0);
    }

    //设置titleBar的文本和图标颜色
    public void setTitleBackground(int defaultColor, int textColor, int imageViewColor) {
        setTitleBackground(defaultColor, textColor, imageViewColor, 0);
    }

    //设置titleBar的文本，图标和分割线的颜色
    public void setTitleBackground(int defaultColor, int textColor, int imageViewColor, int dividerColor) {
        // Zero is the skip marker for the last three arguments. Fully transparent black
        // (0x00000000) can therefore be applied as the background but not to text, icons or the
        // divider.
        titleBarRoot.setBackgroundColor(defaultColor);
        titleBarLayout.setBackgroundColor(defaultColor);
        if (textColor != 0) {
            setAllTextViewColor(textColor);
        }
        if (imageViewColor != 0) {
            setAllImageViewColor(imageViewColor);
        }
        if (dividerColor != 0) {
            setDividerViewColor(dividerColor);
        }
    }

    //设置分割线颜色
    private void setDividerViewColor(int dividerColor) {
        dividerLine.setBackgroundColor(dividerColor);
    }

    public void hideDivider() {
        dividerLine.setVisibility(GONE);
    }

    public void showDivider() {
        dividerLine.setVisibility(VISIBLE);
    }

    public void hideBackBtn() {
        backItem.setVisibility(GONE);
    }

    public void showBackBtn(String text) {
        // Making the item visible and then calling setTitle shows its text and hides its image.
        // The Drawable and resource overloads here and for the other items do the reverse.
        backItem.setVisibility(VISIBLE);
        backItem.setTitle(text);
    }

    public void showBackBtn(Drawable drawable) {
        backItem.setVisibility(VISIBLE);
        backItem.setImageDrawable(drawable);
    }

    public void showBackBtn(int imageResId) {
        backItem.setVisibility(VISIBLE);
        backItem.setImageResourceId(imageResId);
    }

    public void hideCloseBtn() {
        closeItem.setVisibility(GONE);
    }

    public void showCloseBtn(String text) {
        closeItem.setVisibility(VISIBLE);
        closeItem.setTitle(text);
    }

    public void showCloseBtn(Drawable drawable) {
        closeItem.setVisibility(VISIBLE);
        closeItem.setImageDrawable(drawable);
    }

    public void showCloseBtn(int imageResId) {
        closeItem.setVisibility(VISIBLE);
        closeItem.setImageResourceId(imageResId);
    }

    public void changeTitle(String text) {
        titleItem.setText(text);
    }

    public void hideShareBtn() {
        shareItem.setVisibility(GONE);
    }

    public void showShareBtn(String text) {
        shareItem.setVisibility(VISIBLE);
        shareItem.setTitle(text);
    }

    public void showShareBtn(Drawable drawable) {
        shareItem.setVisibility(VISIBLE);
        shareItem.setImageDrawable(drawable);
    }

    public void showShareBtn(int imageResId) {
        shareItem.setVisibility(VISIBLE);
        shareItem.setImageResourceId(imageResId);
    }

    public void hideMoreBtn() {
        moreItem.setVisibility(GONE);
    }

    public void showMoreBtn(String text) {
        moreItem.setVisibility(VISIBLE);
        moreItem.setTitle(text);
    }

    public void showMoreBtn(Drawable drawable) {
        moreItem.setVisibility(VISIBLE);
        moreItem.setImageDrawable(drawable);
    }

    public void showMoreBtn(int imageResId) {
        moreItem.setVisibility(VISIBLE);
        moreItem.setImageResourceId(imageResId);
    }

}
