/*
 * Converts API DTOs and raw key-value maps into domain models. DTO mappers copy fields and turn
 * stored photo paths into URLs through config.imageUrl, while the parse methods write a map out as
 * JSON text with org.json and decode it with one shared Json instance. That instance tolerates
 * unknown keys and loose syntax, and reads any polymorphic FeedItem through
 * FeedItemSerializerFactory.
 */
package mapping.sticker

import android.content.Context
import app.config3.AppConfig
import app.dorrotia.stickers.domain.data.entity.editor.AIImageResponse
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedItem
import app.dorrotia.stickers.domain.data.entity.stickers.ReferenceUser
import app.dorrotia.stickers.domain.data.entity.stickers.Sticker
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.dorrotia.stickers.domain.data.entity.stickers.TelegramPackLink
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackPageDto
import app.dorrotia.stickers.stickers_api.data.dto.UserProfileDto
import stickerpage.StickerPackPage
import app.user.SocialLink
import app.user.UserProfile
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import org.json.JSONObject

class StickerMapper(private val context: Context, internal val config: AppConfig) {
    /**
     * ignoreUnknownKeys lets extra fields in the input pass, isLenient accepts unquoted keys and
     * strings, and coerceInputValues replaces a null or unknown enum value with the property's
     * default when it has one.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true

        val feedItemModule = SerializersModule {
            polymorphic(FeedItem::class) {
                // Any FeedItem whose type discriminator matches no registered subclass, including
                // a missing one, is decoded with FeedItem.Default's serializer, because the
                // factory ignores the type string.
                defaultDeserializer(FeedItemSerializerFactory)
            }
        }

        serializersModule = feedItemModule
    }

    /**
     * Some fields are renamed here, such as telegramPackUrl to telegramPackLink and addPackCount
     * to addCount; user is built only when referenceUserId is non-null, and its username and photo
     * URLs may still be null.
     */
    fun toStickerPack(dto: StickerPackDto): StickerPack =
        StickerPack(
            id = dto.id,
            name = dto.name,
            trayImagePath = dto.trayImagePath,
            imageDataVersion = dto.imageDataVersion,
            stickersArchivePath = dto.stickersArchivePath,
            avoidCache = dto.avoidCache,
            stickers = dto.stickers.map { s ->
                Sticker(
                    imagePath = s.imagePath,
                    emojis = s.emojis,
                    createdAt = s.createdAt
                )
            },
            isPublic = dto.isPublic,
            tags = dto.tags,
            groups = dto.groups,
            colorId = dto.colorId,
            telegramPackLink = dto.telegramPackUrl,
            user = dto.referenceUserId?.let { id ->
                ReferenceUser(
                    id,
                    dto.referenceUser?.username,
                    dto.referenceUser?.profilePhotoPath?.let { config.imageUrl(it) },
                    dto.referenceUser?.coverPhotoPath?.let { config.imageUrl(it) },
                )

            },
            createdAt = dto.createdAt,
            updatedAt = dto.updatedAt,
            addCount = dto.addPackCount,
            viewCount = dto.viewsCount,
            likes = dto.likes,
            referenceId = dto.referenceId,
            animated = dto.animated
        )

    /**
     * Maps every pack through toStickerPack and passes the cursor through unchanged.
     */
    fun toStickerPackPage(dto: StickerPackPageDto): StickerPackPage =
        StickerPackPage(
            items = dto.packs.map(::toStickerPack),
           cursor = dto.cursor
        )

    /**
     * The decoded type is inferred from the return type; a missing required field makes
     * decodeFromString throw.
     */
    fun parseAiImageResponse(map: Map<String, Any?>): AIImageResponse {
        val jsonObject = JSONObject(map)
        return json.decodeFromString(jsonObject.toString())
    }

    fun parseTelegramPackLink(map: Map<String, Any?>): TelegramPackLink {
        val jsonObject = JSONObject(map)
        return json.decodeFromString(jsonObject.toString())
    }

    /**
     * Unlike toStickerPack, this decodes StickerPack straight from the map, so its keys must match
     * StickerPack's serialized property names, not the DTO's.
     */
    fun parseStickerPack(map: Map<String, Any?>): StickerPack {
        val jsonObject = JSONObject(map)
        return json.decodeFromString(jsonObject.toString())
    }

    /**
     * The profile's credits become tokens.
     */
    fun toUserProfile(profile: UserProfileDto): UserProfile = UserProfile(
        username = profile.username,
        profilePhotoPath = profile.profilePhotoPath?.let { config.imageUrl(it) },
        coverPhotoPath = profile.coverPhotoPath?.let { config.imageUrl(it) },
        bio = profile.bio,
        socialLinks = mutableListOf<SocialLink>().apply {
            // Instagram is added before the web link, and a null value just leaves its entry out,
            // so the list holds zero to two links.
            profile.instagramUsername?.let { name -> add(SocialLink.Instagram(name)) }
            profile.webLink?.let { name -> add(SocialLink.Web(name)) }
        },
        followers = profile.followers,
        following = profile.following,
        isAdsFree = profile.isAdsFree,
        likedPacks = profile.likedPacks,
        tokens = profile.credits
    )

}
