package tracking;

import uk.h_2;

/**
 * Exposes one session of type h_2 and a reset operation on it.
 */
public interface SessionProvider {
    void reset();
    h_2 getSession();

}
