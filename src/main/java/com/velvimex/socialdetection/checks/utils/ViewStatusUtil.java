/*
 * Applies a field configuration to the vehicle entry form of CloudDetectionEntryActivity, reading
 * each entry in list order and matching it by name to one form row. Most names decide whether a
 * row is shown and how its label is prefixed. Boolean-driven rows use configValue. Tri-state rows
 * use configValueInt: 0 hides the row, 1 shows it with a "*" prefix styled by
 * SpannableUtil.posHigh, and any other value shows it with a plain two-space prefix. A few names
 * instead switch VIN editing or set the activity's uploadStatus. The singleton keeps no data;
 * every effect lands on the activity's public fields, which must already be assigned.
 */
package com.velvimex.socialdetection.checks.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.velvimex.socialdetection.checks.activity.CloudDetectionEntryActivity;
import com.velvimex.socialdetection.checks.bean.CloudDetectionConfigBean;

import java.util.List;

/**
 * Holds no fields besides the shared instance, so calls through getInstance never carry data from
 * one configuration to the next.
 */
public class ViewStatusUtil {
    /**
     * Marked volatile so that, under the double-checked locking in getInstance, a thread that
     * reads a non-null reference also sees a fully constructed object, as the Java memory model
     * requires.
     */
    private static volatile ViewStatusUtil instance;

    /**
     * Private so the only way to obtain the object is getInstance.
     */
    private ViewStatusUtil() {
    }

