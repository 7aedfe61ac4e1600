/*
 * Implements RemoteApi over three backends: the Firebase service for Firestore reads and Cloud
 * Function calls, a CDN client for the legacy feed, and an editor API for background removal and
 * AI images. Most calls run inside catching. It turns any thrown error except coroutine
 * cancellation into Result2.Error after two error mappers, and calls that return Result2
 * themselves pass their errors through the same mappers with appErrors. Raw maps from the service
 * are written as JSON text with org.json and decoded with the StickerMapper's kotlinx json, and
 * image paths are then turned into full URLs through its config. The mapper classes hold the
 * repository or its StickerMapper and are created fresh for each call, and the page mappers also
 * store every pack they see in packCache.
 */
package repository

import api.ApiException
import app.auth.RemoteApi
import app.dorrotia.stickers.domain.data.entity.editor.AIImageResponse
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import app.dorrotia.stickers.domain.data.entity.stickers.TelegramPackLink
import app.result2.Result2
import app.result2.exceptionOrNull
import app.result2.getOrNull
import app.result2.mapException
import app.stickers.api.BackgroundRemovalApi
import app.stickers.api.FeedApi
import app.stickers.api.StickersFirebaseApiService
import app.stickers.api.UserProfileFlow
import app.data.firestore.MappedFlow
import app.data.firestore.collectDocumentUpdates
import app.stickers.api.getDecorations
import app.stickers.api.getFeed
import app.stickers.api.getGroupPacks
import app.stickers.api.getNews
import app.stickers.api.getPublicUser
import app.stickers.api.getUserPublicPacks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.callbackFlow
import locale.LocaleProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.await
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
import decorations.DecorationItem
import decorations.DecorationPack
import errors.NetworkException
import errors.UnauthorizedException
import mapping.sticker.StickerMapper
import news.NewsPage
import org.json.JSONObject
import packs.BotBlockedException
import stickerpage.StickerPackPage
import app.dorrotia.stickers.domain.data.entity.follow.Follower
import app.dorrotia.stickers.domain.data.entity.follow.FollowersResponse
import app.dorrotia.stickers.domain.data.entity.follow.Following
import app.dorrotia.stickers.domain.data.entity.follow.FollowingResponse
import app.dorrotia.stickers.stickers_api.data.dto.AdRewardEligibleDto
import app.dorrotia.stickers.stickers_api.data.dto.MyUserProfileDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.user.UserProfile


/**
 * Each RemoteApi call uses one of three clients: api (the Firebase service), cdnApi (the cached
 * legacy feed) or editorApi (image editing). The mapper is internal so that the nested and
 * top-level mapper classes, which receive this repository, can reach its json, config and parse
 * functions.
 */
