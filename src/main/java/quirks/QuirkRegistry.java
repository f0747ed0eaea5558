/*
 * Builds the quirk list once, when the class is initialized, and wraps it in CameraX Quirks.
 * getQuirk looks up the entry matching the requested class.
 */
package quirks;

import androidx.annotation.NonNull;

import androidx.camera.core.impl.Quirk;
import androidx.camera.core.impl.Quirks;

public class QuirkRegistry {
    @NonNull
    private static final Quirks quirks = new Quirks(QuirkList.createQuirkList());

    public static <T extends Quirk> T getQuirk(@NonNull Class<T> cls) {
        return quirks.get(cls);
    }
}
