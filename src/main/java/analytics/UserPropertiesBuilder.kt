/*
 * Builds Mixpanel super properties from the user profile, the photo flags and device details.
 * addUserProperties writes into the object it is given and returns that same instance, so update
 * hands Mixpanel back the mutated old values.
 */
package analytics

import app.common.utils.AndroidUtils.getInstallerPackageName2
import app.common.utils.AndroidUtils.getLanguageCode
import app.user.User
import com.mixpanel.android.mpmetrics.SuperPropertyUpdate
import org.json.JSONObject

class UserPropertiesBuilder(
    private val user: User,
    private val hasProfilePhoto: Boolean,
    private val hasCoverPhoto: Boolean,
    private val tracker: AnalyticsTracker
) : SuperPropertyUpdate {

  /** Mixpanel passes the current super properties and keeps what this returns. */
  override fun update(oldValues: JSONObject): JSONObject = addUserProperties(oldValues)

  fun addUserProperties(params: JSONObject): JSONObject {
    user.apply {
      val isAdsFree = profile.isAdsFree
      // Every value is stored as a string; for example, three social links become "3" and a true
      // flag becomes "true".
      params.put("isAdsFree", isAdsFree.toString())
      params.put("hasProfilePhoto", hasProfilePhoto.toString())
      params.put("hasCoverPhoto", hasCoverPhoto.toString())
      params.put("socialLinks", profile.socialLinks.size.toString())
    }

    val context = tracker.context
    params.put("locale", context.getLanguageCode())
    params.put("installationSource", context.getInstallerPackageName2())
    return params
  }
}
