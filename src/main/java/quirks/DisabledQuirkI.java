package quirks;

import u.y0_2;

/**
 * QuirkList never adds this, since isSupported always returns false.
 */
public class DisabledQuirkI implements y0_2 {
    // Never applies on any device
    static boolean isSupported() {
        return false;
    }
}
