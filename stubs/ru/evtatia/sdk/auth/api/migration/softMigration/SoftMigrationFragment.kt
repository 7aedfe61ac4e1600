// Stand-in for the bundled sign-in SDK's optional account migration screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.api.migration.softMigration

import android.view.View
import androidx.fragment.app.Fragment

class SoftMigrationFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: SoftMigrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
