package tracking;

/**
 * Exposes one session and a reset operation on it.
 */
public interface SessionProvider {
    void reset();
    Session getSession();

}
