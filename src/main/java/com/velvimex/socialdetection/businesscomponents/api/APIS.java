/*
 * Holds endpoint paths that request classes return from getAction to be posted relative to a base
 * URL. The same feature can appear under more than one path, as with the car-selection and
 * action-log entries, so the constant chosen decides which backend path is called.
 */
package com.velvimex.socialdetection.businesscomponents.api;

/**
 *管理网络请求接口
 * 此工具存在的意义：方便管理接口，便于后续修改
 */
public class APIS {

    /**
     * 云检获取所有品牌
     */
    public static final String CLOUDCHECK_GetCarSelectionInit = "api/CarData/GetCarSelectionInit";

    /*********************埋点记录****************************/
    public static final String USER_ACTION_LOG = "/api/logs/record";

    /**
     * Second logging path; like USER_ACTION_LOG it begins with a slash, which most other paths
     * here do not.
     */
    public static final String USER_ACTION_LOG_V1 = "/home/BuryingPointOfWebapiCompatibility";

    /**
     * Counterpart of CLOUDCHECK_GetCarSelectionInit on a different path.
     */
    public static final String SOCIALCHECK_GetCarSelectionInit = "configFaultApi/getCheckFaultInitial";

    /*分享到微信*/
    public static final String CAR_DETAIL_SHARE = "PublicMethod/ShareWeiXin";

    /*上传图片*/
    public static final String UPLOAD_CYP_IMAGE = "MyCYP/SaveAllImg";
    //获取汽车省市接口
    public static final String GET_AUTO_CITY = "Api/YscMisc/GetProvinceAndCity";
    public static final String CAR_GARAGE_WANGBAOQUAN = "Api/YscGoodsList/GetWangBaoQuanInfo";

    //车位列表
    public static final String VALUE_GARAGE_LIST = "edApi/jgb/queryEDList";

    /**
     * Search variant of VALUE_GARAGE_LIST, on its own path.
     */
    public static final String VALUE_GARAGE_LIST_search = "edApi/searchCopyEDInfo";

    //删除车辆接口
    public static final String CAR_GARAGE_DELETECAR = "edApi/jgb/deleteEDInfo";

    public static final String GET_ADDRESS_JSON="areaApi/getFullArea";//获取所有县级地址


    // 开放平台 品牌、车系、车型
    public static final String OPENPLATFORM_QUREYALLBRAND = "OpenPlatform/QueryAllBrand";  // 开放平台品牌
    public static final String OPENPLATFORM_QUREYALLBRANDSERIA = "OpenPlatform/QuerySubBrandAndSeries";  // 开放平台车系
    public static final String OPENPLATFORM_QUREYALLBRANDSERIAMODLE = "OpenPlatform/QueryCarModels";  // 开放平台车型
    /**
     * Path for the per-user check-in configuration; it sits under "api" like the first constant.
     */
    public static final String CHECK_IN_CONFIG = "api/FunctionManagerAPI/GetUserConfigByUser"; // 个人签到配置接口
}
