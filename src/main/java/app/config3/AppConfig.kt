package app.config3

/**
 * Build-time settings of the app, shared through Koin (app/di2/AppModule + PersistenceSingletonFactory).
 *
 * Hosts and keys are settings, not code: each one is a constructor parameter whose default is read
 * from a JVM system property named `app.<member>` (e.g. `-Dapp.cdnBaseUrl=http://127.0.0.1:8080/cdn/`).
 * Without a property the REST base URLs point at a local server on 127.0.0.1 and the keys are empty.
 */
class AppConfig(
    /** Version of the bundled sticker data; compared with the remote `data_version`. */
    val dataVersion: Int,
    /** Ad unit ids and search hints; the empty default holds no ad unit. */
    val options: RemoteConfigData,
    val remoteConfig: RemoteConfig,
    val versionCode: Int = setting("versionCode", "1").toInt(),
    val versionName: String = setting("versionName", "1.0"),
    /** 2 is the release schema: release reporting (Adjust production, Crashlytics only from Play installs). */
    val schemaVersion: Int = setting("schemaVersion", "1").toInt(),
    val cdnBaseUrl: String = setting("cdnBaseUrl", "http://127.0.0.1:8080/cdn/"),
    val editorBaseUrl: String = setting("editorBaseUrl", "http://127.0.0.1:8080/editor/"),
    /** Base URL that storage image paths are resolved against. */
    val imageBaseUrl: String = setting("imageBaseUrl", "http://127.0.0.1:8080/images/"),
    /** Server client id for Google sign-in. */
    val googleClientId: String = setting("googleClientId", ""),
    /** Mixpanel project token. */
    val apiSecret: String = setting("apiSecret", ""),
    /** Adjust app token. */
    val clientToken: String = setting("clientToken", ""),
    /** Sent as the Authorization header of the app's REST calls. */
    val projectId: String = setting("projectId", ""),
    val appName: String = setting("appName", "Stickers"),
    val storeUrl: String = setting("storeUrl", "market://details?id=app.dorrotia.stickers"),
    val placeholder: String = setting("placeholder", ""),
    val supportEmail: String = setting("supportEmail", ""),
    val webDomain: String = setting("webDomain", "127.0.0.1"),
    val shareDomain: String = setting("shareDomain", "127.0.0.1"),
    val linkDomain: String = setting("linkDomain", "127.0.0.1"),
) {
    /**
     * Full URL of a storage path; paths that already are URLs are kept.
     */
    fun imageUrl(path: String): String =
        if (path.startsWith("http://") || path.startsWith("https://") || path.isEmpty()) path
        else imageBaseUrl.trimEnd('/') + "/" + path.trimStart('/')

    companion object {
        fun setting(name: String, default: String): String =
            System.getProperty("app.$name")?.takeIf { it.isNotEmpty() } ?: default
    }
}

/** Storage path of a user's profile photo. */
fun AppConfig.imagePathProfile(uid: String): String = "users/$uid/profile.webp"

/** Storage path of a user's cover photo. */
fun AppConfig.imagePathCover(uid: String): String = "users/$uid/cover.webp"

/** The public link of a user's profile (the app opens /users/{uid} links). */
fun AppConfig.profileLink(uid: String): String = "https://$shareDomain/users/$uid"
