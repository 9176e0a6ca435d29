/*
 * Throws the caller's prebuilt exception when the value is null; otherwise does nothing.
 */
package app.config;

/** Argument checks that throw the caller's own exception. */
public class Preconditions {
    public static void checkNotNull(Object object, RuntimeException exception) {
        if (object == null) {
            throw exception;
        }
    }
}
