/*
 * Writes a section id and page into an event bundle, and adds the category id only when it is not
 * null.
 */
package analytics

import android.os.Bundle

internal class SectionOpenEvent(
        private val analytics: AnalyticsTracker,
        private val sectionId: String,
        private val page: Int,
        private val categoryId: String?
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        analytics.putEventParam(bundle, "sectionId" to sectionId)
        analytics.putEventParam(bundle, "page" to page)
        categoryId?.apply { analytics.putEventParam(bundle, "categoryId" to this) }
    }
}
