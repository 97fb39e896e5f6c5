/*
 * Renders message cards in a list adapter by giving each message the first registered card style
 * whose match accepts it, and falling back to an upgrade-prompt style when none does. Taps on a
 * card's title, body or footer are logged and mark the message read. Marking read sets isClick,
 * refreshes the list and posts a mark request. The tap then hands the body or footer link to the
 * SDK listener, falling back to the other link. OnChildTouchListener keeps the whole card
 * highlighted while a child is pressed and blocks ancestor interception until a vertical move
 * passes a small threshold. The style list is built once in the constructor, and its order decides
 * which style wins.
 */
package com.lanvitor.sysmsglib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.lanvitor.android.router.core.QueryString;
import com.lanvitor.android.router.core.Uri;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.BlockType.BlockType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.ItemListType.ItemListType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicBlockType.PicBlockType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType.PicItemListSingleReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListSingleType.PicItemListSingleType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType.PicItemListReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicItemListType.PicItemListType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.PicTextType.PicTextType;
import com.lanvitor.sysmsglib.adapter.itemtype.StickerType.StickerCircleType;
import com.lanvitor.sysmsglib.adapter.itemtype.StickerType.StickerSquareType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextNoBottomReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextNoBottomType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextReadType;
import com.lanvitor.sysmsglib.adapter.itemtype.TextType.TextType;
import com.lanvitor.sysmsglib.adapter.itemtype.TipType.TipType;
import com.lanvitor.sysmsglib.adapter.itemtype.UnknownType;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardClickEntity;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;
import com.lanvitor.sysmsglib.util.FastDoubleClick;
import com.lanvitor.sysmsglib.util.StringUtils;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.ext.BizFailureException;
import retrofit2.ext.bean.StdResponse;

/**
 * 消息列表的adapter
 */
@Instrumented
public class MsgListAdapter extends BaseAdapter {
    /**
     * 注册的type，根据服务端的消息内容，改变显示样式
     */
    private List<AbstractType> itemTypes = new ArrayList<>();

    /**
     * 当匹配不到消息的type时用于显示的type，提醒升级
     */
    private AbstractType unknownType;

    /**
     * Given to the SDK listener callbacks and to afterBasicInitial; layout inflation in getView
     * uses the parent's context instead.
     */
    public Context context;
    /**
     * 显示的消息列表
     */
    public List<MsgEntity> entities;
    /**
     * Sent as the MessageType attribute and as CardClickEntity.messageType on every card click.
     */
    private final String title;

    /**
     * registerItemTypes calls the SDK listener without a null check, so the listener must be set
     * before construction; the entities list is held by reference, so later changes show after
     * notifyDataSetChanged.
     */
    public MsgListAdapter(Context context, List<MsgEntity> entities, String title) {
        this.context = context;
        this.entities = entities;
        registerItemTypes();
        this.title = title;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are always read straight from entities in this class, so getItem and getItemId are
        // not used to find messages.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Linear scan where the first matching style wins, so custom styles added first take priority.
     * Example: with 3 custom styles and a message matched only by TextType, this returns 3; a
     * message matched by nothing returns itemTypes.size(), the extra slot reserved by
     * getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        MsgEntity msgEntity = entities.get(position);
        for (int i = 0; i < itemTypes.size(); i++) {
            AbstractType abstractType = itemTypes.get(i);
            if (abstractType.match(msgEntity)) {
                return i;
            }
        }
        //没有匹配的type，返回多一个的 unknownType
        return itemTypes.size();
    }

