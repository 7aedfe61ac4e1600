/*
 * Shows a screen whose one button opens this app's store listing through a market URI. The view
 * binding is built on first access in onCreate and fails at once if the download button is missing
 * from the layout.
 */
package app.dorrotia.stickers.app.ui.screen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings
import app.dorrotia.stickers.R
import f8.BuildIssueBinding

class BuildIssueActivity : AppCompatActivity() {

    /**
     * NONE skips locking, since the binding is only read from onCreate on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        val view = layoutInflater.inflate(R.layout.activity_build_issue, null, false)
        val button = ViewBindings.findChildViewById<Button>(view, R.id.downloadButton)
        if (button == null) {
            val resourceName = view.resources.getResourceName(R.id.downloadButton)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast assumes the layout root is a LinearLayout; any other root throws
        // ClassCastException.
        BuildIssueBinding(view as LinearLayout, button)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)

        binding.downloadButton.setOnClickListener {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))
            } catch (e: ActivityNotFoundException) {
                // No app on this device handles the market URI; the tap does nothing.
            }
        }
    }
}
