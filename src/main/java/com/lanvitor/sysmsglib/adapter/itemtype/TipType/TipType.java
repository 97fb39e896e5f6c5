/*
 * Renders "tip" cards whose body text may contain ${key} placeholders. buildLinkText replaces each
 * placeholder whose key is in the card's linkBtn map with that button's text, colored via
 * parseLinkColor and clickable; a tap passes the button's link to the SDK listener's
 * onHandleProtocol. handleData puts the built text into tv_title and sets a link movement method
 * so those spans receive taps.
 */
package com.lanvitor.sysmsglib.adapter.itemtype.TipType;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知消息 Tip 类型
 */
@Instrumented
public class TipType extends AbstractType {

    /**
     * Read on each generateConvertView call; public and mutable, so a new value applies to views
     * inflated after the change.
     */
    @LayoutRes
    public int layoutId = R.layout.msgsdk_type_tip;

    /**
     * 解析文案中的链接唯一标识
     * ${key} 会替换为 linkBtn 中对应按钮的文字，改变颜色，点击可跳转到该按钮的 link
     */
    public static SpannableStringBuilder buildLinkText(CardEntity card) {
        // Null bodyText gives an empty result and null linkBtn leaves every placeholder as literal
        // text, so neither null throws here.
        String content = card.bodyText != null ? card.bodyText : "";
        Map<String, CardEntity.LinkBtn> linkBtns = card.linkBtn != null ? card.linkBtn : Collections
            .<String, CardEntity.LinkBtn>emptyMap();
        // Group 1 captures the key inside ${...}, one or more word characters; "${a-b}" does not
        // match and stays as plain text.
        Pattern pattern = Pattern.compile("\\$\\{([\\w_]+?)\\}");
        Matcher matcher = pattern.matcher(content);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // end is the index just past the last consumed match; text from there to the next match is
        // copied verbatim.
        int end = 0;
        // For "Tap ${home} or ${x}" with linkBtn holding only home (text "Home"), the result is
        // "Tap ", a clickable "Home", " or ", then the literal "${x}"; the final append adds any
        // tail, here empty.
        while (matcher.find()) {
            String group = matcher.group(1);
            builder.append(content.substring(end, matcher.start(0)));
            end = matcher.end();
            final CardEntity.LinkBtn btn = linkBtns.get(group);
            if (btn != null) {
                // btn.text must be non-null, as its length sets the span's end; the span covers
                // the whole button text.
                SpannableString item = new SpannableString(btn.text);
                // A missing or malformed btn.color falls back to a default link color.
                item.setSpan(new TipClickableSpan(parseLinkColor(btn.color)) {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        // btn is final so the anonymous span can capture it; the link is passed
                        // unchanged with the tapped view's context.
                        SysMsgSdk.getMsgSDKListener().onHandleProtocol(widget.getContext(), btn.link);
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, 0, btn.text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(item);
            } else {
                // Unknown keys keep the full placeholder, braces included.
                builder.append(matcher.group(0));
            }
        }
        builder.append(content.substring(end));
        return builder;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" and some color names, so
     * "#FF0000" gives red; an unparsable value throws IllegalArgumentException, which is
     * swallowed.
     */
    private static int parseLinkColor(String color) {
        if (color != null && !color.isEmpty()) {
            try {
                return Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return Color.BLUE;
    }

    @Override
    public boolean match(MsgEntity model) {
        // cardType must be non-null, since equals is called on it.
        if (model.cardDef.cardType.equals("tip")) {
            return true;
        }
        return false;
    }

    @Override
    public View generateConvertView(LayoutInflater from, View convertView) {
        if (!(from instanceof LayoutInflater)) {
            convertView = from.inflate(layoutId, null);
        } else {
            convertView = XMLParseInstrumentation.inflate(from, layoutId, null);
        }
        // 生成holder
        BaseViewHolder holder = new BaseViewHolder();
        handleViewHolder(holder, convertView);
        return convertView;
    }

    @Override
    public void handleData(BaseViewHolder holder, MsgEntity model,
                           Context context, int position) {
        super.handleData(holder, model, context, position);
        holder.tv_time.setText(model.timeDisplay);
        // The link-resolved body is shown in tv_title; this method never sets tv_msg.
        SpannableStringBuilder builder = buildLinkText(model.cardDef);
        // 设置点击事件
        holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        // 去掉点击时的高亮背景
        holder.tv_title.setHighlightColor(Color.TRANSPARENT);
        // Set after the movement method; LinkMovementMethod routes taps on the title to each
        // span's onClick.
        holder.tv_title.setText(builder);
    }
}
