package picker

/** The document camera also takes a file picked from the device (its gallery button). */
typealias CameraScreenCallbacks = media.ItemPickResultHost
