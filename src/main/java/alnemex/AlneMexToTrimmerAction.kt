/*
 * Navigation directions from the picker fragment to the trimmer, carrying the content Uri as an
 * argument; equality, hashing and toString depend on that Uri alone, so two actions for the same
 * Uri compare equal.
 */
package alnemex

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.dorrotia.stickers.R
import java.io.Serializable

class AlneMexToTrimmerAction(
  val contentUri: Uri
) : NavDirections {
  override val actionId: Int = R.id.action_alneMexFragment_to_trimmerFragment

  override val arguments: Bundle
    get() {
      // A new Bundle is built on every read of arguments; the key "contentUri" is the name the Uri
      // must be read back under on the receiving side.
      val result = Bundle()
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

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is AlneMexToTrimmerAction) return false
    if (contentUri != other.contentUri) return false
    return true
  }

  /**
   * Kept consistent with equals: actions with equal Uris hash alike.
   */
  public override fun hashCode(): Int = contentUri.hashCode()

  public override fun toString(): String = "ActionAlneMexFragmentToTrimmerFragment(contentUri=$contentUri)"
}
