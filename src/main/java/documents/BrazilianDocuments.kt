package documents

import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.DrivingLicense
import com.bravirex.sdk_components.common.models.clean.NationalId

private const val BRAZIL = "BR"

/**
 * A Brazilian driving licence is captured as one page, with its own overlay and image.
 */
fun Document.isBrazilianDrivingLicense(): Boolean = this is DrivingLicense && country?.code == BRAZIL

/**
 * A Brazilian national ID is sent with the holder's CPF, entered after the preview.
 */
fun Document.requiresCpf(): Boolean = this is NationalId && country?.code == BRAZIL

/**
 * The CPF entry is skipped when the national ID already carries one.
 */
val Document.skipsCpfEntry: Boolean get() = this is NationalId && metadata != null
