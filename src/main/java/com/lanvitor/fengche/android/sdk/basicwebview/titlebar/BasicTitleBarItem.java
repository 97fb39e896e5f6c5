/*
 * A compound title bar button that inflates a layout holding one image view and one text view. It
 * styles them from XML attributes, falling back to resource defaults, and then shows either the
 * text or the image. setTitle and the two image setters each make one child visible and hide the
 * other, so the item shows one face at a time.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.fengche.android.sdk.basicwebview.R;

public class BasicTitleBarItem extends RelativeLayout {

    private TextView itemTv;
    private ImageView itemIv;

    public BasicTitleBarItem(Context context) {
        this(context, null);
    }

    public BasicTitleBarItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicTitleBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.saas_basic_webview_titlebar_item, this);

        // Any attribute missing from XML falls back to the color and dimension resources.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BasicTitleBarItem);
        int defalutColor = ContextCompat.getColor(context, R.color.saas_basic_webview_titlebar_item_textcolor);
        int textColor = typedArray.getColor(R.styleable.BasicTitleBarItem_textColor, defalutColor);
        int defalutTextSize = getResources().getDimensionPixelSize(R.dimen.saas_basic_webview_titlebar_item_textsize);
        // The size is read in pixels, which is why it is applied with COMPLEX_UNIT_PX below, so
        // the value is not scaled a second time.
        int textSize = typedArray.getDimensionPixelSize(R.styleable.BasicTitleBarItem_textSize, defalutTextSize);
        // -1 marks an absent imageSrc, so in that case the image view keeps whatever the layout
        // gave it.
        int imageId = typedArray.getResourceId(R.styleable.BasicTitleBarItem_imageSrc, -1);
        // recycle returns the array to the shared pool, so no attribute may be read after this
        // call.
        typedArray.recycle();

        // The children exist only after the inflate above has attached the layout to this view, so
        // they are looked up here.
        itemIv = (ImageView) findViewById(R.id.item_iv);
        if (imageId != -1) {
            itemIv.setImageResource(imageId);
        }
        itemTv = (TextView) findViewById(R.id.item_tv);
        itemTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        itemTv.setTextColor(textColor);
    }

    public void setTitle(String text) {
        itemTv.setText(text);
        itemTv.setVisibility(View.VISIBLE);
        itemIv.setVisibility(View.GONE);
    }

    public void setImageDrawable(Drawable drawable) {
        itemIv.setImageDrawable(drawable);
        itemIv.setVisibility(View.VISIBLE);
        itemTv.setVisibility(View.GONE);
    }

    public void setImageResourceId(int resId) {
        itemIv.setImageResource(resId);
        itemIv.setVisibility(View.VISIBLE);
        itemTv.setVisibility(View.GONE);
    }

    public TextView getItemTv() {
        return itemTv;
    }

    public ImageView getItemIv() {
        return itemIv;
    }
}