class DefaultApiRepository(
    private val api: StickersFirebaseApiService,
    private val cdnApi: FeedApi,
    private val editorApi: BackgroundRemovalApi,
    internal val mapper: StickerMapper,
    private val localeProvider: LocaleProvider,
) : RemoteApi {
    /**
     * StickerPackPageMapper and StickerPackPageMapper2 fill this with every pack of each community
     * or group page they map, keyed by pack id. A pack seen again replaces the earlier entry.
     */
    internal val packCache = mutableMapOf<String, StickerPack>()

    // Replaces two API error kinds (by enum position) with the app's own exceptions.
    object ErrorToAppErrorMapper : Function1<Throwable, Throwable> {
        // Matching is by ordinal, so the result depends on the declaration order of the error
        // type's enum. Ordinal 3 becomes UnauthorizedException and ordinal 10 becomes
        // NetworkException. Any other ApiException or non-API error comes back unchanged. The
        // replacement is built with no arguments, so the original exception is not attached to it.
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
            // Only an ApiException whose message equals "BotBlocked" exactly, case included, is
            // replaced; every other error is returned as it is.
            it is ApiException && it.message == "BotBlocked" -> BotBlockedException()
            else -> it
        }
    }

    object FeedResponseUnwrapper : Function1<FeedResponse, Feed> {
        /**
         * Keeps only the data field of the CDN response; getFeed applies it after awaiting the
         * Retrofit call.
         */
        override fun invoke(it: FeedResponse): Feed = it.data
    }

    class FeedMapper(private val mapper: StickerMapper) : Function1<Map<String, Any>, Feed> {
        override fun invoke(v: Map<String, Any>): Feed {
            // The raw Cloud Function map is first written as JSON text by org.json and then
            // decoded into Feed with the StickerMapper's kotlinx json. Its keys are read under
            // Feed's serial names, and its values must be types JSONObject can write.
            val json = JSONObject(v).toString()
            return mapper.json.decodeFromString(Feed.serializer(), json)
        }
    }

    /**
     * Each of these six objects ignores its map and returns Unit.
     */
    object DiscardMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object DropMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object EmptyMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object IgnoreMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object SkipMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }
    object NoOpMapResult : Function1<Map<String, Any>, Unit> { override fun invoke(v: Map<String, Any>) = Unit }

    class StickerPackPageMapper(private val repository: DefaultApiRepository) : Function1<StickerPackPageDto, StickerPackPage> {
        override fun invoke(v: StickerPackPageDto): StickerPackPage {
            // Converts the DTO through the StickerMapper, then stores every pack of the page in
            // the repository's packCache before returning that same page.
            val page = repository.mapper.toStickerPackPage(v)
            page.items.forEach { repository.packCache[it.id] = it }
            return page
        }
    }

    class LikedPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any?>, LikedPacksResponse> {
        override fun invoke(v: Map<String, Any?>): LikedPacksResponse {
            val json = JSONObject(v).toString()
            // The map is decoded with the response's own serializer. The packs are then rebuilt,
            // copying id, name and the three counters and turning each sticker's imagePath into a
            // full URL through AppConfig.imageUrl.
            val parsed = repository.mapper.json.decodeFromString(LikedPacksResponse.serializer(), json)
            val packs = parsed.stickerPacks.map { p ->
                LikedStickerPack(
                    id = p.id, name = p.name, likesCount = p.likesCount,
                    downloadCount = p.downloadCount, viewCount = p.viewCount,
                    stickers = p.stickers.map { s -> LikedSticker(imagePath = repository.mapper.config.imageUrl(s.imagePath)) }
                )
            }
            return LikedPacksResponse(stickerPacks = packs)
        }
    }

    class UserStickerPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any?>, List<StickerPack>> {
        override fun invoke(v: Map<String, Any?>): List<StickerPack> {
            val json = JSONObject(v).toString()
            // Only the packs list of the decoded UserStickerPacks is returned, and its image paths
            // are left as decoded.
            return repository.mapper.json.decodeFromString(UserStickerPacks.serializer(), json).packs
        }
    }

    class UserSearchMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, UserSearchResponse> {
        override fun invoke(v: Map<String, Any>): UserSearchResponse {
            val json = JSONObject(v).toString()
            val parsed = repository.mapper.json.decodeFromString(UserSearchResponse.serializer(), json)
            val config = repository.mapper.config
            // A null avatar or cover URL stays null; only non-null paths go through AppConfig.imageUrl.
            val users = parsed.users.map { u ->
                SearchUser(id = u.id, username = u.username,
                    userAvatarUrl = u.userAvatarUrl?.let { config.imageUrl(it) },
                    coverPhotoUrl = u.coverPhotoUrl?.let { config.imageUrl(it) })
            }
            // pageToken is copied unchanged so the next page of users can be asked for with it.
            return UserSearchResponse(pageToken = parsed.pageToken, users = users)
        }
    }

    class SearchPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, StickerPackSearchResponse> {
        override fun invoke(v: Map<String, Any>): StickerPackSearchResponse {
            val json = JSONObject(v).toString()
            val parsed = repository.mapper.json.decodeFromString(StickerPackSearchResponse.serializer(), json)
            val config = repository.mapper.config

            // copy keeps every field of the pack and swaps in only stickers with full image URLs.
            // The same conversion is applied to the result packs and to the trending packs.
            fun convert(pack: SearchStickerPack) = pack.copy(
                stickers = pack.stickers.map { SearchSticker(imagePath = config.imageUrl(it.imagePath)) }
            )

            // pageToken and queryId pass through untouched.
            return StickerPackSearchResponse(
                stickerPacks = parsed.stickerPacks.map(::convert),
                trending = parsed.trending.map(::convert),
                pageToken = parsed.pageToken,
                queryId = parsed.queryId
            )
        }
    }

    class LatestPacksMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, LatestStickerPacksResponse> {
        override fun invoke(v: Map<String, Any>): LatestStickerPacksResponse {
            val json = JSONObject(v).toString()
            val parsed = repository.mapper.json.decodeFromString(LatestStickerPacksResponse.serializer(), json)
            // Each pack is rebuilt positionally as id, name, stickers with full image URLs, and
            // count, so the argument order must follow LatestStickerPack's constructor.
            val packs = parsed.stickerPacks.map { pack ->
                LatestStickerPack(pack.id, pack.name,
                    pack.stickers.map { s -> Sticker(imagePath = repository.mapper.config.imageUrl(s.imagePath)) },
                    pack.count)
            }
            return LatestStickerPacksResponse(
                pageToken = parsed.pageToken,
                stickerPacks = packs
            )
        }
    }

    class AddedPackMapper(private val mapper: StickerMapper) : Function1<Map<String, Any>, StickerPack> {
        /**
         * Parsing is left entirely to StickerMapper.parseStickerPack, and the pack is not put in
         * packCache.
         */
        override fun invoke(v: Map<String, Any>): StickerPack = mapper.parseStickerPack(v)
    }

    class UserProfileMapper(private val repository: DefaultApiRepository) : Function1<UserProfileDto, PublicUserProfile> {
        override fun invoke(v: UserProfileDto): PublicUserProfile {
            val config = repository.mapper.config
            // Social links come out in a fixed order, Instagram first and then the web link. A
            // null field adds nothing, so with neither set the list is empty.
            val social = buildList<SocialLink> {
                v.instagramUsername?.let { add(SocialLink.Instagram(it)) }
                v.webLink?.let { add(SocialLink.Web(it)) }
            }
            // Photo paths become full URLs only when present, and the follower and following
            // counts are copied as given.
            return PublicUserProfile(
                id = v.id,
                username = v.username,
                profilePhotoPath = v.profilePhotoPath?.let { config.imageUrl(it) },
                coverPhotoPath = v.coverPhotoPath?.let { config.imageUrl(it) },
                bio = v.bio,
                socialLinks = social,
                followers = v.followers,
                following = v.following
            )
        }
    }

    /**
     * getCategories uses this to turn the decoration DTO list into domain packs, one
     * DecorationPack per DTO in the same order. The StickerMapper it holds takes no part in the
     * conversion.
     */
    class DecorationsMapper(private val mapper: StickerMapper) : Function1<List<DecorationPackDto>, List<DecorationPack>> {
        /**
         * Icon and item image paths are copied as received and are not passed through AppConfig.imageUrl,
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

    class NewPackMapper(private val mapper: StickerMapper) : Function1<Map<String, Any?>, StickerPack> {
        /**
         * Delegates to parseStickerPack in the same way as AddedPackMapper, but accepts a map with
         * nullable values.
         */
        override fun invoke(v: Map<String, Any?>): StickerPack = mapper.parseStickerPack(v)
    }

    class NewsPageMapper(private val mapper: StickerMapper) : Function1<NewsPageDto, NewsPage> {
        override fun invoke(v: NewsPageDto): NewsPage {
            // Each item picks its source by the exact type string: "StickerPack" uses identifier,
            // "Decoration" uses id, and any other type becomes NewsSource.Unknown. A StickerPack
            // source with a null identifier, or a Decoration source with a null id, throws
            // NullPointerException at the !! operator.
            val news = v.data.map { dto ->
                val source = when (dto.source.type) {
                    "StickerPack" -> NewsSource.StickerPack(dto.source.identifier!!, dto.source.imagePath)
                    "Decoration"  -> NewsSource.Decoration(dto.source.id!!, dto.source.imagePath)
                    else          -> NewsSource.Unknown
                }
                // Title, description and colorId are copied as received. The source's imagePath is
                // also passed as it is, not through AppConfig.imageUrl.
                FeedNews(dto.title, dto.description, dto.colorId, source)
            }
            // The cursor is kept so the caller can ask for the next page.
            return NewsPage(items = news, cursor = v.cursor)
        }
    }

    class AiImageResponseMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, Any?> {
        /**
         * Returns whatever StickerMapper.parseAiImageResponse gives, typed as Any?.
         */
        override fun invoke(v: Map<String, Any>) = repository.mapper.parseAiImageResponse(v)
    }

    class SavedPackMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, StickerPack?> {
        /**
         * This mapper and RemovedPackMapper both delegate to parseStickerPack and differ only in
         * name.
         */
        override fun invoke(v: Map<String, Any>): StickerPack? = repository.mapper.parseStickerPack(v)
    }

    class RemovedPackMapper(private val repository: DefaultApiRepository) : Function1<Map<String, Any>, StickerPack?> {
        override fun invoke(v: Map<String, Any>): StickerPack? = repository.mapper.parseStickerPack(v)
    }

    // ---- RemoteApi: each call goes to the Firebase service (Firestore + Cloud Functions), the CDN
    // or the editor API; a thrown error becomes Result2.Error after the app's error mappers.

    private inline fun <T> catching(block: () -> Result2<T>): Result2<T> = try {
        // The block runs inline inside the try. Only errors thrown while it runs are mapped here;
        // a Result2.Error the block returns passes through unchanged unless the block itself calls
        // appErrors.
        block()
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that a cancelled coroutine stops instead of reporting a
        // Result2.Error.
        throw e
    } catch (e: Throwable) {
        // ErrorToAppErrorMapper runs first and BotBlockedErrorMapper second. For example, an
        // ApiException at ordinal 3 whose message is "BotBlocked" becomes UnauthorizedException,
        // because it no longer is an ApiException when the second mapper sees it.
        Result2.Error(BotBlockedErrorMapper(ErrorToAppErrorMapper(e)))
    }

    /**
     * Makes no call at all and answers with Result2.Failure carrying code 501 and a message built
     * from the name, e.g. "getSettings is not served by this backend".
     */
    private fun <T> notServed(name: String): Result2<T> = Result2.Failure(501, "$name is not served by this backend")

    private fun Map<String, Any?>.toJson(): String = JSONObject(this).toString()

    /** The sectioned feed (v2): one page of records for a section or category. */
    override suspend fun getFeedPage(page: Int, sectionId: String?, categoryId: String?, pageToken: String?, feedVersion: String): Result2<FeedNew> =
        catching {
            // The page number, section, category, pageToken and feedVersion go to the service
            // unchanged, and the Result2 it returns is mapped with a FeedNewMapper built on the
            // StickerMapper.
            api.getFeedPage(page, sectionId, categoryId, pageToken, feedVersion)
                .map(FeedNewMapper(mapper))
        }

    /** The legacy feed from the CDN. */
    override suspend fun getFeed(): Result2<Feed> = catching {
        // cdnApi.getFeed() gives a Retrofit call that await suspends on. An HTTP error or I/O
        // failure thrown there becomes Result2.Error through catching.
        Result2.Success(FeedResponseUnwrapper(cdnApi.getFeed().await()), null)
    }

    /** The legacy feed straight from the Cloud Function, bypassing the CDN cache. */
    override suspend fun refreshFeed(): Result2<Feed> = catching {
        // The Cloud Function is asked for the feed in LocaleProvider's current locale. A null or
        // non-map data value fails the cast and throws, and catching returns that as
        // Result2.Error.
        @Suppress("UNCHECKED_CAST")
        val data = api.getFeed(localeProvider.locale).data as Map<String, Any>
        // FeedMapper does the map-to-JSON round trip. The second Success argument is null here, as
        // in every Success built in this class.
        Result2.Success(FeedMapper(mapper)(data), null)
    }

    /** Follows the user with this id. */
    override suspend fun followUser(userId: String): Result2<Unit> = catching { api.followUser(userId) }

    /** Unfollows the user with this id. */
    override suspend fun unfollowUser(userId: String): Result2<Unit> = catching { api.unfollowUser(userId) }

    /** Likes a pack. */
    override suspend fun likePack(packId: String): Result2<Unit> = catching { api.likePack(packId, true) }

    /** Removes the like from a pack. */
    override suspend fun unlikePack(packId: String): Result2<Unit> = catching { api.likePack(packId, false) }

    /**
     * Reads one pack by id and converts it with StickerMapper.toStickerPack; unlike the page
     * mappers, it does not touch packCache.
     */
    override suspend fun getStickerPack(packId: String): Result2<StickerPack> = catching {
        api.getStickerPack(packId).map(mapper::toStickerPack)
    }

    /** A pack of the user's own cloud copy. */
    override suspend fun getStickerPackByName(userId: String, packId: String): Result2<StickerPack> = catching {
        // Unlike getStickerPack, the lookup also takes userId. The result is converted with the
        // same toStickerPack.
        api.getUserStickerPack(userId, packId).map(mapper::toStickerPack)
    }

    override suspend fun updateStickerPack(userId: String, stickerPack: StickerPack): Result2<Unit> = catching {
        // The pack is serialised with the StickerMapper's kotlinx json and reparsed by org.json,
        // so the data sent is the pack's serial form, field names included.
        val json = JSONObject(mapper.json.encodeToString(StickerPack.serializer(), stickerPack))
        // jsonToValue turns the JSONObject into plain nested maps and lists. For example,
        // {"id":"p1","tags":["a",null]} becomes mapOf("id" to "p1", "tags" to listOf("a", null)).
        @Suppress("UNCHECKED_CAST")
        val data = jsonToValue(json) as Map<String, Any?>
        // The data is saved under stickerPack.id for userId, and a thrown failure comes back as
        // Result2.Error.
        api.saveUserStickerPack(userId, stickerPack.id, data)
    }

    /**
     * Recursive: objects become maps of their keys, arrays become lists in index order, and
     * numbers, strings and booleans are returned as they are.
     */
    private fun jsonToValue(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { jsonToValue(value.get(it)) }
        is org.json.JSONArray -> (0 until value.length()).map { jsonToValue(value.get(it)) }
        // JSONObject.NULL is a sentinel object, not null. Without this branch it would reach the
        // map as that object instead of Kotlin null.
        JSONObject.NULL -> null
        else -> value
    }

    /** Community packs of a locale, newest first. */
    override suspend fun getCommunityPacks(locale: String, limit: Long, authorization: Any?): Result2<StickerPackPage> = catching {
        // authorization is passed on untyped here, while getGroupPacks and getNews cast theirs.
        // StickerPackPageMapper also caches each pack of the page.
        api.getCommunityPacks(locale, limit, authorization).map(StickerPackPageMapper(this))
    }

    /** Packs of one group, newest first. */
    override suspend fun getGroupPacks(groupId: String, limit: Long, authorization: Any?): Result2<StickerPackPage> = catching {
        // authorization must be null or a DocumentSnapshot. Any other value throws
        // ClassCastException, which catching returns as Result2.Error.
        api.getGroupPacks(groupId, limit, authorization as DocumentSnapshot?).map(StickerPackPageMapper(this))
    }

    /** News, newest first. */
    override suspend fun getNews(limit: Long, authorization: Any?): Result2<NewsPage> = catching {
        // authorization follows the same cast rule as in getGroupPacks.
        api.getNews(limit, authorization as DocumentSnapshot?).map(NewsPageMapper(mapper))
    }

    override suspend fun getCategories(): Result2<List<DecorationPack>> = catching {
        // Reads the decoration packs and converts them with DecorationsMapper.
        api.getDecorations().map(DecorationsMapper(mapper))
    }

    /** Saves the push token. */
    override suspend fun savePushToken(token: String): Result2<Unit> = catching { api.savePushToken(token) }

    /**
     * A null pageToken is sent as the empty string. The result is cast to a string-keyed map
     * inside the map step and decoded by a fresh SearchPacksMapper.
     */
    override suspend fun searchStickerPacks(query: String, locale: String, pageToken: String?): Result2<StickerPackSearchResponse> = catching {
        @Suppress("UNCHECKED_CAST")
        api.search(query, "packs", locale, pageToken ?: "").map { SearchPacksMapper(this)(it as Map<String, Any>) }
    }

    /**
     * This uses the same search endpoint with type "users" instead of "packs"; avatar and cover
     * paths become full URLs only when present.
     */
    override suspend fun searchUsers(query: String, locale: String, pageToken: String?): Result2<UserSearchResponse> = catching {
        @Suppress("UNCHECKED_CAST")
        api.search(query, "users", locale, pageToken ?: "").map { UserSearchMapper(this)(it as Map<String, Any>) }
    }

    override suspend fun getProfile(userId: String): Result2<UserProfile> = catching {
        // getProfile reads the public user DTO but maps it with UserProfileMapper2 into the full
        // UserProfile. getPublicProfile maps the same DTO with UserProfileMapper into
        // PublicUserProfile.
        api.getPublicUser<UserProfileDto>(userId).map(UserProfileMapper2(this))
    }

    override suspend fun getUserInfo(): Result2<UserProfile> = catching {
        // Without a signed-in Firebase user, it returns Result2.Error(UnauthorizedException) at
        // once and makes no request. return@catching leaves only the catching block.
        val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return@catching Result2.Error(UnauthorizedException())
        // getProfile runs its own catching, so its thrown errors are already mapped when they
        // reach here.
        getProfile(uid)
    }

    /** A user's public profile. */
    override suspend fun getPublicProfile(userId: String): Result2<PublicUserProfile> = catching {
        api.getPublicUser<UserProfileDto>(userId).map(UserProfileMapper(this))
    }

    /** Background removal by the editor API: the image goes up as one part and the cut-out comes back. */
    override suspend fun uploadImage(image: ByteArray): Result2<InputStream> = catching {
        // The image is sent as one multipart part named image, with file name image.png and media
        // type image/png, whatever the bytes encode.
        val part = MultipartBody.Part.createFormData("image", "image.png", image.toRequestBody("image/png".toMediaType()))
        // byteStream reads the response body as it is consumed, so the caller owns the returned
        // stream and must close it to release the connection.
        Result2.Success(editorApi.removeBackground(part).byteStream(), null)
    }

    /**
     * callbackFlow is cold, so collectDocumentUpdates on the user's document starts only when the
     * returned flow is collected.
     */
    override fun getFollowingFeed(userId: String): UserUpdatesFlow =
        UserUpdatesFlow(UserProfileFlow(MappedFlow(callbackFlow<DocumentSnapshot?> { collectDocumentUpdates(this, api.userDocument(userId)) })), this)

    /**
     * Null when no user is signed in with FirebaseAuth.
     */
    private fun currentUserId(): String? = FirebaseAuth.getInstance().currentUser?.uid

    /** Backend errors the callers tell apart (the unauthenticated user, no network, a blocked Telegram bot). */
    private fun <T> Result2<T>.appErrors(): Result2<T> = mapException { BotBlockedErrorMapper(ErrorToAppErrorMapper(it)) }

    /** Whether a rewarded ad may be watched now. */
    override suspend fun checkPremium(): Result2<Boolean> = catching {
        // Errors returned in the Result2 go through appErrors and thrown ones through catching, so
        // both paths yield the same app exceptions. AdRewardEligibleMapper reduces the answer to
        // its status flag.
        api.isAdRewardEligible().map(AdRewardEligibleMapper(this)).appErrors()
    }

    /** Starts the AI stylization (editor API) of an uploaded image in one style. */
    override suspend fun generateAiImage(imageUrl: String, style: String): Result2<AIImageResponse> = catching {
        // The editor API response is wrapped as Success directly; any failure is a thrown error
        // that catching maps.
        Result2.Success(editorApi.generateAiImage(imageUrl, style), null)
    }

    /** The state of an AI stylization, by its generation id. */
    override suspend fun getAiImage(generationId: String): Result2<AIImageResponse> = catching {
        // Wrapped the same way as generateAiImage, with the lookup done by generationId alone.
        Result2.Success(editorApi.getAiImage(generationId), null)
    }

    /** Claims the one-time welcome tokens. */
    override suspend fun getAppConfig(): Result2<Unit> = catching { api.claimReward("initial").appErrors() }

    override suspend fun getFollowers(userId: String, nextPageToken: String?): Result2<FollowersResponse> = catching {
        // nextPageToken may be null and is passed as it is. FollowersMapper turns each follower's
        // photo path into a full URL.
        api.getFollowers(userId, nextPageToken).map(FollowersMapper(this)).appErrors()
    }

    override suspend fun getFollowing(userId: String, nextPageToken: String?): Result2<FollowingResponse> = catching {
        // Mirrors getFollowers, with FollowingMapper for the followed users.
        api.getFollowing(userId, nextPageToken).map(FollowingMapper(this)).appErrors()
    }

    override suspend fun getLatestStickerPacks(pageToken: String?): Result2<LatestStickerPacksResponse> = catching {
        // The service result is cast to a string-keyed map inside the map step, and appErrors then
        // maps any returned error.
        @Suppress("UNCHECKED_CAST")
        api.getLatestStickerPacks(pageToken).map { LatestPacksMapper(this)(it as Map<String, Any>) }.appErrors()
    }

    override suspend fun getLikedPacks(): Result2<LikedPacksResponse> = catching {
        // LikedPacksMapper decodes the raw map and rewrites the sticker image paths.
        api.getLikedPacks().map(LikedPacksMapper(this)).appErrors()
    }

    /** The public packs of a user (each names the user's own pack it was published from in referenceId). */
    override suspend fun getUserPublicPacks(ids: String): Result2<List<StickerPack>> = catching {
        // ids goes to the service unchanged. Each returned DTO is converted by
        // StickerPackListMapper in order, and none is cached.
        api.getUserPublicPacks(ids).map(StickerPackListMapper(this))
    }

    /** The signed-in user's packs kept in the cloud. */
    override suspend fun getMyStickerPacks(): Result2<List<StickerPack>> = catching {
        // As in getUserInfo, no signed-in user means Result2.Error(UnauthorizedException) without
        // a request.
        val uid = currentUserId() ?: return@catching Result2.Error(UnauthorizedException())
        api.getUserStickerPacks(uid).map(StickerPackListMapper(this))
    }

    /**
     * Answers Result2.Failure with code 501 without touching any backend.
     */
    override suspend fun getSettings(): Result2<Unit> = notServed("getSettings")

    /** The Telegram link already made for the user's cloud pack. */
    override suspend fun getTelegramPackLink(packId: String, link: String): Result2<TelegramPackLink> = catching {
        // Both arguments go to the service as they are, and the result is parsed with
        // StickerMapper.parseTelegramPackLink.
        api.getTelegramPackLink(packId, link).map(mapper::parseTelegramPackLink).appErrors()
    }

    /** Checks that a username is free. */
    override suspend fun checkUsername(username: String): Result2<Unit> = catching { api.checkUsername(username).appErrors() }

    /** Saves the signed-in user's username. */
    override suspend fun saveUsername(username: String): Result2<Unit> = catching { api.saveUsername(username).appErrors() }

    /** Makes the Telegram set of the user's cloud pack (packLink: the pack id, botLink: the user id). */
    override suspend fun importTelegramPack(packLink: String, botLink: String): Result2<TelegramPackLink> = catching {
        // Parsed with the same parseTelegramPackLink. A "BotBlocked" ApiException, whether
        // returned or thrown here, comes out as BotBlockedException.
        api.importTelegramPack(packLink, botLink).map(mapper::parseTelegramPackLink).appErrors()
    }

    /** Claims the tokens of a watched rewarded ad. */
    override suspend fun logoutRemote(): Result2<Unit> = catching { api.claimReward("ad").appErrors() }

    /** Deletes the user's cloud copy of a pack. */
    override suspend fun deleteUserStickerPack(userId: String, packId: String): Result2<Unit> = catching {
        // There is no appErrors here, so an error returned in the Result2 is passed on without the
        // app error mapping.
        api.deleteUserStickerPack(userId, packId)
    }

    /**
     * Writes the profile's bio, links and photos; photo URLs of the image host are stored as their
     * storage paths again.
     */
    override suspend fun updateProfile(userId: String, userProfile: UserProfile): Result2<Unit> = catching {
        // The base URL has all trailing slashes trimmed and exactly one added back. For example, a
        // base of B// gives B/, and a photo URL B/p/a.png is stored as p/a.png. A URL with any
        // other prefix is stored unchanged.
        val host = mapper.config.imageBaseUrl.trimEnd('/') + "/"
        // Only the first Instagram link and the first web link are kept. With none of a kind, that
        // field is sent as null, and so is a null bio or photo.
        val fields = mapOf(
            "bio" to userProfile.bio,
            "instagramUsername" to userProfile.socialLinks.filterIsInstance<SocialLink.Instagram>().firstOrNull()?.username,
            "webLink" to userProfile.socialLinks.filterIsInstance<SocialLink.Web>().firstOrNull()?.url,
            "profilePhotoPath" to userProfile.profilePhotoPath?.removePrefix(host),
            "coverPhotoPath" to userProfile.coverPhotoPath?.removePrefix(host),
        )
        // The whole field map is sent in one call, and errors returned in the Result2 are mapped
        // by appErrors.
        api.updateProfile(userId, fields).appErrors()
    }

    /** True when the tokens were taken, false when the balance is short; other failures throw. */
    override suspend fun spendTokens(price: Int): Boolean {
        // This call is not wrapped in catching, so an exception thrown by the service reaches the
        // caller without the app mapping.
        val result = api.spendTokens(price).appErrors()
        // Success is true only when the success entry equals Boolean true; false, a missing key or
        // the string "true" all give false. A non-success result throws its mapped exception, and
        // one with no exception throws NullPointerException from !!.
        return if (result is Result2.Success) result.value["success"] == true else throw result.exceptionOrNull()!!
    }
}


