/*
 * Runs once when the process starts. After the base application's own start-up, it reads five URL
 * strings from this app's manifest meta-data and passes them to WeexManager.initWeex in a fixed
 * order.
 */
package app;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.eldero.android.complat.base.BaseApplication;
import com.eldero.android.weexlib.WeexManager;

/** The app's start: reads the server settings from the manifest's meta-data and initialises Weex. */
public class App extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // GET_META_DATA is what makes the package manager fill in metaData. The lookup is of
            // this app's own package.
            Bundle m = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            WeexManager.initWeex(this, m.getString("HOST_URL"), m.getString("JIS_URL"), m.getString("PORTAL_URL"), m.getString("LOGIN_URL"), m.getString("USER_CENTER_URL"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
