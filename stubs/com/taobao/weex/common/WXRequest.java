package com.taobao.weex.common;

/** Stand-in for the Weex engine's HTTP request. */
public class WXRequest {
    public String url;
}
