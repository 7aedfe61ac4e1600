/*
 * Turns view model events into navigation: an OpenCreatePackEvent starts CreatePackActivity for a
 * result from the fragment, passing the animated flag as "arg-animated" and tagging the request
 * with REQUEST_CODE_CREATE_PACK. The fragment's lifecycle owns the observer, and it needs an
 * attached fragment because requireContext throws otherwise.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import android.content.Intent
import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_pack.ui.screen.root.CreatePackActivity

class PackResultObserver(
    private val fragment: QuaraNixFragment
) : Observer<QuaraNixViewModel.QuaraNixEvent> {
    override fun onChanged(value: QuaraNixViewModel.QuaraNixEvent) {
        // Used as a statement, so any event without a branch is ignored.
        when (value) {
            is QuaraNixViewModel.QuaraNixEvent.OpenCreatePackEvent -> {
                // The result returns to QuaraNixFragment.onActivityResult under the same request
                // code, which then reads "packId" from it.
                fragment.startActivityForResult(
                    Intent(
                        fragment.requireContext(),
                        CreatePackActivity::class.java
                    ).putExtra(
                        "arg-animated",
                        value.animated
                    ),
                    QuaraNixFragment.REQUEST_CODE_CREATE_PACK
                )
            }
        }
    }
}
