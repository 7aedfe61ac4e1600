/*
 * Holds the three navigation arguments of the GIF frame-select screen and rebuilds them from a
 * Bundle. fromBundle checks the keys in the order title, gifUrl, ratio. It throws
 * IllegalArgumentException at the first key that is missing or, for the two strings, null.
 */
package kd

import android.os.Bundle
import androidx.navigation.NavArgs

data class GifFrameSelectFragmentArgs(val title: String, val gifUrl: String, val ratio: Float) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GifFrameSelectFragmentArgs {
            // Setting the class loader lets the bundle unparcel its contents with this app's
            // classes before any key is read.
            bundle.setClassLoader(GifFrameSelectFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            } else {
                val title: String? = bundle.getString("title")
                requireNotNull(title) { "Argument \"title\" is marked as non-null but was passed a null value." }
                if (!bundle.containsKey("gifUrl")) {
                    throw IllegalArgumentException("Required argument \"gifUrl\" is missing and does not have an android:defaultValue")
                } else {
                    val gifUrl: String? = bundle.getString("gifUrl")
                    requireNotNull(
                        gifUrl
                    ) { "Argument \"gifUrl\" is marked as non-null but was passed a null value." }

                    if (!bundle.containsKey("ratio")) {
                        throw IllegalArgumentException("Required argument \"ratio\" is missing and does not have an android:defaultValue")
                    } else {

                        // ratio is a primitive float, so only its presence is checked and no null
                        // test applies.
                        val ratio: Float = bundle.getFloat("ratio")
                        return GifFrameSelectFragmentArgs(title, gifUrl, ratio)
                    }
                }
            }
        }
    }

}
