/*
 * Stores and clears the signed-in user's data under two keys in one preferences file. Also builds
 * requests to the JIS base URL that carry the JSON in a params field. A signed request adds
 * appmark, time and sign computed from ServerConfig's credentials, so AppConfig.init should have
 * set those first.
 */
package app.util;

import com.eldero.android.complat.http.HttpConfig;
import com.eldero.android.complat.http.request.ParamRequest;
import com.eldero.android.complat.utils.SharedPrefs;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The signed-in user's info (SharedPrefs "user_info") and signed requests to the JIS gateway. */
public class UserSession {
    public static void saveUserInfo(String userInfo, int type) {
        // Both keys change in one edit; apply writes it in the background.
        SharedPrefs.open("user_info").edit().putString("userinfo", userInfo).putInt("type", type).apply();
    }

    public static void clearUserInfo() {
        SharedPrefs.open("user_info").edit().remove("userinfo").remove("type").apply();
    }

    public static ParamRequest buildSignedRequest(String method, String json, boolean signed) throws Exception {
        // The method is appended directly to jisBaseUrl, so any separator must already be part of
        // one of them.
        ParamRequest request = HttpConfig.createParamRequest(ServerConfig.jisBaseUrl + method).addParam("params", json);
        if (signed) {
            // Milliseconds since the epoch as text. The same string is both sent and signed, so
            // the server can recompute the sign.
            String time = String.valueOf(System.currentTimeMillis());
            // sign = lowercase 32-digit MD5 hex of appMark + time + appSecret
            byte[] md5 = MessageDigest.getInstance("MD5").digest((ServerConfig.appMark + time + ServerConfig.appSecret).getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 keeps the digest positive whatever its first byte. %032x
            // then pads with leading zeros, so a digest starting with a 0 byte still gives 32
            // characters.
            request.addParam("appmark", ServerConfig.appMark).addParam("time", time).addParam("sign", String.format("%032x", new BigInteger(1, md5)));
        }
        return request;
    }
}
