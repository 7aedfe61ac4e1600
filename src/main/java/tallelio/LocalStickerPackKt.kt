/*
 * Converts local packs into domain StickerPack objects with storage paths, and edits packs by
 * adding stickers or filling empty emoji slots. unusedEmojis decides which emojis are free.
 * addRandomStickers and assignEmojis hand them out from its front and store the rest as emojiSet.
 * Each edit returns a copy with a new imageDataVersion, isSynced false and a fresh updatedAt.
 */
package tallelio

import app.dorrotia.stickers.domain.data.entity.stickers.Sticker
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * Built once on first access: each hex code point becomes its emoji string, and unusedEmojis
 * compares sizes against this list.
 */
val emojiCodePoints by lazy {
    listOf(
        "1f604","1f603","1f600","1f60a","263a","1f609","1f60d","1f618","1f61a","1f617","1f619","1f61c",
        "1f61d","1f61b","1f633","1f601","1f614","1f60c","1f612","1f61e","1f623","1f622","1f602","1f62d",
        "1f62a","1f625","1f630","1f605","1f613","1f629","1f62b","1f628","1f631","1f620","1f621","1f624",
        "1f616","1f606","1f60b","1f637","1f60e","1f634","1f635","1f632","1f61f","1f626","1f627","1f608",
        "1f47f","1f62e","1f62c","1f610","1f615","1f62f","1f636","1f607","1f60f","1f611","1f472","1f473",
        "1f46e","1f477","1f482","1f476","1f466","1f467","1f468",
    ).map { String(Character.toChars(it.toInt(16))) }
}

/**
 * The archive path, avoidCache, the empty list and the three nulls are passed by position, so they
 * must keep StickerPack's constructor parameter order.
 */
fun LocalStickerPack.toStickerPack(userId: String): StickerPack {
    return StickerPack(
        id = identifier,
        name = name,
        trayImagePath = assetPath(userId, identifier, trayImageFileName),
        imageDataVersion = imageDataVersion,
        assetPath(userId, identifier, "archive.zip"),
        avoidCache,
        stickers = stickers.map {
            Sticker(
                imagePath = assetPath(userId, identifier, it.imageFileName),
                emojis = it.emojis,
                createdAt = it.createdAt,
            )
        },
        isPublic = isPublic,
        tags = tags,
        emptyList(),
        null,
        null,
        null,
        createdAt = createdAt,
        updatedAt = updatedAt,
        animated = animated,
    )
}

fun randomUuid() = UUID.randomUUID().toString()

/**
 * Storage path of a pack asset: sticker-packs/users/{userId}/{packIdentifier}/{assetFile}.
 */
fun assetPath(userId: String, packIdentifier: String, assetFile: String): String {
    return "sticker-packs/users/$userId/$packIdentifier/$assetFile"
}

/**
 * Emojis no sticker of the pack uses yet, taken from the pack's emoji set, or from the full emoji list
 * when the emoji set and the stickers' emojis together no longer add up to it.
 */
fun unusedEmojis(pack: LocalStickerPack): List<String> {
    val used = pack.emojiSet.size
    // Duplicate sticker emojis count twice; with a 10-entry list, a set of 8 plus 2 sticker emojis
    // picks the set, while any other sum uses the full list.
    val all = if ((used + pack.stickers.flatMap { it.emojis }.size) == emojiCodePoints.size) pack.emojiSet else emojiCodePoints
    val usedStickerEmojis = pack.stickers.flatMap { it.emojis }.toSet()
    return if (usedStickerEmojis.isEmpty()) all.toList() else all.filter { !usedStickerEmojis.contains(element = it) }
}

/** Puts count new stickers, each with the next unused emoji, after the existing ones; bumps imageDataVersion. */
fun LocalStickerPack.addRandomStickers(count: Int): LocalStickerPack {
    // count must not exceed the unused emojis, since each new sticker reads emojiPool[index].
    val emojiPool = unusedEmojis(this).take(count)
    val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    // With 3 stickers, new files end in -4, -5, which keeps names distinct within one timestamp
    // second.
    var nextId = stickers.size
    val newStickers = List(count) { index ->
        LocalSticker(
            imageFileName = "sticker-${simpleDateFormat.format(Date())}-${++nextId}.webp",
            emojis = listOf(emojiPool[index]),
            createdAt = Date(),
        )
    }
    // emojiSet comes from the old pack: with 10 unused and count 3, the first 3 are dropped and 7
    // remain.
    return copy(
        trayImageFileName = trayImageFileName.ifEmpty { "trayImage-${simpleDateFormat.format(Date())}.png" },
        stickers = stickers + newStickers,
        emojiSet = unusedEmojis(this).takeLast(unusedEmojis(this).size - emojiPool.size),
        imageDataVersion = randomUuid(),
        isSynced = false,
        updatedAt = Date(),
    )
}

/** Gives every sticker without emojis the next unused emoji; bumps imageDataVersion. */
fun LocalStickerPack.assignEmojis(): LocalStickerPack {
    val withoutEmojis = stickers.count { it.emojis.isEmpty() }
    // Unused emojis minus those about to be handed out; this becomes the new emojiSet.
    val usedEmojis = unusedEmojis(this).takeLast(unusedEmojis(this).size - withoutEmojis)
    val unassigned = stickers.count { it.emojis.isEmpty() }
    // Empty stickers take entries in list order, so at least that many unused emojis are needed.
    val pool = unusedEmojis(this).take(unassigned).toMutableList()
    val list = stickers.map { sticker ->
        if (sticker.emojis.isEmpty()) {
            sticker.copy(
                emojis = listOf(pool.removeFirst()),
            )
        } else {
            sticker
        }
    }
    return copy(
        stickers = list,
        emojiSet = usedEmojis,
        imageDataVersion = randomUuid(),
        isSynced = false,
        updatedAt = Date(),
    )
}
