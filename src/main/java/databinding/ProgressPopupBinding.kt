package databinding

import android.widget.TextView

/** The views of layout view_popup_progress that ProgressPopupView sets. */
class ProgressPopupBinding(
    @JvmField val messageTextView: TextView,
    @JvmField val progressTextView: TextView,
)
