/*
 * Shows a row of template preview tiles in a RecyclerView and draws each tile in the layout that
 * the current template selects. The owner hands in the preview pictures and the current Template
 * through the setters. On each bind, onBindViewHolder pulls the PicTemplate from the
 * MultiPicManager singleton and sends the position to one show method, picked by the template's
 * item type and id. Those methods read the PreviewPic and the TemplateContent at the same index,
 * switch overlay views on or off, resize the picture and fill in price or summary text.
 * TemplateViewHolder sizes every tile to a fixed 58dp square when it is created, and taps go back
 * to the owner through OnItemClickListener.
 */
package com.lanvitor.support.marketMultiPic.adapter;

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

import androidx.annotation.NonNull;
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
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.bean.TemplateContent;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.StringUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.List;

@Instrumented
public class MultiLocalTemplateAdapter extends RecyclerView.Adapter<MultiLocalTemplateAdapter.TemplateViewHolder> {

    /**
     * Used for inflation, for Glide and for dp-to-pixel conversion inside the holder.
     */
    private final Context mContext;
    /**
     * One preview picture per tile. setPreviewPics stores the caller's list by reference and
     * getPreviewPics returns that same list.
     */
    private List<PreviewPic> mData;
    /**
     * Selects the layout branch in onBindViewHolder; while it is null, binds draw nothing.
     */
    private Template mCurrentTemplate;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Set again from MultiPicManager at the start of every non-empty bind, so the show methods and
     * getBigShopName read the manager's current PicTemplate rather than one captured earlier.
     */
    private PicTemplate mPicTemplate;

