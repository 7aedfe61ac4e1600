/*
 * Holds composable lambdas created once as values of a singleton object, so every call site reuses
 * the same instance. The back icon and the spacer are content slots handed to other composables.
 * The four preview values render the whole sheet and each option list with stub callbacks, so a
 * design-time render triggers no real action.
 */
package app.mediapicker

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.dorrotia.stickers.R

object ComposableSingletons {
    /**
     * Icon takes painter, content description, modifier and tint in that order; "Back" is the
     * accessibility label and the 8 dp start padding moves the icon away from the button edge.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_back),
            "Back",
            Modifier.padding(start = 8.dp),
            Color(0xFF5B5B5B)
        )
    }

    /**
     * The AnimatedVisibilityScope receiver lets this be passed directly as AnimatedVisibility
     * content, where it adds a 16 dp vertical gap.
     */
    val animatedSpacerContent: @Composable AnimatedVisibilityScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

    // Preview contents, every option enabled and every callback a no-op
    val sheetPreviewContent: @Composable () -> Unit = {
        StickerMenuContent(
            dispatcher = null,
            onStaticPhoto = PreviewSheetStaticGalleryAction,
            onStaticGif = PreviewSheetStaticGifAction,
            onStaticFromScratch = PreviewSheetStaticScratchAction,
            onAnimatedGallery = PreviewSheetAnimatedGalleryAction,
            onAnimatedGif = PreviewSheetAnimatedGifAction,
            onAI = PreviewSheetAiAction,
            showRegular = true,
            showAnimated = true,
            showAI = true
        )
    }

    /**
     * Passed positionally: the three true flags enable all three sticker types, followed by the
     * three stub clicks in the same order.
     */
    val typeOptionsPreviewContent: @Composable () -> Unit = {
        StickerTypeOptions(
            true,
            true,
            true,
            PreviewTypeRegularAction,
            PreviewTypeAnimatedAction,
            PreviewTypeAiAction
        )
    }

    val regularOptionsPreviewContent: @Composable () -> Unit = {
        RegularStickerOptions(
            PreviewRegularOptionsGalleryAction,
            PreviewRegularOptionsGifAction,
            PreviewRegularOptionsScratchAction
        )
    }

    /**
     * Only two stubs here, gallery and GIF, matching the two animated options.
     */
    val animatedOptionsPreviewContent: @Composable () -> Unit = {
        AnimatedStickerOptions(PreviewAnimatedOptionsGalleryAction, PreviewAnimatedOptionsGifAction)
    }
}
