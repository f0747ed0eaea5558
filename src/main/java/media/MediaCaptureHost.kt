package media

/** A screen that can fall back to the system camera (the same contract as TakePhotoHost). */
typealias MediaCaptureHost = TakePhotoHost
