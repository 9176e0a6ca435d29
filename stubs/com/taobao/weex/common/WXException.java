package com.taobao.weex.common;

/** Stand-in for the Weex engine's checked exception. */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