    /**
     * Lazily creates the single instance. The outer null test skips locking once the instance
     * exists. The inner test runs under the class lock and stops two threads that both passed the
     * outer test from each constructing one.
     */
    public static ViewStatusUtil getInstance() {
        if (instance == null) {
            synchronized (ViewStatusUtil.class) {
                // Rechecked inside the lock because another thread may have created the instance
                // while this one waited for the monitor.
                if (instance == null) {
                    instance = new ViewStatusUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Updates the activity's form rows in place and returns nothing. A null fieldConfig returns at
     * once, a context that is not a CloudDetectionEntryActivity leaves everything untouched, and a
     * null or empty field list does nothing. It calls setVisibility and setText directly on
     * Android views, so it has to run on the UI thread.
     */
    public void applyFieldConfig(Context context, CloudDetectionConfigBean.DataBean fieldConfig) {
        if (fieldConfig == null) {
            return;
        }
        // instanceof is also false for a null context, so passing null here is a silent no-op; a
        // Context wrapper around the activity likewise fails this test and nothing is applied.
        if (context instanceof CloudDetectionEntryActivity) {
            CloudDetectionEntryActivity cloudDetectionEntryActivity = (CloudDetectionEntryActivity) context;

            // Entries are handled in list order. If the same name appears twice, the later entry's
            // visibility decision is the one left on screen.
            List<CloudDetectionConfigBean.DataBean.FieldConfigBean> list = fieldConfig.getFieldConfig();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // All three values are read for every entry, but each branch below consults
                    // only one. Rows such as LicenseTag or Vin look at configValue and ignore
                    // configValueInt, while rows such as License or EngineNo do the reverse. For
                    // example, an entry named License with configValue true and configValueInt 0
                    // still hides cloud_license_plate_ll.
                    String configName = list.get(i).getConfigName();
                    boolean configValue = list.get(i).isConfigValue();
                    int configValueInt = list.get(i).getConfigValueInt();
                    // The isEmpty test runs before equals so that a null name never reaches equals
                    // and throws. Names are compared exactly and case-sensitively, and a name that
                    // matches no branch falls through and leaves the form unchanged.
                    if (!TextUtils.isEmpty(configName) && configName.equals("LicenseTag")) {
                        //行驶证拍照按钮
                        if (configValue) {
                            // LicenseTag only toggles visibility of the whole row. Unlike the
                            // other boolean rows, it changes no label text.
                            cloudDetectionEntryActivity.cloud_scan_driving_license_all_ll.setVisibility(View.VISIBLE);
                        } else {
                            cloudDetectionEntryActivity.cloud_scan_driving_license_all_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("Vin")) {
                        //车架号
                        if (configValue) {
                            // The GONE branch below never restores the label, so text changed here
                            // stays changed even if a later entry with the same name hides the
                            // row.
                            cloudDetectionEntryActivity.cloud_vin_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_vin_text.getText().toString();
                            // The "*" is added to the raw text and then passed to posHigh, so
                            // the label text after this line is "*" plus whatever the label held
                            // before.
                            content = "*" + content;
                            // setText replaces the previous content, so whatever styling posHigh
                            // puts on the string is what the label shows from here on.
                            cloudDetectionEntryActivity.cloud_vin_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_vin_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("LicenseModel")) {
                        //品牌型号
                        if (configValue) {
                            // Same boolean pattern as Vin. true shows cloud_brand_model_num_ll and
                            // prefixes its label with "*" through posHigh; false only hides the
                            // row and leaves the label text as it was.
                            cloudDetectionEntryActivity.cloud_brand_model_num_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_brand_model_num_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_brand_model_num_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_brand_model_num_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("Selection")) {
                        //车辆类型
                        if (configValue) {
                            // Selection drives cloud_car_type_ll and cloud_car_type_text with the
                            // same show-and-star or hide choice.
                            cloudDetectionEntryActivity.cloud_car_type_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_car_type_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_car_type_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_car_type_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CarRegDate")) {
                        //上牌日期
                        if (configValue) {
                            // CarRegDate is boolean-driven, so this row is either hidden or shown
                            // as required; it has no two-space optional form.
                            cloudDetectionEntryActivity.cloud_registered_date_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_registered_date_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_registered_date_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_registered_date_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("License")) {
                        //车牌号
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_license_plate_ll.setVisibility(View.GONE);
                        } else {
                            // Visibility is set before the required/optional choice, so both
                            // non-zero cases end with the row shown.
                            cloudDetectionEntryActivity.cloud_license_plate_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_license_plate_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_license_plate_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_license_plate_text.getText().toString();
                                // Two spaces take the place of the one-character "*" prefix, so
                                // optional labels stay lined up with required ones. Unlike the
                                // required branch, the result is set as plain text and does not go
                                // through SpannableUtil.posHigh.
                                content =   "  " + content;
                                cloudDetectionEntryActivity.cloud_license_plate_text.setText(content);
                            }

                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("EngineNo")) {
                        //发动机号
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_engine_num_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_engine_num_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_engine_num_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_engine_num_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_engine_num_text.getText().toString();
                                content =   "  " + content;
                                cloudDetectionEntryActivity.cloud_engine_num_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("Purpose")) {
                        //使用性质
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_use_nature_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_use_nature_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_use_nature_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_use_nature_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CarSourceLabel")) {
                        //车源标签
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_car_source_label_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_car_source_label_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_car_source_label_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_car_source_label_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_car_source_label_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_car_source_label_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("SourceChannel")) {
                        //检测渠道
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_detection_channel_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_detection_channel_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_detection_channel_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_detection_channel_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CarLocation")) {
                        //所在地区
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_area_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_detection_area_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_detection_area_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_area_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("EnergyType")) {
                        //能源类型
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_energy_type_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_energy_type_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_energy_type_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_energy_type_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("Mileage")) {
                        //里程
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_mileage_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_mileage_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_mileage_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_mileage_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("FactoryDate")) {
                        //出厂日期
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_out_factory_time_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_out_factory_time_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_out_factory_time_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_out_factory_time_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_out_factory_time_text.getText().toString();
                                content =   "  " + content;
                                cloudDetectionEntryActivity.cloud_out_factory_time_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("InspectionDate")) {
                        //年检到期
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_year_check_expire_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_year_check_expire_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_year_check_expire_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_year_check_expire_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_year_check_expire_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_year_check_expire_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("InsureExpired")) {
                        //强险到期
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_strong_danger_expire_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_strong_danger_expire_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_strong_danger_expire_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_strong_danger_expire_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_strong_danger_expire_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_strong_danger_expire_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CommercialInsurance")) {
                        //商业险到期
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_business_insurance_expire_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_business_insurance_expire_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_business_insurance_expire_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_business_insurance_expire_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_business_insurance_expire_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_business_insurance_expire_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CarSource")) {
                        //车辆来源
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_vehicle_origin_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_vehicle_origin_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_vehicle_origin_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_vehicle_origin_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CarOwerName")) {
                        //车主姓名
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_detection_person_name_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_person_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_person_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_detection_person_name_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("CarOwerPhoneNo")) {
                        //手机号码
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_phone_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_phone_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_phone_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_phone_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_phone_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_phone_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("TradeTimes")) {
                        //过户次数
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_num_of_transfer_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_num_of_transfer_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.cloud_num_of_transfer_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.cloud_num_of_transfer_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("BodyColor")) {
                        //车身颜色
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_body_colour_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_body_colour_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_body_colour_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_body_colour_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_body_colour_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_body_colour_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("FromExaminer")) {
                        //跟进人
                        if (configValue) {
                            cloudDetectionEntryActivity.mCloudDetectionFollowPeopleLl.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.follow_people_text.getText().toString();
                            content = "*" + content;
                            cloudDetectionEntryActivity.follow_people_text.setText(SpannableUtil.posHigh(content));
                        } else {
                            cloudDetectionEntryActivity.mCloudDetectionFollowPeopleLl.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("ProceduresDefect")) {
                        //手续缺失
                        if (configValue) {
                            cloudDetectionEntryActivity.cloud_lack_formalities_ll.setVisibility(View.VISIBLE);
                            String content = cloudDetectionEntryActivity.cloud_lack_formalities_text.getText().toString();
                            content =   "  " + content;
                            cloudDetectionEntryActivity.cloud_lack_formalities_text.setText(content);
                        } else {
                            cloudDetectionEntryActivity.cloud_lack_formalities_ll.setVisibility(View.GONE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("VinLock")) {
                        //车架号是否可编辑
                        if (!TextUtils.isEmpty(cloudDetectionEntryActivity.vType)) {
                            if (cloudDetectionEntryActivity.vType.equals("1") || cloudDetectionEntryActivity.vType.equals("4")) {
                                if (configValueInt == 1) {
                                    cloudDetectionEntryActivity.setVinEditable(false);
                                } else {
                                    cloudDetectionEntryActivity.setVinEditable(true);
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("AuctionEnquiry")) {
                        //拍卖查询
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloudQueryLicense.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloudQueryLicense.setVisibility(View.VISIBLE);
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("ManualCarYear")) {
                        //车款年份
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_year_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_year_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_year_text.getText().toString();
                                content = "*" + content;
                                cloudDetectionEntryActivity.cloud_year_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_year_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_year_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("ManualCarSeries")) {
                        //车系
                        if (configValueInt == 0) {
                            cloudDetectionEntryActivity.cloud_carSerie_ll.setVisibility(View.GONE);
                        } else {
                            cloudDetectionEntryActivity.cloud_carSerie_ll.setVisibility(View.VISIBLE);
                            if (configValueInt == 1) {
                                String content = cloudDetectionEntryActivity.cloud_carSerie_text.getText().toString();
                                content =   "*" + content;
                                cloudDetectionEntryActivity.cloud_carSerie_text.setText(SpannableUtil.posHigh(content));
                            } else {
                                String content = cloudDetectionEntryActivity.cloud_carSerie_text.getText().toString();
                                content =  "  " + content;
                                cloudDetectionEntryActivity.cloud_carSerie_text.setText(content);
                            }
                        }
                    } else if (!TextUtils.isEmpty(configName) && configName.equals("RealNameAuthentication")) {
                        //是否校验真实姓名
                        if (configValueInt == 1) {
                            cloudDetectionEntryActivity.uploadStatus = 1;
                        } else {
                            cloudDetectionEntryActivity.uploadStatus = 0;
                        }
                    }
                }
            }
        }
    }
}
