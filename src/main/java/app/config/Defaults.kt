package app.config

/**
 * Build-time defaults. DATA_VERSION is the version of the app's data layout that a fresh
 * AppConfig starts from.
 */
object Defaults {
    const val DATA_VERSION = "1"
}
