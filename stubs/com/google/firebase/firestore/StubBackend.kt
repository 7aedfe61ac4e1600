// Stand-in for the Firebase backend (not served here): loads the sample documents into the
// in-process Firestore and runs the Cloud Functions the app calls (getFeed, search, followUser,
// unfollowUser, saveToken, getFeedPage, likePack, unlikePack; the billing ones in BillingCallables, the
// profile, pack and token ones in UserCallables) over those same documents.
package com.google.firebase.firestore

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.functions.FirebaseFunctionsException
import com.google.firebase.functions.FirebaseFunctionsException.Code
import java.io.File
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

internal object StubBackend {
    /** -Dstubs.sampleData=<dir> overrides the folder; by default stubs/sample-data under the working dir. */
    val sampleDir: File get() = File(System.getProperty("stubs.sampleData") ?: "stubs/sample-data")

    private val db get() = FirebaseFirestore.getInstance()

    fun loadFirestore(store: FirebaseFirestore) {
        val file = File(sampleDir, "firestore.json").takeIf { it.isFile } ?: return
        val root = JSONObject(file.readText())
        for (path in root.keys()) {
            @Suppress("UNCHECKED_CAST")
            store.documents[path] = (plain(root.getJSONObject(path)) as Map<String, Any?>).toMutableMap()
        }
    }

