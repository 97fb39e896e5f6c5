/*
 * Gathers string keys and int codes shared by the base library's screens. They cover car brand,
 * series and model, city, store, sales and province values, photo-picking options and request
 * codes. A nested class holds image URL suffixes and host prefixes. Everything here is static and
 * has no behaviour, and a few keys are not final, so any code in the process can reassign them at
 * run time.
 */
package com.lanvitor.fengche.lib.base.common;

public class BaseLibConstant {

    //图片后缀
    public static class PICTURE {
        /**
         * Each of the two image hosts gets a plain suffix and a share suffix. Both plain suffixes
         * carry 225 and 170, and both share suffixes carry 150 and 150, each in its own host's
         * syntax.
         */
        public static final String QINIU_RESOLUTION = "?imageView2/1/w/225/h/170";
        public static final String QINIU_SHARE_RESOLUTION = "?imageView2/1/w/150/h/150";
        public static final String ALIYUN_RESOLUTION = "@225w_170h_1e_1c_2o";
        public static final String ALIYUN_SHARE_RESOLUTION = "@150w_150h_1e_1c_2o";
        public static final String IMAGE_REPLY_URL = "http://img.example/";
        /**
         * Holds only a host fragment, not a scheme and path like the URLs around it.
         */
        public static final String IMAGE_ALIYUN_URL = "aliyuncs.com";
        //直接是oss的地址
        public static final String ALIYUN_NO_CDN = "http://bucket.oss.example/";
        public static final String ALIYUN_NO_CDN_F = "http://files.example/";
    }

    /**
     * 车商展跳转类型，标记车系、车型等回传给谁，通过Intent携带
     */
    public static String CAR_BRAND_ENTERTYPE = "car_brand_entertype";

    /**
     * 城市跳转类型，标记城市、店铺等回传给谁，通过Intent携带
     */
    public static String CITY_SHOP_ENTERTYPE = "city_shop_entertype";

    public static final String CITY_NAME = "city_name";
    /**
     * Dictionary code and name keys are kept as a pair, like the store id and name keys below.
     */
    public static final String DICT_CODE = "dict_code";
    public static final String DICT_NAME = "dict_name";
    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";

    public static final String KEY_TAKE_PHOTO_LIST = "takeList";
    public static final String KEY_SELECTED_LIST = "pickList";
    public static final String KEY_LIMIT_SIZE = "isLimitSize";
    public static final String KEY_LIMIT = "limit";
    public static final String KEY_IGNORE_ORIENTATION = "IGNORE_ORIENTATION";
    public static final String KEY_START = "currentIndex";
    /**
     * Holds the number 20 rather than a key string like the KEY_ constants before it.
     */
    public static final int KEY_PAGE_SIZE = 20 ;

    /**
     * 请求CODE
     */
    public static final int REQ_CODE_SHOW_GALLERY = 3;

    /**
     * 图库排序CODE
     */
    public static final int REQ_CODE_SORT_PHOTO = 4;

    /**
     * The value 9 differs from the codes 3 and 4 above, so it cannot be confused with them when
     * codes are compared.
     */
    public static final int SHEET_PHOTO_SELECTED = 9;

    public static final String CAR_BRAND = "car_brand";
    public static final String CAR_SERIES = "car_series";
    public static final String CAR_MODEL = "car_model";
    public static final String CAR_STATUS = "car_status";

    /**
     * 车辆车源定位（ABCDE、全部等展竹板）类型入口
     */
    public static final String CAR_OR_CUSTOMER_LOCATION = "car_location";

    public static final String CAR_BRAND_CHOOSE_TYPE = "car_type";
    /**
     * Unlike the keys on either side, this one is not final, so it is not a compile-time constant
     * and code anywhere can change the key that every reader sees.
     */
    public static String CAR_OR_CUSTOMER_LOCATION_ENTER_TYPE = "car_or_customer_location_enter_type";
    public static final String CREATE_CAR = "create_car";

    /**
     * 第三方跳转的透传参数
     */
    public static final String ON_STORE_PLATFORM_CODE = "on_store_plateform_code";

    public static final String USER_INPUT_TEXT = "user_input_text";

    /**
     * 接口传参中附加应用信息的key
     */
    public static String EXTRA_APP_INFO = "extra_app_info";

    //入口类型
    public static final String COLOR_STATUS_ENTER_TYPE = "activity_enter_type";

    /**
     * 平台标识
     */
    public static String PLATEFORM_NAME = "platform";
    public static String ENTER_TYPE = "enter_type";

    public static final String ASSESOR_ID = "assess_id";

    public static final String sRealmName = "dfc.realm";

    /**
     * 经销商（销售经理）
     */
    public static final String SALES_CODE = "sales_code";
    public static final String SALES_NAME = "sales_name";

    /**
     * Province keys come as a code and a name, while the city has CITY_NAME near the top and
     * CITY_CODE just below.
     */
    public static final String PROVINCE_CODE = "province_code";
    public static final String PROVINCE_NAME = "province_name";
    public static final String CITY_CODE = "city_code";
}
