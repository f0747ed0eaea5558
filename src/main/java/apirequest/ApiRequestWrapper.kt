package apirequest

import com.bravirex.sdk_components.common.managers.request_manager.ApiRequestManager

/**
 * Wraps the shared request manager for the container; nothing calls into it yet.
 */
internal class ApiRequestWrapper(private val apiRequestManager: ApiRequestManager)
