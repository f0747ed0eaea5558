package quirks;

import android.os.Build;

import u.y0_2;

public class SamsungQuirk implements y0_2 {
    static boolean isSupported() {
        // The brand match ignores case. SDK_INT below 29 means Android 9 or older.
        return "Samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < 29;
    }
}
