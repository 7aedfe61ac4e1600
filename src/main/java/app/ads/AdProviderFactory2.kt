/*
 * Chooses the rewarded-ad backend for a placement: when context.libCore() is true it builds a
 * MaxRewardedAdLoader with the MAX unit id and analytics, otherwise an AdmobRewardedAdLoader with
 * the AdMob unit id.
 */
package app.ads

import android.content.Context
import app.common.utils.libCore
import app.config3.AppConfig
import analytics.AnalyticsService

internal class AdProviderFactory2(
    private val context: Context,
    private val analyticsService: AnalyticsService,
    private val mainConfig: AppConfig
) : AdProviderFactory {

    override fun create(placement: AdPlacement): RewardedAdHandler {
        // Each placement value needs its own branch here for this when expression to stay
        // exhaustive.
        return when (placement) {
            AdPlacement.TOKEN_REFILL -> {
                val id = if (context.libCore())
                    mainConfig.options.maxRewardedUnitId
                else
                    mainConfig.options.admobRewardedUnitId
                // libCore() is evaluated again here, so the id chosen above and the loader type
                // must follow the same condition.
                if (context.libCore()) {
                    MaxRewardedAdLoader(unitId = id,
                        analyticsService = analyticsService
                    )
                } else {
                    AdmobRewardedAdLoader(id)
                }
            }
        }
    }
}
