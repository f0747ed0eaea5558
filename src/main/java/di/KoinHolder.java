/*
 * Holds one KoinApplication in a static field behind a singleton, so every access shares it.
 * isStarted is true once one is set, and clearApplication makes getApplication return null again.
 */
package di;

import org.koin.core.KoinApplication;

public final class KoinHolder {
    public static final KoinHolder INSTANCE = new KoinHolder();
    private static KoinApplication application;

    private KoinHolder() {
    }

    public final KoinApplication getApplication() {
        return application;
    }

    public final boolean isStarted() {
        return application != null;
    }

    public final void setApplication(KoinApplication application) {
        KoinHolder.application = application;
    }

    public final void clearApplication() {
        application = null;
    }
}
