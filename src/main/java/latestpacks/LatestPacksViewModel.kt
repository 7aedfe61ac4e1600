package latestpacks

import analytics.AnalyticsService
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.auth.AppRepository
import app.backnav.BackNavFragment
import app.common.utils.showInternetError
import app.flow.contract.ActiveContract
import app.result2.Result2
import java.lang.ref.WeakReference

/**
 * The latest-packs link or push (DeepLinkLatestStickerPacksActivity): records how the app was
 * opened, signs a guest in when there is no session, and shows the latest packs (BackNavFragment).
 */
class LatestPacksViewModel(
    /** Opened from a link or a push. */
    private val version: Boolean,
    /** The push's event type. */
    private val slug: String?,
    private val repository: AppRepository,
    private val activeContract: ActiveContract,
    private val analyticsService: AnalyticsService,
) : ViewModel() {
    private var host: WeakReference<FragmentActivity>? = null

    suspend fun loadLatestPacks(activity: FragmentActivity) {
        host = WeakReference(activity)
        if (version) analyticsService.handlePushDeepLink(slug)
        if (!activeContract.isActive()) showInternetError(activity)
        // Without a session the guest sign-in must succeed before the packs are read.
        if (repository.getToken() == null && repository.signInAsGuest() !is Result2.Success) {
            activity.finish()
            return
        }
        show(activity)
    }

    /** A repeated link shows the list again, loaded anew. */
    fun refreshLatestPacks() {
        host?.get()?.let(::show)
    }

    private fun show(activity: FragmentActivity) {
        if (activity.isFinishing) return
        activity.supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, BackNavFragment())
            .commit()
    }
}
