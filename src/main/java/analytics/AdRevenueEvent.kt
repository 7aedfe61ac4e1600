/*
 * Fills an analytics event bundle with ad revenue details, passing each key-value pair through the
 * tracker's putEventParam when the instance is invoked as a function.
 */
package analytics

import android.os.Bundle

internal class AdRevenueEvent(
        private val analytics: AnalyticsTracker,
        private val unitName: String?,
        private val format: String?,
        private val source: String?,
        private val value: Double
) : (Bundle) -> Unit {

    /**
     * Platform and currency are fixed for every instance; only unit, format, source and value come
     * from the constructor.
     */
    private val platform = "appLovin"
    private val currency = "USD"

    override fun invoke(bundle: Bundle) {
        analytics.putEventParam(bundle, "ad_platform" to platform)
        analytics.putEventParam(bundle, "ad_unit_name" to unitName)
        analytics.putEventParam(bundle, "ad_format" to format)
        analytics.putEventParam(bundle, "ad_source" to source)
        analytics.putEventParam(bundle, "value" to value)
        analytics.putEventParam(bundle, "currency" to currency)
    }
}
