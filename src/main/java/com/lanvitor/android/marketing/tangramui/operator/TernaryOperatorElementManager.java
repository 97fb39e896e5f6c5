/*
 * Creates TernaryOperator elements and decides which branch they render by measuring a text prop
 * against a numeric limit. renderView builds the element and passes its private props to the
 * inherited updatePrivateProps. The operatorType prop is bound to renderOperator, which reads
 * textLimit and textContent from the element's data and calls renderElements with the outcome.
 * Operator names other than TextLengthLimit and ChineseTextLengthLimit render nothing.
 */
package com.lanvitor.android.marketing.tangramui.operator;

import android.content.Context;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.lanvitor.android.marketing.tangramui.operator.TernaryOperatorElement.PRIVATE_PROPS_TEXT_CONTENT;
import static com.lanvitor.android.marketing.tangramui.operator.TernaryOperatorElement.PRIVATE_PROPS_TEXT_LENGTH_LIMIT;
import static com.lanvitor.android.marketing.tangramui.operator.TernaryOperatorElement.TERNARY_OPERATOR_TEXT_CHINESE_LENGTH_LIMIT;
import static com.lanvitor.android.marketing.tangramui.operator.TernaryOperatorElement.TERNARY_OPERATOR_TEXT_LENGTH_LIMIT;

/**
 * Tangram的三目运算符
 */
public class TernaryOperatorElementManager extends ElementManager<TernaryOperatorElement> {

    @Override
    public String getName() {
        return "TernaryOperator";
    }

    @Override
    public TernaryOperatorElement createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        return new TernaryOperatorElement(context, viewRoot, elementData);
    }

    @Override
    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData data) {
        // The element is not added to the view root itself; only the children chosen in
        // renderElements reach it.
        TernaryOperatorElement element = createViewInstance(context, viewRoot, data);
        updatePrivateProps(element, data.getPrivateProps());
    }

    @ElementProp(name = "operatorType")
    public void renderOperator(TernaryOperatorElement ternaryOperatorElement, String operatorName) {
        boolean isTextLengthLimit = TERNARY_OPERATOR_TEXT_LENGTH_LIMIT.equals(operatorName);
        boolean flag = false;
        if (isTextLengthLimit) {
            // 获取文本限制长度
            int textLengthLimit = getTextLimit(ternaryOperatorElement.getOriginElementData());
            // 获取文本内容
            String textContent = getTextContent(ternaryOperatorElement);
            // 计算文本长度
            int textContentLength = textContent.length();
            // True when the text fits. A textContent of "hello" (5) with textLimit 5 gives true
            // and renders beforeElements, while 6 characters give false and render afterElements.
            flag = textContentLength > textLengthLimit ? false : true;
            ternaryOperatorElement.renderElements(flag);
        } else if (TERNARY_OPERATOR_TEXT_CHINESE_LENGTH_LIMIT.equals(operatorName)) {
            // 获取文本限制长度
            int textLengthLimit = getTextLimit(ternaryOperatorElement.getOriginElementData());
            // 获取文本内容
            String textContent = getTextContent(ternaryOperatorElement);
            int chineseLength = getChineseCount(textContent);
            // Characters in the matched range are counted twice, once in length() and once here,
            // so "ab中文" gives 4 + 2 = 6, which fails a limit of 5.
            int totalLength = textContent.length() + chineseLength;
            flag = totalLength > textLengthLimit ? false : true;
            ternaryOperatorElement.renderElements(flag);
        }

    }

    /**
     * A Double is rounded half up (4.5 becomes 5) and an Integer is used as is. A missing or
     * other-typed value yields 0, with which only empty text passes.
     */
    private int getTextLimit(ElementData data) {
        int textLimit = 0;
        Object tempTextLimit = data.getPrivateProp(PRIVATE_PROPS_TEXT_LENGTH_LIMIT);
        if (tempTextLimit instanceof Double) {
            textLimit = (int) Math.round((Double) tempTextLimit);
        } else if (tempTextLimit instanceof Integer) {
            textLimit = (int) tempTextLimit;
        }
        return textLimit;
    }

    private String getTextContent(TernaryOperatorElement ternaryOperatorElement) {
        // 获取文本内容
        ElementData elementData = ternaryOperatorElement.getOriginElementData();
        // A non-String value here throws ClassCastException, and a missing one becomes an empty
        // string of length 0.
        String textContent = (String) elementData.getPrivateProp(PRIVATE_PROPS_TEXT_CONTENT);
        textContent = textContent == null ? "" : textContent;
        return textContent;
    }

    /**
     * 计算字符串中中文字符的数量
     */
    private int getChineseCount(String str) {
        if (str == null) {
            return 0;
        }
        int count = 0;
        // 获取中文的正则
        String regex = "[\u4E00-\u9FA5]";
        // Each find() matches one character in U+4E00–U+9FA5, so the loop counts those characters;
        // other scripts, digits and punctuation add nothing.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        while (m.find()) {
            count++;
        }
        return count;
    }
}
