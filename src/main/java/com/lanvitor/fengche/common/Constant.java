/*
 * Defines the shared string keys, event names, order status codes and tracking identifiers that
 * other classes read, so that every sender and receiver uses the same literal. Constant itself
 * cannot be created or extended. Its nested Log, Channel and Bury classes and the two
 * report-parameter interfaces only group more constants. Every field is a static final set from a
 * literal or a constant expression, so the compiler copies the value into each class that reads
 * it. After changing a value, rebuild all callers, not just this file. Several different names
 * hold the same string, so they compare equal and collide when used as keys or as switch labels.
 */
package com.lanvitor.fengche.common;

/**
 * Declared final and given only a private constructor, so it cannot be subclassed or instantiated
 * from outside. Read every member as Constant.NAME or as Constant.Nested.NAME, with no object.
 */
public final class Constant {

    /**
     * The only constructor. Because it is private, code outside this class cannot create a
     * Constant. Nothing in this class calls it either.
     */
    private Constant(){}

    /**
     * native 环境相关常量
     */
    public static final String ENV_PRE       = "preview";
    /**
     * The three environment names do not repeat their field suffixes: PROD holds "release" and DEV
     * holds "debug". Compare incoming environment strings with these values, not with the field
     * names. String.equals is case-sensitive, so "Release" would match none of the three.
     */
    public static final String ENV_PROD      = "release";
    public static final String ENV_DEV       = "debug";

    /**
     * Each of these three holds its own name as its value. CHE_NIU_PAY is also a leading part of
     * CHE_NIU_PAY_TYPE, so a startsWith test on CHE_NIU_PAY accepts both strings. Use an exact
     * equals check to tell them apart.
     */
    public static final String CHE_NIU_PAY  = "CHE_NIU_PAY";
    public static final String CHE_NIU_PAY_TYPE  = "CHE_NIU_PAY_TYPE";
    public static final String CHE_NIU_RECHARGE  = "CHE_NIU_RECHARGE";


    /**
     *  门店 code
     */
    public static final String SHOP_CODE = "shop_code";

    /**
     * native 定位信息
     */
    public static final String LOCATION = "customer_location";
    /**
     * Holds the LOCATION text plus a trailing underscore ("customer_location" vs
     * "customer_location_"). A startsWith(LOCATION) test therefore also accepts any key that
     * begins with this value. To separate the two, check the longer string first or compare
     * exactly.
     */
    public static final String LOCATION_ENTITY = "customer_location_";

    /**
     * 用户名
     */
    public static final String USER_NAME       = "user_name";
    /**
     * 用户 id
     */
    public static final String USER_ID         = "user_id";
    /**
     * 用户信息
     */
    public static final String USER_INFO       = "user_info";

    public static final String ASSESS_ID         = "assess_id";
    /**
     * The spelling of keys varies here: ASSESS_ID is snake_case ("assess_id") while VIN_CODE is
     * camelCase ("vinCode"). Keys are matched exactly, so the reading side must use the constant
     * rather than retype a guessed spelling.
     */
    public static final String VIN_CODE         = "vinCode";

    public static final String CUSTOMER_STATE_INIT = "customer_state_init";

    //rn
    public static final String CAR_PIC_DATA    = "car_pic_data";
    /**
     * Keys are distinct strings, so CAR_PIC_DATA and CAR_PIC_INDEX can sit side by side in one
     * key-value container without overwriting each other.
     */
    public static final String CAR_PIC_INDEX   = "car_pic_index";

    //h5
    public static final String TITLE          = "title";
    /**
     * The value is shorter than the field name ("share_img", not "share_image"). Searching the
     * code base for the literal works only with the value as written here.
     */
    public static final String SHARE_IMAGE    = "share_img";
    public static final String SHARE_CONTENT  = "share_content";
    public static final String SHARE_TITLE    = "share_title";
    public static final String URL            = "url";
    public static final String CUSTOMER_TYPE  = "customer_type";
    /**
     * Holds "isFromBook", which is not the same key as IS_BOOK further down ("is_book"). A value
     * stored under one name is not found by a lookup with the other, even though the names look
     * alike.
     */
    public static final String IS_FROM_BOOK             = "isFromBook";
    public static final String IS_FROM_CUSTOMER_INFO    = "isFromCustomerInfo";
    public static final String CUSTOMER_FILTER_MODEL    = "customer_filter_model";
    public static final String CUSTOMER_HIDE_SHOP       = "customer_hide_shop";
    public static final String SINGLE_SELECT            = "single_select";

    /**
     * The value is "order_type", although the field is ORDERS_TYPE with an S. The ORDER_TYPE_*
     * constants further down are the values that go with keys of this kind, not further keys.
     */
    public static final String ORDERS_TYPE             = "order_type";
    /**
     * An order-type value rather than a key. It sits beside ORDERS_TYPE, while the other
     * order-type values are grouped under ORDER_TYPE_* near the end of the outer class.
     */
    public static final String ORDERS_TYPE_WHOLESALE   = "WHOLESALE";  //批发订单

    /**
     * CITY_CODE ("city_code") and PROVINCE_CODE ("province_code") are separate keys. Setting one
     * does not set the other.
     */
    public static final String CITY_CODE               = "city_code";


    //登录广播
    public static final String NATIVE_LOGIN_CHECK      = "login_check_event_info";
    /**
     * PHONE_NUMBER ("phone_number") and SALER_PHONE ("saler_phone") are different keys, so storing
     * one leaves the other empty.
     */
    public static final String PHONE_NUMBER            = "phone_number";

    /**
     * 公用
     */
    public static final String SALE_ID         = "sale_id";
    /**
     * STORE_ID and STORE_NAME ("store_id", "store_name") differ from ORDER_STORE_ID and
     * ORDER_STORE_NAME ("order_store_id", "order_store_name"). A store id put under one pair
     * cannot be read back through the other.
     */
    public static final String STORE_ID        = "store_id";
    public static final String STORE_NAME      = "store_name";
    /**
     * ORDER_ID is "order_id", while KEY_ORDER_ID in the page-parameter group is "orderId". These
     * are two different keys for similar data, so reader and writer must pick the same one.
     */
    public static final String ORDER_ID        = "order_id";
    public static final String ORDER_STORE_ID        = "order_store_id";
    public static final String ORDER_STORE_NAME      = "order_store_name";

    /**
     * 车型库 车型选择类型
     */
    public static final String CAR_CHOOSE_TYPE      = "car_type";


    /**
     * 车辆 id
     */
    public static final String CAR_ID               = "car_id";
    /**
     * 车辆 model
     */
    public static final String CAR_MODEL            = "carModel";
    /**
     * 车辆品牌事件 id
     */
    public static final String CAR_BRAND_EVENT      = "car_brand_event";
    /**
     * 门店事件 id
     */
    public static final String STORE_EVENT          = "store_event";

    /**
     * FLIP_CAR_STATE is snake_case ("flip_car_state") and FLIP_CAR_PARAMS is camelCase
     * ("flipCarParams"). They are distinct keys.
     */
    public static final String FLIP_CAR_STATE             = "flip_car_state";
    /**
     * 车辆状态 id
     */
    public static final String CAR_TAG_STATUS           = "tagStatus";
    /**
     * The value "userDefinedStatusRemark" shares nothing with the field name. Search for that
     * literal, not for the name, when tracing where the remark is read.
     */
    public static final String CAR_TAG_STATUS_REMARK    = "userDefinedStatusRemark";
    /**
     * 车辆类型
     */
    public static final String CAR_TYPE             = "car_type";

    //located on car list
    public static final String CAR_LIST_OTHER_TYPY  = "othertype";


    /**
     * Holds "pending", the same string as AUDIT_STATUS_TYPE_PENDING. The two fields are
     * interchangeable under equals, and they cannot both appear as case labels in one switch on
     * String: that is a duplicate-label compile error.
     */
    public static final String ADUIT_STATUS_PEDDING     = "pending";

    /**
     * The operate-type values repeat: AGGRE and AGREE both hold "agree", REJECT and DISAGREE both
     * hold "disagree", CANCEL and UNDO both hold "undo". Any two of a pair compare equal, and each
     * pair counts as one label in a switch on String.
     */
    public static final String AUDIT_OPERATE_TYPE_AGGRE     = "agree";
    public static final String AUDIT_OPERATE_TYPE_REJECT    = "disagree";
    public static final String AUDIT_OPERATE_TYPE_CANCEL    = "undo";
    /**
     * The same three words also serve as audit statuses below: AUDIT_STATUS_AGREE is "agree",
     * AUDIT_STATUS_DISAGREE is "disagree" and AUDIT_STATUS_UNDO is "undo". A bare "agree" string
     * alone cannot show whether it was an operation or a status.
     */
    public static final String AUDIT_OPERATE_TYPE_AGREE     = "agree"; //同意
    public static final String AUDIT_OPERATE_TYPE_UNDO      = "undo";

    public static final String AUDIT_OPERATE_TYPE_DISAGREE  = "disagree";
    public static final String AUDIT_STATUS_TYPE_PENDING    = "pending"; //待审核
    /**
     * Among the status strings, only "pending" and "finished" have no operate-type counterpart.
     * Every other status value also appears among the AUDIT_OPERATE_TYPE_* constants.
     */
    public static final String AUDIT_STATUS_TYPE_FINISHED   = "finished"; //已审核（已处理）
    public static final String AUDIT_STATUS_AGREE           = "agree"; //审核通过

    public static final String AUDIT_STATUS_DISAGREE        = "disagree"; //审核不通过
    public static final String AUDIT_STATUS_UNDO            = "undo"; //撤销

    /**
     * Despite the name, this is a String key ("rn_request_code"), not a numeric request code.
     * Whatever number travels under it comes from elsewhere.
     */
    public static final String RN_REQUEST_CODE              = "rn_request_code";

    public static final String FIND_CAR_LIST_TYPE       = "list_type";

    public static final String ASSESOR                  = "assesor";

    public static final String FLIP_CAR_PARAMS          = "flipCarParams";

    public static final String MAKE_PRICE_CAR_PARAMS    = "make_price_car_params";

    /**
     * The login preference key is "loginInfo", which differs from USER_INFO ("user_info"). Data
     * written under one key is not visible through the other.
     */
    public static final String PREF_USER_INFO           = "loginInfo";

    /**
     * "loginList" and "historyUsersInfo" are separate keys, so each keeps its own stored value.
     * Clearing one leaves the other in place.
     */
    public static final String PREF_LOGIN_LIST          = "loginList"; //保存已登陆账号
    public static final String PREF_HISTORY_USERS_INFO  = "historyUsersInfo";

