/*
 * Carries an error result as a flag, a code and a message, with setters that store values
 * unchecked. The flag defaults to false.
 */
package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

public class ErrorMessageBean implements Serializable {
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
