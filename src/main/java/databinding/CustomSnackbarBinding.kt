package databinding

import android.widget.ImageView
import android.widget.TextView

/** The views of layout layout_custom_snackbar that CustomizableBottomMessageBarView sets. */
class CustomSnackbarBinding(
    @JvmField val iconImageView: ImageView,
    @JvmField val messageTextView: TextView,
)
