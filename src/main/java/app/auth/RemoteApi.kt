/*
 * Declares the backend calls the app makes: feed, follows, likes, profiles, sticker packs, search,
 * Telegram import, AI images, push token and token spending. Most calls suspend and wrap their
 * answer in Result2, so a caller branches on success or failure instead of catching.
 * getFollowingFeed returns a flow without suspending, and spendTokens answers with a plain
 * Boolean. The AI image pair is used in order: ImageProcessingHandler makes one generateAiImage
 * request, then polls getAiImage with the generation id it got back.
 */
package app.auth

import app.dorrotia.stickers.domain.data.entity.editor.AIImageResponse
import app.dorrotia.stickers.domain.data.entity.feed.Feed
import app.dorrotia.stickers.domain.data.entity.feed_new.FeedNew
import app.dorrotia.stickers.domain.data.entity.follow.FollowersResponse
import app.dorrotia.stickers.domain.data.entity.follow.FollowingResponse
import app.dorrotia.stickers.domain.data.entity.latest_stickers.LatestStickerPacksResponse
import app.dorrotia.stickers.domain.data.entity.likes.LikedPacksResponse
import app.dorrotia.stickers.domain.data.entity.search.StickerPackSearchResponse
import app.dorrotia.stickers.domain.data.entity.search.UserSearchResponse
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.dorrotia.stickers.domain.data.entity.stickers.TelegramPackLink

import app.result2.Result2

import app.user.PublicUserProfile
import app.user.UserProfile

import java.io.InputStream

import decorations.DecorationPack

import repository.UserUpdatesFlow

import news.NewsPage

import stickerpage.StickerPackPage

interface RemoteApi {
    suspend fun checkPremium(): Result2<Boolean>

    suspend fun getFeedPage(page: Int, sectionId: String?, categoryId: String?, pageToken: String?, feedVersion: String): Result2<FeedNew>

    suspend fun unfollowUser(userId: String): Result2<Unit>

    suspend fun likePack(packId: String): Result2<Unit>

    /**
     * ImageProcessingHandler calls this once per run with the download URL of the uploaded image.
     * A status of completed with images, or failed, ends the run at once; any other status starts
     * the polling.
     */
    suspend fun generateAiImage(imageUrl: String, style: String): Result2<AIImageResponse>

    /**
     * ImageProcessingHandler polls this every 2 seconds with the generation id of the last answer,
     * at most 30 times. A Result2 that is not a success is handed back to the caller unchanged.
     */
    suspend fun getAiImage(generationId: String): Result2<AIImageResponse>

    /**
     * With Result2<Unit>, the caller learns only whether the call succeeded.
     */
    suspend fun getAppConfig(): Result2<Unit>

    suspend fun getCategories(): Result2<List<DecorationPack>>

    suspend fun getFeed(): Result2<Feed>

    /**
     * This call does not suspend, and its answer is a flow type rather than a Result2.
     */
    fun getFollowingFeed(userId: String): UserUpdatesFlow

    suspend fun getFollowers(userId: String, nextPageToken: String?): Result2<FollowersResponse>

    suspend fun getFollowing(userId: String, nextPageToken: String?): Result2<FollowingResponse>

    suspend fun getLatestStickerPacks(pageToken: String?): Result2<LatestStickerPacksResponse>

    suspend fun getLikedPacks(): Result2<LikedPacksResponse>

    suspend fun getNews(limit: Long, authorization: Any?): Result2<NewsPage>

    suspend fun followUser(userId: String): Result2<Unit>

    suspend fun getUserPublicPacks(ids: String): Result2<List<StickerPack>>

    suspend fun getProfile(userId: String): Result2<UserProfile>

    suspend fun getMyStickerPacks(): Result2<List<StickerPack>>

    suspend fun getSettings(): Result2<Unit>

    suspend fun getStickerPack(packId: String): Result2<StickerPack>

    suspend fun getStickerPackByName(userId: String, packId: String): Result2<StickerPack>

    suspend fun getPublicProfile(userId: String): Result2<PublicUserProfile>

    suspend fun getTelegramPackLink(packId: String, link: String): Result2<TelegramPackLink>

    suspend fun getUserInfo(): Result2<UserProfile>

    suspend fun checkUsername(username: String): Result2<Unit>

    suspend fun saveUsername(username: String): Result2<Unit>

    suspend fun importTelegramPack(packLink: String, botLink: String): Result2<TelegramPackLink>

    /**
     * getCommunityPacks and getGroupPacks share one signature, so one set of arguments fits either call.
     */
    suspend fun getCommunityPacks(locale: String, limit: Long, authorization: Any?): Result2<StickerPackPage>

    suspend fun logoutRemote(): Result2<Unit>

    suspend fun savePushToken(token: String): Result2<Unit>

    suspend fun refreshFeed(): Result2<Feed>

    suspend fun searchStickerPacks(query: String, locale: String, pageToken: String?): Result2<StickerPackSearchResponse>

    suspend fun searchUsers(query: String, locale: String, pageToken: String?): Result2<UserSearchResponse>

    suspend fun deleteUserStickerPack(userId: String, packId: String): Result2<Unit>

    suspend fun unlikePack(packId: String): Result2<Unit>

    suspend fun getGroupPacks(groupId: String, limit: Long, authorization: Any?): Result2<StickerPackPage>

    suspend fun updateProfile(userId: String, userProfile: UserProfile): Result2<Unit>

    suspend fun updateStickerPack(userId: String, stickerPack: StickerPack): Result2<Unit>

    /**
     * Takes raw bytes. ImageProcessingHandler does not use this call; it uploads through
     * StickerUploadRepository and addresses storage by path.
     */
    suspend fun uploadImage(image: ByteArray): Result2<InputStream>

    /**
     * Answers only true or false, so a failed spend carries no error detail the way a Result2
     * would.
     */
    suspend fun spendTokens(price: Int): Boolean
}