    /**
     * The value is the literal "CACHE_HAS_" followed by the same text as PREF_USER_INFO
     * ("loginInfo"). It is typed out in full rather than built from that constant, so renaming
     * PREF_USER_INFO's value would not update this key.
     */
    public static final String PREF_HAS_USER_INFO       = "CACHE_HAS_loginInfo";

    /**
     * Every search-history key below is a different string ("searchHistory", "orderSearchHistory",
     * "applicantSearchHistory" and so on). Each list is therefore kept under its own key, and
     * changing one value moves only that history.
     */
    public static final String PREF_SEARCH_HISTORY      = "searchHistory";

    public static final String PREF_ORDER_SEARCH_HISTORY     = "orderSearchHistory";   //订单查询历史记录

    public static final String PRE_APPLICANT_SEARCH_HISTORY = "applicantSearchHistory";  //申请单

    public static final String PRE_SALE_ORDER_SEARCH_HISTORY = "saleOrderSearchHistory"; //销售单

    public static final String PREF_UNION_SEARCH_HISTORY = "unionSearchHistory";

    public static final String PREF_BROKER_SEARCH_HISTORY = "brokerSearchHistory";

    public static final String PREF_CAR_SEARCH_HISTORY  = "carSearchHistory";

    public static final String PREF_CAR_AREA            = "carArea";

    /**
     * "out_link_uri", "clipBoardShowed" and "clipBoardTxt" mix snake_case and camelCase. Copy each
     * value exactly when reading or writing.
     */
    public static final String PREF_OUT_LINK_URI        = "out_link_uri";

    public static final String PREF_CLIP_BOARD_SHOWED    = "clipBoardShowed";

    public static final String PREF_CLIP_BOARD_TXT       = "clipBoardTxt";

    /**
     * PROTOCOL_URI and TYPE both begin with an underscore ("_protocol", "_type"), unlike the other
     * keys. TYPE is also distinct from CAR_TYPE ("car_type") and from ORDERS_TYPE.
     */
    public static final String PROTOCOL_URI             = "_protocol";

    public static final String TYPE                     = "_type";

    public static final String BROWSE_PIC_ENABLE_DELETE        = "browse_pic_enable_delete";

    public static final String QUERY             = "query";

    public static final String SALER_PHONE       = "saler_phone";

    public static final String SMS_TEMPLATE      = "sms_template";


    /**
     * Holds "province_code". Keep it apart from CITY_CODE ("city_code") higher up.
     */
    public static final String PROVINCE_CODE    = "province_code";

    public static final String IS_BOOK          = "is_book";

    /**
     * Both of these hold their own upper-case names as values. Lower-case or camelCase spellings
     * of them would not match.
     */
    public static final String IS_REVERSE       = "IS_REVERSE";

    public static final String IS_WALLET_USE_NEW_REGISTER = "IS_WALLET_USE_NEW_REGISTER";

    public static final String CHANGE_TAB       = "changeTab";

    /**
     * The value ("UNION_CAR_SOURTH_SEARCH_KEY") is unrelated to the field name
     * EXTRA_CAR_SEARCH_KEY. Use the value when tracing where this key is set or read.
     */
    public static final String EXTRA_CAR_SEARCH_KEY = "UNION_CAR_SOURTH_SEARCH_KEY";

    public static final String STOCK_IS_HAS_PRICE   = "STOCK_IS_HAS_PRICE";

    //页面参数
    public static final String KEY_H5_URL       = "h5Url";
    /**
     * Camel-case page-parameter keys. KEY_HAS_TITLE holds "h5HasTitle", not "hasTitle", and
     * KEY_H5_URL holds "h5Url", which differs from URL ("url") in the h5 group above.
     */
    public static final String KEY_HAS_TITLE    = "h5HasTitle";
    public static final String KEY_LOAN_SIGN    = "loanSign";
    public static final String KEY_LOGIN_NAME   = "loginName";
    public static final String KEY_ORDER_ID     = "orderId";
    public static final String KEY_SELLER_NAME  = "sellerName";
    /**
     * The only int in this group: a number of items, not a lookup key. Code that uses it gets 10
     * directly, as a compile-time constant copied into the reading class.
     */
    public static final int KEY_PAGE_SIZE       = 10;


    /**
     * 采购表单状态
     */

    //type=UNASSIGNED 待处理
    public static final int PURCHASE_ORDER_STATUS_READPAY   =   2000; //待付保证金
    /**
     * The purchase codes step by 100 from 2000 (READPAY) through 2100, 2200 and 2300 to 2400
     * (AUDITING). The sale codes below begin at 1000, so in most cases the thousands digit
     * separates the two sets.
     */
    public static final int PURCHASE_ORDER_STATUS_CANCELED  =   2100; //已关闭
    public static final int PURCHASE_ORDER_STATUS_ALL_MONEY =   2200; //待付尾款
    //type=ADOPTED 待付款
    public static final int PURCHASE_ORDER_STATUS_PAYING    =   2300; //付款中
    //type=PURCHASE 已成交
    public static final int PURCHASE_ORDER_STATUS_AUDITING  =   2400; //待财务审核

    /**
     * 销售表单状态
     */
    //type=UNASSIGNED 待处理
    public static final int SALE_ORDER_STATUS_READPAY       =   1000; //待付
    /**
     * The sale codes do not follow one step. READPAY is 1000 and CANCELED is 1100, then the
     * numbers jump to 1700.
     */
    public static final int SALE_ORDER_STATUS_CANCELED      =   1100; //已关闭
    //type=ADOPTED 待付款
    public static final int SALE_ORDER_STATUS_ALL_MONEY      =   1700; //已回款
    /**
     * COLLECTING is 1900, above ALL_MONEY's 1700. Between them sits REFUNED's 1800, which is
     * declared further down.
     */
    public static final int SALE_ORDER_STATUS_COLLECTING     =   1900; //回款中
    //type=SALE 已成交
    public static final int SALE_ORDER_STATUS_PREPARATION   =   2400; //待交收
    /**
     * Sorted by number, the sale codes run 1000, 1100, 1700, 1800, 1900, 2400, so this one falls
     * between the two declared above it. SALE_ORDER_STATUS_PREPARATION just above shares 2400 with
     * PURCHASE_ORDER_STATUS_AUDITING. One int switch cannot list both, and a bare 2400 does not
     * show which order kind it belongs to.
     */
    public static final int SALE_ORDER_STATUS_REFUNED       =   1800; //已退款


    /**
     * "nativeCheckLogin" differs from NATIVE_LOGIN_CHECK ("login_check_event_info") further up.
     * The two names look alike but match different strings.
     */
    public static final String EVENT_LOGIN_CHECK         = "nativeCheckLogin";

    //h5 banner_jump
    public static final String EVENT_OPEN_H5             = "openH5";

    //关闭 h5
    public static final String EVENT_CLOSE_H5             = "closeH5";

    //修改分享按钮可见性
    public static final String EVENT_CHANGE_SHARE_BT_VISIBLE = "changeShareButtonVisible";

    //获取session
    public static final String EVENT_SESSION             = "getData";

    /**
     * Like the other EVENT_* names, this value is camelCase ("loadCarPhoto") and is compared
     * exactly. A change here must match whatever sends or listens for the same text.
     */
    public static final String EVENT_LOAD_CAR_PHOTO          = "loadCarPhoto";

    /**
     * Lacks the EVENT_ prefix, but holds a camelCase event-style name ("getTimeFromNative") like
     * its neighbours.
     */
    public static final String GET_TIME_FROM_NATIVE          = "getTimeFromNative";

    public static final String EVENT_LOAD_CAR_RECORD          = "loadCarRecord";

    //选择时间
    public static final String EVENT_SELECT_TIME          = "selectTime";

    /**
     * "loadMatchedUser" and "loadUserInfo" are separate names. Neither value is a leading part of
     * the other, so prefix checks keep them apart.
     */
    public static final String EVENT_LOAD_MATCHED_USER          = "loadMatchedUser";

    public static final String EVENT_LOAD_USER_INFO          = "loadUserInfo";

    /**
     * The value "getSellerData" has the same get… form as EVENT_SESSION ("getData"), but the two
     * are different strings.
     */
    public static final String EVENT_GET_SELLER_DATA          = "getSellerData";

    /**
     * These two are the hide and show halves of one pair: "hideNavigationBar" and
     * "showNavigationBar". They differ only in their first word.
     */
    public static final String EVENT_HIDE_NAV_BAR          = "hideNavigationBar";

    public static final String EVENT_SHOW_NAV_BAR           = "showNavigationBar";

    /**
     * Holds "openShare". The NEW_CAR in the field name does not appear in the value, which is
     * generic.
     */
    public static final String EVENT_NEW_CAR_OPEN_SHARE     = "openShare";

    public static final String EVENT_LOAD_H5                = "loadH5";

    /**
     * "changeTitle" differs from EVENT_CHANGE_SHARE_BT_VISIBLE ("changeShareButtonVisible") except
     * for the shared "change" at the start.
     */
    public static final String EVENT_CHANGE_TITLE           = "changeTitle";

    /**
     * "openLoanDetail" and "openLoanList" share the "openLoan" start. An exact match is needed to
     * tell them apart.
     */
    public static final String EVENT_OPEN_LOAN_DETAIL       = "openLoanDetail";

    public static final String EVENT_OPEN_LOAN_LIST         = "openLoanList";

    /**
     * The values drop the NEW_CAR part of their field names ("openWeiDian", "openProxyResult").
     */
    public static final String EVENT_NEW_CAR_OPEN_WEI_DIAN  = "openWeiDian";

    public static final String EVENT_NEW_CAR_OPEN_PROXY_RESULT     = "openProxyResult";

    /**
     * Holds "chatSendMessage", which shares nothing with the field name. Search by this value when
     * tracing the event.
     */
    public static final String EVENT_OPEN_IM_CHAT     = "chatSendMessage";

    /**
     * Another event-style name without the EVENT_ prefix ("openCarPicManage").
     */
    public static final String OPEN_CAR_PIC_MANAGE    = "openCarPicManage";

