/*
 * Groups purchase-screen composables stored as vals, so they can be handed straight to slot
 * parameters. For example, DividerComposable passes AcknowledgementMessageComposable as a
 * Surface's content. The acknowledgement row shows a spinner beside localized text, and the
 * divider wraps that row in a rounded full-width Surface. The private @Preview functions render
 * the payment screens in tooling only. They use a fixed sample ProductDetails and singleton no-op
 * callbacks, so nothing in a preview reacts to taps.
 */
package app.dorrotia.purchase

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import billing.ProductDetails

object PurchaseComposables {
    /**
     * Emits nothing, so it can fill a composable slot that must be given a value without drawing
     * anything.
     */
    val PlaceholderComposable: @Composable () -> Unit = {}

    val SpacerPlaceholderComposable: @Composable () -> Unit = {}

    /**
     * Lays out a spinner, a 16dp gap and the acknowledgement string horizontally; stringResource
     * resolves the text for the current locale on each composition.
     */
    val AcknowledgementMessageComposable: @Composable () -> Unit = {
        Row {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = app.dorrotia.stickers.R.string.modal_ad_remove_payment_acknowledgement_message)
            )
        }
    }

    /**
     * RoundedCornerShape(8) takes a percent of the smaller side. With a height of 60dp and a wider
     * width, the corners are 4.8dp. The Surface is fixed at 60dp, so taller row content is clipped
     * to that height.
     */
    val DividerComposable: @Composable () -> Unit = {
        Surface(
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8),
            content = AcknowledgementMessageComposable,
        )
    }

    /**
     * Builds the same spinner, spacer and text row as AcknowledgementMessageComposable, with no
     * extra modifier.
     */
    val AcknowledgementMessageWithPaddingComposable: @Composable () -> Unit = {
        Row {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.width(16.dp))
            Text(
                text = stringResource(id = app.dorrotia.stickers.R.string.modal_ad_remove_payment_acknowledgement_message)
            )
        }
    }

    /**
     * Same 60dp rounded Surface as DividerComposable, but wrapping
     * AcknowledgementMessageWithPaddingComposable.
     */
    val SecondDividerComposable: @Composable () -> Unit = {
        Surface(
            modifier = Modifier
                .height(60.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(8),
            content = AcknowledgementMessageWithPaddingComposable,
        )
    }

    /**
     * The literal "Close" content description is what accessibility services announce for the
     * black-tinted icon.
     */
    val CloseButtonComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
            tint = Color.Black,
        )
    }

    @Preview
    @Composable
    private fun PurchaseProductPreview() {
        // The sample product's fields and its null last argument are fixed, so the preview always
        // shows the same price.
        AdRemovePaymentContent(
            paymentModal = PaymentProcessorState.PaymentProcessorStateModal.PaymentModalContent(
                productDetails = ProductDetails("id", "name", "Title", "$2.99", "USD", null)
            ),
            onCloseClick = NoOpConfirm,
            onPurchaseClick = NoOpCancel,
        )
    }

    @Preview
    @Composable
    private fun PurchaseScreenPreview() {
        PreviewIdleContent()
    }

    @Preview
    @Composable
    private fun ModalBodyContent() {
        PreviewPaymentModal()
    }

    @Preview
    @Composable
    private fun PurchaseDialogContent() {
        // The error content receives a no-op action, so its button has no effect in the preview.
        PaymentErrorContent(NoOpAction)
    }

    @Preview
    @Composable
    private fun PurchaseScreenLaunchContent() {
        PaymentDialogActions(
            purchase = NoOpCallback,
            onDismiss = NoOpDismiss
        )
    }
}
