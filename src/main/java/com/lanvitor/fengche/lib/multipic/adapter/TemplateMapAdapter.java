/*
 * Shows a grid of preview tiles, three per row, where one picture template decides how every tile
 * is drawn. setTemplate stores the template data and picks the active template, setPreviewCars
 * supplies one PreviewPic per tile, and onBindViewHolder sends each row to a show method chosen by
 * the active template's numeric id. Each show method hides every optional overlay in the
 * ViewHolder and then turns on only what its layout needs. ViewHolder sizes its views once from
 * the screen width, and the show methods resize the picture to square or landscape from that same
 * width.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.welvilio.sdk.agent.engine.external.MethodInfo;
import com.welvilio.sdk.agent.engine.external.XMLParseInstrumentation;
import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataInstrumented;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.TemplateContent;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;
import com.lanvitor.fengche.lib.multipic.utils.StringUtils;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有模板的载体
 */
@Instrumented
public class TemplateMapAdapter extends RecyclerView.Adapter<TemplateMapAdapter.ViewHolder> {
    /**
     * Used for inflating rows, Glide loads and dp conversion.
     */
    private Context mContext;
    /**
     * Starts empty, so getItemCount is 0 until setPreviewCars supplies a list. Position n in this
     * list pairs with position n in the template's content list.
     */
    private List<PreviewPic> mPreviewCars = new ArrayList<>();
    /**
     * Must be set through setTemplate before binding any template that reads prices, titles or the
     * shop name. Those show methods index its content list with the same position as the preview
     * list.
     */
    private PicTemplate mPicTemplate;
    /**
     * Its id alone picks the layout for every row. onBindViewHolder draws nothing while it is
     * null.
     */
    private Template mSelectedTemp;
    private OnItemClickListener mOnItemClickListener;

    public TemplateMapAdapter(Context context) {
        mContext = context;
    }

    /**
     * Passes the shop name through StringUtils.formatLength with 16 and true. If the result has
     * more than 8 characters, a newline goes after the 8th: a 12-character result becomes 8
     * characters, a line break, then the other 4.
     */
    private String getBigShopName() {
        String temp = StringUtils.formatLength(mPicTemplate.getShopName(), 16, true);
        if (temp.length() > 8) {
            temp = temp.substring(0, 8) + "\n" + temp.substring(8, temp.length());
        }
        return temp;
    }

    /**
     * Picks a size (in sp, as TextView.setTextSize(float) uses) from the string length alone. Up
     * to 6 characters gives 11, exactly 7 gives 9.3333333, and 8 or more gives 8.3333333. The
     * string must not be null, because length() is called directly.
     */
    private float getOriginalPriceTextSize(String originalPrice) {
        if (originalPrice.length() <= 6) {
            return 11;
        } else if (originalPrice.length() == 7) {
            return 9.3333333f;
        } else {
            return 8.3333333f;
        }
    }

    /**
     * Length 4 is checked first and gets 16.67. Any other length up to 6 (0 to 3, 5, 6) gets the
     * larger 18.33, 7 gets 15.67, and 8 or more gets 13.67. So a 5-character price draws bigger
     * than a 4-character one. The string must not be null.
     */
    private float getPromotionPriceTextSize(String promotionPrice) {
        if (promotionPrice.length() == 4) {
            return 16.66666666f;
        } else if (promotionPrice.length() <= 6) {
            return 18.333333333f;
        } else if (promotionPrice.length() == 7) {
            return 15.666666666f;
        } else {
            return 13.666666666f;
        }
    }

