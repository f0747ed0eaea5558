package core

import com.bravirex.sdk_components.common.models.clean.Document
import com.bravirex.sdk_components.common.models.clean.NationalId
import documents.isBrazilianDrivingLicense

/**
 * Which documents bring a credit-check consent: Brazilian national IDs (standard), Brazilian
 * driving licences (alternate, under the same Brazilian check) and Colombian documents (extended).
 */
fun Document.needsStandardConsent(): Boolean = this is NationalId && country?.code == "BR"

fun Document.needsAlternateConsent(): Boolean = isBrazilianDrivingLicense()

fun Document.needsExtendedConsent(): Boolean = country?.code == "CO"
