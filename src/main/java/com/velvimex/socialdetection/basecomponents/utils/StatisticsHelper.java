/*
 * Gathers event-name strings for click and page tracking, along with a few int codes for event
 * types, customer counts, account environments and detection types. The event names are grouped by
 * screen: detection steps, base-info tabs, draft, in-hand, pending, completed and rejected pages,
 * configuration, device checks, reports and photo samples. The class holds no state and no logic,
 * only constants read by name.
 */
package com.velvimex.socialdetection.basecomponents.utils;

/**
 * Every member is a public static final String or int compile-time constant, so its value is
 * copied into each calling class, and changing one takes effect only after those classes are
 * recompiled.
 */
public class StatisticsHelper {
    //  <editor-fold defaultstate="collapsed" desc="事件类型定义">
    //否
    public static final String CLOUD_DETECTION_NOT_YET_SEEN = "cloud_detection_not_yet_seen";
    /**
     * Has no label; the values here must be kept exactly as written, since Java string equality is
     * case-sensitive and also counts suffixes.
     */
    public static final String CLOUD_DETECTION_RETURN_ONE = "cloud_detection_return_one";
    // 是
    public static final String CLOUD_DETECTION_SURE_FOUR = "cloud_detection_sure_four";
    // 底盘
    public static final String CLOUD_DETECTION_SKELETON = "cloud_detection_skeleton";
    // 外观
    public static final String CLOUD_DETECTION_EXTERIOR = "cloud_detection_exterior";
    // 内饰
    public static final String CLOUD_DETECTION_INTERIOR = "cloud_detection_interior";

    //裁车销售详情查询
    public static final String WEI_BAO_SEARCH_CLICK = "check_4s_click";

