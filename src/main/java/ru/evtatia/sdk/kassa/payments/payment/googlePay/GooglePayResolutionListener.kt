/*
 * Listens for a finished Google Pay task and, when its exception is one the user can resolve,
 * starts the resolution screen through the fragment.
 */
package ru.evtatia.sdk.kassa.payments.payment.googlePay

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import ru.evtatia.sdk.kassa.payments.contract.PaymentFragment
import ru.evtatia.sdk.kassa.payments.ui.PendingIntentActivity

internal class GooglePayResolutionListener(private val fragment: PaymentFragment) : OnCompleteListener<Any> {

    override fun onComplete(task: Task<Any>) {
        val exception = task.exception
        // A successful task, or a failure with no resolution, is ignored here, so nothing is shown
        // for it.
        if (exception is ResolvableApiException) {
            val context = fragment.requireContext()
            // Lets the user resolve the Google Pay error; the result returns with request code 43805
            fragment.startActivityForResult(
                PendingIntentActivity.createIntent(context, exception.resolution),
                43805
            )
        }
    }
}
