/*
 * Passes a response error on to ErrorHandler.commonError, stopping null errors before they reach
 * it.
 */
package com.lanvitor.app.yizhihuan.utils.error;

import android.content.Context;

import com.lanvitor.fengche.fcnetwork.res.ResponseError;

public class ErrorHandlerRouter {

    public static void errorHandler(Context context, ResponseError error) {
        if (error == null) {
            return;
        }

        ErrorHandler.commonError(context, error);
    }
}
