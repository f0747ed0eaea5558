package io.customer.sdk.data.request

/**
 * Stand-in for the customer.io Android SDK's Metric request type (Maven Central does not serve the
 * SDK). tracking.EventTracker only passes it on, so it has no members.
 */
class Metric