    /**
     * 报表
     */
    public static final String REPORT_CAR_DETAIL          = "openAppCarDetail";
    /**
     * The report strings often differ from their field names. CLOSE_TARGET holds "closeSet",
     * LOADING_HIDE holds "h5LoadingHide" while LOADING_OPEN holds "openLoading", and
     * TO_DETAIL_DATA holds "goToDetailData". Match on these values, not on the names.
     */
    public static final String REPORT_GROUP_CLOSE_TARGET  = "closeSet";
    public static final String REPORT_GROUP_DATAS         = "reportGroupDatas";
    public static final String REPORT_GROUP_SET_TARGET    = "setTarget";
    public static final String REPORT_GROUP_SHOPS         = "reportGroupShops";
    public static final String REPORT_GROUP_SHOPS_CODES   = "reportGroupShopsCodes";
    public static final String REPORT_IS_REPORT           = "isReport";
    public static final String REPORT_LOADING_HIDE        = "h5LoadingHide";
    public static final String REPORT_LOADING_OPEN        = "openLoading";
    public static final String REPORT_OPEN_CAR_LIST       = "openCarList";
    public static final String REPORT_OPEN_CUSTOM_LIST    = "openCustomList";
    public static final String REPORT_TO_DETAIL_DATA      = "goToDetailData";
    /**
     * The only snake_case value in the report group ("un_matched"). Its neighbours UN_MATCHED_CAR
     * and UN_MATCHED_USER hold camelCase "openUnMatchedCar" and "openUnMatchedCustomer".
     */
    public static final String REPORT_UN_MATCHED          = "un_matched";
    public static final String REPORT_UN_MATCHED_CAR      = "openUnMatchedCar";
    public static final String REPORT_UN_MATCHED_USER     = "openUnMatchedCustomer";

    /**
     * 订单类型
     */
    public static final String ORDER_TYPE_PURCHASE   = "PURCHASE";
    /**
     * The order-type values do not follow their field names: SALE holds "CREATE_AUDIT", CANCEL
     * holds "CANCEL_AUDIT" and SLEEP holds "SLEEP_AUDIT". Only PURCHASE and DEFEAT are spelled the
     * same as their names.
     */
    public static final String ORDER_TYPE_SALE       = "CREATE_AUDIT";
    public static final String ORDER_TYPE_DEFEAT     = "DEFEAT";
    public static final String ORDER_TYPE_CANCEL     = "CANCEL_AUDIT";
    public static final String ORDER_TYPE_SLEEP      = "SLEEP_AUDIT";

    /**
     * 日志相关
     */
    public static class Log {
        /**
         * Log.USERNAME ("username") is a different string from the outer USER_NAME ("user_name").
         * Log.TOKEN, Log.BUILD_STAMP and Log.LAST_ACTIVITY are snake_case or single words.
         */
        public static final String LAST_ACTIVITY = "last_activity";
        public static final String USERNAME = "username";
        public static final String BUILD_STAMP  = "build_stamp";
        public static final String TOKEN = "token";
    }

    /**
     * Every value here has the form "sharechannel=" followed by a short code, i.e. a ready-made
     * key=value pair rather than a bare code.
     */
    public static class Channel{
        /**
         * Private, so other classes only see the combined strings. Because PRE is itself a
         * compile-time constant, each PRE + "…" below is folded into one literal when compiled.
         */
        private static final String PRE = "sharechannel=";

        /**
         * For example, PRE + "wxpy" yields "sharechannel=wxpy", and PYQ yields "sharechannel=pyq".
         * Callers receive the whole pair, so putting this value behind another "sharechannel="
         * would repeat the key.
         */
        public static final String PY = PRE + "wxpy";
        public static final String PYQ = PRE + "pyq";
        public static final String DT = PRE + "dt";
        public static final String MT = PRE + "mt";
        public static final String FZLJ = PRE + "fzlj";
        public static final String QQ = PRE + "qq";
        public static final String QQKJ = PRE + "qqkj";

    }

    /**
     * 旧版报表参数
     */
    public interface ReportOldParameter {
        /**
         * Fields in an interface are implicitly public, static and final, so these need no
         * modifiers. They are read as Constant.ReportOldParameter.NAME.
         */
        String REPORT_BEGIN = "begin";
        String REPORT_END = "end";
        String REPORT_IS_FROM_ASSESS = "isFromAssess";
        String REPORT_PAGETYPE = "pageType";
        String REPORT_SELLER = "seller";
        String REPORT_SERIES = "series";
        String REPORT_SOURCE = "source";
        String REPORT_STORE = "store";
        /**
         * Old and new parameters share several values: "pageType", "source" and "type" occur in
         * both interfaces. A map filled with old keys therefore already contains those three new
         * keys.
         */
        String REPORT_TYPE = "type";
    }

    /**
     * 新版报表参数
     */
    public interface ReportNewParameter {
        /**
         * The new set replaces begin/end with "startDate"/"endDate" and store with "shopCode".
         * Other old keys such as "seller" and "series" have no counterpart here.
         */
        String REPORT_DIMENSION = "dimension";
        String REPORT_ENDDATE = "endDate";
        String REPORT_FIELD = "field";
        String REPORT_ID = "id";
        /**
         * Holds "isFromAssess", the same value as ReportOldParameter.REPORT_IS_FROM_ASSESS,
         * although its field name reads FORM. Both names find the same key.
         */
        String REPORT_IS_FORM_ASSESS = "isFromAssess";
        String REPORT_PAGETYPE = "pageType";
        String REPORT_PARAMS = "params";
        String REPORT_SHOPCODE = "shopCode";
        String REPORT_SOURCE = "source";
        String REPORT_STARTDATE = "startDate";
        String REPORT_TYPE = "type";
    }

    /**
     * Groups tracking event identifiers. Most values repeat their field names in upper case, but
     * several do not, as noted below. Callers receive whatever string is set here, so renaming a
     * field leaves the identifier unchanged, while editing a value changes it everywhere after a
     * rebuild.
     */
    public static class Bury{

        /******************************************************app_bury*******************************************************/
        //首页--客户列表
        public static final String CRM_APP_LIST_TYPE = "CRM_APP_LIST_TYPE";
        //列表排序按钮点击
        public static final String CRM_APP_LIST_SORTGJ = "CRM_APP_LIST_SORTGJ";
        /**
         * "CRM_APP_LIST_SORTGJ" and "CRM_APP_LIST_SORTCJ" differ by a single letter. Compare them
         * exactly.
         */
        public static final String CRM_APP_LIST_SORTCJ = "CRM_APP_LIST_SORTCJ";
        //分类_全部跟进
        public static final String CRM_APP_LIST_ALLRVISIT = "CRM_APP_LIST_ALLRVISIT";
        //分类_已跟进
        public static final String CRM_APP_LIST_RVISIT = "CRM_APP_LIST_RVISIT";
        //分类_未跟进
        public static final String CRM_APP_LIST_UNRVISIT = "CRM_APP_LIST_UNRVISIT";
        //分类_顺手卖
        public static final String CRM_APP_LIST_TYPESALE = "CRM_APP_LIST_TYPESALE";
        //分类_我的
        public static final String CRM_APP_LIST_BELONG = "CRM_APP_LIST_BELONG";
        //分类_全部到访
        public static final String CRM_APP_LIST_ALLARRIVE = "CRM_APP_LIST_ALLARRIVE";
        //分类_多次到访
        public static final String CRM_APP_LIST_MANYARRIVE = "CRM_APP_LIST_MANYARRIVE";
        //分类_1次到访
        public static final String CRM_APP_LIST_ONEARRIVE = "CRM_APP_LIST_ONEARRIVE";
        //分类_未到访
        public static final String CRM_APP_LIST_UNARRIVE = "CRM_APP_LIST_UNARRIVE";
        //分类_成交
        public static final String CRM_APP_LIST_DEAL = "CRM_APP_LIST_DEAL";
        //分类_流失
        public static final String CRM_APP_LIST_LOST = "CRM_APP_LIST_LOST";
        //分类_无效
        public static final String CRM_APP_LIST_INLALID = "CRM_APP_LIST_INLALID";
        //分类_导入
        public static final String CRM_APP_LIST_IMPORT = "CRM_APP_LIST_IMPORT";
        //分类_全部
        public static final String CRM_APP_LIST_ALEVEL = "CRM_APP_LIST_ALEVEL";
        //分类_h
        public static final String CRM_APP_LIST_HLEVEL = "CRM_APP_LIST_HLEVEL";
        //分类_A
        public static final String CRM_APP_LIST_ALLEVEL = "CRM_APP_LIST_ALLEVEL";
        //分类_B
        public static final String CRM_APP_LIST_BLEVEL = "CRM_APP_LIST_BLEVEL";
        //分类_C
        public static final String CRM_APP_LIST_CLEVEL = "CRM_APP_LIST_CLEVEL";
        //分类_未评级
        public static final String CRM_APP_LIST_NOLEVEL = "CRM_APP_LIST_NOLEVEL";
        //分类_今日新增
        public static final String CRM_APP_LIST_NEW = "CRM_APP_LIST_NEW";
        //分类_历史待跟进
        public static final String CRM_APP_LIST_SHISTORY = "CRM_APP_LIST_SHISTORY";

