package app.auth;

import app.dorrotia.stickers.domain.data.entity.editor.AIImageResponse;
import app.dorrotia.stickers.domain.data.entity.feed.Feed;
import app.dorrotia.stickers.domain.data.entity.follow.FollowersResponse;
import app.dorrotia.stickers.domain.data.entity.follow.FollowingResponse;
import app.dorrotia.stickers.domain.data.entity.latest_stickers.LatestStickerPacksResponse;
import app.dorrotia.stickers.domain.data.entity.likes.LikedPacksResponse;
import app.dorrotia.stickers.domain.data.entity.search.StickerPackSearchResponse;
import app.dorrotia.stickers.domain.data.entity.search.UserSearchResponse;
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack;
import app.dorrotia.stickers.domain.data.entity.stickers.TelegramPackLink;

import app.result2.Result2;

import app.user.PublicUserProfile;
import app.user.UserProfile;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import java.io.InputStream;
import java.util.List;

import decor.DecorPackDto;

import repository.UserUpdatesFlow;

import news.NewsPage;

import zalrinix.RemoveLocalPackUseCaseContinuation;

import stickerpage.StickerPackPage;

/**
 * Each method that takes a Continuation is a suspend function. Its Object return is either the
 * result or the suspension marker, so check for the marker before casting.
 */
public interface RemoteApi {
    Object checkPremium(Continuation<? super Result2<Boolean>> continuation);

    /**
     * The continuation is raw, so the compiler does not check the result type.
     */
    Object createStickerPack(int i, String str, String str2, String str3, String str4, Continuation continuation);

    Object deleteStickerPack(String str, Continuation<? super Result2<Unit>> continuation);

    Object followUser(String str, Continuation<? super Result2<Unit>> continuation);

    Object generateAiImage(String str, String str2, Continuation<? super Result2<AIImageResponse>> continuation);

    Object getAiImage(String str, Continuation<? super Result2<AIImageResponse>> continuation);

    Object getAppConfig(Continuation<? super Result2<Unit>> continuation);

    Object getCategories(Continuation<? super Result2<List<DecorPackDto>>> continuation);

    Object getFeed(Continuation<? super Result2<Feed>> continuation);

    /**
     * This is the only method here that does not suspend; it returns a flow object directly.
     */
    UserUpdatesFlow getFollowingFeed(String str);

    Object getFollowers(String str, String str2, Continuation<? super Result2<FollowersResponse>> continuation);

    Object getFollowing(String str, String str2, Continuation<? super Result2<FollowingResponse>> continuation);

    Object getLatestStickerPacks(String str, Continuation<? super Result2<LatestStickerPacksResponse>> continuation);

    Object getLikedPacks(Continuation<? super Result2<LikedPacksResponse>> continuation);

    /**
     * authorization is typed Object, so what is passed is not checked at compile time.
     */
    Object getPackLikes(long j, Object authorization, Continuation<? super Result2<NewsPage>> continuation);

    Object getPackStatus(String str, Continuation<? super Result2<Unit>> continuation);

    Object getPackStickers(String str, Continuation<? super Result2<List<StickerPack>>> continuation);

    Object getProfile(String str, Continuation<? super Result2<UserProfile>> continuation);

    Object getRecommendedPacks(Continuation<? super Result2<List<StickerPack>>> continuation);

    Object getSettings(Continuation<? super Result2<Unit>> continuation);

    Object getStickerPack(String str, Continuation<? super Result2<StickerPack>> continuation);

    /**
     * Both parameters are strings, so swapping them still compiles; keep the declared order.
     */
    Object getStickerPackByName(String str, String str2, Continuation<? super Result2<StickerPack>> continuation);

    Object getStickerPackLink(String str, Continuation<? super Result2<PublicUserProfile>> continuation);

    /**
     * Both parameters are strings, so swapping them still compiles; keep the declared order.
     */
    Object getTelegramPackLink(String str, String str2, Continuation<? super Result2<TelegramPackLink>> continuation);

    Object getUserInfo(Continuation<? super Result2<UserProfile>> continuation);

    Object getUserPacks(String str, Continuation<? super Result2<Unit>> continuation);

    Object hideFeedItem(String str, Continuation<? super Result2<Unit>> continuation);

    /**
     * This has the same parameter and result types as getTelegramPackLink, so the two can be
     * swapped by mistake without a compile error.
     */
    Object importTelegramPack(String str, String str2, Continuation<? super Result2<TelegramPackLink>> continuation);

    /**
     * likePack and unlikePack share one signature, so one set of arguments fits either call.
     */
    Object likePack(String str, long j, Object authorization, Continuation<? super Result2<StickerPackPage>> continuation);

    Object logoutRemote(Continuation<? super Result2<Unit>> continuation);

    Object markFeedRead(String str, Continuation<? super Result2<Unit>> continuation);

    Object refreshFeed(Continuation<? super Result2<Feed>> continuation);

    /**
     * The three strings are positional and share one type, so the order must match the
     * declaration.
     */
    Object searchStickerPacks(String str, String str2, String str3, Continuation<? super Result2<StickerPackSearchResponse>> continuation);

    Object searchUsers(String str, String str2, String str3, Continuation<? super Result2<UserSearchResponse>> continuation);

    /**
     * Only the coroutine of this concrete continuation class can call this.
     */
    Object submitReport(String str, String str2, RemoveLocalPackUseCaseContinuation continuation);

    Object unfollowUser(String str, Continuation<? super Result2<Unit>> continuation);

    Object unlikePack(String str, long j, Object authorization, Continuation<? super Result2<StickerPackPage>> continuation);

    Object updateProfile(String str, UserProfile userProfile, Continuation<? super Result2<Unit>> continuation);

    Object updateStickerPack(String str, StickerPack stickerPack, Continuation<? super Result2<Unit>> continuation);

    /**
     * The whole image is passed as one byte array held in memory.
     */
    Object uploadImage(byte[] bArr, Continuation<? super Result2<InputStream>> continuation);
}
