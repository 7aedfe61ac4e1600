/*
 * Navigation directions from the video picker to the trimmer, carrying a single content URI
 * argument.
 */
package app.ui.videopicker

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.dorrotia.stickers.R
import java.io.Serializable

public class VideoPickerToTrimmerAction(
  public val contentUri: Uri,
) : NavDirections {
  override public val actionId: Int = R.id.action_videoPickerFragment_to_trimmerFragment

  override public val arguments: Bundle
    @SuppressWarnings("CheckResult")
    get() {
      val result = Bundle()
      // Each read builds a new Bundle that holds the URI under the key "contentUri", so the
      // destination must read that same key. Since android.net.Uri implements Parcelable, the
      // first branch is taken.
      if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putParcelable("contentUri", this.contentUri)
      } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
        result.putSerializable("contentUri", this.contentUri as Serializable)
      } else {
        throw UnsupportedOperationException(Uri::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

  /**
   * Equality and hashCode both depend only on contentUri, so two actions with equal URIs are
   * interchangeable.
   */
  override public fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is VideoPickerToTrimmerAction) return false

    other as VideoPickerToTrimmerAction

    if (contentUri != other.contentUri) return false

    return true
  }

  override public fun hashCode(): Int {
    var result = contentUri.hashCode()
    return result
  }

  override public fun toString(): String {
    return "ActionVideoPickerFragmentToTrimmerFragment(contentUri=$contentUri)"
  }
}
