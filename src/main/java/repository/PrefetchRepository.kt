package repository

import prefetch.PrefetchDataHolder

/**
 * The prefetched flow data as the container hands it out; nothing reads it through here yet.
 */
class PrefetchRepository(private val prefetchDataHolder: PrefetchDataHolder)
