// Stand-in for the bundled payment SDK's save-payment-method info screen (not rebuilt): a plain
// activity that the merged app listener finishes.
package ru.evtatia.sdk.kassa.payments.contract

import android.app.Activity

class SavePaymentMethodInfoActivity : Activity()
