/*
 * Immutable code and message pair that ExceptionHandler produces and observers pass on to
 * callbacks; it is a plain value, not a Throwable.
 */
package com.eldero.android.complat.http.exception;

/**
 * 异常实体类
 */
public class ApiException {

    private int code;

    private String message;

    public ApiException(int code, String message){
        this.code = code;
        this.message = message;
    }

    public int getCode(){
        return code;
    }

    public String getMessage(){
        return message;
    }

}
