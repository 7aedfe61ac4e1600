/*
 * Hosts the sign-up navigation: RootScreen reads the start destination from RootScreenViewModel,
 * sends button clicks into the view model's event channel and hands events read back from it to
 * the caller's callbacks. RootScreenContent shows nothing until a start screen is known, then
 * builds a NavHost whose start route comes from that destination. The remembered nav controller is
 * shared with the nav graph.
 */
package app.signup.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController

@Composable
fun RootScreen(
    onFinishFlow: () -> Unit,
    onCancelFlow: () -> Unit,
    viewModel: RootScreenViewModel = viewModel(),
) {
    // The first value has a null startScreen until the view model's login lookup completes.
    val state by viewModel.startScreenFlow.collectAsStateWithLifecycle()

    RootScreenContent(
        state = state,
        onCancel = { viewModel.eventChannel.trySend(RootScreenEvent.RootEventCancel) },
        onFinish = { viewModel.eventChannel.trySend(RootScreenEvent.RootEventFinish) },
    )

    // Keyed on both callbacks so collection restarts with new lambdas; receiveAsFlow hands each
    // event to one collector only.
    LaunchedEffect(onFinishFlow, onCancelFlow) {
        viewModel.events.collect { event ->
            when (event) {
                RootScreenEvent.RootEventCancel -> onFinishFlow()
                RootScreenEvent.RootEventFinish -> onCancelFlow()
            }
        }
    }
}

@Composable
fun RootScreenContent(
    state: RootScreenState,
    onCancel: () -> Unit,
    onFinish: () -> Unit,
) {
    val navController = rememberNavController()

    // Null until the NavHost has a back stack entry, which is why the colour check also looks at
    // state.startScreen.
    val currentEntry by navController.currentBackStackEntryFlow.collectAsState(initial = null)
    val currentDestination = currentEntry?.destination
    val currentRoute = currentDestination?.route

    // The modal sign-up screen is drawn over a transparent background
    val containerColor = if (
        (currentDestination == null && state.startScreen is RootScreenDestination.SignUpModalDestination) ||
        currentRoute == "sign-up-modal?message={message}"
    ) {
        Color.Transparent
    } else {
        MaterialTheme.colors.background
    }

    Scaffold(backgroundColor = containerColor) { innerPadding ->
        state.startScreen?.let { startScreen ->
            RootDestinationContent(
                destination = startScreen,
                navController = navController,
                modifier = Modifier.padding(innerPadding),
                onCancel = onCancel,
                onFinish = onFinish,
            )
        }
    }
}

@Composable
fun RootDestinationContent(
    destination: RootScreenDestination,
    navController: NavHostController,
    modifier: Modifier,
    onCancel: () -> Unit,
    onFinish: () -> Unit,
) {
    // NavHost needs a registered route as its start; the modal route keeps its message
    // placeholder, matching the transparency check above.
    val startDestination = when (destination) {
        RootScreenDestination.SignUpDestination -> "sign-up"
        is RootScreenDestination.SignUpModalDestination -> "sign-up-modal?message={message}"
        RootScreenDestination.SignUpFlowDestination -> "sign-up-flow"
    }

    NavHost(navController = navController, startDestination = startDestination, modifier = modifier) {
        // The built value is invoked with the NavGraphBuilder receiver, adding its routes to this
        // host.
        SignUpNavGraph(
            authState = destination,
            onSuccess = onFinish,
            flags = 0,
            onCancel = onCancel,
            navController = navController,
        ).invoke(this)
    }
}
