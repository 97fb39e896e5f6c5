/*
 * Fills a Tangram placeholder manager with poster text, pairing each "${...}" key with a display
 * string built from a PosterData. injectNetworkData is the entry point. When the poster carries
 * splicing material, it first adds shop, salesperson, car and licence details. It then always
 * calls injectBlurInformation, which adds the QR code and all price strings. The isFake flag
 * switches the QR url and most price strings to their blurred variants. The two boolean checks let
 * callers recognise the QR key and the price keys filled here.
 */
package com.lanvitor.support.marketposter.placeholder;

import android.text.TextUtils;

import com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager;
import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.support.marketposter.bean.PosterData;

import java.util.Locale;

/**
 * 适用于Tangram标准占位符的类
 */
@Deprecated
public class TangramPlaceholderManager extends DefaultPlaceholderManager {

    /**
     * Common prefix that every key declared below begins with.
     */
    public static final String PLACE_HOLDER_STANDRD_PRE = "${";

    public static final String PLACE_HOLDER_SHOP_NAME = "${ShopName}";

    public static final String PLACE_HOLDER_SALE_NAME = "${SaleName}";

    /**
     * Filled with the salesperson name passed through DataParseUtil.parseSalerWithLimit with a
     * limit of 10.
     */
    public static final String PLACE_HOLDER_SALE_NAME_LIMIT_10 = "${SaleName-Limit-10}";

    public static final String PLACE_HOLDER_SALE_PHONE = "${SalePhone}";

    public static final String PLACE_HOLDER_CAR_BRAND_NAME = "${CarBrandName}";

    public static final String PLACE_HOLDER_CAR_SERIES_NAME = "${CarSeriesName}";

    public static final String PLACE_HOLDER_CAR_BRAND_SERIES = "${CarBrandSeries}";

    /**
     * Filled by parseBrandSeries with its multi-line flag set to true; ${CarBrandSeries} uses the
     * same call with false.
     */
    public static final String PLACE_HOLDER_CAR_BRAND_SERIES_MULTI_LINE = "${CarBrandSeries-line}";

    public static final String PLACE_HOLDER_CAR_BRAND_SERIES_1 = "${CarBrandSeries-1}";

    public static final String PLACE_HOLDER_CAR_MODEL_NAME = "${CarModelName}";

    public static final String PLACE_HOLDER_CAR_ENGINE_VOLUME = "${CarEngineVolume}";

    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_1 = "${CarFirstLicensePlateDate-1}";

    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_2 = "${CarFirstLicensePlateDate-2}";

    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_3 = "${CarFirstLicensePlateDate-3}";

    /**
     * Filled with "未上牌" when the first licence date is empty, otherwise with the parseLicenseDate2
     * result followed by "上牌".
     */
    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_4 = "${CarFirstLicensePlateDate-Text1}";

    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_5 = "${CarFirstLicensePlateDate-5}";

    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_6 = "${CarFirstLicensePlateDate-6}";

    public static final String PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR = "${CarFirstLicensePlateDate-Year}";

    public static final String PLACE_HOLDER_CAR_MILEAGE = "${CarMileage}";

    /**
     * Mileage with only the 万 suffix: "3.2" gives "3.2万" here but "3.2万公里" for ${CarMileage}, and
     * an empty mileage gives "0万".
     */
    public static final String PLACE_HOLDER_CAR_MILEAGE_ORIGIN = "${CarMileage-origin}";

    public static final String PLACE_HOLDER_CAR_YEAR = "${CarYear}";

    public static final String PLACE_HOLDER_CAR_PRICE = "${CarPrice}";

    public static final String PLACE_HOLDER_CAR_TEMPLE_8 = "${CarPrice-Temple-8}";

    /**
     * Bare price number with no unit, or the empty string when the chosen price is empty.
     */
    public static final String PLACE_HOLDER_CAR_PRICE_ORIGIN = "${CarPrice-1}";

    public static final String PLACE_HOLDER_CAR_PRICE_SELL_2 = "${CarPrice-2}";

    public static final String PLACE_HOLDER_CAR_PRICE_SELL_3 = "${CarPrice-3}";

    public static final String PLACE_HOLDER_CAR_PRICE_SELL_4 = "${CarPrice-4}";

    public static final String PLACE_HOLDER_CAR_PRICE_SUBTITLE = "${CarPrice-SubTitle}";

    public static final String PLACE_HOLDER_CAR_PRICE_DISCUSS = "${CarPrice-discuss}";

    public static final String PLACE_HOLDER_CAR_PRICE_SELL_MULTI_LINE = "${CarPrice-sell-line}";

