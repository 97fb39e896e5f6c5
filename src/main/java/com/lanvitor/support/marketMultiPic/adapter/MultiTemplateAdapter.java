/*
 * Binds MultiTemplateBean items into one fixed item layout. Each bind loads the car image from the
 * item's URL, resizes the content box, the price and summary strips and the picture to a fixed
 * 58dp scale, and styles the price and summary text. convert stores the looked-up views in fields
 * that updateViewSize then reads. Those fields therefore always refer to the row being bound, and
 * updateViewSize must run after the lookups.
 */
package com.lanvitor.support.marketMultiPic.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lanvitor.support.marketMultiPic.R;
import com.lanvitor.support.marketMultiPic.bean.MultiTemplateBean;
import com.lanvitor.support.marketMultiPic.bean.Template;
import com.lanvitor.lib.maket.copydialog.utils.ViewUtils;

import java.util.List;

public class MultiTemplateAdapter extends BaseQuickAdapter<MultiTemplateBean, BaseViewHolder> {
    private int mPicItemWidth;
    private ViewGroup mContent;
    private SimpleDraweeView mCarPic;
    private ViewGroup mDisCount;
    private TextView mTxtOriginalPrice,mTxtPromotionPrice;
    private ViewGroup mSummary;
    private TextView mTxtSummary;
    private TextView mTxtShopName;
    private ImageView mCarPicDesc;
    private LinearLayout mOwlPriceOne;
    private TextView mTxtOwlOriginalPriceOne,mTxtOwlPromotionPriceOne;
    private LinearLayout mOwlSummary;
    private TextView mTxtOwlSummary;


    public void setTemplate(Template template) {
    }

    /**
     * Passes the single item layout to BaseQuickAdapter; a null list is handed on as is.
     */
    public MultiTemplateAdapter(@Nullable List<MultiTemplateBean> data) {
        super(R.layout.multi_pic_layout_template_item, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiTemplateBean item) {
        // These fields are overwritten on every bind, so they hold only the current row's views.
        mContent = helper.getView(R.id.layout_content);
        mCarPic = helper.getView(R.id.car_pic);
        mDisCount = helper.getView(R.id.layout_discount);
        mTxtOriginalPrice = helper.getView(R.id.txt_original_price);
        mTxtPromotionPrice = helper.getView(R.id.txt_promotion_price);
        mSummary = helper.getView(R.id.layout_summary);
        mTxtSummary = helper.getView(R.id.txt_summary);

        mTxtShopName = helper.getView(R.id.txt_shop_name);
        mCarPicDesc = helper.getView(R.id.iv_desc_car);

        mOwlPriceOne = helper.getView(R.id.layout_owl_one_price);
        mTxtOwlOriginalPriceOne = helper.getView(R.id.txt_owl_one_original_price);
        mTxtOwlPromotionPriceOne = helper.getView(R.id.txt_owl_one_promotion_price);
        mOwlSummary = helper.getView(R.id.layout_summary_owl);
        mTxtOwlSummary = helper.getView(R.id.txt_summary_owl);

        SimpleDraweeView draweeView = helper.getView(R.id.car_pic);
        draweeView.setImageURI(item.getCarUrl());
        // Runs last because it reads every field set above.
        updateViewSize();
    }


    /**
     * Sizes come from the screen density and not from the item, so every row gets the same
     * dimensions.
     */
    private void updateViewSize() {

        // Converts 58dp to pixels; at density 3 this gives 174, which becomes the base width for
        // all the heights below.
        int itemWidth = ViewUtils.dp2px(mContext,58);
        mPicItemWidth = itemWidth;
        itemWidth = ViewUtils.dp2px(mContext,58);
        int itemHeight = ViewUtils.dp2px(mContext,58);
        ViewGroup.LayoutParams OnlineLayoutParam = mContent.getLayoutParams();
        OnlineLayoutParam.width = itemWidth;
        OnlineLayoutParam.height = itemHeight;
        mContent.setLayoutParams(OnlineLayoutParam);

        OnlineLayoutParam = mDisCount.getLayoutParams();
        // 调整背景图大小
        OnlineLayoutParam.height = mPicItemWidth * 216 / 750;
        mDisCount.setLayoutParams(OnlineLayoutParam);
        OnlineLayoutParam = mSummary.getLayoutParams();
        OnlineLayoutParam.height = mPicItemWidth * 190 / 750;
        mSummary.setLayoutParams(OnlineLayoutParam);


        // The second price and summary strips get the same two heights as the first pair.
        OnlineLayoutParam = mOwlPriceOne.getLayoutParams();
        OnlineLayoutParam.height = mPicItemWidth * 216 / 750;
        mOwlPriceOne.setLayoutParams(OnlineLayoutParam);
        OnlineLayoutParam = mOwlSummary.getLayoutParams();
        OnlineLayoutParam.height = mPicItemWidth * 190 / 750;
        mOwlSummary.setLayoutParams(OnlineLayoutParam);

        // getPaint returns the TextView's own paint, so these flags change how that view draws:
        // fake bold, a -0.3 slant and, for the two original prices only, a strike-through line.
        Paint textPaint = mTxtOriginalPrice.getPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setStrikeThruText(true);

        textPaint = mTxtPromotionPrice.getPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);

        textPaint = mTxtSummary.getPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);

        textPaint = mTxtOwlOriginalPriceOne.getPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);
        textPaint.setStrikeThruText(true);

        textPaint = mTxtOwlPromotionPriceOne.getPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);

        textPaint = mTxtOwlSummary.getPaint();
        textPaint.setFakeBoldText(true);
        textPaint.setTextSkewX(-0.3f);

        OnlineLayoutParam = mCarPic.getLayoutParams();
        // The picture is made square at the base width, for example 174 by 174 pixels at density
        // 3.
        OnlineLayoutParam.width =  OnlineLayoutParam.height = mPicItemWidth;
        mCarPic.setLayoutParams(OnlineLayoutParam);

    }
}