        //筛选客户点击筛选按钮
        public static final String CRM_APP_LIST_SIFT = "CRM_APP_LIST_SIFT";
        //筛选_重置筛选条件
        public static final String CRM_APP_LIST_SIFTRESETTING = "CRM_APP_LIST_SIFTRESETTING";
        //筛选_确定筛选
        public static final String CRM_APP_LIST_SIFTOK = "CRM_APP_LIST_SIFTOK";
        //筛选_跟进状态
        public static final String CRM_APP_LIST_SIFTGJ = "CRM_APP_LIST_SIFTGJ";
        //筛选_到访信息
        public static final String CRM_APP_LIST_SIFTDD = "CRM_APP_LIST_SIFTDD";
        //筛选_分类
        public static final String CRM_APP_LIST_SIFTCJ = "CRM_APP_LIST_SIFTCJ";
        //筛选_回访
        public static final String CRM_APP_LIST_SIFTHF = "CRM_APP_LIST_SIFTHF";
        //筛选授权到店和回访事件
        public static final String CRM_APP_LIST_STORE = "CRM_APP_LIST_STORE";
        //筛选_客户来源
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_SOURCE = "CRM_APP_CUSTOMER_LIST_SIFT_SOURCE";
        //筛选_最后联系时间_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_TIME_FOLLOW = "CRM_APP_CUSTOMER_LIST_SIFT_TIME_FOLLOW";
        //筛选_最后到店时间_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_TIME_ARRIVE = "CRM_APP_CUSTOMER_LIST_SIFT_TIME_ARRIVE";
        //筛选_客户创建时间_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_TIME_CREATE = "CRM_APP_CUSTOMER_LIST_SIFT_TIME_CREATE";
        //筛选_客户反馈时间_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_TIME_FEDBACK = "CRM_APP_CUSTOMER_LIST_SIFT_TIME_FEDBACK";
        //筛选_意向车型-不限
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_CERTAIN = "CRM_APP_CUSTOMER_LIST_SIFT_CERTAIN";
        //筛选_意向车型-精确匹配
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RESTART = "CRM_APP_CUSTOMER_LIST_SIFT_RESTART";
        //筛选_客户联系状态_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_ALL = "CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_ALL";
        //筛选_客户联系状态_联系中
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_NO = "CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_NO";
        //筛选_客户联系状态_已完成
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_ONE = "CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_ONE";
        //筛选_客户联系状态_多次到访
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_TWO = "CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_TWO";
        //筛选_客户联系状态_1次到访
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_LOT = "CRM_APP_CUSTOMER_LIST_SIFT_ARRIVE_LOT";
        //筛选_客户反馈状态_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_ALL = "CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_ALL";
        //筛选_客户反馈状态_待制定任务
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_NOPLAN = "CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_NOPLAN";
        //筛选_客户反馈状态_未完成
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_NOFINISH = "CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_NOFINISH";
        //筛选_客户反馈状态_逾期
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_OVERDUE = "CRM_APP_CUSTOMER_LIST_SIFT_FEDBACK_OVERDUE";
        //筛选_客户分类_全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_ALL = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_ALL";
        //筛选_客户分类_H
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_H = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_H";
        //筛选_客户分类_A
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_A = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_A";
        //筛选_客户分类_B
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_B = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_B";
        //筛选_客户分类_C
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_C = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_C";
        //筛选_客户分类_未评级
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_NO = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_NO";
        //筛选_客户分类_成交
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_DEAL = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_DEAL";
        //筛选_客户分类_流失
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_FAIL = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_FAIL";
        //筛选_客户分类_无效
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_RANK_INVAILID = "CRM_APP_CUSTOMER_LIST_SIFT_RANK_INVAILID";
        //筛选_授权到店
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_SELLER_ALL = "CRM_APP_CUSTOMER_LIST_SIFT_SELLER_ALL";
        //筛选_授权到店-未到店
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_SELLER_NO = "CRM_APP_CUSTOMER_LIST_SIFT_SELLER_NO";
        //筛选_授权到店-已到店
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_SELLER_YES = "CRM_APP_CUSTOMER_LIST_SIFT_SELLER_YES";
        //筛选_创建人-全部
        public static final String CRM_APP_CUSTOMER_LIST_SIFT_CREATER = "CRM_APP_CUSTOMER_LIST_SIFT_CREATER";

        //客户信息
        public static final String CRM_APP_PROFILE_ANSWER = "CRM_APP_PROFILE_ANSWER";
        /**
         * The CRM_APP_PROFILE_* identifiers all start with "CRM_APP_PROFILE_". Some are leading
         * parts of others, e.g. "CRM_APP_PROFILE_SELLCAR" of "CRM_APP_PROFILE_SELLCAR_ADD" and
         * "CRM_APP_PROFILE_ORDER" of "CRM_APP_PROFILE_ORDERS", so prefix matching would mix them.
         */
        public static final String CRM_APP_PROFILE_APPRAISE = "CRM_APP_PROFILE_APPRAISE";
        public static final String CRM_APP_PROFILE_BUYCAR = "CRM_APP_PROFILE_BUYCAR";
        public static final String CRM_APP_PROFILE_COMMENT = "CRM_APP_PROFILE_COMMENT";
        public static final String CRM_APP_PROFILE_CONTACTS = "CRM_APP_PROFILE_CONTACTS";
        public static final String CRM_APP_PROFILE_EDIT_BASIC = "CRM_APP_PROFILE_EDIT_BASIC";
        public static final String CRM_APP_PROFILE_FOLLOW = "CRM_APP_PROFILE_FOLLOW";
        public static final String CRM_APP_PROFILE_FOLLOWLIST = "CRM_APP_PROFILE_FOLLOWLIST";
        public static final String CRM_APP_PROFILE_OWN = "CRM_APP_PROFILE_OWN";
        public static final String CRM_APP_PROFILE_ORDER = "CRM_APP_PROFILE_ORDER";
        public static final String CRM_APP_PROFILE_REDISTRO = "CRM_APP_PROFILE_REDISTRO";
        public static final String CRM_APP_PROFILE_SAVEANSWER = "CRM_APP_PROFILE_SAVEANSWER";
        public static final String CRM_APP_PROFILE_SAVECOMMENT = "CRM_APP_PROFILE_SAVECOMMENT";
        public static final String CRM_APP_PROFILE_SELLCAR = "CRM_APP_PROFILE_SELLCAR";
        public static final String CRM_APP_PROFILE_SELLCAR_ADD = "CRM_APP_PROFILE_SELLCAR_ADD";
        public static final String CRM_APP_PROFILE_WECHAT = "CRM_APP_PROFILE_WECHAT";
        public static final String CRM_APP_PROFILE_DELEDE = "CRM_APP_PROFILE_DELEDE";
        public static final String CRM_APP_PROFILE_ORDERS = "CRM_APP_PROFILE_ORDERS";
        //任务
        public static final String CRM_APP_PROFILE_TASK = "CRM_APP_PROFILE_TASK";
        //待完成
        public static final String CRM_APP_UNFINISHED = "CRM_APP_UNFINISHED";
        //今日已提醒
        public static final String CRM_APP_UNFINISHED_TODAY = "CRM_APP_UNFINISHED_TODAY";
        //点击今日已提醒一键提醒发送按钮
        public static final String CRM_APP_UNFINISHED_REMIND_SEND = "CRM_APP_UNFINISHED_REMIND_SEND";
        //逾期提醒
        public static final String CRM_APP_UNFINISHED_OVERDUE = "CRM_APP_UNFINISHED_OVERDUE";
        //一键提醒按钮点击
        public static final String CRM_APP_UNFINISHED_ONEKEY = "CRM_APP_UNFINISHED_ONEKEY";
        //小视界未关闭车辆提醒
        public static final String CRM_APP_UNFINISHED_XSJWGJ = "CRM_APP_UNFINISHED_XSJWGJ";
        /**
         * "CRM_APP_UNFINISHED" above is a leading part of every CRM_APP_UNFINISHED_* value,
         * including this one.
         */
        public static final String CRM_APP_UNFINISHED_CAR = "CRM_APP_UNFINISHED_CAR";
        //改派逾期 弹窗
        public static final String CRM_APP_OVERDUE_LIST_CXFP = "CRM_APP_OVERDUE-LIST_CXFP";
        //改派逾期确定弹窗
        public static final String CRM_APP_OVERDUE_LIST_CXFP_MSG = "CRM_APP_OVERDUE-LIST_CXFP_MSG";
        //改派逾期取消弹窗
        public static final String CRM_APP_OVERDUE_LIST_CXFP_NOMSG = "CRM_APP_OVERDUE-LIST_CXFP_NOMSG";
        //新机会抢单
        public static final String CRM_APP_NEWCHANCE_SCRAMBLE = "CRM_APP_NEWCHANCE_SCRAMBLE";


        //首页 客户
        public static final String CRM_APP_CLASSIFY_ALL = "CRM_APP_CLASSIFY_ALL";
        /**
         * The CRM_APP_CLASSIFY_* suffixes are kept exactly as written. All eight values are
         * distinct.
         */
        public static final String CRM_APP_CLASSIFY_DCDD = "CRM_APP_CLASSIFY_DCDD";
        public static final String CRM_APP_CLASSIFY_YCDD = "CRM_APP_CLASSIFY_YCDD";
        public static final String CRM_APP_CLASSIFY_CJ = "CRM_APP_CLASSIFY_CJ";
        public static final String CRM_APP_CLASSIFY_WX = "CRM_APP_CLASSIFY_WX";
        public static final String CRM_APP_CLASSIFY_ZB = "CRM_APP_CLASSIFY_ZB";
        public static final String CRM_APP_CLASSIFY_WDD = "CRM_APP_CLASSIFY_WDD";
        public static final String CRM_APP_CLASSIFY_SZ = "CRM_APP_CLASSIFY_SZ";


        /**
         * The WeChat identifiers differ in their middle word: CONFIRM_WECHAT_INF,
         * RELOAD_WECHAT_PIC and UPLOAD_WECHAT_PIC. None is a leading part of another.
         */
        public static final String CRM_APP_CONFIRM_WECHAT_INF = "CRM_APP_CONFIRM_WECHAT_INF";
        public static final String CRM_APP_RELOAD_WECHAT_PIC = "CRM_APP_RELOAD_WECHAT_PIC";

        public static final String CRM_APP_UPLOAD_WECHAT_PIC = "CRM_APP_UPLOAD_WECHAT_PIC";
        /**
         * "CRM_APP_PROFILE_BUYCAR" above is a leading part of all five BUYCAR_* values here and of
         * BUYCAR_ADD below.
         */
        public static final String CRM_APP_PROFILE_BUYCAR_WILL = "CRM_APP_PROFILE_BUYCAR_WILL";
        public static final String CRM_APP_PROFILE_BUYCAR_STORE = "CRM_APP_PROFILE_BUYCAR_STORE";
        public static final String CRM_APP_PROFILE_BUYCAR_ALLIANCE = "CRM_APP_PROFILE_BUYCAR_ALLIANCE";
        public static final String CRM_APP_PROFILE_BUYCAR_NATION = "CRM_APP_PROFILE_BUYCAR_NATION";
        public static final String CRM_APP_PROFILE_BUYCAR_GROUP = "CRM_APP_PROFILE_BUYCAR_GROUP";


        public static final String CRM_APP_PROFILE_BUYCAR_ADD = "CRM_APP_PROFILE_BUYCAR_ADD";
        public static final String CRM_APP_PROFILE_FOLLOW_RECORD = "CRM_APP_PROFILE_FOLLOW_RECORD";

        /**
         * Phone and SMS identifiers, separate from CRM_APP_PROFILE_CONTACTS and
         * CRM_APP_PROFILE_WECHAT above.
         */
        public static final String CRM_APP_PROFILE_PHONE = "CRM_APP_PROFILE_PHONE";
        public static final String CRM_APP_PROFILE_SMS = "CRM_APP_PROFILE_SMS";

