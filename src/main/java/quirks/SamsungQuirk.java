/*
 * Applies only when the brand equals "Samsung", ignoring case, and the API level is below 29.
 */
package quirks;

import android.os.Build;

import androidx.camera.core.impl.Quirk;

public class SamsungQuirk implements Quirk {
    static boolean isSupported() {
        return "Samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 29;
    }
}
