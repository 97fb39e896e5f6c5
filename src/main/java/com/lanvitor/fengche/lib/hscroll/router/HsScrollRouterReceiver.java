/*
 * Opens HsModelConfigActivity for a VIN and its candidate models so its result returns to the
 * caller under a router id; ScanResultRouter converts an external entry type and the model array
 * before delegating to openConfig.
 */
package com.lanvitor.fengche.lib.hscroll.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.annotation.Keep;

import com.lanvitor.fengche.lib.hscroll.activity.HsModelConfigActivity;
import com.lanvitor.fengche.lib.hscroll.common.HscrollLibConstants;

import java.util.Arrays;

@Keep
public class HsScrollRouterReceiver {

    public static final String HSCROLL_ROUTER_RECEIVER_GO_CONFIG="hscrollReceiverGoConfig";
    public static final String HSCROLL_ROUTER_RECEIVER_NAME="hscrollReceiverProcess";

    /**
     * context must be an Activity, since it is cast to start the screen; routerId is both the
     * request code and the __RouterId__ extra.
     */
    public static void openConfig(final Context context, final int enterType, final String vinCode, final String carModels, final int routerId){
        Intent intent = new Intent(context,HsModelConfigActivity.class);
        intent.putExtra(HscrollLibConstants.VIN_CODE,vinCode);
        intent.putExtra(HscrollLibConstants.CAR_MODELS,carModels);
        intent.putExtra(HsModelConfigActivity.ENTER_TYPE,enterType);
        intent.putExtra("__RouterId__",routerId);
        ((Activity)context).startActivityForResult(intent,routerId);
    }

    public static class ScanResultRouter{
        public static void open(Context context, int routerId, Integer type, String vinCode, String[] carModels) {
            // 转换入口类型
            int enterType;
            // Maps 1 to 0, 2 and 3 to 1, and 4 to 2, the values goOtherPage switches on; a null
            // type throws NullPointerException on unboxing.
            switch (type) {
                case 1:
                    enterType = 0;
                    break;
                case 2:
                    enterType = 1;
                    break;
                case 3:
                    enterType = 1;
                    break;
                case 4:
                    enterType = 2;
                    break;
                default:
                    throw new RuntimeException("未知的type(仅支持`1-工作台扫一扫;2-发车;3-评估;4-估价助手`): " + type);
            }

            // Models {A1, B2} become "[A1, B2]", then "A1, B2", then "A1;B2".
            openConfig(context
                    , enterType
                    , vinCode
                    , Arrays.toString(carModels).replaceAll("\\[|]", "").replace(", ", ";")
                    , routerId);
        }
    }
}
