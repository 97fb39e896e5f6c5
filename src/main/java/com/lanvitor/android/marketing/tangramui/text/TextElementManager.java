/*
 * Binds the Text element's named props to setters on TextElementDynamic, converting colours,
 * design-unit sizes and font names into view settings. Most sizes pass through the view root's
 * getScaledInt or getScaledFloat first, while padding values are applied unscaled. Several props
 * interact through state on the view, so their order matters: letter spacing uses the text size
 * current when it runs, textWeight resets line spacing, and textSize and numberOfLines both set
 * the line count. The three asset typefaces are loaded on first use and cached for the life of
 * this manager.
 */
package com.lanvitor.android.marketing.tangramui.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

/**
 * Text Element Manager
 */
public class TextElementManager extends ElementManager<TextElementDynamic> {

    /**
     * Lazily loaded asset typefaces, null until their getter first runs.
     */
    private Typeface alipuhui;
    private Typeface alipuhui_bold;
    private Typeface youSheBiaoTiHei;

    @Override
    public String getName() {
        return "Text";
    }

    @Override
    public TextElementDynamic createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData data) {
        return new TextElementDynamic(context, viewRoot, data);
    }

    @Override
    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData data) {
        super.renderView(context, viewRoot, data);
    }

    @ElementProp(name = "backgroundColor")
    public void setBackgroundColor(TextElementDynamic textElement, String color) {
        // Color.parseColor throws IllegalArgumentException for an unrecognised string, and nothing
        // here catches it.
        textElement.setBackgroundColor(Color.parseColor(color));
    }

    @ElementProp(name = "deleteLine")
    public void setDeleteLine(TextElementDynamic textElement, boolean deleteLine) {
        if (deleteLine) {
            textElement.setDeleteLine();
        }
    }


    @ElementProp(name = "fitWidth")
    public void setFitWidth(TextElementDynamic textElement, boolean fitWidth) {
        if (!fitWidth) {
            return;
        }

        // Empty text has nothing to spread, and this guard also keeps the division below from
        // dividing by zero.
        if (textElement.getText() == null || textElement.getText().length() == 0) {
            return;
        }


        //禁止省略
        textElement.setEllipsize(null);

        float width = textElement.getViewRoot().getScaledInt(textElement.getOriginElementData().getWidth());
        // 获取当前TextView中字符串的宽度
        float text_width = textElement.getPaint().measureText(textElement.getText(), 0, textElement.getText().length());
        //每两个字之间伸展距离
        float width_temp = (width - text_width) / textElement.getText().length() - 1;
        // letterSpacing exists only from Lollipop onward; on older versions, or when the text
        // already fills the element, only the ellipsis is removed.
        if (width_temp > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置letterSpacing属性
            textElement.setLetterSpacing(width_temp / textElement.getTextSize());
        }
    }

    @ElementProp(name = "letterSpace")
    public void setLetterSpace(TextElementDynamic textElement, float spacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // letterSpacing is in ems, so scaled pixels are divided by the current text size; 4 px
            // over 16 px gives 0.25.
            textElement.setLetterSpacing(textElement.getViewRoot().getScaledFloat(spacing) / textElement.getTextSize());
        }
    }

    @ElementProp(name = "lineSpace")
    public void setLineSpace(TextElementDynamic textElement, float space) {
        // Adds the scaled spacing as extra pixels between lines and keeps the multiplier at 1.
        textElement.setLineSpacing(textElement.getViewRoot().getScaledFloat(space), 1.0f);
    }

    @ElementProp(name = "paddingBottom")
    public void setPaddingBottom(TextElementDynamic textElement, int padding) {
        // Each padding setter replaces one side with the raw value and keeps the other three.
        textElement.setPadding(textElement.getPaddingLeft(), textElement.getPaddingTop(), textElement.getPaddingRight(), padding);
    }

    @ElementProp(name = "paddingLeft")
    public void setPaddingLeft(TextElementDynamic textElement, int padding) {
        textElement.setPadding(padding, textElement.getPaddingTop(), textElement.getPaddingRight(), textElement.getPaddingBottom());
    }

    @ElementProp(name = "paddingRight")
    public void setPaddingRight(TextElementDynamic textElement, int padding) {
        textElement.setPadding(textElement.getPaddingLeft(), textElement.getPaddingTop(), padding, textElement.getPaddingBottom());
    }

    @ElementProp(name = "paddingTop")
    public void setPaddingTop(TextElementDynamic textElement, int padding) {
        textElement.setPadding(textElement.getPaddingLeft(), padding, textElement.getPaddingRight(), textElement.getPaddingBottom());
    }

    @ElementProp(name = "strokeColor")
    public void setStrokeColor(TextElementDynamic textElement, String color) {
        textElement.setStrokeColor(Color.parseColor(color));
    }

    @ElementProp(name = "strokeWidth")
    public void setStrokeWidth(TextElementDynamic textElement, int width) {
        textElement.setStrokeWidth(textElement.getViewRoot().getScaledInt(width));
    }

    @ElementProp(name = "textColor")
    public void setTextColor(TextElementDynamic textElement, String color) {
        try {
            // Unlike backgroundColor, an unparseable colour is ignored and the previous text
            // colour stays.
            textElement.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {

        }
    }

    @ElementProp(name = "textContent")
    public void setTextContent(TextElementDynamic textElement, String content) {
        textElement.setText(content);
    }

    @ElementProp(name = "gravity")
    public void setTextGravity(TextElementDynamic textElement, String gravity) {
        // Unmatched values leave the TOP gravity set in the view's init.
        if ("left".equals(gravity)) {
            textElement.setGravity(Gravity.START);
        } else if ("center".equals(gravity)) {
            textElement.setGravity(Gravity.CENTER);
        } else if ("right".equals(gravity)) {
            textElement.setGravity(Gravity.END);
        }
    }

    @ElementProp(name = "textSize")
    public void setTextSize(TextElementDynamic textElement, int textSize) {
        // The pixel size is scaled, but the line-count formula below uses the unscaled textSize
        // together with the element height.
        textElement.setTextSize(TypedValue.COMPLEX_UNIT_PX, textElement.getViewRoot().getScaledInt(textSize));
        Object tempLineSpace = textElement.getOriginElementData().getPrivateProp("lineSpace");
        int lineSpace = 0;
        // Only a Double lineSpace prop counts; any other type leaves 0.
        if (tempLineSpace instanceof Double) {
            lineSpace = (int) Math.round((Double) tempLineSpace);
        }
        // Integer division keeps whole lines only; height 100, textSize 20 and lineSpace 10 give
        // 110 / 30 = 3 lines.
        int line = (textElement.getOriginElementData().getHeight() + lineSpace) / (textSize + lineSpace);
        textElement.setLines(line);
    }

    @ElementProp(name = "textWeight")
    public void setTextWeight(TextElementDynamic textElement, String textWeight) {
        // 重设行间距
        textElement.setLineSpacing(1.0f, 1.0f);
        // Line spacing has just been reset to 1 px extra with multiplier 1, which replaces any
        // lineSpace applied earlier; values other than bold and normal change only that.
        if ("bold".equals(textWeight)) {
            textElement.setTypeface(Typeface.DEFAULT_BOLD);
            return;
        }
        if ("normal".equals(textWeight)) {
            textElement.setTypeface(Typeface.DEFAULT);
            return;
        }
    }

    @ElementProp(name = "typeface")
    public void setTypeface(TextElementDynamic textElement, String typeface) {
        // Names other than these three leave the typeface unchanged.
        if ("PuHuiTi-Regular".equals(typeface)) {
            textElement.setTypeface(getAlipuhui(textElement.getContext()));
        } else if ("PuHuiTi-Bold".equals(typeface)) {
            textElement.setTypeface(getAlipuhuiBold(textElement.getContext()));
        } else if ("YouSheBiaoTiHei".equals(typeface)) {
            textElement.setTypeface(getYouSheBiaoTiHei(textElement.getContext()));
        }
    }

    @ElementProp(name = "visible")
    public void setVisible(TextElementDynamic textElement, boolean hidden) {
        // The parameter means hidden: true makes the view INVISIBLE while it still occupies its
        // space, and false makes it VISIBLE.
        textElement.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }

    private Typeface getAlipuhui(Context context) {
        // Loaded from the app's assets on first request; later calls reuse the same instance.
        if (alipuhui == null) {
            alipuhui = Typeface.createFromAsset(context.getAssets(), "Alibaba-PuHuiTi-Regular.ttf");
        }
        return alipuhui;
    }

    private Typeface getAlipuhuiBold(Context context) {
        if (alipuhui_bold == null) {
            alipuhui_bold = Typeface.createFromAsset(context.getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        }
        return alipuhui_bold;
    }

    private Typeface getYouSheBiaoTiHei(Context context) {
        if (youSheBiaoTiHei == null) {
            youSheBiaoTiHei = Typeface.createFromAsset(context.getAssets(), "YouSheBiaoTiHei.ttf");
        }
        return youSheBiaoTiHei;
    }

    @ElementProp(name = "numberOfLines")
    public void setumberOfLines(TextElementDynamic textElement, int numberOfLines) {
        // Competes with the count derived in setTextSize, and whichever of the two runs last wins.
        textElement.setLines(numberOfLines);
    }
}
