/*
 * Builds the settings screen by wiring a SettingsViewModel's state and events to the stateless
 * SettingsContent layout and to a sign-out confirmation dialog. Clicks either send a
 * SettingsAction through sendEvent, call the view model's navigator, or launch onRestorePurchase.
 * Events return through eventsFlow to a SettingsEventCollector, which may set the dialog flag held
 * here or call onClose. State from stateFlow drives the loading indicators, hides sign-out for
 * guests and fills the footer.
 */
package app.dorrotia.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.lottie.ProcessingDialog
import app.ui.button.TextStyles
import app.ui.button.plainButton
import app.ui.button.primaryButton
import kotlinx.coroutines.launch

/**
 * By default the view model comes from viewModel(), so it is scoped to the current
 * ViewModelStoreOwner. Share runs onRestorePurchase in viewModelScope, so the restore outlives
 * this composition. Rate builds a privacy-policy URL over https on configProvider.webDomain and
 * sends it in OpenUrlAction. Contact reads supportEmailAddress from the current remote config
 * value, sends ContactUsAction, then calls navigator.contactUs().
 */
@Composable
internal fun SettingsScreen(
    onClose: () -> Unit,
    viewModel: SettingsViewModel = viewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new state recomposes the screen.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The back arrow sends SignOutAction, which the collector turns into onClose. The sign-out
    // button itself only sends SettingsPreviewAction, which opens the confirmation dialog.
    SettingsContent(
        state = state,
        onNavigateBack = { viewModel.sendEvent(SettingsAction.SignOutAction) },
        onSignOutClick = {
            viewModel.navigator.signOutClick()
            viewModel.sendEvent(SettingsAction.SettingsPreviewAction)
        },
        onShareClick = {
            viewModel.viewModelScope.launch { viewModel.onRestorePurchase() }
        },
        onRateClick = {
            val privacyPolicyUrl = "https://${viewModel.configProvider.webDomain}/privacy-policy"
            viewModel.sendEvent(SettingsAction.OpenUrlAction(privacyPolicyUrl))
        },
        onContactClick = {
            val supportEmailAddress = viewModel.remoteConfigProvider.value.supportEmailAddress
            viewModel.sendEvent(SettingsAction.ContactUsAction(supportEmailAddress))
            viewModel.navigator.contactUs()
        },
    )

    // Plain remember rather than rememberSaveable, so the flag is lost if the composition is
    // recreated. The collector sets it when SettingsPreviewAction arrives.
    val showSignOutDialog = remember { mutableStateOf(false) }

    // Any dismissal of the dialog (outside tap, back, or cancel) only hides it. Only confirm signs
    // out.
    if (showSignOutDialog.value) {
        // The confirm and cancel handlers are produced by calling SignOutAction and
        // RestorePurchaseAction with the view model and the dialog flag. These calls run each time
        // the button content composes.
        AlertDialog(
            onDismissRequest = { showSignOutDialog.value = false },
            confirmButton = {
                plainButton(
                    text = stringResource(R.string.screen_settings_sign_out_modal_confirm),
                    onClick = SignOutAction(viewModel, showSignOutDialog),
                )
            },
            dismissButton = {
                plainButton(
                    text = stringResource(R.string.screen_settings_sign_out_modal_cancel),
                    onClick = RestorePurchaseAction(viewModel, showSignOutDialog),
                )
            },
            title = { Text(text = stringResource(R.string.screen_settings_sign_out_modal_title)) },
            text = { Text(text = stringResource(R.string.screen_settings_sign_out_modal_message)) },
        )
    }

    // It is read here because the LaunchedEffect block is not composable and cannot read
    // LocalContext itself.
    val context = LocalContext.current

    // Keys restart collection: a new context, a different onClose instance, or any change of the
    // dialog flag cancels the running collect and starts one with a fresh collector. So a caller
    // passing a new onClose lambda on every recomposition restarts collection each time.
    LaunchedEffect(context, onClose, showSignOutDialog.value) {
        // collect suspends while the flow keeps emitting, so the effect lasts until the flow
        // completes, a key changes, or SettingsScreen leaves composition.
        viewModel
            .eventsFlow
            .collect(
                SettingsEventCollector(
                    onClose = onClose,
                    context = context,
                    showSignOutDialog = showSignOutDialog,
                )
            )
    }
}

