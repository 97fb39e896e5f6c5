/*
 * Maps the SIM's MCC+MNC code to a carrier name through the app-wide context, so it needs no
 * arguments from the caller.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velvimex.core.base.utils.CypAppUtils;

/** The SIM's operator: 中国移动, 中国联通, 中国电信, else the operator's name ("" without a SIM). */
public class GetOperatorUtils {
    public static String getCellularType() {
        Context context = CypAppUtils.getContext();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        // No context, no telephony service or no SIM all end here with "".
        if (operator == null || operator.isEmpty()) {
            return "";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                // Any code not listed, a foreign SIM for example, falls back to the name the SIM
                // reports.
                return tm.getSimOperatorName();
        }
    }
}
