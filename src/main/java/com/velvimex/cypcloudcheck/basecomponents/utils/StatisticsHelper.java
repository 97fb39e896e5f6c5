/*
 * Holds the constant identifier strings passed with statistics events, one per tracked page, tab
 * or action. It also defines the environment codes, per-operation user limits and event type
 * codes. Every member is a compile-time constant, so callers depend on the exact string or number
 * values.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

public class StatisticsHelper {

    //cloud_detection_label = 云检车 label 页面
    public static final String CLOUD_DETECTION_label = "cloud_detection_label";

    //    BURYING_POINT_SEARCH = 云检查询
    public static final String BURYING_POINT_SEARCH = "cloud_detection_search";
    //    WEI_BAO_SEARCH_CLICK = 维报搜索
    public static final String WEI_BAO_SEARCH_CLICK = "check_4s_click";
    //    DAMAGE_OPEN = 展开损伤记录
    public static final String DAMAGE_OPEN = "cloud_detection_open_one";
    //    DAMAGE_CLOSE = 收起损伤记录
    public static final String DAMAGE_CLOSE = "cloud_detection_retract_one";
    //    CONFIG_OPEN = 展开配置
    public static final String CONFIG_OPEN = "cloud_detection_open_two";
    //    CONFIG_CLOSE = 收起配置
    public static final String CONFIG_CLOSE = "cloud_detection_retract_two";
    /**
     * The numbered suffixes tell apart the same action in different places, so each must stay
     * distinct from its sibling constant.
     */
    public static final String CLOUD_UPDATE_DATE_ONE = "cloud_detection_update_the_data_one";
    public static final String CLOUD_UPDATE_DATE_TWO = "cloud_detection_update_the_data-two";
    //    CLOUD_SEE_MORE_TWO = 云检进入鉴定车记录更多
    public static final String CLOUD_SEE_MORE_TWO = "cloud_detection_update_the_data-two";
    public static final String CLOUD_DETECTION_URGENT = "cloud_detection_urgent";
    public static final String CLOUD_DETECTION_CONNECT = "cloud_detection_connect";
    public static final String CLOUD_DETECTION_NO_DEVICE = "cloud_detection_no_device";
    public static final String CLOUD_DETECTION_NO_ECU = "cloud_detection_no_ecu";
    public static final String CLOUD_DETECTION_START_ONE = "cloud_detection_start_one";
    //检测
    public static final String CLOUD_DETECTION_DEFECT = "cloud_detection_defect";
    public static final String CLOUD_DETECTION_SKELETON = "cloud_detection_skeleton";
    public static final String CLOUD_DETECTION_EXTERIOR = "cloud_detection_exterior";
    public static final String CLOUD_DETECTION_INTERIOR = "cloud_detection_interior";

    public static final String CLOUD_DETECTION_START_TWO = "cloud_detection_start_two";
    public static final String CLOUD_DETECTION_NEXT_STEP = "cloud_detection_next_step";
    public static final String CLOUD_DETECTION_TYPE_ONE = "cloud_detection_type_one";
    //    手电照胎
    public static final String CLOUD_DETECTION_FLASHLIGHT_ONE = "cloud_detection_flashlight_one";
    //CLOUD_DETECTION_FILM = 镀膜
    public static final String CLOUD_DETECTION_FILM = "cloud_detection_film";
    //    相册
    public static final String CLOUD_DETECTION_ALBUM_ONE = "cloud_detection_album_one";
    //    CLOUD_DETECTION_REMARKS = 备注
    public static final String CLOUD_DETECTION_REMARKS = "cloud_detection_remarks";
    public static final String CLOUD_DETECTION_VOICE = "cloud_detection_voice";
    //    提交
    public static final String CLOUD_DETECTION_SUBMIT = "cloud_detection_submission_three";

    //确认照片效果
    public static final String CLOUD_DETECTION_SURE_FOUR = "cloud_detection_sure_four";
    public static final String CLOUD_DETECTION_SWITCH = "cloud_detection_switch";
    public static final String CLOUD_DETECTION_SIGN = "cloud_detection_sign";
    public static final String CLOUD_DETECTION_EDIT = "cloud_detection_edit";
    public static final String CLOUD_DETECTION_DISPUTE = "cloud_detection_dispute";


    /**
     * Ids are compared as exact strings, so the capitalised "Submission" here differs from the
     * lowercase "submission" used elsewhere.
     */
    public static final String CONFIG_SUBMIT = "cloud_detection_Submission_one";
    //    未读
    public static final String CLOUD_DETECTION_NOT = "cloud_detection_not";
    public static final String CLOUD_DETECTION_CONFIRM = "cloud_detection_confirm";
    public static final String CLOUD_DETECTION_TYPE_TWO = "cloud_detection_type_two";
    public static final String CLOUD_DETECTION_SUBMISSION_TWO = "cloud_detection_submission_two";
    public static final String CLOUD_DETECTION_RETURN_ONE = "cloud_detection_return_one";


    // 初始化环境
    public static final int ENVIRONMENT_TEST = 1;         // 预发布环境
    /**
     * Only codes 1 and 3 are defined here; no constant has the value 2.
     */
    public static final int ENVIRONMENT_OFFICIAL = 3;    // 正式环境

    // 初始化配置
    public static final int USER_COUNT = 20;// 每次操作读取最大用户数量
    /**
     * The two limits, 20 and 100, sit side by side. Code that reads users per operation must
     * choose which one applies.
     */
    public static final int USER_COUNT_MAX = 100;// 每次操作读取最大用户数量

    //EVENTTYPE_LOAD = 1
    public static final int EVENTTYPE_LOAD = 1;
    //EVENTTYPE_CLICK = 2
    public static final int EVENTTYPE_CLICK = 2;
    //EVENTTYPE_LEAVE = 3
    public static final int EVENTTYPE_LEAVE = 3;


    //    限时品牌车型入口 = JGB_CarDetail4s_Click