/** Mapper [Map] to [Unit] */
object NoOpMapper : (Map<*, *>) -> Unit {
    /**
     * Ignores the map and returns Unit.
     */
    override fun invoke(entry: Map<*, *>) = Unit
}

/** Mapper [Map] through the repository's mapper */
class ProfileUpdateMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> Any? {
    /**
     * The map is cast to a string-keyed map without a check and handed to
     * StickerMapper.parseAiImageResponse; with(repository) reaches the internal mapper.
     */
    override fun invoke(entry: Map<*, *>): Any? = with(repository) {
        @Suppress("UNCHECKED_CAST")
        mapper.parseAiImageResponse(entry as Map<String, Any?>)
    }
}

/** Mapper [StickerPackPageDto] to [StickerPackPage], caching its packs by id */
class StickerPackPageMapper2(private val repository: DefaultApiRepository) : (StickerPackPageDto) -> StickerPackPage {
    /**
     * Works like the nested StickerPackPageMapper: it converts through toStickerPackPage and
     * writes every pack into packCache, where a later pack with the same id replaces the earlier
     * one.
     */
    override fun invoke(dto: StickerPackPageDto): StickerPackPage = with(repository) {
        mapper.toStickerPackPage(dto).also { pageResult ->
            pageResult.items.forEach { stickerPack ->
                packCache[stickerPack.id] = stickerPack
            }
        }
    }
}

