/*
 * Turns a finished Google Pay availability check into one Boolean offered to a shared queue, so
 * the reader of that queue gets an answer even when the check fails.
 */
package ru.evtatia.sdk.kassa.payments.payment.googlePay

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.ArrayBlockingQueue
import ru.evtatia.sdk.kassa.payments.model.PaymentError

internal class GooglePayResultListener(
    private val result: ArrayBlockingQueue<Boolean>, // результат проверки Google Pay
    private val owner: GooglePayPresenter
) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        try {
            // Reading task.result throws if the task failed, which sends control to the catch
            // block; offer never blocks and drops the value when the queue is full.
            result.offer(task.result)
        } catch (e: Exception) {
            val message =
                "Google Pay payment option is disabled. If you want to use it, remove\n" +
                        "\"<meta-data android:name=\"com.google.android.gms.wallet.api.enabled\" tools:node=\"remove\" />\n" +
                        "from your AndroidManifest. "
            Log.d("YooKassa.SDK", message)
            owner.errorReporter.report(PaymentError(message))
            result.offer(false)
        }
    }
}
