// Stand-in for the bundled sign-in SDK's forced account migration screen (not rebuilt): each click handler the merged
// app listeners call closes the screen.
package ru.evtatia.sdk.auth.api.migration.hardMigration

import android.view.View
import androidx.fragment.app.Fragment

class HardMigrationFragment : Fragment() {
    companion object {
        @JvmStatic
        fun j(fragment: HardMigrationFragment, view: View?) {
            fragment.parentFragmentManager.popBackStack()
        }
    }
}
