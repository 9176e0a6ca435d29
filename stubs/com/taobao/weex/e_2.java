/* Stand-in for the Weex engine's init config: the HTTP and image adapters, set through e_2.b_2. */
package com.taobao.weex;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;

public class e_2 {
    IWXHttpAdapter httpAdapter;
    IWXImgLoaderAdapter imgAdapter;

    public static class b_2 {
        private final e_2 config = new e_2();

        public b_2 a(IWXHttpAdapter adapter) {
            config.httpAdapter = adapter;
            return this;
        }

        public b_2 a(IWXImgLoaderAdapter adapter) {
            config.imgAdapter = adapter;
            return this;
        }

        public e_2 a() {
            return config;
        }
    }
}
