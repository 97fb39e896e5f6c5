/*
 * Holds the app's shared static values: activity request codes, broadcast action strings,
 * stored-data keys, image sizes, message type codes and server addresses. Most fields get their
 * value where they are declared. The domain and URL fields start as null and are filled only by
 * init(env), which picks one set of domains for ENV_PROD and one shared set for every other value,
 * then builds base API URLs and page URLs from those domains. Code must call init before it reads
 * those fields. Every field is a non-final static, so the whole process shares one copy and any
 * caller can overwrite it.
 */
package com.lanvitor.cheniubaselib.util;

import com.lanvitor.cheniubaselib.R;

/**
 * None of the fields are final, so none are compile-time constants. Readers fetch the current
 * value at run time, which is why values that init assigns are seen by any code that reads them
 * afterwards.
 */
public class Constant {
    /**
     * Records the argument of the last init call. It reads 0 until init runs, which equals
     * ENV_PROD, but the URL fields stay null until init actually runs.
     */
    public static int env;
    /**
     * init compares its argument to this value with ==. Any other int, including negative numbers,
     * takes the non-production branch.
     */
    public static int ENV_PROD = 0;
    public static String ENV_WHITE_LIST_SERVER_DOMAIN = "https://intra.paimaitest.autotrade.example";
    public static String ENV_MOCK_SERVER_DOMAIN = "https://sim1.paimaitest.autotrade.example";
    private static String TAG = "Constant";
    /**
     * Set by init to SERVER_DOMAIN_AUCTION + "/api". For example, in production it becomes
     * ENV_PROD_SERVER_DOMAIN followed by "/api".
     */
    public static String BASE_URL_AUCTION;
    /**
     * Still assigned by init, from SERVER_DOMAIN_WALLET. Both branches give that field the same
     * domain as SERVER_DOMAIN_AUCTION, so this value always equals BASE_URL_AUCTION after init.
     */
    @Deprecated
    public static String BASE_URL_WALLET;
    /**
     * Every non-production env uses this domain for both the auction and the wallet fields,
     * whatever env number is passed to init.
     */
    public static String ENV_DEV3_SERVER_DOMAIN = "https://test3.paimaitest.autotrade.example";
    public static String ENV_DEV1_SERVER_DOMAIN = "https://test1.paimaitest.autotrade.example";
    /**
     * In production, init uses this domain for both SERVER_DOMAIN_AUCTION and
     * SERVER_DOMAIN_WALLET.
     */
    public static String ENV_PROD_SERVER_DOMAIN = "https://paimai.autotrade.example";
    public static String ENV_DEV2_SERVER_DOMAIN = "https://test2.paimaitest.autotrade.example";
    public static String ENV_DEV4_SERVER_DOMAIN = "https://test4.paimaitest.autotrade.example";
    public static String ENV_DEV5_SERVER_DOMAIN = "https://test5.paimaitest.autotrade.example";
    public static String PLATFORM = "Android";
    public static String APPID = "cheniuAndroid";
    /**
     * Request codes set by literals. The codes at 5 to 21 run in sequence, and
     * REQ_CODE_LOAN_SELECT_MODEL further down takes 2.
     */
    public static int REQ_CODE_SELECT_MODEL = 1;
    /**
     * These three request codes reuse generated string resource ids, so their values come from
     * resource generation rather than from this file, and they can shift when resources change.
     */
    public static int REQ_CODE_INPUT_INTRODUCE = R.string.baselib_LABEL_summary;
    public static int REQ_CODE_INPUT_PHONE = R.string.baselib_LABEL_phone;
    public static int REQ_CODE_INPUT_NAME = R.string.baselib_LABEL_name;
    public static int REQ_CODE_PICK_PHOTO = 5;
    public static int REQ_CODE_TAKE_PHOTO = 6;
    public static int REQ_CODE_CROP_PHOTO = 7;
    public static int REQ_CODE_PICK_CAR = 8;
    public static int REQ_CODE_RESET_PASSWORD = 9;
    public static int REQ_CODE_CONFIG_SYNC_ACCOUNT = 10;
    public static int REQ_CODE_CONFIRM_PHOTO_LIST = 11;
    public static int REQ_CODE_EDIT_PHOTO_LIST = 12;
    public static int REQ_SEQUENCE_PHOTO = 13;
    public static int REQ_CODE_SUPPOT_CITY = 14;
    public static int REQ_CODE_SELECT_COLOR = 15;
    public static int REQ_CODE_SELECT_TRANSSMISION = 16;
    public static int REQ_CODE_SELECT_DISPLMENT = 17;
    public static int REQ_CODE_SELECT_UPLOADED_PIC = 18;
    public static int REQ_CODE_USE_COUPON = 19;
    public static int REQ_CODE_FILTER_HISTORY = 20;
    public static int REQ_CODE_GET_LOAN_LOC = 21;
    /**
     * The list types use 0, 1 and 2, with LIST_TYPE_MY_COLLECTION declared a few lines below. The
     * notice types in between reuse 0 and 1 for a separate meaning.
     */
    public static int LIST_TYPE_SOLD_OUT = 0;
    public static int LIST_TYPE_MY_CAR = 1;
    public static int NOTICE_TYPE_SELL = 1;
    public static int NOTICE_TYPE_BUY = 0;
    public static int LIST_TYPE_MY_COLLECTION = 2;
    /**
     * The real-name auth states are 1 and 3. They are a separate scale from NOT_AUTH, OLD_AUTH and
     * HAS_AUTH further down, which use 0 to 2.
     */
    public static int ALREADY_REAL_NAME_AUTH = 1;
    public static int NOT_REAL_NAME_AUTH = 3;
    public static String H5_VERSION = "h5_version";
    /**
     * Pairs with the hide and show head-and-foot action strings that follow.
     */
    public static int DURATION_HIDE_HEAD_AND_FOOT = 200;
    /**
     * Each action string is built from the same package prefix and an action name. Senders and
     * receivers must use the identical string, because intent actions are matched exactly.
     */
    public static String ACTION_NOTIFICATION_OPENED = "com.lanvitor.cheniu.NOTIFICATION_OPENED";
    public static String ACTION_HIDE_HEAD_AND_FOOT = "com.lanvitor.cheniu.ACTION_HIDE_HEAD_AND_FOOT";
    public static String ACTION_SHOW_HEAD_AND_FOOT = "com.lanvitor.cheniu.ACTION_SHOW_HEAD_AND_FOOT";
    public static String ACTION_HIDE_HEAD_END = "com.lanvitor.cheniu.ACTION_HIDE_HEAD_END";
    public static String ACTION_SHOW_HEAD_END = "com.lanvitor.cheniu.ACTION_SHOW_HEAD_END";
    public static String ACTION_HIDE_HEAD_START = "com.lanvitor.cheniu.ACTION_HIDE_HEAD_START";
    public static String ACTION_SHOW_HEAD_START = "com.lanvitor.cheniu.ACTION_SHOW_HEAD_START";
    public static String ACTION_MESSAGE_RECEIVED = "com.lanvitor.cheniu.ACTION_MESSAGE_RECEIVED";
    public static String ACTION_MESSAGE_CHANGED = "com.lanvitor.cheniu.ACTION_MESSAGE_CHANGED";
    public static String ACTION_AD_RECEIVED = "com.lanvitor.cheniu.ACTION_AD_RECEIVED";
    public static String ACTION_NEW_SUBS_CAR_RECEIVED = "com.lanvitor.cheniu.ACTION_NEW_SUBS_CAR_RECEIVED";
    public static String ACTION_CHECK_SMS_VERIFICATION = "com.lanvitor.cheniu.ACTION_CHECK_SMS_VERIFICATION";
    public static String ACTION_NEW_CHECK_SMS_VERIFICATION = "com.lanvitor.cheniu.ACTION_NEW_CHECK_SMS_VERIFICATION";
    public static String ACTION_SHOW_SMS_VERIFICATION = "com.lanvitor.cheniu.ACTION_SHOW_SMS_VERIFICATION";
    public static String ACTION_CONTINUE_SMS_VERIFICATION = "com.lanvitor.cheniu.ACTION_CONTINUE_SMS_VERIFICATION";
    /**
     * The small and medium sizes both have a 4:3 ratio (320x240 and 640x480). The square size is
     * 640x640.
     */
    public static int IMG_WIDTH_SMALL = 320;
    public static int IMG_HEIGHT_SMALL = 240;
    public static int IMG_WIDTH_SQUARE = 640;
    public static int IMG_HEIGHT_SQUARE = 640;
    public static int IMG_WIDTH_MEDIUM = 640;
    public static int IMG_HEIGHT_MEDIUM = 480;
    public static int IMG_QUALITY_NORMAL = 100;
    /**
     * A query suffix added to an image URL. It ends with "&" so that more parameters can follow
     * directly.
     */
    public static String QINIU_USER_HEAD_IMG = "?imageView/1/w/200/h/200&";
    public static String KEY_CURRENT_CHAT_SESSION = "CURRENT_CHAT_SESSION";
    public static String URL_DOWNLOAD_URL = "https://d.autotrade.example/";
    public static String URL_VIOLATION_QUERY = "https://niu.autotrade.example/weizhang.html";
    /**
     * For every KEY_ field, the stored or passed key is the string value, not the field name.
     * Changing a value orphans data saved under the old key.
     */
    public static String KEY_MYPLATFORM_JSONSTR = "MYPLAYTFORM_JSONSTR";
    public static String URL_BUSINESS_MAN_INFO = "https://cms.autotrade.example/cheniu/";
    public static String KEY_CURRENT_USER_LOGIN_ID = "USER_LOGIN_ID";
    public static String KEY_CURRENT_USER_HUANXIN_ID = "KEY_CURRENT_USER_HUANXIN_ID";
    public static String KEY_CURRENT_USER_TOKEN = "USER_TOKEN";
    public static String KEY_CURRENT_USER_IDENT = "USER_IDENT";
    public static String KEY_LAST_EVENT_IMAGE_URL = "LAST_EVENT_IMAGE_URL";
    public static String KEY_LAST_AD_IMAGE_URL = "LAST_AD_IMAGE_URL";
    public static String KEY_LAST_ACTIVITY_AD_IMAGE_PATH = "LAST_ACTIVITY_AD_IMAGE_PATH";
    public static String KEY_LAST_ACTIVITY_AD_URL = "LAST_ACTIVITY_AD_URL";
    public static String KEY_LAST_AREA = "LAST_AREA";
    public static String KEY_LAST_SELECT_NOTICE_AREA = "LAST_SELECT_NOTICE_AREA";
    public static String KEY_LAST_PUBLISH_NOTICE_AREA = "LAST_PUBLISH_NOTICE_AREA";
    public static String KEY_LAST_SELECT_ANNOUNCE_AREA = "LAST_SELECT_ANNOUNCE_AREA";
    public static String KEY_LAST_PUBLISH_ANNOUNCE_AREA = "LAST_PUBLISH_ANNOUNCE_AREA";
    /**
     * The message types are strings, so they are compared to incoming type text as strings.
     * MSG_TYPE_CNT_JOIN_GUARANTEE is the only int among them.
     */
    public static String MSG_TYPE_NEW_CAR = "5";
    public static String MSG_TYPE_EVENT = "6";
    public static String MSG_TYPE_AD = "7";
    public static String MSG_TYPE_PROTOCOL = "500";
    public static int MSG_TYPE_CNT_JOIN_GUARANTEE = 11021;
    public static String MSG_TYPE_ACTIVITY_AD = "8";
    public static String MSG_TYPE_SMS_VERIFICATION = "10";
    public static String MSG_TYPE_WEALTH_CHANGED = "100";
    /**
     * This has the same text as MSG_TYPE_WEALTH_CHANGED but a different role, as a prefix for
     * account ids.
     */
    public static String OFFICIAL_ACCOUNT_PREFIX = "100";
    /**
     * Each prefix ends with "/" so that a file name or id can be appended directly.
     */
    public static String FACE_URL_PREFIX = "https://f.autotrade.example/";
    public static String SYNC_SITE_ICON_URL_PREFIX = "https://app-res.img.autotrade.example/siteicon/";
    public static String BLOC_LOGO_URL_PREFIX = "https://app-res.img.autotrade.example/bloclogo/";
    public static String PAYMENT_LOGO_URL_PREFIX = "https://img.autotrade.example/pay/";
    public static String BANK_LOGO_URL_PERFIX = "https://app-res.img.autotrade.example/bank_icon/";
    public static String CAR_MODEL_ICON_URL_PREFIX = "https://app-res.img.autotrade.example/model/";
    public static String CAR_BRAND_URL_PREFIX = "https://res.autotrade.example/files/carproduct/";
    /**
     * The file names carry a version suffix, so changing the suffix points the app at a different
     * file.
     */
    public static String FILENAME_MODEL_DB = "model_v7.db";
    public static String FILENAME_CITY_DB = "city_v7.db";
    public static String KEY_MUTE_PERSONAL = "push_mute_personal";
    public static String KEY_MUTE_DEALER = "push_mute_dealer";
    public static String KEY_MUTE_AUCTION = "push_mute_auction";
    public static String KEY_SYNC_PHONE_INFO = "sync_phone_info";
    public static String KEY_SYNC_ID = "sync_id";
    public static String KEY_SYNC_PHONE = "phone";
    public static String KEY_SYNC_REMAIN_SEC = "remain_sec";
    public static String KEY_SYNC_DOMAIN_NAME = "domain_name";
    public static String KEY_SYNC_DOMAIN = "domain";
    public static String KEY_REMAIN_ANNOUNCE_NUM = "remain_post_announce_num";
    /**
     * The maximum that pairs with the remaining count stored under KEY_REMAIN_ANNOUNCE_NUM.
     */
    public static int MAX_ANNOUNCE_NUM = 20;
    public static String KEY_CAR_MODEL_UPDATE_TIME = "CAR_MODEL_UPDATE_TIME";
    public static String KEY_HOT_AREAS = "HOT_AREAS";
    public static String KEY_HOT_YEARS = "HOT_YEARS";
    public static String KEY_LAST_LATITUDE = "LAST_LATITUDE";
    public static String KEY_LAST_LONGITUDE = "LAST_LONGITUDE";
    public static String KEY_CHENIU_URI = "CHENIU_URI";
    public static String KEY_MSG_ID = "MSG_ID";
    public static String ACTION_CHECK_FAYE_CONNECTION = "com.lanvitor.cheniu.ACTION_CHECK_FAYE_CONNECTION";
    public static String ACTION_INIT_FAYE_CONNECTION = "com.lanvitor.cheniu.ACTION_INIT_FAYE_CONNECTION";
    public static String FIX_EASE_MOB_CONNECTION = "com.lanvitor.cheniu.FIX_EASE_MOB_CONNECTION";
    public static String KEY_FILTER_LAST_AREA = "FILTER_LAST_AREA";
    public static String KEY_FILTER_LAST_AREA_LABEL = "KEY_FILTER_LAST_AREA_LABEL";
    public static String KEY_AUCTION_SESSION_LAST_AREA = "AUCTION_SESSION_LAST_AREA";
    /**
     * A mask of fixed length that is shown in place of a password, whatever the real password's
     * length.
     */
    public static String DEFAULT_HIDE_PASSWORD = "************";
    /**
     * A fixed notification id, so a later notify call with the same id replaces the earlier
     * notification instead of adding a new one.
     */
    public static int NOTIFICAION_ID_SMS_VERICATION = 123456;
    public static String KEY_MAX_SERVICE_CHARGE = "top_revenue";
    public static String KEY_SERVICE_CHARGE_RATE = "ratio";
    public static String KEY_SECRET = "secret";
    public static String KEY_POS_CHARGE = "directAffiche";
    public static String KEY_URL = "key_url";
    /**
     * These base URLs stay null until init copies or derives them from the domain fields.
     */
    public static String BASE_URL_MAIN;
    public static String BASE_URL_LOAN;
    public static String BASE_URL_WALLET_NEW;
    public static String BASE_URL_BANK;
    public static String BASE_URL_PERPAY;
    public static String BASE_URL_WEIJIN;
    public static int AUCTION_INFO_TYPE = 1;
    public static String PRE_NAME = "mypre";
    public static String KEY_CAR_DFAFT = "CAR_DFAFT";
    public static String KEY_MY_ACTION_ITEM = "MY_ACTION_ITEM";
    public static String KEY_CLEAR_WEBVIEW_CACHE = "CLEAR_WEBVIEW_CACHE";
    public static String KEY_CAR_GUARANTEE_UI = "CAR_GUARANTEE_UI";
    public static int VALUE_MAX_GRID_VERSION = 2;
    public static String KEY_LAST_AUCTION_VALIDATION_TIME = "LAST_AUCTION_VALIDATION_TIME";
    public static String KEY_AUCTION_LOCUS_PASSWORD = "AUCTION_LOCUS_PASSWORD";
    public static String KEY_JUMP_REQ_CODE = "JUMP_REQ";
    public static int JUMP_REQ_LOGIN = 1;
    public static String USER_GURANTEE_STATUS = "user_gurantee_status";
    public static String COLLECTED_SUCCESS_BROADCAST_INACTIVITY = "collected_success_broadcast_in_activity";
    public static String COLLECTED_SUCCESS_BROADCAST = "collected_success_broadcast";
    public static String HAS_NEW_ORDER = "has_new_order";
    public static String CLOSE_ORDER_NEW_MARK = "close_order_new_mark";
    public static int USER_TYPE_PERSONAL = 1;
    public static int GUARANTEE_STATE_GUARANTEED = 1;
    public static String KEY_AUCTION_DETAIL_FOOT_HEIGHT = "AUCTION_DETAIL_FOOT_HEIGHT";
    public static String STORY_SEND_BROADCAST = "story_send_broadcast";
    public static String SESSION_LIST_TOP = "session_list_top";
    public static String NO_NOTIFY_GROUPS_PRE = "no_notify_groups_pre";
    public static String NO_NOTIFY_GROUPS_SIZE = "no_notify_groups_size";
    public static String LAST_CAR_MODEL_UPDATE_TIME = "2015-03-18 00:00:00";
    public static String KEY_IS_OPEN_POS = "KEY_IS_OPEN_POS";
    public static String KEY_CHARGE_METHOD = "CHARGE_METHOD";
    public static String KEY_PAY_METHOD = "PAY_METHOD";
    public static String KEY_CHARGE_AMOUNT = "KEY_CHARGE_AMOUNT";
    public static String KEY_CHARGE_FEE = "KEY_CHARGE_FEE";
    public static String KEY_BOUNED_BANK_CARDS = "BOUNED_BANK_CARDS";
    public static String KEY_LOAN_WX_SEND_ISOK = "LOAN_WX_SEND_ISOK";
    public static String KEY_COLLECT_ENABLE = "COLLECT_ENABLE";
    public static String KEY_SEARCH_HISTORY = "SEARCH_HISTORY";
    public static String GROUPS_BROADCASE = "group_broadcast";
    public static String IS_FIRST_GET_RECENT_CONSTACTS = "is_first_get_recent_constacts";
    /**
     * Both prefixes end with "_". An id appended to them forms a separate key for each group, one
     * for the cached members and one for the cache time.
     */
    public static String KEY_CACHE_GROUP_MEM_PREFIX = "CACHE_GROUP_MEM_";
    public static String KEY_CACHE_GROUP_MEM_TIME_PREFIX = "CACHE_GROUP_MEM_TIME_";
    public static String GET_GRAB_LSIT = "com.lanvitor.cheniu.get_grab_list";
    /**
     * Only the production branch of init assigns this. In other envs it stays null, or keeps a
     * production value if init ran earlier with ENV_PROD.
     */
    public static String URL_REAL_AUCTION_CAR_MANAGER_DETAIL;
    /**
     * Like the field above, this is assigned only in the production branch of init.
     */
    public static String FAYE_URL;
    public static String SERVER_DOMAIN_MAIN;
    public static String SERVER_DOMAIN_BANK;
    @Deprecated
    public static String SERVER_DOMAIN_WALLET;
    public static String SERVER_DOMAIN_WALLET_NEW;
    public static String SERVER_DOMAIN_LOAN;
    public static String SERVER_DOMAIN_AUCTION;
    public static String SERVER_DOMAIN_WEIJIN;
    /**
     * Private and read only inside init, where it is the base of URL_ORDER_DETAIL and
     * URL_DETECT_ORDER_DETAIL.
     */
    private static String SERVER_DOMAIN_DETECT;
    public static String SERVER_H5;
    public static String SERVER_PERPAY;
    /**
     * A format template with one %d for the package number. In non-production envs init also puts
     * the env number into the path.
     */
    public static String URL_HTML_PACKAGE;
    public static String URL_LOAN_INTRODUCE;
    public static String URL_LOAN_INTRODUCE_BUYER;
    public static String URL_LOAN_HOME;
    public static String URL_LOAN_JIANGLI;
    public static String URL_LOAN_JIANGLI_CODE;
    public static String URL_LOAN_CALCULATOR;
    public static String URL_LOAN_FINANCE;
    public static String URL_LOAN_OPEN_CITY;
    public static String URL_HELP;
    public static String URL_LOAN_PHONE;
    public static String URL_INTRODUCTION_GUARANTEE;
    public static String URL_INTRODUCTION_CERTIFICATE;
    public static String URL_REQUEST_LKL;
    public static String URL_WITHDRAW;
    public static String URL_WITHDRAW_INFO;
    public static String URL_OPEN_AUCTION;
    public static String URL_SERVER_H5;
    public static String URL_AUCTION_SERVER_H5;
    /**
     * Only the production branch of init assigns this, so it stays null in other envs unless init
     * ran earlier with ENV_PROD.
     */
    public static String URL_AUCTION_HOME_PAGE;
    /**
     * Takes four format arguments in this order: safe token (%s), app name (%s), session id (%d)
     * and env (%d).
     */
    public static String URL_SHARE_AUCTION_SESSION_TEMPLATE;
    public static String URL_AUCTION_DETAIL_HTML_ZIP;
    public static String URL_AUCTION_DETAIL_HTML_ZIP_VERSION;
    public static String LOCAL_DETAIL_HTML_VERSION_FILE_NAME;
    public static String URL_SHARE_LEAGUE_CAR;
    public static String URL_AUCTION_RULE;
    public static String URL_AUCTION_DELEGATE_PRICE_DESC;
    public static String URL_AUCTION_PAY_DESC;
    public static String URL_AUCTION_DETAIL;
    public static String URL_AUCTION_DETAIL_FOR_SHARE;
    public static String URL_OPEN_BUSINESS;
    public static String URL_GUARANTEE_OPEN;
    public static String URL_DETECTION;
    public static String URL_PRACTICAL_TOOL;
    public static String URL_BAOZHANGJIN_INTRODUCE;
    public static String URL_SHOP_DETAIL;
    public static String URL_AUCTION_SHOP_DETAIL;
    public static String URL_AUCTION_SHOP_MAP;
    public static String URL_SHARE_CHENIU;
    public static String URL_AUCTION_PERMISSION;
    public static String URL_QA_SERVER;
    public static String URL_SHOP_HEAD;
    public static String COMMENT_BZJ_ORDER_URL;
    public static String COMMENT_FULL_ORDER_URL;
    public static String COMMENT_ORDER_URL;
    public static String USER_TRANSTER_URL;
    public static String SELLER_STORY_SHARE;
    public static String DEALERS_STORY_SHARE;
    public static String URL_TREASURE_VALUE;
    public static String URL_DETECT;
    public static String URL_INSTRUCTIONS;
    public static String URL_CHECK_SERVICE;
    public static String URL_ORDER_DETAIL;
    public static String URL_DETECT_ORDER_DETAIL;
    public static String URL_DETECT_HELP;
    public static String URL_DETECT_RULE;
    public static String URL_ORDER_MYCAR;
    public static String URL_GET_MONEY;
    public static String URL_SELLER_HONGBAO;
    public static String URL_DIRECT_PAY_DESC;
    public static String URL_QUA_CALCULATE;
    public static String URL_SHARE_CAR_PREFIX;
    public static String URL_MY_TINY_CAR_SHOP;
    public static String URL_WALLET_ARGEEMENT;
    public static String URL_CHARGE_ARGEEMENT;
    public static String URL_QA_LIST;

