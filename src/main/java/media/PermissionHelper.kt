/*
 * Fragment-side helpers for a location flow: they register a runtime-permission launcher and route
 * its result to granted, denied or never-ask-again callbacks, show or hide a non-cancelable
 * loading dialog, check fine-location permission and GPS state, open the app's settings page, and
 * report device and OS details. requestPermission calls registerForActivityResult, so it has to
 * run before the fragment is created. The callbacks always receive the permission passed to it,
 * whatever string is later launched. The only state carried between calls is the Dialog that
 * callers pass back into toggleLoadingDialog.
 */
package media

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bravirex.metamap_sdk.R
import kotlinx.coroutines.flow.MutableStateFlow

internal object PermissionHelper {

    fun Fragment.requestPermission(
        permission: String,
        handleGranted: (String) -> Unit,
        handleDeny: (String) -> Unit,
        handleNeverAskAgain: (String) -> Unit,
    ): ActivityResultLauncher<String> {
        return registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handlePermissionResult(
                handleGranted, permission, this, handleDeny, handleNeverAskAgain, isGranted
            )
        }
    }

    private fun handlePermissionResult(
        handleGranted: (String) -> Unit,
        permission: String,
        fragment: Fragment,
        handleDeny: (String) -> Unit,
        handleNeverAskAgain: (String) -> Unit,
        isGranted: Boolean
    ) {
        if (isGranted) {
            // Permission is granted. Continue the action or workflow in your app.
            handleGranted(permission)
        } else {
            // After a denial, a true rationale means the user may still be asked again. A false
            // one is treated as never-ask-again. requireActivity throws if the fragment is
            // detached.
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    fragment.requireActivity(), permission
                )
            ) {
                handleDeny(permission)
            } else {
                handleNeverAskAgain(permission)
            }
        }
    }

    fun getDeviceModel(): String {
        return Build.MANUFACTURER + " " + Build.MODEL
    }

    fun getAndroidVersionName(): String {
        return try {
            // Scans the public constants of VERSION_CODES and returns the name of the first one
            // whose value equals the running SDK level; for example, SDK 33 yields TIRAMISU. Any
            // reflection failure yields UNKNOWN.
            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields) {
                // Call constant from API
                val currentVersionCode = field.getInt(Build.VERSION_CODES::class.java)
                if (currentVersionCode == Build.VERSION.SDK_INT) {
                    return field.name
                }
            }
            return "UNKNOWN"
        } catch (e: Exception) {
            "UNKNOWN"
        }
    }

    fun getCurrentTimeMillis(): Long {
        return System.currentTimeMillis()
    }

    fun Fragment.toggleLoadingDialog(dialog: Dialog?, show: Boolean): Dialog? {
        // Hiding returns the same dismissed instance so the caller can keep it; a null dialog
        // stays null.
        if (!show) {
            dialog?.dismiss()
            return dialog
        }
        // A dialog that is already visible is reused, so repeated show calls do not stack dialogs.
        if (dialog?.isShowing == true) {
            return dialog
        }
        // In every other case, including an existing dialog that is currently hidden, a new dialog
        // is built, and the caller must keep the new reference.
        return showLocationFetchingDialog(this)
    }

    private fun showLocationFetchingDialog(fragment: Fragment): Dialog {
        val dialogBuilder = AlertDialog.Builder(fragment.requireContext())
        val dialogView = fragment.layoutInflater
            .inflate(R.layout.metamap_location_fetching_dialog, null)

        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        // Back presses and outside taps cannot close it; it stays until it is dismissed through
        // its reference.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // A transparent window background lets the inflated layout draw its own shape.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        return dialog
    }

    fun Context.hasFineLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun LocationManager.isGpsEnabled(): Boolean {
        return try {
            // Any exception from the provider query is reported as GPS being off.
            isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }
    }

    fun Fragment.openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme URI selects this app's own details screen.
        val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * The result is an Int, so 30 gives 30000, and inputs above 2,147,483 seconds overflow.
     */
    fun toMillis(seconds: Int) = seconds * 1_000

    fun <T> MutableStateFlow<T>.setIfChanged(newValue: T) {
        // The values are compared with equals first, so an equal value leaves the flow untouched.
        if (value != newValue) value = newValue
    }
}