    /**
     * Filled with the blurred QR url when isFake is true, otherwise with the real one.
     */
    public static final String PLACE_HOLDER_QR_CODE = "${CarQrCode}";

    /**
     * Registers the QR key and every price key; with isFake the blurry price is read, otherwise
     * the real price, and each string falls back to fixed text when the chosen price is empty.
     */
    public void injectBlurInformation(PosterData data, boolean isFake) {
        // Each add returns a manager that is kept in manager, and the next key is added to that
        // returned manager.
        DefaultPlaceholderManager manager = add(PLACE_HOLDER_QR_CODE, isFake ? data.getBlurQrCodeUrl() : data.getQrCodeUrl());
        /*
         * 模糊以及非模糊信息都统一转为标准化占位符进行替换
         */
        String blankStr = "";
        // Example: a price of "12.5" gives "12.5万", while an empty price gives "价格面议".
        String mPrice = isFake ? (!TextUtils.isEmpty(data.getBlurryPrice()) ? data.getBlurryPrice() + "万" : "价格面议") :
                (!TextUtils.isEmpty(data.getPrice()) ? data.getPrice() + "万" : "价格面议");

        manager = manager.add(PLACE_HOLDER_CAR_PRICE, mPrice);

        String mPrice1 = isFake ? (!TextUtils.isEmpty(data.getBlurryPrice()) ? data.getBlurryPrice() : "") :
                (!TextUtils.isEmpty(data.getPrice()) ? data.getPrice() : "");
        manager = manager.add(PLACE_HOLDER_CAR_PRICE_ORIGIN, mPrice1);

        // Locale.CHINA fixes the formatting locale, so "12.5" yields "我不贵，只需12.5万元" and an empty
        // price yields "我不贵，价格好商量".
        String mPrice8 = isFake ?
                (!TextUtils.isEmpty(data.getBlurryPrice()) ? String.format(Locale.CHINA,
                        "我不贵，只需%s万元", data.getBlurryPrice()) : "我不贵，价格好商量") :
                (!TextUtils.isEmpty(data.getPrice()) ? String.format(Locale.CHINA,
                        "我不贵，只需%s万元", data.getPrice()) : "我不贵，价格好商量");
        manager = manager.add(PLACE_HOLDER_CAR_TEMPLE_8, mPrice8);

        // Same fallback as ${CarPrice}, but with a "售价" lead: "12.5" gives "售价12.5万".
        String mPrice2 = isFake ?
                (!TextUtils.isEmpty(data.getBlurryPrice()) ? "售价" + data.getBlurryPrice() + "万" : "价格面议")
                : (!TextUtils.isEmpty(data.getPrice()) ? "售价" + data.getPrice() + "万" : "价格面议");
        manager = manager.add(PLACE_HOLDER_CAR_PRICE_SELL_2, mPrice2);

        // Differs from ${CarPrice-2} only by the full-width colon: "售价：12.5万".
        String mPrice3 = isFake ?
                (!TextUtils.isEmpty(data.getBlurryPrice()) ? "售价：" + data.getBlurryPrice() + "万" : "价格面议")
                : (!TextUtils.isEmpty(data.getPrice()) ? "售价：" + data.getPrice() + "万" : "价格面议");
        manager = manager.add(PLACE_HOLDER_CAR_PRICE_SELL_3, mPrice3);

        // Fragment form meant to follow other text: "12.5" gives "，才12.5万元", and an empty price
        // gives blankStr, adding nothing.
        String mPriceSub = isFake ? (!TextUtils.isEmpty(data.getBlurryPrice()) ? "，才" +
                data.getBlurryPrice() + "万元" : blankStr) : (!TextUtils.isEmpty(data.getPrice()) ? "，才"
                + data.getPrice() + "万元" : blankStr);
        manager = manager.add(PLACE_HOLDER_CAR_PRICE_SUBTITLE, mPriceSub);

        // Only a unit: "万" when the real price is set, empty otherwise; this key and the next test
        // data.getPrice() whatever isFake is.
        manager = manager.add(PLACE_HOLDER_CAR_PRICE_SELL_4, TextUtils.isEmpty(data.getPrice()) ? blankStr : "万");

        // Mirror of the previous key, "价格面议" only when the real price is empty, so exactly one of
        // the two is non-empty.
        manager = manager.add(PLACE_HOLDER_CAR_PRICE_DISCUSS, TextUtils.isEmpty(data.getPrice()) ? "价格面议" : blankStr);

        // The embedded newline puts the number on its own line: "售价仅需\n12.5万".
        String mPriceMultiLine = isFake ?
                (!TextUtils.isEmpty(data.getBlurryPrice()) ? "售价仅需\n" + data.getBlurryPrice() + "万" : "价格面议")
                : (!TextUtils.isEmpty(data.getPrice()) ? "售价仅需\n" + data.getPrice() + "万" : "价格面议");
        manager.add(PLACE_HOLDER_CAR_PRICE_SELL_MULTI_LINE, mPriceMultiLine);
    }

