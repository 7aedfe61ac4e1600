package app.packdetail

import androidx.compose.runtime.Composable
import c0.a0_2

class PackDetailItemRenderer(
    private val packData: PackData,
    private val onUserChange: (UserProfile?) -> Unit
){
    /**
     * Hands the pack's own user to onUserChange when the row is clicked; no row is shown without a user.
     */
    @Composable
    operator fun a0_2.invoke(){
        packData.user?.let { user -> ProfileRow(user, { onUserChange(user) }) }
    }
}
