package app.packdetail

import androidx.compose.runtime.Composable
import c0.a0_2

class PackDetailItemRenderer(
    private val packData: PackData,
    private val onUserChange: (UserProfile?) -> Unit
){
    /**
     * Hands the pack's own user, possibly null, to onUserChange when the row is clicked.
     */
    @Composable
    operator fun a0_2.invoke(){
        ProfileRow(packData.user, { onUserChange(packData.user) })
    }
}