    public MultiLocalTemplateAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero tiles.
        if (mData != null && mData.size() > 0) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TemplateViewHolder holder, final int position) {
        // Without data or a template the holder is left untouched, and no click listener is
        // attached either.
        if (mData == null || mCurrentTemplate == null) {
            return;
        }

        // This must run before any show method. Five of the layouts index
        // mPicTemplate.getTemplateContents() by this same position, so for those templates that
        // list needs at least as many entries as mData.
        mPicTemplate = MultiPicManager.getInstance().getPicTemplate();

        PreviewPic previewPic = mData.get(position);
        // A null entry also returns before the click listener is set.
        if (previewPic == null) {
            return;
        }

        //原图
        if (1000 == mCurrentTemplate.getItemType()) {
            // Item type 1000 uses the plain picture. Item type 1003 is split further by template
            // id below, and ids that are not listed fall through to showOnlineTemplate. Any other
            // item type updates no view and only sets the click listener.
            showOriginalTemplate(holder, position);
        } else if (1003 == mCurrentTemplate.getItemType()) {
            // The ids come in pairs across the 100 and 200 ranges, for example 101 and 201 both
            // reach the discount layout. 207 and 208 have no 100-range partner.
            if (101 == mCurrentTemplate.getId() ||
                    104 == mCurrentTemplate.getId() ||
                    201 == mCurrentTemplate.getId() ||
                    204 == mCurrentTemplate.getId()
            ) {
                showDisCountTemplate(holder, position);
            }
            else if (102 == mCurrentTemplate.getId() || 202 == mCurrentTemplate.getId()) {
                showSixCropTemplate(holder, position);
            }
            else if (103 == mCurrentTemplate.getId() ||
                    105 == mCurrentTemplate.getId() ||
                    203 == mCurrentTemplate.getId() ||
                    205 == mCurrentTemplate.getId()) {
                showTitleTemplate(holder, position);
            }
            else if (106 == mCurrentTemplate.getId() ||
                    206 == mCurrentTemplate.getId()) {
                showDescribeTemplate(holder, position);
            }
            else {
                // Ids 208 and 207 get the owl summary and owl single-price layouts; every
                // remaining id reaches the online layout.
                if ((208 == mCurrentTemplate.getId())) {
                    showOwlSummaryTemplate(holder, position);
                } else if (207 == mCurrentTemplate.getId()) {
                    showOwlDisCountTemplate(holder, position);
                } else {
                    showOnlineTemplate(holder, position);
                }
            }
        }

        // A new listener is set on every bind, so a recycled holder reports the position it was
        // most recently bound with.
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The two enter calls run before the owner's callback, and the track, exit and end
                // calls run after it, so the callback sits inside each pair.
                MethodInfo.onClickEventEnter(v, MultiLocalTemplateAdapter.class);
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

    @NonNull
    @Override
    public TemplateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself. The
        // parent is still passed so the layout's root layout params are built for it.
        View view = XMLParseInstrumentation.inflate(LayoutInflater.from(mContext), R.layout.multi_pic_layout_template_item, parent, false);
        return new TemplateViewHolder(view);
    }

    /**
     * Hides every overlay, so a recycled holder that last showed a discount or summary tile keeps
     * only the picture, which is then loaded by URL. Picture size and scale type stay as the
     * holder last had them.
     */
    private void showOriginalTemplate(TemplateViewHolder holder, final int position) {
        holder.carPic.setVisibility(View.VISIBLE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.promotionPriceText.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.summaryText.setVisibility(View.GONE);
        holder.descCarImage.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);
        holder.owlOriginalPriceText.setVisibility(View.GONE);
        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.owlSummaryText.setVisibility(View.GONE);
        holder.carPic.setImageURI(mData.get(position).getUrl());
    }

    /**
     * Positions 0 to 5 show a square tile from the in-memory bitmap with no price overlay, then
     * return early. Position 6 and above show a landscape picture loaded by URL, with the discount
     * overlay filled from the TemplateContent.
     */
    private void showSixCropTemplate(TemplateViewHolder holder, final int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }

        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);
        holder.descCarImage.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.carPic.setVisibility(View.VISIBLE);
        if (position < 6) {
            holder.resizeCarPicSquare();
            // These first six tiles use getPicBitmap rather than the URL, so their PreviewPics
            // need a bitmap for a picture to appear.
            holder.carPic.setImageBitmap(mData.get(position).getPicBitmap());
            holder.discountLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.resizeCarPicLandscape();
            holder.carPic.setImageURI(mData.get(position).getUrl());
            holder.discountLayout.setVisibility(View.VISIBLE);
        }

        // When the template blurs prices, the blur price string replaces the sale price. The text
        // size is chosen from the length of whichever string is shown.
        holder.promotionPriceText.setTextSize(getPromotionPriceTextSize(mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice()));
        holder.promotionPriceText.setText(mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice());
        holder.originalPriceText.setTextSize(getOriginalPriceTextSize(templateContent.getGuidePrice()));
        holder.originalPriceText.setText(templateContent.getGuidePrice());
    }

    /**
     * Logo tiles are square: with a URL the image is fitted inside, and without one the shop name
     * replaces the picture. Other tiles are landscape and center-cropped, with a summary line of
     * small title plus big title.
     */
    private void showTitleTemplate(TemplateViewHolder holder, final int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }

        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);
        holder.descCarImage.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.VISIBLE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.carPic.setVisibility(View.VISIBLE);

        PreviewPic previewPic = mData.get(position);
        if (previewPic.isLogo()) {
            holder.summaryLayout.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if(TextUtils.isEmpty(previewPic.getUrl())){
                holder.shopNameText.setVisibility(View.VISIBLE); //展示店铺名首行
                holder.shopNameText.setText(getBigShopName());
                holder.carPic.setVisibility(View.GONE); //不显示不可见
            }else{
                holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // This also runs for a logo tile with an empty URL, after carPic has already been hidden.
        holder.carPic.setImageURI(mData.get(position).getUrl());

        // With price blurring on, the big title is swapped for the blur price only when it exactly
        // equals the sale price string; any other title is shown unchanged.
        String price = templateContent.getBigTitle();
        if (mPicTemplate.isBlurPrice()) {
            if (price.equals(templateContent.getSalePrice())) {
                price = mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice();
            }
        }
        // A null small title becomes empty, so the span lengths below stay valid and the text
        // starts directly with the price.
        String summaryDesc = templateContent.getSmallTitle() == null ? "" : templateContent.getSmallTitle();
        SpannableString summarySp;
        if (TextUtils.isEmpty(summaryDesc)) {
            summarySp = new SpannableString(price);
        } else {
            // For example, small title "Now" and price "9.9" give "Now 9.9". The small span covers
            // 0 to 3, the large span covers 4 to 7, and the space between them keeps the paint
            // size.
            summarySp = new SpannableString(summaryDesc + " " + price);
        }

        TextPaint textPaint = holder.summaryText.getPaint();
        // The fit width is 90% of the tile width, 16dp is passed along with both strings, and 0.6
        // is the small-title ratio. The result is also set on the paint, so unspanned characters
        // such as the separating space use it.
        int adaptionSize = StringUtils.getSelfAdaptionTextSize((int) (holder.getPicItemWidth() * 0.9f), textPaint, ViewUtils.dp2px(mContext, 16), price, summaryDesc, 0.6f);
        textPaint.setTextSize(adaptionSize);

        float ratio = 0.6f;
        // The description is drawn at 60% of the fitted size, matching the ratio used in the fit.
        summarySp.setSpan(new AbsoluteSizeSpan((int) (adaptionSize * ratio), false), 0, summaryDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The strike-through covers only the small title, never the price.
        if (templateContent.isStrikethrough()) {
            summarySp.setSpan(new StrikethroughSpan(), 0, summaryDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The price span is counted back from the end, so it lands correctly whether or not the
        // small title and space were put in front.
        summarySp.setSpan(new AbsoluteSizeSpan(adaptionSize, false), summarySp.length() - price.length(), summarySp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.summaryText.setText(summarySp);
    }

    /**
     * Uses the same square/landscape logo split as showTitleTemplate, but the overlay for non-logo
     * tiles is the discount layout with the sale and guide prices.
     */
    private void showDisCountTemplate(TemplateViewHolder holder, final int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }

        PreviewPic previewPic = mData.get(position);
        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);
        holder.descCarImage.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.carPic.setVisibility(View.VISIBLE);
        if (previewPic.isLogo()) {
            holder.discountLayout.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if(TextUtils.isEmpty(previewPic.getUrl())){
                holder.shopNameText.setVisibility(View.VISIBLE); //展示店铺名首行
                holder.shopNameText.setText(getBigShopName());
                holder.carPic.setVisibility(View.GONE); //不显示不可见
            }else{
                holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.carPic.setImageURI(mData.get(position).getUrl());

        holder.promotionPriceText.setTextSize(getPromotionPriceTextSize(mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice()));
        holder.promotionPriceText.setText(mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice());

        holder.originalPriceText.setTextSize(getOriginalPriceTextSize(templateContent.getGuidePrice()));
        holder.originalPriceText.setText(templateContent.getGuidePrice());
    }

    /**
     * Needs no TemplateContent. The picture area is square and the tile background is set to
     * black. The description image shows the in-memory bitmap when one exists; otherwise Glide
     * loads the URL into it.
     */
    private void showDescribeTemplate(TemplateViewHolder holder, final int position) {
        holder.resizeCarPicSquare();
        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.contentLayout.setBackgroundColor(Color.BLACK);
        holder.discountLayout.setVisibility(View.GONE);
        holder.carPic.setVisibility(View.VISIBLE);

        holder.descCarImage.setVisibility(View.VISIBLE);
        PreviewPic previewPic = mData.get(position);
        if (previewPic.getPicBitmap() != null) {
            holder.descCarImage.setImageBitmap(previewPic.getPicBitmap());
        } else {
            Glide.with(mContext).load(mData.get(position).getUrl()).into(holder.descCarImage);
        }
    }

    /**
     * Mirrors showTitleTemplate on the owl summary views, except that the big title is used as it
     * is, with no swap to the blur price.
     */
    private void showOwlSummaryTemplate(TemplateViewHolder holder, final int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }

        holder.descCarImage.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);

        holder.carPic.setVisibility(View.VISIBLE);
        holder.owlSummaryLayout.setVisibility(View.VISIBLE);

        PreviewPic previewPic = mData.get(position);
        if (previewPic.isLogo()) {
            holder.owlSummaryLayout.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if(TextUtils.isEmpty(previewPic.getUrl())){
                holder.shopNameText.setVisibility(View.VISIBLE); //展示店铺名首行
                holder.shopNameText.setText(getBigShopName());
                holder.carPic.setVisibility(View.GONE); //不显示不可见
            }else{
                holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.owlSummaryLayout.setVisibility(View.VISIBLE);
            holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.carPic.setImageURI(mData.get(position).getUrl());

        String price = templateContent.getBigTitle();
        String summaryDesc = templateContent.getSmallTitle() == null ? "" : templateContent.getSmallTitle();
        SpannableString summarySp;
        if (TextUtils.isEmpty(summaryDesc)) {
            summarySp = new SpannableString(price);
        } else {
            summarySp = new SpannableString(summaryDesc + " " + price);
        }

        TextPaint textPaint = holder.owlSummaryText.getPaint();
        // Sized against the same 90% width and ratio as the regular summary, so both summary
        // styles fit their text the same way.
        int adaptionSize = StringUtils.getSelfAdaptionTextSize((int) (holder.getPicItemWidth() * 0.9f), textPaint, ViewUtils.dp2px(mContext, 16), price, summaryDesc, 0.6f);
        textPaint.setTextSize(adaptionSize);

        float ratio = 0.6f;
        summarySp.setSpan(new AbsoluteSizeSpan((int) (adaptionSize * ratio), false), 0, summaryDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (templateContent.isStrikethrough()) {
            summarySp.setSpan(new StrikethroughSpan(), 0, summaryDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        summarySp.setSpan(new AbsoluteSizeSpan(adaptionSize, false), summarySp.length() - price.length(), summarySp.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.owlSummaryText.setText(summarySp);
    }

    /**
     * Mirrors showDisCountTemplate, but fills the owl single-price layout and its two price views
     * instead of the discount layout.
     */
    private void showOwlDisCountTemplate(TemplateViewHolder holder, final int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (templateContent == null) {
            return;
        }

        PreviewPic previewPic = mData.get(position);
        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.descCarImage.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.carPic.setVisibility(View.VISIBLE);
        if (previewPic.isLogo()) {
            holder.owlOnePriceLayout.setVisibility(View.GONE);
            holder.resizeCarPicSquare();
            if(TextUtils.isEmpty(previewPic.getUrl())){
                holder.shopNameText.setVisibility(View.VISIBLE); //展示店铺名首行
                holder.shopNameText.setText(getBigShopName());
                holder.carPic.setVisibility(View.GONE); //不显示不可见
            }else{
                holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            holder.resizeCarPicLandscape();
            holder.owlOnePriceLayout.setVisibility(View.VISIBLE);
            holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        holder.carPic.setImageURI(mData.get(position).getUrl());

        holder.owlPromotionPriceText.setTextSize(getPromotionPriceTextSize(mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice()));
        holder.owlPromotionPriceText.setText(mPicTemplate.isBlurPrice() ? templateContent.getBlurPrice() : templateContent.getSalePrice());
        holder.owlOriginalPriceText.setTextSize(getOriginalPriceTextSize(templateContent.getGuidePrice()));
        holder.owlOriginalPriceText.setText(templateContent.getGuidePrice());

    }

    //线上模版
    private void showOnlineTemplate(TemplateViewHolder holder, final int position) {
        // Fallback for item type 1003 ids that have no layout of their own: a square,
        // center-cropped picture loaded by URL, with every overlay hidden.
        holder.resizeCarPicSquare();
        holder.owlSummaryLayout.setVisibility(View.GONE);
        holder.owlOnePriceLayout.setVisibility(View.GONE);
        holder.descCarImage.setVisibility(View.GONE);
        holder.summaryLayout.setVisibility(View.GONE);
        holder.shopNameText.setVisibility(View.GONE);
        holder.discountLayout.setVisibility(View.GONE);
        holder.carPic.setVisibility(View.VISIBLE);
        holder.carPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        holder.carPic.setImageURI(mData.get(position).getUrl());
    }

    /**
     * Non-static, so it can read the adapter's mContext for dp conversion. It holds every overlay
     * view of the item layout, and each show method decides which of them are visible.
     */
    public class TemplateViewHolder extends RecyclerView.ViewHolder {

        /**
         * Width in pixels of the picture area, fixed at 58dp by updateViewSize. The resize methods
         * and the summary text fitting all derive their sizes from it.
         */
        private int mPicItemWidth;

        public ViewGroup contentLayout;
        public SimpleDraweeView carPic;
        public ViewGroup discountLayout;
        public TextView originalPriceText;
        public TextView promotionPriceText;
        public ViewGroup summaryLayout;
        public TextView summaryText;
        public TextView shopNameText;

        public ImageView descCarImage;

        public LinearLayout owlOnePriceLayout;
        public TextView owlOriginalPriceText;
        public TextView owlPromotionPriceText;

        public LinearLayout owlSummaryLayout;
        public TextView owlSummaryText;

        /**
         * Height is width × 560 / 750, plus one pixel. If 58dp comes to 174px, then 174 × 560 =
         * 97440, and 97440 / 750 = 129 after integer division, so the picture becomes 174 × 130.
         */
        private void resizeCarPicLandscape() {
            ViewGroup.LayoutParams layoutParams = carPic.getLayoutParams();
            layoutParams.width = mPicItemWidth;
            layoutParams.height = mPicItemWidth * 560 / 750 + 1;
            carPic.setLayoutParams(layoutParams);
        }

        /**
         * Used for logo tiles and for layouts without a landscape picture. It restores the square
         * that updateViewSize set after a landscape bind changed it.
         */
        private void resizeCarPicSquare() {
            ViewGroup.LayoutParams layoutParams = carPic.getLayoutParams();
            layoutParams.width = mPicItemWidth;
            layoutParams.height = mPicItemWidth;
            carPic.setLayoutParams(layoutParams);
        }

        public TemplateViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.layout_content);
            carPic = itemView.findViewById(R.id.car_pic);
            discountLayout = itemView.findViewById(R.id.layout_discount);
            originalPriceText = itemView.findViewById(R.id.txt_original_price);
            promotionPriceText = itemView.findViewById(R.id.txt_promotion_price);
            summaryLayout = itemView.findViewById(R.id.layout_summary);
            summaryText = itemView.findViewById(R.id.txt_summary);
            shopNameText = itemView.findViewById(R.id.txt_shop_name);

            descCarImage = itemView.findViewById(R.id.iv_desc_car);

            owlOnePriceLayout = itemView.findViewById(R.id.layout_owl_one_price);
            owlOriginalPriceText = itemView.findViewById(R.id.txt_owl_one_original_price);
            owlPromotionPriceText = itemView.findViewById(R.id.txt_owl_one_promotion_price);
            owlSummaryLayout = itemView.findViewById(R.id.layout_summary_owl);
            owlSummaryText = itemView.findViewById(R.id.txt_summary_owl);

            // Runs once per holder, so the sizes and paint styles set there carry through every
            // later bind.
            updateViewSize();
        }

        private void updateViewSize() {
            // The tile is a fixed 58dp square whatever the parent width. Overlay heights scale
            // from it against a base width of 750. For example, 174px gives 174 × 216 / 750 = 50px
            // for the two price layouts and 174 × 190 / 750 = 44px for the two summary layouts.
            int contentWidth = ViewUtils.dp2px(mContext, 58);
            ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
            mPicItemWidth = contentWidth;
            layoutParams.width = ViewUtils.dp2px(mContext, 58);
            layoutParams.height = ViewUtils.dp2px(mContext, 58);
            contentLayout.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams discountLayoutParams = discountLayout.getLayoutParams();
            discountLayoutParams.height = contentWidth * 216 / 750;
            discountLayout.setLayoutParams(discountLayoutParams);

            ViewGroup.LayoutParams summaryLayoutParams = summaryLayout.getLayoutParams();
            summaryLayoutParams.height = contentWidth * 190 / 750;
            summaryLayout.setLayoutParams(summaryLayoutParams);

            ViewGroup.LayoutParams owlOnePriceLayoutParams = owlOnePriceLayout.getLayoutParams();
            owlOnePriceLayoutParams.height = contentWidth * 216 / 750;
            owlOnePriceLayout.setLayoutParams(owlOnePriceLayoutParams);

            ViewGroup.LayoutParams owlSummaryLayoutLayoutParams = owlSummaryLayout.getLayoutParams();
            owlSummaryLayoutLayoutParams.height = contentWidth * 190 / 750;
            owlSummaryLayout.setLayoutParams(owlSummaryLayoutLayoutParams);

            //设置字体倾斜
            Paint paint = originalPriceText.getPaint();
            // These changes are made on each TextView's own paint, so they last for the holder's
            // lifetime. The two original-price views also get a strike-through on top of the fake
            // bold and the -0.3 skew.
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);
            paint.setStrikeThruText(true);

            paint = promotionPriceText.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            paint = summaryText.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            paint = owlOriginalPriceText.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);
            paint.setStrikeThruText(true);

            paint = owlPromotionPriceText.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            paint = owlSummaryText.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);

            // The picture starts square; showSixCropTemplate and the logo branches switch it
            // between square and landscape later.
            ViewGroup.LayoutParams carPicLayoutParams = carPic.getLayoutParams();
            carPicLayoutParams.width = mPicItemWidth;
            carPicLayoutParams.height = mPicItemWidth;
            carPic.setLayoutParams(carPicLayoutParams);
        }

        public int getPicItemWidth() {
            return mPicItemWidth;
        }
    }

    /**
     * Returns a size in sp for the struck-through guide price, shrinking as the text gets longer.
     * Up to 6 characters gives about 9.17, exactly 7 gives 7.5, and anything longer gives about
     * 6.67.
     */
    private float getOriginalPriceTextSize(String price) {
        float textSize = 0;
        if (price.length() <= 6) {
            textSize = 55f / 6f;
        } else if (price.length() == 7) {
            textSize = 45f / 6f;
        } else {
            textSize = 40f / 6f;
        }
        return textSize;
    }

    /**
     * Returns a size in sp for the sale or blur price. Length 4 is tested first and gets about
     * 11.67. Lengths 0 to 3, 5 and 6 get 10, length 7 gets about 8.33, and longer prices get about
     * 6.67.
     */
    private float getPromotionPriceTextSize(String price) {
        float textSize = 0;
        if (price.length() == 4) {
            textSize = 35.0f / 3.0f;
        } else if (price.length() <= 6) {
            textSize = 30.0f / 3.0f;
        } else if (price.length() == 7) {
            textSize = 25.0f / 3.0f;
        } else {
            textSize = 20.0f / 3.0f;
        }
        return textSize;
    }

    /**
     * The shop name is passed through StringUtils.formatLength with 16 and true. Anything over 8
     * characters then breaks onto a second line after the eighth, so a 12-character result becomes
     * 8 characters, a newline and the last 4.
     */
    private String getBigShopName() {
        String bigShopName = StringUtils.formatLength(mPicTemplate.getShopName(), 16, true);
        if (bigShopName.length() > 8) {
            bigShopName = bigShopName.substring(0, 8) + "\n" + bigShopName.substring(8, bigShopName.length());
        }

        return bigShopName;
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh before the new layout
     * appears.
     */
    public void setCurrentTemplate(Template currentTemplate) {
        mCurrentTemplate = currentTemplate;
    }

    /**
     * Stores the caller's list itself, without copying it or notifying, so later changes to that
     * list appear on the next bind.
     */
    public void setPreviewPics(List<PreviewPic> pics) {
        mData = pics;
    }

    public List<PreviewPic> getPreviewPics() {
        return mData;
    }

    /**
     * Receives the position a tile was bound at when that tile is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

}
