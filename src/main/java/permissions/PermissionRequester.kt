package permissions

/**
 * A screen that needs a runtime permission before it can do its work: it checks the permission,
 * asks for it when missing, and reacts to a denial.
 */
interface PermissionRequester {

    /** Does the work when [permissionString] is held, else asks for it. */
    fun checkPermissionAndPerformAction(permissionString: String)

    /** The user refused [permission] for good: only the system settings can grant it now. */
    fun onPermissionPermanentlyDenied(permission: String)

    fun onPermissionDenied(vararg permissions: String)

    /**
     * The system asks the app to explain why it needs [permission]. The denial screen does that
     * and leads to the settings, the same screen as for a permanent denial.
     */
    fun onPermissionRationaleShown(permission: String) = onPermissionPermanentlyDenied(permission)
}
