/*
 * Composes the token store from TokenRefillViewModel's state and reacts to its one-off events in a
 * LaunchedEffect keyed on that view model. Remembered local state drives the rewarded-ad flow:
 * adLoading marks an ad in progress and adHandler holds the current handler. The two nullable
 * amounts, once set, replace the store with a result screen until the user continues. Purchases
 * leave through onProductSelected, while the store's own clicks are posted back into
 * refill.events.
 */
package app.modal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ads.AdProviderFactory
import app.ads.RewardedAdHandler
import app.common.utils.showGeneralError
import app.dorrotia.stickers.R

/**
 * The token store (full screen or bottom sheet; TokenRefillViewModel reads "arg-screen-type"): the
 * balance, the token packages the store sells, and the watch-to-earn offer. A package is handed to
 * onProductSelected; the rewarded ad comes from [viewModel] (the ad provider) and is granted by
 * the server once watched.
 */
@Composable
fun TokenRefillScreen(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Taken from the composition's ViewModelStoreOwner, so the same instance survives
    // recomposition.
    val refill = androidx.lifecycle.viewmodel.compose.viewModel<TokenRefillViewModel>()
    val state by refill.state.collectAsState()
    val context = LocalContext.current
    val adLoading = remember { mutableStateOf(false) }
    val adHandler = remember { mutableStateOf<RewardedAdHandler?>(null) }
    var rewardAmount by remember { mutableStateOf<Int?>(null) }
    var initialAmount by remember { mutableStateOf<Int?>(null) }

    // Keyed on refill, the collector starts once and restarts only for a different view model
    // instance. It is cancelled when the screen leaves composition.
    LaunchedEffect(refill) {
        refill.eventFlow.collect { action ->
            when (action) {
                PurchaseAction.Dismiss -> onDismiss()
                is PurchaseAction.SelectTab -> rewardAmount = action.tab
                is PurchaseAction.SelectPackage -> initialAmount = action.index
                // This event only shows the general error message with the screen's context.
                PurchaseAction.RestorePurchases -> showGeneralError(context)
                is PurchaseAction.InitiatePurchase -> onProductSelected(action.productId)
                is PurchaseAction.RequestTokenRefill -> {
                    // The ad loads first; once loaded it is shown, and its dismissal reports the reward.
                    val handler = viewModel.create(action.tokenType)
                    // Kept in remembered state, which is handed to PurchaseResultHandler below
                    // together with adLoading.
                    adHandler.value = handler
                    // Setting adLoading before show keeps the watch button busy while the ad loads
                    // and plays.
                    SetFlagTrue(adLoading)()
                    // show needs an Activity, so the Compose context is unwrapped with activity().
                    handler.show(context.activity(), PurchaseResultHandler(refill, action, adLoading, adHandler))
                }
            }
        }
    }

    // Copied into locals so the smart casts in the when below hold for these delegated states.
    val initial = initialAmount
    val reward = rewardAmount
    when {
        // The initial-reward screen wins when both amounts are set. Continuing clears its amount,
        // so the refill-success screen or the store shows next.
        initial != null -> InitialRewardContent(amount = initial, onContinue = { initialAmount = null })
        reward != null -> RefillSuccessContent(amount = reward, onContinue = { rewardAmount = null })
        else -> Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onDismiss) {
                    Icon(painter = painterResource(R.drawable.ic_back), contentDescription = "Back", tint = Color(0xFF5B5B5B))
                }
                Icon(painter = painterResource(R.drawable.ic_token), contentDescription = null, tint = Color.Unspecified)
                // The balance comes from the view model's state.
                Text(text = state.credits.toString(), modifier = Modifier.padding(start = 8.dp))
            }
            val packages = state.refillPackages
            // Weight 1 without fill lets the list shrink to its content but never push the offer
            // off the screen.
            LazyColumn(modifier = Modifier.weight(1f, fill = false)) {
                // Keying by package id keeps each row attached to its package when the list
                // changes.
                items(packages.size, key = { packages[it].id }) { index ->
                    TokenPackageItem(packages, { refill.events.trySend(PurchaseAction.InitiatePurchase(it.id)) })(this, index)
                }
            }
            // The whole offer section is left out when the state carries no watch-to-earn offer.
            state.watchToEarn?.let { offer ->
                Spacer(modifier = Modifier.height(16.dp))
                // The button counts as busy during a local ad request, a reward claim, or the
                // loading and syncing steps.
                val busy = adLoading.value || state.claimingReward ||
                    state.screenType == ScreenType.REWARD_LOADING || state.screenType == ScreenType.REWARD_SYNCING
                RefillButtonContent(
                    modifier = Modifier,
                    onClick = { refill.events.trySend(PurchaseAction.RequestTokenRefill()) },
                    label = stringResource(R.string.dialog_rewarded_ad_button_text) + " +" + offer.refillAmount,
                    myge = busy,
                    primary = false,
                )()
                // The server finds no rewarded ad to grant now.
                if (state.screenType == ScreenType.REWARD_UNAVAILABLE) {
                    Text(text = stringResource(R.string.modal_token_refill_no_ad))
                }
            }
        }
    }
}

/**
 * Follows ContextWrapper base contexts until it reaches an Activity. Being tailrec, the recursion
 * runs as a loop.
 */
private tailrec fun Context.activity(): Activity = if (this is Activity) this else (this as ContextWrapper).baseContext.activity()
