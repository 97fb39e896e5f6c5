/*
 * Keeps two app-wide static values, an evaluation number string and an int flag, and builds fixed
 * option lists through a lazily created singleton. Each list method makes a new ArrayList of new
 * HashMaps on every call, so callers may change the result without affecting later calls. Most
 * option maps use the String keys "pos" (the entry's index as text), "id" (a code) and "value"
 * (the display text). getLineData and the two transfer-count lists use other keys. The static
 * getters and setters work without the instance and share one value across every caller in the
 * process.
 */
package com.velvimex.socialdetection.checks.utils;

import com.velvimex.socialdetection.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 基础信息配置工类
 */

public class DataUtil {

    /**
     * Static, so every caller reads and writes the same value; it stays null until
     * setGlobalEvaluationNo is called.
     */
    private static String GlobalEvaluationNo;
    /*是否拒绝或关闭询价单*/
    private static int GlobalRejectOrClose;

    public static String getGlobalEvaluationNo() {
        return GlobalEvaluationNo;
    }

    public static void setGlobalEvaluationNo(String globalEvaluationNo) {
        DataUtil.GlobalEvaluationNo = globalEvaluationNo;
    }

    public static int getGlobalRejectOrClose() {
        return GlobalRejectOrClose;
    }

    public static void setGlobalRejectOrClose(int globalRejectOrClose) {
        DataUtil.GlobalRejectOrClose = globalRejectOrClose;
    }

