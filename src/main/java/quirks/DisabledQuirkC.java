package quirks;

import androidx.camera.core.impl.Quirk;

/**
 * QuirkList adds this only when isSupported is true, which it never is.
 */
public class DisabledQuirkC implements Quirk {
    // Never applies on any device
    static boolean isSupported() {
        return false;
    }
}
