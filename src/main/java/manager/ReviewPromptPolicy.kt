/*
 * Gates a review prompt on the time stored in preferences, and with nothing stored that time reads
 * as 0, so the first check passes. Attaching installs an onSubscribe callback that stores the
 * current time and then calls subscribe.
 */
package manager

import app.flow.contract.ListenerContract
import app.flow.contract.PreferenceStore
import app.common.utils.ActivityPresenter
import java.util.Date

class ReviewPromptPolicy(
    private val preferencesManager: PreferenceStore,
) : ListenerContract {

  // At least three days (in milliseconds) since the last review prompt.
  override fun isEnabled(): Boolean =
    Date().time - preferencesManager.getLong() >= 259200000L

  override fun attachListener(presenter: ActivityPresenter) {
    // Throws IllegalStateException unless isEnabled holds, so callers must check it first.
    check(isEnabled())
    presenter.onSubscribe = {
      preferencesManager.putLong(Date().time)
    }
    presenter.onUnsubscribe = {}
    presenter.subscribe()
  }
}
