/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: failure passed to RequestCallBack.onFailure. */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    /** HTTP status code, or 0 if none. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
