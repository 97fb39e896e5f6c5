package com.velvimex.socialdetection.buryingpoint;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.utils.file.CheckFilePutUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The inspection module's burying points: each point is recorded as a user action of the module's
 * statistics ("typeId" or "typeId${params as JSON}"), which CheckFilePutUtils caches and
 * UserActionLog uploads.
 */
public class SocialdDetectionPoints {

    /**
     * A null typeId records nothing; null or empty params record typeId alone. "A1" with {k=v}
     * records A1${"k":"v"}.
     */
    public static void uploadLogWithTypeId(Context context, String typeId, Map<String, String> params) {
        if (typeId == null) {
            return;
        }
        String userOpt = typeId;
        if (params != null && !params.isEmpty()) {
            userOpt = typeId + "$" + new JSONObject(params);
        }
        CheckFilePutUtils.writeFile(userOpt);
    }
}
