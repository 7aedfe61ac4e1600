/*
 * Connects the username view model to a stateless screen layout. UsernameScreen collects uiState
 * with lifecycle awareness and turns text edits and next taps into coroutines in the view model's
 * scope. It also listens on eventFlow so that onSuccess runs. UsernameScreenContent only reads
 * UsernameState to show the title, subtitle, input field and next button.
 */
package app.state

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.button.TextStyles.displayLargeStyle
import app.ui.button.TextStyles.headlineLargeStyle
import app.ui.button.secondaryButton
import kotlinx.coroutines.launch
import username.UsernameInput

@Composable
fun UsernameScreen(onSuccess: () -> Unit, viewModel: UsernameViewModel = viewModel()) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    UsernameScreenContent(
        state = uiState.value,
        onChange = { viewModel.viewModelScope.launch { ChangeTextCoroutine(viewModel, it).run() } },
        onNext = { viewModel.viewModelScope.launch { NextCoroutine(viewModel).run() } },
    )

    // Keyed on onSuccess: a new callback cancels the running collection and restarts it with a
    // fresh SuccessCollector, and leaving composition cancels it.
    LaunchedEffect(onSuccess) {
        viewModel.eventFlow.collect(SuccessCollector(onSuccess))
    }
}

@Composable
fun UsernameScreenContent(
    state: UsernameState,
    onChange: (String) -> Unit,
    onNext: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        Text(
            text = stringResource(id = R.string.screen_username_input_title, state.name),
            modifier = Modifier.padding(horizontal = 32.dp),
            style = displayLargeStyle,
        )
        Text(
            text = stringResource(id = R.string.screen_username_input_subtitle),
            modifier = Modifier.padding(horizontal = 32.dp).padding(top = 8.dp),
            style = headlineLargeStyle,
        )
        // Locked while submitting is true, the same flag that puts the button into its loading
        // state.
        UsernameInputField(
            text = state.username,
            usernameInput = state.usernameInput,
            onChange = { onChange(it) },
            modifier = Modifier.padding(horizontal = 32.dp).padding(top = 16.dp),
            enabled = !state.submitting,
        )
        Spacer(modifier = Modifier.weight(1f))
        // Enabled only for Valid input with nothing submitting; for example, Loading or any error
        // keeps it disabled.
        secondaryButton(
            text = stringResource(id = R.string.screen_username_input_button_next),
            onClick = { onNext() },
            modifier = Modifier.padding(horizontal = 32.dp),
            enabled = state.usernameInput == UsernameInput.Valid && !state.submitting,
            loading = state.submitting,
        )
    }
}
