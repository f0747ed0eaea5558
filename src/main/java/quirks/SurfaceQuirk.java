/*
 * Quirk that reports, for each CameraX video Quality, whether it is active for that quality.
 */
package quirks;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.Quirk;
import androidx.camera.video.Quality;

public interface SurfaceQuirk extends Quirk {
    boolean isQuirkActive(@NonNull Quality quality);
}
