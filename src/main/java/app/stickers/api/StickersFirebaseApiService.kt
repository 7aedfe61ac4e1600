package app.stickers.api

import app.config3.AppConfig
import app.config3.RemoteConfig
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackPageDto
import app.flow.contract.PreferenceStore
import app.result2.Result2
import com.google.firebase.Firebase
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.firestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.functions
import locale.LocaleProvider
import tasks.awaitCompletion
import tasks.awaitDocument
import errors.MessageException
import tasks.awaitObjects
import tasks.awaitResult

class StickersFirebaseApiService(
    private val mainConfig: AppConfig,
    private val remoteConfig: RemoteConfig,
    private val preferencesManager: PreferenceStore,
    private val deviceInfoProvider: LocaleProvider,
) {
    internal val firestore: FirebaseFirestore = Firebase.firestore
    internal val functions: FirebaseFunctions = Firebase.functions
    internal val createdAtField = "createdAt"

    /**
     * Caller pairs come first and the "default" map is appended last, so toMap lets "default" win
     * over a caller key of the same name. For example, ("token" to "t") gives {token=t,
     * default={appVersionCode, appVersionName, deviceLocale, deviceCountry}}.
     */
    internal fun commonParams(vararg paramPairs: Pair<String, Any?>): Map<String, Any?> {
        val defaultCommonParams: Map<String, Any> = mapOf(
            "appVersionCode" to mainConfig.versionCode.toString(),
            "appVersionName" to mainConfig.versionName,
            "deviceLocale" to deviceInfoProvider.getLocale(),
            "deviceCountry" to deviceInfoProvider.getLanguageTag()
        )
        val commonParams: Map<String, Any?> = mapOf("default" to defaultCommonParams)
        return (paramPairs.toList() + commonParams.entries.map {
            Pair(
                it.key,
                it.value
            )
        }).toMap()
    }

    suspend fun <T> forwardWithCacheControl(block: suspend () -> Result2<T>): Result2<T> {
        val firestreamDataVersion = preferencesManager.getInt(0, "data-version")
        // Drop the local Firestore cache once the configured data version has been raised
        if (firestreamDataVersion < maxOf(mainConfig.dataVersion, remoteConfig.dataVersion)) {
            // The new version is stored only after clearing has succeeded. With a stored 3 and
            // configured versions 2 and 5, one clear runs and 5 is saved, so later calls skip it.
            if (firestore.clearPersistence().awaitCompletion() is Result2.Success) {
                preferencesManager.putInt(maxOf(mainConfig.dataVersion, remoteConfig.dataVersion), "data-version")
            }
        }
        return block()
    }

    suspend fun getCommunityPacks(
        currentLocale: String,
        pageSize: Long,
        cursor: Any?,
    ): Result2<StickerPackPageDto> = forwardWithCacheControl {
        // The cursor must be a DocumentSnapshot, normally the last one of the previous page; any
        // other non-null value fails the cast.
        val query = firestore.collection("sticker-packs")
            .where(
                Filter.arrayContainsAny("groups", listOf("community"))
            )
            .where(Filter.equalTo("locale", currentLocale))
            .orderBy(createdAtField, Query.Direction.DESCENDING)
        (if (cursor != null) query.startAfter(cursor as DocumentSnapshot) else query)
            .limit(pageSize)
            .get()
            .awaitObjects<StickerPackDto>()
            .mapWithExtra { list, meta ->
                val snapshot = meta as QuerySnapshot
                // The cursor is null only for an empty page. A full last page still returns a
                // cursor, so the next call yields an empty page.
                StickerPackPageDto(
                    packs = list,
                    cursor = snapshot.documents.getOrNull(snapshot.documents.size - 1)
                )
            }
    }

    fun userDocument(uid: String): DocumentReference = firestore.document("users/$uid")

    suspend fun savePushToken(token: String): Result2<Unit> {
        return functions
            .getHttpsCallable("saveToken")
            .call(
                commonParams(
                    "token" to token,
                    "deviceType" to "Android"
                )
            )
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }

    }

    /**
     * pageKey is sent as "pageToken". The callable's result map is returned as is.
     */
    suspend fun search(query: String, type: String, version: String, pageKey: String): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("search")
            .call(
                commonParams(
                    "query" to query,
                    "type" to type,
                    "pageToken" to pageKey,
                    "version" to version
                )
            )
            .awaitResult()
    }

    /**
     * Verifies Google Play purchases (token, productIds, orderId each). The reply maps each
     * verified purchase to the products it grants.
     */
    suspend fun consumePurchase(purchases: List<Map<String, Any?>>): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("consumePurchase")
            .call(commonParams("purchases" to purchases))
            .awaitResult()
    }

    /**
     * Restores purchases from the Play history (token, productIds, signature, purchaseTime each);
     * the reply has the same shape as consumePurchase's.
     */
    suspend fun restorePurchase(purchases: List<Map<String, Any?>>): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("restorePurchase")
            .call(commonParams("purchases" to purchases))
            .awaitResult()
    }

    /**
     * Creates a YooKassa payment from a tokenized card (token, productIds). The reply is the
     * payment: id, status and, when the bank asks for it, the confirmation url.
     */
    suspend fun createPayment(purchases: List<Map<String, Any?>>): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("createPayment")
            .call(commonParams("purchases" to purchases))
            .awaitResult()
    }

    /** The status of a YooKassa payment after its confirmation. */
    suspend fun getPaymentDetails(paymentId: String): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getPaymentDetails")
            .call(commonParams("paymentId" to paymentId))
            .awaitResult()
    }

    suspend fun followUser(userId: String): Result2<Unit> {
        return functions
            .getHttpsCallable("followUser")
            .call(commonParams("targetUserId" to userId))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }

    suspend fun unfollowUser(userId: String): Result2<Unit> {
        return functions
            .getHttpsCallable("unfollowUser")
            .call(commonParams("targetUserId" to userId))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }
    /**
     * One page of the sectioned feed. page is the random seed of this load, pageToken null for the
     * first page; the callable's result map is returned as is.
     */
    suspend fun getFeedPage(page: Int, sectionId: String?, categoryId: String?, pageToken: String?, version: String): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getFeedPage")
            .call(
                commonParams(
                    "page" to page,
                    "sectionId" to sectionId,
                    "categoryId" to categoryId,
                    "pageToken" to pageToken,
                    "version" to version
                )
            )
            .awaitResult()
    }

    /** A public pack by id; a missing document becomes an Error naming the id. */
    suspend fun getStickerPack(packId: String): Result2<StickerPackDto> =
        getPackDocument(firestore.document("sticker-packs/$packId"))

    /** A pack the user keeps in the cloud (users/{uid}/sticker-packs/{id}). */
    suspend fun getUserStickerPack(userId: String, packId: String): Result2<StickerPackDto> =
        getPackDocument(userDocument(userId).collection("sticker-packs").document(packId))

    private suspend fun getPackDocument(reference: DocumentReference): Result2<StickerPackDto> = forwardWithCacheControl {
        reference.get().awaitDocument().let { result ->
            when (result) {
                is Result2.Success -> result.value.toObject(StickerPackDto::class.java)
                    ?.let { Result2.Success(it, result.value) }
                    ?: Result2.Error(MessageException("Object with id=" + result.value.id + " not found"))
                else -> result.asFailure()
            }
        }
    }

    suspend fun saveUserStickerPack(userId: String, packId: String, data: Map<String, Any?>): Result2<Unit> =
        userDocument(userId).collection("sticker-packs").document(packId).set(data).awaitCompletion()

    suspend fun likePack(packId: String, like: Boolean): Result2<Unit> {
        return functions
            .getHttpsCallable(if (like) "likePack" else "unlikePack")
            .call(commonParams("packId" to packId))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }

    /** The packs the user keeps in the cloud (users/{uid}/sticker-packs), oldest first. */
    suspend fun getUserStickerPacks(userId: String): Result2<List<StickerPackDto>> = forwardWithCacheControl {
        userDocument(userId).collection("sticker-packs")
            .orderBy(createdAtField, Query.Direction.ASCENDING)
            .get()
            .awaitObjects<StickerPackDto>()
    }

    suspend fun deleteUserStickerPack(userId: String, packId: String): Result2<Unit> =
        userDocument(userId).collection("sticker-packs").document(packId).delete().awaitCompletion()

    /** One page of a user's followers; pageToken null for the first page. */
    suspend fun getFollowers(userId: String, pageToken: String?): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getFollowers")
            .call(commonParams("userId" to userId, "pageToken" to pageToken))
            .awaitResult()
    }

    /** One page of the users a user follows; pageToken null for the first page. */
    suspend fun getFollowing(userId: String, pageToken: String?): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getFollowing")
            .call(commonParams("userId" to userId, "pageToken" to pageToken))
            .awaitResult()
    }

    /** One page of the newest public packs; pageToken null for the first page. */
    suspend fun getLatestStickerPacks(pageToken: String?): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getLatestStickerPacks")
            .call(commonParams("pageToken" to pageToken))
            .awaitResult()
    }

    /** The packs the caller liked. */
    suspend fun getLikedPacks(): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getLikedPacks")
            .call(commonParams())
            .awaitResult()
    }

    /** Succeeds when the username is free (or already the caller's). */
    suspend fun checkUsername(username: String): Result2<Unit> {
        return functions
            .getHttpsCallable("checkUsername")
            .call(commonParams("username" to username))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }

    /** Claims the username for the caller. */
    suspend fun saveUsername(username: String): Result2<Unit> {
        return functions
            .getHttpsCallable("saveUsername")
            .call(commonParams("username" to username))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }

    /** Writes the editable profile fields (bio, links, photo paths) of the caller's profile. */
    suspend fun updateProfile(userId: String, fields: Map<String, Any?>): Result2<Unit> {
        return functions
            .getHttpsCallable("updateProfile")
            .call(commonParams("userId" to userId, "profile" to fields))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }

    /**
     * Creates (or refreshes) the Telegram set of the user's cloud pack through the user's bot; the
     * reply holds packLink, or botLink when the bot still has to be started.
     */
    suspend fun importTelegramPack(packId: String, userId: String): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("importTelegramPack")
            .call(commonParams("packId" to packId, "userId" to userId))
            .awaitResult()
    }

    /** The Telegram link already made for the user's cloud pack. */
    suspend fun getTelegramPackLink(packId: String, userId: String): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("getTelegramPackLink")
            .call(commonParams("packId" to packId, "userId" to userId))
            .awaitResult()
    }

    /** {status}: whether the caller may watch one more rewarded ad now. */
    suspend fun isAdRewardEligible(): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("isAdRewardEligible")
            .call(commonParams())
            .awaitResult()
    }

    /** Grants the tokens of a watched rewarded ad ("ad") or the one-time welcome tokens ("initial"). */
    suspend fun claimReward(type: String): Result2<Unit> {
        return functions
            .getHttpsCallable("claimReward")
            .call(commonParams("type" to type))
            .awaitResult()
            .map {
                // Do nothing, just convert to block
            }
    }

    /** Takes price tokens from the caller's balance; {success} is false when the balance is short. */
    suspend fun spendTokens(price: Int): Result2<Map<String, Any?>> {
        return functions
            .getHttpsCallable("spendTokens")
            .call(commonParams("price" to price))
            .awaitResult()
    }
}
