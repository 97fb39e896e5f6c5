/*
 * Keeps one SocialDetectionPhotoBean in step with the vehicle inspection entry screen. Each entry
 * in its functions list pairs a function code with an enable value and a finished flag. setInitUi
 * reads the list to show or hide rows on SocialDetectionEntryPhotoActivity and to set their status
 * labels. The setUpdate methods change finished flags in place: some from a boolean the caller
 * passes, some by counting finished inspection points, and two from user input. goCheckAllUI walks
 * the same list and refuses submission while any enabled step is unfinished. Because all of these
 * read or change the same bean, run the update methods before setInitUi or goCheckAllUI, or the
 * labels and the check will show the old state.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.socialdetection.basecomponents.utils.SharedPrefersUtils;
import com.velvimex.socialdetection.checks.activity.SocialDetectionEntryPhotoActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and static fields. Each public method stops at the first null among
 * the bean, its data and its function list. goCheckAllUI then returns false; the other methods
 * return without changing anything.
 */
public class SocialDetectionPhotoUiUtils {

    /**
     * Holds the M_Accident_Photo enable value, and is written only by setInitUi when that code
     * appears in the list. This field and the six below start at 0. Being static, they keep the
     * last value seen across calls and beans. So if a later bean lacks a code, the defect section
     * decision still uses the value from an earlier call.
     */
    private static Integer accident_Photo = 0;
    private static Integer appearance_Photo = 0;
    private static Integer interior_Photo = 0;
    private static Integer fire_Photo = 0;
    private static Integer power_Photo = 0;
    private static Integer soakWater_Photo = 0;
    private static Integer other_Photo = 0;

