package app.config3

import app.dorrotia.stickers.domain.data.entity.config.AIStylizeConfig
import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig
import app.dorrotia.stickers.domain.data.entity.config.ModerationConfig
import app.dorrotia.stickers.domain.data.entity.config.TokenConfig
import app.dorrotia.stickers.domain.data.entity.config.YooKassaStoreConfig

/**
 * Values served by the remote config (app/config2/RemoteConfigRepository reads them from Firebase
 * Remote Config). The properties are the keys; the functions below are the names the screens call,
 * each answering from one key.
 */
interface RemoteConfig {
    val dataVersion: Int
    val whatsappEnabled: Boolean
    val publicPackTelegramEnabledV3: Boolean
    val telegramEnabledV3: Boolean
    val autoErase: Boolean
    val mixpanelProxyServerUrl: String?
    val cdnFeed: Boolean
    val minStickersCountForModeration: Int
    val minTagsInPack: Int
    val userSearch: Boolean
    val packSearch: Boolean
    val remoteBgErase: Boolean
    val supportEmailAddress: String
    val adRemoveProductId: String?
    val showAdRemoveBanner: Boolean
    val showAdRemoveModal: Boolean
    val createAnimatedStickers: Boolean
    val telegramAnimatedStickers: Boolean
    val searchVersion: String
    val showSignupOnFirstOpen: Boolean
    val nativeVideoPicker: Boolean
    val feedVersion: String
    val adRemoveConfig: AdRemoveConfig?
    val moderationConfig: ModerationConfig?
    val yooKassaStoreConfig: YooKassaStoreConfig?
    val aiStylizeConfig: AIStylizeConfig?
    val tokenConfig: TokenConfig?

    /** Fetches and activates new values. */
    fun refresh()

    /** Called once at start (App.onCreate). */
    fun fetchConfig() = refresh()

    /** On-device auto erase (the TFLite segmenter is initialised only when it is on). */
    fun isEnabled(): Boolean = autoErase

    fun isWhatsAppEnabled(): Boolean = whatsappEnabled
    fun isTelegramEnabled(): Boolean = telegramEnabledV3
    fun isRemoveBgEnabled(): Boolean = remoteBgErase
    fun isAttachedGifEnabled(): Boolean = autoErase
    fun isSystemPickerEnabled(): Boolean = nativeVideoPicker
    fun minStickerCount(): Int = minStickersCountForModeration
    fun minTagCount(): Int = minTagsInPack
    fun mixpanelApiUrl(): String? = mixpanelProxyServerUrl
    /** Feed from the CDN instead of the Cloud Function. */
    fun shouldRefreshFeed(): Boolean = cdnFeed
    /** Version sent with search requests. */
    fun getLocale(): String = searchVersion
    fun isSearchEnabled(): Boolean = packSearch || userSearch

    fun adRemovalProductId(): String? = adRemoveProductId
    fun getAdRemovalProductId(): String? = adRemoveProductId
    fun getAdTargetPackId(): String? = adRemoveProductId
    fun isAdRemovalEnabled(): Boolean = adRemoveProductId != null && showAdRemoveModal
    fun isAdRemovalAvailable(): Boolean = adRemoveProductId != null && showAdRemoveBanner
    fun isAdRemovalBannerEnabled(): Boolean = showAdRemoveBanner
    /** Own-pack screen: WhatsApp button shown. */
    fun isUnlockedEnabled(): Boolean = whatsappEnabled
    /** Own-pack screen: Telegram button shown. */
    fun isLockingEnabled(): Boolean = telegramEnabledV3
    /** Animated packs may go to Telegram too. */
    fun isLockExempt(): Boolean = telegramAnimatedStickers
    /** Animated stickers can be created. */
    fun isPaywallEnabled(): Boolean = createAnimatedStickers
    /** The AI image mode is configured (null when not). */
    fun getTelegramBotLink(): AIStylizeConfig? = aiStylizeConfig
}
