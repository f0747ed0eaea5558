package settings

import app.settings.AppSettings
import storage.LocalStorage

/**
 * The SDK's settings as the container hands them out; nothing reads them yet.
 */
internal interface SettingsRepository

/**
 * The settings kept in the SDK's local storage and preferences.
 */
internal class SettingsRepositoryImpl(
    private val localStorage: LocalStorage,
    private val appSettings: AppSettings
) : SettingsRepository