//    注意：
//    1.  JGB_为项目编码
//    2.  CarDetail_为功能区域编号
//    3.  4s_为功能编号
//    4.  Click为动作编号
    public static final String JGB_CarDetail4s_Click = "JGB_CarDetail4s_Click";

    //    进入草稿列表
    public static final String DRAFT_TAB = "cloud_detection_drafts";
    /**
     * Each list tab has its own id, and the *_PAGE and *_DELETE constants below follow the same
     * tab grouping.
     */
    public static final String Inhand_TAB = "cloud_detection_in_hand";
    public static final String PENDING_TAB = "cloud_detection_pending";
    public static final String completed_TAB = "cloud_detection_completed";
    public static final String Reject_TAB = "cloud_detection_rejected";

    //草稿进车辆详情页/报告页
    public static final String DRAFT_PAGE = "cloud_detection_vehicle_page_one";
    /**
     * These two ids use the delete naming although they sit among the page-entry constants;
     * callers rely only on the string value.
     */
    public static final String Inhand_PAGE = "cloud_detection_delete_four";
    public static final String PENDING_PAGE = "cloud_detection_delete_three";
    public static final String completed_PAGE = "cloud_detection_report_one";
    public static final String Reject_PAGE = "cloud_detection_vehicle_page_two";
    //草稿删除
    public static final String DRAFT_DELETE = "cloud_detection_delete_one";
    public static final String Reject_DELETE = "cloud_detection_delete_two";

    //数据来源
    public static final String CLOUD_DETECTION_KEEP_ONE = "cloud_detection_keep_one";
    /**
     * The capitalised "Newly_build" and "Date" in these ids are part of the exact value sent.
     */
    public static final String NEW_CREAT = "cloud_detection_Newly_build";
    public static final String CLOUD_DETECTION_CREATION_DATE = "cloud_detection_creation_Date";


    public static final String CONFIG_ALLOCATOIN = "cloud_detection_allocation";
    public static final String CONFIG_RETURN = "cloud_detection_Return_three";
    public static final String CLOUD_DETECTION_NOT_YET_SEEN = "cloud_detection_not_yet_seen";


    public static final String CLOUD_DETECTION_QUERY = "cloud_detection_query";
    /**
     * This query id differs from CLOUD_DETECTION_QUERY, so the two query entry points are counted
     * apart.
     */
    public static final String CLOUD_DETECTION_QUERY_LICENSE = "cloud_detection_shoot_up_query";
    public static final String CLOUD_DETECTION_EXAMPLES_ONE = "cloud_detection_examples_one";
    public static final String CLOUD_DETECTION_EXAMPLES_THREE = "cloud_detection_examples_three";
    public static final String CLOUD_DETECTION_ALBUM_THREE = "cloud_detection_album_three";
    public static final String CLOUD_DETECTION_RESULT = "cloud_detection_result";
    public static final String CLOUD_DETECTION_COPY_REPORT = "cloud_detection_copy_report_one";
    /**
     * Follows the JGB_ project, area, function and action pattern described above, with the value
     * equal to the constant name.
     */
    public static final String JGB_DraftsDelete_Click = "JGB_DraftsDelete_Click";
}
