package di;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;

public interface KoinComponent extends ni.a_2 {
    public static final class KoinResolver {
        /**
         * Uses the holder's application only when it and its d() result are both non-null.
         */
        public static Koin getKoin(KoinComponent component) {
            KoinApplication application = KoinHolder.INSTANCE.getApplication();
            Koin koin;
            if (application != null) {
                koin = application.d();
                if (koin != null) {
                    return koin;
                }
            }
            // Falls back to the global context when no isolated application is set
            koin = oi.a_2.a.get();
            return koin;
        }
    }
}
