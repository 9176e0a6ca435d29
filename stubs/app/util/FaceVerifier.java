/*
 * Stand-in for the face-verification service (a sign-in service, not rebuilt here). An empty name
 * or id number is an error; otherwise it refuses, unless a test's own call set it to pass.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FaceVerifier {
    private static boolean pass;

    public FaceVerifier(Activity activity) {
    }

    /** For tests only. */
    public static void setPass(boolean pass) {
        FaceVerifier.pass = pass;
    }

    public void verify(String name, String idNumber, ResultCallback callback) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            callback.onError("姓名或身份证号为空");
        } else if (pass) {
            Map<String, String> result = new HashMap<>();
            result.put("name", name);
            callback.onSuccess(result, "认证通过");
        } else {
            callback.onError("刷脸认证服务不可用");
        }
    }

    public interface ResultCallback {
        void onSuccess(Map<String, String> responseMap, String msg);

        void onError(String error);
    }
}
