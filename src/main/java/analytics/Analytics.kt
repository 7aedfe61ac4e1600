package analytics

import androidx.fragment.app.Fragment

/**
 * Makes the AI stylize screen for a picked image; the crop screen stacks it over itself and
 * hears its choice under "rq-ai-stylize".
 */
interface Analytics {
    fun createFragment(imageUrl: String): Fragment
}
