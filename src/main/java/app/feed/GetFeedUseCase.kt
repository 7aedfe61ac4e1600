/*
 * Loads the sticker feed and turns it into an ordered list of feed rows. Each call first works out
 * whether an ad-removal banner applies and records the feed start. It then refreshes or fetches
 * the feed depending on a remote config flag. The outcome is logged, and a successful feed is
 * mapped into community, pack group and category rows. Group and category names are localized by
 * device language, and every image path goes through config.imageUrl.
 */
package app.feed

import android.content.Context
import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import app.common.utils.AndroidUtils
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.feed.Group
import app.result2.Result2
import billing.BillingConnector

class GetFeedUseCase(
    private val apiRepository: RemoteApi,
    private val config: AppConfig,
    private val remoteConfig: RemoteConfig,
    private val authRepository: AppRepository,
    private val billingService: BillingConnector,
    private val context: Context,
    private val analyticsService: AnalyticsService,
) {

    /**
     * Builds one pack group row per group. The name is looked up by the device language code and
     * falls back to defaultName when the map has no entry for it.
     */
    private fun mapGroups(groups: List<Group>): List<FeedItem2.PackGroup> =
        groups.map { group ->
            FeedItem2.PackGroup(
                id = group.id,
                name = group.names[with(AndroidUtils) { context.getLanguageCode() }]
                    ?: group.defaultName,
                items = group.packs.map { pack ->
                    val sticker = pack.stickers.first()
                    PackItem(
                        id = pack.identifier,
                        name = pack.name,
                        count = pack.count,
                        imageUrl = config.imageUrl(sticker.imagePath),
                        colorId = pack.colorId
                    )
                }
            )
        }

    /**
     * Returns null as soon as any check fails, in this order: feature off, no product id, no
     * current logged-in user, user already ads-free, product not returned by billing. The billing
     * query runs only after all earlier checks pass.
     */
    private suspend fun getAdRemoveBanner(): FeedItem2.AdRemoval? {
        if (!remoteConfig.isAdRemovalEnabled()) return null

        val productId = remoteConfig.adRemovalProductId() ?: return null

        val appUser = authRepository.observeLoginState().value ?: return null

        if (appUser.profile.isAdsFree) return null

        val product = billingService.queryPurchase(productId) ?: return null

        return FeedItem2.AdRemoval(product.formattedPrice)
    }

    suspend operator fun invoke(): Result2<List<FeedItem2>> {

        val adRemovalItem = getAdRemoveBanner()

        val banners = if (adRemovalItem != null) {
            listOf(adRemovalItem)
        } else {
            emptyList()
        }

        analyticsService.trackFeedStart()

        val result = if (remoteConfig.shouldRefreshFeed()) {
            apiRepository.refreshFeed()
        } else {
            apiRepository.getFeed()
        }

        // Each outcome is logged before mapping, and only a success carries a feed whose section
        // sizes can be reported.
        when (result) {
            is Result2.Error -> analyticsService.logError(result.throwable.message)
            is Result2.Failure -> analyticsService.logError("http fail: status=${result.status}, message=${result.message}")
            is Result2.Success -> analyticsService.logFeedLoaded(
                communityCount = result.value.community.size,
                categoryCount = result.value.categories.size,
                trendGroupCount = result.value.groups.size,
                promoGroupCount = result.value.trends.size,
            )
        }

        // Row order is fixed: the ad-removal banner when present, then the community row, trend
        // groups, the category row, and finally the remaining groups.
        return result.map { feed ->

            val communityItems = banners + FeedItem2.Community(
                feed.community.map {
                    CommunityItem(
                        identifier = it.identifier,
                        count = it.count,
                        name = it.name,
                        colorId = it.colorId,
                        imageUrl = config.imageUrl(
                            it.stickers.first().imagePath
                        )
                    )
                }
            )

            communityItems + mapGroups(feed.trends) +
                FeedItem2.Category(
                    feed.categories.map {
                        CategoryItem(
                            id = it.id,
                            name = it.names[with(AndroidUtils) { context.getLanguageCode() }] ?: it.defaultName,
                            imageUrl = config.imageUrl(it.imagePath),
                            colorId = it.colorId
                        )
                    }
                ) +
                mapGroups(feed.groups)
        }
    }
}
