package quirks;

import androidx.camera.core.impl.Quirk;

/**
 * A video quirk QuirkList adds if isSupported. The devices it covers are not named anywhere
 * in the SDK, so, like DisabledQuirkC and DisabledQuirkI, it applies on no device.
 */
public class DisabledQuirkK implements Quirk {
    static boolean isSupported() {
        return false;
    }
}