    /**
     * Shows the picture in the plain ImageView mCarPicDesc rather than the drawee view, on a black
     * tile background. It does not read the template content, so it works without mPicTemplate.
     */
    private void showDescribeTemplate(ViewHolder holder, final int position) {
        holder.resizeCarPicSquare();
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mContent.setBackgroundColor(Color.BLACK);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);
        holder.mCarPicDesc.setVisibility(View.VISIBLE);
        PreviewPic previewPic = mPreviewCars.get(position);
        // A bitmap already held in memory wins; only without one is the URL loaded through Glide.
        if (previewPic.getPicBitmap() != null) {
            holder.mCarPicDesc.setImageBitmap(previewPic.getPicBitmap());
        } else {
            Glide.with(mContext).load(mPreviewCars.get(position).getUrl()).into(holder.mCarPicDesc);
        }
    }

    /**
     * Used for ids 101, 104, 201 and 204. A logo row gets a square picture with no price band. Any
     * other row gets a landscape picture with the discount band holding the sale and guide prices.
     */
    private void showDisCountTemplate(ViewHolder holder, final int position) {
        final TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        // A null content entry returns before any view is touched, so the holder keeps whatever
        // state its last bind left.
        if (templateContent == null) {
            return;
        }
        PreviewPic previewPic = mPreviewCars.get(position);
        // Holders are recycled, so every overlay a previous bind may have shown is hidden before
        // this layout turns on its own views.
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);

        if (previewPic.isLogo()) {
            holder.mDisCount.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            // A logo with no URL shows the shop name as large text in place of the image.
            if (TextUtils.isEmpty(previewPic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                // FIT_CENTER keeps the whole logo visible inside the square.
                holder.mCarPic.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.mDisCount.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // Runs on every branch, so even a hidden picture receives this row's URL.
        holder.mCarPic.setImageURI(mPreviewCars.get(position).getUrl());
        // Each size is chosen from the same string it then displays.
        holder.mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(templateContent.getSalePrice()));
        holder.mTxtPromotionPrice.setText(templateContent.getSalePrice());
        holder.mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(templateContent.getGuidePrice()));
        holder.mTxtOriginalPrice.setText(templateContent.getGuidePrice());
    }

    private void showOnlineTemplate(ViewHolder holder, final int position) {
        holder.resizeCarPicSquare();
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);
        holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        holder.mCarPic.setImageURI(mPreviewCars.get(position).getUrl());
    }

    /**
     * Same flow as showDisCountTemplate, used for id 207. For non-logo rows the prices go into the
     * mOwlPriceOne band and its text views instead of the discount band.
     */
    private void showOwlDisCountTemplate(ViewHolder holder, final int position) {
        final TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }
        PreviewPic previewPic = mPreviewCars.get(position);
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);

        if (previewPic.isLogo()) {
            holder.mOwlPriceOne.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if (TextUtils.isEmpty(previewPic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                holder.mCarPic.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.mOwlPriceOne.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.mCarPic.setImageURI(mPreviewCars.get(position).getUrl());
        holder.mTxtOwlPromotionPriceOne.setTextSize(getPromotionPriceTextSize(templateContent.getSalePrice()));
        holder.mTxtOwlPromotionPriceOne.setText(templateContent.getSalePrice());
        holder.mTxtOwlOriginalPriceOne.setTextSize(getOriginalPriceTextSize(templateContent.getGuidePrice()));
        holder.mTxtOwlOriginalPriceOne.setText(templateContent.getGuidePrice());
    }

    /**
     * Used for id 208. Same logo handling as the other titled layouts, but the title goes into
     * mTxtOwlSummary inside mOwlSummary. Non-logo rows get a landscape picture with that summary
     * band shown.
     */
    private void showOwlSummaryTemplate(ViewHolder holder, final int position) {
        final TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);
        // Shown up front, then hidden again on the logo branch and set visible again on the other.
        holder.mOwlSummary.setVisibility(View.VISIBLE);
        PreviewPic previewPic = mPreviewCars.get(position);
        if (previewPic.isLogo()) {
            holder.mOwlSummary.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if (TextUtils.isEmpty(previewPic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                holder.mCarPic.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.mOwlSummary.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.mCarPic.setImageURI(mPreviewCars.get(position).getUrl());
        String bigTitle = templateContent.getBigTitle();
        // A null small title becomes "" so that the length() calls in the span ranges below stay
        // valid.
        String smallTitle = templateContent.getSmallTitle() == null ? "" : templateContent.getSmallTitle();

        SpannableString spannableTxt;
        if (TextUtils.isEmpty(smallTitle)) {
            spannableTxt = new SpannableString(bigTitle);
        } else {
            // Example: small "AB", big "CDEF" gives "AB CDEF", 7 characters. The small span covers
            // 0..2 and the big span covers 3..7.
            spannableTxt = new SpannableString(smallTitle + " " + bigTitle);
        }
        TextPaint tempPaint = holder.mTxtOwlSummary.getPaint();
        // The width passed is 90% of the tile width (330 px gives 297). The base is 16dp and the
        // ratio 0.6 matches the small-title span below. The int result is used as the big-title
        // size in pixels.
        int bigTextSize = StringUtils.getSelfAdaptionTextSize((int) (holder.getPicItemWidth() * 0.9f), tempPaint,
                ViewUtils.dp2px(mContext, 16), bigTitle, smallTitle, 0.6f);
        // The view's paint takes the big size, so text outside both spans, such as the separating
        // space, draws at that size.
        tempPaint.setTextSize(bigTextSize);
        // The small title draws at 60% of the big size: 40 becomes 24. With an empty small title
        // this span covers 0..0 and affects nothing. INCLUSIVE_EXCLUSIVE allows that zero-length
        // span, where EXCLUSIVE_EXCLUSIVE would throw.
        spannableTxt.setSpan(new AbsoluteSizeSpan((int) (0.6f * bigTextSize), false), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (templateContent.isStrikethrough()) {
            // Only the small title is struck through. The big title never is.
            spannableTxt.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Measured back from the end, so the range is right both with and without the small-title
        // prefix.
        spannableTxt.setSpan(new AbsoluteSizeSpan(bigTextSize, false),
                spannableTxt.length() - bigTitle.length(), spannableTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTxtOwlSummary.setText(spannableTxt);
    }

    /**
     * Used for ids 102 and 202. Positions 0 to 5 show the in-memory bitmap in a square tile with
     * no overlay. Position 6 and later load the URL in a landscape tile with the discount band and
     * prices.
     */
    private void showSixCropTemplate(ViewHolder holder, final int position) {
        final TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mTxtShopName.setVisibility(View.GONE);

        holder.mCarPic.setVisibility(View.VISIBLE);
        // The first six positions get different treatment purely by index; the PreviewPic's logo
        // flag is not checked here.
        if (position < 6) {
            holder.resizeCarPicSquare();
            // Takes the bitmap from PreviewPic rather than the URL, so these first six entries are
            // expected to carry one.
            holder.mCarPic.setImageBitmap(mPreviewCars.get(position).getPicBitmap());
            holder.mDisCount.setVisibility(View.GONE);
        } else {
            holder.resizeCarPicLandscape();
            holder.mCarPic.setImageURI(mPreviewCars.get(position).getUrl());
            holder.mDisCount.setVisibility(View.VISIBLE);
            holder.mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(templateContent.getSalePrice()));
            holder.mTxtPromotionPrice.setText(templateContent.getSalePrice());
            holder.mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(templateContent.getGuidePrice()));
            holder.mTxtOriginalPrice.setText(templateContent.getGuidePrice());
        }
    }

    /**
     * Used for ids 103, 105, 203 and 205. It draws the same two-size title as
     * showOwlSummaryTemplate, but into mTxtSummary inside the mSummary band.
     */
    private void showTitleTemplate(ViewHolder holder, final int position) {
        final TemplateContent templateContent = mPicTemplate.getTemplateContents()
                .get(position);
        if (templateContent == null) {
            return;
        }
        holder.mOwlSummary.setVisibility(View.GONE);
        holder.mOwlPriceOne.setVisibility(View.GONE);
        holder.mCarPicDesc.setVisibility(View.GONE);
        holder.mDisCount.setVisibility(View.GONE);
        holder.mSummary.setVisibility(View.VISIBLE);
        holder.mTxtShopName.setVisibility(View.GONE);
        holder.mCarPic.setVisibility(View.VISIBLE);
        PreviewPic previewPic = mPreviewCars.get(position);
        if (previewPic.isLogo()) {
            holder.mSummary.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if (TextUtils.isEmpty(previewPic.getUrl())) {
                holder.mTxtShopName.setVisibility(View.VISIBLE);
                holder.mTxtShopName.setText(getBigShopName());
                holder.mCarPic.setVisibility(View.GONE);
            } else {
                holder.mCarPic.getHierarchy()
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.mSummary.setVisibility(View.VISIBLE);
            holder.mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.mCarPic.setImageURI(mPreviewCars.get(position).getUrl());
        String bigTitle = templateContent.getBigTitle();
        String smallTitle = templateContent.getSmallTitle() == null ? "" : templateContent.getSmallTitle();
        SpannableString spannableTxt;
        if (TextUtils.isEmpty(smallTitle)) {
            spannableTxt = new SpannableString(bigTitle);
        } else {
            spannableTxt = new SpannableString(smallTitle + " " + bigTitle);
        }
        TextPaint tempPaint = holder.mTxtSummary.getPaint();
        // Same sizing call as the other titled layout, measured with this view's paint.
        int bigTextSize = StringUtils.getSelfAdaptionTextSize((int) (holder.getPicItemWidth() * 0.9f), tempPaint, ViewUtils.dp2px(mContext, 16), bigTitle, smallTitle, 0.6f);
        tempPaint.setTextSize(bigTextSize);
        spannableTxt.setSpan(new AbsoluteSizeSpan((int) (0.6f * bigTextSize), false), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (templateContent.isStrikethrough()) {
            spannableTxt.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        spannableTxt.setSpan(new AbsoluteSizeSpan(bigTextSize, false),
                spannableTxt.length() - bigTitle.length(), spannableTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.mTxtSummary.setText(spannableTxt);
    }

    /**
     * One tile per preview entry; the template content list is never counted.
     */
    @Override
    public int getItemCount() {
        return mPreviewCars.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it change what the adapter binds.
     */
    public List<PreviewPic> getPreviewCars() {
        return mPreviewCars;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list is ignored and the old list kept. The new list is stored as given. Nothing here
     * tells RecyclerView to refresh, so the caller must notify it.
     */
    public void setPreviewCars(List<PreviewPic> previewCars) {
        if (previewCars == null) {
            return;
        }
        mPreviewCars = previewCars;
    }

    /**
     * A null template is ignored. Otherwise it stores the data and picks the first template whose
     * isSelected() is true. The previous mSelectedTemp is not cleared first.
     */
    public void setTemplate(PicTemplate picTemplate) {
        if (picTemplate == null) {
            return;
        }
        mPicTemplate = picTemplate;
        for (Template temp : mPicTemplate.getTemplates()) {
            if (temp.isSelected()) {
                mSelectedTemp = temp;
                break;
            }
        }
        // Falls back to index 0 only while no template has ever been chosen; an empty template
        // list would throw here.
        if (mSelectedTemp == null) {
            mSelectedTemp = mPicTemplate.getTemplates().get(0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Binding does nothing until both a preview list and a selected template exist. A null
        // entry at this position is skipped too.
        if (mPreviewCars == null || mSelectedTemp == null) {
            return;
        }
        if (mPreviewCars.get(position) == null) {
            return;
        }
        // Ids in the 100s and 200s map in matching pairs to the same layouts. 207 and 208 have no
        // 100s partner.
        if ((101 == mSelectedTemp.getId())
                || (104 == mSelectedTemp.getId())
                || (201 == mSelectedTemp.getId())
                || (204 == mSelectedTemp.getId())) {
            showDisCountTemplate(holder, position);
        } else if ((102 == mSelectedTemp.getId())
                || (202 == mSelectedTemp.getId())) {
            showSixCropTemplate(holder, position);
        } else if ((103 == mSelectedTemp.getId())
                || (105 == mSelectedTemp.getId())
                || (203 == mSelectedTemp.getId())
                || (205 == mSelectedTemp.getId())) {
            showTitleTemplate(holder, position);
        } else if ((106 == mSelectedTemp.getId())
                || (206 == mSelectedTemp.getId())) {
            showDescribeTemplate(holder, position);
        } else if (207 == mSelectedTemp.getId()) {
            showOwlDisCountTemplate(holder, position);
        } else if (208 == mSelectedTemp.getId()) {
            showOwlSummaryTemplate(holder, position);
        } else {
            // Any id not listed above, including unknown ones, gets the plain square picture with
            // no overlay.
            showOnlineTemplate(holder, position);
        }
        // A fresh listener is set on every bind and reports the position this row was bound at.
        // The listener field is read at click time, so one set after binding still receives
        // clicks.
        holder.mContent.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter, track and exit hook calls bracket the listener dispatch and should
                // stay paired around it.
                MethodInfo.onClickEventEnter(v, TemplateMapAdapter.class);
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                NBSActionInstrumentation.onClickEventExit();
                MethodInfo.onClickEventEnd();
            }
        });
    }

    /**
     * Every row uses the same layout, whatever viewType is.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;
        if (!(inflater instanceof LayoutInflater)) {
            view = inflater.inflate(R.layout.multipic_item_template_pic, parent, false);
        } else {
            view = XMLParseInstrumentation.inflate(inflater, R.layout.multipic_item_template_pic, parent, false);
        }
        // All view fields must be assigned before updateViewSize, which reads their layout params
        // and paints.
        ViewHolder dataHolder = new ViewHolder(view);
        dataHolder.mContent = (ViewGroup) view.findViewById(R.id.layout_content);
        dataHolder.mCarPic = (SimpleDraweeView) view.findViewById(R.id.car_pic);
        dataHolder.mDisCount = (ViewGroup) view.findViewById(R.id.layout_discount);
        dataHolder.mTxtOriginalPrice = (TextView) view.findViewById(R.id.txt_original_price);
        dataHolder.mTxtPromotionPrice = (TextView) view.findViewById(R.id.txt_promotion_price);
        dataHolder.mSummary = (ViewGroup) view.findViewById(R.id.layout_summary);
        dataHolder.mTxtSummary = (TextView) view.findViewById(R.id.txt_summary);
        dataHolder.mTxtShopName = (TextView) view.findViewById(R.id.txt_shop_name);
        dataHolder.mCarPicDesc = (ImageView) view.findViewById(R.id.iv_desc_car);
        dataHolder.mOwlPriceOne = (LinearLayout) view.findViewById(R.id.layout_owl_one_price);
        dataHolder.mTxtOwlOriginalPriceOne = (TextView) view.findViewById(R.id.txt_owl_one_original_price);
        dataHolder.mTxtOwlPromotionPriceOne = (TextView) view.findViewById(R.id.txt_owl_one_promotion_price);
        dataHolder.mOwlSummary = (LinearLayout) view.findViewById(R.id.layout_summary_owl);
        dataHolder.mTxtOwlSummary = (TextView) view.findViewById(R.id.txt_summary_owl);
        // Sizes are fixed once per holder, so a holder keeps its sizes when it is reused for any
        // row.
        dataHolder.updateViewSize();
        return dataHolder;
    }

    /**
     * Receives the adapter position of the tapped tile's content area.
     */
    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

    /**
     * Holds the views of one tile and the computed tile width that the adapter's resize methods
     * and title sizing rely on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mCarPic;
        private ImageView mCarPicDesc;
        private ViewGroup mContent;
        private ViewGroup mDisCount;
        private ViewGroup mSummary;
        private TextView mTxtOriginalPrice;
        private TextView mTxtPromotionPrice;
        private TextView mTxtSummary;
        private TextView mTxtShopName;
        private LinearLayout mOwlPriceOne;
        private TextView mTxtOwlOriginalPriceOne;
        private TextView mTxtOwlPromotionPriceOne;
        private LinearLayout mOwlSummary;
        private TextView mTxtOwlSummary;
        /**
         * Stays 0 until updateViewSize runs, and the resize methods and title sizing need it set.
         */
        private int mPicItemWidth;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The tile width is (screen width minus 30dp) / 3. If the screen is 1080 px and 30dp is 90
         * px, the width is 330 and the content height is 330 minus 1dp.
         */
        private void updateViewSize() {
            int tempSize = ViewUtils.dp2px(mContent.getContext(), 30);
            int widthParam = (ScreenUtil.getWidth() - tempSize) / 3;
            ViewGroup.LayoutParams contentParams = mContent.getLayoutParams();
            contentParams.width = widthParam;
            contentParams.height = widthParam - ViewUtils.dp2px(mContent.getContext(), 1);
            mPicItemWidth = widthParam;
            mContent.setLayoutParams(contentParams);

            ViewGroup.LayoutParams disCountParams = mDisCount.getLayoutParams();
            // Bands are sized as fractions of a 750-unit width. Price bands use 216/750 (330 gives
            // 95), and summary bands below use 190/750 (330 gives 83).
            disCountParams.height = widthParam * 216 / 750;
            mDisCount.setLayoutParams(disCountParams);

            ViewGroup.LayoutParams summaryParams = mSummary.getLayoutParams();
            summaryParams.height = widthParam * 190 / 750;
            mSummary.setLayoutParams(summaryParams);

            ViewGroup.LayoutParams disCountOwlParams = mOwlPriceOne.getLayoutParams();
            disCountOwlParams.height = widthParam * 216 / 750;
            mOwlPriceOne.setLayoutParams(disCountOwlParams);

            ViewGroup.LayoutParams summaryOwlParams = mOwlSummary.getLayoutParams();
            summaryOwlParams.height = widthParam * 190 / 750;
            mOwlSummary.setLayoutParams(summaryOwlParams);

            // Paint changes stick to these views for the holder's whole life: bold, a -0.3 skew
            // that slants the text, and a strike-through on both guide-price views.
            Paint tempPaint = mTxtOriginalPrice.getPaint();
            tempPaint.setFakeBoldText(true);
            tempPaint.setTextSkewX(-0.3f);
            tempPaint.setStrikeThruText(true);

            tempPaint = mTxtPromotionPrice.getPaint();
            tempPaint.setFakeBoldText(true);
            tempPaint.setTextSkewX(-0.3f);

            tempPaint = mTxtSummary.getPaint();
            tempPaint.setFakeBoldText(true);
            tempPaint.setTextSkewX(-0.3f);

            tempPaint = mTxtOwlOriginalPriceOne.getPaint();
            tempPaint.setFakeBoldText(true);
            tempPaint.setTextSkewX(-0.3f);
            tempPaint.setStrikeThruText(true);

            tempPaint = mTxtOwlPromotionPriceOne.getPaint();
            tempPaint.setFakeBoldText(true);
            tempPaint.setTextSkewX(-0.3f);

            tempPaint = mTxtOwlSummary.getPaint();
            tempPaint.setFakeBoldText(true);
            tempPaint.setTextSkewX(-0.3f);
        }

        /**
         * Makes the picture exactly one tile wide and tall. It uses mPicItemWidth, so
         * updateViewSize must already have run.
         */
        private void resizeCarPicSquare() {
            ViewGroup.LayoutParams carPicParams = mCarPic.getLayoutParams();
            carPicParams.width = mPicItemWidth;
            carPicParams.height = mPicItemWidth;
            mCarPic.setLayoutParams(carPicParams);
        }

        /**
         * Height is 560/750 of the width plus one pixel: 330 gives 246 + 1 = 247.
         */
        private void resizeCarPicLandscape() {
            ViewGroup.LayoutParams carPicParams = mCarPic.getLayoutParams();
            carPicParams.width = mPicItemWidth;
            carPicParams.height = mPicItemWidth * 560 / 750 + 1;
            mCarPic.setLayoutParams(carPicParams);
        }

        /**
         * Used by the adapter as the base for title text fitting.
         */
        public int getPicItemWidth() {
            return mPicItemWidth;
        }
    }

}
