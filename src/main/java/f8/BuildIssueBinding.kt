package f8

import android.widget.Button
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout activity_build_issue: the root LinearLayout and its download button.
 */
class BuildIssueBinding(
    val rootView: LinearLayout,
    val downloadButton: Button
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
