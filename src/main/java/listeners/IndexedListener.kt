package listeners

import app.common.utils.ActivityPresenter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo

/**
 * Completion of the review request (kind 2): a granted request launches the review flow and
 * reports the subscription; a refused one reports the end of it.
 */
class IndexedListener(private val presenter: ActivityPresenter, private val kind: Int) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (kind != 2) return
        if (!task.isSuccessful) {
            presenter.onUnsubscribe?.invoke()
            return
        }
        presenter.onSubscribe?.invoke()
        presenter.lazyHelper.value.launchReviewFlow(presenter.activity, task.result)
            .addOnCompleteListener { presenter.onUnsubscribe?.invoke() }
    }
}
