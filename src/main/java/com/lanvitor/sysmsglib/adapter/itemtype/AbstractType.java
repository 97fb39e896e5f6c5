/*
 * Base class for message card types: each subclass decides through match whether it handles a
 * MsgEntity, inflates its row view and binds data. handleData binds only the footer. It runs the
 * entity through a TransformHelper whose transform step fetches a "dynamic" footer from the URL in
 * the footer's dynamic value. That footer's non-null fields are written over the original footer,
 * and the results are kept in a map cache on this instance. The original footer is shown at once
 * and replaced when the transform finishes. The other helpers read strings, colors and image URLs
 * from body maps and fill the BaseViewHolder fields from a row view.
 */
package com.lanvitor.sysmsglib.adapter.itemtype;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Retrofit2Instrumentation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lanvitor.android.utils.transformhelper.MapCache;
import com.lanvitor.android.utils.transformhelper.MaxLimitIntegrable;
import com.lanvitor.android.utils.transformhelper.OnProcessListener;
import com.lanvitor.android.utils.transformhelper.TransformHelper;
import com.lanvitor.android.utils.transformhelper.Transformable;
import com.lanvitor.sysmsglib.R;
import com.lanvitor.sysmsglib.adapter.itemtype.ViewHolder.BaseViewHolder;
import com.lanvitor.sysmsglib.entity.CardEntity;
import com.lanvitor.sysmsglib.entity.MsgEntity;
import com.lanvitor.sysmsglib.network.ServiceAccessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public abstract class AbstractType {
    /**
     * Public and set through setOnItemClickListener; subclasses can read it to report item clicks.
     */
    public OnItemClickListener onItemClickListener;

    // 消息协议列表
    public final String MSG_TYPE_TEXT = "text";
    public final String MSG_TYPE_PICTEXT = "picText";
    public final String MSG_TYPE_BLOCK = "block";
    public final String MSG_TYPE_ITEMLIST = "itemList";
    public final String MSG_TYPE_PICBLOCK = "picBlock";
    public final String MSG_TYPE_PICITEMLIST = "picItemList";
    public final String MSG_TYPE_TEXT_DOUBLE = "textDoubleClick";
    public final String MSG_TYPE_PICTEXT_DOUBLE = "picTextDoubleClick";
    public final String MSG_TYPE_BLOCK_DOUBLE = "blockDoubleClick";
    public final String MSG_TYPE_TIP = "tip";
    public final String MSG_TYPE_STICKER = "sticker";

    private TransformHelper<MsgEntity, MsgEntity> mTransformHelper;

    /**
     * Shared by all types: images are cached in memory and on disk, decoded as RGB_565 (2 bytes
     * per pixel, no alpha), and the view is cleared before loading so a recycled row never shows
     * the previous image.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();

    public AbstractType() {
        // The transformer, the cache and the limit of 20 are fixed when each type is created, so
        // every type instance keeps its own cache.
        mTransformHelper = new TransformHelper<>(
                new MaxLimitIntegrable<>(20),
                new Transformable<MsgEntity, MsgEntity>() {
                    @Override
                    public MsgEntity[] newOriginDataArray(int size) {
                        return new MsgEntity[size];
                    }

                    @Override
                    public MsgEntity[] onTransform(MsgEntity[] originData) {
                        // The results keep the input's length and order, and a null entry stays
                        // null at the same index.
                        MsgEntity[] results = new MsgEntity[originData.length];
                        for (int i = 0; i < originData.length; i++) {
                            MsgEntity entity = originData[i];
                            if (entity == null) {
                                results[i] = null;
                                continue;
                            }

                            CardEntity cardDef = entity.cardDef;
                            if (cardDef == null) {
                                results[i] = entity;
                                continue;
                            }

                            CardEntity.Footer footer = cardDef.footer;
                            if (footer == null) {
                                results[i] = entity;
                                continue;
                            }

                            String type = footer.__type;
                            CardEntity.Footer.__DyValue dyValue = footer.__dyValue;
                            if (dyValue == null) {
                                results[i] = entity;
                                continue;
                            }

                            String url = dyValue.getURL;
                            if (url == null) {
                                results[i] = entity;
                                continue;
                            }

                            // Only a footer whose type is exactly "dynamic" and whose URL is
                            // non-empty is fetched; every other entity is returned unchanged.
                            if (!TextUtils.equals(type, "dynamic") || TextUtils.isEmpty(url)) {
                                results[i] = entity;
                                continue;
                            }

                            try {
                                Call<StdResponse<CardEntity.Footer>> call =
                                        ServiceAccessor.getSysMsgService().getDynamicFooter(url);
                                Response<StdResponse<CardEntity.Footer>> response =
                                        call instanceof Call ? Retrofit2Instrumentation.execute(call): call.execute();
                                CardEntity.Footer dyFooter = response.body().getData();
                                // The fetched values are written into the entity's own footer, so
                                // the entity passed in is changed, not copied.
                                entity.cardDef.footer.overWriteNotNullFields(dyFooter);
                            } catch (Exception e) {
                                // 动态footer获取失败时保留原footer
                            }
                            // Whether the fetch succeeded or threw (network error, null body), the
                            // same entity goes into the results, with or without the new fields.
                            results[i] = entity;
                        }
                        return results;
                    }
                },
                new MapCache<MsgEntity, MsgEntity>() {

                    // Lookups depend on MsgEntity's equals and hashCode, because HashMap uses them
                    // for its keys.
                    private final Map<MsgEntity, MsgEntity>  mMap = new HashMap<>();

                    @Override
                    public MsgEntity get(MsgEntity msgEntity) {
                        return mMap.get(msgEntity);
                    }

                    @Override
                    public MsgEntity put(MsgEntity key, MsgEntity value) {
                        return mMap.put(key, value);
                    }
                });
    }

    /**
     * Does nothing when there is no card or footer, so a recycled TextView keeps its old text in
     * that case.
     */
    public static void setFooter(TextView textView, MsgEntity data) {
        CardEntity cardDef = data.cardDef;
        if (cardDef == null) {
            return;
        }

        CardEntity.Footer footer = cardDef.footer;
        if (footer == null) {
            return;
        }

        textView.setText(footer.text);
        // Any parse failure, such as a malformed or null color string, is caught and the previous
        // text color is kept.
        try {
            textView.setTextColor(Color.parseColor(footer.color));
        } catch (Exception e) {
            String error = "IllegalArgumentException: color can not be parsed as " + footer.color;
        }
    }

    /**
     * 获取AbstractType协议The AbstractType protocol
     */
    public abstract boolean match(MsgEntity msgEntity);

    /**
     * 通用convertView生成处理convertView generate method
     */
    public abstract View generateConvertView(LayoutInflater inflater, View convertView);

    /**
     * 通用数据显示处理data initialize method
     */
    public void handleData(final BaseViewHolder viewHolder, final MsgEntity msgEntity, Context context, int position) {
        // Layouts without a tv_bottom view leave that field null, and binding then stops here.
        final TextView tvBottom = viewHolder.tv_bottom;
        if (tvBottom == null) {
            return;
        }

        // onPreProcess shows the original footer right away, and onFinish then replaces it with
        // the transformed entity's footer.
        mTransformHelper.transform(tvBottom, msgEntity, new OnProcessListener<MsgEntity, MsgEntity>() {
            @Override
            public void onPreProcess(View v, MsgEntity originData) {
                setFooter((TextView) v, originData);
            }

            @Override
            public void onFinish(View v, MsgEntity originData, MsgEntity result) {
                setFooter((TextView) v, result);
            }
        });
    }

    /**
     * 加载封面
     */
    public void displayCover(String url, ImageView ivcover) {
        // The load still pending for this view is cancelled first, so a recycled view cannot
        // receive the image of its previous item.
        ImageLoader.getInstance().cancelDisplayTask(ivcover);
        ImageLoader.getInstance().displayImage(url, ivcover, displayOptions);
    }

    /**
     * 显示图片
     */
    public void displayImageWithMapData(Map<String, Object> msgEntity, String key, ImageView iv) {
        // A null map or a missing key leaves the view as it is; a value that is not a String
        // throws ClassCastException.
        if (msgEntity == null) {
            return;
        }
        if (msgEntity.get(key) == null) {
            return;
        }
        ImageLoader.getInstance().cancelDisplayTask(iv);
        ImageLoader.getInstance().displayImage((String) msgEntity.get(key), iv, displayOptions);
    }

    /**
     * 从MsgEntity.bodyList中取link
     */
    public String getLinkfromBodyList(Map<String, Object> msgEntity, String key) {
        // Returns null for a null map or a missing key; otherwise the value is cast to String.
        if (msgEntity == null) {
            return null;
        }
        if (msgEntity.get(key) == null) {
            return null;
        }
        return (String) msgEntity.get(key);
    }

    /**
     * 从MsgEntity.bodyBlock中取link
     */
    public List<String> getListStringFromBodyBlock(
            MsgEntity msgEntity, String key) {
        // Requires msgEntity.cardDef and its bodyBlock to be non-null. Null maps and maps without
        // the key are skipped, so three blocks with the key missing in the second give a two-item
        // list in block order.
        List<String> data = new ArrayList<String>();
        for(int i = 0;i < msgEntity.cardDef.bodyBlock.length;i++) {
            Map<String, Object> linkMap = msgEntity.cardDef.bodyBlock[i];
            if(linkMap != null && linkMap.get(key) != null) {
                data.add((String)linkMap.get(key));
            }
        }
        String size = data.size() + "";
        return data;
    }

    /**
     * 用map中某个颜色值设置文字颜色,支持多个控件
     */
    public void setTextColorWithMapData(Map<String, Object> msgEntity, String key, TextView... tvs) {
        // Unlike setFooter, this does not catch errors, so a color string that parseColor rejects
        // throws here; with no TextViews passed, nothing is changed.
        if (msgEntity == null) {
            return;
        }
        if (msgEntity.get(key) == null) {
            return;
        }
        int color = Color.parseColor((String) msgEntity.get(key));
        for (TextView tv : tvs) {
            tv.setTextColor(color);
        }
    }

    /**
     * 用map中某个字符串设置控件文字
     */
    public void setTextWithMapData(Map<String, Object> msgEntity, String key, TextView tv) {
        if (msgEntity == null) {
            return;
        }
        if (msgEntity.get(key) == null) {
            return;
        }
        tv.setText((String) msgEntity.get(key));
    }

    /**
     * 设置ViewHolder
     */
    public void handleViewHolder(BaseViewHolder viewHolder, View convertView) {
        // Every lookup runs for every layout, so views a layout lacks leave null fields, which
        // callers must check.
        viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        viewHolder.tv_vice_title = (TextView) convertView.findViewById(R.id.tv_vice_title);
        viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
        viewHolder.tv_msg = (TextView) convertView
                .findViewById(R.id.tv_msg);
        viewHolder.tv_bottom = (TextView) convertView
                .findViewById(R.id.tv_bottom);
        viewHolder.ll_block_container = (LinearLayout) convertView.findViewById(R.id.ll_block_container);
        viewHolder.title = convertView.findViewById(R.id.title);
        viewHolder.body = convertView.findViewById(R.id.body);
        viewHolder.footer = convertView.findViewById(R.id.footer);
        // The holder is stored as the view's tag so the same lookups are not repeated when the
        // view is reused.
        convertView.setTag(viewHolder);
    }

    /**
     * bodyList是否恰好只有一项
     */
    public boolean isBodyListLengthEqualOne(MsgEntity mMsgEntity) {
        // Requires cardDef to be non-null; a null bodyList returns false.
        Map<String, Object>[] linkLists = mMsgEntity.cardDef.bodyList;
        if (linkLists == null) {
            return false;
        }
        if (linkLists.length != 1) {
            return false;
        }
        return true;
    }

    /**
     * 基本处理完成
     *
     * @param currContext 上下文
     */
    public void afterBasicInitial(final Context currContext, final BaseViewHolder viewHolder,
                                  View convertView, final MsgEntity msgEntity,
                                  final int position) {

    }

    /**
     * 设置点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Stored as-is; passing null clears the listener.
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, MsgEntity msgEntity);
    }
}
