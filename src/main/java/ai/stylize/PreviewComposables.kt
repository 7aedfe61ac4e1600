/*
 * Bundles composable lambdas for previewing the stylize UI: a back icon, the sticky style header,
 * and StylizeStateContent rendered in the picker, processing and result screens. Each state lambda
 * takes its styles from StylePresets.getStyles() with a fixed cost of 10 and a balance of 100.
 * Each one passes fixed callback objects in place of view model handlers, so no view model is
 * needed.
 */
package ai.stylize

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.dorrotia.stickers.R

object PreviewComposables {
    /**
     * Gray back arrow drawn from the ic_back drawable and labelled "Back" for accessibility.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "Back",
            tint = Color(0xFF5B5B5B)
        )
    }

    /**
     * Typed as an extension on LazyItemScope so it can serve as the content of a lazy list item or
     * sticky header.
     */
    val stickyHeaderContent: @Composable LazyItemScope.() -> Unit = {
        StyleSelectHeader()
    }

    /**
     * Picker screen with style "s1" preselected; the callbacks are inline anonymous objects whose
     * invoke bodies are empty.
     */
    private val styleListContent: @Composable () -> Unit = @Composable {
        val styles = StylePresets.getStyles()
        StylizeStateContent(
            state = StylizeState(
                screen = StylizeScreen.StylePickerState(
                    selectedStyleId = "s1",
                    styles = styles
                ), styles = styles, imageCost = 10, userTokens = 100
            ),
            onNext = object : Function0<Unit> {
                override fun invoke() {

                }
            },
            onCancel = object : Function0<Unit> {
                override fun invoke() {
                }
            },
            onItemClick = IgnoreStyleClick,
            onSelectImage = IgnoreStringClick,
            onRetry = object : Function0<Unit> {
                override fun invoke() {
                }
            },
            onRetryClick = object : Function0<Unit> {
                override fun invoke() {
                }
            }
        )
    }

    /**
     * Same picker state and selection as styleListContent, but with named callback objects in
     * place of the inline ones.
     */
    private val styleListPreviewContent: @Composable () -> Unit = @Composable {
        val styles = StylePresets.getStyles()
        StylizeStateContent(
            state = StylizeState(
                screen = StylizeScreen.StylePickerState(
                    selectedStyleId = "s1",
                    styles = styles
                ), styles = styles, imageCost = 10, userTokens = 100
            ),
            onNext = NoOpAction5,
            onCancel = NoOpAction6,
            onItemClick = IgnoreStyleClick2,
            onSelectImage = IgnoreStringClick2,
            onRetry = NoOpAction7,
            onRetryClick = EmptyAction
        )
    }

    /**
     * Shows ImageUriState, the screen StartProcessingJob sets while a stylize request runs, so
     * this previews the in-progress view.
     */
    private val emptyStyleListContent: @Composable () -> Unit = @Composable {
        val styles = StylePresets.getStyles()
        StylizeStateContent(
            state = StylizeState(
                screen = StylizeScreen.ImageUriState(
                    imageUri = ""
                ), styles = styles, imageCost = 10, userTokens = 100
            ),
            onNext = EmptyCallback,
            onCancel = EmptyRetry,
            onItemClick = EmptyStyleSelect,
            onSelectImage = EmptyStringHandler,
            onRetry = EmptyDismiss,
            onRetryClick = EmptyRetryAction
        )
    }

    /**
     * Result screen with two placeholder image entries, an aspect ratio of 0.76 and no image
     * chosen yet.
     */
    private val consumableListContent: @Composable () -> Unit = @Composable {
        val styles = StylePresets.getStyles()
        StylizeStateContent(
            state = StylizeState(
                screen = StylizeScreen.ImageResult(
                    images = listOf(
                        "1",
                        "2"
                    ), imageRatio = 0.76f, selectedImageUrl = null
                ), styles = styles, imageCost = 10, userTokens = 100
            ),
            onNext = EmptyConfirm,
            onCancel = EmptyCancel,
            onItemClick = EmptyStyleClick,
            onSelectImage = EmptyStringClick,
            onRetry = EmptyAction2,
            onRetryClick = NoOpAction
        )
    }
}