    /**
     * 社会车 是否完善信息判定
     * @param context
     * @param socialDetectionPhotoBean
     * @return
     */
    public static boolean goCheckAllUI(Context context, SocialDetectionPhotoBean socialDetectionPhotoBean, List<String> selectFastGradeStrings, String vehicleIdentification) {
        // A missing bean, data object or function list counts as incomplete. The caller gets
        // false, and no toast is shown.
        if (socialDetectionPhotoBean == null) {
            return false;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return false;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return false;
        }



        // Steps are checked in list order, and the first enabled, unfinished step ends the check
        // with its own prompt. So the list order decides which message the user sees. For example,
        // if M_Car_Photo comes before Film and both are enabled and unfinished, only the car photo
        // prompt appears.
        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Basic_Photo".equals(functions.get(i).getFunctionCode())) {
                // A step is mandatory only when its function value is exactly 1; a value of 0 or
                // any other value skips it here. setInitUi, by contrast, shows a row for any
                // nonzero value, so a row can be visible but not required.
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善手续照片！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Car_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善车辆照片！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Leave_Mark_Car".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善留痕照片！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Car_Info".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善车辆信息！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Short_Video".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善视频检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("EcuFlag".equals(functions.get(i).getFunctionCode())) {
                // ECU completion is not tracked on the bean. Instead the code reads a per-vehicle
                // preference whose key is vehicleIdentification followed by "_ecu_isClick", with
                // an empty default. Any non-empty stored value counts as viewed. The preference is
                // read even when the step is disabled.
                String isEcuClick = SharedPrefersUtils.getValue(context, vehicleIdentification + "_ecu_isClick", "");
                if(1 == functions.get(i).getFunctionValue()) {
                    if (TextUtils.isEmpty(isEcuClick)) {
                        Toast.makeText(context, "请查看ECU报告！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("ConfigSelection".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善配置及故障选择！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            } else if ("Film".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善漆膜检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Accident_Photo".equals(functions.get(i).getFunctionCode())) {
                // For accident, around-car, appearance and interior steps, the finished flag comes
                // from the point-counting setters further down. An empty point list therefore
                // already counts as done when this check runs.
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善事故检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Around_Car".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善环车检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Appearance_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善外观检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Interior_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善内饰检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Fire_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善火烧检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_SoakWater_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善泡水检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Power_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善动力检测！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("M_Other_Photo".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()){
                        Toast.makeText(context, "请完善其他缺陷照片！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("FastLevel".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    // Fast grading is judged from the selection list the caller passes, not from
                    // the finished flag. A null or empty list fails the check, and unlike every
                    // other step this path shows no toast.
                    if (selectFastGradeStrings == null || selectFastGradeStrings.size() == 0){
                        return false;
                    }
                }
            }else if ("M_CarCondition_Label".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善快速选择车况信息！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("IsUrgent".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    // For an enabled IsUrgent step, the finished flag is set by setUpdateCarRemark
                    // from the urgent checkbox. So this check passes only after that method ran
                    // with the box checked.
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请选择我要加急！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }else if ("CarRemark".equals(functions.get(i).getFunctionCode())) {
                if(1 == functions.get(i).getFunctionValue()) {
                    // CarRemark counts as finished only after setUpdateCarRemark received
                    // non-empty text. Clearing the text later makes this check fail again.
                    if (!functions.get(i).isFinished()) {
                        Toast.makeText(context, "请完善车况备注信息！", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }
        }
        // Reached when the list is empty or every enabled step passed. Codes not named above, such
        // as MaintenanceStatus and GravitySensor, never block submission.
        return true;
    }


    /**
     * Applies the function list to the activity's views. A function value of 0 hides a row and any
     * other value shows it. Rows that have a status label also get prompt text and one of two
     * colors, both chosen by the finished flag. GravitySensor changes no view: its value is stored
     * as a string under social_detection_cameraRotation in shared preferences, through the
     * application context. A row whose code is absent from the list keeps its current visibility,
     * and the section checks after the loop read that visibility.
     */
    public static void setInitUi(SocialDetectionEntryPhotoActivity mContext, SocialDetectionPhotoBean socialDetectionPhotoBean){
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }


        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        // Duplicate codes are applied in list order, so the last entry for a code decides that
        // row's visibility and label.
        for (int i = 0; i < functions.size(); i++) {
            // Each labelled row follows the same three steps: visibility from getFunctionValue,
            // then the text and the color from isFinished. The same finished and unfinished color
            // pair is used for every labelled row.
            if ("M_Basic_Photo".equals(functions.get(i).getFunctionCode())) {//手续照片
                //该功能是否启用
                mContext.getProcess_photo_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getProcess_photo_status().setText(functions.get(i).isFinished() ? "已添加" : "请添加");
                //是否完善（颜色）
                mContext.getProcess_photo_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            } else if ("M_Car_Photo".equals(functions.get(i).getFunctionCode())) {//车辆照片
                //该功能是否启用
                mContext.getCar_photo_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getCar_photo_status().setText(functions.get(i).isFinished() ? "已添加" : "请添加");
                //是否完善（颜色）
                mContext.getCar_photo_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            } else if ("M_Leave_Mark_Car".equals(functions.get(i).getFunctionCode())) {//留痕照片
                //该功能是否启用
                mContext.getTrace_photo_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getTrace_photo_status().setText(functions.get(i).isFinished() ? "已添加" : "请添加");
                //是否完善（颜色）
                mContext.getTrace_photo_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            }else if ("M_Car_Info".equals(functions.get(i).getFunctionCode())) {//车辆信息
                //该功能是否启用
                mContext.getCar_photo_info_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getCar_photo_info_status().setText(functions.get(i).isFinished() ? "已添加" : "请添加");
                //是否完善（颜色）
                mContext.getCar_photo_info_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            }else if ("M_Short_Video".equals(functions.get(i).getFunctionCode())) {//视频检测
                //该功能是否启用
                mContext.getNew_video_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getNew_video_status().setText(functions.get(i).isFinished() ? "已添加" : "请添加");
                //是否完善（颜色）
                mContext.getNew_video_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            } else if ("EcuFlag".equals(functions.get(i).getFunctionCode())) {//ECU报告
                //该功能是否启用
                mContext.getEcu_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("ConfigSelection".equals(functions.get(i).getFunctionCode())) {//配置及故障选择
                //该功能是否启用
                mContext.getConfigure_fault_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getConfigure_fault_status().setText(functions.get(i).isFinished() ? "已选择" : "请选择");
                //是否完善（颜色）
                mContext.getConfigure_fault_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            }else if ("Film".equals(functions.get(i).getFunctionCode())) {//漆膜检测
                //该功能是否启用
                mContext.getFilm_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);
                //是否完善
                mContext.getFilm_status().setText(functions.get(i).isFinished() ? "已检测" : "请检测");
                //是否完善（颜色）
                mContext.getFilm_status().setTextColor(functions.get(i).isFinished() ? Color.parseColor("#5E5E66") : Color.parseColor("#FF5833"));

            }else if ("M_Around_Car".equals(functions.get(i).getFunctionCode())) {//环车检测
                //该功能是否启用
                mContext.getRing_car_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("M_Accident_Photo".equals(functions.get(i).getFunctionCode())) {//事故检测
                // The seven defect steps have no row of their own on this screen. Their enable
                // values are only stored in the static fields, so the combined defect frame can be
                // decided after the loop has seen the whole list.
                accident_Photo = functions.get(i).getFunctionValue();

            } else if ("M_Appearance_Photo".equals(functions.get(i).getFunctionCode())) {//外观检测
                appearance_Photo = functions.get(i).getFunctionValue();

            } else if ("M_Interior_Photo".equals(functions.get(i).getFunctionCode())) {//内饰检测
                interior_Photo = functions.get(i).getFunctionValue();

            } else if ("M_Fire_Photo".equals(functions.get(i).getFunctionCode())) {//火烧检测
                fire_Photo = functions.get(i).getFunctionValue();

            } else if ("M_Power_Photo".equals(functions.get(i).getFunctionCode())) {//动力检测
                power_Photo = functions.get(i).getFunctionValue();

            } else if ("M_SoakWater_Photo".equals(functions.get(i).getFunctionCode())) {//泡水检测
                soakWater_Photo = functions.get(i).getFunctionValue();

            } else if ("M_Other_Photo".equals(functions.get(i).getFunctionCode())) {//其他缺陷
                // Only the last step of the defect group. A code missing from this bean leaves its
                // field at the value from an earlier call.
                other_Photo = functions.get(i).getFunctionValue();

            }else if ("FastLevel".equals(functions.get(i).getFunctionCode())) {//快速评级
                //该功能是否启用
                mContext.getQuick_grading_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("M_CarCondition_Label".equals(functions.get(i).getFunctionCode())) {//快速选择车况
                //该功能是否启用
                mContext.getQuick_choose_car_condition().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("CarRemark".equals(functions.get(i).getFunctionCode())) {//车况备注
                //该功能是否启用
                mContext.getCar_remarks_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("IsUrgent".equals(functions.get(i).getFunctionCode())) {//立即加急
                //该功能是否启用
                mContext.getI_need_urgent_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("MaintenanceStatus".equals(functions.get(i).getFunctionCode())) {//保养情况
                //该功能是否启用
                mContext.getMaintenance_layout().setVisibility(functions.get(i).getFunctionValue() == 0 ? View.GONE : View.VISIBLE);

            }else if ("GravitySensor".equals(functions.get(i).getFunctionCode())) {//重力感应
                //重力感应自动旋转
                SharedPrefersUtils.putValue(CypAppUtils.getContext(), "social_detection_cameraRotation", functions.get(i).getFunctionValue()+"");
            }
        }

        //是否展示硬件检测
        if (mContext.getEcu_layout().getVisibility() == View.GONE &&
                mContext.getConfigure_fault_layout().getVisibility() == View.GONE &&
                mContext.getFilm_layout().getVisibility() == View.GONE){
            // The hardware section is hidden only when the ECU, configuration/fault and film rows
            // are all GONE. It reads the views' current state, so it must run after the loop, and
            // it reflects earlier state for any of those codes the list lacked.
            mContext.getHardware_detection_layout().setVisibility(View.GONE);
        }else {
            // One visible row is enough. For example, with ECU value 1 and the configuration and
            // film values both 0, the section stays visible.
            mContext.getHardware_detection_layout().setVisibility(View.VISIBLE);
        }
        //是否展示缺陷检测
        if (accident_Photo == 0 &&
                appearance_Photo == 0 &&
                interior_Photo == 0 &&
                fire_Photo == 0 &&
                power_Photo == 0 &&
                soakWater_Photo == 0 &&
                other_Photo == 0){
            // The defect frame is hidden only when all seven stored defect values are 0. For
            // example, appearance 1 with the rest 0 keeps it visible. Comparing each Integer field
            // with the int 0 unboxes it.
            mContext.getDefect_detection_others_framelayout().setVisibility(View.GONE);
        }else {
            mContext.getDefect_detection_others_framelayout().setVisibility(View.VISIBLE);
        }
        //是否展示缺陷信息
        if (mContext.getDefect_detection_others_framelayout().getVisibility() == View.GONE &&
                mContext.getQuick_grading_layout().getVisibility() == View.GONE &&
                mContext.getQuick_choose_car_condition().getVisibility() == View.GONE &&
                mContext.getCar_remarks_layout().getVisibility() == View.GONE){
            // Must run after the defect frame update above, because that frame's visibility is one
            // of its four inputs. The defect information section is hidden only when that frame
            // and the quick grading, quick car condition and remarks rows are all GONE.
            mContext.getDefect_information_layout().setVisibility(View.GONE);
        }else {
            mContext.getDefect_information_layout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 手续照片：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateProcessPhoto(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Basic_Photo".equals(functions.get(i).getFunctionCode())) {
                // Sets every entry with this code, whether or not the step is enabled. The new
                // flag changes the label only when setInitUi runs again, and it is read by
                // goCheckAllUI.
                functions.get(i).setFinished(boo);
            }
        }
    }

    /**
     * 车辆照片：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateCarPhoto(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Car_Photo".equals(functions.get(i).getFunctionCode())) {
                // Same pattern as the process photo setter. Each M_Car_Photo entry takes the
                // caller's flag directly, with no check of its enable value.
                functions.get(i).setFinished(boo);
            }

        }
    }

    /**
     * 留痕照片：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateTracePhoto(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Leave_Mark_Car".equals(functions.get(i).getFunctionCode())) {
                // The trace photo step is stored under M_Leave_Mark_Car. Its entries take the flag
                // as given, so passing false after a deletion makes goCheckAllUI prompt again.
                functions.get(i).setFinished(boo);
            }

        }
    }

    /**
     * 车辆信息：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateCarPhotoInfo(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Car_Info".equals(functions.get(i).getFunctionCode())) {
                // Each M_Car_Info entry takes the flag. goCheckAllUI uses it for the vehicle
                // information prompt, and setInitUi uses it for the added/add label.
                functions.get(i).setFinished(boo);
            }

        }
    }

    /**
     * 新视频检测
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateNewVideo(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Short_Video".equals(functions.get(i).getFunctionCode())) {
                // Each M_Short_Video entry takes the flag directly. No count of recorded clips is
                // checked here.
                functions.get(i).setFinished(boo);
            }
        }
    }

    /**
     * 配置及故障选择
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateConfigureFault(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("ConfigSelection".equals(functions.get(i).getFunctionCode())) {
                // Each ConfigSelection entry takes the flag. setInitUi shows this flag with the
                // selected/please-select wording instead of the added wording.
                functions.get(i).setFinished(boo);
            }
        }
    }

    /**
     * 漆膜检测
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateFilm(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("Film".equals(functions.get(i).getFunctionCode())) {
                // Each Film entry takes the flag. setInitUi shows it with the
                // detected/please-detect wording.
                functions.get(i).setFinished(boo);
            }
        }
    }

    /**
     * 环车检测
     * @param socialDetectionPhotoBean
     */
    public static void setUpdateRingCarPoint(SocialDetectionPhotoBean socialDetectionPhotoBean) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        // Counts the finished around-car points; the step is finished only when that count equals
        // the list size. Eight points with seven finished gives 7 != 8, so false; eight of eight
        // gives true. An empty list gives 0 == 0 and counts as finished, while a null list leaves
        // the result false.
        Integer isHaveAroundCar = 0;
        boolean aroundCarFinish = false;
        if (socialDetectionPhotoBean.getData().getAroundPointInfos() != null){
            for (int j = 0; j < socialDetectionPhotoBean.getData().getAroundPointInfos().size(); j++) {
                if (socialDetectionPhotoBean.getData().getAroundPointInfos().get(j).isFinished()) {
                    isHaveAroundCar = isHaveAroundCar+1;
                }
            }

            // The Integer count is unboxed here to compare with the int size, so the test compares
            // values, not references.
            if (isHaveAroundCar == socialDetectionPhotoBean.getData().getAroundPointInfos().size()){
                aroundCarFinish = true;
            }
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Around_Car".equals(functions.get(i).getFunctionCode())) {
                // Unlike the boolean setters, this writes the flag only for an enabled step with
                // value 1. A disabled entry keeps whatever finished flag it had.
                if(1 == functions.get(i).getFunctionValue()) {
                    functions.get(i).setFinished(aroundCarFinish);
                }
            }
        }
    }

    /**
     * 内饰检测
     * @param socialDetectionPhotoBean
     */
    public static void setUpdateInteriorPoint(SocialDetectionPhotoBean socialDetectionPhotoBean) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        // Same rule for interior points: finished only when every point in getInnerPointInfos is
        // finished. For example, 3 of 4 finished gives false.
        Integer isHaveInterior = 0;
        boolean interiorFinish = false;
        if (socialDetectionPhotoBean.getData().getInnerPointInfos() != null){
            for (int j = 0; j < socialDetectionPhotoBean.getData().getInnerPointInfos().size(); j++) {
                if (socialDetectionPhotoBean.getData().getInnerPointInfos().get(j).isFinished()) {
                    isHaveInterior = isHaveInterior+1;
                }
            }

            if (isHaveInterior == socialDetectionPhotoBean.getData().getInnerPointInfos().size()){
                interiorFinish = true;
            }
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Interior_Photo".equals(functions.get(i).getFunctionCode())) {
                // Only an enabled M_Interior_Photo entry is updated, so goCheckAllUI sees the new
                // state only for a step it actually requires.
                if(1 == functions.get(i).getFunctionValue()) {
                    functions.get(i).setFinished(interiorFinish);
                }
            }
        }
    }

    /**
     * 外观检测
     * @param socialDetectionPhotoBean
     */
    public static void setUpdateAppearancePoint(SocialDetectionPhotoBean socialDetectionPhotoBean) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        // Counts the finished appearance points. All of them must be finished; an empty list
        // counts as complete and a null list as incomplete.
        Integer isHaveAppearanceCar = 0;
        boolean appearanceCarFinish = false;
        if (socialDetectionPhotoBean.getData().getAppearancePointInfos() != null){
            for (int j = 0; j < socialDetectionPhotoBean.getData().getAppearancePointInfos().size(); j++) {
                if (socialDetectionPhotoBean.getData().getAppearancePointInfos().get(j).isFinished()) {
                    isHaveAppearanceCar = isHaveAppearanceCar+1;
                }
            }

            if (isHaveAppearanceCar == socialDetectionPhotoBean.getData().getAppearancePointInfos().size()){
                appearanceCarFinish = true;
            }
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Appearance_Photo".equals(functions.get(i).getFunctionCode())) {
                // Written only when the appearance step's value is 1, which is the same condition
                // under which goCheckAllUI requires it.
                if(1 == functions.get(i).getFunctionValue()) {
                    functions.get(i).setFinished(appearanceCarFinish);
                }
            }
        }
    }

    /**
     * 事故检测
     * @param socialDetectionPhotoBean
     */
    public static void setUpdateAccidentPoint(SocialDetectionPhotoBean socialDetectionPhotoBean) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        // Counts the finished accident points with the same rule: a count equal to the list size
        // marks the step finished. For example, 0 of 2 gives false and 2 of 2 gives true.
        Integer isHaveAccidentCar = 0;
        boolean accidentCarFinish = false;
        if (socialDetectionPhotoBean.getData().getAccidentPointInfos() != null){
            for (int j = 0; j < socialDetectionPhotoBean.getData().getAccidentPointInfos().size(); j++) {
                if (socialDetectionPhotoBean.getData().getAccidentPointInfos().get(j).isFinished()) {
                    isHaveAccidentCar = isHaveAccidentCar+1;
                }
            }

            if (isHaveAccidentCar == socialDetectionPhotoBean.getData().getAccidentPointInfos().size()){
                accidentCarFinish = true;
            }
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_Accident_Photo".equals(functions.get(i).getFunctionCode())) {
                // The accident step's flag changes only while the step is enabled. Its static
                // enable field in setInitUi is separate from this flag and is unaffected.
                if(1 == functions.get(i).getFunctionValue()) {
                    functions.get(i).setFinished(accidentCarFinish);
                }
            }
        }
    }

    /**
     * 快速选择车况信息：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param boo
     */
    public static void setUpdateCarConditionLabel(SocialDetectionPhotoBean socialDetectionPhotoBean, boolean boo) {
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        ArrayList<SocialDetectionPhotoBean.DataBean.FunctionsBean> functions = socialDetectionPhotoBean.getData().getFunctions();
        for (int i = 0; i < functions.size(); i++) {
            if ("M_CarCondition_Label".equals(functions.get(i).getFunctionCode())) {
                // Every M_CarCondition_Label entry takes the caller's flag. goCheckAllUI uses this
                // flag for the quick car condition prompt.
                functions.get(i).setFinished(boo);
            }
        }
    }

    /**
     * 快速评级选择车况信息：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param selectFastGradeStrings
     */
    public static void setUpdateFastGrades(SocialDetectionPhotoBean socialDetectionPhotoBean, List<String> selectFastGradeStrings) {
        // A null selection returns before any tag is touched, so the earlier tag values and the
        // FastLevel flag stay as they were. An empty list, in contrast, clears every tag and marks
        // FastLevel unfinished.
        if (socialDetectionPhotoBean == null || selectFastGradeStrings == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFastGrades() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        // Each fast grade is set to 1 if its tag name is in the selection and to 0 otherwise, so
        // the bean matches the current selection. For example, a selection of [A] over tags A and
        // B gives A=1 and B=0. Selected names that match no tag are ignored.
        for (SocialDetectionPhotoBean.DataBean.FastGradesBean fastGradesBean : socialDetectionPhotoBean.getData().getFastGrades()) {
            if (selectFastGradeStrings != null && selectFastGradeStrings.contains(fastGradesBean.getTagName())){
                fastGradesBean.setTagValue(1);
            }else {
                fastGradesBean.setTagValue(0);
            }
        }

        for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : socialDetectionPhotoBean.getData().getFunctions()) {
            // The FastLevel flag follows whether anything is selected, regardless of its function
            // value. goCheckAllUI itself tests the list it is given, not this flag.
            if (functionsBean.getFunctionCode().equals("FastLevel")){
                if (selectFastGradeStrings != null && selectFastGradeStrings.size() > 0){
                    functionsBean.setFinished(true);
                }else {
                    functionsBean.setFinished(false);
                }
            }
        }
    }

    /**
     * 车况备注：添加/删除完善信息
     * @param socialDetectionPhotoBean
     * @param carRemark
     */
    public static void setUpdateCarRemark(SocialDetectionPhotoBean socialDetectionPhotoBean, String carRemark, CheckBox checkBox) {
        // Updates the remark step and the urgent step in one pass over the functions. The two
        // tests are separate ifs, so each entry is matched against both codes.
        if (socialDetectionPhotoBean == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData() == null) {
            return;
        }

        if (socialDetectionPhotoBean.getData().getFunctions() == null) {
            return;
        }

        for (SocialDetectionPhotoBean.DataBean.FunctionsBean functionsBean : socialDetectionPhotoBean.getData().getFunctions()) {
            if (functionsBean.getFunctionCode().equals("CarRemark")){
                // A null or empty remark marks the step unfinished and stores an empty string
                // rather than null. So after this branch runs, the data's remark is never null.
                if (!TextUtils.isEmpty(carRemark)){
                    functionsBean.setFinished(true);
                    socialDetectionPhotoBean.getData().setCarRemark(carRemark);
                }else {
                    functionsBean.setFinished(false);
                    socialDetectionPhotoBean.getData().setCarRemark("");
                }
            }
            if ("IsUrgent".equals(functionsBean.getFunctionCode())) {
                // The checkbox state sets both the IsUrgent finished flag and the urgent info's
                // hasUrgent value: 1 when checked, 0 when not. goCheckAllUI's urgent check
                // therefore passes only when the box was checked.
                if(checkBox.isChecked()) {
                    functionsBean.setFinished(true);
                    socialDetectionPhotoBean.getData().getUrgentInfo().setHasUrgent(1);
                } else {
                    functionsBean.setFinished(false);
                    socialDetectionPhotoBean.getData().getUrgentInfo().setHasUrgent(0);
                }
            }
        }
    }
}
