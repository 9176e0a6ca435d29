package com.eldero.android.weexlib.pay;

import com.taobao.weex.common.WXModule;

/** The "DHPay" module: registered by WeexManager; no method of it is named in the code yet. */
public class PayModule extends WXModule {
}