    //单例DataUtil
    public static DataUtil getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops a second thread that passed the outer check from building another
        // instance. The volatile field makes the finished object visible to other threads.
        if (instance == null) {
            synchronized (DataUtil.class) {
                if (instance == null) {
                    instance = new DataUtil();
                }
                return instance;
            }
        }
        return instance;
    }

    private static volatile DataUtil instance;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DataUtil() {

    }

    /**
     * @return 车辆多期图
     */
    public ArrayList<HashMap<String, Object>> getLineData() {
        // Builds 32 entries in the fixed order below. Each entry holds "name", a display label,
        // and "image", an int resource id from R.mipmap rather than a String, which is why the
        // map's value type is Object.
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", "车顶");
        map.put("image", R.mipmap.check_camera_cheding_bg);
        list.add(map);
        map = new HashMap<>();
        map.put("name", "车顶棚(天窗)");
        map.put("image", R.mipmap.check_camera_chedingpeng_bg);
        list.add(map);
        map = new HashMap<>();
        map.put("name", "发动机舱");
        map.put("image", R.mipmap.check_camera_fadongjicang_bg);
        list.add(map);
        map = new HashMap<>();
        map.put("name", "发动机舱右");
        map.put("image", R.mipmap.check_camera_fadongjicangyou_bg);
        list.add(map);
        map = new HashMap<>();
        map.put("name", "发动机舱左");
        map.put("image", R.mipmap.check_camera_fadongjicangzuo_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "发动机上");
        map.put("image", R.mipmap.check_camera_fadongjishang_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "发动机下");
        map.put("image", R.mipmap.check_camera_fadongjixia_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "后备箱");
        map.put("image", R.mipmap.check_camera_houbeixiang_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "后排座椅");
        map.put("image", R.mipmap.check_camera_houpaizuoyi_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "前后风档标签");
        map.put("image", R.mipmap.check_camera_qianhoufengdangbiaoqian_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "前排座椅");
        map.put("image", R.mipmap.check_camera_qianpaizuoyi_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "仪表盘");
        map.put("image", R.mipmap.check_camera_yibiaopan_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "仪表台");
        map.put("image", R.mipmap.check_camera_yibiaotai_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右A柱");
        map.put("image", R.mipmap.check_camera_you_a_zhu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右B柱");
        map.put("image", R.mipmap.check_camera_you_b_zhu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右C柱");
        map.put("image", R.mipmap.check_camera_you_c_zhu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右侧");
        map.put("image", R.mipmap.check_camera_you_ce_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右底大边");
        map.put("image", R.mipmap.check_camera_youdidabian_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右后45度");
        map.put("image", R.mipmap.check_camera_youhousishiwudu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "右前纵梁");
        map.put("image", R.mipmap.check_camera_youqianzongliang_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "正后");
        map.put("image", R.mipmap.check_camera_zhenghou_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "正前");
        map.put("image", R.mipmap.check_camera_zhengqian_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "证件类");
        map.put("image", R.mipmap.check_camera_zhengjianlei_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "中控台");
        map.put("image", R.mipmap.check_camera_zhongkongtai_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左A柱");
        map.put("image", R.mipmap.check_camera_zuo_a_zhu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左B柱");
        map.put("image", R.mipmap.check_camera_zuo_b_zhu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左C柱");
        map.put("image", R.mipmap.check_camera_zuo_c_zhu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左侧");
        map.put("image", R.mipmap.check_camera_zuoce_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左底大边");
        map.put("image", R.mipmap.check_camera_zuodidabian_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左前45度");
        map.put("image", R.mipmap.check_camera_zuoqiansishiwudu_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "左前纵梁");
        map.put("image", R.mipmap.check_camera_zuoqianzongliang_bg);
        list.add(map);
        map= new HashMap<>();
        map.put("name", "VIN码");
        map.put("image", R.mipmap.check_camera_vin_bg);
        list.add(map);
        return list;
    }

    /**
     * "pos" always equals the list index, but "id" follows a different order: index 0 carries id
     * "3", and indexes 1 to 3 carry ids "0" to "2". Code that needs the code must read "id" and
     * must not reuse the position.
     */
    public ArrayList<HashMap<String, String>> getEcuList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "3");
        map1.put("value", "开始检测");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "0");
        map1.put("value", "无检测设备");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "2");
        map1.put("id", "1");
        map1.put("value", "车辆无ECU");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "3");
        map1.put("id", "2");
        map1.put("value", "查看结果");
        list.add(map1);
        return list;
    }

    /**
     * Three entries whose ids run from "1" to "3" at indexes 0 to 2, so here id equals pos plus
     * one.
     */
    public ArrayList<HashMap<String, String>> getSourceChannelList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "1");
        map1.put("value", "到期退车");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "2");
        map1.put("value", "提前退车");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "2");
        map1.put("id", "3");
        map1.put("value", "拖回");
        list.add(map1);
        return list;
    }

    /**
     * Here "id" holds short letter codes instead of numbers, so any reader must compare it as a
     * string and must not parse it.
     */
    public ArrayList<HashMap<String, String>> getFastGradingList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "zc");
        map1.put("value", "正常");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "zdsg");
        map1.put("value", "重大事故");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "2");
        map1.put("id", "ps");
        map1.put("value", "泡水");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "3");
        map1.put("id", "hs");
        map1.put("value", "火烧");
        list.add(map1);
        return list;
    }

    public ArrayList<HashMap<String, String>> getLackProcessList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "gcfp");
        map1.put("value", "购车发票");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "ghp");
        map1.put("value", "过户票");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "2");
        map1.put("id", "sb");
        map1.put("value", "车船税");
        list.add(map1);
        return list;
    }

    /**
     * Ids fall by 15 per position, following id = 95 - 15 × pos. For example, pos 2 gives 95 - 30
     * = 65, and the last entry, pos 4, gives 35.
     */
    public ArrayList<HashMap<String, String>> getMultipleCarSituationList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "95");
        map1.put("value", "很好");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "80");
        map1.put("value", "较好");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "2");
        map1.put("id", "65");
        map1.put("value", "一般");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "3");
        map1.put("id", "50");
        map1.put("value", "较差");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "4");
        map1.put("id", "35");
        map1.put("value", "很差");
        list.add(map1);
        return list;
    }

    public ArrayList<HashMap<String, String>> getNumTransferList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        // Builds 21 maps with "id" from "0" to "20" and no "pos" or "value" key, so a get of those
        // keys on these maps returns null.
        for (int i = 0; i < 21; i++) {
            map1 = new HashMap<>();
            map1.put("id", i + "");
            list.add(map1);
        }
        return list;
    }

    public ArrayList<HashMap<String, String>> getNumTransferList2() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        for (int i = 0; i < 21; i++) {
            map1 = new HashMap<>();
            // Also 21 entries, aligned by index with getNumTransferList. Index 0 gets a fixed
            // label, and every other index gets the count followed by "次", so i = 3 yields "3次".
            if (i == 0) {
                map1.put("id", "未过户");
            } else {
                map1.put("id", i + "次");
            }
            list.add(map1);
        }
        return list;
    }

    /**
     * Ids rise by 10 only up to pos 7 ("80"). After that, pos 8 has "100", pos 9 has "90" and pos
     * 10 has "0", so the id cannot be computed from the position.
     */
    public ArrayList<HashMap<String, String>> getUseNatureList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "10");
        map1.put("value", "非营运");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "20");
        map1.put("value", "营运");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "2");
        map1.put("id", "30");
        map1.put("value", "营转非");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "3");
        map1.put("id", "40");
        map1.put("value", "租赁");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "4");
        map1.put("id", "50");
        map1.put("value", "教练");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "5");
        map1.put("id", "60");
        map1.put("value", "家庭用车");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "6");
        map1.put("id", "70");
        map1.put("value", "出租车");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "7");
        map1.put("id", "80");
        map1.put("value", "公务车");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "8");
        map1.put("id", "100");
        map1.put("value", "公路货运");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "9");
        map1.put("id", "90");
        map1.put("value", "其他");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "10");
        map1.put("id", "0");
        map1.put("value", "不详");
        list.add(map1);
        return list;
    }

    /**
     * @return 能耗类型
     */
    public ArrayList<HashMap<String, String>> getEnergyTypeList() {
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        // The first map is used as created, with no second allocation, and gets the two-entry
        // list's index 0.
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("pos", "0");
        map1.put("id", "1");
        map1.put("value", "燃油");
        list.add(map1);
        map1 = new HashMap<>();
        map1.put("pos", "1");
        map1.put("id", "2");
        map1.put("value", "纯电");
        list.add(map1);
        return list;
    }

}
