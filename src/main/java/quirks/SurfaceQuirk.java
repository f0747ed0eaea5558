package quirks;

import androidx.annotation.NonNull;
import androidx.camera.video.q_2;

import u.y0_2;

/**
 * Whether this quirk applies is decided separately for each quality passed in.
 */
public interface SurfaceQuirk extends y0_2 {
    boolean isQuirkActive(@NonNull q_2 quality);
}
