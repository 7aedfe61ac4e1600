/*
 * Exposes the picker screen's navigation events through events and lazily resolves an analytics
 * service from Koin.
 */
package alnemex

import analytics.AnalyticsService
import android.net.Uri
import androidx.lifecycle.ViewModel
import m9.SingleEventLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class AlneMexViewModel : ViewModel(), KoinComponent {

    /**
     * Resolved from Koin on first use; LazyThreadSafetyMode.NONE skips locking, so that first
     * access must happen on one thread.
     */
    internal val dependency: AnalyticsService by lazy(LazyThreadSafetyMode.NONE) { get() }


    /**
     * OpenTrimmer carries the picked content Uri; CloseAlneMex carries no data.
     */
    sealed class AlneMexEvent {
        class OpenTrimmer(val contentUri: Uri) : AlneMexEvent()
        object CloseAlneMex : AlneMexEvent()
    }

    val events = SingleEventLiveData<AlneMexEvent>()
}
