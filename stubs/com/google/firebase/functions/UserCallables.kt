// Stand-in for the app's user and pack Cloud Functions (not served here): they run in process over the
// same Firestore documents as the other callables (users/{uid}, sticker-packs, users/{uid}/sticker-packs).
// Followers, following and the latest packs come in pages whose token is the offset of the next page.
// Token rewards: the welcome tokens are granted once per user; a rewarded-ad grant needs an ad view the
// ad network verified, and no ad network is reached here, so none is eligible or granted.
// Telegram: a set is made only through the user's connected bot (users/{uid}.telegramChatId); without
// it the answer is the bot's start link (botLink, t.me/<bot>?start=<uid>: starting the bot connects the
// chat), and a chat marked blocked (users/{uid}.telegramBotBlocked) fails with "BotBlocked". The set's
// link is t.me/addstickers/<name>, the name built from the pack id and the bot's username
// (-Dstubs.telegramBot, default dorrotia_stickers_bot).
package com.google.firebase.functions

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctionsException.Code
import java.util.Date

internal object UserCallables {
    val names = setOf(
        "getFollowers", "getFollowing", "getLatestStickerPacks", "getLikedPacks", "checkUsername", "saveUsername",
        "updateProfile", "importTelegramPack", "getTelegramPackLink", "isAdRewardEligible", "claimReward", "spendTokens",
    )

    private const val PAGE = 20
    private const val INITIAL_TOKENS = 3
    private const val BIO_MAX = 70

    private val db get() = FirebaseFirestore.getInstance()

    fun call(name: String, data: Map<*, *>): Map<String, Any?> = when (name) {
        "getFollowers" -> people(data["userId"] as? String, "followers", data["pageToken"] as? String)
        "getFollowing" -> people(data["userId"] as? String, "following", data["pageToken"] as? String)
        "getLatestStickerPacks" -> latest(data["pageToken"] as? String)
        "getLikedPacks" -> liked()
        "checkUsername" -> freeUsername(data["username"] as? String).let { mapOf("success" to true) }
        "saveUsername" -> saveUsername(data["username"] as? String)
        "updateProfile" -> updateProfile(data["userId"] as? String, data["profile"] as? Map<*, *>)
        "importTelegramPack" -> importTelegram(data["packId"] as? String, data["userId"] as? String)
        "getTelegramPackLink" -> mapOf("packLink" to ownPack(data["packId"] as? String, data["userId"] as? String).second["telegramPackUrl"])
        "isAdRewardEligible" -> mapOf("status" to false)
        "claimReward" -> claim(data["type"] as? String)
        else -> spend((data["price"] as? Number)?.toInt())
    }

    private fun caller() = FirebaseAuth.getInstance().currentUser?.uid
        ?: throw FirebaseFunctionsException("The function must be called while authenticated.", Code.UNAUTHENTICATED)

    private fun user(uid: String) = synchronized(db) { db.documents["users/$uid"]?.toMap() }

    private fun <T> page(items: List<T>, pageToken: String?): Pair<List<T>, String?> {
        val from = pageToken?.toIntOrNull() ?: 0
        return items.drop(from).take(PAGE) to (from + PAGE).takeIf { it < items.size }?.toString()
    }

    /** The users listed in one of a user's id lists (followers or following), newest first. */
    private fun people(userId: String?, field: String, pageToken: String?): Map<String, Any?> {
        val doc = userId?.let(::user) ?: throw FirebaseFunctionsException("User $userId not found", Code.NOT_FOUND)
        val ids = (doc[field] as? List<*>).orEmpty().map { it.toString() }.reversed()
        val (ids2, next) = page(ids, pageToken)
        return mapOf(field to ids2.map { id ->
            val other = user(id)
            mapOf("id" to id, "username" to other?.get("username"), "profilePhotoPath" to other?.get("profilePhotoPath"))
        }, "nextPageToken" to next)
    }

    private fun publicPacks() = synchronized(db) {
        db.documents.filterKeys { it.substringBeforeLast('/') == "sticker-packs" }.values.map { it.toMap() }
    }.filter { it["isPublic"] != false }.sortedByDescending { it["createdAt"] as? Date }

    private fun stickers(pack: Map<String, Any?>) =
        (pack["stickers"] as? List<*>).orEmpty().map { mapOf("imagePath" to (it as Map<*, *>)["imagePath"]) }

    private fun latest(pageToken: String?): Map<String, Any?> {
        val (packs, next) = page(publicPacks(), pageToken)
        return mapOf("packs" to packs.map {
            mapOf("identifier" to it["identifier"], "name" to it["name"], "stickers" to stickers(it), "count" to stickers(it).size)
        }, "nextPageToken" to next)
    }

