/*
 * Defines a sticker pack as a kotlinx.serialization data class, bundling its stickers with
 * metadata, an owner reference, counters and moderation state.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import java.util.Date
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first six properties have no default, so decoding fails when any is missing; the rest fall
 * back to empty lists, false or null. The id uses the serial name identifier, and both dates go
 * through FirebaseDateSerializer.
 */
@Serializable
data class StickerPack(
    @SerialName("identifier")
    val id: String,
    val name: String,
    val trayImagePath: String,
    val imageDataVersion: String,
    val stickersArchivePath: String,
    val avoidCache: Boolean,

    val stickers: List<Sticker> = emptyList(),
    val isPublic: Boolean = false,
    val tags: List<String> = emptyList(),
    val groups: List<String> = emptyList(),
    val colorId: Int? = null,
    val telegramPackLink: String? = null,
    val user: ReferenceUser? = null,
    @Serializable(with = FirebaseDateSerializer::class)
    val createdAt: Date? = null,
    @Serializable(with = FirebaseDateSerializer::class)
    val updatedAt: Date? = null,
    val addCount: Int? = null,
    val viewCount: Int? = null,
    val likes: Int? = null,
    val referenceId: String? = null,
    val animated: Boolean = false,
    val absolutePath: String? = null,
    val moderation: Moderation? = null,
)
