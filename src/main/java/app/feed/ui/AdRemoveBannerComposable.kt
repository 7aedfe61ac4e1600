/*
 * Captures a label, an ad-removal config and a dismiss callback, then renders AdRemoveBanner with
 * them when invoked in composition.
 */
package app.feed.ui

import androidx.compose.runtime.Composable
import app.dorrotia.stickers.domain.data.entity.config.AdRemoveConfig

class AdRemoveBannerComposable(val label: String, val config: AdRemoveConfig, val onDismiss: () -> Unit) {
    @Composable
    operator fun invoke() {
        AdRemoveBanner(label = label, config = config, onDismiss = onDismiss)
    }
}