        public static final String CRM_APP_PROFILE_PHOTO = "CRM_APP_PROFILE_PHOTO";
        public static final String CRM_APP_PROFILE_VOICE_PLAY = "CRM_APP_PROFILE_VOICE_PLAY";
        public static final String CRM_APP_PROFILE_VOICE_PAUSE = "CRM_APP_PROFILE_VOICE_PAUSE";
        //跟进
        public static final String CRM_APP_FOLLOW_VOICE_TAB = "CRM_APP_FOLLOW_VOICE_TAB";
        /**
         * The follow-up voice identifiers (TAB, DELETE, PLAY, PAUSE, RECORD) all begin with
         * "CRM_APP_FOLLOW_VOICE_". The profile screen's play and pause use separate
         * CRM_APP_PROFILE_VOICE_* values.
         */
        public static final String CRM_APP_FOLLOW_VOICE_DELETE = "CRM_APP_FOLLOW_VOICE_DELETE";
        public static final String CRM_APP_FOLLOW_VOICE_PLAY = "CRM_APP_FOLLOW_VOICE_PLAY";
        public static final String CRM_APP_FOLLOW_VOICE_PAUSE = "CRM_APP_FOLLOW_VOICE_PAUSE";
        public static final String CRM_APP_FOLLOW_VOICE_RECORD = "CRM_APP_FOLLOW_VOICE_RECORD";
        public static final String CRM_APP_FOLLOW_TIME = "CRM_APP_FOLLOW_TIME";
        public static final String CRM_APP_FOLLOW_REMIND = "CRM_APP_FOLLOW_REMIND";
        public static final String CRM_APP_FOLLOW_GRADE = "CRM_APP_FOLLOW_GRADE";
        public static final String CRM_APP_FOLLOW_FINISHED = "CRM_APP_FOLLOW_FINISHED";
        public static final String CRM_APP_FOLLOW_TEXT_TAB = "CRM_APP_FOLLOW_TEXT_TAB";
        //客户归属:进入客户归属板块次数
        public static final String CRM_APP_PROFILE_GUISHU = "CRM_APP_PROFILE_GUISHU";
        /**
         * A lower-case value ("add_user_from_phone") among upper-case CRM identifiers. Its casing
         * must be kept as is.
         */
        public static final String ADD_USER_FROM_PHONE = "add_user_from_phone";

        /******************************************************split line*******************************************************/


        public static final String CHENIU_ERP_SCREEN_XIAJIA ="CHENIU_ERP_SCREEN_XIAJIA";
        /**
         * The CHENIU_* values repeat their names. WBBG_*, TOOL_WBCX_CHARGE and the lower-case
         * "table_erp_wallet" further down use other prefixes within the same group.
         */
        public static final String CHENIU_ERP_SCREEN_WEITONGGUO ="CHENIU_ERP_SCREEN_WEITONGGUO";
        public static final String CHENIU_ERP_SCREEN_WEITIJIAOSHENHE ="CHENIU_ERP_SCREEN_WEITIJIAOSHENHE";
        public static final String CHENIU_ERP_SCREEN_YISHANGJIA ="CHENIU_ERP_SCREEN_YISHANGJIA";
        public static final String CHENIU_ERP_APP_PIFAGUANLI ="CHENIU_ERP_APP_PIFAGUANLI";
        public static final String CHENIU_ERP_APP_PIFA ="CHENIU_ERP_APP_PIFA";
        public static final String CHENIU_SDK_LIANMENGCHEYUAN ="CHENIU_SDK_LIANMENGCHEYUAN";
        public static final String CHENIU_SDK_QUANGUOCHEYUAN ="CHENIU_SDK_QUANGUOCHEYUAN";
        public static final String CHENIU_SDK_SOUSUO ="CHENIU_SDK_SOUSUO";
        public static final String CHENIU_SDK_DINGYUE ="CHENIU_SDK_DINGYUE";
        public static final String CHENIU_QUANJUS_SDK ="CHENIU_QUANJUS_SDK";
        public static final String CHENIU_KUCUN_SDK ="CHENIU_KUCUN_SDK";
        public static final String CHENIU_QUANJU_ZONGLIANG ="CHENIU_QUANJU_ZONGLIANG";
        public static final String CHENIU_KUCUN_ZONGLIANG ="CHENIU_KUCUN_ZONGLIANG";
        public static final String WBBG_RENEW ="WBBG_RENEW";
        public static final String WBBG_CANCEL ="WBBG_CANCEL";
        /**
         * Lower case ("table_erp_wallet"), unlike the upper-case values around it.
         */
        public static final String TABLE_ERP_WALLET ="table_erp_wallet";
        public static final String TOOL_WBCX_CHARGE ="TOOL_WBCX_CHARGE";

        /******************************************************split line*******************************************************/

        //        分享
        public static final String DFC_MEITU_SHARE_CIRCLE ="dfc_meitu_share_circle";
        /**
         * Each share identifier has a matching "_success" form that extends it, e.g.
         * "dfc_meitu_share_circle" and "dfc_meitu_share_circle_success". An exact match is needed
         * to separate an attempt from a success.
         */
        public static final String DFC_MEITU_SHARE_CIRCLE_SUCCESS ="dfc_meitu_share_circle_success";
        public static final String DFC_DUOTU_SHARE_CIRCLE ="dfc_duotu_share_circle";
        public static final String DFC_DUOTU_SHARE_CIRCLE_SUCCESS ="dfc_duotu_share_circle_success";
        //质保
        public static final String DFC_BUY_WARRANTY_DETERMINE ="DFC_BUY_WARRANTY_DETERMINE";
        /**
         * "DFC_CAR_WARRANTY_ORDER" is a leading part of "DFC_CAR_WARRANTY_ORDERDETAIL". The form
         * detail uses the separate "DFC_WARRANTY_ORDER_FORM_DETAIL".
         */
        public static final String DFC_CAR_WARRANTY_ORDER ="DFC_CAR_WARRANTY_ORDER";
        public static final String DFC_CAR_WARRANTY_ORDERDETAIL ="DFC_CAR_WARRANTY_ORDERDETAIL";
        public static final String DFC_WARRANTY_ORDER_FORM_DETAIL ="DFC_WARRANTY_ORDER_FORM_DETAIL";
        //设置-账号管理
        public static final String DFC_SHEZHI_ZHANGHAOGUANLI ="DFC_SHEZHI_ZHANGHAOGUANLI";
        //卡券
        public static final String COUPON_FXTUPIAN ="COUPON_FXTUPIAN";
        //友会圈-联盟圈
        public static final String TABLE_UNION_CIRCLE="TABLE_UNION_CIRCLE";
        //友会圈-联盟圈-点详情
        public static final String TABLE_UNION_CIRCLE_TO_DETAIL="TABLE_UNION_CIRCLE_TO_DETAIL";
        //友会圈-联盟圈-点列表页分享
        public static final String UNION_CAR_LIST_SHARE="UNION_CAR_LIST_SHARE";
        //友会圈-联盟圈-点详情页分享
        public static final String UNION_CAR_DETAIL_SHARE="UNION_CAR_DETAIL_SHARE";
        //友会圈-联盟圈-点详情页分享——>联盟车源-列表页面
        public static final String UNION_CAR_LIST_TO_DETAIL="UNION_CAR_LIST_TO_DETAIL";

        //new search
        //all
        public static final String SEARCH_ALL="search_all";
        // car
        public static final String SEARCH_CARS="search_cars";
        // user
        public static final String SEARCH_USERS="search_users";
        // order
        public static final String SEARCH_ORDERS="search_orders";
        //搜索报废车辆
        public static final String SEARCH_SCRAP ="search_scrap";

        /**
         * Upper case, unlike the lower-case search_* values in the same group.
         */
        public static final String SEARCH_ALL_LOCALCAR="SEARCH_ALL_LOCALCAR";
        //搜索-客户-筛选客户
        public static final String SEARCH_IN_CUSTOMERLIST="search_in_customerlist";
        //搜索-车辆-筛选车辆
        public static final String SEARCH_IN_CARLIST="search_in_carlist";


        //友会圈-我的友联-点列表头部
        public static final String TABLE_UNION_MANAGE="TABLE_UNION_MANAGE";
        //友会圈-我的友联-点消息管理按钮
        public static final String UNION_MANAGE_MESSAGE_CLICK="UNION_MANAGE_MESSAGE_CLICK";
        //友会圈-我的友联-点我的友联按钮
        public static final String UNION_MANAGE_MY_ALLY_CLICK="UNION_MANAGE_MY_ALLY_CLICK";
        //友会圈-我的友联-点列表页单子去列表页
        public static final String UNION_MY_ALLY_TO_CARLIST="UNION_MY_ALLY_TO_CARLIST";
        //友会圈-我的友联-点列表页客源去权益页
        public static final String UNION_MY_ALLY_TO_RID="UNION_MY_ALLY_TO_RID";
        //友会圈-联盟掌柜审核通过
        public static final String UNION_APPLY_SUCCESS="UNION_APPLY_SUCCESS";
        //友会圈-联盟掌柜审核未通过
        public static final String UNION_APPLY_FAIL="UNION_APPLY_FAIL";

        //友会圈-申请·权益·全国车源
        public static final String UNION_APPLY="UNION_APPLY";
        //友会圈-申请·权益·去车行列表
        public static final String UNION_TO_CAR_LIST="UNION_TO_CAR_LIST";
        //全国车源-去车辆列表
        public static final String ALL_COUNTRY_TO_CAR_LIST="ALL_COUNTRY_TO_CAR_LIST";

        //友会圈-申请·权益·列表-去车行列表
        public static final String MENU_CARS_NATION_LIST="menu_cars_nation_list";
        //友会圈-申请·权益·列表-详情分享
        public static final String MENU_CARS_NATION="menu_cars_nation";

        //底部点击事件
        public static final String TABLE_SCAN="table_scan";
        /**
         * The bottom-bar identifiers are lower case ("table_scan", "table_plus",
         * "table_performance"), while TABLE_UNION_CIRCLE and TABLE_UNION_MANAGE elsewhere in this
         * class are upper case.
         */
        public static final String TABLE_PLUS="table_plus";
        public static final String TABLE_PERFORMANCE="table_performance";

