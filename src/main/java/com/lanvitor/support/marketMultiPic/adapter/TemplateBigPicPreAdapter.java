/*
 * Builds each page of a full-width preview for a marketing picture template. createItemView
 * inflates a fresh layout, stores its views in the fields, sizes the content area to a square of
 * the screen width and calls bindView. bindView fills the shared parts: representative, shop name
 * or logo, title or description text, QR code and caption. It then uses the selected template's id
 * to hand off to one of six show methods, which switch sections between VISIBLE and GONE and fill
 * images and prices. findView overwrites the view fields on every inflation, and setPicTemplate
 * and setShopQrCode must be called before pages are created.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.bumptech.glide.Glide;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.basic.platform.markting.common.utils.ScreenUtils;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.PicTemplate;
import com.lanvitor.support.marketMultiPic.bean.PreviewPic;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.support.marketMultiPic.bean.TemplateContent;
import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;
import com.lanvitor.support.marketMultiPic.utils.StringUtils;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.List;

/**
 * 模版大图预览显示Adapter
 */
public class TemplateBigPicPreAdapter extends BaseBigPicPreAdapter {

    /**
     * View fields hold the views of the most recently inflated page. findView reassigns all of
     * them on each createItemView, so they refer to the right page only while that page is being
     * bound.
     */
    private SimpleDraweeView mRepsIcon;//代表图
    private TextView mRepsName;//代表名字
    private TextView mRepsMobile;//代表电话

    private TextView mTitleLogoShopName;//标题处门店名称
    private SimpleDraweeView mTitleLogoPic;//标题处Logo

    private ViewGroup mContent;//内容区域
    private SimpleDraweeView mCarPic;//车辆图片

    private ViewGroup mDisCount;//时间折扣
    private TextView mTxtOriginalPrice;//原价
    private TextView mTxtPromotionPrice;//折扣价

    private ViewGroup mSummary;//标题
    private TextView mTxtSummary;//标题文字

    private TextView mTxtTitle;//标题
    private TextView mTxtDescription;//标题描述
    private TextView mTxtTitleDesc;//有标题版标题描述

    private SimpleDraweeView mQrCode;//标题二维码
    private TextView mTxtShopName;//门店名字
    private TextView mTxtQrCodeDescription;//二维码下方描述

    /**
     * Read by bindView and by every show method through getTemplateContents().get(position), so
     * its content list needs an entry for each page position.
     */
    private PicTemplate mPicTemplate;//模版数据
    /**
     * Its id picks the layout variant in bindView and also keys the lookup of the selected preview
     * pictures for the description check.
     */
    private Template mSelectedTemp;//当前样式模板数据

    /**
     * Only read when setQrCodeDescription runs during binding, so a change reaches only pages
     * created afterwards.
     */
    private boolean isShopQrCode = false;//是否是门店二维码

    private ViewGroup mRoot;//根View

    private ViewGroup mLayoutRepsIcon;// 代表图根View
    private ImageView mCarPicDesc;//商品大图带描述
    private ScrollView mSvDescCar;//描述滚动view

    /**
     * Set by bindView from the whole selected picture list. It switches between the taller
     * description layout and the plain title layout.
     */
    private boolean mHasDesc = false;//当前模板是否有描述

    private ImageView mIvQrSlogan;//猫头鹰口号
    private ImageView mIvQrOwl;//猫头鹰二维码
    private LinearLayout mOwlSummary;//猫头鹰标题
    private TextView mTxtOwlSummary;//猫头鹰标题
    private LinearLayout mOwlPriceOne;//猫头鹰一口价
    private TextView mTxtOwlOriginalPriceOne;
    private TextView mTxtOwlPromotionPriceOne;
    private TextView mTxtOwlQrDescription;


    public TemplateBigPicPreAdapter(Context context) {
        super(context);
    }

    /**
     * 设置 预览模板数据 和 选中的模板数据
     */
    public void setPicTemplate(PicTemplate picTemplate, Template selectedTemp) {
        // A null template is ignored and the previous data kept. The selected template is stored
        // as passed, and bindView calls getId on it.
        if (picTemplate == null)
            return;
        mPicTemplate = picTemplate;
        mSelectedTemp = selectedTemp;
    }

