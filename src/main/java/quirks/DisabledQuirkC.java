package quirks;

import u.y0_2;

/**
 * QuirkList adds this only when isSupported is true, which it never is.
 */
public class DisabledQuirkC implements y0_2 {
    // Never applies on any device
    static boolean isSupported() {
        return false;
    }
}
