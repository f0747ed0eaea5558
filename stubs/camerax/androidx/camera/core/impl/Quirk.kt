package androidx.camera.core.impl

/**
 * CameraX stand-in (CameraX is not served on Maven Central): the marker of a device quirk, as the
 * quirks package loads them.
 */
interface Quirk
