package app.signup.ui

import app.ui2.FlowScreen
import app.ui2.NavArgumentBuilder
import com.google.android.gms.internal.ads.ak0
import com.google.android.gms.internal.ads.wa_2
import i6.a0_2
import i6.c0_2
import i6.e_2
import i6.k_2

class SignUpNavGraph(
    private val authState: RootScreenDestination,
    private val onSuccess: () -> Unit,
    private val flags: Int,
    private val onCancel: () -> Unit,
    private val navController: c0_2
) : Function1<a0_2, Unit> {

    /**
     * Registers three routes. "sign-up" and "sign-up-modal" each navigate into "sign-up-flow"
     * through their first callback.
     */
    override fun invoke(p1: a0_2) {
        wa_2.j(
            p1,
            "sign-up",
            null
        ) {
            FlowScreen.FinishFlowStep.show(
                {
                    i6.o_2.k(navController, "sign-up-flow")
                },
                onSuccess,
                onCancel
            )
        }

        // Null unless authState is the modal destination, so the argument is built without a
        // message in every other state.
        val modalMessage = (authState as? RootScreenDestination.SignUpModalDestination)?.message
        val argumentSetup = NavArgumentBuilder(modalMessage)
        val argumentBuilder = k_2()
        argumentSetup.invoke(argumentBuilder)
        val argument = argumentBuilder.a.a()

        wa_2.j(
            p1,
            "sign-up-modal?message={message}",
            ak0.z(e_2(argument))
        ) {
            FlowScreen.CancelFinishStep.show(
                { i6.o_2.k(navController, "sign-up-flow") },
                onSuccess,
                onCancel
            )
        }

        // This route is given only onCancel.
        wa_2.j(
            p1,
            "sign-up-flow",
            null
        ) {
            FlowScreen.FinishStep.show(onCancel)
        }
    }
}
