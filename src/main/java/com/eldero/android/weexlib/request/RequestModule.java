package com.eldero.android.weexlib.request;

import com.taobao.weex.common.WXModule;

/** The "DHRequest" module: registered by WeexManager; no method of it is named in the code yet. */
public class RequestModule extends WXModule {
}
