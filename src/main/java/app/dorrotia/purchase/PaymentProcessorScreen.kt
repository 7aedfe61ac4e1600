/*
 * Renders the purchase modal from two streams of PaymentProcessorViewModel. uiStateFlow is a state
 * that picks which content is drawn. effectFlow carries one-shot events that hand control back to
 * the host through onPurchase or onDismiss. The content composables get their actions as plain
 * lambdas, so they hold no reference to the view model. The two previews draw the idle divider and
 * the failed-payment content with no-op callbacks.
 */
package app.dorrotia.purchase

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.ui.button.outlinedButton
import app.ui.button.primaryButton
import billing.ProductDetails
import kotlinx.coroutines.launch

/**
 * PurchaseFragment's screen, driven by PaymentProcessorViewModel (its arguments "type" and
 * "productId" reach it through the SavedStateHandle). A ProductLoaded effect hands the product to
 * onPurchase (the billing flow); Idle and Dismissed close the screen.
 */
@Composable
fun PaymentProcessorScreen(
    onPurchase: (ProductDetails) -> Unit,
    onDismiss: () -> Unit,
    viewModel: PaymentProcessorViewModel = viewModel(),
) {
    // Each new value from uiStateFlow recomposes the screen, and the when below draws the content
    // for it.
    val state by viewModel.uiStateFlow.collectAsState()
    // Keyed on the view model, so collection starts once for each view model instance and is
    // cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        // Effects are separate from state, so each one is handled once as it arrives and is not
        // replayed by recomposition.
        viewModel.effectFlow.collect { effect ->
            when (effect) {
                is PurchaseState.ProductLoaded -> onPurchase(effect.productDetails)
                // Idle and Dismissed both close the screen through the host.
                PurchaseState.Idle, PurchaseState.Dismissed -> onDismiss()
                // Pending changes nothing on screen.
                PurchaseState.Pending -> Unit
            }
        }
    }
    // Binding the state to `current` lets the smart casts reach each state's fields, such as
    // productDetails. Any state not listed falls to the divider composable.
    when (val current = state) {
        is BillingState.Loaded -> AdRemovePaymentContent(
            paymentModal = PaymentProcessorState.PaymentProcessorStateModal.PaymentModalContent(current.productDetails),
            onCloseClick = DismissCallback(onDismiss),
            onPurchaseClick = { viewModel.startPurchaseFlow(current.productDetails) },
        )
        is BillingState.Purchased -> PaymentFailedContent(
            onTryAgain = TryAgainCallback { viewModel.viewModelScope.launch { viewModel.onTryAgainCoroutine() } },
            onCancel = CancelCallback(onDismiss),
        )
        is BillingState.PurchaseCompleted, is BillingState.RegularPurchaseCompleted ->
            AdRemoveCompleteContent(onComplete = CompleteCallback(onDismiss))
        is BillingState.Error, is BillingState.Disconnected -> PaymentErrorContent(onDismiss)
        else -> PurchaseComposables.DividerComposable()
    }
}

/** The ad-removal offer: the product and its store price, bought with the primary button. */
@Composable
fun AdRemovePaymentContent(
    paymentModal: PaymentProcessorState.PaymentProcessorStateModal.PaymentModalContent,
    onCloseClick: () -> Unit,
    onPurchaseClick: () -> Unit,
) {
    // Centres the children horizontally, while the close button is pushed to the end edge.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = onCloseClick, modifier = Modifier.align(Alignment.End)) {
            PurchaseComposables.CloseButtonComposable()
        }
        // The product's name is the offer's text, padded 16dp on each side.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = paymentModal.productDetails.name,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The store's formattedPrice is passed as the label of the buy button, so the default
        // price in PaymentDialogActions is not used here.
        PaymentDialogActions(
            purchase = RetryCallback(onPurchaseClick),
            onDismiss = onCloseClick,
            price = paymentModal.productDetails.formattedPrice,
        )
    }
}

/** Buy (with the price on it) and cancel. */
@Composable
fun PaymentDialogActions(purchase: () -> Unit, onDismiss: () -> Unit, price: String = "$2.99") {
    // The buy button shows `price` as its text. "$2.99" appears only when a caller leaves out the
    // price.
    primaryButton(modifier = Modifier.padding(horizontal = 16.dp), onClick = purchase, text = price)
    Spacer(modifier = Modifier.height(12.dp))
    // The cancel button uses the same string as the cancel button of the failed-payment modal.
    outlinedButton(
        modifier = Modifier.padding(horizontal = 16.dp),
        onClick = onDismiss,
        text = stringResource(R.string.modal_payment_failed_try_cancel),
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/** The store could not be reached: the failure title and a way out. */
@Composable
fun PaymentErrorContent(onDismiss: () -> Unit) {
    // Used for the Error and Disconnected states, and offers only a cancel that runs onDismiss.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(text = stringResource(R.string.modal_payment_failed_title), textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(24.dp))
        outlinedButton(
            modifier = Modifier.padding(horizontal = 16.dp),
            onClick = onDismiss,
            text = stringResource(R.string.modal_payment_failed_try_cancel),
        )
    }
}

/**
 * Draws the divider composable that the main screen shows for states it does not list.
 */
@Preview
@Composable
internal fun PreviewIdleContent() {
    PurchaseComposables.SecondDividerComposable()
}

@Preview
@Composable
internal fun PreviewPaymentModal() {
    // Draws PaymentFailedContent with NoOpConfirm and NoOpCancel as its callbacks, so the preview
    // needs no view model.
    PaymentFailedContent(onTryAgain = NoOpConfirm, onCancel = NoOpCancel)
}
