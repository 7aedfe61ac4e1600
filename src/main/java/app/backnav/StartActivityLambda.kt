/*
 * Turns a pack id, name and count into an intent through the fragment's lazily resolved
 * AppStartup, then starts that intent from the fragment.
 */
package app.backnav

import startup.AppStartup

internal class StartActivityLambda(
    private val fragment: BackNavFragment
) : Function3<String, String, Int, Unit> {
    override fun invoke(id: String, name: String, count: Int) {
        val navigator: AppStartup = fragment.navigator.value
        navigator.createIntent(fragment.requireContext(), id, name, count).let(
            block = fragment::startActivity
        )
    }
}