/** Mapper [StickerPackDto] list to [StickerPack] list */
class StickerPackListMapper(private val repository: DefaultApiRepository) : (List<StickerPackDto>) -> List<StickerPack> {
    override fun invoke(value: List<StickerPackDto>): List<StickerPack> = with(repository) {
        // Converts each DTO with toStickerPack, keeping the list order; packs are not cached.
        value.map(mapper::toStickerPack)
    }
}

/** Mapper Map to [UserProfile] */
class MyUserProfileMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> UserProfile {
    override fun invoke(entry: Map<*, *>): UserProfile = with(repository) {
        // The raw map is written to JSON text with org.json, then decoded as MyUserProfileDto with
        // the kotlinx json.
        val fromJson = JSONObject(entry).toString()
        mapper.json.decodeFromString(MyUserProfileDto.serializer(), fromJson).let { profile ->
            val url = profile.username
            // Instagram is added before the web link, so the order is fixed and the list is empty
            // when both are null.
            val socialLinks = ArrayList<SocialLink>()
            profile.instagramUsername?.let { socialLinks.add(SocialLink.Instagram(it)) }
            profile.webLink?.let { socialLinks.add(SocialLink.Web(it)) }
            // Null photo paths stay null and are never passed to AppConfig.imageUrl.
            UserProfile(
                url,
                profile.profilePhotoPath?.let { mapper.config.imageUrl(it) },
                profile.coverPhotoPath?.let { mapper.config.imageUrl(it) },
                profile.bio,
                socialLinks,
                profile.followers,
                profile.following,
                profile.isAdsFree,
                profile.likedPacks,
                profile.credits,
            )
        }
    }
}

