package app.common.utils

import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Creates the Play review manager for the presenter's activity; ActivityPresenter calls it once,
 * on first use.
 */
class HelperProvider(private val presenter: ActivityPresenter) : () -> ReviewManager {
    override fun invoke(): ReviewManager = ReviewManagerFactory.create(presenter.activity)
}
