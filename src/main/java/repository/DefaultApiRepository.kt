package repository

import api.ApiException
import app.dorrotia.stickers.domain.data.entity.feed.Feed
import app.dorrotia.stickers.domain.data.entity.feed.FeedNews
import app.dorrotia.stickers.domain.data.entity.feed.NewsSource
import app.dorrotia.stickers.domain.data.entity.latest_stickers.LatestStickerPack
import app.dorrotia.stickers.domain.data.entity.latest_stickers.LatestStickerPacksResponse
import app.dorrotia.stickers.domain.data.entity.latest_stickers.Sticker
import app.dorrotia.stickers.domain.data.entity.likes.LikedPacksResponse
import app.dorrotia.stickers.domain.data.entity.likes.LikedStickerPack
import app.dorrotia.stickers.domain.data.entity.likes.Sticker as LikedSticker
import app.dorrotia.stickers.domain.data.entity.search.SearchStickerPack
import app.dorrotia.stickers.domain.data.entity.search.SearchUser
import app.dorrotia.stickers.domain.data.entity.search.Sticker as SearchSticker
import app.dorrotia.stickers.domain.data.entity.search.StickerPackSearchResponse
import app.dorrotia.stickers.domain.data.entity.search.UserSearchResponse
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.dorrotia.stickers.domain.data.entity.stickers.UserStickerPacks
import app.dorrotia.stickers.stickers_api.data.dto.DecorationPackDto
import app.dorrotia.stickers.stickers_api.data.dto.FeedResponse
import app.dorrotia.stickers.stickers_api.data.dto.NewsPageDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackPageDto
import app.dorrotia.stickers.stickers_api.data.dto.UserProfileDto
import app.user.PublicUserProfile
import app.user.SocialLink
import com.google.gson.internal.d_2
import decorations.DecorationItem
import decorations.DecorationPack
import errors.NetworkException
import errors.UnauthorizedException
import mapping.sticker.StickerMapper
import news.NewsPage
import org.json.JSONObject
import packs.BotBlockedException
import packs.StickerPackPage

