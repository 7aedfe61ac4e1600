/*
 * Boolean property delegate that redraws the given image view after every assignment, even when
 * the new value equals the old one.
 */
package editor

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageItemView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class InvalidatingBoolean(
    initialValue: Boolean,
    val editor: ImageItemView,
) : ObservableProperty<Boolean>(initialValue) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Boolean,
        newValue: Boolean,
    ) {
        editor.invalidate()
    }
}
