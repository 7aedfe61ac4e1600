// Stand-in for the bundled payment SDK's web page screen (not rebuilt): a plain activity whose
// close report goes nowhere, since the SDK's reporting is not rebuilt.
package ru.evtatia.sdk.kassa.payments.utils

import android.app.Activity

class WebViewActivity : Activity() {
    val reporterLogger = ReporterLogger()

    class ReporterLogger {
        /** Reports whether the page closed with success; nothing receives it here. */
        fun b(success: Boolean) {}
    }
}
