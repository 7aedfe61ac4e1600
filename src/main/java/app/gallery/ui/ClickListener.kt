package app.gallery.ui

import android.view.View
import ru.evtatia.sdk.auth.phone.enter.PhoneEnterFragment

// Index 0 targets a gallery item holder; any other index targets the phone entry screen.
class ClickListener(
    val target: Any,
    val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            // A target that does not match the index fails with ClassCastException.
            0 -> (target as GalleryItemHolder).onAction()

            else -> PhoneEnterFragment.k(target as PhoneEnterFragment, v)
        }
    }
}
