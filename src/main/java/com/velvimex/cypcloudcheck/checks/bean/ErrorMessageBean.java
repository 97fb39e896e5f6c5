/*
 * Carries an error result as a flag, a code and a message. IsError is a primitive boolean, so it
 * reads false until set, while ErrorCode and ErrorMessage are strings that stay null until set;
 * the sample shows the code sent as text.
 */
package com.velvimex.cypcloudcheck.checks.bean;

public class ErrorMessageBean {
    /**
     * IsError : true
     * ErrorCode : 0
     * ErrorMessage : null
         {"IsError":false,"ErrorCode":"0","ErrorMessage":""}
     */

    private boolean IsError;
    private String ErrorCode;
    private String ErrorMessage;

    public boolean isIsError() {
        return IsError;
    }

    public void setIsError(boolean IsError) {
        this.IsError = IsError;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String ErrorMessage) {
        this.ErrorMessage = ErrorMessage;
    }
}
