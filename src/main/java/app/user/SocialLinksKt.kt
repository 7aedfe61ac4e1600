/*
 * Reads the first Instagram or web link from a profile's links, or null if the profile has none.
 */
package app.user

val UserProfile.instagramUsername: String?
    get() = socialLinks.filterIsInstance<SocialLink.Instagram>().firstOrNull()?.username

val UserProfile.webUrl: String?
    get() = socialLinks.filterIsInstance<SocialLink.Web>().firstOrNull()?.url
