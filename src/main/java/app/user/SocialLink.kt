/*
 * Closed set of link kinds a profile can list: an Instagram handle or a web URL.
 */
package app.user

sealed class SocialLink {
    data class Instagram(val username: String) : SocialLink()
    data class Web(val url: String) : SocialLink()
}
