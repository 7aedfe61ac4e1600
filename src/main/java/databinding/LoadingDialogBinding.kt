package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar

/** The views of layout dialog_loading that LoadingDialog keeps (it inflates and checks them itself). */
class LoadingDialogBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val messageTextView: TextView,
    @JvmField val progressBar: CircularProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
