/*
 * Builds each page of a full-screen preview of shared vehicle pictures, laying out one templated
 * poster per position from a PicTemplate. setPicTemplate must run first: it stores the data and
 * picks the selected Template, whose numeric id later decides which show method bindView calls.
 * createItemView inflates the layout, stores its child views in fields through findView, sizes the
 * content to a screen-wide square and calls bindView. bindView fills the shared header, title,
 * description and QR code, then hands off to one variant method that toggles visibility, sizes the
 * car picture and formats prices or titles. The view fields are reassigned on each inflation, so
 * every helper acts on the views of the item currently being created.
 */
package com.lanvitor.fengche.lib.multipic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.entity.PreviewPic;
import com.lanvitor.fengche.lib.multipic.entity.Template;
import com.lanvitor.fengche.lib.multipic.entity.TemplateContent;
import com.lanvitor.fengche.lib.multipic.entity.gson.PicTemplate;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.utils.ScreenUtil;
import com.lanvitor.fengche.lib.multipic.utils.StringUtils;
import com.lanvitor.fengche.lib.multipic.utils.ViewUtils;

import java.util.List;

/**
 * Uses mContext, mOnItemClickListener and getItemPreviewPic inherited from BaseBigPicPreAdapter;
 * all other state lives in the fields below.
 */
@Instrumented
public class TemplateBigPicPreAdapter extends BaseBigPicPreAdapter {

    /**
     * Data source for every page: bindView and each variant method index its template contents by
     * item position, so it must be set through setPicTemplate before any item is created.
     */
    private PicTemplate mPicTemplate;
    /**
     * These view references are overwritten by findView for each inflated item, so they always
     * point at the page most recently built by createItemView.
     */
    private SimpleDraweeView mRepsIcon;
    private TextView mRepsName;
    private TextView mRepsMobile;
    private SimpleDraweeView mTitleLogoPic;
    private TextView mTitleLogoShopName;
    private ViewGroup mContent;
    private SimpleDraweeView mCarPic;
    private ViewGroup mLayoutRepsIcon;
    private ViewGroup mDisCount;
    private TextView mTxtOriginalPrice;
    private TextView mTxtPromotionPrice;
    private ViewGroup mSummary;
    private TextView mTxtSummary;
    private TextView mTxtTitle;
    private TextView mTxtTitleDesc;
    private TextView mTxtDescription;
    private SimpleDraweeView mQrCode;
    private TextView mTxtShopName;
    private TextView mTxtQrCodeDescription;
    private ViewGroup mRoot;
    private ImageView mCarPicDesc;
    private ScrollView mSvDescCar;

    private ImageView mIvQrSlogan;
    private ImageView mIvQrOwl;
    private LinearLayout mOwlSummary;
    private TextView mTxtOwlSummary;
    private LinearLayout mOwlPriceOne;
    private TextView mTxtOwlPromotionPriceOne;
    private TextView mTxtOwlOriginalPriceOne;
    private TextView mTxtOwlQrDescription;


    /**
     * Template chosen in setPicTemplate; its id routes bindView to one of the layout variants.
     */
    private Template mSelectedTemp;
    /**
     * Picks which of the two QR captions setQrCodeDescription writes; changed only through
     * setShopQrCode.
     */
    private boolean isShopQrCode  = false;
    /**
     * True once any selected preview picture has a non-empty description. This class only ever
     * sets it to true, so it shapes the title and description layout of every page built
     * afterwards.
     */
    private boolean mHasDesc = false;

