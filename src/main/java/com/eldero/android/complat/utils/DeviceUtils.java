/*
 * Derives a name-based UUID from the Android ID, so the same ID always yields the same UUID
 * string.
 */
package com.eldero.android.complat.utils;

import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** A device id that stays the same for this app on this device. */
public class DeviceUtils {

    public static String getUuid() {
        String androidId = Settings.Secure.getString(AppInitializer.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // String.valueOf turns a null ID into the text "null", so a UUID is still returned.
        return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