    @Override
    public View createItemView(ViewGroup parent, final int position) {
        // Inflated without attaching to the parent, because the finished page is returned to the
        // caller.
        final View rootView = LayoutInflater.from(mContext).inflate(R.layout.multipic_item_template_big_pic_preview, parent, false);
        // Must run first, because every later step here, bindView included, uses the fields that
        // findView fills from this rootView.
        findView(rootView);
        // The screen width drives all sizing on the page; on a 1080 px screen the content area
        // becomes 1080 by 1080.
        int width = ScreenUtil.getWidth(mContext);
        ViewGroup.LayoutParams params = mContent.getLayoutParams();
        params.width = width;//设置当前控件布局的宽度
        params.height = width;//设置当前控件布局的高度
        mContent.setLayoutParams(params);//将设置好的布局参数应用到控件中

        // FIT_CENTER is only the starting scale type. The show methods switch it to CENTER_CROP
        // for ordinary pictures and keep FIT_CENTER for a logo position.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(parent.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();
        mCarPic.setHierarchy(hierarchy);
        // Binding runs before the band heights below are set; those heights depend only on the
        // width, not on bound data.
        bindView(position);
        ViewGroup.LayoutParams discountParams = mDisCount.getLayoutParams();
        // The discount band keeps a 216:750 ratio to the width in integer math: 1080 * 216 / 750 =
        // 311 px after truncation.
        discountParams.height = width * 216 / 750;
        mDisCount.setLayoutParams(discountParams);
        ViewGroup.LayoutParams params2 = mSummary.getLayoutParams();
        // The summary band uses a 190:750 ratio, e.g. 1080 * 190 / 750 = 273 px (273.6 truncated).
        params2.height = width * 190 / 750;
        mSummary.setLayoutParams(params2);
        // Fake bold and a negative skew are set on the summary text's own paint, so they carry
        // over to the spannable that showTitleTemplate later sets on it.
        TextPaint paint = mTxtSummary.getPaint();
        paint.setFakeBoldText(true);
        paint.setTextSkewX(-0.3f);//倾斜度
        // The one-argument setTextSize uses scaled pixels, so the big shop name shown at a logo
        // position is 36 sp.
        mTxtShopName.setTextSize(36);
        // Only the large description image gets a listener. position is captured as final, so the
        // callback reports the page this listener was created for.
        mCarPicDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position);
                }
            }
        });
        return rootView;
    }

    /**
     * 绑定数据
     *
     * @param position 位置
     */
    private void bindView(int position) {
        // Both lookups index by page position, so position must be within both the template
        // content list and the preview picture set.
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        PreviewPic previewPic = getItemPreviewPic(position);
        //////////////////////代表区域数据///////////////////////////////
        mRepsIcon.setImageURI(mPicTemplate.getHeadImg());
        // Representative avatar, name and phone come from the template as a whole and are the same
        // on every page.
        mRepsName.setText(mPicTemplate.getUserName());
        mRepsMobile.setText(mPicTemplate.getSalerPhone());


        ////////标题处门店名称以及门店Logo
        if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {//没有Logo 显示门店名字
            mTitleLogoPic.setVisibility(View.GONE);
            String shopName = mPicTemplate.getShopName();
            String subShopName = shopName;
            // Names over 12 characters are cut to their first 11 plus "...", so a 15-character
            // name shows as 11 characters and the dots.
            if (shopName.length() > 12) {
                subShopName = shopName.substring(0, 11) + "...";
            }
            mTitleLogoShopName.setText(subShopName);
        } else {
            // With a logo URL the logo image is shown, and the title shop name text is not set in
            // this branch.
            mTitleLogoPic.setVisibility(View.VISIBLE);
            mTitleLogoPic.setImageURI(mPicTemplate.getShopLogo());
        }
        //判断当前是否包含描述
        List<PreviewPic> previewPicList = MultiPicManager.getInstance().getSelectedPreviewPics(mSelectedTemp.getId());
        // The whole selected picture set for this template is scanned, not only this position, so
        // every page of one template gets the same result. The flag is reset before each scan.
        mHasDesc = false;
        for (int i = 0; i < previewPicList.size(); i++) {
            if (!TextUtils.isEmpty(previewPicList.get(i).getDescribe())) {
                mHasDesc = true;
                break;
            }
        }
        // This is the page's own picture description, while mHasDesc reflects the whole selected
        // set.
        String description = previewPic.getDescribe();

        String titleContent = templateContent.getTitle();
        // When any picture in the set has a description, titles may run to 16 characters before
        // StringUtils.formatLength trims them; the other branch allows only 11.
        if (mHasDesc) {
            String titleContentTemp = titleContent;
            if (titleContent.length() > 16) {
                titleContentTemp = StringUtils.formatLength(titleContent, 16, true);
            }
            //标题
            mTxtTitle.setVisibility(View.GONE);
            //二维码下方描述文字
            if (!TextUtils.isEmpty(description)) {
                //卖车描述
                RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams();
                // The page's own description fills the description box, which is fixed at 113 dp
                // tall; the plain title view is hidden.
                descLayoutParams.height = (int) ScreenUtils.dp2Px(mContext, 113);
                mTxtDescription.setText(description);
            } else {
                //有图无描述时
                mTxtTitleDesc.setVisibility(View.VISIBLE);
                //标题描述
                RelativeLayout.LayoutParams titleDescLayoutParams = (RelativeLayout.LayoutParams) mTxtTitleDesc.getLayoutParams();
                // When other pages have descriptions but this one does not, the trimmed title goes
                // into the title-desc view at 113 dp. The description box shrinks to 95 dp to hold
                // the template content text.
                titleDescLayoutParams.height = (int) ScreenUtils.dp2Px(mContext, 113);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams();
                layoutParams.height = (int) ScreenUtils.dp2Px(mContext, 95);

                mTxtTitleDesc.setText(titleContentTemp);
                // Fills the description box from the template content, adding the down-payment
                // line and icon when one is present.
                setDescriptionText(position);
            }
        } else {
            //没有描述时
            String titleContentTemp = titleContent;
            // With no description anywhere in the set, the title uses the plain title view and is
            // capped at 11 characters instead of 16.
            if (titleContent.length() > 11) {
                titleContentTemp = StringUtils.formatLength(titleContent, 11, true);
            }
            //标题
            mTxtTitle.setVisibility(View.VISIBLE);
            mTxtTitleDesc.setVisibility(View.GONE);
            mTxtTitle.setText(titleContentTemp);
            //二维码下方描述文字
            RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) mTxtDescription.getLayoutParams();
            // The description box is 72 dp here, shorter than the 95 or 113 dp used when
            // descriptions exist.
            descLayoutParams.height = (int) ScreenUtils.dp2Px(mContext, 72);
            setDescriptionText(position);
        }

        // With blurred prices the blurred QR code is used when present, and an empty one falls
        // back to the normal QR code. The normal QR code is also used whenever prices are not
        // blurred.
        if (mPicTemplate.isBlurPrice()) {//图片Url
            if (TextUtils.isEmpty(mPicTemplate.getBlurQrCode()))
                mQrCode.setImageURI(mPicTemplate.getQrCode());
            else
                mQrCode.setImageURI(mPicTemplate.getBlurQrCode());
        } else {
            mQrCode.setImageURI(mPicTemplate.getQrCode());
        }

        // Sets captions on both the standard and the Owl QR text views; the show methods then
        // choose which of them stays visible.
        setQrCodeDescription();//设置二维码下方描述文字
        ///////////////////////中间内容区域包括logo////////////////////////
        if (101 == mSelectedTemp.getId()
                || 104 == mSelectedTemp.getId()
                || 201 == mSelectedTemp.getId()
                || 204 == mSelectedTemp.getId()) {//显示限时折扣
            //时间折扣
            showDisCountTemplate(position);
        } else {
            //时间折扣之外的模板显示
            if (102 == mSelectedTemp.getId()
                    || 202 == mSelectedTemp.getId()) {
                // 102 and 202 use the six-grid layout, while 101, 104, 201 and 204 took the
                // discount layout above. An id matching no branch runs none of the show methods,
                // so the page keeps the visibility set by the layout and the shared binding.
                showSixCropTemplate(position);
            } else if (103 == mSelectedTemp.getId()
                    || 105 == mSelectedTemp.getId()
                    || 203 == mSelectedTemp.getId()
                    || 205 == mSelectedTemp.getId()) {
                showTitleTemplate(position);
            } else if (106 == mSelectedTemp.getId()
                    || 206 == mSelectedTemp.getId()) {
                showDescribeTemplate(position);
            } else if (207 == mSelectedTemp.getId()) {
                showOwlDisCountTemplate(position);
            } else if (208 == mSelectedTemp.getId()) {
                showOwlSummaryTemplate(position);
            }
        }
    }

    /**
     * 时间折扣
     *
     * @param position 当前位置
     */
    private void showDisCountTemplate(int position) {
        // Each show method first hides every optional section it does not use, since the page
        // starts from the inflated layout where those sections may be visible.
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
        // A logo position shows a square picture and no price band. If the shop has no logo URL,
        // the big two-line shop name replaces the picture.
        if (getItemPreviewPic(position).isLogo()) {//logo占位
            resizeCarPicSquare();
            mDisCount.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            // An ordinary picture is landscape and center-cropped, with the price band shown with
            // it.
            resizeCarPicLandscape();
            mDisCount.setVisibility(View.VISIBLE);
            GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // The URL is set in both cases. At a logo position with a shop logo it is loaded
        // FIT_CENTER; without a logo the view is hidden but still receives it.
        mCarPic.setImageURI(previewPic.getUrl());//图片Uri
        // Prices are filled even at a logo position, where the band is hidden.
        String originalPrice = templateContent.getGuidePrice();//指导价
        setOriginalPriceText(originalPrice);//指导价样式
        String salePrice = templateContent.getSalePrice();//优惠价
        // Blurred mode replaces the sale price with its blurred form; the guide price is shown
        // unchanged.
        if (mPicTemplate.isBlurPrice()) {
            salePrice = templateContent.getBlurPrice();
        }
        setPromotionPriceText(salePrice);//优惠价样式
    }

    /**
     * 猫头鹰时间折扣
     *
     * @param position 当前位置
     */
    private void showOwlDisCountTemplate(int position) {
        // Works like the discount layout, but prices go into the Owl one-price band. The Owl
        // slogan, Owl QR image and short Owl caption replace the standard QR caption.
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
        mTxtQrCodeDescription.setVisibility(View.GONE);
        PreviewPic previewPic = getItemPreviewPic(position);
        // The Owl price band, hidden above, is shown only for a non-logo position.
        if (getItemPreviewPic(position).isLogo()) {//此位置为Logo
            resizeCarPicSquare();
            mOwlPriceOne.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }

        } else {
            resizeCarPicLandscape();
            mOwlPriceOne.setVisibility(View.VISIBLE);
            GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        mCarPic.setImageURI(previewPic.getUrl());//图片Uri
        String originalPrice = templateContent.getGuidePrice();//指导价
        String salePrice = templateContent.getSalePrice();//优惠价
        if (mPicTemplate.isBlurPrice()) {
            salePrice = templateContent.getBlurPrice();
        }

        {
            // Applies the same paint styling as setOriginalPriceText to the Owl guide price: bold,
            // skewed and struck through. Its size comes from getOriginalPriceTextSize, so a
            // 7-character price gets 28 sp.
            TextView textView = mTxtOwlOriginalPriceOne;
            Paint paint = textView.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);//倾斜度
            paint.setStrikeThruText(true);//表示加删除线
            mTxtOwlOriginalPriceOne.setTextSize(getOriginalPriceTextSize(originalPrice));
            mTxtOwlOriginalPriceOne.setText(originalPrice);
            // Passing false lets the text wrap within the view width instead of running on one
            // line.
            mTxtOwlOriginalPriceOne.setHorizontallyScrolling(false);
        }

        {
            TextView textView = mTxtOwlPromotionPriceOne;
            Paint paint = textView.getPaint();
            paint.setFakeBoldText(true);
            paint.setTextSkewX(-0.3f);//倾斜度
            // The size comes from getPromotionPriceTextSize: 4 characters give 50 sp and 8 or more
            // give 41 sp.
            mTxtOwlPromotionPriceOne.setTextSize(getPromotionPriceTextSize(salePrice));
            mTxtOwlPromotionPriceOne.setText(salePrice);
            mTxtOwlPromotionPriceOne.setHorizontallyScrolling(false);
        }
    }

    /**
     * 猫头鹰标题
     *
     * @param position 位置
     */
    private void showOwlSummaryTemplate(int position) {
        // Shows a landscape picture with the Owl summary band carrying the big and small titles,
        // plus the Owl slogan, QR image and caption.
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
        //标题显示
        if (getItemPreviewPic(position).isLogo()) {//logo占位
            resizeCarPicSquare();
            // At a logo position the summary band, made visible above, is hidden again.
            mOwlSummary.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                mDisCount.setVisibility(View.GONE);
                GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            resizeCarPicLandscape();
            mOwlSummary.setVisibility(View.VISIBLE);
            GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        PreviewPic previewPic = getItemPreviewPic(position);
        mCarPic.setImageURI(previewPic.getUrl());//设置汽车图片Uri

        // Here salePrice holds the big title and guidePrice the small title. A null small title
        // becomes empty, so the length calls below work on it.
        String salePrice = templateContent.getBigTitle();//主标题
        String guidePrice = templateContent.getSmallTitle();//小标题
        if (guidePrice == null) {
            guidePrice = "";
        }
        TextPaint paint = mTxtOwlSummary.getPaint();
        int width = ScreenUtil.getWidth(mContext);
        int maxHeight = ViewUtils.dp2px(mContext, 50);
        // The text is fitted to 90% of the screen width (972 px on a 1080 px screen) and a 50 dp
        // height. The size returned for both titles with a 0.6 ratio is set on the paint and
        // reused for the spans.
        int textSize = StringUtils.getSelfAdaptionTextSize((int) (width * 0.9f), paint, maxHeight, salePrice, guidePrice, 0.6f);
        paint.setTextSize(textSize);
        SpannableString spannableString;
        // With no small title the text is only the big title. Otherwise it is the small title, one
        // space, then the big title.
        if (TextUtils.isEmpty(guidePrice)) {
            spannableString = new SpannableString(salePrice);
        } else {
            spannableString = new SpannableString(guidePrice + " " + salePrice);
        }
        // The small title gets 60% of the size, e.g. 60 px becomes 36 px; false means pixels, not
        // dp. With an empty small title this span covers zero characters.
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.6f), false), 0, guidePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Strike-through, when the content asks for it, covers only the small title range.
        if (templateContent.isStrikethrough()) {
            StrikethroughSpan ss = new StrikethroughSpan();
            spannableString.setSpan(ss, 0, guidePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The big-title span is measured from the end, so it fits both string forms. For "AB 1234"
        // the small span is 0 to 2, the big span 3 to 7, and the joining space has neither.
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, false), spannableString.length() - salePrice.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtOwlSummary.setText(spannableString);
        mTxtOwlSummary.setHorizontallyScrolling(false);
    }


    /**
     * 标题样式显示
     *
     * @param position item位置
     */
    private void showTitleTemplate(int position) {
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);
        mDisCount.setVisibility(View.GONE);
        // The standard summary band is what sets this layout apart; it is hidden again at logo
        // positions below.
        mSummary.setVisibility(View.VISIBLE);
        mTxtShopName.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);

        mIvQrSlogan.setVisibility(View.GONE);
        mIvQrOwl.setVisibility(View.GONE);
        mTxtOwlQrDescription.setVisibility(View.GONE);
        mCarPic.setVisibility(View.VISIBLE);
        //标题显示
        if (getItemPreviewPic(position).isLogo()) {//logo占位
            resizeCarPicSquare();
            mSummary.setVisibility(View.GONE);
            if (TextUtils.isEmpty(mPicTemplate.getShopLogo())) {
                mTxtShopName.setVisibility(View.VISIBLE);
                mTxtShopName.setText(getBigShopName());
                mCarPic.setVisibility(View.GONE);
            } else {
                mDisCount.setVisibility(View.GONE);
                GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
                hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            }
        } else {
            resizeCarPicLandscape();
            mSummary.setVisibility(View.VISIBLE);
            GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        PreviewPic previewPic = getItemPreviewPic(position);
        mCarPic.setImageURI(previewPic.getUrl());//设置汽车图片Uri

        String salePrice = templateContent.getBigTitle();//主标题
        // In blurred mode, a big title equal to the sale price is replaced by the blurred price;
        // any other title is shown as written.
        if (mPicTemplate.isBlurPrice() && salePrice.equals(templateContent.getSalePrice())) {
            if (mPicTemplate.isBlurPrice())
                salePrice = templateContent.getBlurPrice();
            else
                salePrice = templateContent.getSalePrice();
        }

        String guidePrice = templateContent.getSmallTitle();//小标题
        if (guidePrice == null) {
            guidePrice = "";
        }
        TextPaint paint = mTxtSummary.getPaint();
        int width = ScreenUtil.getWidth(mContext);
        int maxHeight = ViewUtils.dp2px(mContext, 50);
        // Uses the same sizing and span building as showOwlSummaryTemplate, but on the standard
        // summary text. Its paint already carries the bold and skew set in createItemView.
        int textSize = StringUtils.getSelfAdaptionTextSize((int) (width * 0.9f), paint, maxHeight, salePrice, guidePrice, 0.6f);
        paint.setTextSize(textSize);
        SpannableString spannableString;
        if (TextUtils.isEmpty(guidePrice)) {
            spannableString = new SpannableString(salePrice);
        } else {
            spannableString = new SpannableString(guidePrice + " " + salePrice);
        }
        spannableString.setSpan(new AbsoluteSizeSpan((int) (textSize * 0.6f), false), 0, guidePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (templateContent.isStrikethrough()) {
            StrikethroughSpan ss = new StrikethroughSpan();
            spannableString.setSpan(ss, 0, guidePrice.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        spannableString.setSpan(new AbsoluteSizeSpan(textSize, false), spannableString.length() - salePrice.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTxtSummary.setText(spannableString);
        mTxtSummary.setHorizontallyScrolling(false);
    }


    /**
     * 显示六宫格样式
     *
     * @param position 位置
     */
    private void showSixCropTemplate(int position) {
        // All price, summary, description and Owl sections start hidden. Which picture source and
        // band appear then depends on the position.
        mSummary.setVisibility(View.GONE);
        mDisCount.setVisibility(View.GONE);
        mCarPicDesc.setVisibility(View.GONE);
        mSvDescCar.setVisibility(View.GONE);
        mOwlSummary.setVisibility(View.GONE);
        mOwlPriceOne.setVisibility(View.GONE);
        mIvQrSlogan.setVisibility(View.GONE);
        mIvQrOwl.setVisibility(View.GONE);
        mTxtOwlQrDescription.setVisibility(View.GONE);
        GenericDraweeHierarchy hierarchy = mCarPic.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Positions 0 to 5 show a square, center-cropped bitmap from the preview picture with no
        // price band. When that bitmap is null, nothing is set on the image view.
        if (position < 6) {
            resizeCarPicSquare();
            Bitmap bitmap = getItemPreviewPic(position).getPicBitmap();
            if (bitmap != null)
                mCarPic.setImageBitmap(bitmap);
            mDisCount.setVisibility(View.GONE);
        } else {
            // From position 6 on, pages show a landscape picture loaded by URL, with the guide and
            // sale prices in the discount band.
            resizeCarPicLandscape();
            PreviewPic previewPic = getItemPreviewPic(position);
            mCarPic.setImageURI(previewPic.getUrl());//设置汽车图片Uri

            TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);

            // The band and prices are filled the same way as in showDisCountTemplate, including
            // the blurred sale price.
            mDisCount.setVisibility(View.VISIBLE);
            String originalPrice = templateContent.getGuidePrice();//指导价
            setOriginalPriceText(originalPrice);//指导价样式
            String salePrice = templateContent.getSalePrice();//优惠价
            if (mPicTemplate.isBlurPrice()) {
                salePrice = templateContent.getBlurPrice();
            }
            setPromotionPriceText(salePrice);//优惠价样式
        }
    }

    /**
     * 显示描述样式
     *
     * @param position 位置
     */
    private void showDescribeTemplate(int position) {
        // A full-page image layout: nearly every other view is hidden, including the
        // representative, QR code, titles and logo. The root and content backgrounds turn black.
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
        // A ready bitmap on the preview picture is used directly; otherwise Glide loads the URL
        // into the image view.
        if (previewPic.getPicBitmap() != null) {
            mCarPicDesc.setImageBitmap(previewPic.getPicBitmap());
        } else {
            Glide.with(mContext).load(previewPic.getUrl()).into(mCarPicDesc);
        }

    }


    /**
     * Binds every field to a view under the given root. The casts need the layout to hold views of
     * these types under these ids.
     */
    private void findView(View rootView) {
        mRepsIcon = (SimpleDraweeView) rootView.findViewById(R.id.reps_icon);
        mRepsName = (TextView) rootView.findViewById(R.id.reps_name);
        mRepsMobile = (TextView) rootView.findViewById(R.id.reps_mobile);

        mTitleLogoShopName = (TextView) rootView.findViewById(R.id.title_logo_shop_name);
        mTitleLogoPic = (SimpleDraweeView) rootView.findViewById(R.id.title_logo_pic);

        mContent = (ViewGroup) rootView.findViewById(R.id.layout_content);
        mCarPic = (SimpleDraweeView) rootView.findViewById(R.id.car_pic);

        mDisCount = (ViewGroup) rootView.findViewById(R.id.layout_discount);
        mTxtOriginalPrice = (TextView) rootView.findViewById(R.id.txt_original_price);
        mTxtPromotionPrice = (TextView) rootView.findViewById(R.id.txt_promotion_price);

        mSummary = (ViewGroup) rootView.findViewById(R.id.layout_summary);
        mTxtSummary = (TextView) rootView.findViewById(R.id.txt_summary);

        mTxtTitle = (TextView) rootView.findViewById(R.id.txt_title);
        mTxtDescription = (TextView) rootView.findViewById(R.id.txt_description);

        mQrCode = (SimpleDraweeView) rootView.findViewById(R.id.qr_code);
        mTxtShopName = (TextView) rootView.findViewById(R.id.txt_shop_name);
        mTxtQrCodeDescription = (TextView) rootView.findViewById(R.id.qr_code_description);

        mRoot = (ViewGroup) rootView.findViewById(R.id.layout_preview_root);
        mLayoutRepsIcon = (ViewGroup) rootView.findViewById(R.id.layout_reps_icon);
        mCarPicDesc = (ImageView) rootView.findViewById(R.id.iv_desc_car_big_pic);
        mSvDescCar = (ScrollView) rootView.findViewById(R.id.sv_car_pic_desc);
        mTxtTitleDesc = (TextView) rootView.findViewById(R.id.txt_title_desc);

        mIvQrSlogan = (ImageView) rootView.findViewById(R.id.iv_qr_slogan);
        mIvQrOwl = (ImageView) rootView.findViewById(R.id.iv_qr_owl);

        //猫头鹰一口价
        mOwlPriceOne = (LinearLayout) rootView.findViewById(R.id.layout_owl_one_price);
        mTxtOwlOriginalPriceOne = (TextView) rootView.findViewById(R.id.txt_owl_one_original_price);
        mTxtOwlPromotionPriceOne = (TextView) rootView.findViewById(R.id.txt_owl_one_promotion_price);
        //猫头鹰摘要
        mOwlSummary = (LinearLayout) rootView.findViewById(R.id.layout_summary_owl);
        mTxtOwlSummary = (TextView) rootView.findViewById(R.id.txt_summary_owl);
        mTxtOwlQrDescription = (TextView) rootView.findViewById(R.id.qr_code_description_owl);
    }

    /**
     * 设置门店名称样式显示
     *
     * @return 缩略后的文字
     */
    private String getBigShopName() {
        // The shop name is trimmed by StringUtils.formatLength to 16, then broken after its 8th
        // character. A 12-character result becomes 8 characters, a newline, then 4.
        String shopName = StringUtils.formatLength(mPicTemplate.getShopName(), 16, true);
        String subShopName = shopName;
        if (shopName.length() > 8) {
            subShopName = shopName.substring(0, 8) + "\n" + shopName.substring(8, shopName.length());
        }
        return subShopName;
    }

    /**
     * 处理二维码描述文字
     */
    private void setQrCodeDescription() {
        // The standard caption is made visible here, and the Owl show methods hide it again. Its
        // text depends on isShopQrCode, while the Owl caption always gets the same short text.
        mTxtQrCodeDescription.setVisibility(View.VISIBLE);
        if (isShopQrCode)
            mTxtQrCodeDescription.setText("长按二维码\n查看全部车辆");
        else
            mTxtQrCodeDescription.setText("长按二维码\n查看车辆详情");
        mTxtOwlQrDescription.setText("长按查看详情");
    }


    /**
     * 设置指导价格
     *
     * @param price 价格
     */
    private void setOriginalPriceText(String price) {
        // Styles the discount band's guide price through its paint: fake bold, a -0.3 skew and
        // strike-through, with a size chosen from the price length.
        TextView textView = mTxtOriginalPrice;
        Paint paint = textView.getPaint();
        paint.setFakeBoldText(true);
        paint.setTextSkewX(-0.3f);//倾斜度
        paint.setStrikeThruText(true);//表示加删除线
        mTxtOriginalPrice.setTextSize(getOriginalPriceTextSize(price));
        mTxtOriginalPrice.setText(price);
        mTxtOriginalPrice.setHorizontallyScrolling(false);
    }


    private float getOriginalPriceTextSize(String price) {
        // Lengths up to 6 give 33 sp, exactly 7 gives 28 and 8 or more give 25. The length counts
        // every character of the string as passed.
        if (price.length() <= 6)
            return 33;
        else if (price.length() == 7)
            return 28;
        else
            return 25;
    }


    /**
     * 设置优惠价格
     *
     * @param price 价格
     */
    private void setPromotionPriceText(String price) {
        // Styles the discount band's sale price with fake bold and skew but no strike-through,
        // with a size chosen from its length.
        TextView textView = mTxtPromotionPrice;
        Paint paint = textView.getPaint();
        paint.setFakeBoldText(true);
        paint.setTextSkewX(-0.3f);//倾斜度
        mTxtPromotionPrice.setTextSize(getPromotionPriceTextSize(price));
        mTxtPromotionPrice.setText(price);
        mTxtPromotionPrice.setHorizontallyScrolling(false);
    }

    private float getPromotionPriceTextSize(String price) {
        // Exactly 4 characters give 50, and other lengths up to 6, including 1 to 3, give 55. Then
        // 7 gives 47 and 8 or more give 41. The length-4 check has to come before the up-to-6
        // check to ever match.
        if (price.length() == 4)
            return 50f;
        else if (price.length() <= 6)
            return 55f;
        else if (price.length() == 7)
            return 47f;
        else
            return 41f;

    }

    /**
     * 显示成方形
     */
    private void resizeCarPicSquare() {
        // Makes the picture a square of screen width, e.g. 1080 by 1080.
        ViewGroup.LayoutParams params1 = mCarPic.getLayoutParams();
        params1.width = ScreenUtil.getWidth(mContext);//设置当前控件布局的宽度
        params1.height = ScreenUtil.getWidth(mContext);//设置当前控件布局的高度
        mCarPic.setLayoutParams(params1);
    }

    /**
     * 显示成长方形
     */
    private void resizeCarPicLandscape() {
        ViewGroup.LayoutParams params = mCarPic.getLayoutParams();
        params.width = ScreenUtil.getWidth(mContext);
        // The landscape height uses a 560:750 ratio plus one pixel: 1080 * 560 / 750 = 806 (806.4
        // truncated), so 807.
        params.height = ScreenUtil.getWidth(mContext) * 560 / 750 + 1;
        mCarPic.setLayoutParams(params);
    }

    public void setShopQrCode(boolean shopQrCode) {
        // Read only when a page is bound, so set it before pages are created.
        isShopQrCode = shopQrCode;
    }


    private void setDescriptionText(int position) {
        // Without a down-payment string, the description is just the content text.
        TemplateContent templateContent = mPicTemplate.getTemplateContents().get(position);
        if (TextUtils.isEmpty(templateContent.getLoanDownpayment())) {
            mTxtDescription.setText(templateContent.getContent());
        } else {
            String content = templateContent.getContent();
            String loanDownpayment = templateContent.getLoanDownpayment();
            // The text is content, newline, down-payment, then two spaces; the last space is the
            // slot the icon is drawn over.
            String sumStr = content + "\n" + loanDownpayment + "  ";
            SpannableString spannableString = new SpannableString(sumStr);
            //加载内容文字设置
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Sizes are in dp because of the true flag: 14 on the content, and 16 from after the
            // newline up to the final character. For content "abc" and payment "5k", the
            // 8-character string gets 14 dp on 0 to 3, 16 dp on 4 to 7 and the icon on 7 to 8.
            spannableString.setSpan(new AbsoluteSizeSpan(16, true), content.length() + 1, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            //加载图片设置
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.multipic_seconds_to_borrow);
            // The ImageSpan needs bounds set on the drawable to draw it, and these use its
            // intrinsic size.
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable);
            // The icon covers only the final character, so the space before it keeps the gap after
            // the down-payment text.
            spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTxtDescription.setText(spannableString);
        }
    }

}