    private fun liked(): Map<String, Any?> {
        val liked = (user(caller())?.get("likedPacks") as? List<*>).orEmpty()
        val packs = synchronized(db) { liked.mapNotNull { db.documents["sticker-packs/$it"]?.toMap() } }
        return mapOf("packs" to packs.map {
            mapOf("identifier" to it["identifier"], "name" to it["name"], "viewCount" to it["viewsCount"],
                "downloadCount" to it["addPackCount"], "likesCount" to it["likes"], "stickers" to stickers(it))
        })
    }

    /** The name, when no other user holds it (case does not matter). */
    private fun freeUsername(username: String?): String {
        val me = caller()
        val name = username?.trim().orEmpty()
        if (name.isEmpty()) throw FirebaseFunctionsException("Missing username", Code.INVALID_ARGUMENT)
        val taken = synchronized(db) {
            db.documents.any { (path, d) ->
                path.substringBeforeLast('/') == "users" && path != "users/$me" && (d["username"] as? String).equals(name, ignoreCase = true)
            }
        }
        if (taken) throw FirebaseFunctionsException("Username $name is taken", Code.ALREADY_EXISTS)
        return name
    }

    private fun saveUsername(username: String?): Map<String, Any?> {
        val name = freeUsername(username)
        val me = caller()
        db.write("users/$me", (user(me) ?: emptyMap()) + ("username" to name))
        return mapOf("success" to true)
    }

    private val profileFields = listOf("bio", "instagramUsername", "webLink", "profilePhotoPath", "coverPhotoPath")

    private fun updateProfile(userId: String?, profile: Map<*, *>?): Map<String, Any?> {
        val me = caller()
        if (userId != me) throw FirebaseFunctionsException("A profile can only be changed by its owner", Code.PERMISSION_DENIED)
        if (profile == null) throw FirebaseFunctionsException("Missing profile", Code.INVALID_ARGUMENT)
        if (((profile["bio"] as? String)?.length ?: 0) > BIO_MAX) throw FirebaseFunctionsException("Bio is longer than $BIO_MAX", Code.INVALID_ARGUMENT)
        db.write("users/$me", (user(me) ?: emptyMap()) + profileFields.associateWith { profile[it] as? String } + ("bio" to (profile["bio"] as? String).orEmpty()))
        return mapOf("success" to true)
    }

    /** The caller's own cloud pack: its path and fields. */
    private fun ownPack(packId: String?, userId: String?): Pair<String, Map<String, Any?>> {
        val me = caller()
        if (userId != me) throw FirebaseFunctionsException("Only the owner can do this", Code.PERMISSION_DENIED)
        val path = "users/$me/sticker-packs/$packId"
        val pack = synchronized(db) { db.documents[path]?.toMap() }
            ?: throw FirebaseFunctionsException("Pack $packId not found", Code.NOT_FOUND)
        return path to pack
    }

    private fun importTelegram(packId: String?, userId: String?): Map<String, Any?> {
        val (path, pack) = ownPack(packId, userId)
        val doc = user(userId!!)
        if (doc?.get("telegramBotBlocked") == true) throw FirebaseFunctionsException("BotBlocked", Code.FAILED_PRECONDITION)
        val bot = System.getProperty("stubs.telegramBot") ?: "dorrotia_stickers_bot"
        if (doc?.get("telegramChatId") == null) return mapOf("botLink" to "https://t.me/$bot?start=$userId")
        // Telegram set names: letters, digits and underscores, starting with a letter, ending in _by_<bot>.
        val name = "p_" + packId!!.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_') + "_by_" + bot
        val link = "https://t.me/addstickers/$name"
        db.write(path, pack + ("telegramPackUrl" to link))
        return mapOf("packLink" to link)
    }

    private fun claim(type: String?): Map<String, Any?> {
        val me = caller()
        val doc = user(me) ?: emptyMap()
        val credits = (doc["credits"] as? Number)?.toInt() ?: 0
        when (type) {
            "initial" -> {
                if (doc["initialRewardGiven"] == true) throw FirebaseFunctionsException("Initial reward already given", Code.FAILED_PRECONDITION)
                db.write("users/$me", doc + mapOf("credits" to credits + INITIAL_TOKENS, "initialRewardGiven" to true))
            }
            "ad" -> throw FirebaseFunctionsException("No verified rewarded ad view", Code.FAILED_PRECONDITION)
            else -> throw FirebaseFunctionsException("Unknown reward $type", Code.INVALID_ARGUMENT)
        }
        return mapOf("success" to true)
    }

    private fun spend(price: Int?): Map<String, Any?> {
        val me = caller()
        if (price == null || price <= 0) throw FirebaseFunctionsException("Bad price $price", Code.INVALID_ARGUMENT)
        val doc = user(me) ?: emptyMap()
        val credits = (doc["credits"] as? Number)?.toInt() ?: 0
        if (credits < price) return mapOf("success" to false)
        db.write("users/$me", doc + ("credits" to credits - price))
        return mapOf("success" to true)
    }
}
