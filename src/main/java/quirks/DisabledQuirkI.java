package quirks;

import androidx.camera.core.impl.Quirk;

/**
 * QuirkList never adds this, since isSupported always returns false.
 */
public class DisabledQuirkI implements Quirk {
    // Never applies on any device
    static boolean isSupported() {
        return false;
    }
}
