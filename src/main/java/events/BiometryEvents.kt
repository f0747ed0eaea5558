package events

/** The screens name the biometry event after what they report; it is one event. */
internal typealias MediaEvent = biometry.BiometryEvent
internal typealias MediaObtainedEvent = biometry.BiometryEvent
internal typealias UploadEvent = biometry.BiometryEvent
internal typealias SelfieUploadEvent = biometry.BiometryEvent
