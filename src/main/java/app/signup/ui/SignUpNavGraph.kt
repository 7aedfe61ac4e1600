/*
 * Defines the three sign-up routes of a Compose navigation graph; the class itself is the
 * NavGraphBuilder lambda. The plain entry step and the modal entry step both navigate forward to
 * sign-up-flow, and that last step receives only onCancel.
 */
package app.signup.ui

import app.ui2.FlowScreen
import app.ui2.NullableStringArgument
import androidx.navigation.navArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

class SignUpNavGraph(
    private val authState: RootScreenDestination,
    private val onSuccess: () -> Unit,
    private val flags: Int,
    private val onCancel: () -> Unit,
    private val navController: NavHostController
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(p1: NavGraphBuilder) {
        p1.composable(
            "sign-up",
            emptyList()
        ) {
            FlowScreen.FinishFlowStep.show(
                {
                    // navigate pushes sign-up-flow on top of this entry, so going back returns to
                    // this entry step.
                    navController.navigate("sign-up-flow")
                },
                onSuccess,
                onCancel
            )
        }

        // Read once, when the graph is built; for any other authState the message is null.
        val modalMessage = (authState as? RootScreenDestination.SignUpModalDestination)?.message
        val argumentSetup = NullableStringArgument(modalMessage)
        // The name must match the {message} placeholder in the route below.
        val argument = navArgument("message", argumentSetup)

        p1.composable(
            "sign-up-modal?message={message}",
            listOf(argument)
        ) {
            FlowScreen.CancelFinishStep.show(
                { navController.navigate("sign-up-flow") },
                onSuccess,
                onCancel
            )
        }

        p1.composable(
            "sign-up-flow",
            emptyList()
        ) {
            FlowScreen.FinishStep.show(onCancel)
        }
    }
}
