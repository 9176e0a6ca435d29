/* Stand-in for the Weex engine's image loading options (none are read here). */
package com.taobao.weex.common;

public class WXImageStrategy {
}
