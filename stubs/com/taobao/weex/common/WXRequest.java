/* Stand-in for the Weex engine's HTTP request. */
package com.taobao.weex.common;

public class WXRequest {
    public String url;
}