    /** JSON to maps and lists; createdAt/updatedAt given in epoch millis become Dates, as Firestore timestamps do. */
    private fun plain(value: Any?, key: String? = null): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it), it) }
        is JSONArray -> (0 until value.length()).map { plain(value.get(it)) }
        JSONObject.NULL -> null
        is Number -> if (key == "createdAt" || key == "updatedAt") Date(value.toLong()) else value
        else -> value
    }

    fun callFunction(name: String, data: Map<*, *>): Map<String, Any?> = when (name) {
        in com.google.firebase.functions.BillingCallables.names -> com.google.firebase.functions.BillingCallables.call(name, data)
        in com.google.firebase.functions.UserCallables.names -> com.google.firebase.functions.UserCallables.call(name, data)
        "getFeed" -> feed(data["locale"] as? String)
        "search" -> search(data["query"] as? String ?: "", data["type"] as? String, data["pageToken"] as? String)
        "followUser" -> follow(data["targetUserId"] as? String, true)
        "unfollowUser" -> follow(data["targetUserId"] as? String, false)
        "saveToken" -> saveToken(data["token"] as? String, data["deviceType"] as? String)
        "getFeedPage" -> feedPage(data["sectionId"] as? String, data["categoryId"] as? String, data["pageToken"] as? String)
        "likePack" -> like(data["packId"] as? String, true)
        "unlikePack" -> like(data["packId"] as? String, false)
        else -> throw FirebaseFunctionsException("Unknown callable $name", Code.UNIMPLEMENTED)
    }

    private fun docs(collection: String) = synchronized(db) {
        db.documents.filterKeys { it.substringBeforeLast('/') == collection }.map { (path, d) -> path.substringAfterLast('/') to d.toMap() }
    }

    private fun packs() = docs("sticker-packs").map { it.second }.sortedByDescending { it["createdAt"] as? Date }

    private fun stickers(pack: Map<String, Any?>) =
        (pack["stickers"] as? List<*>).orEmpty().map { mapOf("imagePath" to (it as Map<*, *>)["imagePath"]) }

    /** A pack's add and like counts, as the feed's and the search's packs carry them. */
    private fun counts(pack: Map<String, Any?>) =
        mapOf("addPackCount" to ((pack["addPackCount"] as? Number) ?: 0), "likes" to ((pack["likes"] as? Number) ?: 0))

    private fun feedPack(pack: Map<String, Any?>) = mapOf(
        "identifier" to pack["identifier"], "name" to pack["name"], "count" to stickers(pack).size,
        "colorId" to pack["colorId"], "stickers" to stickers(pack),
    )

    /** The feed of one locale: news, community packs of that locale, categories, trend groups and groups. */
    private fun feed(locale: String?): Map<String, Any?> {
        val packs = packs()
        val groups = docs("groups").sortedBy { (it.second["sort"] as? Number)?.toInt() ?: 0 }.map { (id, g) ->
            g to mapOf("id" to id, "defaultName" to g["defaultName"], "names" to (g["names"] ?: emptyMap<String, String>()),
                "packs" to packs.filter { id in (it["groups"] as? List<*>).orEmpty() }.map(::feedPack))
        }
        return mapOf(
            "news" to docs("news").map { it.second }.sortedByDescending { it["createdAt"] as? Date }.map { n ->
                mapOf("title" to n["title"], "description" to n["description"], "colorId" to (n["colorId"] ?: 0), "source" to n["source"])
            },
            "community" to packs.filter { "community" in (it["groups"] as? List<*>).orEmpty() && (locale == null || it["locale"] == locale) }
                .map { feedPack(it) + ("colorId" to ((it["colorId"] as? Number) ?: 0)) },
            "categories" to docs("categories").sortedBy { (it.second["sort"] as? Number)?.toInt() ?: 0 }.map { (id, c) ->
                mapOf("id" to id, "defaultName" to c["defaultName"], "names" to (c["names"] ?: emptyMap<String, String>()),
                    "imagePath" to c["imagePath"], "colorId" to (c["colorId"] ?: 0))
            },
            "trends" to groups.filter { it.first["trend"] == true }.map { it.second },
            "groups" to groups.filter { it.first["trend"] != true }.map { it.second },
        )
    }

    private const val PAGE = 20

    /** Packs per feed page; the system property `stubs.feedPageSize` changes it (default 20). */
    private val feedPageSize get() = System.getProperty("stubs.feedPageSize")?.toIntOrNull() ?: PAGE

    /**
     * Case-insensitive match on pack name or tags (or username); pageToken is the offset of the next page. A pack
     * query that matches nothing gets the trending packs instead.
     */
    private fun search(query: String, type: String?, pageToken: String?): Map<String, Any?> {
        val q = query.trim().lowercase()
        val found: List<Map<String, Any?>> = if (type == "users") {
            docs("users").filter { q.isNotEmpty() && (it.second["username"] as? String)?.lowercase()?.contains(q) == true }.map { (id, u) ->
                mapOf("id" to id, "username" to u["username"], "profilePhotoPath" to u["profilePhotoPath"], "coverPhotoPath" to u["coverPhotoPath"])
            }
        } else {
            packs().filter { p ->
                q.isNotEmpty() && p["isPublic"] != false && ((p["name"] as? String)?.lowercase()?.contains(q) == true ||
                    (p["tags"] as? List<*>).orEmpty().any { it.toString().lowercase() == q })
            }.map { mapOf("id" to it["identifier"], "name" to it["name"], "stickers" to stickers(it)) + counts(it) }
        }
        val from = pageToken?.toIntOrNull() ?: 0
        val next = (from + PAGE).takeIf { it < found.size }?.toString()
        val result = mutableMapOf("results" to found.drop(from).take(PAGE), "nextPageQuery" to next, "queryId" to "$type:$q:$from")
        if (type != "users" && found.isEmpty()) result["trending"] = packs().filter { "trends" in (it["groups"] as? List<*>).orEmpty() }
            .map { mapOf("id" to it["identifier"], "name" to it["name"], "stickers" to stickers(it)) + counts(it) }
        return result
    }

    private fun caller() = FirebaseAuth.getInstance().currentUser?.uid
        ?: throw FirebaseFunctionsException("The function must be called while authenticated.", Code.UNAUTHENTICATED)

    /** Adds (or removes) the caller in the target's followers and the target in the caller's following. */
    private fun follow(target: String?, follow: Boolean): Map<String, Any?> {
        val me = caller()
        if (target.isNullOrEmpty() || target == me) throw FirebaseFunctionsException("Bad targetUserId", Code.INVALID_ARGUMENT)
        val targetDoc = db.documents["users/$target"] ?: throw FirebaseFunctionsException("User $target not found", Code.NOT_FOUND)
        fun edit(path: String, doc: Map<String, Any?>, field: String, id: String) {
            val ids = (doc[field] as? List<*>).orEmpty().map { it.toString() }.filter { it != id }
            db.write(path, doc + (field to if (follow) ids + id else ids))
        }
        edit("users/$target", targetDoc, "followers", me)
        edit("users/$me", db.documents["users/$me"] ?: mapOf(), "following", target)
        return mapOf("success" to true)
    }

    private fun groups() = docs("groups").sortedBy { (it.second["sort"] as? Number)?.toInt() ?: 0 }

    /**
     * One page of the sectioned feed: the first page starts with the section row (the groups) and
     * the category row and the suggested creators, then the packs of the section (a group id; the
     * first group when none is named) or of the category (packs tagged with its name); pageToken is
     * the offset of the next page.
     */
    private fun feedPage(sectionId: String?, categoryId: String?, pageToken: String?): Map<String, Any?> {
        val category = categoryId?.let { id -> docs("categories").firstOrNull { it.first == id } }
        // With no section named, the feed answers with its default one: the first group.
        val section = sectionId ?: if (category == null) groups().firstOrNull()?.first else null
        val packs = packs().filter { p ->
            val groups = (p["groups"] as? List<*>).orEmpty()
            val tags = (p["tags"] as? List<*>).orEmpty().map { it.toString().lowercase() }
            p["isPublic"] != false && when {
                category != null -> categoryId in groups || (category.second["defaultName"] as? String)?.lowercase() in tags
                section != null && docs("groups").any { it.first == section } -> section in groups
                else -> true
            }
        }
        val from = pageToken?.toIntOrNull() ?: 0
        val records = mutableListOf<Map<String, Any?>>()
        if (from == 0 && category == null) {
            // The search bar leads the root feed.
            records += mapOf("type" to "search")
            records += mapOf("type" to "section", "data" to groups()
                .map { (id, g) -> mapOf("id" to id, "defaultName" to g["defaultName"], "names" to (g["names"] ?: emptyMap<String, String>())) })
            records += mapOf("type" to "category", "categories" to docs("categories").sortedBy { (it.second["sort"] as? Number)?.toInt() ?: 0 }
                .map { (id, c) -> mapOf("id" to id, "defaultName" to c["defaultName"], "names" to (c["names"] ?: emptyMap<String, String>()), "imagePath" to c["imagePath"]) })
            // Suggested creators: the other users with public packs.
            val owners = packs.map { it["referenceId"] }.toSet()
            records += mapOf("type" to "creator", "creators" to docs("users").filter { it.first in owners && it.first != caller() }
                .map { (id, u) -> mapOf("userId" to id, "username" to u["username"], "userAvatarUrl" to u["profilePhotoPath"]) })
        }
        records += packs.drop(from).take(feedPageSize).map { p ->
            mapOf("type" to "pack", "identifier" to p["identifier"], "name" to p["name"], "stickers" to stickers(p),
                "count" to stickers(p).size) + counts(p)
        }
        return mapOf(
            "records" to records,
            "category" to category?.let { (id, c) -> mapOf("id" to id, "defaultName" to c["defaultName"], "names" to (c["names"] ?: emptyMap<String, String>()), "imagePath" to c["imagePath"]) },
            "nextPageToken" to (from + feedPageSize).takeIf { it < packs.size }?.toString(),
        )
    }

    /** Adds (or removes) the pack in the caller's likedPacks and counts it on the pack. */
    private fun like(packId: String?, like: Boolean): Map<String, Any?> {
        val me = caller()
        val pack = packId?.let { db.documents["sticker-packs/$it"] } ?: throw FirebaseFunctionsException("Pack $packId not found", Code.NOT_FOUND)
        val user = db.documents["users/$me"] ?: mapOf()
        val liked = (user["likedPacks"] as? List<*>).orEmpty().map { it.toString() }
        if ((packId in liked) == like) return mapOf("success" to true)
        db.write("users/$me", user + ("likedPacks" to if (like) liked + packId else liked - packId))
        db.write("sticker-packs/$packId", pack + ("likes" to ((pack["likes"] as? Number)?.toInt() ?: 0) + if (like) 1 else -1))
        return mapOf("success" to true)
    }

    private fun saveToken(token: String?, deviceType: String?): Map<String, Any?> {
        if (token.isNullOrEmpty()) throw FirebaseFunctionsException("Missing token", Code.INVALID_ARGUMENT)
        db.write("push-tokens/$token", mapOf("token" to token, "deviceType" to deviceType,
            "userId" to FirebaseAuth.getInstance().currentUser?.uid, "updatedAt" to Date()))
        return mapOf("success" to true)
    }
}
