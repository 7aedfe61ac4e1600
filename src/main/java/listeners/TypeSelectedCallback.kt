package listeners

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class TypeSelectedCallback(private val picker: TextSelectFragment) : (SqliteOpenHelper) -> Unit {

    override fun invoke(type: SqliteOpenHelper) {
        // Each type is passed unchanged as the effects value. Every case is listed, so a new type
        // must be added here.
        when (type) {
            SqliteOpenHelper.Keyboard -> picker.viewModel.effects.value = SqliteOpenHelper.Keyboard
            SqliteOpenHelper.Color -> picker.viewModel.effects.value = SqliteOpenHelper.Color
            SqliteOpenHelper.Font -> picker.viewModel.effects.value = SqliteOpenHelper.Font
        }
    }
}
