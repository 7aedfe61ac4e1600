/*
 * Exposes app settings from Firebase Remote Config through the RemoteConfig interface. Each flag,
 * number and string getter reads the currently activated value on every access. The five
 * structured settings are JSON values decoded with the lenient json instance, wrapped in
 * ExpiringCache delegates, and become null when decoding fails. The FirebaseRemoteConfig instance
 * is created lazily on the first read, when the fetch interval and the companion defaults are
 * applied. refresh() starts a fetch and activation so that later reads can see new values.
 */
package app.config2

import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.config.AIStylizeConfig
import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig
import app.dorrotia.stickers.domain.data.entity.config.ModerationConfig
import app.dorrotia.stickers.domain.data.entity.config.TokenConfig
import app.dorrotia.stickers.domain.data.entity.config.YooKassaStoreConfig
import common.ExpiringCache
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

class RemoteConfigRepository : RemoteConfig {
    /**
     * The stored value is read as a Long and narrowed with toInt, so values outside the Int range
     * wrap around. With the default "0" it returns 0.
     */
    override val dataVersion: Int get() = remoteConfig.getLong("data_version").toInt()
    override val whatsappEnabled: Boolean get() = remoteConfig.getBoolean("whatsapp_enabled")
    override val publicPackTelegramEnabledV3: Boolean get() = remoteConfig.getBoolean("public_pack_telegram_enabled_v3")
    override val telegramEnabledV3: Boolean get() = remoteConfig.getBoolean("telegram_enabled_v3")
    override val autoErase: Boolean get() = remoteConfig.getBoolean("auto_erase")
    /**
     * An unset or blank value becomes null instead of an empty URL.
     */
    override val mixpanelProxyServerUrl: String? get() =
        remoteConfig.getString("mixpanel_proxy_server_url").takeIf { it.isNotEmpty() }
    override val cdnFeed: Boolean get() = remoteConfig.getBoolean("cdn_feed")
    override val minStickersCountForModeration: Int get() =
        remoteConfig.getLong("min_stickers_count_for_moderation").toInt()
    override val minTagsInPack: Int get() = remoteConfig.getLong("min_tags_in_pack").toInt()
    override val userSearch: Boolean get() = remoteConfig.getBoolean("user_search")
    override val packSearch: Boolean get() = remoteConfig.getBoolean("pack_search")
    override val remoteBgErase: Boolean get() = remoteConfig.getBoolean("remote_bg_erase")
    override val supportEmailAddress: String get() = remoteConfig.getString("support_email_address")
    override val adRemoveProductId: String? get() =
        remoteConfig.getString("ad_remove_product_id").takeIf { it.isNotEmpty() }
    override val showAdRemoveBanner: Boolean get() = remoteConfig.getBoolean("show_ad_remove_banner")
    override val showAdRemoveModal: Boolean get() = remoteConfig.getBoolean("show_ad_remove_modal")
    override val createAnimatedStickers: Boolean get() = remoteConfig.getBoolean("create_animated_stickers")
    override val telegramAnimatedStickers: Boolean get() = remoteConfig.getBoolean("telegram_animated_stickers")
    override val searchVersion: String get() = remoteConfig.getString("search_version")
    override val showSignupOnFirstOpen: Boolean get() = remoteConfig.getBoolean("show_signup_on_first_open")
    override val nativeVideoPicker: Boolean get() = remoteConfig.getBoolean("native_video_picker")
    override val feedVersion: String get() = remoteConfig.getString("feed_version")

    /**
     * The raw bytes of the value are decoded as JSON. Any Throwable, such as malformed JSON or a
     * missing required field, results in null rather than a crash.
     */
    override val adRemoveConfig: AdRemoveConfig? by ExpiringCache {
        try {
            json.decodeFromStream(AdRemoveConfig.serializer(), remoteConfig.getValue("ad_remove_config").asByteArray().inputStream())
        } catch (e: Throwable) {
            null
        }
    }

    override val moderationConfig: ModerationConfig? by ExpiringCache {
        try {
            json.decodeFromStream(ModerationConfig.serializer(), remoteConfig.getValue("moderation_config").asByteArray().inputStream())
        } catch (e: Throwable) {
            null
        }
    }

    override val yooKassaStoreConfig: YooKassaStoreConfig? by ExpiringCache {
        try {
            json.decodeFromStream(YooKassaStoreConfig.serializer(), remoteConfig.getValue("yookassa_store_config").asByteArray().inputStream())
        } catch (e: Throwable) {
            null
        }
    }

    override val aiStylizeConfig: AIStylizeConfig? by ExpiringCache {
        try {
            json.decodeFromStream(AIStylizeConfig.serializer(), remoteConfig.getValue("ai_stylize_config").asByteArray().inputStream())
        } catch (e: Throwable) {
            null
        }
    }

    override val tokenConfig: TokenConfig? by ExpiringCache {
        try {
            json.decodeFromStream(TokenConfig.serializer(), remoteConfig.getValue("token_config").asByteArray().inputStream())
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * fetchAndActivate runs asynchronously and its Task is not awaited. Getters return the old
     * values until activation completes, and a fetch inside the minimum interval may reuse the
     * cached copy.
     */
    override fun refresh() {
        remoteConfig.fetchAndActivate()
    }

    /**
     * ignoreUnknownKeys tolerates extra fields in the remote JSON. isLenient accepts relaxed
     * syntax such as unquoted strings. coerceInputValues replaces nulls and unknown enum values
     * with property defaults. This property is initialized after the delegates above are
     * constructed, so the decode lambdas depend on running later, not during construction.
     */
    val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true
    }

    /**
     * With a 3600-second minimum, fetches within one hour of the last successful fetch use cached
     * values.
     */
    val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(3600)
        .build()

    /**
     * Built on the first access by any getter. Settings and defaults are applied with async calls
     * whose completion is not awaited.
     */
    val remoteConfig by lazy {
        FirebaseRemoteConfig
            .getInstance()
            .apply {
                setConfigSettingsAsync(remoteConfigSettings)
                // Every default is stored as a string, for example true becomes "true" and 6
                // becomes "6". Firebase parses these back in getBoolean and getLong. ByteArray
                // values are decoded with the platform default charset.
                setDefaultsAsync(
                    LinkedHashMap<String, Any>().also { map ->
                        defaults.forEach { key, value ->
                            when (value) {
                                is ByteArray -> map[key] = String(value)
                                else -> map[key] = "$value"
                            }
                        }
                    }
                )
            }
    }

    companion object {
        // Values used until remote values have been fetched
        val defaults = hashMapOf<String, Any>(
            "data_version" to 0,
            "whatsapp_enabled" to true,
            "public_pack_telegram_enabled_v3" to false,
            "telegram_enabled_v3" to false,
            "auto_erase" to false,
            "cdn_feed" to false,
            "min_stickers_count_for_moderation" to 6,
            "min_tags_in_pack" to 4,
            "pack_completion" to false,
            "user_search" to true,
            "pack_search" to true,
            "remote_bg_erase" to false,
            "show_ad_remove_banner" to true,
            "show_ad_remove_modal" to true,
            "support_email_address" to "support@mail.example",
            "create_animated_stickers" to true,
            "telegram_animated_stickers" to false,
            "search_version" to "v2",
            "show_signup_on_first_open" to true,
            "native_video_picker" to false,
            "feed_version" to "1"
        )
    }
}
