/*
 * Forwards app events to Firebase Analytics and Mixpanel, then refreshes and re-checks the event
 * conditions of the survey SDK held in ContextHolder. Every AnalyticsService override goes through
 * trackEvent with an action name and one of three things: a Bundle-filling lambda built on
 * putParam, an event object that fills the bundle itself, or null for an event with no parameters.
 * trackEvent logs the bundle to Firebase, copies it into a map for Mixpanel, and then updates the
 * survey conditions, so the survey SDK must be initialised before any event is tracked. On
 * construction the tracker identifies the user who is already logged in, if any. It also starts
 * GlobalScope collectors for sign-in and connectivity changes and keeps no handle to cancel them.
 */
package analytics

import android.content.Context
import android.os.Bundle

import app.auth.AppRepository

import com.google.firebase.analytics.FirebaseAnalytics

import app.flow.contract.ActiveContract

import analytics.AnalyticsService
import analytics.FollowSource
import analytics.LaunchSource
import analytics.SignUpErrorReason
import analytics.SignUpMethod
import analytics.TouchPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import app.config3.AppConfig
import app.config3.RemoteConfig

import platform.PlatformType

import app.common.utils.AndroidUtils.getInstallerPackageName2
import app.common.utils.AndroidUtils.getLanguageCode

import pack.PackType as StickerPackType

import app.user.User

import app.survey.ContextHolder
import app.survey.EventCondition

import com.mixpanel.android.mpmetrics.MixpanelAPI

import java.io.Serializable
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * All constructor dependencies are public vals. context backs the Firebase and Mixpanel instances
 * and the locale and installer lookups in identifyUser. mainConfig.apiSecret is the second
 * argument to MixpanelAPI.getInstance, and remoteConfig may supply a Mixpanel server URL.
 */
