/*
 * Builds a tracking code from eight two-character slots held in one shared instance. Setters fill
 * single slots and return this for chaining, init clears all slots, and getSpmString joins the
 * slots with "00" for any unset one. Because the instance is shared, values set for one use stay
 * until they are overwritten or init is called.
 */
package com.lanvitor.fengche.lib.multipic.utils;

/**
 * SPM工具
 *
 */
public class SpmUtils {

    private static SpmUtils sInstance;

    //8位 spm参数
    private String[] mSpm;

    /**
     * 获取 SPM 工具  默认
     * @return
     */
    public static SpmUtils getInstance() {
        return getInstance(null);
    }

    public static SpmUtils getInstance(String spm) {
        if (sInstance == null) {
            sInstance = new SpmUtils();
        }
        return sInstance;
    }

    private SpmUtils() {
        //初始化成数组
        init();
    }

    /**
     * 拼接 spm参数
     * @return
     */
    public String getSpmString() {
        //临时拼接用的
        StringBuffer buffer = new StringBuffer();
        // Example on a fresh instance: setCarType(true).setTemplateId("3").setTagId("12") gives
        // "01"+"00"+"03"+"00"+"12"+"00"+"00"+"00" = "0100030012000000".
        for (String spm : mSpm) {
            //如果为空 则置0
            if (spm == null) {
                spm = "00";
            }
            //拼接完成
            buffer.append(spm);
        }
        //返回原始串
        return buffer.toString();
    }


    /**
     * 初始化成一个8位String 数组
     * @return
     */
    public SpmUtils init() {

        // Slots 0 to 4 are filled by the setters below. Slots 5 to 7 have no setter in this class
        // and always print as "00".
        mSpm = new String[8];
        return this;
    }

    public SpmUtils setCarType(boolean isCar) {

        mSpm[0] = isCar ? "01" : "00";
        return this;
    }

    public SpmUtils setCopyWritingID(String id) {

        // Only a one-character id is padded. Ids of three or more characters are stored as they
        // are, which makes the whole string longer than 16 characters.
        if (id == null) {
            id = "00";
        } else {
            //文案个位数 前面补0
            id = id.length() == 1 ? "0" + id : id;
        }
        //文案id
        mSpm[3] = id;
        return this;
    }


    /**
     * @param isShow   是否显示对比价 0 无  1 有
     * @return
     */
    public SpmUtils setDimPrice(boolean isShow) {

        mSpm[1] = isShow ? "01" : "00";
        return this;
    }

    public SpmUtils setEnableTemplate(boolean isEnable) {

        // Maps the flag to template id "01" or "00" through setTemplateId, overwriting slot 2.
        return setTemplateId(isEnable ? "1" : "0");
    }

    public SpmUtils setTagId(String tagId) {

        //标签id
        if (tagId == null) {
            tagId = "00";
        } else {
            tagId = tagId.length() == 1 ? "0" + tagId : tagId;
        }
        //tag id 位置
        mSpm[4] = tagId;
        return this;
    }

    /**
     * 模版id
     * @param templateId
     * @return
     */
    public SpmUtils setTemplateId(String templateId) {

        //个位数补0
        templateId = templateId.length() == 1 ? "0" + templateId : templateId;
        //模板id
        mSpm[2] = templateId;
        return this;
    }
}