/**
 * Everything shown comes from state and every click goes to a callback. The Box stacks a top-start
 * column of controls over a footer pinned to the bottom centre.
 */
@Composable
internal fun SettingsContent(
    state: SettingsState,
    onNavigateBack: () -> Unit,
    onSignOutClick: () -> Unit,
    onShareClick: () -> Unit,
    onRateClick: () -> Unit,
    onContactClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                IconButton(
                    onClick = onNavigateBack,
                ) {
                    Icon(
                        imageVector = Icons.Filled.ArrowBack,
                        contentDescription = null,
                    )
                }

                Text(
                    text = stringResource(R.string.screen_settings_title),
                    style = TextStyles.titleLargeStyle,
                )
            }

            Spacer(modifier = Modifier.size(32.dp))

            SettingsContactButton(
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                    ),
                onClick = onContactClick,
            )

            Spacer(modifier = Modifier.size(8.dp))

            SettingsShareButton(
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                    ),
                onClick = onShareClick,
            )

            Spacer(modifier = Modifier.size(8.dp))

            SettingsRateButton(
                modifier = Modifier
                    .padding(
                        horizontal = 24.dp,
                    ),
                onClick = onRateClick,
            )

            // Guests never see the sign-out button. For other users it is disabled and shows its
            // loading state while signOutLoading is true, so repeat taps are ignored.
            if (state.isGuest.not()) {
                Spacer(modifier = Modifier.size(24.dp))

                primaryButton(
                    modifier = Modifier
                        .padding(
                            horizontal = 32.dp,
                        ),
                    onClick = onSignOutClick,
                    text = stringResource(R.string.screen_settings_button_sign_out),
                    enabled = state.signOutLoading.not(),
                    loading = state.signOutLoading,
                )
            }

            // The dialog is composed only while restorePurchaseLoading is true, so it disappears
            // once the view model clears that flag.
            if (state.restorePurchaseLoading) {
                ProcessingDialog(
                    caption = stringResource(R.string.dialog_all_message_processing),
                )
            }
        }

        // It is aligned inside the Box rather than the Column, so it stays 12dp above the bottom
        // edge however many buttons are shown.
        Text(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    bottom = 12.dp,
                ),
            text = "user-id=${state.userId}, app-version-name=${state.appVersionName}, app-version-code=${state.appVersionCode}",
            style = TextStyles.captionStyle,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The three button composables differ only in their content lambda from SettingsComposables. Each
 * is 56dp high, with 8dp rounded corners and zero elevation in every interaction state.
 */
@Composable
internal fun SettingsContactButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = { onClick() },
        modifier = modifier.height(56.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // Passes the Button's RowScope receiver on to the stored content lambda.
        SettingsComposables.contactUsButtonLambda(this)
    }
}

@Composable
internal fun SettingsRateButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = { onClick() },
        modifier = modifier.height(56.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // SettingsContent wires this button to onRateClick, which opens the privacy-policy URL.
        SettingsComposables.privacyPolicyButtonLambda(this)
    }
}

@Composable
internal fun SettingsShareButton(
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Button(
        onClick = { onClick() },
        modifier = modifier.height(56.dp),
        elevation = ButtonDefaults.elevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            disabledElevation = 0.dp,
            hoveredElevation = 0.dp,
            focusedElevation = 0.dp,
        ),
        shape = RoundedCornerShape(8.dp),
    ) {
        // SettingsContent wires this button to onShareClick, which starts onRestorePurchase.
        SettingsComposables.restorePurchaseButtonLambda(this)
    }
}