        //收车秘书-客户需求
        public static final String SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_DETAIL = "SELLERAPP_SHO  UCHEMISHU_KEHUXUQIU_DETAIL";
        /**
         * "…_KEHUXUQIU_CHEXI" is a leading part of the two values that follow it, so only an exact
         * comparison distinguishes the three.
         */
        public static final String SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_CHEXI = "SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_CHEXI";
        public static final String SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_CHEXI_KEHU = "SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_CHEXI_KEHU";
        public static final String SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_CHEXI_DETAIL = "SELLERAPP_SHOUCHEMISHU_KEHUXUQIU_CHEXI_DETAIL";


        /**
         * The four instruction identifiers share "APP_INSTRUCTIONS_" and differ only in their last
         * segment.
         */
        public static final String APP_INSTRUCTIONS_XCX = "APP_INSTRUCTIONS_XCX";
        public static final String APP_INSTRUCTIONS_GJ = "APP_INSTRUCTIONS_GJ";
        public static final String APP_INSTRUCTIONS_YINGXIAOGONGJU = "APP_INSTRUCTIONS_YINGXIAOGONGJU";
        public static final String APP_INSTRUCTIONS_CALCULATOR = "APP_INSTRUCTIONS_CALCULATOR";

        /**
         * The value of APP_HELP_MANAGEMENT (declared at the end of this block) is a leading part
         * of every APP_HELP_MANAGEMENT_* value here. A startsWith test on it would match all nine.
         */
        public static final String APP_HELP_MANAGEMENT_SOURCE = "APP_HELP_MANAGEMENT_SOURCE";//源买卖
        public static final String APP_HELP_MANAGEMENT_CARS = "APP_HELP_MANAGEMENT_CARS";//车辆
        public static final String APP_HELP_MANAGEMENT_CUSTOMS = "APP_HELP_MANAGEMENT_CUSTOMS";//客户
        public static final String APP_HELP_MANAGEMENT_ASSESS = "APP_HELP_MANAGEMENT_ASSESS";//估价
        public static final String APP_HELP_MANAGEMENT_SELLER_WCL = "APP_HELP_MANAGEMENT_SELLER_WCL";//寻车卖管理
        public static final String APP_HELP_MANAGEMENT_TGC = "APP_HELP_MANAGEMENT_TGC";//团购车
        public static final String APP_HELP_MANAGEMENT_TGCXD = "APP_HELP_MANAGEMENT_TGCXD";//团购车线索
        public static final String APP_HELP_MANAGEMENT_REPORT = "APP_HELP_MANAGEMENT_REPORT";//报表
        /**
         * The entry identifier for this help block. Its value is also the start of each sub-item
         * value above.
         */
        public static final String APP_HELP_MANAGEMENT = "APP_HELP_MANAGEMENT";//管家操作帮助入口

        /**
         * The same pattern for the boss block: "APP_HELP_BOSS" begins all eight values, including
         * its own entry value.
         */
        public static final String APP_HELP_BOSS_SOURCE = "APP_HELP_BOSS_SOURCE";//源买卖
        public static final String APP_HELP_BOSS_CARS = "APP_HELP_BOSS_CARS";//车辆
        public static final String APP_HELP_BOSS_CUSTOMS = "APP_HELP_BOSS_CUSTOMS";//客户
        public static final String APP_HELP_BOSS_ASSESS = "APP_HELP_BOSS_ASSESS";//估价
        public static final String APP_HELP_BOSS_TGC = "APP_HELP_BOSS_TGC";//团购车
        public static final String APP_HELP_BOSS_TGCXD = "APP_HELP_BOSS_TGCXD";//团购车线索
        public static final String APP_HELP_BOSS_REPORT = "APP_HELP_BOSS_REPORT";//报表
        public static final String APP_HELP_BOSS = "APP_HELP_BOSS";//老板操作帮助入口

        /**
         * The staff block has more sub-items than the others. Both APP_HELP_STAFF_GJ and
         * APP_HELP_STAFF_ASSESS exist, as separate strings, and "APP_HELP_STAFF" begins every
         * value here.
         */
        public static final String APP_HELP_STAFF_SOURCE = "APP_HELP_STAFF_SOURCE";//源买卖
        public static final String APP_HELP_STAFF_CARS = "APP_HELP_STAFF_CARS";//车辆
        public static final String APP_HELP_STAFF_CUSTOMS = "APP_HELP_STAFF_CUSTOMS";//客户
        public static final String APP_HELP_STAFF_GJ = "APP_HELP_STAFF_GJ";//估价
        public static final String APP_HELP_STAFF_TGC = "APP_HELP_STAFF_TGC";//团购车
        public static final String APP_HELP_STAFF_REPORT = "APP_HELP_STAFF_REPORT";//报表
        public static final String APP_HELP_STAFF = "APP_HELP_STAFF";//员工操作帮助入口
        public static final String APP_HELP_STAFF_APPRAISE = "APP_HELP_STAFF_APPRAISE";//评估
        public static final String APP_HELP_STAFF_NEWCAR = "APP_HELP_STAFF_NEWCAR";
        public static final String APP_HELP_STAFF_ASSESS = "APP_HELP_STAFF_ASSESS";
        public static final String APP_HELP_STAFF_INPUT = "APP_HELP_STAFF_INPUT";//车辆录入
        public static final String APP_HELP_STAFF_TGCXD = "APP_HELP_STAFF_TGCXD";//团购车线索
        public static final String APP_HELP_STAFF_FOLLOW_UP = "APP_HELP_STAFF_FOLLOW_UP";//跟进
        public static final String APP_HELP_STAFF_REORGANIZE = "APP_HELP_STAFF_REORGANIZE";//重组车

        /**
         * Unlike the three blocks above, these have no shared entry value. "APP_HELP_QUESTIONS"
         * and "APP_HELP_GUIDANCE" only share "APP_HELP_".
         */
        public static final String APP_HELP_QUESTIONS = "APP_HELP_QUESTIONS";//常见问题

        public static final String APP_HELP_GUIDANCE = "APP_HELP_GUIDANCE";

        public static final String APP_SETUP_HELP = "APP_SETUP_HELP";//设置帮助中心




        //车辆信息查看事件
        public static final String CAR_OPERATE_INFO = "car_operate_info";
        //车辆售卖事件
        public static final String CAR_OPERATE_SELL = "car_operate_sell";
        //车辆下架事件
        public static final String CAR_OPERATE_CANCEL = "car_operate_cancel";
        //车辆退出事件
        public static final String CAR_OPERATE_RETURN = "car_operate_return";
        //车辆上架事件
        public static final String CAR_OPERATE_ADDED = "car_operate_added";
        //车辆估价事件
        public static final String CAR_OPERATE_ASSESS = "car_operate_assess";
        //车辆定价事件
        public static final String CAR_OPERATE_PRICE = "car_operate_price";

        //车辆预订事件
        public static final String CAR_OPERATE_ORDER = "car_operate_order";

        //车辆转评估师事件
        public static final String CAR_OPERATE_ASSESSOR = "car_operate_assessor";

        //车辆状态
        public static final String CAR_OPERATE_STATE = "car_operate_state";

        //维保查询
        public static final String CAR_OPERATE_WBCX = "CAR_OPERATE_WBCX";

        //VIP领取
        public static final String TYPE_SELLERAPP_CAMPAIGN_CHARGE  = "TYPE_SELLERAPP_CAMPAIGN_CHARGE";
        //首页
        public static final String TYPE_SELLERAPP_OPEN_APP  = "TYPE_SELLERAPP_OPEN_APP";
        //底部N宫格
        public static final String MENU_TABLE  = "TYPE_SELLERAPP_MENU_TABLE";
        //首页手动加车事件
        public static final String INDEX_ADD_MANUAL  = "TYPE_SELLERAPP_INDEX_ADD_MANUAL";
        //首页消息点击事件
        public static final String MENU_MSG  = "TYPE_SELLERAPP_TABLE_MSG";
        //首页设置
        public static final String MENU_SETUP  = "TYPE_SELLERAPP_MENU_SETUP";
        //加车
        public static final String ADD_CAR  = "add_car";
        //底部手动加车
        public static final String ADD_CAR_1  = "add_car_1";
        //评估加车
        public static final String ADD_CAR_ASSESS  = "TYPE_SELLERAPP_ADD_CAR_ASSESS";

        //车辆管理tips 点击事件
        public static final String MENU_CARS_UPSELF = "menu_cars_upshelf";//去上架
        /**
         * The car-management tip values share "menu_cars_". MENU_CARS_UPSELF, declared just above,
         * holds "menu_cars_upshelf", and MENU_CARS_SELE holds "menu_cars_sale". Use the values as
         * written, not the names.
         */
        public static final String MENU_CARS_OUT    = "menu_cars_out";//已出车
        public static final String MENU_CARS_CANCEL = "menu_cars_cancel";//去下架
        public static final String MENU_CARS_RETURN = "menu_cars_return";//去退出
        public static final String MENU_CARS_SELE   = "menu_cars_sale";//去售卖
        public static final String MENU_CARS_ASSESS = "menu_cars_assess";//去评估
        /**
         * "menu_cars_onsale" differs from MENU_CARS_SELE's "menu_cars_sale" only by "on". Both
         * MENU_CARS_NATION values earlier also start with "menu_cars_".
         */
        public static final String MENU_CARS_ONSALE = "menu_cars_onsale";//已售车辆
        // 启动页广告
        public static final String SPLASH_SKIP_COUNTDOWN  = "SPLASH_SKIP_COUNTDOWN";
        /**
         * SPLASH_SKIP_COUNTDOWN and SPLASH_CLICK_DETAIL share only "SPLASH_".
         */
        public static final String SPLASH_CLICK_DETAIL  = "SPLASH_CLICK_DETAIL";

        //源买卖，优惠券  点击-分享图片
        public static final String YOUHUIQUAN_SAO  = "YOUHUIQUAN_SAO";
        //源买卖，优惠券  点击-选从相册选择
        public static final String YOUHUIQUAN_XIANGCE  = "YOUHUIQUAN_XIANGCE";
        //源买卖，优惠券  点击-手动套用优惠券码
        public static final String YOUHUIQUAN_SHOU  = "YOUHUIQUAN_SHOU";
        //源买卖，优惠券  点击-打开订阅号链接
        public static final String YOUHUIQUAN_LINK  = "YOUHUIQUAN_LINK";

        //订单
        public static final String ORDER_APP_DISTRIBUTORS_ORDER  = "APP_DISTRIBUTORS_ORDER";

