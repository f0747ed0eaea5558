package eventstate

/** The capture states under the names the video screens use. */
internal typealias MediaCaptured = upload.MediaObtainedState
internal typealias RecordingStarted = upload.MediaStartedState
