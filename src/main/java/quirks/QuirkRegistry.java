package quirks;

import androidx.annotation.NonNull;

import u.y0_2;
import u.z0_2;

public class QuirkRegistry {
    @NonNull
    private static final z0_2 quirks = new z0_2(QuirkList.createQuirkList());

    public static <T extends y0_2> T getQuirk(@NonNull Class<T> cls) {
        return quirks.b(cls);
    }
}
