/*
 * Makes the camera-photo host contract available to the picker package under the same name as in
 * media.
 */
package picker

typealias MediaCaptureHost = media.TakePhotoHost
