/*
 * Holds the constant path strings that screens and pages are looked up by. Each one is compared as
 * an exact string, so spelling, including "vdieo_recode", and the leading segment must match the
 * registered target character for character. The first segment groups them: "/cloudcheck/",
 * "/socialdetection/", "/archive/" and "/archives/", "/tab/", "/additional/", "/camera/",
 * "/cloudvaluation/", "/mycyp/" and "/cloudcheckcommonWeb/".
 */
package com.velvimex.socialdetection.basecomponents.utils;

public class CloudCheckRouterPath {
    public final static String VALUE_MGMS_LIST = "/cloudcheck/value/list";

    public final static String BASIC_PHOTO_ALBUM = "/cloudcheck/basic_photo_album";

    public final static String BASIC_PHOTO_ALBUM_BIG = "/cloudcheck/basic_photo_album_big";


    /**
     * The cloud detection entry paths end in "detection_first" and "detection_second". The social
     * detection paths further down reuse those same endings under "/socialdetection/", so only the
     * first segment tells the two apart.
     */
    public final static String CLOUD_DETECTION_ENTRY_ACTIVITY = "/cloudcheck/detection_first";

    public final static String CLOUD_DETECTION_ENTRY_PHOTO_ACTIVITY = "/cloudcheck/detection_second";

    public final static String QUICK_DETECTION_ENTRY_ACTIVITY = "/cloudcheck/detection_quick";

    public final static String CLOUD_DETECTION_DRAFTBOX_LIST = "/cloudcheck/draftbox";

    public final static String CLOUD_VIDEO_RECODE_ACTIVITY = "/cloudcheck/vdieo_recode";

    public final static String CLOUD_NATIVE_VIDEO_RECODE_ACTIVITY = "/cloudcheck/native_vdieo_recode";

    public final static String CLOUD_IMGS_PHOTO_ACTIVITY = "/cloudcheck/images";

    public final static String CLOUD_BRANDCAR = "/cloudcheck/brand";

    public final static String CLOUD_CARCONFIG = "/cloudcheck/carconfig";

    public final static String CLOUD_QUERY_LICENSE = "/cloudcheck/query_license";

    /**
     * "/archive/" here is singular, while the next path and the other archive paths use
     * "/archives/". Each must stay exactly as written.
     */
    public final static String CARDETAILINFO_ACTIVITY = "/archive/garagedetail";

    public final static String CARBIGPIC_ACTIVITY = "/archives/carbigpic";

    public final static String CLOUD_ADD_DEFECT_ITEM_ACTIVITY = "/cloudcheck/add_defect_item";

    public final static String CLOUD_ADD_DEFECT_ITEM_VALUE_ACTIVITY = "/cloudcheck/add_defect_item_value";

    public final static String CLOUD_ADD_DEFECT_TAG_ACTIVITY = "/cloudcheck/add_defect_tag";

    public final static String CONFIGURATION_AND_FAULT_SELECTION = "/cloudcheck/configuration_and_faultselection";

    public final static String CLOUD_TRACE_PHOTO = "/cloudcheck/trace_photo";

    public final static String CLOUD_NEW_VIDEO = "/cloudcheck/new_video";

    public final static String CLOUD_FOLLOW_CAR_PHOTO = "/cloudcheck/car_photo";

    public final static String CLOUD_FOLLOW_PROCESS_PHOTO = "/cloudcheck/process_photo";

    public final static String CLOUD_CAR_PHOTO_INFO = "/cloudcheck/car_photo_info";

    public final static String CLOUD_RING_CAR_PHOTO = "/cloudcheck/ring_car_photo";

    public final static String CLOUD_RING_CAR_PHOTO_SEE_PHOTO = "/cloudcheck/ring_car_photo_see_photo";

    public final static String CLOUD_FOLLOWPEOPLE_CARSOURCE = "/cloudcheck/people_car";

    public final static String CLOUD_AUTHORIZATION = "/cloudcheck/authorization";

    public final static String CLOUD_NEW_REJECT_PHOTO = "/cloudcheck/new_reject_photo";

    public final static String CLOUD_NEW_REJECT_PHOTO_SEE_PHOTO = "/cloudcheck/new_reject_photo_see_photo";

    public final static String CLOUD_FAST_CAR_CONDITION_TIPS_ACTIVITY = "/cloudcheck/fast_car_condition_tips_choice";

    /**
     * These two web paths share the final segment "CommBridge" and differ only in their first
     * segment.
     */
    public final static String TAB_TAB = "/tab/tab";

    public final static String COMMON_USE_JSBRIGE_WEBVIEW = "/archives/CommBridge";

    public final static String COMMON_JSBRIGE_WEBVIEW = "/cloudcheckcommonWeb/CommBridge";// 供所有地方调用

    public final static String CLOUD_ADDTITIONAL_PHOTO_GUIDE_ACTIVITY = "/additional/guide";

    /**
     * The OCR licence camera path is the only one under "/camera/". The other camera path stays
     * under "/cloudcheck/".
     */
    public final static String CLOUD_CAMERA_IMPL_ACTIVITY = "/cloudcheck/camera_impl"; //原生拍照activity
    public final static String CLOUD_CAMERA_OCR_LICENCE_ACTIVITY = "/camera/ocr/licence"; //原生拍照OCR 行驶证拍照
    /**
     * ecu 检测超链接
     */
    public final static String ECU_WEBVIEW = "/cloudcheck/ecu";

    public final static String VALUATION_LIST = "/cloudvaluation/list";

    public final static String GARAGECARS_SEACHER = "/archives/cloud_garage_seacher";


    /**
     * These two paths sit under "/socialdetection/" but are kept apart from the entry paths below.
     */
    public final static String GET_COLLECTION_INFO = "/socialdetection/get_collection_info";

    public final static String OTHER_DEFECT_GET_AI_PHOTO = "/socialdetection/other_check_get_ai_photo";

    public final static String REAL_NAME_AUTHENTICATION = "/mycyp/real_name_authentication";

    /**
     * From here to the end, every path is under "/socialdetection/". Appearance, interior and
     * power match the *_DETAIL_CHANGE event codes in Cantant by name only.
     */
    public final static String SOCIAL_DETECTION_ENTRY_ACTIVITY = "/socialdetection/detection_first";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT_WATER = "/socialdetection/water_check";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT = "/socialdetection/defect_check";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT_OTHER = "/socialdetection/other_check";

    public final static String SOCIAL_DETECTION_ENTRY_DEFECT_FIRE = "/socialdetection/fire_check";

    public final static String SOCIAL_DETECTION_ENTRY_EDIT = "/socialdetection/edit_check";

    public final static String SOCIAL_DETECTION_APPEARANCE = "/socialdetection/appearance";

    public final static String SOCIAL_DETECTION_INTERIOR = "/socialdetection/interior";

    public final static String SOCIAL_DETECTION_POWER = "/socialdetection/power";

    public final static String SOCIAL_DETECTION_ENTRY_PHOTO_ACTIVITY = "/socialdetection/detection_second";

}