    /**
     * Its value is the constant name itself, unlike the lowercase cloud_detection_ values around
     * it.
     */
    public static final String JGB_CarDetail4s_Click = "JGB_CarDetail4s_Click";
    //暂存 删除
    public static final String JGB_DraftsDelete_Click = "JGB_DraftsDelete_Click";
    //基本信息页面 新建点击事件
    public static final String NEW_CREAT = "cloud_detection_Newly_build";
    //基本信息页面 草稿标签点击事件
    public static final String DRAFT_TAB = "cloud_detection_drafts";
    //基本信息页面 在手标签点击事件
    public static final String Inhand_TAB = "cloud_detection_in_hand";
    //基本信息页面 待查标签点击
    public static final String PENDING_TAB = "cloud_detection_pending";
    //基本信息页面 已查标签点击
    public static final String completed_TAB = "cloud_detection_completed";
    //基本信息页面 被驳回标签点击
    public static final String Reject_TAB = "cloud_detection_rejected";
    /**
     * Pairs with CLOUD_DETECTION_START_TWO below; the two values differ only in their suffix.
     */
    public static final String CLOUD_DETECTION_START_ONE = "cloud_detection_start_one";
    /**
     * 查询车辆开始
     */
    public static final String CLOUD_DETECTION_START_TWO = "cloud_detection_start_two";
    /**
     * 提交车辆信息查询
     */
    public static final String CLOUD_DETECTION_SUBMISSION_TWO = "cloud_detection_submission_two";
    // 暂存页面 删除点击事件
    public static final String DRAFT_PAGE = "cloud_detection_vehicle_page_one";
    // 在手页面 删除点击事件
    public static final String Inhand_PAGE = "cloud_detection_delete_four";
    // 待查页面 删除
    public static final String PENDING_PAGE = "cloud_detection_delete_three";
    // 完成页面 查看
    public static final String completed_PAGE = "cloud_detection_report_one";
    // 被驳回页面 删除
    public static final String Reject_PAGE = "cloud_detection_vehicle_page_two";
    // 草稿 删除点击
    public static final String DRAFT_DELETE = "cloud_detection_delete_one";
    // 被驳回 删除点击
    public static final String Reject_DELETE = "cloud_detection_delete_two";
    // 点击车牌查询按钮
    public static final String CLOUD_DETECTION_QUERY = "cloud_detection_query";
    // 点击车型查询按钮
    public static final String CONFIG_ALLOCATOIN = "cloud_detection_allocation";
    /**
     * Mixed-case value: its capital S means it is not equal to a lowercase
     * cloud_detection_submission_one, and it is distinct from the _two and _three submission
     * values.
     */
    public static final String CONFIG_SUBMIT = "cloud_detection_Submission_one";
    /**
     * Also mixed case; it shares the Return wording with CLOUD_DETECTION_RETURN_ONE but differs
     * from it in case and suffix.
     */
    public static final String CONFIG_RETURN = "cloud_detection_Return_three";
    /**
     * 打开损失状况
     */
    public static final String DAMAGE_OPEN = "cloud_detection_open_one";
    /**
     * 收起损失状况
     */
    public static final String DAMAGE_CLOSE = "cloud_detection_retract_one";
    //已阅点击量
    public static final String CLOUD_DETECTION_NOT = "cloud_detection_not";
    //打开配置
    public static final String CONFIG_OPEN = "cloud_detection_open_two";
    //关闭配置
    public static final String CONFIG_CLOSE = "cloud_detection_retract_two";
    //点击ECU信息查询
    public static final String CLOUD_DETECTION_CONNECT = "cloud_detection_connect";
    //设备无故障提交
    public static final String CLOUD_DETECTION_SUBMIT = "cloud_detection_submission_three";
    //设备有故障
    public static final String CLOUD_DETECTION_DEFECT = "cloud_detection_defect";
    //电子云查
    public static final String CLOUD_DETECTION_FILM = "cloud_detection_film";
    //设备未连接
    public static final String CLOUD_DETECTION_NO_DEVICE = "cloud_detection_no_device";
    //未连接ECU单元
    public static final String CLOUD_DETECTION_NO_ECU = "cloud_detection_no_ecu";
    //刷新
    public static final String CLOUD_DETECTION_CREATION_DATE = "cloud_detection_creation_Date";
    //查询车牌
    public static final String CLOUD_DETECTION_QUERY_LICENSE = "cloud_detection_shoot_up_query";
    //备注
    public static final String CLOUD_DETECTION_REMARKS = "cloud_detection_remarks";
    //紧急车辆
    public static final String CLOUD_DETECTION_URGENT = "cloud_detection_urgent";
    //语音记录
    public static final String CLOUD_DETECTION_VOICE = "cloud_detection_voice";
    //切换
    public static final String CLOUD_DETECTION_SWITCH = "cloud_detection_switch";
    //电子签名
    public static final String CLOUD_DETECTION_SIGN = "cloud_detection_sign";
    //编辑事件点击量
    public static final String CLOUD_DETECTION_EDIT = "cloud_detection_edit";
    //查看报告-争议
    public static final String CLOUD_DETECTION_DISPUTE = "cloud_detection_dispute";
    //查看报告-报告生成
    public static final String CLOUD_DETECTION_RESULT = "cloud_detection_result";
    /**
     * Report event without a label, kept with the report-view events above.
     */
    public static final String CLOUD_DETECTION_COPY_REPORT = "cloud_detection_copy_report_one";
    /**
     * CLOUD_UPDATE_DATE_TWO and CLOUD_SEE_MORE_TWO, just below, hold the identical string, so
     * using either gives the same event name; the hyphen in that value is part of it.
     */
    public static final String CLOUD_DETECTION_CONFIRM = "cloud_detection_confirm";
    //更新数据
    public static final String CLOUD_UPDATE_DATE_ONE = "cloud_detection_update_the_data_one";
    //查看更多-已阅查询
    public static final String CLOUD_UPDATE_DATE_TWO = "cloud_detection_update_the_data-two";
    //查看更多
    public static final String CLOUD_SEE_MORE_TWO = "cloud_detection_update_the_data-two";
    //暂时不满足标准事件点击量
    public static final String CLOUD_DETECTION_KEEP_ONE = "cloud_detection_keep_one";
    //查看样片-照片
    public static final String CLOUD_DETECTION_EXAMPLES_ONE = "cloud_detection_examples_one";
    //查看样片-陪同翻拍
    public static final String CLOUD_DETECTION_EXAMPLES_THREE = "cloud_detection_examples_three";
    //检测结果
    public static final String CLOUD_DETECTION_label = "cloud_detection_label";
    //申请电子签名事件点击量
    public static final String CLOUD_DETECTION_NEXT_STEP = "cloud_detection_next_step";
    //手动输入车架号-开始查询
    public static final String BURYING_POINT_SEARCH = "cloud_detection_search";
    // 垫片查询
    public static final String CLOUD_DETECTION_FLASHLIGHT_ONE = "cloud_detection_flashlight_one";
    // 原装查询
    public static final String CLOUD_DETECTION_ALBUM_ONE = "cloud_detection_album_one";
    /**
     * Pairs with CLOUD_DETECTION_ALBUM_ONE; no _two album value is defined.
     */
    public static final String CLOUD_DETECTION_ALBUM_THREE = "cloud_detection_album_three";

//新单策略因素
    public static final int EVENTTYPE_LOAD = 1 ;//新单策略因素事件类型页面载入
    /**
     * The load, click and leave event types are the distinct ints 1, 2 and 3, so they can be
     * compared or switched on directly.
     */
    public static final int EVENTTYPE_CLICK = 2 ;//新单策略因素事件类型点击
    public static final int EVENTTYPE_LEAVE = 3 ;//新单策略因素事件类型页面离开
    /**
     * USER_COUNT, at 20, stays below this cap of 100.
     */
    public static final int USER_COUNT_MAX = 100;//新单策略因素刷新最大购买客户数量
    public static final int USER_COUNT = 20;//新单策略因素刷新的购买客户的数量

    //测试账号类型
    public static final int ENVIRONMENT_OFFICIAL = 3;//正式
    /**
     * No environment code 2 is defined between the test value 1 and the official value 3.
     */
    public static final int ENVIRONMENT_TEST= 1;//测试

    //检测类型
    public static final String CLOUD_DETECTION_TYPE_ONE = "cloud_detection_type_one";
    /**
     * Completes the detection-type pair with CLOUD_DETECTION_TYPE_ONE; both are strings, not int
     * codes like those above.
     */
    public static final String CLOUD_DETECTION_TYPE_TWO = "cloud_detection_type_two";
// </editor-fold>
}
