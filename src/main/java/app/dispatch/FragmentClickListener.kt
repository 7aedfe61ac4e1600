package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment

/**
 * Click listener shared by several screens; [kind] picks the branch that runs on [target].
 */
public class FragmentClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind expects a matching target type; a mismatched pair throws ClassCastException.
        when (kind) {
            // media3 keeps this handler private to PlayerControlView; its public play/pause button runs it.
            0 -> (target as PlayerControlView).findViewById<View>(androidx.media3.ui.R.id.exo_play_pause)?.performClick()
            1 -> {
                val isExpanded = (target as GalleryFragment).viewModel.isExpanded
                val value = isExpanded.value
                // A null value counts as false, so the first click sets the flag to true.
                isExpanded.value = !(value ?: false)
            }
            2 -> PhoneEnterFragment.j(target as PhoneEnterFragment, view)
            else -> (target as ru.evtatia.sdk.kassa.payments.payment.sbp.m_2.d_2).c.invoke()
        }
    }
}
