package quirks;

import androidx.camera.core.impl.Quirk;

/**
 * A video quirk that QuirkList loads under this name. The devices it covers are not named anywhere
 * in the SDK, so, like DisabledQuirkC and DisabledQuirkI, it applies on no device.
 */
public class a_2 implements Quirk {
    static boolean c() {
        return false;
    }
}
