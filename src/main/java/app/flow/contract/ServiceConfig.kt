package app.flow.contract

/**
 * Settings read through the preference store (PreferencesHolder); no member is required of an
 * implementation.
 */
interface ServiceConfig
