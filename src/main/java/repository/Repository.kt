package repository

import push.PushConfig
import tracking.Tracker

/**
 * The SDK's data repository; a component override replaces the default one.
 */
interface Repository

/**
 * The default Repository, one per component, over the tracker and push configuration in force.
 */
internal class RepositoryImpl(
    private val logger: Any,
    private val pushConfig: PushConfig,
    private val tracker: Tracker,
    private val fallback: Any,
) : Repository
