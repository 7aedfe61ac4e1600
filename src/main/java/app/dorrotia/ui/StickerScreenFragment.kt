package app.dorrotia.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.R
import org.koin.android.ext.android.inject
import startup.AppStartup

/**
 * The "My stickers" page of the main pager (the own profile). Its actions (OpenByIdentifierAction,
 * OpenStickerDetailAction, ...) open packs through the navigator below. The profile screen that
 * shows MyUserViewModel's packs is not in the program yet, so the page says only what it is.
 */
class StickerScreenFragment : Fragment() {

    private val navigator: Lazy<AppStartup> = inject()

    fun getViewModel(): Lazy<AppStartup> = navigator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            id = R.id.action_my_stickers
            gravity = Gravity.CENTER
            text = getString(R.string.menu_my_stickers)
        }
}
