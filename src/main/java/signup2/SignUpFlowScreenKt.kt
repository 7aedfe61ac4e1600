/*
 * Runs a three-step sign-up flow in Compose. A navigation host moves from the username step to
 * profile photo to cover photo as each step reports success, and the last step ends the flow. The
 * surrounding screen adds a header back button, a step indicator and a skip button, all derived
 * from the current back stack route. Back, skip and finish taps are sent to a view model as
 * actions and return through its event stream, where Next ends the flow and Back pops the
 * navigation stack.
 */
package signup2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.activity.compose.BackHandler
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.ui.button.plainButton
import app.ui2.FlowScreen
import app.dorrotia.stickers.R

/**
 * Each route's success callback pushes the next route, so the back stack grows by one entry per
 * completed step; only the cover-photo step calls onFlowFinish instead of navigating.
 */
@Composable
fun SignUpNavHost(
    navController: NavHostController,
    modifier: Modifier,
    onFlowFinish: () -> Unit
) {
    NavHost(
        navController,
        startDestination = "username",
        modifier
    ) {
        composable("username") {
            FlowScreen.LoadingStep.show(
                onSuccess = {
                    navController.navigate("profile-photo")
                }
            )
        }
        composable("profile-photo") {
            FlowScreen.NavigationStep.show(
                onSuccess = {
                    navController.navigate("cover-photo")
                }
            )
        }
        composable("cover-photo") {
            FlowScreen.SuccessStep.show(
                onSuccess = {
                    onFlowFinish()
                }
            )
        }
    }
}

@Composable
fun StepIndicator(count: Int, current: Int, modifier: Modifier = Modifier) {
    val step = Modifier.height(4.dp)
    val spacer = Modifier.width(4.dp)
    Row(modifier = modifier, verticalAlignment = Alignment.Top) {
        // Dots are indexed from zero and a spacer goes only between dots, so count 3 gives dot,
        // gap, dot, gap, dot; a current outside 0 until count highlights no dot.
        repeat(count) { i ->
            val isSelected = i == current
            StepDot(
                isSelected,
                modifier = step
            )
            if (i < count - 1) Spacer(spacer)
        }
    }
}

@Composable
fun StepDot(isSelected: Boolean, modifier: Modifier) {
    // The selected dot is purple and the others are grey; every dot has the same 26 by 4 dp
    // rounded shape.
    val bg = if (isSelected) Color(0xFFA634CE) else Color(0xFFD8D8D8)
    Spacer(
        modifier
            .width(26.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(bg)
    )
}

@Composable
fun SignUpFlowScreen(
    onFinishFlow: () -> Unit,
    vm: ContextHolder = viewModel()
) {
    val navController = rememberNavController()
    // Skip and finish both send Next, so skipping ends the whole flow just as finishing the last
    // step does; nothing happens until the view model emits the action on uiEvents.
    SignUpFlowContent(
        navController,
        onBack = {
            vm.send(SettingsAction.Back)
        },
        onSkip = {
            vm.send(SettingsAction.Next)
        },
        onFinishFlow = {
            vm.send(SettingsAction.Next)
        }
    )
    // Keyed on onFinishFlow and navController, so collection restarts if either changes; events
    // other than Next and Back are ignored.
    LaunchedEffect(onFinishFlow, navController) {
        vm.uiEvents.collect {
            when (it) {
                SettingsAction.Next -> {
                    onFinishFlow()
                }

                SettingsAction.Back -> {
                    navController.navigateUp()
                }

                else -> {}
            }
        }
    }
}

@Composable
fun SignUpFlowContent(
    navController: NavHostController,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onFinishFlow: () -> Unit
) {
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentScreen = navBackStackEntry?.destination
    // A null destination, before the host has a current entry, counts like the first step, so no
    // back button is shown.
    val isBackVisible = currentScreen != null && currentScreen.route != "username"
    // On the first step, or while no destination is known, this handler is enabled and swallows
    // system back; on later steps it is disabled, so the press passes to the other registered back
    // handlers.
    BackHandler(
        enabled = !isBackVisible,
        onBack = {
            // suppress
        }
    )

    // header
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The header keeps its 56 dp height even without the button, so the content below does not
        // shift between steps.
        Row(
            modifier = Modifier.height(56.dp),
            verticalAlignment = Alignment.Top
        ) {
            if (isBackVisible) {
                IconButton(
                    onClick = {
                        onBack()
                    }
                ) {
                    BackIcon(
                        modifier = Modifier
                    )
                }
            }
        }

        // content
        SignUpNavHost(
            navController,
            Modifier.weight(1f),
            onFinishFlow
        )

        // footer
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(126.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // let also runs on a null route, which falls to else like any unknown route, giving
            // index 0; for example "profile-photo" maps to 1, which highlights the second of three
            // dots.
            StepIndicator(
                3, currentScreen?.route.let {
                    when (it) {
                        "username" -> 0
                        "profile-photo" -> 1
                        "cover-photo" -> 2
                        else -> 0
                    }
                },
                Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 24.dp)
            )
            // Skip is offered only after the username step, under the same condition as the back
            // button.
            if (isBackVisible) {
                plainButton(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 38.dp),
                    text = stringResource(R.string.screen_auth_button_skip),
                    onClick = {
                        onSkip()
                    }
                )
            }
        }
    }
}
