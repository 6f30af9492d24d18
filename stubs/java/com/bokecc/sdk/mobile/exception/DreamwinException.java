/* Stand-in for the CC video cloud SDK (com.bokecc.sdk.mobile), which can't be had here: a failure with its code. */
package com.bokecc.sdk.mobile.exception;

public class DreamwinException extends Exception {
    private final ErrorCode errorCode;

    public DreamwinException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