    public TemplateBigPicPreAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(ViewGroup parent, final int position) {
        // Inflated with attachToRoot false, so the view is returned unattached and the caller
        // places it.
        final View view = LayoutInflater.from(mContext).inflate(R.layout.multipic_item_template_big_pic_preview, parent, false);
        // Must come first, because every later step, including bindView, works through the fields
        // it fills.
        findView(view);

        // Forces the content area into a square as wide as the screen, for example 1080 x 1080 px
        // on a 1080 px wide screen.
        int screenWidth = ScreenUtil.getWidth();

        ViewGroup.LayoutParams layoutParams = mContent.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = screenWidth;
        mContent.setLayoutParams(layoutParams);

        // Gives the car picture its own hierarchy before bindView, because the variant methods
        // change its scale type through getHierarchy. FIT_CENTER is only the starting value, which
        // photo pages replace with CENTER_CROP.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parent.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        mCarPic.setHierarchy(hierarchy);

        // Fills the content and picks the template variant; the strip sizing below is applied
        // whichever variant ran.
        bindView(position);

        layoutParams = mDisCount.getLayoutParams();
        // The discount strip scales from a 750-unit design width: 1080 * 216 / 750 = 311 px after
        // integer division.
        layoutParams.height = screenWidth * 216 / 750;
        mDisCount.setLayoutParams(layoutParams);

        layoutParams = mSummary.getLayoutParams();
        // The summary strip is sized the same way: 1080 * 190 / 750 = 273 px.
        layoutParams.height = screenWidth * 190 / 750;
        mSummary.setLayoutParams(layoutParams);

        // Faux bold with a -0.3 skew, which slants the summary text like italics; set on the
        // paint, so it covers the whole spanned title.
        TextPaint paint = mTxtSummary.getPaint();
        paint.setFakeBoldText(true);
        paint.setTextSkewX(-0.3f);

        // TextView.setTextSize(float) takes sp, so the big fallback shop name renders at 36sp.
        mTxtShopName.setTextSize(36);

        // Only the image of the description variant is clickable; the listener receives the
        // position captured when this item was created.
        mCarPicDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });

        return view;
    }

    private void bindView(int position) {

        // get(position) needs a template content entry for every previewed position, matching the
        // preview picture fetched next.
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        PreviewPic previewPic = getItemPreviewPic(position);

        // Header shared by all variants: salesperson avatar, name and phone.
        mRepsIcon.setImageURI(mPicTemplate.getHeadImg());
        mRepsName.setText(mPicTemplate.getUserName());
        mRepsMobile.setText(mPicTemplate.getSalerPhone());

        // Without a shop logo URL the header shows the shop name instead. A name longer than 12
        // characters is cut to 11 plus three dots, so a 15-character name shows as 11 characters
        // followed by three dots.
        if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
            mTitleLogoPic.setVisibility(View.GONE);
            String shopName = mPicTemplate.getShopName();
            if (shopName.length() > 12) {
                shopName = shopName.substring(0, 11) + "...";
            }
            mTitleLogoShopName.setText(shopName);
        } else {
            mTitleLogoPic.setVisibility(View.VISIBLE);
            mTitleLogoPic.setImageURI(mPicTemplate.getShopLogo());
        }


        // Scans all selected preview pictures, not just this one, and stops at the first non-empty
        // description.
        List<PreviewPic> picList = MultiPicManager.getInstance().getSelectedPreviewPics();

        for (int i = 0; i < picList.size(); i++) {
            PreviewPic pic = picList.get(i);
            if (!TextUtils.isEmpty((pic.getDescribe()))) {
                mHasDesc = true;
                break;
            }
        }

        String picDesc = previewPic.getDescribe();
        String title = templateContent.getTitle();
        // 已添加过描述
        if (mHasDesc) {
            // When any picture has a description, the standalone title view is hidden and the
            // title moves into the description area. The title limit passed to formatLength rises
            // from 11 to 16.
            if (title.length() > 16) {
                title = StringUtils.formatLength(title, 16, true);
            }
            mTxtTitle.setVisibility(View.GONE);

            // This picture has its own text: it fills a 113dp description box alone, and neither
            // the template title nor its content is shown.
            if (!TextUtils.isEmpty(picDesc)) {
                ((RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams()).height = (int) DisplayUtils.dp2Px(mContext, 113);
                mTxtDescription.setText(picDesc);
            } else {
                // No text of its own: the title goes into a 113dp title view, and the content from
                // setDescriptionText goes into a 95dp box.
                mTxtTitleDesc.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) mTxtTitleDesc.getLayoutParams()).height = (int) DisplayUtils.dp2Px(mContext, 113);
                ((RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams()).height = (int) DisplayUtils.dp2Px(mContext, 95);
                mTxtTitleDesc.setText(title);
                setDescriptionText(position);
            }

        } else {
            // No picture has a description: the title stays in the regular view, limited to 11
            // through formatLength, above a 72dp description box.
            if (title.length() > 11) {
                title = StringUtils.formatLength(title, 11, true);
            }
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDesc.setVisibility(View.GONE);
            mTxtTitle.setText(title);
            ((RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams()).height = (int) DisplayUtils.dp2Px(mContext, 72);
            setDescriptionText(position);
        }


        // setQrCodeDescription makes the standard caption visible. The owl and describe variants,
        // called after it, hide that caption again, so this call must stay before the dispatch
        // below.
        mQrCode.setImageURI(mPicTemplate.getQrCode());
        setQrCodeDescription();

        // Routes by the selected template id. An id not listed here runs no variant method, so the
        // inflated layout keeps its default visibilities.
        if (101 == mSelectedTemp.getId() ||
                104 == mSelectedTemp.getId() ||
                201 == mSelectedTemp.getId() ||
                204 == mSelectedTemp.getId()) {
            showDisCountTemplate(position);
        } else if (102 == mSelectedTemp.getId() ||
                202 == mSelectedTemp.getId()) {
            showSixCropTemplate(position);
        } else if (103 == mSelectedTemp.getId() ||
                105 == mSelectedTemp.getId() ||
                203 == mSelectedTemp.getId() ||
                205 == mSelectedTemp.getId()) {
            showTitleTemplate(position);
        } else if (106 == mSelectedTemp.getId() ||
                206 == mSelectedTemp.getId()) {
            showDescribeTemplate(position);
        } else if (207 == mSelectedTemp.getId()) {
            showOwlDisCountTemplate(position);
        } else if (208 == mSelectedTemp.getId()) {
            showOwlSummaryTemplate(position);
        }
    }

    /**
     * Price-strip variant: hides the summary, owl and description parts and shows the car picture,
     * with the discount strip for normal photos.
     */
    private void showDisCountTemplate(int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

        mSummary.setVisibility(View.GONE);
        mTxtShopName.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);

        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);
        mIvQrSlogan.setVisibility(View.GONE);
        mIvQrOwl.setVisibility(View.GONE);
        mTxtOwlQrDescription.setVisibility(View.GONE);


        mCarPic.setVisibility(View.VISIBLE);
        PreviewPic previewPic = getItemPreviewPic(position);
        // A logo picture gets a square frame and no prices. If the shop also has no logo URL, the
        // big two-line shop name replaces the picture.
        if (getItemPreviewPic(position).isLogo()) {
            resizeCarPicSquare();
            mDisCount.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            // A normal photo gets the landscape frame, center-cropped, with the discount strip
            // shown below it.
            resizeCarPicLandscape();
            mDisCount.setVisibility(View.VISIBLE);
            mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // The image is loaded in both branches, even when the picture view was just hidden.
        mCarPic.setImageURI(previewPic.getUrl());
        //原价
        setOriginalPriceText(templateContent.getGuidePrice());
        //优惠价
        setPromotionPriceText(templateContent.getSalePrice());
    }

    /**
     * Owl discount variant: the same logo and photo split as showDisCountTemplate, but prices go
     * into the owl price row, and the owl slogan, image and caption replace the standard caption.
     */
    private void showOwlDisCountTemplate(int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

        mSummary.setVisibility(View.GONE);
        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);
        mTxtShopName.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);

        mDisCount.setVisibility(View.GONE);

        mCarPic.setVisibility(View.VISIBLE);
        mIvQrSlogan.setVisibility(View.VISIBLE);
        mIvQrOwl.setVisibility(View.VISIBLE);
        mTxtOwlQrDescription.setVisibility(View.VISIBLE);

        // Hides the caption that setQrCodeDescription just made visible, leaving only the owl
        // caption.
        mTxtQrCodeDescription.setVisibility(View.GONE);
        PreviewPic previewPic = getItemPreviewPic(position);
        if (getItemPreviewPic(position).isLogo()) {
            resizeCarPicSquare();
            mOwlPriceOne.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            resizeCarPicLandscape();
            mOwlPriceOne.setVisibility(View.VISIBLE);
            mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        mCarPic.setImageURI(previewPic.getUrl());

        String originPrice = templateContent.getGuidePrice();
        String promotionPrice = templateContent.getSalePrice();


        // Same styling as setOriginalPriceText, applied here to the owl row's view because that
        // method writes only the standard price views.
        TextPaint paint = mTxtOwlOriginalPriceOne.getPaint();
        //是否加粗
        paint.setFakeBoldText(true);
        //设置x轴的倾斜度 [参考斜体]
        paint.setTextSkewX(-0.3f);
        /////////////设置原价中间的那条线
        paint.setStrikeThruText(true);
        // The size is picked by character count; for example, a 7-character price gets 28sp.
        mTxtOwlOriginalPriceOne.setTextSize(getOriginalPriceTextSize(originPrice));
        mTxtOwlOriginalPriceOne.setText(originPrice);

        // false lets the price wrap onto further lines instead of scrolling sideways in one line.
        mTxtOwlOriginalPriceOne.setHorizontallyScrolling(false);

        paint = mTxtOwlPromotionPriceOne.getPaint();
        //是否加粗
        paint.setFakeBoldText(true);
        //设置x轴的倾斜度 [参考斜体]
        paint.setTextSkewX(-0.3f);
        mTxtOwlPromotionPriceOne.setTextSize(getPromotionPriceTextSize(promotionPrice));
        mTxtOwlPromotionPriceOne.setText(promotionPrice);

        mTxtOwlPromotionPriceOne.setHorizontallyScrolling(false);
    }

    /**
     * Owl summary variant: builds the same two-size title as showTitleTemplate, but into the owl
     * summary view, with the owl QR parts shown.
     */
    private void showOwlSummaryTemplate(int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

        mDisCount.setVisibility(View.GONE);
        mSummary.setVisibility(View.GONE);
        mTxtShopName.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);

        mCarPic.setVisibility(View.VISIBLE);
        mOwlSummary.setVisibility(View.VISIBLE);
        mIvQrSlogan.setVisibility(View.VISIBLE);
        mIvQrOwl.setVisibility(View.VISIBLE);
        mOwlPriceOne.setVisibility(View.GONE);

        mTxtOwlQrDescription.setVisibility(View.VISIBLE);
        mTxtQrCodeDescription.setVisibility(View.GONE);

        // Logo pictures drop the owl summary row and use the square frame, as in the other
        // variants.
        if (getItemPreviewPic(position).isLogo()) {
            resizeCarPicSquare();
            mOwlSummary.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                mDisCount.setVisibility(View.GONE);
                mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            // Photos keep the owl summary row under a center-cropped landscape picture.
            resizeCarPicLandscape();
            mOwlSummary.setVisibility(View.VISIBLE);
            mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        mCarPic.setImageURI(getItemPreviewPic(position).getUrl());
        final String bigTitle = templateContent.getBigTitle();
        // A null small title becomes empty, so its length can serve as a span end below.
        final String smallTitle = templateContent.getSmallTitle() == null ? "" : templateContent.getSmallTitle();

        TextPaint textPaint = mTxtOwlSummary.getPaint();
        int screenWidth = ScreenUtil.getWidth();

        // 自适应文字的大小
        int txtSize = StringUtils.getSelfAdaptionTextSize((int)(screenWidth * 0.9f),
                textPaint, ViewUtils.dp2px(mContext, 50), bigTitle, smallTitle, 0.6f);

        // The size comes from StringUtils using 90 percent of the screen width, a 50dp value, both
        // titles and a 0.6 ratio, the same ratio later applied to the small title. It is set on
        // the paint so the view's base size matches the big title.
        textPaint.setTextSize(txtSize);

        SpannableString spannableString;

        // 小标题可以为空
        if (TextUtils.isEmpty(smallTitle)) {
            spannableString = new SpannableString(bigTitle);
        } else {
            // Small title first, one space, then the big title; for example, small title abc and
            // big title XYZW give abc XYZW, of length 8.
            spannableString = new SpannableString(smallTitle + " " + bigTitle);
        }

        // Covers [0, small title length), which is [0, 3) in the example; with txtSize 60 it
        // renders at 36 px, since false means pixels. With an empty small title the range is
        // empty.
        AbsoluteSizeSpan smallTitleSizeSpan = new AbsoluteSizeSpan((int) (txtSize * 0.6f), false);
        spannableString.setSpan(smallTitleSizeSpan, 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 需要时小标题加删除线
        if (templateContent.isStrikethrough()) {
            // The strikethrough covers only the small title range, so it marks nothing when that
            // title is empty.
            spannableString.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        AbsoluteSizeSpan bigTitleSizeSpan = new AbsoluteSizeSpan(txtSize, false);
        // The big title range is counted from the end: [8 - 4, 8) = [4, 8) in the example. The
        // separating space at index 3 keeps the paint size set above.
        spannableString.setSpan(bigTitleSizeSpan, spannableString.length() - bigTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxtOwlSummary.setText(spannableString);
        mTxtOwlSummary.setHorizontallyScrolling(false);
    }

    /**
     * Standard original price: bold, slanted and struck through, with a size chosen from the text
     * length.
     */
    private void setOriginalPriceText(String originPrice) {
        TextPaint paint = mTxtOriginalPrice.getPaint();

        //是否加粗
        paint.setFakeBoldText(true);
        //设置x轴的倾斜度 [参考斜体]
        paint.setTextSkewX(-0.3f);
        /////////////设置原价中间的那条线
        paint.setStrikeThruText(true);

        mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(originPrice));
        mTxtOriginalPrice.setText(originPrice);

        mTxtOriginalPrice.setHorizontallyScrolling(false);
    }


    /**
     * Always shows the standard caption; the variants called later decide whether it stays. The
     * owl caption text is set every time but shown only by the owl variants.
     */
    private void setQrCodeDescription() {
        mTxtQrCodeDescription.setVisibility(View.VISIBLE);
        // Shop-wide QR codes get the all-vehicles prompt, others the vehicle-details prompt.
        if (isShopQrCode) {
            mTxtQrCodeDescription.setText("长按二维码\n查看全部车辆");
        } else {
            mTxtQrCodeDescription.setText("长按二维码\n查看车辆详情");
        }
        mTxtOwlQrDescription.setText("长按查看详情");
    }

    /**
     * The checks run in order, so length 4 matches before the <= 6 test. Lengths 0 to 3, 5 and 6
     * give 55, length 4 gives 50, length 7 gives 47, and 8 or more give 41.
     */
    private float getPromotionPriceTextSize(String promotionPrice) {
        float result = 41;
        if (promotionPrice.length() == 4) {
            result = 50;
        } else if (promotionPrice.length() <= 6) {
            result = 55;
        } else if (promotionPrice.length() == 7) {
            result = 47;
        }

        return result;
    }

    /**
     * Up to 6 characters give 33, exactly 7 give 28, and longer strings 25; for example, 12.58 has
     * 5 characters and gets 33.
     */
    private float getOriginalPriceTextSize(String originPrice) {
        float originTextSize = 25;
        if (originPrice.length() <= 6) {
            originTextSize = 33;
        } else if (originPrice.length() == 7) {
            originTextSize = 28;
        }
        return originTextSize;
    }

    /**
     * Limits the shop name through formatLength with 16, then breaks it after the eighth
     * character: a 12-character result becomes 8 characters, a newline and 4.
     */
    private String getBigShopName() {
        String shopName = StringUtils.formatLength(mPicTemplate.getShopName(), 16, true);
        if (shopName.length() > 8) {
            shopName = shopName.substring(0, 8) + "\n" + shopName.substring(8, shopName.length());
        }

        return shopName;
    }

    /**
     * Summary-title variant: the logo or photo split picks the square or landscape frame. The
     * summary strip carrying the mixed-size title shows only for photos.
     */
    private void showTitleTemplate(int position) {

        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);
        mDisCount.setVisibility(View.GONE);
        mSummary.setVisibility(View.VISIBLE);
        mTxtShopName.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);

        mIvQrSlogan.setVisibility(View.GONE);
        mIvQrOwl.setVisibility(View.GONE);
        mTxtOwlQrDescription.setVisibility(View.GONE);

        mCarPic.setVisibility(View.VISIBLE);
        if (getItemPreviewPic(position).isLogo()) {
            resizeCarPicSquare();
            mSummary.setVisibility(View.GONE);

            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                mDisCount.setVisibility(View.GONE);
                mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            resizeCarPicLandscape();
            mSummary.setVisibility(View.VISIBLE);
            mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }

        mCarPic.setImageURI(getItemPreviewPic(position).getUrl());
        final String bigTitle = templateContent.getBigTitle();
        final String smallTitle = templateContent.getSmallTitle() == null ? "" : templateContent.getSmallTitle();

        TextPaint textPaint = mTxtSummary.getPaint();
        int screenWidth = ScreenUtil.getWidth();

        // 自适应文字的大小
        int txtSize = StringUtils.getSelfAdaptionTextSize((int)(screenWidth * 0.9f),
                textPaint, ViewUtils.dp2px(mContext, 50), bigTitle, smallTitle, 0.6f);

        textPaint.setTextSize(txtSize);

        SpannableString spannableString;

        // 小标题可以为空
        if (TextUtils.isEmpty(smallTitle)) {
            spannableString = new SpannableString(bigTitle);
        } else {
            spannableString = new SpannableString(smallTitle + " " + bigTitle);
        }

        AbsoluteSizeSpan smallTitleSizeSpan = new AbsoluteSizeSpan((int) (txtSize * 0.6f), false);
        spannableString.setSpan(smallTitleSizeSpan, 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 需要时小标题加删除线
        if (templateContent.isStrikethrough()) {
            spannableString.setSpan(new StrikethroughSpan(), 0, smallTitle.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        AbsoluteSizeSpan bigTitleSizeSpan = new AbsoluteSizeSpan(txtSize, false);
        spannableString.setSpan(bigTitleSizeSpan, spannableString.length() - bigTitle.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxtSummary.setText(spannableString);
        mTxtSummary.setHorizontallyScrolling(false);
    }

    /**
     * Description variant: hides the header, QR, titles and regular car picture, and turns both
     * backgrounds black. The picture is shown inside the scroll view, where it is the item's only
     * click target.
     */
    private void showDescribeTemplate(int position) {

        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);

        mIvQrSlogan.setVisibility(View.GONE);
        mIvQrOwl.setVisibility(View.GONE);
        mDisCount.setVisibility(View.GONE);
        mSummary.setVisibility(View.GONE);

        mQrCode.setVisibility(View.GONE);

        mRepsIcon.setVisibility(View.GONE);
        mDisCount.setVisibility(View.GONE);
        mRepsMobile.setVisibility(View.GONE);
        mRepsName.setVisibility(View.GONE);
        mTxtTitle.setVisibility(View.GONE);
        mTxtTitleDesc.setVisibility(View.GONE);
        mTxtQrCodeDescription.setVisibility(View.GONE);
        mTxtDescription.setVisibility(View.GONE);

        mTitleLogoPic.setVisibility(View.GONE);
        mTitleLogoShopName.setVisibility(View.GONE);

        mTxtShopName.setVisibility(View.GONE);
        mLayoutRepsIcon.setVisibility(View.GONE);
        mCarPic.setVisibility(View.GONE);
        mTxtOwlQrDescription.setVisibility(View.GONE);

        mSvDescCar.setVisibility(View.VISIBLE);
        mCarPicDesc.setVisibility(View.VISIBLE);
        mRoot.setBackgroundColor(Color.BLACK);
        mContent.setBackgroundColor(Color.BLACK);


        PreviewPic previewPic = getItemPreviewPic(position);
        // An in-memory bitmap is used directly; otherwise Glide loads the URL into the view.
        if (previewPic.getPicBitmap() != null) {
            mCarPicDesc.setImageBitmap(previewPic.getPicBitmap());
        } else {
            Glide.with(mContext).load(previewPic.getUrl()).into(mCarPicDesc);
        }


    }

    /**
     * Six-crop variant: positions 0 to 5 show their in-memory bitmap in a square frame with no
     * prices. Later positions load by URL into the landscape frame with the discount strip.
     */
    private void showSixCropTemplate(int position) {

        mSummary.setVisibility(View.GONE);
        mDisCount.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);
        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);
        mIvQrSlogan.setVisibility(View.GONE);
        mIvQrOwl.setVisibility(View.GONE);
        mTxtOwlQrDescription.setVisibility(View.GONE);

        // The scale type is set before either branch, so both square and landscape frames are
        // filled edge to edge.
        mCarPic.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        if (position < 6) {
            resizeCarPicSquare();
            Bitmap bitmap = getItemPreviewPic(position).getPicBitmap();
            // With no bitmap, no new image is assigned to the picture for this item.
            if (bitmap != null) {
                mCarPic.setImageBitmap(bitmap);
            }
            mDisCount.setVisibility(View.GONE);
        } else {
            resizeCarPicLandscape();
            mCarPic.setImageURI(getItemPreviewPic(position).getUrl());
            mDisCount.setVisibility(View.VISIBLE);

            TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

            setOriginalPriceText(templateContent.getGuidePrice());
            setPromotionPriceText(templateContent.getSalePrice());
        }
    }

    /**
     * Standard promotion price: bold and slanted like the original price, but not struck through.
     */
    private void setPromotionPriceText(String promotionPrice) {
        TextPaint paint = mTxtPromotionPrice.getPaint();

        //是否加粗
        paint.setFakeBoldText(true);
        //设置x轴的倾斜度 [参考斜体]
        paint.setTextSkewX(-0.3f);

        mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(promotionPrice));
        mTxtPromotionPrice.setText(promotionPrice);

        mTxtPromotionPrice.setHorizontallyScrolling(false);

    }


    /**
     * Square frame for logo pictures and the first six crops: 1080 x 1080 px on a 1080 px screen.
     */
    private void resizeCarPicSquare() {
        ViewGroup.LayoutParams carPicLayoutParams = mCarPic.getLayoutParams();
        carPicLayoutParams.width = ScreenUtil.getWidth();

        int carPicHeight = ScreenUtil.getWidth();
        carPicLayoutParams.height = carPicHeight;
        mCarPic.setLayoutParams(carPicLayoutParams);
    }

    private void resizeCarPicLandscape() {
        ViewGroup.LayoutParams carPicLayoutParams = mCarPic.getLayoutParams();
        carPicLayoutParams.width = ScreenUtil.getWidth();

        // Landscape frame at a 560 to 750 ratio, one pixel taller than the division gives: 1080 *
        // 560 / 750 = 806, so the height is 807.
        int carPicHeight = ScreenUtil.getWidth() * 560 / 750;
        carPicLayoutParams.height = carPicHeight + 1;
        mCarPic.setLayoutParams(carPicLayoutParams);
    }


    /**
     * Binds every field to the newly inflated item; each cast expects the view with that id to be
     * of the stated type.
     */
    private void findView(View view) {
        mRepsIcon = (SimpleDraweeView) view.findViewById(R.id.reps_icon);
        mRepsName = (TextView) view.findViewById(R.id.reps_name);
        mRepsMobile = (TextView) view.findViewById(R.id.reps_mobile);

        mTitleLogoShopName = (TextView) view.findViewById(R.id.title_logo_shop_name);
        mTitleLogoPic = (SimpleDraweeView) view.findViewById(R.id.title_logo_pic);

        mContent = (ViewGroup) view.findViewById(R.id.layout_content);
        mCarPic = (SimpleDraweeView) view.findViewById(R.id.car_pic);
        mDisCount = (ViewGroup) view.findViewById(R.id.layout_discount);
        mTxtOriginalPrice = (TextView) view.findViewById(R.id.txt_original_price);
        mTxtPromotionPrice = (TextView) view.findViewById(R.id.txt_promotion_price);
        mSummary = (ViewGroup) view.findViewById(R.id.layout_summary);
        mTxtSummary = (TextView) view.findViewById(R.id.txt_summary);
        mTxtTitle = (TextView) view.findViewById(R.id.txt_title);
        mTxtDescription = (TextView) view.findViewById(R.id.txt_description);
        mQrCode = (SimpleDraweeView) view.findViewById(R.id.qr_code);
        mTxtShopName = (TextView) view.findViewById(R.id.txt_shop_name);
        mTxtQrCodeDescription = (TextView) view.findViewById(R.id.qr_code_description);
        mRoot = (ViewGroup) view.findViewById(R.id.layout_preview_root);
        mLayoutRepsIcon = (ViewGroup) view.findViewById(R.id.layout_reps_icon);
        mCarPicDesc = (ImageView) view.findViewById(R.id.iv_desc_car_big_pic);
        mSvDescCar = (ScrollView) view.findViewById(R.id.sv_car_pic_desc);
        mTxtTitleDesc = (TextView) view.findViewById(R.id.txt_title_desc);

        mIvQrSlogan = (ImageView) view.findViewById(R.id.iv_qr_slogan);
        mIvQrOwl = (ImageView) view.findViewById(R.id.iv_qr_owl);
        mOwlPriceOne = (LinearLayout) view.findViewById(R.id.layout_owl_one_price);
        mTxtOwlOriginalPriceOne = (TextView) view.findViewById(R.id.txt_owl_one_original_price);
        mTxtOwlPromotionPriceOne = (TextView) view.findViewById(R.id.txt_owl_one_promotion_price);
        mOwlSummary = (LinearLayout) view.findViewById(R.id.layout_summary_owl);
        mTxtOwlSummary = (TextView) view.findViewById(R.id.txt_summary_owl);
        mTxtOwlQrDescription = (TextView) view.findViewById(R.id.qr_code_description_owl);
    }

    /**
     * Affects only items bound after the call, through setQrCodeDescription.
     */
    public void setShopQrCode(boolean shopQrCode) {
        isShopQrCode = shopQrCode;
    }

    /**
     * 当 templateContent.getLoanDownpayment()等于null 时 表示不需要设置
     */
    private void setDescriptionText(int position) {
        // Without a down payment the plain content is shown. Otherwise the text is the content, a
        // newline, the down payment and two spaces, and the last space is replaced by an icon.
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (TextUtils.isEmpty(templateContent.getLoanDownpayment())) {
            mTxtDescription.setText(templateContent.getContent());
        } else {
            String content = templateContent.getContent();
            String loanDownpayment = templateContent.getLoanDownpayment();

            // For example, content abc and down payment xy give abc, a newline, xy and two spaces,
            // for a length of 8.
            SpannableString ss = new SpannableString(content + "\n" + loanDownpayment + "  ");

            //add size
            ss.setSpan(new AbsoluteSizeSpan(14, true), 0, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // 14dp covers [0, 3), the content (true means dip units). 16dp covers [4, 7), which
            // skips the newline and spans xy plus the first trailing space.
            ss.setSpan(new AbsoluteSizeSpan(16, true), content.length() + 1, ss.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //add image

            Drawable d = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
            // An ImageSpan draws its drawable at the drawable's bounds, so they are set to its
            // intrinsic size first.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The icon takes the place of the final space, [7, 8) in the example.
            ss.setSpan(new ImageSpan(d), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            mTxtDescription.setText(ss);
        }
    }

    /**
     * Must be called before items are created; a null argument is ignored and the previous data is
     * kept.
     */
    public void setPicTemplate(PicTemplate picTemplate) {
        if (picTemplate == null) {
            return;
        }
        mPicTemplate = picTemplate;

        // The first template flagged as selected wins.
        for (Template template : mPicTemplate.getTemplates()) {
            if (template.isSelected()) {
                mSelectedTemp = template;
                break;
            }
        }

        // Falls back to the first template only when none has been chosen yet. On a repeat call
        // with no selected template, the earlier choice stays.
        if (mSelectedTemp == null) {
            mSelectedTemp = mPicTemplate.getTemplates().get(0);
        }
    }
}
