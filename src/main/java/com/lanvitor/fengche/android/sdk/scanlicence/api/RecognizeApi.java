/*
 * Constants for the recognition request: its path, appended to the recognize base URL, the form
 * field names it sends, and the picture type for a driving permit.
 */
package com.lanvitor.fengche.android.sdk.scanlicence.api;

public interface RecognizeApi {
    /**
     * 识别接口
     */
    String RECOGNIZE_API = "/ocr/imageRecognize.json";
    /**
     * 行驶证图片参数类型
     */
    String PIC_TYPE = "vehicle_driving_permit";
    /**
     * 图片url
     */
    String PARAM_FILE_URL = "fileUrl";
    /**
     * 图片url类型
     */
    String PARAM_FILE_TYPE = "fileType";
    /**
     * 行驶证参数类型
     */
    String PARAM_ROLE_TYPE = "roleType";
    /**
     * 业务线唯一标识
     */
    String PARAM_CODE = "code";
}
