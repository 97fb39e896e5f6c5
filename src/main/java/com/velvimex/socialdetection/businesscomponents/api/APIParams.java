/*
 * Holds the string keys that name request parameters sent to the server, grouped by feature:
 * session and user identity, paging, batch search, intention orders and markup gifts. Callers pair
 * these keys with values, for example through BaseRetrofitRequest.putParam, so each value must
 * match the server's field name exactly, including case. Several keys differ only by case, and
 * some values appear under two constant names, so choosing a constant by its Java name alone can
 * send the wrong field.
 */
package com.velvimex.socialdetection.businesscomponents.api;

/**
 *定义相关 网络请求 参数
 * 用于对表格目录进行统一管理
 */
public class APIParams {
    public static final String API_SESSION_ID = "sessionId";
    /**
     * Maps to the body field "version"; HttpData also sends a header named "version", and that
     * header is separate from this parameter.
     */
    public static final String API_VETSION = "version";
    public static final String API_TIME = "time";
    public static final String API_SOURCE = "source";
    public static final String API_UID = "uid";
    public static final String API_LIVE_ROOM_ID = "liveRoomId";
    /**
     * Differs from API_BUSINESS_ID_LE only in the case of its first letter, so the two are
     * distinct keys; use the one the target endpoint expects.
     */
    public static final String API_BUSINESS_ID = "BusinessId";
    public static final String API_BUSINESS_ID_LE = "businessId";
    public static final String API_ANDROID = "android";
    public static final String API_ITEMID = "itemId";
    public static final String API_COUNT = "count";
    public static final String API_CITY = "city";
    /**
     * Paging keys; page sizes in this class are held as strings such as DEFAULT_PAGE_SIZE_THIRTY,
     * which matches putParam taking String values.
     */
    public static final String API_PAGE_INDEX = "pageIndex";
    public static final String API_PAGE_SIZE = "pageSize";
    public static final String API_BRAND = "brand";
    public static final String API_NAME = "name";
    public static final String API_CITY_NAME = "cityName";
    /**
     * Unlike most keys here it has no API_ prefix, but it is put into the parameter map the same
     * way.
     */
    public static final String TOP = "top";
    public static final String API_USER_ID = "userId";
    public static final String API_ORDER_TYPE = "orderType";
    public static final String API_ORDER_ID = "orderId";
    public static final String API_RECEIPT_ID = "receiptId";
    public static final String API_ORDER_DESC = "isDesc";
    public static final String API_TRADE_CODE = "TradeCode";
    /**
     * Same field name, "onlineid", that HttpParams sends as a header filled from the logged-in
     * user's session id; this constant is meant for the parameter map instead.
     */
    public static final String API_ONLINE_ID = "onlineid";
    public static final String API_MEMBER_CODE = "memberCode";
    public static final String API_ADVISER_COUNSELOR_ID = "counselorId";
    //getOne 接口参数
    public static final String API_PARAMS = "param";
    //search批量查询接口参数
    public static final String API_SEARCH_YEAR = "year";
    public static final String API_SEARCH_CARID = "carID";
    public static final String API_SEARCH_SEARARCHTYPE = "serarchType";
    public static final String API_SEARCH_TRANSIMISSION = "transmission";
    public static final String API_SEARCH_CONDITION = "whereStr";
    public static final String API_SEARCH_ORID = "orid";
    public static final String API_SEARCH_SWEPT = "swept";
    public static final String API_FRAOM_TYPE = "fromType";
    public static final String API_VIP_LEVEL = "vipLevel";
    /**
     * Holds the same value as API_ORDER_FORM_USER_MEMBER_CODE, so either constant produces the
     * same field.
     */
    public static final String API_USERMEMBER_CODE = "userMemberCode";
    /*************************************意向单相关************************************************/
    /*意向单ID*/
    public static final String API_ORDER_FORM_AUCTION_ID = "auctionId";
    /*意向单ID*/
    public static final String API_ORDER_FORM_INTENTION_ID = "intentionOrderId";
    /*车商会员编码*/
    public static final String API_ORDER_FORM_BMEMBER_CODE = "BMemberCode";
    /*卖家会员编码*/
    public static final String API_ORDER_FORM_SMEMBER_CODE = "SMemberCode";
    /*车经纪会员id*/
    public static final String API_ORDER_FORM_CAR_OPERATOR_ID = "operatorId";
    /*提车地点*/
    public static final String API_ORDER_FORM_GET_CAR_DESC = "GetCarDesc";
    /*提车类型:0-实地提车 ；1-邮寄 */
    public static final String API_ORDER_FORM_GET_CAR_TYPE = "GetCarType";
    /*提车时间*/
    public static final String API_ORDER_FORM_GET_CAR_DATE = "GetCarDate";
    /*过户费*/
    public static final String API_ORDER_FORM_ORDER_PRICE = "OrderPrice";
    /*保证金*/
    public static final String API_ORDER_FORM_DSPOSIT_PRICE = "DepositPrice";
    /*车经纪IP*/
    public static final String API_ORDER_FORM_CAR_OPERATOR_IP = "operatorIp";
    /*交易客户端 1:PC 2:手机 3:小程序*/
    public static final String API_ORDER_FORM_OPT_CLIENT = "OptClient";
    /*手机端特有*/
    public static final String API_ORDER_FORM_CAR_IP = "IP";
    /*保证金账号Id*/
    public static final String API_ORDER_FORM_USER_ACCOUNT_ID = "PayUserAccountId";
    /*用户会员编码*/
    public static final String API_ORDER_FORM_USER_MEMBER_CODE = "userMemberCode";
    /*卖家支付银行*/
    public static final String API_ORDER_FORM_SELL_BANK_NAME = "SellBankName";
    /*卖家收款账号Id*/
    public static final String API_ORDER_FORM_SELL_ACCOUNT_ID = "SellAccountId";
    /*ProductCode*/
    public static final String API_ORDER_FORM_PRODUCT_CODE = "productCode";
    /*ProductCode*/
    public static final String API_ORDER_FORM_PRODUCT_CODE_up = "ProductCode";
    /*城市代码*/
    public static final String API_ORDER_FORM_CITY_CODE_ID = "CityCodeID";
    /*穿透标识(去掉商家意向单审核)*/
    public static final String API_ORDER_FORM_TRANSER_TYPE = "TranserType";
    /*客户端类型 1:APP 2:小程序*/
    public static final String API_ORDER_FORM_CAR_INSPECT_TYPE = "carInspectType";
    /*活动编号*/
    public static final String API_ORDER_FORM_AC_ID = "AucID";
    /*免费保证金小时数*/
    public static final String API_ORDER_FORM_CAR_DAY_BEFORE ="dayBefore";
    /**
     * Begin and end keys of a date range, each sent as its own string value.
     */
    public static final String API_ORDER_FORM_CAR_DATE_BEGIN = "dateBegin";
    public static final String API_ORDER_FORM_CAR_DATE_END = "dateEnd";
    /**
     * Holds the same value as API_ORDER_FORM_INTENTION_ID; both produce the "intentionOrderId"
     * field.
     */
    public static final String API_ORDER_FORM_CAR_INTENTION_ORDER_ID = "intentionOrderId";
    /*买家意向时间*/
    public static final String API_ORDER_FORM_BUYER_ORDER_DATE = "BuyerAcceptDate";
    /*卖家承诺*/
    public static final String API_ORDER_FORM_SELLER_PROMISE = "SellerPromise";
    /*(出价时)买家Id*/
    public static final String API_ORDER_FORM_BUYER_ID = "BuyerID";
    /*(出价时)卖家Id*/
    public static final String API_ORDER_FORM_SELLER_ID = "SellerID";
    /*(出价时)最近一次拍牌时间*/
    public static final String API_ORDER_FORM_LAST_REC_TIME = "LastRecTime";
    //操作人id
    public static final String API_ORDER_FORM_OPER_ID = "OperId";
    //操作人名称
    public static final String API_ORDER_FORM_OPER_NAME = "OperName";
    /*源车编号*/
    public static final String API_ORDER_FORM_SOURCE_NUM = "SourceNum";
    /*源车类型*/
    public static final String API_ORDER_FORM_SOURCE_TYPE =
            "SourceType";
    //操作模式（修改的动作）
    public static final String API_ORDER_FORM_ACTION_MODEL = "ActionMode";

    /******************************* 分类点击默认一页获取数据 30条 ****************************************/
    public static final String DEFAULT_PAGE_SIZE_THIRTY = "30";
    /********************************** 加价功能 *********************************************/
    public static final String API_GIFT_ID = "giftId";
    /**
     * Plain "note" key used by the markup (gift) requests.
     */
    public static final String API_GIFT_NOTE = "note";
    /**
     * Differs from API_LIVE_ROOM_ID only in case ("liveRoomID" versus "liveRoomId"), so the two
     * are different keys to the server.
     */
    public static final String API_GIFT_LIVEROOMID = "liveRoomID";
    /********************************** 住进列表默认获取条数 *********************************************/
    public static final String DEFAULT_PAGE_SIZE_TEN = "10";
}
