/*
 * Defines composable lambdas as fields: a grey back arrow, the only one exposed, and three private
 * sample renderings. These are two EditProfileContent forms and a PhotoActions bar. Each sample
 * passes fixed state values and wires every callback to a no-op handler object or an empty lambda,
 * so interacting with a sample has no effect. The lambdas run only when composed, not when the
 * object is loaded.
 */
package app.profile

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Composable lambdas of the profile screens: the back navigation icon and the previews

object ComposableScreens {
    /**
     * Tint is a fully opaque ARGB colour literal, and the text is the icon's content description
     * for accessibility.
     */
    private val BackNavigationLabel = @Composable {
        Icon(Icons.Filled.ArrowBack, "Back navigation", tint = Color(0xFF5B5B5B))
    }

    val backNavigationContent: @Composable () -> Unit = BackNavigationLabel

    /**
     * Sample with only identity and session fields set, so the remaining UserScreenState fields
     * keep their defaults.
     */
    private val LoginPreview =
        @Composable {
                // Email changes and save go to the named no-op objects, and the rest of the
                // callbacks are empty lambdas.
                EditProfileContent(
                    state = UserScreenState(
                        email = "user@mail.example",
                        nickname = "user888",
                        avatarURL = "",
                        sessionJson = "",
                        sessionDateInMillis = 70
                    ),
                    onEmailChange = IgnoreStringHandler,
                    onNicknameChange = {},
                    onChangePasswordChange = {},
                    onPasswordChange = {},
                    onForgotPasswordClick = {},
                    onBack = {},
                    onAction = {},
                    onDeleteAccount = {},
                    onSave = EmptyUnitAction,
                    onDismiss = EmptyContentAction
                )
            }

    /**
     * Sample that also fills the password fields, with the change-password flag and the
     * local-nickname flag both false.
     */
    private val ProfileFormPreview =
        @Composable {
                // Every callback here is a named no-op object instead of an inline lambda.
                EditProfileContent(
                    state = UserScreenState(
                        email = "user@mail.example",
                        nickname = "user888",
                        avatarURL = "",
                        sessionJson = "",
                        sessionDateInMillis = 70,
                        currentPassword = "user___",
                        isChangePassword = false,
                        newPassword = "adasdda",
                        isLocalNicknameField = false,
                    ),
                    onEmailChange = NoOpStringConsumer,
                    onNicknameChange = NoOpStringReceiver,
                    onChangePasswordChange = NoOpStringHandler,
                    onPasswordChange = NoOpStringSink,
                    onForgotPasswordClick = EmptyUnitListener,
                    onBack = EmptyUnitTask,
                    onAction = EmptyUnitRunnable,
                    onDeleteAccount = DismissAction,
                    onSave = ClearAction,
                    onDismiss = EmptyUnitCallback
                )
            }

    /**
     * Sample of the photo action bar in its video variant.
     */
    private val ScreenPreviewSetup =
        @Composable {
                // A bare Modifier gives the component no extra size, padding or placement.
                PhotoActions(
                    modifier = Modifier,
                    isVideo = true,
                    onCancel = CancelAction,
                    onClose = CloseAction
                )
            }
}
