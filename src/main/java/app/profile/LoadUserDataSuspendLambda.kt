/*
 * Collects login-state emissions, skips nulls and loads each user into the screen state.
 */
package app.profile

internal suspend inline fun EditProfileViewModel.loadUserData() {
    authRepository.observeLoginState()
        .collect(MapNotNullCollector(UserDataCollector(this)))
}
