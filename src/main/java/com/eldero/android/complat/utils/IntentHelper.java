/*
 * Builds intents that open the SMS, mail and dialer apps with the address filled in. Starting them
 * is left to the caller.
 */
package com.eldero.android.complat.utils;

import android.content.Intent;
import android.net.Uri;

/** Intents to send an SMS, write a mail and dial a number. */
public class IntentHelper {

    public static Intent sms(String phone) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
    }

    public static Intent email(String to) {
        return new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + to));
    }

    public static Intent call(String phone) {
        // ACTION_DIAL only opens the dialer with the number, so no call permission is needed.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }
}
