/*
 * Copies a MsgEntity into the flat MsgMapperEntity read by the click handlers, lifting the card
 * fields and the nested footer to the top level.
 */
package com.lanvitor.sysmsglib.util;

import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.entity.MsgMapperEntity;

/**
 * 实体映射类
 */
public final class MsgMapper {
    /**
     * source must be non-null. A null cardDef leaves every card field unset. A null footer leaves
     * getFooter null, which the click handlers check before use.
     */
    public static MsgMapperEntity mapMsg(MsgEntity source) {
        MsgMapperEntity msgMapperEntity = new MsgMapperEntity();
        msgMapperEntity.setMessageId(source.messageId);
        msgMapperEntity.setUserId(source.userId);
        msgMapperEntity.setTypeLevel2(source.typeLevel2);
        msgMapperEntity.setTypeLevel3(source.typeLevel3);
        msgMapperEntity.setChannel(source.channel);
        msgMapperEntity.setRead(source.isRead);
        msgMapperEntity.setClick(source.isClick);
        msgMapperEntity.setContent(source.content);
        msgMapperEntity.setTimeDisplay(source.timeDisplay);
        msgMapperEntity.setTraceId(source.traceId);

        CardEntity cardDef = source.cardDef;
        if (cardDef != null) {
            msgMapperEntity.setCardType(cardDef.cardType);
            msgMapperEntity.setTitle(cardDef.title);
            msgMapperEntity.setTitleViceRight(cardDef.titleViceRight);
            msgMapperEntity.setTitleVice(cardDef.titleVice);

            msgMapperEntity.setBodyPicture(cardDef.bodyPicture);
            msgMapperEntity.setBodyText(cardDef.bodyText);
            // Of the body links, only bodyLinkTemporary is taken from the card; no bodyLink is set
            // in this method.
            msgMapperEntity.setBodyLinkTemporary(cardDef.bodyLinkTemporary);
            msgMapperEntity.setBodyBlock(cardDef.bodyBlock);

            msgMapperEntity.setBodyList(cardDef.bodyList);

            msgMapperEntity.setShowFooter(cardDef.isShowFooter);
            CardEntity.Footer footer = cardDef.footer;
            if (footer != null) {
                MsgMapperEntity.Footer footerMapper = new MsgMapperEntity.Footer();
                footerMapper.setText(footer.text);
                footerMapper.setColor(footer.color);
                footerMapper.setLink(footer.link);
                footerMapper.setLinkTemporary(footer.linkTemporary);
                footerMapper.setType(footer.__type);

                // The footer's dynamic value contributes only its getURL field. Without a dynamic
                // value, dyValueUrl stays unset.
                CardEntity.Footer.__DyValue dyValue = footer.__dyValue;
                if (dyValue != null) {
                    footerMapper.setDyValueUrl(dyValue.getURL);
                }

                msgMapperEntity.setFooter(footerMapper);
            }
        }

        return msgMapperEntity;
    }
}