    /**
     * The branch must run before the shared assignments below it, because those read the domains
     * the branch sets. Calling init again overwrites each field. Fields that only production
     * assigns keep their old values when switching to another env.
     */
    public static void init(int env){
        Constant.env = env;

        // An env of 0 selects production. Every other value selects the shared non-production set.
        if (ENV_PROD == env) {
            SERVER_DOMAIN_AUCTION = ENV_PROD_SERVER_DOMAIN;
            SERVER_DOMAIN_WALLET = ENV_PROD_SERVER_DOMAIN;
            // A template that takes an integer id (%d) and then a token (%s).
            URL_REAL_AUCTION_CAR_MANAGER_DETAIL = "https://f2e-assets.autotrade.example/cheniu/bargain/detail?id=%d&safe_token=%s&share=true";
            FAYE_URL = "wss://fayes.autotrade.example/faye";
            SERVER_DOMAIN_MAIN = "https://niu.autotrade.example";
            SERVER_DOMAIN_WALLET_NEW = "https://spay.autotrade.example";
            SERVER_DOMAIN_LOAN = "http://loan.autotrade.example";
            URL_HTML_PACKAGE = "https://app-res.img.autotrade.example/html_package/%d.zip";
            SERVER_H5 = "http://app-h5.autotrade.example";
            SERVER_DOMAIN_DETECT = "https://f2e-assets.autotrade.example/cheniu";
            URL_BAOZHANGJIN_INTRODUCE = "https://app-h5.autotrade.example/introduction/amount.html";
            SERVER_DOMAIN_WEIJIN = "https://spay.autotrade.example";
            SERVER_PERPAY = "https://niu.autotrade.example/api";
            URL_AUCTION_DETAIL_HTML_ZIP_VERSION = "http://cms.autotrade.example/h5/pro_ver?_=%d";
            // Matches the last path segment of the version URL above. It and the zip name below
            // use the "pro_" prefix, while the other branch uses the "dev_" counterparts.
            LOCAL_DETAIL_HTML_VERSION_FILE_NAME = "pro_ver";
            URL_SERVER_H5 = "https://f2e-assets.autotrade.example";
            URL_AUCTION_SERVER_H5 = "https://f2e-assets.autotrade.example";
            // Reads URL_AUCTION_SERVER_H5, which is assigned on the line before, so those two
            // lines must stay in this order.
            URL_AUCTION_HOME_PAGE = URL_AUCTION_SERVER_H5 + "/cheniu/homepage/index";
            URL_SHARE_AUCTION_SESSION_TEMPLATE = URL_AUCTION_SERVER_H5 + "/cheniu/sectionShare/index.html?safe_token=%s&app_name=%s&session_id=%d&env=%d";
            URL_AUCTION_DETAIL_HTML_ZIP = "https://app-h5.autotrade.example/auction/detail/pro_%d.zip";
            URL_SHARE_LEAGUE_CAR = "http://qingdao.dealerapp.example/car/";
            URL_QA_SERVER = "https://insurance.autotrade.example";
            URL_SHOP_HEAD = "http://site.autotrade.example/open";
            // Unlike the non-production value, this wraps the page in the app's own scheme with
            // extra flags. It contains percent-escape sequences, so it must not be used as a
            // String.format template.
            URL_QA_LIST = "cheniu://open/webv/https://f2e-assets.autotrade.example/cheniu/examine/list?orderType=remote%7C_%7C_%7ChasNav=false&hasCheNiu=true&hasShare=true";
        } else {
            // A plain web address without the flag parameters used in production.
            URL_QA_LIST = "http://f2e.autotrade.example/cheniu/examine/list?orderType=remote";

            URL_QA_SERVER = "http://qaapp.sqaproxy.autotrade.example";
            // Points at a fixed host and port rather than a domain name.
            URL_SHOP_HEAD = "http://203.0.113.10:30082";
            // This non-production domain includes a path segment. BASE_URL_MAIN copies it
            // unchanged, and SERVER_PERPAY below adds "/api" under the same path.
            SERVER_DOMAIN_MAIN  = "https://app-dev.autotrade.example/8021";
            SERVER_H5 = "http://app-openapi.img.autotrade.example";
            SERVER_DOMAIN_DETECT = "https://f2e.autotrade.example/cheniu";
            // Both fields take ENV_DEV3_SERVER_DOMAIN whatever the env number. In this branch only
            // URL_HTML_PACKAGE varies with env.
            SERVER_DOMAIN_AUCTION = ENV_DEV3_SERVER_DOMAIN;
            SERVER_DOMAIN_WALLET = ENV_DEV3_SERVER_DOMAIN;
            SERVER_DOMAIN_WALLET_NEW = "http://spay.dev.sqaproxy.autotrade.example";
            SERVER_DOMAIN_LOAN = "http://loan.master.sqaproxy.autotrade.example";
            // For example, init(2) yields the path segment "html_package_test2", followed by
            // "/%d.zip".
            URL_HTML_PACKAGE = "https://app-res.img.autotrade.example/html_package_test"+ env + "/%d.zip";
            URL_BAOZHANGJIN_INTRODUCE= "http://app-openapi.img.autotrade.example/introduction/amount.html";
            SERVER_DOMAIN_WEIJIN = "http://spay.dev.sqaproxy.autotrade.example";
            SERVER_PERPAY = "http://app-dev.autotrade.example/8021/api";

            URL_SERVER_H5 = "https://f2e.autotrade.example";
            URL_AUCTION_SERVER_H5 = "https://f2e.autotrade.example";
            URL_AUCTION_DETAIL_HTML_ZIP_VERSION = "http://cms.autotrade.example/h5/dev_ver?_=%d";
            LOCAL_DETAIL_HTML_VERSION_FILE_NAME = "dev_ver";
            URL_AUCTION_DETAIL_HTML_ZIP = "http://app-openapi.img.autotrade.example/auction/detail/dev_%d.zip";
            // Written out in full rather than built from URL_AUCTION_SERVER_H5, although it uses
            // the same host as that field in this branch.
            URL_SHARE_AUCTION_SESSION_TEMPLATE = "https://f2e.autotrade.example/cheniu/sectionShare/index.html?safe_token=%s&app_name=%s&session_id=%d&env=%d";
            URL_SHARE_LEAGUE_CAR = "https://lianmeng.sqaproxy.autotrade.example/car/";
        }
        // Runs after either branch, and both branches set URL_SERVER_H5, so this field is never
        // built from null.
        URL_QUA_CALCULATE = URL_SERVER_H5  + "/cheniu/detection/new_zhibao";
        // The only domain with the same value in every env.
        SERVER_DOMAIN_BANK = "http://bank.autotrade.example";
        BASE_URL_MAIN = SERVER_DOMAIN_MAIN;
        // The loan API alone appends "/api/v3". Auction, wallet and bank append "/api", and main,
        // new wallet and weijin are copied unchanged.
        BASE_URL_LOAN = SERVER_DOMAIN_LOAN + "/api/v3";
        BASE_URL_WALLET = SERVER_DOMAIN_WALLET + "/api";
        BASE_URL_WALLET_NEW = SERVER_DOMAIN_WALLET_NEW;
        BASE_URL_AUCTION = SERVER_DOMAIN_AUCTION + "/api";
        BASE_URL_BANK = SERVER_DOMAIN_BANK + "/api";
        BASE_URL_WEIJIN = SERVER_DOMAIN_WEIJIN;
        // SERVER_PERPAY already ends in "/api" in both branches, so nothing is appended here.
        BASE_URL_PERPAY = SERVER_PERPAY;
        // Two hosts are in play. Pages built from SERVER_H5 follow that field's two values, and
        // pages built from URL_SERVER_H5 follow the other pair, so check which base a new page
        // needs.
        URL_REQUEST_LKL = SERVER_H5 + "/introduction/collection.html";
        URL_WITHDRAW = SERVER_H5 + "/withdrawCash/cash.html";
        URL_WITHDRAW_INFO = URL_SERVER_H5 + "/cheniu/finance/protocol/drawal.html";
        URL_AUCTION_RULE = SERVER_H5 + "/signup_auction/paiRules.html";
        URL_AUCTION_DELEGATE_PRICE_DESC = SERVER_H5 + "/signup_auction/entrust.html";
        URL_AUCTION_PAY_DESC = SERVER_H5 + "/signup_auction/paySpec.html";
        URL_OPEN_AUCTION = SERVER_H5 + "/introduction/auction.html";
        URL_GUARANTEE_OPEN =  SERVER_H5 + "/guaranteeOpen/myorder.html";
        SELLER_STORY_SHARE = SERVER_H5 + "/dealersStory/index.html";
        DEALERS_STORY_SHARE = SERVER_H5 + "/dealersStory/share.html";
        URL_TREASURE_VALUE = SERVER_H5 + "/wealth/wealth.html";
        URL_DETECT_HELP = URL_SERVER_H5 + "/cheniu/detail/service_intro.html";
        URL_DETECTION = SERVER_H5 + "/detection/detail/index.html";
        URL_PRACTICAL_TOOL = SERVER_H5 + "/bussinessTool/tools.html";
        URL_OPEN_BUSINESS = SERVER_H5 + "/bussinessTool/busnes.html";
        URL_LOAN_INTRODUCE = SERVER_H5  + "/cndai/publicize/seller.htm?vx=1";
        URL_LOAN_INTRODUCE_BUYER = SERVER_H5  + "/cndai/publicize/buyer.htm";
        URL_LOAN_HOME = SERVER_H5 + "/cndai/loanhome.html";
        URL_LOAN_JIANGLI = SERVER_H5 + "/cndai/jiangli.html";
        URL_LOAN_JIANGLI_CODE = SERVER_H5 + "/cndai/jiangliCode.html";
        URL_LOAN_CALCULATOR = SERVER_H5 + "/cndai/count.html";
        URL_LOAN_FINANCE = SERVER_H5 + "/cndai/accord.html";
        URL_LOAN_OPEN_CITY = SERVER_H5 + "/cndai/opencity.html";
        URL_HELP = SERVER_H5 + "/help/help.html";
        URL_LOAN_PHONE = SERVER_H5  + "/cndai/loanphone.html";
        URL_INTRODUCTION_GUARANTEE = SERVER_H5 + "/introduction/guarantee.html";
        URL_INTRODUCTION_CERTIFICATE = SERVER_H5 + "/introduction/certificate.html";
        URL_SHOP_DETAIL = SERVER_H5 + "/shop/index.htm";
        // These three end with "=" so that the caller appends the id directly.
        URL_AUCTION_SHOP_DETAIL = SERVER_H5 + "/shopDetail/shopDetail.html?shopId=";
        URL_AUCTION_SHOP_MAP = SERVER_H5 + "/shopDetail/map.html?id=";
        URL_SHARE_CHENIU = SERVER_H5 + "/qr/recommend_friends.html?id=";
        URL_AUCTION_PERMISSION = SERVER_H5 + "/homePage/auctionhelp.html";
        // Takes the arguments orderId (%d), status (%d) and buildVersion (%s). COMMENT_ORDER_URL
        // below takes a string order_code as its first argument instead.
        COMMENT_BZJ_ORDER_URL = SERVER_H5 + "/evaluate/evaluate.html?orderId=%d&status=%d&buildVersion=%s";
        COMMENT_FULL_ORDER_URL = SERVER_H5 + "/evaluate/evaluate.html?orderId=%d&status=%d&paymentType=full&buildVersion=%s";
        COMMENT_ORDER_URL = SERVER_H5 + "/evaluate/evaluate.html?order_code=%s&status=%d&buildVersion=%s";
        // Takes one integer order id.
        USER_TRANSTER_URL = SERVER_H5 + "/cheniuScroll/voucher.html?order_id=%d";
        URL_DETECT = SERVER_H5 + "/examine/index.htm";
        URL_CHECK_SERVICE = SERVER_H5 + "/examine/service_intr.html";
        URL_INSTRUCTIONS = SERVER_H5 + "/examine/check_tickit.html";
        // Built from the private SERVER_DOMAIN_DETECT, so these two follow its value in each env.
        URL_ORDER_DETAIL = SERVER_DOMAIN_DETECT + "/examine/list";
        URL_DETECT_ORDER_DETAIL = SERVER_DOMAIN_DETECT  + "/examine/detail";
        // A fixed address, the same in every env and not derived from any domain field.
        URL_DETECT_RULE = "http://f2e-assets.autotrade.example/cheniu/examine/rule.html";
        URL_ORDER_MYCAR = SERVER_H5 + "/examine/orderlist.htm?target=seller";
        URL_SELLER_HONGBAO = SERVER_H5 + "/activities/act_hongbao.htm";
        // Takes three %s arguments in this order: order code, archive status and role.
        URL_GET_MONEY = URL_SERVER_H5  + "/cheniu/order/voucher?order_code=%s&archive_status=%s&role=%s";
        URL_DIRECT_PAY_DESC = URL_SERVER_H5  + "/cheniu/fragment/paydirect/index";
        URL_SHARE_CAR_PREFIX = URL_SERVER_H5  + "/cheniu/detail/car_source?id=";
        URL_MY_TINY_CAR_SHOP = URL_SERVER_H5  + "/cheniu/detail/user_shop?sellerPhone=";
        URL_WALLET_ARGEEMENT = URL_SERVER_H5 + "/cheniu/finance/protocol/agreement.html";
        URL_CHARGE_ARGEEMENT = URL_SERVER_H5 + "/cheniu/finance/protocol/charge.html";
    }

