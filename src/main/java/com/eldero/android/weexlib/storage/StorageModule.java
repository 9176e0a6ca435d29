package com.eldero.android.weexlib.storage;

import com.taobao.weex.common.WXModule;

/** The "DHStorage" module: registered by WeexManager; no method of it is named in the code yet. */
public class StorageModule extends WXModule {
}
