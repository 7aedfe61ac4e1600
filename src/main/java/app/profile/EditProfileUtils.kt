/*
 * Maps the edit form state onto a profile copy and decides when saving is allowed. It also holds
 * regexes for usernames and URLs.
 */
package app.profile

import app.user.SocialLink
import app.user.UserProfile
import username.UsernameInput

/**
 * Only non-empty fields become links, with Instagram listed before web, so an empty form clears
 * every social link.
 */
fun UserProfile.applyProfileLinks(state: UserScreenState): UserProfile {
    val socialLinks = buildList {
        state.instaUsername.takeUnless { it.isEmpty() }?.let {
            add(SocialLink.Instagram(it))
        }
        state.socialLink.takeUnless { it.isEmpty() }?.let {
            add(SocialLink.Web(it))
        }
    }
    return copy(
        username = state.username,
        profilePhotoPath = state.profilePhotoUri,
        coverPhotoPath = state.coverPhotoUri,
        bio = state.bio,
        socialLinks = socialLinks
    )
}

fun UserScreenState.canSaveProfile(): Boolean {
    // A null validity flag means unchecked and passes; only an explicit false blocks saving.
    return usernameInput is UsernameInput.Valid && instaUsernameIsValid != false && socialLinkIsValid != false
}

/**
 * Matches 1 to 30 characters of word characters and single dots, never starting or ending with a
 * dot and never with two dots in a row.
 */
val USERNAME_PATTERN = "(\\w(?:(?:\\w|\\.(?!\\.)){0,28}\\w)?)".toRegex()
val URL_PATTERN = "\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]".toRegex()