    /**
     * No other REQ_CODE_ field set by a literal uses the value 2, so this result can be told apart
     * from theirs.
     */
    public static int REQ_CODE_LOAN_SELECT_MODEL = 2;

    /**
     * Auth states 0 to 2, distinct from the real-name auth values 1 and 3 near the top.
     */
    public static int NOT_AUTH = 0;
    public static int OLD_AUTH = 1;
    public static int HAS_AUTH = 2;

    /**
     * A mutable flag shared across the process. It is true until some code assigns it.
     */
    public static boolean isPayOnLine = true;

    /**
     * 帐户余额
     */
    public static String KEY_WALLET_ENTRANCE_AND_PAY = "KEY_WALLET_ENTRANCE_AND_PAY";
    /**
     * 帐号安全-忘记支付密码
     */
    public static String FORGET_PAY_PASSWORD = "FORGET_PAY_PASSWORD";
    /**
     * 支付
     */
    public static String CONFIRM_PAY = "CONFIRM_PAY";
    /**
     * Flow identifiers whose string values equal their names.
     */
    public static String SET_PAY_PASSWORD = "SET_PAY_PASSWORD";
    public static String WALLET_PAY = "WALLET_PAY";
    public static String LL_PAY = "LL_PAY";
    public static String WALLET_LL_RECHARGE = "WALLET_LL_RECHARGE";
    /**
     * 帐户余额-提现
     */
    public static String WALLET_WITHDRAW = "WALLET_WITHDRAW";
    /**
     * 设置-帐户安全
     */
    public static String ACCOUNT_SECURITY = "ACCOUNT_SECURITY";
    /**
     * 我的银行卡-查看银行卡
     */
    public static String WALLET_MY_BANK_CARD = "WALLET_MY_BANK_CARD";
    /**
     * 是否支持选择银行卡
     */
    public static String KEY_SUPPORT_SELECT_BANK_CARD = "SUPPORT_SELECT_BANK_CARD";
    /**
     * 密码短信标识
     */
    public static String KEY_FORGET_PWD = "KEY_FORGET_PWD";
    public static String FORGET_PWD_CLICK_CARD = "FORGET_PWD_CLICK_CARD";
    /**
     * 增加新的银行卡
     */
    public static String FORGET_PWD_ADD_CARD = "FORGET_PWD_ADD_CARD";

    public static String KEY_SERVICE_FEE_TIP_PAYACTIVITY = "KEY_SERVICE_FEE_TIP_PAYACTIVITY";
    public static String KEY_SERVICE_FEE_TIP_NEW_CHARGE_METHOD_ACTIVITY = "KEY_SERVICE_FEE_TIP_NEW_CHARGE_METHOD_ACTIVITY";
    public static String KEY_SERVICE_FEE_TIP_SALE_CAR_COLLECT_ACTIVITY = "KEY_SERVICE_FEE_TIP_SALE_CAR_COLLECT_ACTIVITY";
    public static String ORDER_CONFIRM_PAY = "ORDER_CONFIRM_PAY";

    public static String KEY_USER_DBID = "user_dbid";
    /**
     * The value differs from the field name, and the value is the key that is actually used.
     */
    public static String KEY_BIND_CARDS = "KEY_BIND_CARS";

    /**
     * Like the other actions, this must match the receiver's filter string exactly.
     */
    public static String ACTION_NEW_BZJ_ORDER = "com.lanvitor.cheniu.new_bzj_order";
}
