/*
 * Resolves ${...} placeholders in poster template elements from car, seller, price and QR-code
 * data. injectNetworkData must run first: it registers values through the inherited add and passes
 * the same poster data to a TangramPlaceholderManager. transform then walks the elements by type
 * and rewrites text content, image URLs and visibility flags in each element's private props.
 * Lookups go through getString, which checks this manager's map before falling back to the Tangram
 * manager, and elements are changed in place.
 */
package com.lanvitor.support.marketposter.placeholder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.lanvitor.android.marketing.tangramcore.model.DefaultPlaceholderManager;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.support.marketposter.bean.CarInfoBean;
import com.lanvitor.support.marketposter.bean.PosterData;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 海报元素的占位符替换
 */

public class StandardPlaceholderManager extends DefaultPlaceholderManager {

    // 占位符规则
    private final static String PLACE_HOLDER_REGULAR = "\\$\\{[^\\}]*\\}";

    // 车辆数量
    public final static String PLACE_HOLDER_CARLISTCOUNT = "${carListCount}";

    // 车辆品牌
    public final static String PLACE_HOLDER_CAR_BRAND_NAME = "${brandName}";
    // 车辆车系
    public final static String PLACE_HOLDER_CAR_SERIES_NAME = "${seriesName}";
    // 品牌车系
    public final static String PLACE_HOLDER_CAR_BRAND_SERIES = "${carBrandSeries}";
    // 车型
    public final static String PLACE_HOLDER_CAR_MODEL_NAME = "${modelName}";
    // 排量
    public final static String PLACE_HOLDER_CAR_ENGINE_VOLUME = "${engineVolume}";
    // 上牌时间
    public final static String PLACE_HOLDER_CAR_FIRST_LICENSE_DATE = "${firstLicensePlateDate}";
    // 车辆上牌时多长时间了
    public final static String PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR = "${carLicensePlateDate-Year}";
    // 车辆价格
    public final static String PLACE_HOLDER_CAR_PRICE = "${salePrice}";
    // 行驶里程
    public final static String PLACE_HOLDER_CAR_MILEAGE = "${mileage}";
    // 销售姓名
    public final static String PLACE_HOLDER_SALE_NAME = "${userName}";
    // 销售电话
    public final static String PLACE_HOLDER_SALE_PHONE = "${phone}";
    // 车辆年款
    public final static String PLACE_HOLDER_CAR_YEAR = "${year}";
    // 销售头像
    public final static String PLACE_HOLDER_HEADIMG = "${headImg}";
    // 商户LOGO
    public final static String PLACE_HOLDER_SHOPLOGO = "${shopLogo}";
    // 商户名称
    public final static String PLACE_HOLDER_SHOP_NAME = "${shopName}";
    public final static String PLACE_HOLDER_SHAREURL = "${shareUrl}";
    // 二维码
    public final static String PLACE_HOLDER_QR_CODE = "${originalQrCodeUrl}";
    // 本类未命中的占位符交给它处理
    private TangramPlaceholderManager mTangramPlaceholderManager = new TangramPlaceholderManager();
    /**
     * Shared by all the process methods. A match runs from the dollar sign and opening brace to
     * the first closing brace, so it includes any ||default suffix, e.g. ${salePrice||TBD} as a
     * whole.
     */
    public final Pattern mPlaceholderRegular = Pattern.compile(PLACE_HOLDER_REGULAR);

    /**
     * A placeholder counts as a price if it is this class's sale price key or if the Tangram
     * manager recognizes it.
     */
    private boolean isPricePlaceholder(String placeHolder) {
        if (PLACE_HOLDER_CAR_PRICE.equals(placeHolder)) {
            return true;
        }
        return mTangramPlaceholderManager.isPricePlaceholder(placeHolder);
    }

    private boolean isQrcodePlaceholder(String placeHolder) {
        if (PLACE_HOLDER_QR_CODE.equals(placeHolder)) {
            return true;
        }
        return mTangramPlaceholderManager.isQrcodePlaceholder(placeHolder);
    }