        //分享-转发
        public static final String SHARE_FENXIANG  = "dfc_share_entry_fenxiangbutton";
        //右上角分享
        public static final String SHARE_TOP_RIGHT  = "dfc_share_entry_xiangqing";
        //上新车分享
        public static final String SHARE_NEW_CAR  = "dfc_newcar_entry";
        //微店车源入口
        public static final String WEIDIAN_CHEYUAN  = "dfc_weidian_entry_cheyuan";
        //微店右上角
        public static final String SHARE_WEIDIAN_YOUSHANGJIAO  = "dfc_weidian_youshangjiao";

        //同步完成
        public static final String SYNC_TBWC_CKXQ  = "TBWC_CKXQ";
        /**
         * Both SYNC_* values drop the SYNC_ prefix of their names ("TBWC_CKXQ", "TBWC_TZFX").
         * Search for them without it.
         */
        public static final String SYNC_TBWC_TZFX  = "TBWC_TZFX";

        //源买卖  单车推广码
        public static final String YINGXIAOGONGJU_DANCHE  = "YINGXIAOGONGJU_DANCHE";
        //源买卖  多车推广码
        public static final String YINGXIAOGONGJU_DUOCHE  = "YINGXIAOGONGJU_DUOCHE";

        //多图合成成功
        public static final String DUOTU_MULTI_CAR_SUCCESS  = "duotu_multi_car_success";
        /**
         * "LOGIN_OUT" is separate from MENU_SETTING_CHANGE_ACCOUNT below.
         */
        public static final String LOGIN_OUT  = "LOGIN_OUT"; //退出登录

        /**
         * A lower-case identifier ("car_source_range") among upper-case settings values.
         */
        public static final String CAR_SOURCE_RANGE = "car_source_range"; // 查看车辆范围选择

        /**
         * Uses hyphens, not underscores ("PERSONAL-INFORMATION"), so the value cannot be rebuilt
         * from the field name. It is also a leading part of the change-password value below.
         */
        public static final String PERSONAL_INFORMATION = "PERSONAL-INFORMATION";

        public static final String PERSONAL_INFORMATION_CHANGE_PASSWORD = "PERSONAL-INFORMATION-CHANGE-PASSWORD"; // 修改密码
        /**
         * The settings identifiers share "MENU_SETTING_". MENU_SETTING_QUESTION_FEDBACK keeps the
         * spelling FEDBACK in both name and value.
         */
        public static final String MENU_SETTING_HELP_CENTER = "MENU_SETTING_HELP_CENTER"; //帮助中心
        public static final String MENU_SETTING_QUESTION_FEDBACK = "MENU_SETTING_QUESTION_FEDBACK";

        public static final String MENU_SETTING_STAFF_MANAGE = "MENU_SETTING_STAFF_MANAGE"; //员工管理
        public static final String MENU_SETTING_CHANGE_ACCOUNT = "MENU_SETTING_CHANGE_ACCOUNT"; //换账号
        public static final String MENU_SETTING_NEW_CAR_ACCOUNT = "MENU_SETTING_NEW_CAR_ACCOUNT"; //上新账号


        /* ERP 数据统计 */

        public static final String ERP_APP_AGE_MONITOR = "ERP_APP_AGE-MONITOR";
        /**
         * The AGE-MONITOR values mix a hyphen into otherwise underscored text
         * ("ERP_APP_AGE-MONITOR_AS"). The bare "ERP_APP_AGE-MONITOR" begins every one of them.
         */
        public static final String ERP_APP_AGE_MONITOR_AS = "ERP_APP_AGE-MONITOR_AS";
        public static final String ERP_APP_AGE_MONITOR_IA = "ERP_APP_AGE-MONITOR_IA";
        public static final String ERP_APP_AGE_MONITOR_COMPULSORYIN = "ERP_APP_AGE-MONITOR_COMPULSORYIN";
        public static final String ERP_APP_AGE_MONITOR_COMMERCIALIN = "ERP_APP_AGE-MONITOR_COMMERCIALIN";
        public static final String ERP_APP_AGE_MONITOR_FUNDING = "ERP_APP_AGE-MONITOR_FUNDING";
        public static final String ERP_APP_AGE_MONITOR_PAGEVIEW = "ERP_APP_AGE-MONITOR_PAGEVIEW";
        public static final String ERP_APP_AGE_MONITOR_KEY = "ERP_APP_AGE-MONITOR_KEY";
        public static final String ERP_APP_AGE_MONITOR_PAUSE = "ERP_APP_AGE-MONITOR_PAUSE";
        public static final String ERP_APP_AGE_MONITOR_APPRAISER = "ERP_APP_AGE-MONITOR_APPRAISER";
        public static final String ERP_APP_AGE_MONITOR_RETAILPRICE = "ERP_APP_AGE-MONITOR_RETAILPRICE";
        public static final String ERP_APP_AGE_MONITOR_SETTING = "ERP_APP_AGE-MONITOR_SETTING";
        public static final String ERP_APP_AGE_MONITOR_PREPARATION = "ERP_APP_AGE-MONITOR_PREPARATION";
        public static final String ERP_APP_AGE_MONITOR_ADD = "ERP_APP_AGE-MONITOR_ADD";
        public static final String ERP_APP_AGE_MONITOR_DETAIL = "ERP_APP_AGE-MONITOR_DETAIL";
        //车辆详情
        public static final String ERP_APP_CAR_DETAIL_JIBENXINXI = "ERP_APP_CAR_DETAIL_JIBENXINXI";//基本信息
        /**
         * The car-detail identifiers all begin with "ERP_APP_CAR_DETAIL_". The sales-related ones
         * below continue the same prefix, so a prefix test cannot tell the two groups apart.
         */
        public static final String ERP_APP_CAR_DETAIL_LOAN = "ERP_APP_CAR_DETAIL_LOAN";	//贷款
        public static final String ERP_APP_CAR_DETAIL_KANCHE = "ERP_APP_CAR_DETAIL_KANCHE";	//看车
        public static final String ERP_APP_CAR_DETAIL_JIANCE = "ERP_APP_CAR_DETAIL_JIANCE";	//检测
        public static final String ERP_APP_CAR_DETAIL_CHELIANGMIAOSHU = "ERP_APP_CAR_DETAIL_CHELIANGMIAOSHU";	//车辆描述
        public static final String ERP_APP_CAR_DETAIL_KOUBEI = "ERP_APP_CAR_DETAIL_KOUBEI";	//口碑
        public static final String ERP_APP_CAR_DETAIL_CAIGOU = "ERP_APP_CAR_DETAIL_CAIGOU";	//采购
        public static final String ERP_APP_CAR_DETAIL_TONGBU = "ERP_APP_CAR_DETAIL_TONGBU";	//同步
        //销售
        public static final String ERP_APP_CAR_DETAIL_YINGXIAOSHUJU = "ERP_APP_CAR_DETAIL_YINGXIAOSHUJU";	//营销数据
        /**
         * Sales-related car-detail values. ERP_APP_CAR_DETAIL_PHOTO holds "…_PHOTO".
         */
        public static final String ERP_APP_CAR_DETAIL_PIPEIKEHU = "ERP_APP_CAR_DETAIL_PIPEIKEHU";	//匹配客户
        public static final String ERP_APP_CAR_DETAIL_ZHAOPIANGUANLI = "ERP_APP_CAR_DETAIL_ZHAOPIANGUANLI";	//照片管理
        public static final String ERP_APP_CAR_DETAIL_PAIZHENG = "ERP_APP_CAR_DETAIL_PAIZHENG";	//拍证
        public static final String ERP_APP_CAR_DETAIL_PHOTO = "ERP_APP_CAR_DETAIL_PHOTO";	//海报


        //评估车记录
        public static final String ERP_APP_APPRAISE_LIST_CLICK = "ERP_APP_APPRAISE_LIST_CLICK";
        /**
         * The appraise identifiers begin with "ERP_APP_APPRAISE_". LIST_CLICK, DETAIL_GENJIN,
         * DETAIL_SHENQINGBAOJIA and ADD are all different strings.
         */
        public static final String ERP_APP_APPRAISE_DETAIL_GENJIN = "ERP_APP_APPRAISE_DETAIL_GENJIN";
        public static final String ERP_APP_APPRAISE_DETAIL_SHENQINGBAOJIA = "ERP_APP_APPRAISE_DETAIL_SHENQINGBAOJIA";
        public static final String ERP_APP_APPRAISE_ADD = "ERP_APP_APPRAISE_ADD";

        //跟进入口点击次数
        public static final String ERP_APP_FOLLOW = "ERP_APP_FOLLOW";
        /**
         * "ERP_APP_FOLLOW" is a leading part of both "ERP_APP_FOLLOW_EMPTY" and
         * "ERP_APP_FOLLOW_REMIND".
         */
        public static final String ERP_APP_FOLLOW_EMPTY = "ERP_APP_FOLLOW_EMPTY";
        //点击+号进行提醒的次数
        public static final String ERP_APP_FOLLOW_REMIND = "ERP_APP_FOLLOW_REMIND";


        //驾驶证
        public static final String ERP_APP_DRIVING_LICENSE_WBCX = "ERP_APP_DRIVING-LICENSE-WBCX";//扫描上传驾驶证维保查询
        /**
         * Like the value above, these use hyphens after "ERP_APP_DRIVING". Copy them exactly,
         * since the field names use underscores instead.
         */
        public static final String ERP_APP_DRIVING_LICENSE_NEWCAR = "ERP_APP_DRIVING-LICENSE-NEWCAR";//扫描上传驾驶证上新流程
        public static final String ERP_APP_DRIVING_LICENSE_APPRAISE = "ERP_APP_DRIVING-LICENSE-APPRAISE";//扫描上传驾驶证估价车辆
        //扫vin
        public static final String ERP_APP_SCAN_VIN_NEWCAR = "ERP_APP_SCAN_VIN-NEWCAR";//扫描上传vin码上新流程
        /**
         * The VIN values switch to a hyphen only before the last segment
         * ("ERP_APP_SCAN_VIN-APPRAISE").
         */
        public static final String ERP_APP_SCAN_VIN_APPRAISE = "ERP_APP_SCAN_VIN-APPRAISE";//扫描vin码估价车辆

        // 待审核车辆
        public static final String ERP_APP_COMFIRMING = "ERP_APP_COMFIRMING";
        /**
         * "ERP_APP_COMFIRMING" begins all three values below it, as well as being its own
         * identifier.
         */
        public static final String ERP_APP_COMFIRMING_CONFIGURATION = "ERP_APP_COMFIRMING_CONFIGURATION";
        public static final String ERP_APP_COMFIRMING_TYPE = "ERP_APP_COMFIRMING_TYPE";
        public static final String ERP_APP_COMFIRMING_MORE = "ERP_APP_COMFIRMING_MORE";

