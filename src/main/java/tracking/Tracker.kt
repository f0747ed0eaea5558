package tracking

import push.PushConfig

/**
 * Sends the SDK's tracking events; a component override replaces the default one.
 */
interface Tracker

/**
 * The default Tracker, set up with the push configuration in force.
 */
internal class TrackerImpl(
    private val logger: Any,
    private val pushConfig: PushConfig,
) : Tracker

/**
 * Takes over the tracking when the main Tracker can't be used.
 */
interface FallbackTracker

/**
 * The FallbackTracker used when none is registered: it holds the component's fallback and sends
 * nothing.
 */
internal class NoopTracker(private val fallback: Any) : FallbackTracker
