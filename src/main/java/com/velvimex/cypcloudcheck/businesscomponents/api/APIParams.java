/*
 * Holds the string keys, plus two default page sizes, that request code puts into parameter and
 * header maps, so every call site spells each server field the same way. The constants carry no
 * behaviour. Their exact case and spelling are what gets sent, so changing a value here changes
 * every request that uses the constant.
 */
package com.velvimex.cypcloudcheck.businesscomponents.api;

/**
 * apiParams公共
 */

public class APIParams {
    public final static String API_ITEMID = "itemId";

    public final static String API_PARAMS = "param";

    public final static String API_TIME = "time";

    public final static String API_CITY = "city";

    public final static String TOP = "top";

    public final static String API_ANDROID = "android";

    public final static String API_VETSION = "version";

    public final static String API_SOURCE = "source";

    public final static String API_SESSION_ID = "sessionId";

    public final static String API_NAME = "name";

    public final static String API_GIFT_ID = "giftId";

    public final static String API_ORDER_ID = "orderId";

    /**
     * Differs from API_BUSINESS_ID_LE only in the case of its first letter; HashMap keys are
     * case-sensitive, so the two constants make two distinct entries.
     */
    public final static String API_BUSINESS_ID = "BusinessId";

    public final static String API_BUSINESS_ID_LE = "businessId";

    public final static String API_RECEIPT_ID = "receiptId";

    public final static String API_USER_ID = "userId";

    public final static String API_BRAND = "brand";

    public final static String API_CITY_NAME = "cityName";

    public final static String API_PAGE_SIZE = "pageSize";

    /**
     * Page sizes are kept as strings because putParam in BaseRetrofitRequest only takes String
     * values; DEFAULT_PAGE_SIZE_THIRTY follows the same rule.
     */
    public final static String DEFAULT_PAGE_SIZE_TEN = "10";

    public final static String DEFAULT_PAGE_SIZE_THIRTY = "30";

    public final static String API_PAGE_INDEX = "pageIndex";

    public final static String API_UID = "uid";

    public final static String API_COUNT = "count";

    /**
     * HttpParams also uses this as a header name carrying the logged-in user's session value, so
     * renaming it changes that header as well as any body parameter.
     */
    public final static String API_ONLINE_ID = "onlineid";

    public final static String API_FRAOM_TYPE = "fromType";

    public final static String API_LIVE_ROOM_ID = "liveRoomId";

    public final static String API_ADVISER_COUNSELOR_ID = "counselorId";

    public final static String API_ORDER_TYPE = "orderType";

    /**
     * HttpParams also uses this as the header key for the logged-in user's member code.
     */
    public final static String API_MEMBER_CODE = "memberCode";

    public final static String API_USERMEMBER_CODE = "userMemberCode";

    public final static String API_GIFT_NOTE = "note";

    /**
     * Ends in a capital "ID", unlike API_LIVE_ROOM_ID, so the two constants produce separate keys.
     */
    public final static String API_GIFT_LIVEROOMID = "liveRoomID";

    public final static String API_TRADE_CODE = "TradeCode";

    public final static String API_SEARCH_TRANSIMISSION = "transmission";
    public final static String API_SEARCH_YEAR = "year";
    public final static String API_SEARCH_SWEPT = "swept";

    public final static String API_SEARCH_CARID = "carID";

    public static final String API_SEARCH_CONDITION = "whereStr";
    public static final String API_SEARCH_SEARARCHTYPE = "serarchType";
    public static final String API_SEARCH_ORID = "orid";

    /** 下单接口参数 **/
    public static final String API_ORDER_FORM_INTENTION_ID = "intentionOrderId";

    public static final String API_ORDER_FORM_BMEMBER_CODE = "BMemberCode";

    public static final String API_ORDER_FORM_SMEMBER_CODE = "SMemberCode";

    public static final String API_ORDER_FORM_AC_ID = "AucID";

    public static final String API_ORDER_FORM_SELLER_ID = "SellerID";

    public static final String API_ORDER_FORM_BUYER_ID= "BuyerID";

    public static final String API_ORDER_FORM_TRANSER_TYPE = "TranserType";

    public static final String API_ORDER_FORM_SELLER_PROMISE = "SellerPromise";

    public static final String API_ORDER_FORM_CAR_IP = "IP";

    public static final String API_ORDER_FORM_ORDER_PRICE = "OrderPrice";

    public static final String API_ORDER_FORM_GET_CAR_TYPE = "GetCarType";

    public static final String API_ORDER_FORM_GET_CAR_DESC = "GetCarDesc";

    public static final String API_ORDER_FORM_OPT_CLIENT = "OptClient";

    public static final String API_ORDER_FORM_OPER_ID = "OperId";

    public static final String API_ORDER_FORM_OPER_NAME = "OperName";

    public static final String API_ORDER_FORM_SELL_BANK_NAME = "SellBankName";

    public static final String API_ORDER_FORM_GET_CAR_DATE = "GetCarDate";

    public static final String API_ORDER_FORM_DSPOSIT_PRICE = "DepositPrice";

    public static final String API_ORDER_FORM_CITY_CODE_ID = "CityCodeID";

    public static final String API_ORDER_FORM_AUCTION_ID = "auctionId";

    public static final String API_ORDER_FORM_LAST_REC_TIME = "LastRecTime";

    public static final String API_ORDER_FORM_PRODUCT_CODE = "productCode";

    public static final String API_ORDER_FORM_CAR_DATE_BEGIN = "dateBegin";

    public static final String API_ORDER_FORM_CAR_DATE_END = "dateEnd";

    public static final String API_ORDER_FORM_CAR_DAY_BEFORE = "dayBefore";

    public static final String API_ORDER_FORM_CAR_INSPECT_TYPE = "carInspectType";

    /**
     * Has the same value as API_ORDER_FORM_INTENTION_ID, so both constants write one map entry,
     * and a later put overwrites an earlier one.
     */
    public static final String API_ORDER_FORM_CAR_INTENTION_ORDER_ID = "intentionOrderId";

    public static final String API_ORDER_FORM_CAR_OPERATOR_ID = "operatorId";

    public static final String API_ORDER_FORM_CAR_OPERATOR_IP = "operatorIp";

    public static final String API_ORDER_FORM_ACTION_MODEL = "ActionMode";

    /**
     * Upper-case counterpart of API_ORDER_FORM_PRODUCT_CODE; the two values are separate keys.
     */
    public static final String API_ORDER_FORM_PRODUCT_CODE_up = "ProductCode";

    public static final String API_ORDER_FORM_SOURCE_TYPE = "SourceType";

    public static final String API_ORDER_FORM_SOURCE_NUM = "SourceNum";

    public static final String API_ORDER_FORM_BUYER_ORDER_DATE = "BuyerAcceptDate";

    /**
     * Has the same value as API_USERMEMBER_CODE, so both name a single parameter.
     */
    public static final String API_ORDER_FORM_USER_MEMBER_CODE = "userMemberCode";

    public static final String API_ORDER_FORM_SELL_ACCOUNT_ID = "SellAccountId";

    public static final String API_ORDER_FORM_USER_ACCOUNT_ID = "PayUserAccountId";

}
