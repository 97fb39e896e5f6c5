/*
 * Turns a cached JSON string into a MiniProgramData without throwing. The result is always a new
 * object, and null, empty or unparsable input leaves its defaults in place. Each of the two flags
 * accepts either an int or an older boolean form.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import android.text.TextUtils;

import com.lanvitor.android.sdk.pureshare.open.model.MiniProgramData;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniProgramPropsParser {

    public static MiniProgramData safeParse(String miniProgramJsonString) {
        MiniProgramData miniProgramData = new MiniProgramData();
        if (!TextUtils.isEmpty(miniProgramJsonString)) {
            try {
                // Only this constructor can throw JSONException. If it does, no field has been
                // assigned yet and the object keeps all of its defaults.
                JSONObject jsonObject = new JSONObject(miniProgramJsonString);

                // Example: {"entranceOpenFlag":true} first gives optInt 0, because a boolean is
                // not coerced to a number. optBoolean then gives true, which becomes 1.
                // {"entranceOpenFlag":2} stays 2.
                miniProgramData.entranceOpenFlag = jsonObject.optInt("entranceOpenFlag", 0);
                // 兼容旧版本 缓存版本为布尔值的
                if (miniProgramData.entranceOpenFlag == 0) {
                    miniProgramData.entranceOpenFlag = jsonObject.optBoolean("entranceOpenFlag", false) ? 1 : 0;
                }
                miniProgramData.miniProgramBindState = jsonObject.optInt("miniProgramBindState", 0);
                // 兼容旧版本 缓存版本为布尔值的
                if (miniProgramData.miniProgramBindState == 0) {
                    miniProgramData.miniProgramBindState = jsonObject.optBoolean("miniProgramBindState", false) ? 1 : 0;
                }
                // optString returns "" for an absent key, so after a successful parse these string
                // fields are non-null.
                miniProgramData.miniTitle = jsonObject.optString("miniTitle");
                miniProgramData.miniDesc = jsonObject.optString("miniDesc");
                miniProgramData.miniURLString = jsonObject.optString("miniURLString");
                miniProgramData.path = jsonObject.optString("path");
                miniProgramData.userName = jsonObject.optString("userName");
                miniProgramData.hdImageURLString = jsonObject.optString("hdImageURLString");
                // optBoolean also accepts the strings "true" or "false", and falls back to false
                // for an absent key.
                miniProgramData.miniProgramTest = jsonObject.optBoolean("miniProgramTest", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return miniProgramData;
    }
}
