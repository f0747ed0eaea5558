package upload

/**
 * The user skipped the step.
 */
internal class SkipEvent : JsonStateEvent("skipped")
