/*
 * Holds settings as public static strings shared across the app. They are null until set, and
 * readers such as UserSession see whatever was set last.
 */
package app.util;

/** Server addresses and app credentials, set by WeexManager.initWeex and AppConfig.init. */
public class ServerConfig {
    public static String baseHost;
    public static String jisBaseUrl;
    public static String portalUrl;
    public static String loginPageUrl;
    public static String individualCenterUrl;
    public static String appMark;
    public static String appSecret;

    /**
     * Replaces all five URLs together; appMark and appSecret are set separately.
     */
    public static void updateConfig(String hostUrl, String jisUrl, String portal, String loginUrl, String centerUrl) {
        baseHost = hostUrl;
        jisBaseUrl = jisUrl;
        portalUrl = portal;
        loginPageUrl = loginUrl;
        individualCenterUrl = centerUrl;
    }
}
