/*
 * Fills copywriting templates from car listing data. injectNetworkData stores formatted values
 * under ${name} keys through the inherited add chain, choosing the blurred price and the short
 * blur share URL when simplified copy is requested. transformContent then replaces each
 * placeholder found by the inherited mPlaceholderRegular with its stored value or its inline
 * default, so injectNetworkData must run first for real values to appear.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvitor.basic.platform.marketing.bean.CopyWritingData;
import com.lanvitor.basic.platform.marketing.bean.SpecialCarData;
import com.lanvitor.support.marketposter.placeholder.DataParseUtil;
import com.lanvitor.support.marketposter.placeholder.StandardPlaceholderManager;

import java.util.regex.Matcher;

public class CopywritingPlaceholderManager extends StandardPlaceholderManager {
    
    /**
     * Only called for SpecialCarData, so other data never sets ${carListCount}.
     */
    private void injectCarListCount(String carListCount) {
        add("${carListCount}", carListCount);
        
    }
    
    @Override
    public String getString(@Nullable String columnName) {
        if (placeholderMap.containsKey(columnName)) {
            return placeholderMap.get(columnName);
        }
        return null;
    }

    public void injectNetworkData(CopyWritingData networkData, boolean isSimplifyCopyWriting) {
        // The shop name is passed with a limit of 15 and the user name with a limit of 10 to
        // DataParseUtil.parseSalerWithLimit.
        add("${shopName}", DataParseUtil.parseSalerWithLimit(networkData.getShopName(), 15))
                .add("${userName}", DataParseUtil.parseSalerWithLimit(networkData.getUserName(), 10))
                .add("${phone}", networkData.getPhone())
                .add("${brandName}", networkData.getBrandName())
                .add("${seriesName}", networkData.getSeriesName())
                .add("${carBrandSeries}", DataParseUtil.parseBrandSeries(networkData.getBrandName(),
                        networkData.getSeriesName(), false))
                .add("${modelName}", networkData.getModelName())
                .add("${engineVolume}", TextUtils.isEmpty(networkData.getEngineVolumeDesc()) ? "" : networkData.getEngineVolumeDesc())
                .add("${firstLicensePlateDate}", DataParseUtil.parseLicenseDate1(networkData.getFirstLicensePlateDate()))
                .add("${carLicensePlateDate-Year}", DataParseUtil.parseLicenseDate4(networkData.getFirstLicensePlateDate()))
                .add("${mileage}", TextUtils.isEmpty(networkData.getMileage()) ? "" : networkData.getMileage() + "万公里")
                .add("${year}", networkData.getYear());

        // For example, a sale price of "12.8" becomes "12.8万"; when isSimplifyCopyWriting is true,
        // the blurry price is used in its place.
        String price = TextUtils.isEmpty(networkData.getSalePrice()) ? "" : networkData.getSalePrice() + "万";
        String blurPrice = TextUtils.isEmpty(networkData.getBlurryPrice()) ? "" : networkData.getBlurryPrice() + "万";
        add("${salePrice}", isSimplifyCopyWriting ? blurPrice : price);


        add("${shareUrl}", isSimplifyCopyWriting ? networkData.getShortBlurShareUrl() : networkData.getShortShareUrl());

        if (networkData instanceof SpecialCarData) {
            injectCarListCount(((SpecialCarData) networkData).carListCount);
        }
    }


    public String transformContent(String originTitle) {
        Matcher matcher = mPlaceholderRegular.matcher(originTitle);
        while (matcher.find()) {
            String placeholder = matcher.group();
            // For a match such as "${salePrice||none}", this keeps "salePrice||none", which splits
            // into the key "${salePrice}" and the default "none".
            String innerPlaceholder = placeholder.substring(2, placeholder.length() - 1);
            String[] innerPlaceholderSplit = innerPlaceholder.split("\\|\\|");

            String standardPlaceHolder;
            String defaultValue = "";

            // A default is taken only when there is exactly one "||"; with none or several, the
            // default stays "".
            if (innerPlaceholderSplit.length == 2) {
                defaultValue = innerPlaceholderSplit[1];
            }
            standardPlaceHolder = "${" + innerPlaceholderSplit[0] + "}";
            String value = getString(standardPlaceHolder);
            // A stored value that is empty counts as missing, so the inline default (or "") is
            // used.
            if (!TextUtils.isEmpty(value)) {
                defaultValue = value;
            }
            // replace swaps every copy of this placeholder text at once; the matcher keeps
            // scanning the original input, so later matches are unaffected.
            originTitle = originTitle.replace(placeholder, defaultValue);
        }
        return originTitle;
    }
}
