package tracking;

/**
 * The session a SessionProvider hands out; a reset replaces it with a new one.
 */
public final class Session {
}
