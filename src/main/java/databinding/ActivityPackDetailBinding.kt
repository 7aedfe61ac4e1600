/*
 * Inflates activity_pack_detail and finds its views by id in one call, so the pack detail screen
 * gets them typed without lookups of its own; each of the four included buttons is wrapped in a
 * nested ButtonBinding around its root view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of layout activity_pack_detail that PackDetailActivity uses. */
class ActivityPackDetailBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val addButton: ButtonBinding,
    @JvmField val closeButton: ButtonBinding,
    @JvmField val addWhatsappButton: ButtonBinding,
    @JvmField val addTelegramButton: ButtonBinding,
    @JvmField val shareButton: ImageView,
    @JvmField val chatsGroup: Group,
    @JvmField val progressPopup: app.dorrotia.stickers.common.view.ProgressPopupView,
    @JvmField val chatButtonNewLabelImageView: ImageView,
    @JvmField val listComposeView: ComposeView,
) : ViewBinding {
    /**
     * Returns the LinearLayout that inflate created, which the caller still has to attach.
     */
    override fun getRoot(): LinearLayout = rootView

    /** A button laid out as its own view group (an included button layout). */
    class ButtonBinding(@JvmField val rootView: View) : ViewBinding {
        /**
         * The root is whatever view carries the included button's id.
         */
        override fun getRoot(): View = rootView
    }

    companion object {
        /**
         * Static so Java callers reach it as ActivityPackDetailBinding.inflate.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPackDetailBinding {
            // No parent and no attaching, so the root comes back detached; the cast requires the
            // layout's root to be a LinearLayout or it throws.
            val root = inflater.inflate(R.layout.activity_pack_detail, null, false) as LinearLayout
            // Arguments follow the constructor's order, so a new view must be added at the same
            // place in both.
            return ActivityPackDetailBinding(
                root,
                root.findViewById(R.id.toolbar),
                ButtonBinding(root.findViewById(R.id.addButton)),
                ButtonBinding(root.findViewById(R.id.closeButton)),
                ButtonBinding(root.findViewById(R.id.addWhatsappButton)),
                ButtonBinding(root.findViewById(R.id.addTelegramButton)),
                root.findViewById(R.id.shareButton),
                root.findViewById(R.id.chatsGroup),
                root.findViewById(R.id.progressPopup),
                root.findViewById(R.id.chatButtonNewLabelImageView),
                root.findViewById(R.id.listComposeView),
            )
        }
    }
}
