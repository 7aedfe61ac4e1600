package app.dorrotia.stickers.databinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R
import com.google.android.material.chip.Chip

/** Layout view_tag: one tag chip (with its close icon) of the create-pack tag field. */
class ViewTagBinding(private val rootView: Chip) : ViewBinding {
    override fun getRoot(): Chip = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ViewTagBinding =
            ViewTagBinding(inflater.inflate(R.layout.view_tag, null, false) as Chip)
    }
}
