/*
 * Writes section, page, and an optional message and category into an event bundle through the
 * tracker, with the message written first.
 */
package analytics

import android.os.Bundle

internal class SectionCategoryEvent(
        private val message: String?,
        private val analytics: AnalyticsTracker,
        private val sectionId: String,
        private val page: Int,
        private val categoryId: String?
) : (Bundle) -> Unit {

  override fun invoke(bundle: Bundle) {
    // A null message or category id omits that key entirely instead of passing null to
    // putEventParam.
    message?.apply { analytics.putEventParam(bundle, "message" to this) }
    analytics.putEventParam(bundle, "sectionId" to sectionId)
    analytics.putEventParam(bundle, "page" to page)
    categoryId?.apply { analytics.putEventParam(bundle, "categoryId" to this) }
  }
}