    /**
     * Must stay one more than the registered styles so the unknown index from getItemViewType is
     * valid; the list recycles views per type index, which is what lets getView cast a recycled
     * view's tag to that style's holder.
     */
    @Override
    public int getViewTypeCount() {
        return itemTypes.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final MsgEntity entity = entities.get(position);
        int itemType = getItemViewType(position);

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // Indexes below the size are registered styles; the size itself means no style matched.
        if (itemType < itemTypes.size()) {
            AbstractType abstractType = itemTypes.get(itemType);

            //设置卡片的样式
            if (convertView == null) {
                // The style's generated view must carry a BaseViewHolder as its tag, because the
                // next line casts getTag without a check.
                convertView = abstractType.generateConvertView(layoutInflater, parent);
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) convertView.getTag();
            abstractType.handleData(baseViewHolder, entity, parent.getContext(), position);
            if (baseViewHolder.title != null) {
                // Listeners are rebuilt on every bind so they capture this row's entity rather
                // than the one a recycled view showed before; the touch listener gets the whole
                // card so pressing the title highlights the card.
                baseViewHolder.title.setOnTouchListener(new OnChildTouchListener(convertView));
                baseViewHolder.title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        logClickEvent(entity);
                        // Title and body try the body link first and fall back to the footer link;
                        // the footer handler reverses this order. Both handlers call markRead, and
                        // its isClick guard means only the first call posts the server request.
                        if (!handleBodyLink(entity)) {
                            handleFooterLink(entity);
                        }
                    }
                });
            }
            if (baseViewHolder.body != null) {
                baseViewHolder.body.setOnTouchListener(new OnChildTouchListener(convertView));
                baseViewHolder.body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        logClickEvent(entity);
                        if (!handleBodyLink(entity)) {
                            handleFooterLink(entity);
                        }
                    }
                });
            }
            if (baseViewHolder.footer != null) {
                baseViewHolder.footer.setOnTouchListener(new OnChildTouchListener(convertView));
                baseViewHolder.footer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        logClickEvent(entity);
                        if (!handleFooterLink(entity)) {
                            handleBodyLink(entity);
                        }
                    }
                });
            }
            // Runs after the standard listeners are attached, so a style can replace or add
            // listeners for its own child views.
            abstractType.afterBasicInitial(context, baseViewHolder, convertView, entity, position);
            // Styles are shared by all rows of their type, so this listener is replaced on each
            // bind and marks the message passed to it rather than a captured one.
            abstractType.setOnItemClickListener(new AbstractType.OnItemClickListener() {
                @Override
                public void onItemClick(View view, MsgEntity msgEntity) {
                    markRead(msgEntity);
                }
            });
        } else {
            //设置未知的样式
            if (convertView == null) {
                // Unknown-style rows get only a whole-row click that asks the listener, if set, to
                // start the upgrade flow; no logging or read marking happens for them.
                convertView = unknownType.generateConvertView(layoutInflater, parent);
            }
            BaseViewHolder baseViewHolder = (BaseViewHolder) convertView.getTag();
            unknownType.handleData(baseViewHolder, entity, parent.getContext(), position);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SysMsgSdk.getMsgSDKListener() != null) {
                        SysMsgSdk.getMsgSDKListener().onJumpToUpgrade(context);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * 卡片主体的点击事件
     */
    private boolean handleBodyLink(MsgEntity entity) {
        // The message is marked read before the cardDef check, so it becomes read even when false
        // is returned for lack of a link.
        markRead(entity);
        if (entity.cardDef == null) {
            return false;
        }
        if (SysMsgSdk.getMsgSDKListener() != null) {
            // The compatibility flag picks bodyLinkTemporary or bodyLink with no fallback between
            // them; true is returned only when a listener exists and the chosen link is non-blank,
            // and a non-blank traceId is also logged with null attributes.
            if (SysMsgSdk.getLinkCompatibility()) {
                if (!StringUtils.isBlank(entity.cardDef.bodyLinkTemporary)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, entity.cardDef.bodyLinkTemporary);
                    if (!StringUtils.isBlank(entity.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, entity.traceId, null);
                    }
                    return true;
                }
            } else {
                if (!StringUtils.isBlank(entity.cardDef.bodyLink)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, entity.cardDef.bodyLink);
                    if (!StringUtils.isBlank(entity.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, entity.traceId, null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 卡片底部的点击事件
     */
    private boolean handleFooterLink(MsgEntity entity) {
        // Same flow as handleBodyLink but for the footer; a card without a footer returns false
        // after marking the message read.
        markRead(entity);
        if (entity.cardDef == null) {
            return false;
        }
        if (SysMsgSdk.getMsgSDKListener() != null) {
            if (SysMsgSdk.getLinkCompatibility()) {
                if (entity.cardDef.footer != null && !StringUtils.isBlank(entity.cardDef.footer.linkTemporary)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, entity.cardDef.footer.linkTemporary);
                    if (!StringUtils.isBlank(entity.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, entity.traceId, null);
                    }
                    return true;
                }
            } else {
                if (entity.cardDef.footer != null && !StringUtils.isBlank(entity.cardDef.footer.link)) {
                    SysMsgSdk.getMsgSDKListener().onHandleProtocol(context, entity.cardDef.footer.link);
                    if (!StringUtils.isBlank(entity.traceId)) {
                        SysMsgSdk.getMsgSDKListener().onLog(context, entity.traceId, null);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 点击事件出发的埋点
     */
    private void logClickEvent(MsgEntity entity) {
        // Click log attributes: MessageType from the adapter title, MessageTitle from the card,
        // and spm_TS when the body link carries it.
        HashMap<String, String> attr = new HashMap<>();
        SysMsgSdk.MsgSDKListener listener = SysMsgSdk.getMsgSDKListener();
        attr.put("MessageType", this.title);
        // Defaults to an empty title when the message has no card; protocol stays null in that
        // case.
        String title = "";
        String link = null;
        if (entity.cardDef != null) {
            title = entity.cardDef.title;
            link = entity.cardDef.bodyLink;
        }
        // Takes the url query parameter of bodyLink, parses that value as a URL and copies its spm
        // parameter. Example: a link whose query has url=<inner>, where the inner URL's query has
        // spm=a.b, yields spm_TS=a.b. Any parse failure is printed and the click is still logged
        // without spm_TS.
        if (!TextUtils.isEmpty(link)) {
            try {
                Object innerUrl = parseUrl(link).get("url");
                if (innerUrl != null) {
                    Object spm = parseUrl(innerUrl + "").get("spm");
                    if (spm != null) {
                        attr.put("spm_TS", spm + "");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        attr.put("MessageTitle", title);
        listener.onLog(context, "SC_MESSAGE_MESSAGECARD_CLICK", attr);
        CardClickEntity clickEntity = new CardClickEntity();
        clickEntity.messageId = entity.messageId;
        clickEntity.messageTitle = title;
        clickEntity.messageType = this.title;
        // Always the bodyLink, whichever link mode the SDK uses and whichever part of the card was
        // tapped.
        clickEntity.protocol = link;
        clickEntity.traceId = entity.traceId;
        listener.onClickCard(context, clickEntity);
    }

    /**
     * 标记成已读
     */
    private void markRead(MsgEntity entity) {
        // Called from every tap, so it runs repeatedly for the same message; only the first part
        // is guarded by isClick.
        if (entity == null) {
            return;
        }
        //is click 被设置成已读
        if (!entity.isClick) {
            // The flag is set before the request is sent, so repeated taps do not resend it, and
            // it stays set even if the request fails; notifyDataSetChanged lets getItemViewType
            // re-match the row against the styles with the new flag.
            entity.isClick = true;
            notifyDataSetChanged();

            // The mark request uses the listener's user id, the message id and the host app name;
            // a successful response needs no handling because the local flag is already set.
            ServiceAccessor
                    .getSysMsgService()
                    .markMessage(SysMsgSdk.getMsgSDKListener().getUserId(), entity.messageId,
                            Sdk.getHostInfo().getAppName(), null, null, true)
                    .enqueue(new Callback<StdResponse<Void>>() {
                        @Override
                        public void onResponse(Call<StdResponse<Void>> call, Response<StdResponse<Void>> response) {
                        }

                        @Override
                        public void onFailure(Call<StdResponse<Void>> call, Throwable t) {
                            // Failures only report the error; the message stays marked read
                            // locally.
                            if (t instanceof BizFailureException) {
                                BizFailureException exception = (BizFailureException) t;
                                StdResponse<Void> stdResponse = exception.getBizDataCast();
                                stdResponse.getMsg();
                            } else {
                                t.printStackTrace();
                            }
                        }
                    });
        }

        // This part runs on every call, including for messages already read; a message with no
        // card or no footer returns without logging.
        CardEntity cardEntity = entity.cardDef;
        if (cardEntity == null) {
            return;
        }
        CardEntity.Footer footer = cardEntity.footer;
        String bodyLink = cardEntity.bodyLink;
        if (footer == null) {
            return;
        }
        String link = footer.link;
        // The protocol comes from bodyLink, else footer.link, else footer.linkTemporary, which may
        // itself be null.
        if (bodyLink == null) {
            if (link == null) {
                bodyLink = footer.linkTemporary;
            } else {
                bodyLink = link;
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("receiver_id", entity.userId);
        map.put("protocol", bodyLink);
        map.put("name", cardEntity.title);
        // This card log is sent only when the host app name equals "cheniu".
        if (TextUtils.equals(Sdk.getHostInfo().getAppName(), "cheniu")){
            SysMsgSdk.getMsgSDKListener().onLog(context, "CHENIU_MESSAGE_SYSTEM_CARD", map);
        }
    }

    /**
     * 解析地址
     *
     * @throws MalformedURLException
     */
    private Map<String, Object> parseUrl(String source) throws MalformedURLException {
        // Parses the query of source into a name-to-value map; a source the router Uri cannot
        // parse surfaces as an exception that logClickEvent catches.
        Uri uri = Uri.parse(source);
        return QueryString.parse(QueryString.toNamesAndValues(uri.getQuery()), true);
    }

    /**
     * 子控件触摸时控制父控件的选中状态和事件拦截
     */
    public static class OnChildTouchListener implements View.OnTouchListener {
        /**
         * Move threshold in pixels, the unit of MotionEvent.getY.
         */
        private final float DISTANCE = 2f;

        /**
         * Y of the last ACTION_DOWN relative to the touched view, used as the base for the move
         * threshold.
         */
        private float originY;

        private View parentView;

        public OnChildTouchListener(View parentView) {
            this.parentView = parentView;
        }

        /**
         * Walks up to the root, letting every ancestor intercept touches again.
         */
        private void allowParentsInterceptTouchEvent(ViewParent parent) {
            if (parent == null) {
                return;
            }
            parent.requestDisallowInterceptTouchEvent(false);
            allowParentsInterceptTouchEvent(parent.getParent());
        }

        /**
         * Walks up to the root, stopping every ancestor, such as the scrolling list, from
         * intercepting this gesture.
         */
        private void disallowParentsInterceptTouchEvent(ViewParent parent) {
            if (parent == null) {
                return;
            }
            parent.requestDisallowInterceptTouchEvent(true);
            disallowParentsInterceptTouchEvent(parent.getParent());
        }

        /**
         * Always returns true, so the view consumes the whole gesture and its own click detection
         * never runs, which is why ACTION_UP calls performClick itself. Example: down at y=100
         * selects the card; a move to 101.5 keeps it selected; a move to 102.5 (2.5 > 2) clears
         * the selection and lets the list take the gesture, after which the view gets
         * ACTION_CANCEL instead of ACTION_UP, so no click fires.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                parentView.setSelected(false);
                allowParentsInterceptTouchEvent(v.getParent());
                v.performClick();

            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                originY = event.getY();
                parentView.setSelected(true);
                disallowParentsInterceptTouchEvent(v.getParent());

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (Math.abs(event.getY() - originY) > DISTANCE) {
                    parentView.setSelected(false);
                    allowParentsInterceptTouchEvent(v.getParent());
                }
            }
            return true;
        }
    }

    /*===============================================
    * 注册消息类型
    * ===============================================*/
    private void registerItemTypes() {
        /*===============================================
        * 扩展的自定义消息类型，如果有，优先加载这部分,默认系统的会在后面
        * 不想加载则调用的方法这里 return null 即可
        * ===============================================*/
        List<AbstractType> abstractTypes = SysMsgSdk.getMsgSDKListener().getCustomTypeList();
        // Custom styles go first so they win in getItemViewType; a null or empty list adds
        // nothing.
        if (abstractTypes != null && abstractTypes.size() > 0) {
            itemTypes.addAll(abstractTypes);
        }

        //1.TextType
        itemTypes.add(new TextType());
        // Each family is added as base, Read, NoBottom, NoBottomRead; since the first match wins,
        // the order of this list is the matching priority.
        itemTypes.add(new TextReadType());
        itemTypes.add(new TextNoBottomType());
        itemTypes.add(new TextNoBottomReadType());

        //2.PicTextType
        itemTypes.add(new PicTextType());
        itemTypes.add(new PicTextReadType());
        itemTypes.add(new PicTextNoBottomType());
        itemTypes.add(new PicTextNoBottomReadType());

        //3.BlockType
        itemTypes.add(new BlockType());
        itemTypes.add(new BlockReadType());
        itemTypes.add(new BlockNoBottomType());
        itemTypes.add(new BlockNoBottomReadType());

        //4.ItemListType
        itemTypes.add(new ItemListType());
        itemTypes.add(new ItemListReadType());
        itemTypes.add(new ItemListNoBottomType());
        itemTypes.add(new ItemListNoBottomReadType());

        //5.PicBlockType
        itemTypes.add(new PicBlockType());
        itemTypes.add(new PicBlockReadType());
        itemTypes.add(new PicBlockNoBottomType());
        itemTypes.add(new PicBlockNoBottomReadType());

        //6.PicItemListSingleType
        itemTypes.add(new PicItemListSingleType());
        itemTypes.add(new PicItemListSingleReadType());

        //7.PicItemListType
        itemTypes.add(new PicItemListType());
        itemTypes.add(new PicItemListReadType());

        //8.TipType
        itemTypes.add(new TipType());

        //9.StickerType
        itemTypes.add(new StickerSquareType());
        // This ends 27 built-in styles; with no custom styles getViewTypeCount returns 28 and
        // index 27 means the unknown style.
        itemTypes.add(new StickerCircleType());

        /*===============================================
        * 未能识别的样式
        * ===============================================*/
        unknownType = new UnknownType();
    }
}