    private void processImageUrl(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("imageUrl")) {
            // 判断是否为占位符
            String imageUrl = (String) elementData.getPrivateProp("imageUrl");
            Matcher matcher = mPlaceholderRegular.matcher(imageUrl);
            // Only the first placeholder in the URL is considered. When it resolves, the whole URL
            // is replaced by its value rather than substituted inside the text; an unresolved
            // placeholder leaves the URL unchanged.
            if (matcher.find()) {
                // 匹配占位符
                String placeHolder = matcher.group();
                // A QR-code placeholder tags the element with the qrcode label even when no value
                // is found.
                if (isQrcodePlaceholder(placeHolder)) {
                    elementData.setLabel("qrcode");
                }
                String placeValue = getString(placeHolder);
                if (!TextUtils.isEmpty(placeValue)) {
                    imageUrl = placeValue;
                }
            } else if (!imageUrl.contains("?x-oss-process=")) {
                imageUrl = imageUrl + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1";
            }
            elementData.getPrivateProps().put("imageUrl", imageUrl);
        }
    }

    private void processLimit(ElementData elementData){
        if (elementData.getPrivateProps().containsKey("limit")
            && elementData.getPrivateProps().containsKey("textContent")) {
            // The limit prop is cast to Integer and the text to String. transformTextElement runs
            // this after processTextContent, so the limit counts the resolved text.
            Integer limit = (Integer)elementData.getPrivateProp("limit");
            String textContent = (String)elementData.getPrivateProp("textContent");
            textContent = DataParseUtil.parseStringWithLimit(textContent,limit);
            elementData.getPrivateProps().put("textContent",textContent);
        }
    }


    private void processTextContent(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("textContent")) {
            String textContent = (String) elementData.getPrivateProp("textContent");
            boolean isNeedReplaceDefaultValue = false;
            // The matcher keeps scanning the original text while textContent is rewritten, so
            // every placeholder is still found. replace swaps every identical occurrence at once.
            Matcher matcher = mPlaceholderRegular.matcher(textContent);
            // 逐个替换文本中的占位符
            while (matcher.find()) {
                // 匹配占位符
                String placeHolder = matcher.group();
                // 找出真实key和期望值
                String[] placeHolders = placeHolder.substring(2, placeHolder.length() - 1).split("\\|\\|");
                String defaultValue = (placeHolders.length == 2) ? placeHolders[1] : "";// "||" 之后为默认值
                String placeKey = "${" + placeHolders[0] + "}";
                // 根据真实key拿到传入的实际值
                String placeValue = getString(placeKey);

                // The price label is set whenever the key is a price key, whether or not a value
                // is found.
                if (isPricePlaceholder(placeKey)) {
                    // 价格类型
                    elementData.setLabel("price");
                }
                // A missing or empty value takes the inline default and marks the element for the
                // whole-text fallback below.
                if (TextUtils.isEmpty(placeValue)) {
                    placeValue = defaultValue;
                    isNeedReplaceDefaultValue = true;
                }

                textContent = textContent.replace(placeHolder, placeValue);
            }

            // If any placeholder lacked a value and the element carries a defaultValue prop, that
            // prop replaces the entire text, discarding values that did resolve.
            if (isNeedReplaceDefaultValue) {
                // 取defaultValue替换
                if (elementData.getPrivateProps().containsKey("defaultValue")) {
                    textContent = (String) elementData.getPrivateProp("defaultValue");
                }
            }
            elementData.getPrivateProps().put("textContent", textContent);
        }
    }

    private void processVisible(ElementData elementData) {
        if (elementData.getPrivateProps().containsKey("visible")) {
            String visible = (String)elementData.getPrivateProp("visible");
            Matcher matcher = mPlaceholderRegular.matcher(visible);
            // Only the first placeholder decides: the element is hidden when its value is empty,
            // and any visible string without a placeholder becomes true. The String prop is then
            // replaced by a Boolean.
            boolean isVisible = true;
            // 当存在占位符并且匹配项为空，则visible=false
            if (matcher.find()) {
                String placeHolder = matcher.group();
                String placeValue = getString(placeHolder);
                if (TextUtils.isEmpty(placeValue)) {
                    isVisible = false;
                }
            }
            elementData.getPrivateProps().put("visible", isVisible);
        }
    }

    private void transformImageElement(ElementData elementData) {
        // 处理图片类型的元素
        processImageUrl(elementData);
        processVisible(elementData);
    }

    private void transformTextElement(ElementData elementData) {
        // 处理文本内容
        processTextContent(elementData);
        // 处理可见性
        processVisible(elementData);
        //字数限制
        processLimit(elementData);
    }

    @Override
    public String getString(@Nullable String key) {
        // A key present in this manager's map is answered from it even if its value is empty, so
        // these entries take precedence over the Tangram manager's.
        if (placeholderMap.containsKey(key)) {
            return placeholderMap.get(key);
        }
        return mTangramPlaceholderManager.getString(key);
    }

    public void injectNetworkData(PosterData posterData, boolean isBlurry) {
        // Car and seller fields are registered only when splicing material is present, while the
        // QR code and price below are registered every time. Shop name is capped at 15 characters
        // and seller name at 10 through parseSalerWithLimit, so a 12-character name becomes 9
        // characters plus three dots. Mileage gains its unit only when non-empty.
        if (posterData.getSplicingPicMaterial()!=null) {
            CarInfoBean materialBean = posterData.getSplicingPicMaterial();
            add(PLACE_HOLDER_SHOP_NAME, DataParseUtil.parseSalerWithLimit(materialBean.getShopName(), 15))
                .add(PLACE_HOLDER_SALE_NAME, DataParseUtil.parseSalerWithLimit(materialBean.getUserName(), 10))
                .add(PLACE_HOLDER_SALE_PHONE, materialBean.getPhone())
                .add(PLACE_HOLDER_CAR_BRAND_NAME, materialBean.getBrandName())
                .add(PLACE_HOLDER_CAR_SERIES_NAME, materialBean.getSeriesName())
                .add(PLACE_HOLDER_CAR_BRAND_SERIES, DataParseUtil.parseBrandSeries(materialBean.getBrandName(),materialBean.getSeriesName(),false))
                .add(PLACE_HOLDER_CAR_MODEL_NAME, materialBean.getModelName())
                .add(PLACE_HOLDER_CAR_ENGINE_VOLUME,TextUtils.isEmpty(materialBean.getEngineVolumeDesc())?"":materialBean.getEngineVolumeDesc())
                .add(PLACE_HOLDER_CAR_FIRST_LICENSE_DATE, DataParseUtil.parseLicenseDate1(materialBean.getFirstLicensePlateDate()))
                .add(PLACE_HOLDER_CAR_FIRST_LICENSE_YEAR, DataParseUtil.parseLicenseDate4(materialBean.getFirstLicensePlateDate()))
                .add(PLACE_HOLDER_CAR_MILEAGE, TextUtils.isEmpty(materialBean.getMileage()) ?"":materialBean.getMileage() + "万公里" )
                .add(PLACE_HOLDER_CAR_YEAR, materialBean.getYear())
                .add(PLACE_HOLDER_HEADIMG, materialBean.getHeadImg())
                .add(PLACE_HOLDER_SHOPLOGO, materialBean.getShopLogo());
        }

        // isBlurry selects the blurred QR code and the blurred price together. The price gains the
        // ten-thousand unit only when the chosen value is non-empty; otherwise an empty string is
        // stored.
        add(PLACE_HOLDER_QR_CODE, isBlurry ? posterData.getBlurQrCodeUrl() : posterData.getQrCodeUrl());
        String rPrice = TextUtils.isEmpty(posterData.getPrice()) ? "" :(posterData.getPrice() + "万");
        String bPrice = TextUtils.isEmpty(posterData.getBlurryPrice()) ? "" :(posterData.getBlurryPrice() + "万");
        String price = isBlurry ? bPrice : rPrice;
        add(PLACE_HOLDER_CAR_PRICE, price);


        // The Tangram manager receives the same data so that getString can fall back to its
        // values.
        mTangramPlaceholderManager.injectNetworkData(posterData, isBlurry);
    }

    @Override
    public void transform(List<ElementData> elements) {
        // Elements are dispatched by type name, and types other than Text, Image and Background
        // are left untouched.
        for (ElementData element : elements) {
            if ("Text".equals(element.getElementType())) {
                transformTextElement(element);
            } else if ("Image".equals(element.getElementType())) {
                transformImageElement(element);
            } else if ("Background".equals(element.getElementType())) {
                // Background images are not checked for placeholders. They only get the same
                // resize query as plain Image URLs when none is present.
                if (element.getPrivateProps().containsKey("imageUrl")) {
                    String imageUrl = (String) element.getPrivateProp("imageUrl");
                    if (!imageUrl.contains("?x-oss-process=")) {
                        imageUrl = imageUrl + "?x-oss-process=image/resize,w_1080/quality,Q_60/auto-orient,1";
                    }
                    element.getPrivateProps().put("imageUrl", imageUrl);
                }
            }
        }
    }

}
