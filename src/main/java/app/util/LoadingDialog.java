/*
 * Keeps at most one progress dialog in a static field. show first dismisses any open dialog, and
 * dismiss does nothing when none is open.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;

/** One loading dialog at a time; showing a new one closes the previous. */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String message) {
        dismiss();
        dialog = ProgressDialog.show(context, null, message);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
