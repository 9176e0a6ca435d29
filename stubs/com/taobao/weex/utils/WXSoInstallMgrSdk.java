/* Stand-in for the Weex engine's native library check: the engine runs on ARM ABIs only. */
package com.taobao.weex.utils;

import android.os.Build;

public class WXSoInstallMgrSdk {
    public static boolean isCPUSupport() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm")) return true;
        }
        return false;
    }
}
