/*
 * Writes the section id and page into an event bundle for a page event, adding the category id
 * only when present; the keys match those of SectionOpenEvent.
 */
package analytics

import android.os.Bundle

internal class SectionPageEvent(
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
