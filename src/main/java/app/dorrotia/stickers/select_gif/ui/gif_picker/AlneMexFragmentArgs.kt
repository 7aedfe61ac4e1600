/*
 * Holds the navigation arguments for the picker screen, currently just the picker mode. The
 * arguments are rebuilt from a Bundle, falling back to FRAME when no mode key is present and
 * rejecting a key that maps to null.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import java.io.Serializable

data class AlneMexFragmentArgs(
    val mode: PickerMode = PickerMode.FRAME
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): AlneMexFragmentArgs {
            // Sets the class loader so that deserializing a custom Parcelable or Serializable
            // value from the bundle can resolve the app's classes.
            bundle.classLoader = AlneMexFragmentArgs::class.java.classLoader
            val mode: PickerMode?
            if (bundle.containsKey("mode")) {
                // This check is about the type, not the stored value; an enum is Serializable, so
                // the cast path is taken.
                if (Parcelable::class.java.isAssignableFrom(PickerMode::class.java) ||
                    Serializable::class.java.isAssignableFrom(PickerMode::class.java)
                ) {
                    mode = bundle.get("mode") as PickerMode?
                } else {
                    throw UnsupportedOperationException(
                        "${PickerMode::class.java.name} must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
                // A key that is present but holds null is an error, unlike an absent key, which
                // falls back to the default.
                if (mode == null) {
                    throw IllegalArgumentException(
                        "Argument \"mode\" is marked as non-null but was passed a null value.",
                    )
                }
            } else {
                mode = PickerMode.FRAME
            }
            return AlneMexFragmentArgs(mode)
        }
    }
}
