/*
 * Maps a request failure to an ApiException with a numeric code and a short Chinese message by
 * checking the exception's type in a fixed order.
 */
package com.eldero.android.complat.http.exception;

import android.net.ParseException;

import retrofit2.HttpException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

/**
 * 异常处理类
 */
public class ExceptionHandler {

    public static ApiException handleException(Throwable e){
        // An HTTP error status keeps the response's status message under code 1006.
        if(e instanceof HttpException){//服务返回错误
            HttpException httpException = (HttpException)e;
            return new ApiException(1006,httpException.message());
        }else if(e instanceof JSONException || e instanceof android.net.ParseException){
            return new ApiException(1001,"解析错误");//均视为解析错误
        }else if(e instanceof ConnectException){
            return new ApiException(1002,"连接失败");//均视为网络错误
        }else if(e instanceof SSLHandshakeException){
            return new ApiException(1003,"证书验证失败");
        }else if(e instanceof SocketTimeoutException || e instanceof ConnectTimeoutException) {
            return new ApiException(1004, "连接超时");
        }else if(e instanceof UnknownHostException) {
            return new ApiException(1002, "连接失败");
        }else{
            return new ApiException(1000,"未知错误");
        }
    }

}
