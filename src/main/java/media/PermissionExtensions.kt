/*
 * Checks whether the camera and microphone runtime permissions are currently granted, through one
 * shared helper.
 */
package media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.hasCameraPermission(): Boolean = isGranted(Manifest.permission.CAMERA)

fun Context.hasAudioPermission(): Boolean = isGranted(Manifest.permission.RECORD_AUDIO)

/**
 * Any result other than PERMISSION_GRANTED counts as not granted.
 */
private fun Context.isGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
