package analytics

import android.os.Bundle

internal class FeedTouchEvent(
        private val analytics: AnalyticsTracker, private val productId: String
) : (Bundle) -> Unit {

  /**
   * Every event from this class has the FEED touch point.
   */
  private val touchPoint = TouchPoint.FEED

  override fun invoke(bundle: Bundle) {
    analytics.putEventParam(bundle, "productId" to productId)
    analytics.putEventParam(bundle, "touchPoint" to touchPoint)
  }
}
