package repository

import app.dorrotia.stickers.domain.data.entity.follow.Follower
import app.dorrotia.stickers.domain.data.entity.follow.FollowersResponse
import app.dorrotia.stickers.domain.data.entity.follow.Following
import app.dorrotia.stickers.domain.data.entity.follow.FollowingResponse
import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.dorrotia.stickers.stickers_api.data.dto.AdRewardEligibleDto
import app.dorrotia.stickers.stickers_api.data.dto.MyUserProfileDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackDto
import app.dorrotia.stickers.stickers_api.data.dto.StickerPackPageDto
import app.dorrotia.stickers.stickers_api.data.dto.UserProfileDto
import app.stickers.StickerPackPage
import app.user.SocialLink
import app.user.UserProfile
import com.google.gson.internal.d_2
import org.json.JSONObject

/** Mapper [Map] to [Unit] */
object NoOpMapper : (Map<*, *>) -> Unit {
    /**
     * The response body is ignored and every entry maps to Unit, so callers get only success or
     * failure.
     */
    override fun invoke(entry: Map<*, *>) = Unit
}

/** Mapper [Map] through the repository's mapper */
class ProfileUpdateMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> Any? {
    override fun invoke(entry: Map<*, *>): Any? = with(repository) {
        // The result is untyped (Any?), so callers must cast it to the type parseAiImageResponse
        // produces.
        mapper.parseAiImageResponse(entry)
    }
}

/** Mapper [StickerPackPageDto] to [StickerPackPage], caching its packs by id */
class StickerPackPageMapper2(private val repository: DefaultApiRepository) : (StickerPackPageDto) -> StickerPackPage {
    override fun invoke(dto: StickerPackPageDto): StickerPackPage = with(repository) {
        // Every mapped page writes its packs into packCache, replacing any earlier entry with the
        // same id. A page repeating an id leaves the last one cached.
        mapper.toStickerPackPage(dto).also { pageResult ->
            pageResult.packs.forEach { stickerPack ->
                packCache[stickerPack.id] = stickerPack
            }
        }
    }
}

/** Mapper [StickerPackDto] list to [StickerPack] list */
class StickerPackListMapper(private val repository: DefaultApiRepository) : (List<StickerPackDto>) -> List<StickerPack> {
    override fun invoke(value: List<StickerPackDto>): List<StickerPack> = with(repository) {
        // Order and size are kept, and an empty list maps to an empty list.
        value.map(mapper::toStickerPack)
    }
}

/** Mapper Map to [UserProfile] */
class MyUserProfileMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> UserProfile {
    override fun invoke(entry: Map<*, *>): UserProfile = with(repository) {
        // The map is turned back into JSON text because the serializer decodes strings, not maps.
        val fromJson = JSONObject(entry).toString()
        mapper.json.decodeFromString(MyUserProfileDto.serializer(), fromJson).let { profile ->
            val url = profile.username
            // Links are added primary first, then secondary. Absent links are skipped, so the list
            // may be empty.
            val socialLinks = ArrayList<SocialLink>()
            profile.primarySocialLink?.let { socialLinks.add(SocialLink.Primary(it)) }
            profile.secondarySocialLink?.let { socialLinks.add(SocialLink.Secondary(it)) }
            // Null photo paths stay null and are never passed to d_2.v.
            UserProfile(
                url,
                profile.profilePhotoPath?.let { d_2.v(mapper.config, it) },
                profile.coverPhotoPath?.let { d_2.v(mapper.config, it) },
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
        mapper.toUserProfile(dto)
    }
}

/** Mapper Map to [AdRewardEligibleDto] */
class AdRewardEligibleMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> AdRewardEligibleDto.Status {
    override fun invoke(entry: Map<*, *>): AdRewardEligibleDto.Status = with(repository) {
        val fromJson = JSONObject(entry).toString()
        // Only the status is returned and the rest of the decoded DTO is dropped.
        mapper.json.decodeFromString(AdRewardEligibleDto.serializer(), fromJson).status
    }
}

/** Mapper Map to [FollowersResponse] */
class FollowersMapper(private val repository: DefaultApiRepository) : (Map<*, *>) -> FollowersResponse {
    override fun invoke(entry: Map<*, *>): FollowersResponse = with(repository) {
        val fromJson = JSONObject(entry).toString()
        mapper.json.decodeFromString(FollowersResponse.serializer(), fromJson).let {
            // Each follower keeps its id and username; only a non-null photo path is rewritten
            // through d_2.v.
            val mappedFollowers = it.followers.map { followers ->
                Follower(
                    id = followers.id,
                    username = followers.username,
                    profilePhotoPath = followers.profilePhotoPath?.let { path -> d_2.v(mapper.config, path) }
                )
            }
            // The page token passes through unchanged, so paging continues from the server's
            // value.
            return@let FollowersResponse(it.nextPageToken, mappedFollowers)
        }
    }
}

/** Mapper Map to [FollowingResponse] */
class FollowingMapper(private val repository: DefaultApiRepository)  : (Map<*, *>) -> FollowingResponse {
    override fun invoke(entry: Map<*, *>): FollowingResponse = with(repository) {
        val fromJson = JSONObject(entry).toString()
        mapper.json.decodeFromString(FollowingResponse.serializer(), fromJson).let {
            val mappedFollowings = it.following.map { followings ->
                Following(
                    id = followings.id,
                    username = followings.username,
                    profilePhotoPath = followings.profilePhotoPath?.let { path -> d_2.v(mapper.config, path) }
                )
            }
            // The page token passes through unchanged, so paging continues from the server's
            // value.
            return@let FollowingResponse(it.nextPageToken, mappedFollowings)
        }
    }
}
