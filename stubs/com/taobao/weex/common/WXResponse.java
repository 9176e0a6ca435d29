package com.taobao.weex.common;

/** Stand-in for the Weex engine's HTTP response; statusCode "-1" with errorMsg on a failure. */
public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorMsg;
}
