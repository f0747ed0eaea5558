package smartcapture

/**
 * The smart-capture entry point bound in the container; the document camera uses
 * DocumentSmartProcessor directly, so nothing calls this yet.
 */
object SmartCaptureProvider