/** Mapper Map to [UserProfile] */
class UserProfileMapper2(private val repository: DefaultApiRepository) : (UserProfileDto) -> UserProfile {
    override fun invoke(dto: UserProfileDto): UserProfile = with(repository) {
        // Conversion is left wholly to StickerMapper.toUserProfile.
        mapper.toUserProfile(dto)
    }
}

/** Mapper Map to [AdRewardEligibleDto] */
class AdRewardEligibleMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> Boolean {
    override fun invoke(entry: Map<*, *>): Boolean = with(repository) {
        val fromJson = JSONObject(entry).toString()
        // Only the status flag of the decoded DTO is returned. A map that does not decode as
        // AdRewardEligibleDto makes the call throw.
        mapper.json.decodeFromString(AdRewardEligibleDto.serializer(), fromJson).status
    }
}

/** Mapper Map to [FollowersResponse] */
class FollowersMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> FollowersResponse {
    override fun invoke(entry: Map<*, *>): FollowersResponse = with(repository) {
        val fromJson = JSONObject(entry).toString()
        mapper.json.decodeFromString(FollowersResponse.serializer(), fromJson).let {
            // Each follower keeps its id and username; only a non-null photo path is rewritten
            // through AppConfig.imageUrl.
            val mappedFollowers = it.followers.map { followers ->
                Follower(
                    id = followers.id,
                    username = followers.username,
                    profilePhotoPath = followers.profilePhotoPath?.let { path -> mapper.config.imageUrl(path) }
                )
            }
            // nextPageToken is copied so the caller can load the next page.
            return@let FollowersResponse(nextPageToken = it.nextPageToken, followers = mappedFollowers)
        }
    }
}

/** Mapper Map to [FollowingResponse] */
class FollowingMapper(private val repository: DefaultApiRepository)  : (Map<*, *>) -> FollowingResponse {
    override fun invoke(entry: Map<*, *>): FollowingResponse = with(repository) {
        // Uses the same JSON round trip as FollowersMapper, decoded as FollowingResponse.
        val fromJson = JSONObject(entry).toString()
        mapper.json.decodeFromString(FollowingResponse.serializer(), fromJson).let {
            // Each followed user keeps its id and username; only a non-null photo path becomes a
            // full URL.
            val mappedFollowings = it.following.map { followings ->
                Following(
                    id = followings.id,
                    username = followings.username,
                    profilePhotoPath = followings.profilePhotoPath?.let { path -> mapper.config.imageUrl(path) }
                )
            }
            // nextPageToken is copied as received, next to the rebuilt list.
            return@let FollowingResponse(nextPageToken = it.nextPageToken, following = mappedFollowings)
        }
    }
}
