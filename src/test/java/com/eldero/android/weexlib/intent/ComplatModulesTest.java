/*
 * Covers the DHDevice, DHLauncher and DHCommunication modules by calling them through a page's
 * Weex bridge. The Robolectric shadows stand in for permissions, connectivity, installed apps and
 * started activities.
 */
package com.eldero.android.weexlib.intent;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ComplatModulesTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Joins the single callback's success, data and message fields with colons. An empty data
     * field, for example, gives "false::msg".
     */
    String data(WXPageActivity page, String module, String method, Object... args) {
        List<Map<String, Object>> r = Js.call(page, module, method, args);
        assertEquals(1, r.size());
        return r.get(0).get("success") + ":" + r.get(0).get("data") + ":" + r.get(0).get("message");
    }

    @Test
    public void device() {
        WXPageActivity page = Js.page();
        List<Map<String, Object>> r = Js.call(page, "DHDevice", "deviceUUID");
        // Without the permission, deviceUUID asks for it. A denial must show a toast and never
        // call back.
        page.onRequestPermissionsResult(42, new String[]{READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        Js.idle();
        assertTrue(r.isEmpty());
        assertEquals("您已拒绝权限，无法使用该组件", ShadowToast.getTextOfLatestToast());
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // Once the permission is granted, the data is a 36-character UUID made of lowercase hex
        // digits and dashes.
        assertTrue(data(page, "DHDevice", "deviceUUID").matches("true:[0-9a-f-]{36}:设备uuid"));
        assertEquals("true:" + Build.MODEL + ":设备型号", data(page, "DHDevice", "deviceModel"));
        assertEquals("true:android:设备型号", data(page, "DHDevice", "deviceType"));
        // Robolectric's default active network is mobile. Clearing it makes the module report
        // none.
        assertEquals("true:mobile:网络状态", data(page, "DHDevice", "networkStatus"));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("true:none:网络状态", data(page, "DHDevice", "networkStatus"));
    }

    @Test
    public void launcher() {
        WXPageActivity page = Js.page();
        ComponentName main = new ComponentName("other.app", "other.app.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registers other.app with a MAIN/LAUNCHER filter, so it counts as installed and can be
        // launched.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        // Only installed names come back. Malformed JSON gives the parameter-error message instead
        // of throwing.
        assertEquals("true:[other.app]:已安装应用", data(page, "DHLauncher", "checkInstalledApps", "[\"other.app\",\"not.there\"]"));
        assertEquals("false::参数有误", data(page, "DHLauncher", "checkInstalledApps", "[bad"));
        assertEquals("false::未安装", data(page, "DHLauncher", "launchApp", "not.there"));
        // A failed launch must not start anything.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(data(page, "DHLauncher", "launchApp", "other.app").startsWith("true:"));
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
    }

    @Test
    public void communication() {
        WXPageActivity page = Js.page();
        // Each row lists the method, its JSON field, the expected intent action and the expected
        // data URI.
        String[][] cases = {{"sendSMS", "phone", Intent.ACTION_SENDTO, "smsto:123"},
                {"sendEmail", "to", Intent.ACTION_SENDTO, "mailto:a@b.c"}, {"call", "phone", Intent.ACTION_DIAL, "tel:123"}};
        for (String[] c : cases) {
            // The value is padded with spaces, so matching the expected URI shows the module trims
            // it. No callback is passed.
            page.mInstance.callModuleMethod("DHCommunication", c[0], "{\"" + c[1] + "\":\" " + c[3].split(":")[1] + " \"}");
            Intent i = shadowOf(app).getNextStartedActivity();
            assertEquals(c[2], i.getAction());
            assertEquals(c[3], i.getDataString());
            // Without the field, nothing must be started.
            page.mInstance.callModuleMethod("DHCommunication", c[0], "{}");
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }
}