    /**
     * The material block runs only when splicing material exists, but the QR and price keys are
     * added in every case.
     */
    public void injectNetworkData(PosterData data, boolean isFake) {
        if (data.getSplicingPicMaterial() != null) {
            // 存在服务器收拾信息时，以服务器收拾为准
            CarInfoBean info = data.getSplicingPicMaterial();
            // Each material getter fills its own key, and derived keys reuse the same fields.
            // ${CarBrandSeries-1} runs the single-line brand-series string through
            // parseCarNameWithLimit with an empty first argument. The licence-date keys fall back
            // to "未上牌" or "我还没有前任" on an empty date. Mileage falls back to "0万公里".
            add(PLACE_HOLDER_SHOP_NAME, info.getShopName()).add(PLACE_HOLDER_SALE_NAME, info.getUserName())
                    .add(PLACE_HOLDER_SALE_NAME_LIMIT_10, DataParseUtil.parseSalerWithLimit(info.getUserName(), 10))
                    .add(PLACE_HOLDER_SALE_PHONE, info.getPhone())
                    .add(PLACE_HOLDER_CAR_BRAND_NAME, info.getBrandName())
                    .add(PLACE_HOLDER_CAR_SERIES_NAME, info.getSeriesName())
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES, DataParseUtil.parseBrandSeries(info.getBrandName(),
                            info.getSeriesName(), false))
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES_MULTI_LINE, DataParseUtil.parseBrandSeries(info.getBrandName(),
                            info.getSeriesName(), true))
                    .add(PLACE_HOLDER_CAR_BRAND_SERIES_1, DataParseUtil.parseCarNameWithLimit("",
                            DataParseUtil.parseBrandSeries(info.getBrandName(), info.getSeriesName(), false)))
                    .add(PLACE_HOLDER_CAR_MODEL_NAME, info.getModelName())
                    .add(PLACE_HOLDER_CAR_ENGINE_VOLUME, info.getEngineVolume() + "L")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_1, DataParseUtil.parseLicenseDate1(info.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_2, DataParseUtil.parseLicenseDate2(info.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_3, DataParseUtil.parseLicenseDate3(info.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_4, TextUtils.isEmpty(info.getFirstLicensePlateDate()) ?
                            "未上牌" : DataParseUtil.parseLicenseDate2(info.getFirstLicensePlateDate()) + "上牌")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_5, TextUtils.isEmpty(info.getFirstLicensePlateDate()) ?
                            "未上牌" : DataParseUtil.parseLicenseDate3(info.getFirstLicensePlateDate()) + "年")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE_6, TextUtils.isEmpty(info.getFirstLicensePlateDate()) ?
                            "我还没有前任" : DataParseUtil.parseLicenseDate1(info.getFirstLicensePlateDate()) + "我遇到前主人")
                    .add(PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR, DataParseUtil.parseLicenseDate4(info.getFirstLicensePlateDate()))
                    .add(PLACE_HOLDER_CAR_MILEAGE, TextUtils.isEmpty(info.getMileage()) ?
                            "0万公里" : (info.getMileage() + "万公里"))
                    .add(PLACE_HOLDER_CAR_MILEAGE_ORIGIN, TextUtils.isEmpty(info.getMileage()) ?
                            "0万" : (info.getMileage() + "万"))
                    .add(PLACE_HOLDER_CAR_YEAR, info.getYear());
        }
        // Runs after the material block, so the QR and price entries are added last.
        injectBlurInformation(data, isFake);
    }

    /**
     * True only for the exact QR key; a null argument returns false because equals is called on
     * the constant.
     */
    public boolean isQrcodePlaceholder(String string) {
        return PLACE_HOLDER_QR_CODE.equals(string);
    }

    /**
     * Exact-equality test against the nine price keys that injectBlurInformation fills; a null
     * argument returns false.
     */
    public boolean isPricePlaceholder(String string) {
        return PLACE_HOLDER_CAR_PRICE.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_ORIGIN.equals(string) ||
                PLACE_HOLDER_CAR_TEMPLE_8.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_SELL_2.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_SELL_3.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_SUBTITLE.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_SELL_4.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_DISCUSS.equals(string) ||
                PLACE_HOLDER_CAR_PRICE_SELL_MULTI_LINE.equals(string);
    }
}