class AnalyticsTracker(
    val context: Context,
    val authRepository: AppRepository,
    val internetConnectivityManager: ActiveContract,
    val mainConfig: AppConfig,
    val remoteConfig: RemoteConfig,
) : AnalyticsService {

    /**
     * Created eagerly during construction. It is declared above the init block, and Kotlin runs
     * initializers in declaration order, so it is already set when init may call identifyUser.
     */
    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * Built on first access and reused afterwards. First access is the first trackEvent or
     * identifyUser call, which can happen inside init when a user is already logged in.
     */
    val mixpanel by lazy {
        val mixpanelApi = MixpanelAPI.getInstance(context, mainConfig.apiSecret, true)
        // A null URL from remote config leaves the Mixpanel default endpoint in place. A non-null
        // URL sends every later call from this instance to that server.
        remoteConfig.mixpanelApiUrl()?.let { url ->
            mixpanelApi.setServerURL(url)
        }
        mixpanelApi
    }

    /**
     * Adds a parameter to the bundle with the put method matching the value's type.
     */
    fun Bundle.putParam(param: Pair<String, Any?>) {
        // The key is used exactly as given; an existing value under the same key in the bundle is
        // replaced by the later put.
        val key = param.first
        // Branch order matters: Int, Double, Float, Long and String are all Serializable, so they
        // must be matched before the Serializable branch to get their typed put. Booleans are
        // boxed and reach putSerializable. A null value matches no branch and throws
        // RuntimeException, which aborts the whole trackEvent before anything is logged.
        when (val value = param.second) {
            is Int -> putInt(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Long -> putLong(key, value)
            is String -> putString(key, value)
            is Serializable -> putSerializable(key, value)
            else -> throw RuntimeException("Type of value=$value not supported")
        }
    }

    /** putParam for the event classes (AdRevenueEvent, SectionPageEvent, ...) that fill a bundle from outside. */
    fun putEventParam(bundle: Bundle, param: Pair<String, Any?>) = bundle.putParam(param)

    /**
     * A null block yields an empty Bundle, so the event is logged with no parameters on both
     * backends. Otherwise the block runs with the new Bundle as receiver and fills it through
     * putParam or an event object.
     */
    fun trackEvent(action: String, block: (Bundle.() -> Unit)?) {
        val params = Bundle().apply { block?.invoke(this) }

        // Both analytics calls come before the survey check below. An event is therefore already
        // sent to Firebase and Mixpanel even when the survey SDK is not ready and trackEvent then
        // throws.
        firebaseAnalytics.logEvent(action, params)
        // Each key maps to the value putParam stored, read back with Bundle.get, so its type is
        // kept. For example, an Int count reaches Mixpanel as a number rather than as text.
        val trackMap = params.keySet().associateWith {
            params.get(it)
        }
        mixpanel.trackMap(action, trackMap)

        // Survey SDK: reload its configuration when older than 10 minutes,
        // then re-evaluate the event based survey conditions
        if (ContextHolder.instance == null || !ContextHolder.initialized) {
            // Precondition for every tracked event: ContextHolder must hold an initialised
            // instance. Otherwise this throws on the caller's thread after the analytics calls
            // above have run.
            throw IllegalStateException("You need to initialise the SDK before using its methods.")
        }
        val surveySdk = ContextHolder.instance!!
        val lastUpdatedAt = surveySdk.config.lastUpdatedAt
        val date = Date()
        // TimeUnit.convert truncates to whole minutes. 10 min 59 s since lastUpdatedAt gives 10
        // and no reload, while 11 min 0 s gives 11 and starts one, so a reload needs at least
        // eleven elapsed minutes.
        if (TimeUnit.MINUTES.convert(date.time - lastUpdatedAt.time, TimeUnit.MILLISECONDS) > 10) {
            val configLoader = surveySdk.config
            // The reload runs in a new scope on the loader's own dispatcher and is not awaited.
            // trackEvent returns at once, and the Job is not kept, so nothing here cancels it or
            // sees its failure.
            CoroutineScope(configLoader.dispatcher).launch(
                block = { configLoader.reload() }
            )
            // touch is called right after the launch, without waiting for reload, so it may run
            // while the reload is still in progress.
            surveySdk.config.touch()
        }
        val conditionRegistry = surveySdk.triggers
        // The registry is locked for the whole loop. Any other code that synchronises on it waits
        // until every observer has been updated and evaluated for this action.
        synchronized(conditionRegistry) {
            for (observer in conditionRegistry) {
                for (condition in observer.conditions) {
                    if (condition is EventCondition) {
                        // Assigned on every event rather than set only on a hit, so a match lasts
                        // only until the next tracked event. Example: a condition with events
                        // ["share_sticker"] becomes true after share_sticker and false again after
                        // open_search.
                        condition.matched = condition.events.contains(action)
                    }
                }
                // Called once per observer for each tracked event, after all of its conditions are
                // updated. This happens whether or not the observer holds any EventCondition.
                observer.evaluate()
            }
        }
    }

    init {
        // The current login value is applied at once, so a user who is already signed in when the
        // tracker is built gets identified without waiting for a new sign-in emission. A null
        // value skips this.
        authRepository.observeLoginState().value?.let { identifyUser(it) }
        // Collected in GlobalScope with no stored Job, so the collection runs for the life of the
        // process. Each emitted User goes to a PropertiesCollector built with this tracker.
        authRepository.observeSignIn()
            .onEach(PropertiesCollector(this, null) as suspend (User) -> Unit)
            .launchIn(GlobalScope)
        // Connectivity values are likewise handed to a ConnectivityCollector for the life of the
        // process, alongside the sign-in collection.
        internetConnectivityManager.observeActive()
            .onEach(ConnectivityCollector(this, null) as suspend (Boolean) -> Unit)
            .launchIn(GlobalScope)
    }

    fun identifyUser(user: User) {
        // The two photo flags are computed once and reused for both backends, so Firebase
        // properties and Mixpanel super properties always agree.
        val hasProfilePhoto = user.profile.profilePhotoPath != null
        val hasCoverPhoto = user.profile.coverPhotoPath != null
        firebaseAnalytics.setUserId(user.id)
        // Firebase user properties are strings. Booleans become "true" or "false", and the social
        // link count becomes its decimal text, so three links give "3".
        firebaseAnalytics.setUserProperty("isAdsFree", user.profile.isAdsFree.toString())
        firebaseAnalytics.setUserProperty("hasProfilePhoto", hasProfilePhoto.toString())
        firebaseAnalytics.setUserProperty("hasCoverPhoto", hasCoverPhoto.toString())
        firebaseAnalytics.setUserProperty("socialLinks", user.profile.socialLinks.size.toString())
        firebaseAnalytics.setUserProperty("locale", context.getLanguageCode())
        firebaseAnalytics.setUserProperty(
            "installationSource",
            context.getInstallerPackageName2()
        )
        // Mixpanel receives the same user id as Firebase. Its super properties come from
        // UserPropertiesBuilder, which gets the user, the two precomputed flags and this tracker.
        mixpanel.identify(user.id)
        mixpanel.updateSuperProperties(UserPropertiesBuilder(user, hasProfilePhoto, hasCoverPhoto, this))
    }

    override fun updateSignups(signUps: Boolean) {
        // Firebase stores the flag as the text "true" or "false", while Mixpanel receives the
        // Boolean itself in a one-entry map.
        firebaseAnalytics.setUserProperty("signedUp", signUps.toString())
        mixpanel.registerSuperPropertiesMap(mapOf("signedUp" to signUps))
    }

    override fun addLocalPack(platform: PlatformType) = trackEvent(
        action = "add_local_pack"
    ) {
        // The platform is sent as the name returned by PlatformType.getPlatformName, not as the
        // PlatformType object.
        putParam("platform" to PlatformType.getPlatformName(platform))
    }

    override fun addLocalPackToWhatsappFailed(message: String?) = trackEvent(
        action = "add_local_pack_to_whatsapp_failed"
    ) {
        // The key is skipped when message is null, like the failure events below.
        message?.let { putParam("message" to message) }
    }

    override fun addPackToWhatsappFailed(message: String?) = trackEvent(
        action = "add_pack_to_whatsapp_failed"
    ) {
        message?.let { putParam("message" to message) }
    }

    /**
     * Passing block = null sends the action with an empty parameter set to both backends, and it
     * still runs the survey condition update.
     */
    override fun selectAnimationSourceViaAlneMexCancel() = trackEvent(
        action = "select_animation_source_via_gif_picker_cancel",
        block = null
    )

    override fun selectAnimationSourceViaAlneMexSuccess() = trackEvent(
        action = "select_animation_source_via_gif_picker_success",
        block = null
    )

    override fun editProfilePhoto() = trackEvent(
        action = "edit_profile_photo",
        block = null
    )

    override fun selectAnimationSourceFromGallerySuccess(type: String?) = trackEvent(
        action = "select_animation_source_from_gallery_success"
    ) {
        // A null type is sent as "unknown", so this event always carries the type key, unlike the
        // let-guarded message keys of the failure events.
        putParam("type" to (type ?: "unknown"))
    }

    override fun openLowMemoryWarningDialog() = trackEvent(
        action = "open_low_memory_warning_dialog",
        block = null
    )

    override fun autoEraseCancel() = trackEvent(
        action = "auto_erase_cancel",
        block = null
    )

    override fun manualCropCancel() = trackEvent(
        action = "manual_crop_cancel",
        block = null
    )

    override fun closeCreditsTooltip() = trackEvent(
        action = "close_credits_tooltip",
        block = null
    )

    override fun getPackSuccess() = trackEvent(
        action = "get_pack_success",
        block = null
    )

    override fun clickPackCompletionSticker() = trackEvent(
        action = "click_pack_completion_sticker",
        block = null
    )

    override fun showAdRemoveModal(productId: String) = trackEvent(
        action = "ad_remove_modal_show"
    ) {
        putParam("productId" to productId)
    }

    override fun telegramBotConnectConfirm() = trackEvent(
        action = "telegram_bot_connect_confirm",
        block = null
    )

    override fun clickAdRemoveBanner(productId: String?) = trackEvent(
        action = "ad_remove_banner_click"
    ) {
        // The productId key is present only when the banner has a product; a null id sends the
        // bare action.
        productId?.let { putParam("productId" to productId) }
    }

    override fun notEnoughTokenToUseDecoration() = trackEvent(
        action = "not_enough_token_to_use_decoration",
        block = null
    )

    override fun notEnoughTokenToUseAiStylize() = trackEvent(
        action = "not_enough_token_to_use_ai_stylize",
        block = null
    )

    override fun viewLocalPack() = trackEvent(
        action = "view_local_pack",
        block = null
    )

    override fun setProfilePhoto() = trackEvent(
        action = "set_profile_photo",
        block = null
    )

    override fun closeLatestStickerPackScreen() = trackEvent(
        action = "close_latest_sticker_pack_screen",
        block = null
    )

    override fun editUsernameSuccess() = trackEvent(
        action = "edit_username_success",
        block = null
    )

    override fun setCoverPhoto() = trackEvent(
        action = "set_cover_photo",
        block = null
    )

    override fun setCoverPhotoSuccess() = trackEvent(
        action = "set_cover_photo_success",
        block = null
    )

    override fun viewStickerImage(imageUrl: String) = trackEvent(
        action = "view_sticker_image"
    ) {
        putParam("imageUrl" to imageUrl)
    }

    override fun viewLocalStickerImage(imageUrl: String) = trackEvent(
        action = "view_local_sticker_image"
    ) {
        putParam("imageUrl" to imageUrl)
    }

    override fun getCommunityStickers(firstPage: Boolean) = trackEvent(
        action = "get_community_stickers"
    ) {
        // firstPage is a Boolean, so putParam stores it through its Serializable branch rather
        // than a typed put.
        putParam("first_page" to firstPage)
    }

    override fun setUsername() = trackEvent(
        action = "set_username",
        block = null
    )

    override fun signInGuestFail(message: String?) = trackEvent(
        action = "sign_in_guest_fail"
    ) {
        message?.let { putParam("message" to message) }
    }

    override fun signInGoogleFail(message: String?) = trackEvent(
        action = "sign_in_google_fail"
    ) {
        message?.let { putParam("message" to message) }
    }

    override fun editCoverPhotoSuccess() = trackEvent(
        action = "edit_cover_photo_success",
        block = null
    )

    override fun exploreCommunityFromLikes() = trackEvent(
        action = "explore_community_from_Likes",
        block = null
    )

    override fun closeAdRemoveModal(productId: String) = trackEvent(
        action = "ad_remove_modal_close"
    ) {
        putParam("productId" to productId)
    }

    override fun confirmAdRemoveModal(productId: String) = trackEvent(
        action = "ad_remove_modal_confirm"
    ) {
        putParam("productId" to productId)
    }

    override fun restorePurchase() = trackEvent(
        action = "restore_purchase",
        block = null
    )

    override fun signOutCancel() = trackEvent(
        action = "sign_out_cancel",
        block = null
    )

    override fun viewLikedStickerPack(packId: String) = trackEvent(
        action = "view_liked_sticker_pack"
    ) {
        putParam("packId" to packId)
    }

    override fun showSearchUsers() = trackEvent(
        action = "show_search_users",
        block = null
    )

    override fun openMyInstagram() = trackEvent(
        action = "open_my_instagram",
        block = null
    )

    override fun showThirdOnboardingStep() = trackEvent(
        action = "show_third_onboarding_step",
        block = null
    )

    override fun editProfilePhotoSuccess() = trackEvent(
        action = "edit_profile_photo_success",
        block = null
    )

    override fun signOutSuccess() = trackEvent(
        action = "sign_out_success",
        block = null
    )

    override fun editCoverPhoto() = trackEvent(
        action = "edit_cover_photo",
        block = null
    )

    override fun eraseBackground() = trackEvent(
        action = "erase_background",
        block = null
    )

    override fun editProfileSuccess() = trackEvent(
        action = "edit_profile_success",
        block = null
    )

    override fun getPackFail(message: String?) = trackEvent(
        action = "get_pack_fail"
    ) {
        message?.let { putParam("message" to message) }
    }

    override fun showSearchTrendingStickerPacks() = trackEvent(
        action = "show_search_trending_sticker_packs",
        block = null
    )

    override fun signOutFail() = trackEvent(
        action = "sign_out_fail",
        block = null
    )

    override fun signOutConfirm() = trackEvent(
        action = "sign_out_confirm",
        block = null
    )

    override fun openFollowers() = trackEvent(
        action = "open_followers",
        block = null
    )

    override fun restorePurchaseSuccess() = trackEvent(
        action = "restore_purchase_success",
        block = null
    )

    override fun loadFeedFail(
        message: String?,
        sectionId: String?,
        categoryId: String?
    ) = trackEvent(
        action = "load_feed_fail"
    ) {
        // Each of the three keys is added independently, so the event can carry any subset of
        // message, sectionId and categoryId, including none.
        message?.let { putParam("message" to message) }
        sectionId?.let { putParam("sectionId" to sectionId) }
        categoryId?.let { putParam("categoryId" to categoryId) }
    }

    override fun telegramBotConnectCancel() = trackEvent(
        action = "telegram_bot_connect_cancel",
        block = null
    )

    override fun profileSettings() = trackEvent(
        action = "profile_settings",
        block = null
    )

    override fun restorePurchaseFail() = trackEvent(
        action = "restore_purchase_fail",
        block = null
    )

    override fun getFeed() = trackEvent(
        action = "get_feed",
        block = null
    )

    override fun openMyFollowers() = trackEvent(
        action = "open_my_followers",
        block = null
    )

    override fun editProfileFail() = trackEvent(
        action = "edit_profile_fail",
        block = null
    )

    override fun viewLatestStickerPackScreen() = trackEvent(
        action = "view_latest_sticker_pack_screen",
        block = null
    )

    override fun confirmLowMemoryWarningDialog() = trackEvent(
        action = "confirm_low_memory_warning_dialog",
        block = null
    )

    override fun finishOnboarding() = trackEvent(
        action = "finish_onboarding",
        block = null
    )

    override fun setCoverPhotoFail() = trackEvent(
        action = "set_cover_photo_fail",
        block = null
    )

    override fun openFollowing() = trackEvent(
        action = "open_following",
        block = null
    )

    override fun setProfilePhotoSuccess() = trackEvent(
        action = "set_profile_photo_success",
        block = null
    )

    override fun showSearchStickerPacks() = trackEvent(
        action = "show_search_sticker_packs",
        block = null
    )

    override fun openMyFollowing() = trackEvent(
        action = "open_my_following",
        block = null
    )

    override fun signInGoogleSuccess() = trackEvent(
        action = "sign_in_google_success",
        block = null
    )

    override fun showPackCompletion() = trackEvent(
        action = "show_pack_completion",
        block = null
    )

    override fun getCommunityStickersSuccess() = trackEvent(
        action = "get_community_stickers_success",
        block = null
    )

    override fun editUsernameFail() = trackEvent(
        action = "edit_username_fail",
        block = null
    )

    override fun setUsernameFail() = trackEvent(
        action = "set_username_fail",
        block = null
    )

    override fun selectEmoji() = trackEvent(
        action = "select_emoji",
        block = null
    )

    override fun copyMyProfileLink() = trackEvent(
        action = "copy_my_profile_link",
        block = null
    )

    override fun openSearch() = trackEvent(
        action = "open_search",
        block = null
    )

    override fun aiStylizeBackToStylePicker() = trackEvent(
        action = "ai_stylize_back_to_style_picker",
        block = null
    )

    override fun clickPackCompletionTag() = trackEvent(
        action = "click_pack_completion_tag",
        block = null
    )

    override fun selectAnimationSourceFromGalleryCancel() = trackEvent(
        action = "select_animation_source_from_gallery_cancel",
        block = null
    )

    override fun openMyWebLink() = trackEvent(
        action = "open_my_web_link",
        block = null
    )

    override fun signInGoogle() = trackEvent(
        action = "sign_in_google",
        block = null
    )

    override fun setProfilePhotoFail() = trackEvent(
        action = "set_profile_photo_fail",
        block = null
    )

    override fun signOutClick() = trackEvent(
        action = "sign_out_click",
        block = null
    )

    override fun createPack() = trackEvent(
        action = "create_pack",
        block = null
    )

    override fun signInGuestSuccess() = trackEvent(
        action = "sign_in_guest_success",
        block = null
    )

    override fun autoEraseConfirm() = trackEvent(
        action = "auto_erase_confirm",
        block = null
    )

    override fun autoErase() = trackEvent(
        action = "auto_erase",
        block = null
    )

    override fun rewardVerificationSuccess() = trackEvent(
        action = "reward_verification_success",
        block = null
    )

    override fun setUsernameSuccess() = trackEvent(
        action = "set_username_success",
        block = null
    )

    override fun paymentComplete(productId: String) = trackEvent(
        action = "payment_complete"
    ) {
        putParam("productId" to productId)
    }

    override fun showSecondOnboardingStep() = trackEvent(
        action = "show_second_onboarding_step",
        block = null
    )

    override fun declineLowMemoryWarningDialog() = trackEvent(
        action = "decline_low_memory_warning_dialog",
        block = null
    )

    override fun getPack() = trackEvent(
        action = "get_pack",
        block = null
    )

    /**
     * Sends the same action name as viewLocalPack with no parameters, so the two calls produce
     * identical events on both backends.
     */
    override fun viewLocalPackSecondary() = trackEvent(
        action = "view_local_pack",
        block = null
    )

    override fun editProfile() = trackEvent(
        action = "edit_profile",
        block = null
    )

    override fun getFeedSuccess(
        communityCount: Int,
        categoriesCount: Int,
        groupsCount: Int,
        trendsCount: Int
    ) = trackEvent(
        action = "get_feed_success"
    ) {
        // All four counts are Ints, stored with putInt and passed to Mixpanel as numbers.
        putParam("community_count" to communityCount)
        putParam("categories_count" to categoriesCount)
        putParam("groups_count" to groupsCount)
        putParam("trends_count" to trendsCount)
    }

    override fun viewSearchTrendingStickerPack(
        packId: String,
        queryId: String?
    ) = trackEvent(
        action = "view_search_trending_sticker_pack"
    ) {
        putParam("packId" to packId)
        queryId?.let { putParam("queryId" to queryId) }
    }

    override fun editPackSuccess(packId: Long, isPublic: Boolean) = trackEvent(
        action = "edit_pack_success"
    ) {
        // Here packId is a Long and goes through putLong, while most other packId keys in this
        // class carry a String.
        putParam("packId" to packId)
        putParam("isPublic" to isPublic)
    }

    override fun clickWatchToEarnTokens() = trackEvent(
        action = "click_watch_to_earn_tokens",
        block = null
    )

    override fun startOnboarding() = trackEvent(
        action = "start_onboarding",
        block = null
    )

    override fun contactUs() = trackEvent(
        action = "contact_us",
        block = null
    )

    override fun selectText(
        textColor: String?,
        outlineColor: String?,
        bgColor: String?,
        font: String
    ) = trackEvent(
        action = "select_text"
    ) {
        // Only font is always present. Each colour key appears only when its colour is non-null,
        // so an event may list from zero to three colours.
        textColor?.let { putParam("textColor" to it) }
        outlineColor?.let { putParam("outlineColor" to it) }
        bgColor?.let { putParam("bgColor" to it) }
        putParam("font" to font)
    }

    override fun editCoverPhotoFail() = trackEvent(
        action = "edit_cover_photo_fail",
        block = null
    )

    override fun selectDecor(category: String, imageUrl: String, isPremium: Boolean) = trackEvent(
        action = "select_decor"
    ) {
        putParam("category" to category)
        putParam("imageUrl" to imageUrl)
        putParam("premium" to isPremium)
    }

    override fun shareSticker(app: String?) = trackEvent(
        action = "share_sticker"
    ) {
        app?.let { putParam("app" to it) }
    }

    override fun clickStickerProfile(userId: String) = trackEvent(
        action = "click_sticker_profile"
    ) {
        putParam("userId" to userId)
    }

    override fun editProfilePhotoFail() = trackEvent(
        action = "edit_profile_photo_fail",
        block = null
    )

    override fun aiStylizeFlowSuccess() = trackEvent(
        action = "ai_stylize_flow_success",
        block = null
    )

    override fun telegramBotConnectRequest() = trackEvent(
        action = "telegram_bot_connect_request",
        block = null
    )

    override fun editPack(packId: Long) = trackEvent(
        action = "edit_pack"
    ) {
        putParam("packId" to packId)
    }

    override fun handlePushDeepLink(type: String?) = trackEvent(
        action = "handle_push_deep_link"
    ) { type?.let { putParam("type" to it) } }

    override fun saveStickerImage(imageUrl: String) = trackEvent(
        action = "save_sticker_image"
    ) {
        putParam("imageUrl" to imageUrl)
    }

    override fun loadFeed(sectionId: String?, categoryId: String?) = trackEvent(
        action = "load_feed"
    ) {
        sectionId?.let { putParam("sectionId" to it) }
        categoryId?.let { putParam("categoryId" to it) }
    }

    override fun shareMyProfile(app: String?) = trackEvent(
        action = "share_my_profile"
    ) {
        app?.let { putParam("app" to it) }
    }

    override fun addPack(
        packId: String,
        packType: StickerPackType,
        source: PlatformType
    ) = trackEvent(
        action = "add_pack"
    ) {
        putParam("packId" to packId)
        // The pack type is sent as its type property and the platform as its name, so both
        // backends get those values rather than the objects.
        putParam("packType" to packType.type)
        putParam("platform" to PlatformType.getPlatformName(source))
    }

    override fun cancelPaywall(productId: String) = trackEvent(
        action = "cancel_paywall"
    ) {
        putParam("productId" to productId)
    }

    override fun showPaywall(productId: String) = trackEvent(
        action = "show_paywall"
    ) {
        putParam("productId" to productId)
    }

    override fun loadFeedPageFail(id: String?, sectionId: String, categoryId: String?, page: Int) =
        trackEvent(
            action = "load_feed_page_fail",
            block = SectionCategoryEvent(id, this, sectionId, page, categoryId),
        )

    override fun closePackDeclineInfo(packId: String) = trackEvent(
        action = "close_pack_decline_info"
    ) {
        putParam("packId" to packId)
    }

    override fun getFeedFail(message: String?) = trackEvent(
        action = "get_feed_fail"
    ) {
        message?.let { putParam("message" to message) }
    }

    override fun createSticker(source: String?, category: String?) = trackEvent(
        action = "create_sticker"
    ) {
        // The source argument is stored under the key "type" and category under the key "source".
        // Reports read these keys, not the parameter names.
        source?.let { putParam("type" to it) }
        category?.let { putParam("source" to it) }
    }

    override fun contactUsPublicPack(packId: String) = trackEvent(
        action = "contact_us_public_pack"
    ) {
        putParam("packId" to packId)
    }

    override fun clickFeedStickerPack(stickerPackId: String, sectionId: String?, categoryId: String?) =
        trackEvent(
            action = "click_feed_sticker_pack"
        ) {
            putParam("stickerPackId" to stickerPackId)
            sectionId?.let { putParam("sectionId" to sectionId) }
            categoryId?.let { putParam("categoryId" to categoryId) }
        }

    override fun signUpSuccess(method: SignUpMethod, touchPoint: TouchPoint?) = trackEvent(
        action = "sign_up_success"
    ) {
        // method is put without a null guard, and its stored form depends on which putParam branch
        // the SignUpMethod type matches. touchPoint is added only when present.
        putParam("method" to method)
        touchPoint?.let { putParam("touchPoint" to it) }
    }

    override fun selectBorder(color: String?, thickness: Float) = trackEvent(
        action = "select_border"
    ) {
        // thickness is a Float stored with putFloat. color is passed unguarded; see putParam for
        // how a null value is handled.
        putParam("color" to color)
        putParam("thickness" to thickness)
    }

    override fun closeUserProfile(userId: String) = trackEvent(
        action = "close_user_profile"
    ) {
        putParam("userId" to userId)
    }

    override fun signUp(touchPoint: TouchPoint?) = trackEvent(
        action = "sign_up"
    ) {
        touchPoint?.let { putParam("touchPoint" to it) }
    }

    override fun convertVideoToAnimation(duration: Long) = trackEvent(
        action = "convert_video_to_animation"
    ) {
        putParam("duration" to duration)
    }

    override fun createPackSuccess(packId: Long, isPublic: Boolean) = trackEvent(
        action = "create_pack_success"
    ) {
        putParam("packId" to packId)
        putParam("isPublic" to isPublic)
    }

    override fun shareStickerPack(packId: String?, app: String?) = trackEvent(
        action = "share_sticker_pack"
    ) {
        // The packId argument is stored under the key "url" and is passed without a null check.
        // app is added only when non-null.
        putParam("url" to packId)
        app?.let { putParam("app" to it) }
    }

    override fun crop(type: String) = trackEvent(
        action = "crop"
    ) {
        putParam("type" to type)
    }

    override fun viewPack(packId: String, stickerPackType: StickerPackType) = trackEvent(
        action = "view_pack"
    ) {
        putParam("packId" to packId)
        putParam("packType" to stickerPackType.type)
    }

    override fun loadFeedSuccess(
        sectionId: String?,
        categoryId: String?
    ) = trackEvent(
        action = "load_feed_success"
    ) {
        sectionId?.let { putParam("sectionId" to it) }
        categoryId?.let { putParam("categoryId" to it) }
    }

    override fun clickRefillTokenPackage(
        tokenCount: Int,
        id: String,
        price: String,
    ) = trackEvent(
        action = "click_refill_token_package",
        block = PurchaseEvent(this, id, tokenCount, price)
    )

    override fun showTokenRefillScreen(screenType: String) = trackEvent(
        action = "show_token_refill_screen"
    ) {
        putParam("screenType" to screenType)
    }

    override fun viewSearchProfile(userId: String) = trackEvent(
        action = "view_search_profile"
    ) {
        putParam("userId" to userId)
    }

    override fun reloadFeed(sectionId: String?, categoryId: String?) = trackEvent(
        action = "reload_feed"
    ) {
        sectionId?.let { putParam("sectionId" to it) }
        categoryId?.let { putParam("categoryId" to it) }
    }

    override fun saveLocalStickerImage(imageUrl: String) = trackEvent(
        action = "save_local_sticker_image"
    ) {
        putParam("imageUrl" to imageUrl)
    }

    override fun openProfile(userId: String?) = trackEvent(
        action = "open_profile"
    ) {
        // userId is put unguarded, unlike the optional keys elsewhere, so a null id reaches
        // putParam as a null value.
        putParam("userId" to userId)
    }

    override fun getCommunityStickersFail(message: String?) = trackEvent(
        action = "get_community_stickers_fail"
    ) {
        message?.let { putParam("message" to message) }
    }

    override fun shareUserProfile(userId: String?, app: String?) = trackEvent(
        action = "share_user_profile"
    ) {
        // userId is always put, while app follows the usual pattern of being added only when
        // known.
        putParam("userId" to userId)
        app?.let { putParam("app" to it) }
    }

    override fun likeStickerPack(packId: String) = trackEvent(
        action = "like_sticker_pack"
    ) {
        putParam("packId" to packId)
    }

    override fun loadFeedPageSuccess(page: Int, sectionId: String, categoryId: String?) = trackEvent(
        action = "load_feed_page_success",
        block = SectionPageEvent(this, sectionId, page, categoryId),
    )

    override fun follow(source: FollowSource?, isSigned: Boolean) = trackEvent(
        action = "follow"
    ) {
        // The follow source is stored under "followSource" only when given, while isSigned is
        // always present as a Boolean.
        source?.let { putParam("followSource" to it) }
        putParam("isSigned" to isSigned)
    }

    override fun unfollow(source: FollowSource?) = trackEvent(
        action = "unfollow"
    ) {
        source?.let { putParam("followSource" to it) }
    }

    override fun copyUserProfileLink(userId: String) = trackEvent(
        action = "copy_user_profile_link"
    ) {
        putParam("userId" to userId)
    }

    override fun handleDeepLink(source: LaunchSource?) = trackEvent(
        action = "handle_deep_link"
    ) {
        // The launch source is stored under the key "type" and passed without a null check.
        putParam("type" to source)
    }

    override fun signUpClose(touchPoint: TouchPoint?) = trackEvent(
        action = "sign_up_close"
    ) {
        touchPoint?.let { putParam("touchPoint" to it) }
    }

    override fun watchToEarnTokenCompleted(rewarded: Boolean) = trackEvent(
        action = "watch_to_earn_token_completed"
    ) {
        putParam("rewarded" to rewarded)
    }

    override fun viewLatestStickerPack(id: String) = trackEvent(
        action = "view_latest_sticker_pack"
    ) {
        // The id argument is stored under the key "packId", matching the key used by the other
        // pack view events.
        putParam("packId" to id)
    }

    override fun flip(option: String?) = trackEvent(
        action = "flip"
    ) {
        // The option is stored under the key "type" and passed without a null check.
        putParam("type" to option)
    }

    override fun viewSearchStickerPack(packId: String, queryId: String?) = trackEvent(
        action = "view_search_sticker_pack"
    ) {
        putParam("packId" to packId)
        queryId?.let { putParam("queryId" to it) }
    }

    override fun searchUser(text: String) = trackEvent(
        action = "search_user"
    ) {
        putParam("text" to text)
    }

    override fun searchStickerPack(text: String) = trackEvent(
        action = "search_sticker_pack"
    ) {
        putParam("text" to text)
    }

    override fun aiStylizeStartFlow() = trackEvent(
        action = "ai_stylize_start_flow",
        block = null
    )

    override fun signUpError(method: SignUpMethod, reason: SignUpErrorReason?) = trackEvent(
        action = "sign_up_error"
    ) {
        putParam("method" to method)
        // Both method and reason are put unguarded, so a null reason reaches putParam as a null
        // value.
        putParam("reason" to reason)
    }

    override fun aiStylizeBackToPhotoPicker() = trackEvent(
        action = "ai_stylize_back_to_photo_picker",
        block = null
    )

    override fun logAdImpression(
        adNetwork: String?,
        adUnit: String?,
        adFormat: String?,
        valueMicros: Double
    ) = trackEvent(
        action = "ad_impression",
        block = AdRevenueEvent(this, adUnit, adFormat, adNetwork, valueMicros),
    )

    override fun clickFeedSection(sectionId: String) = trackEvent(
        action = "click_feed_section"
    ) {
        putParam("sectionId" to sectionId)
    }

    override fun clickFeedProfile(userId: String, sectionId: String?, categoryId: String?) =
        trackEvent(
            action = "click_feed_profile"
        ) {
            putParam("userId" to userId)
            sectionId?.let { putParam("sectionId" to sectionId) }
            categoryId?.let { putParam("categoryId" to categoryId) }
        }

    override fun convertGifToAnimationFail(message: String?) = trackEvent(
        action = "convert_gif_to_animation_fail"
    ) {
        // A null message becomes "unknown", so this failure event always has a message key, unlike
        // getFeedFail, which drops the key on null.
        putParam("message" to (message ?: "unknown"))
    }

    override fun aiStylizeProcessImage(styleId: String) = trackEvent(
        action = "ai_stylize_process_image"
    ) {
        putParam("styleId" to styleId)
    }

    override fun aiStylizeProcessImageSuccess(styleId: String) = trackEvent(
        action = "ai_stylize_process_image_success"
    ) {
        putParam("styleId" to styleId)
    }

    override fun rewardVerificationFail(message: String?) = trackEvent(
        action = "reward_verification_fail"
    ) {
        message?.let { putParam("message" to message) }
    }

    override fun clickFeedCategory(categoryId: String, sectionId: String?) = trackEvent(
        action = "click_feed_category"
    ) {
        putParam("categoryId" to categoryId)
        sectionId?.let { putParam("sectionId" to sectionId) }
    }

    override fun convertVideoToAnimationSuccess(fileSize: Long) = trackEvent(
        action = "convert_vide_to_animation_success"
    ) {
        putParam("fileSize" to fileSize)
    }

    override fun convertGifToAnimationSuccess(fileSize: Long) = trackEvent(
        action = "convert_gif_to_animation_success"
    ) {
        putParam("fileSize" to fileSize)
    }

    override fun saveSticker(stickersCount: Int, isAnimated: Boolean) = trackEvent(
        action = "save_sticker"
    ) {
        // The keys are shortened: stickersCount goes under "count" and isAnimated under
        // "animated".
        putParam("count" to stickersCount)
        putParam("animated" to isAnimated)
    }

    override fun campaignDetails(source: String?, medium: String?, campaign: String?) =
        trackEvent(
            action = "campaign_details"
        ) {
            // Each campaign field is added only when present, so a launch with partial attribution
            // sends only the known fields.
            source?.let { putParam("source" to it) }
            medium?.let { putParam("medium" to it) }
            campaign?.let { putParam("campaign" to it) }
        }

    override fun convertVideoToAnimationFail(message: String?) = trackEvent(
        action = "convert_video_to_animation_fail"
    ) {
        // Same fallback as the GIF failure: a null message is sent as "unknown" so the key is
        // always present.
        putParam("message" to (message ?: "unknown"))
    }

    override fun convertGifToAnimation(duration: Long) = trackEvent(
        action = "convert_gif_to_animation"
    ) {
        putParam("duration" to duration)
    }

    override fun aiStylizeSelectStyle(styleId: String) = trackEvent(
        action = "ai_stylize_select_style"
    ) {
        putParam("styleId" to styleId)
    }

    override fun dislikeStickerPack(packId: String) = trackEvent(
        action = "dislike_sticker_pack"
    ) {
        putParam("packId" to packId)
    }

    override fun aiStylizeProcessImageFail(styleId: String) = trackEvent(
        action = "ai_stylize_process_image_fail"
    ) {
        putParam("styleId" to styleId)
    }

    override fun loadFeedPage(page: Int, sectionId: String, categoryId: String?) =
        trackEvent(
            action = "load_feed_page",
            block = SectionOpenEvent(this, sectionId, page, categoryId),
        )

    override fun deletePack(packId: String) = trackEvent(
        action = "delete_pack"
    ) {
        putParam("packId" to packId)
    }

    override fun openUserWebLink(userId: String) = trackEvent(
        action = "open_user_web_link"
    ) {
        putParam("userId" to userId)
    }

    override fun openUserInstagram(userId: String) = trackEvent(
        action = "open_user_instagram"
    ) {
        // userId is required here, unlike openProfile, where it may be null.
        putParam("userId" to userId)
    }

}
