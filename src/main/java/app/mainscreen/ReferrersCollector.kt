/*
 * Reads referral query parameters from the view model's referrals service and handles each
 * QueryParams value as it arrives. UTM source, medium and campaign are reported to analytics when
 * all three are present. A sticker_pack_link parameter is then turned into a pack-selection action
 * that MainActivityViewModelCollector turns into a pack screen.
 */
package app.mainscreen

import app.common.utils.parseStickerIds
import app.common.utils.parseUserStickerIds
import app.common.utils.stickerUrlPattern
import app.common.utils.userStickerUrlPattern
import app.model2.QueryParams
import kotlinx.coroutines.flow.FlowCollector

class ReferrersCollector(private val viewModel: MainViewModel) {

    suspend fun collect() {
        viewModel.referralsService.referrers()
            .collect(ReferrerLinkCollector(viewModel))
    }

    private class ReferrerLinkCollector(private val viewModel: MainViewModel) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            val queryParams =
                value as QueryParams
            val source = queryParams.params["utm_source"]
            val medium = queryParams.params["utm_medium"]
            val campaign = queryParams.params["utm_campaign"]
            with(viewModel) {
                // Tracking needs all three UTM values; if any one is missing nothing is tracked,
                // but the link check below still runs.
                if (source != null && medium != null && campaign != null) {
                    analyticsService.trackReferrer(
                        source, medium, campaign
                    )
                }

                if (queryParams.params.containsKey("sticker_pack_link")) {
                    val packIdentifierUrl = queryParams.params.getValue("sticker_pack_link")
                    // The user-pack pattern is tested first, so a link matching both patterns is
                    // treated as a user pack; index 0 of the parsed ids becomes the user id and
                    // index 1 the pack identifier.
                    if (userStickerUrlPattern.matcher(packIdentifierUrl).matches()) {
                        val packIdentifier = packIdentifierUrl.parseUserStickerIds()
                        sendAction(UiAction.UserPackSelected(packIdentifier[0], packIdentifier[1]))
                    } else if (stickerUrlPattern.matcher(packIdentifierUrl)
                            .matches()
                    ) {
                        // Only the first parsed id is used; a link matching neither pattern sends
                        // no action.
                        val packIdentifier = packIdentifierUrl.parseStickerIds()
                        sendAction(UiAction.PackSelected(packIdentifier[0]))
                    }
                }
            }
        }
    }
}