        // 客户首页
        public static final String ERP_APP_ADVISOR_BRAND = "ERP_APP_ADVISOR_BRAND";
        /**
         * The advisor identifiers split into PV/UV counters and filter dimensions (BRAND, SERIES,
         * YEAR, PRICE). The DETAIL_*_PV values repeat the same dimensions under a longer prefix.
         */
        public static final String ERP_APP_ADVISOR_PV = "ERP_APP_ADVISOR_PV";
        public static final String ERP_APP_ADVISOR_UV = "ERP_APP_ADVISOR_UV";
        public static final String ERP_APP_ADVISOR_SERIES = "ERP_APP_ADVISOR_SERIES";
        public static final String ERP_APP_ADVISOR_YEAR = "ERP_APP_ADVISOR_YEAR";
        public static final String ERP_APP_ADVISOR_PRICE = "ERP_APP_ADVISOR_PRICE";
        public static final String ERP_APP_ADVISOR_DETAIL_BRAND_PV = "ERP_APP_ADVISOR_DETAIL_BRAND_PV";
        public static final String ERP_APP_ADVISOR_DETAIL_SERIES_PV = "ERP_APP_ADVISOR_DETAIL_SERIES_PV";
        public static final String ERP_APP_ADVISOR_DETAIL_YEAR_PV = "ERP_APP_ADVISOR_DETAIL_YEAR_PV";
        public static final String ERP_APP_ADVISOR_DETAIL_PRICE_PV = "ERP_APP_ADVISOR_DETAIL_PRICE_PV";
        public static final String ERP_APP_ADVISOR_DETAIL_BUY = "ERP_APP_ADVISOR_DETAIL_BUY";
        /**
         * Breaks the ERP_APP_ pattern: the value starts "ERP_CAR_". A filter on "ERP_APP_" would
         * miss it.
         */
        public static final String ERP_CAR_LOAN_CALCULATOR_USE = "ERP_CAR_LOAN_CALCULATOR_USE";



        //未完成 (有别于之前的代办事件 )
        public static final String ERP_APP_UNFINISHED = "ERP_APP_UNFINISHED";
        //今日新增
        public static final String ERP_APP_UNFINISHED_TODAY = "ERP_APP_UNFINISHED_TODAY";
        //点击今日已提醒一键提醒发送按钮
        public static final String ERP_APP_UNFINISHED_REMIND_SEND = "ERP_APP_UNFINISHED_REMIND_SEND";
        //逾期提醒
        public static final String ERP_APP_UNFINISHED_OVERDUE = "ERP_APP_UNFINISHED_OVERDUE";
        //点击一键提醒按钮的次数
        public static final String ERP_APP_UNFINISHED_ONEKEY = "ERP_APP_UNFINISHED_ONEKEY";
        //点击小视界未关闭车辆提醒按钮的次数
        public static final String ERP_APP_UNFINISHED_XSJWGJ = "ERP_APP_UNFINISHED_XSJWGJ";

        //点击过滤筛选按钮
        public static final String ERP_APP_LIST_CLICK_FILTER = "ERP_APP_LIST_CLICK_FILTER";
        //点击报价需求过滤筛选的品牌信息
        public static final String ERP_APP_DEMAND_BRAND = "ERP_APP_DEMAND_BRAND";
        /**
         * The demand filters use the same four dimension suffixes as the advisor and profit groups
         * (BRAND, SERIES, YEAR, PRICE), each under its own prefix.
         */
        public static final String ERP_APP_DEMAND_SERIES = "ERP_APP_DEMAND_SERIES";
        public static final String ERP_APP_DEMAND_YEAR = "ERP_APP_DEMAND_YEAR";
        public static final String ERP_APP_DEMAND_PRICE = "ERP_APP_DEMAND_PRICE";


        // 点击过滤筛选的品牌信息
        public static final String ERP_APP_PROFIT_BRAND = "ERP_APP_PROFIT_BRAND";
        /**
         * Profit filter identifiers. Only the middle segment "PROFIT" separates them from the
         * DEMAND ones above.
         */
        public static final String ERP_APP_PROFIT_SERIES = "ERP_APP_PROFIT_SERIES";
        public static final String ERP_APP_PROFIT_YEAR = "ERP_APP_PROFIT_YEAR";
        public static final String ERP_APP_PROFIT_PRICE = "ERP_APP_PROFIT_PRICE";


        // 重组车管理
        public static final String ERP_APP_REORGANIZE_ENTRANCE = "ERP_APP_REORGANIZE_ENTRANCE";
        /**
         * "ERP_APP_REORGANIZE_" begins all four reorganize values, including ENTRANCE.
         */
        public static final String ERP_APP_REORGANIZE_DETAIL = "ERP_APP_REORGANIZE_DETAIL";
        public static final String ERP_APP_REORGANIZE_EDIT = "ERP_APP_REORGANIZE_EDIT";
        public static final String ERP_APP_REORGANIZE_REGULAR = "ERP_APP_REORGANIZE_REGULAR";

        // 待定价车辆
        public static final String ERP_APP_PRICING = "ERP_APP_PRICING";
        /**
         * "ERP_APP_PRICING" is a leading part of both values here. ERP_APP_PRICING_PRICING repeats
         * the word on purpose in the value as well.
         */
        public static final String ERP_APP_PRICING_PRICING = "ERP_APP_PRICING_PRICING";
        public static final String ERP_APP_PRICING_CARDETAIL = "ERP_APP_PRICING_CARDETAIL";

        // 清单记录------清单列表筛选项
        public static final String ERP_APP_INVENTORY_LIST_BRAND = "ERP_APP_INVENTORY_LIST_BRAND";
        /**
         * The inventory identifiers all begin with "ERP_APP_INVENTORY_". The list-filter ones add
         * "LIST_", and ERP_APP_INVENTORY_ADD below does not.
         */
        public static final String ERP_APP_INVENTORY_LIST_STATE = "ERP_APP_INVENTORY_LIST_STATE";
        public static final String ERP_APP_INVENTORY_LIST_ORDER = "ERP_APP_INVENTORY_LIST_ORDER";
        // 清单记录------在售单个车辆点击
        public static final String ERP_APP_INVENTORY_LIST_ONSALE_CLICK = "ERP_APP_INVENTORY_LIST_ONSALE_CLICK";
        // 清单记录----搜索框点击
        public static final String ERP_APP_INVENTORY_LIST_SEARCH = "ERP_APP_INVENTORY_LIST_SEARCH";
        // 清单记录----筛选框点击
        public static final String ERP_APP_INVENTORY_LIST_FILTER = "ERP_APP_INVENTORY_LIST_FILTER";


        // 清单记录------新增清单点击
        public static final String ERP_APP_INVENTORY_ADD= "ERP_APP_INVENTORY_ADD";

        // 清单记录-列表----中间状态点击次数
        public static final String ERP_APP_LIST_STATUS_BOOK= "ERP_APP_LIST_STATUS_BOOK";
        /**
         * The ERP_APP_LIST_STATUS_* family is split across two places: six values here (BOOK
         * through SOLD) and five more further down (STORAGE through ONSALE). All eleven strings
         * are distinct.
         */
        public static final String ERP_APP_LIST_STATUS_SETUP= "ERP_APP_LIST_STATUS_SETUP";
        public static final String ERP_APP_LIST_STATUS_UNLIMITED= "ERP_APP_LIST_STATUS_UNLIMITED";
        public static final String ERP_APP_LIST_STATUS_LENDOUT= "ERP_APP_LIST_STATUS_LENDOUT";
        public static final String ERP_APP_LIST_STATUS_REFUND= "ERP_APP_LIST_STATUS_REFUND";
        public static final String ERP_APP_LIST_STATUS_SOLD= "ERP_APP_LIST_STATUS_SOLD";

        // 在售单车详情----采购方式点击次数
        public static final String ERP_APP_LIST_PURCHASE_TYPE_JISHOUCAR= "ERP_APP_LIST_PURCHASE_TYPE_JISHOUCAR";
        /**
         * The purchase-type values begin with "ERP_APP_LIST_PURCHASE_TYPE_". The UNLIMITED one
         * here differs from ERP_APP_LIST_STATUS_UNLIMITED above.
         */
        public static final String ERP_APP_LIST_PURCHASE_TYPE_JISHOUWEB= "ERP_APP_LIST_PURCHASE_TYPE_JISHOUWEB";
        public static final String ERP_APP_LIST_PURCHASE_TYPE_TOGETHER= "ERP_APP_LIST_PURCHASE_TYPE_TOGETHER";
        public static final String ERP_APP_LIST_PURCHASE_TYPE_UNLIMITED= "ERP_APP_LIST_PURCHASE_TYPE_UNLIMITED";
        public static final String ERP_APP_LIST_PURCHASE_TYPE_SUBSTITUTION= "ERP_APP_LIST_PURCHASE_TYPE_SUBSTITUTION";
        public static final String ERP_APP_LIST_PURCHASE_TYPE_BUY= "ERP_APP_LIST_PURCHASE_TYPE_BUY";


        /**
         * The rest of the ERP_APP_LIST_STATUS_* family. ONSALE here is distinct from
         * ERP_APP_INVENTORY_LIST_ONSALE_CLICK.
         */
        public static final String ERP_APP_LIST_STATUS_STORAGE= "ERP_APP_LIST_STATUS_STORAGE";
        public static final String ERP_APP_LIST_STATUS_TRANSITION= "ERP_APP_LIST_STATUS_TRANSITION";
        public static final String ERP_APP_LIST_STATUS_ONWAY= "ERP_APP_LIST_STATUS_ONWAY";
        public static final String ERP_APP_LIST_STATUS_ONWEB= "ERP_APP_LIST_STATUS_ONWEB";
        /**
         * "ERP_APP_LIST_STATUS_ONSALE" and "ERP_APP_LIST_STATUS_ONWEB" share
         * "ERP_APP_LIST_STATUS_ON", so only a full comparison separates them.
         */
        public static final String ERP_APP_LIST_STATUS_ONSALE= "ERP_APP_LIST_STATUS_ONSALE";

        //电子合同总签约量
        public static final String ERP_APP_SALE_eCONTRACT_SIGN_COUNT = "ERP_APP_SALE_eCONTRACT_SIGN_COUNT";

    }
}
