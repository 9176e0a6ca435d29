/* Stand-in for the Weex engine's HTTP response; statusCode "-1" with errorMsg on a failure. */
package com.taobao.weex.common;

public class WXResponse {
    public String statusCode;
    public byte[] originalData;
    public String errorMsg;
}
