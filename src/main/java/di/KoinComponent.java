package di;

import org.koin.core.Koin;
import org.koin.core.KoinApplication;
import org.koin.core.context.GlobalContext;

public interface KoinComponent extends org.koin.core.component.KoinComponent {
    @Override
    default Koin getKoin() {
        return KoinResolver.getKoin(this);
    }

    public static final class KoinResolver {
        /**
         * Uses the holder's application only when it and its Koin are both non-null.
         */
        public static Koin getKoin(KoinComponent component) {
            KoinApplication application = KoinHolder.INSTANCE.getApplication();
            Koin koin;
            if (application != null) {
                koin = application.getKoin();
                if (koin != null) {
                    return koin;
                }
            }
            // Falls back to the global context when no isolated application is set
            return GlobalContext.INSTANCE.get();
        }
    }
}
