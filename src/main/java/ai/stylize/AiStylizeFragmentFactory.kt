package ai.stylize

import analytics.Analytics
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/** The AI stylize screen for the crop step's picked image, under the argument the view model reads. */
class AiStylizeFragmentFactory : Analytics {
    override fun createFragment(imageUrl: String): Fragment =
        AiStylizeFragment().apply { arguments = bundleOf("arg-image-uri" to imageUrl) }
}
