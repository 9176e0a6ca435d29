/*
 * Builds the map handed back to JavaScript, always with the keys success, data and message. Calls
 * without data put an empty string under data, never null.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/** The one result shape handed to every JS callback. */
public class JsResult {
    public static Map<String, Object> success(String message) {
        return result(true, "", message);
    }

    public static Map<String, Object> success(Object data, String message) {
        return result(true, data, message);
    }

    public static Map<String, Object> error(String message) {
        return result(false, "", message);
    }

    /**
     * A new HashMap on each call, so no two results share a map.
     */
    private static Map<String, Object> result(boolean success, Object data, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("success", success);
        map.put("data", data);
        map.put("message", message);
        return map;
    }
}
