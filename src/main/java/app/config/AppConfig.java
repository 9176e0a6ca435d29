/*
 * Reads three manifest meta-data values once, at start-up. Two go into ServerConfig's static
 * credentials used for signing, and the launch URL stays here for getLaunchUrl. Until init runs,
 * all three read as null.
 */
package app.config;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.util.ServerConfig;

/** App settings from the manifest's application meta-data: APP_MARK, APP_WORD, LAUNCH_URL. */
public class AppConfig {
    private static String launchUrl;

    public static void init(Application application) {
        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest without meta-data leaves all three fields untouched.
            if (metaData != null) {
                ServerConfig.appMark = metaData.getString("APP_MARK");
                ServerConfig.appSecret = metaData.getString("APP_WORD");
                launchUrl = metaData.getString("LAUNCH_URL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static String getLaunchUrl() {
        return launchUrl;
    }
}