class DefaultApiRepository(
    private val mapper: StickerMapper
) {
    /**
     * Only StickerPackPageMapper fills this map, keyed by pack id. A later page holding the same
     * id replaces the earlier entry, and nothing in this class removes entries.
     */
    private val packCache = mutableMapOf<String, StickerPack>()

    // Replaces two API error kinds (by enum position) with the app's own exceptions.
    object ErrorToAppErrorMapper : Function1<Throwable, Throwable> {
        override fun invoke(it: Throwable): Throwable = when (it) {
            is ApiException -> when (it.errorType.ordinal) {
                3 -> UnauthorizedException()
                10 -> NetworkException()
                else -> it
            }
            else -> it
        }
    }

    object BotBlockedErrorMapper : Function1<Throwable, Throwable> {
        override fun invoke(it: Throwable): Throwable = when {
            // This needs the exact message text "BotBlocked"; any other ApiException, and every
            // other throwable, is returned unchanged.
            it is ApiException && it.message == "BotBlocked" -> BotBlockedException()
            else -> it
        }
    }

    /**
     * Returns only the data field and drops the rest of the response.
     */
    object FeedResponseUnwrapper : Function1<FeedResponse, Feed> {
        override fun invoke(it: FeedResponse): Feed = it.data
    }

    class FeedMapper(private val mapper: StickerMapper) : Function1<Map<String, Any>, Feed> {
        override fun invoke(v: Map<String, Any>): Feed {
            // The map is written out as JSON text so the kotlinx serializer can decode it into
            // Feed; any field the serializer can't read makes decoding throw.
            val json = JSONObject(v).toString()
            return mapper.json.decodeFromString(Feed.serializer(), json)
        }
    }

    /**
     * Each of these six objects ignores the response map and returns Unit, so they behave the
     * same.
     */
    object DiscardMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object DropMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object EmptyMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object IgnoreMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object SkipMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object NoOpMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }

    class StickerPackPageMapper(private val repository: DefaultApiRepository) : Function1<StickerPackPageDto, StickerPackPage> {
        override fun invoke(v: StickerPackPageDto): StickerPackPage {
            val page = repository.mapper.toStickerPackPage(v)
            // Mapping a page also caches its packs, so each call updates packCache as a side
            // effect.
            page.stickerPacks.forEach { repository.packCache[it.id] = it }
            return page
        }
    }

    class LikedPacksMapper(private val r: DefaultApiRepository) : Function1<Map<String, Any?>, LikedPacksResponse> {
        override fun invoke(v: Map<String, Any?>): LikedPacksResponse {
            val json = JSONObject(v).toString()
            val parsed = r.mapper.json.decodeFromString(LikedPacksResponse.serializer(), json)
            val packs = parsed.stickerPacks.map { p ->
                LikedStickerPack(
                    id = p.id, name = p.name, likesCount = p.likesCount,
                    downloadCount = p.downloadCount, viewCount = p.viewCount,
                    stickers = p.stickers.map { s -> LikedSticker(imagePath = d_2.v(r.mapper.config, s.imagePath)) }
                )
            }
            return LikedPacksResponse(stickerPacks = packs)
        }
    }

    class UserStickerPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any?>, List<StickerPack>> {
        override fun invoke(v: Map<String, Any?>): List<StickerPack> {
            val json = JSONObject(v).toString()
            return repository.mapper.json.decodeFromString(UserStickerPacks.serializer(), json).packs
        }
    }

    class UserSearchMapper(private val r: DefaultApiRepository) : Function1<Map<String, Any>, UserSearchResponse> {
        override fun invoke(v: Map<String, Any>): UserSearchResponse {
            val json = JSONObject(v).toString()
            val parsed = r.mapper.json.decodeFromString(UserSearchResponse.serializer(), json)
            val config = r.mapper.config
            // A null avatar or cover URL stays null; only non-null paths go through d_2.v.
            val users = parsed.users.map { u ->
                SearchUser(id = u.id, username = u.username,
                    userAvatarUrl = u.userAvatarUrl?.let { d_2.v(config, it) },
                    coverPhotoUrl = u.coverPhotoUrl?.let { d_2.v(config, it) })
            }
            return UserSearchResponse(nextPageToken = parsed.nextPageToken, users = users)
        }
    }

    class SearchPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, StickerPackSearchResponse> {
        override fun invoke(v: Map<String, Any>): StickerPackSearchResponse {
            val json = JSONObject(v).toString()
            val parsed = repository.mapper.json.decodeFromString(StickerPackSearchResponse.serializer(), json)
            val config = repository.mapper.config

            // Both stickerPacks and trending use this one helper, so their sticker paths are
            // rewritten the same way.
            fun convert(pack: SearchStickerPack) = SearchStickerPack.withStickers(
                pack = pack,
                updatedStickers = pack.stickers.map { SearchSticker(imagePath = d_2.v(config, it.imagePath)) }
            )

            return StickerPackSearchResponse(
                stickerPacks = parsed.stickerPacks.map(::convert),
                trending = parsed.trending.map(::convert),
                nextPageToken = parsed.nextPageToken,
                queryId = parsed.queryId
            )
        }
    }

    class LatestPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, LatestStickerPacksResponse> {
        override fun invoke(v: Map<String, Any>): LatestStickerPacksResponse {
            val json = JSONObject(v).toString()
            val parsed = repository.mapper.json.decodeFromString(LatestStickerPacksResponse.serializer(), json)
            // The pack's count is copied as received, not recomputed from the size of the stickers
            // list.
            val packs = parsed.stickerPacks.map { pack ->
                LatestStickerPack(pack.id, pack.name,
                    pack.stickers.map { s -> Sticker(imagePath = d_2.v(repository.mapper.config, s.imagePath)) },
                    pack.count)
            }
            return LatestStickerPacksResponse(
                nextPageToken = parsed.nextPageToken,
                stickerPacks = packs
            )
        }
    }

    class AddedPackMapper(private val m: StickerMapper) : Function1<Map<String, Any>, StickerPack> {
        /**
         * Same mapping as NewPackMapper, but this one takes a map whose values can't be null.
         */
        override fun invoke(v: Map<String, Any>): StickerPack = m.mapPackNew(v)
    }

    class UserProfileMapper(private val repository: DefaultApiRepository) : Function1<UserProfileDto, PublicUserProfile> {
        override fun invoke(v: UserProfileDto): PublicUserProfile {
            val config = repository.mapper.config
            // Instagram comes before Web in the list. If both fields are null, the list is empty.
            val social = buildList<SocialLink> {
                v.instagramUsername?.let { add(SocialLink.Instagram(it)) }
                v.webLink?.let { add(SocialLink.Web(it)) }
            }
            return PublicUserProfile(
                id = v.id,
                username = v.username,
                avatarUrl = v.profilePhotoPath?.let { d_2.v(config, it) },
                coverPhotoUrl = v.coverPhotoPath?.let { d_2.v(config, it) },
                bio = v.bio,
                socialLinks = social,
                followers = v.followers,
                following = v.following
            )
        }
    }

    class DecorationsMapper(private val m: StickerMapper) : Function1<List<DecorationPackDto>, List<DecorationPack>> {
        /**
         * Icon and item image paths are copied as received and are not passed through d_2.v,
         * unlike the other mappers here.
         */
        override fun invoke(v: List<DecorationPackDto>): List<DecorationPack> = v.map { dto ->
            DecorationPack(
                dto.id,
                dto.name,
                dto.iconPath,
                dto.items.map { item -> DecorationItem(item.imagePath, item.isPremium) },
                dto.isNew
            )
        }
    }

    class NewPackMapper(private val m: StickerMapper) : Function1<Map<String, Any?>, StickerPack> {
        /**
         * Values in the map may be null here; they are passed straight to mapPackNew.
         */
        override fun invoke(v: Map<String, Any?>): StickerPack = m.mapPackNew(v)
    }

    class NewsPageMapper(private val mapper: StickerMapper) : Function1<NewsPageDto, NewsPage> {
        override fun invoke(v: NewsPageDto): NewsPage {
            // The source type string picks the variant. "StickerPack" requires a non-null
            // identifier and "Decoration" a non-null id; if either is null, the `!!` throws and
            // the whole page fails. Any other type string becomes Unknown instead of failing.
            val news = v.data.map { dto ->
                val source = when (dto.source.type) {
                    "StickerPack" -> NewsSource.StickerPack(dto.source.identifier!!, dto.source.imagePath)
                    "Decoration"  -> NewsSource.Decoration(dto.source.id!!, dto.source.imagePath)
                    else          -> NewsSource.Unknown
                }
                FeedNews(dto.title, dto.description, dto.colorId, source)
            }
            return NewsPage(news = news, cursor = v.cursor)
        }
    }

    class AiImageResponseMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, Any?> {
        override fun invoke(v: Map<String, Any>) = repository.mapper.parseAiImageResponse(v)
    }

    /**
     * The result can be null, as returned by toStickerPack. RemovedPackMapper does the same
     * mapping.
     */
    class SavedPackMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, StickerPack?> {
        override fun invoke(v: Map<String, Any>): StickerPack? = repository.mapper.toStickerPack(v)
    }

    class RemovedPackMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, StickerPack?> {
        override fun invoke(v: Map<String, Any>): StickerPack? = repository.mapper.toStickerPack(v)
    }
}
