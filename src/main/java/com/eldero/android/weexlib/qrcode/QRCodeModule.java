package com.eldero.android.weexlib.qrcode;

import com.taobao.weex.common.WXModule;

/** The "DHQRScan" module: registered by WeexManager; no method of it is named in the code yet. */
public class QRCodeModule extends WXModule {
}
