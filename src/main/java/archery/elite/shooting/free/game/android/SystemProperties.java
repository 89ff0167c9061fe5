/*
 * Looks up one device system property by calling the platform class's static get(String) through
 * reflection, resolving the class and method again on every call.
 */
package archery.elite.shooting.free.game.android;

/** The device's system properties, read through Android's hidden android.os.SystemProperties. */
public class SystemProperties {

    /** The property's value, or "" when it is unset or cannot be read. */
    public static String get(String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, key);
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
