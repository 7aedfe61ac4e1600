/*
 * Builds the edit-profile screen from a view model's state and event stream, and its photo, field
 * and popup-menu pieces. Taps are sent to the view model as events. A LaunchedEffect collects them
 * and starts the media picker, then the cropper, and finally writes the cropped result back into
 * the UI state. Field edits skip the event stream: they copy the current state with the new value
 * and any validation result, and hand it to setUiState. The layout composables only read the state
 * snapshot and call back.
 */
package app.profile

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import app.ui.button.ValidationState
import app.ui.button.TextStyles.headlineMediumStyle
import app.ui.button.TextStyles.hintStyle
import app.ui.button.TextStyles.overlineStyle
import app.ui.button.plainButton
import app.ui.button.primaryButton
import app.ui.button.TextStyles.tinyStyle
import app.ui.button.validationInput
import username.UsernameInput
import kotlinx.coroutines.launch
import photos.CoverPhoto
import photos.PhotoEditButton
import photos.ProfilePhoto

/**
 * Entry point that connects the view model to EditProfileContent. Each activity launcher is
 * remembered here, and all navigation goes through one event collector, so the order is: click
 * event, picker, picked event, crop, state update.
 */
@Composable
fun EditProfileScreen(
    onClose: () -> Unit,
    viewModel: EditProfileViewModel = viewModel()
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the UI
    // state stops updating while the screen is in the background.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.value

    // Picker launcher for the cover image. It is started by PickCover, and on RESULT_OK it turns
    // the first selected item into a PickedCover event, which in turn opens the 4:3 cropper.
    val imageLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult

            val uri = MediaPickerActivity.ResultHelper.getSelectedMedia(result.data!!).first()

            viewModel.sendEvent(SettingsAction.PickedCover(uri))

        }
    // Picker launcher for the profile image. It is started by PickProfile and answers with a
    // PickedProfile event, so it feeds the 1:1 oval cropper despite its name.
    val coverLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult

            val uri = MediaPickerActivity.ResultHelper.getSelectedMedia(result.data!!).first()

            viewModel.sendEvent(SettingsAction.PickedProfile(uri))


        }
    // On a crop with no error, stores the string from getUriFilePath as profilePhotoUri. When
    // error is non-null the state is left untouched.
    val cropProfileLauncher =
        androidx.activity.compose.rememberLauncherForActivityResult(
            contract = CropImageContract(),
        ) { result ->
            if (result.error == null) {
                val path = result.getUriFilePath(context, true)!!
                // Reads viewModel.uiState.value at callback time, not the composition-time
                // `state`, because the crop result arrives long after this composition ran.
                // Copying the snapshot would undo edits made in the meantime.
                viewModel.setUiState(
                    viewModel.uiState.value.copy(
                        profilePhotoUri = path
                    )
                )
            }
        }
    // Cover counterpart of cropProfileLauncher; it writes coverPhotoUri instead.
    val cropCoverLauncher =
        androidx.activity.compose.rememberLauncherForActivityResult(
            contract = CropImageContract(),
        ) { result ->
            if (result.error == null) {
                val path = result.getUriFilePath(context, true)!!
                viewModel.setUiState(
                    viewModel.uiState.value.copy(
                        coverPhotoUri = path
                    )
                )
            }
        }

    // Local helper so the event collector can open the cropper. The crop frame is locked to a 4:3
    // rectangle, output is compressed at quality 100 and guidelines are shown.
    fun launchCropCoverActivity(uri: String) {
        val options = CropImageOptions(
            fixAspectRatio = true,
            aspectRatioX = 4,
            aspectRatioY = 3,
            cropShape = CropImageView.CropShape.RECTANGLE,
            outputCompressQuality = 100,
            guidelines = CropImageView.Guidelines.ON,
        )
        val contractOptions =
            CropImageContractOptions(
                uri = uri.toUri(),
                cropImageOptions = options
            )
        cropCoverLauncher.launch(contractOptions)

    }
    // Same as the cover helper, but with a fixed 1:1 aspect ratio and an oval crop shape, for the
    // round profile photo.
    fun launchCropProfileActivity(uri: String) {
        val options = CropImageOptions(
            fixAspectRatio = true,
            aspectRatioX = 1,
            aspectRatioY = 1,
            cropShape = CropImageView.CropShape.OVAL,
            outputCompressQuality = 100,
            guidelines = CropImageView.Guidelines.ON,
        )
        val contractOptions =
            CropImageContractOptions(
                uri = uri.toUri(),
                cropImageOptions = options
            )
        cropProfileLauncher.launch(contractOptions)

    }

    // The keys restart the collector whenever a launcher, the context or onClose changes identity,
    // so it never calls a stale callback. collect suspends for the life of the effect.
    LaunchedEffect(onClose, coverLauncher, imageLauncher, context, cropCoverLauncher, cropProfileLauncher) {
        // PickedCover and PickedProfile come from this screen's own launcher callbacks. A picked
        // image therefore makes a round trip through the view model's events before the cropper
        // starts. Actions not listed below are ignored.
        viewModel.events.collect { action ->

            when (action) {
                is SettingsAction.PickCover -> {
                    imageLauncher.launch(MediaPickerActivity.IntentHelper.createIntent(1, context))

                }

                is SettingsAction.PickProfile -> {
                    coverLauncher.launch(MediaPickerActivity.IntentHelper.createIntent(1, context))

                }

                is SettingsAction.PickedCover -> {
                    launchCropCoverActivity(action.uri)
                }

                is SettingsAction.PickedProfile -> {
                    launchCropProfileActivity(action.uri)
                }

                is SettingsAction.Close -> {
                    onClose()
                }

                else -> {}
            }
        }
    }

    // Every field callback builds a new state with copy() from the latest uiState value. Each edit
    // therefore replaces only its own fields and keeps the rest.
    EditProfileContent(
        state = state,
        onUsernameChange = {
            viewModel.setUiState(
                viewModel.uiState.value.copy(
                    username = it,
                    usernameInput = UsernameInput.Empty
                )
            )
        },
        onBioChange = {
            viewModel.setUiState(
                viewModel.uiState.value.copy(bio = it.take(viewModel.uiState.value.bioCharacterLimit))
            )
        },
        onInstaChange = {
            // Empty input has no validation state
            viewModel.setUiState(
                viewModel.uiState.value.copy(
                    instaUsername = it,
                    instaUsernameIsValid = if (it.isEmpty()) null else USERNAME_PATTERN.matches(it)
                )
            )
        },
        onSocialLinkChange = {
            viewModel.setUiState(
                viewModel.uiState.value.copy(
                    socialLink = it,
                    socialLinkIsValid = if (it.isEmpty()) null else URL_PATTERN.matches(it)
                )
            )
        },
        onClose = { viewModel.sendEvent(SettingsAction.Close) },
        onSave = { viewModel.viewModelScope.launch { viewModel.onSave(viewModel.viewModelScope) } },
        onProfilePhotoRemove = {
            viewModel.setUiState(viewModel.uiState.value.copy(profilePhotoUri = null))
        },
        onProfilePhotoClick = { viewModel.sendEvent(SettingsAction.PickProfile) },
        onCoverPhotoRemove = {
            viewModel.setUiState(viewModel.uiState.value.copy(coverPhotoUri = null))
        },
        onCoverPhotoClick = { viewModel.sendEvent(SettingsAction.PickCover) },

        )
}


/**
 * Content of the photo popup. The upload row is always shown; the remove row and its 16dp gap
 * appear only when hasPhoto is true.
 */
@Composable
fun PhotoActions(
    modifier: Modifier,
    hasPhoto: Boolean,
    onUpload: () -> Unit,
    onRemove: () -> Unit

) {
    Surface(
        modifier = modifier.padding(horizontal = 12.dp),
        shape = RoundedCornerShape(8.dp),
        elevation = 4.dp,
    ) {
        // widthIn(min = 190.dp) sets a minimum width, so the menu stays at least 190dp wide even
        // when the labels are short, and it grows with longer text.
        Column(
            modifier = Modifier
                .wrapContentWidth()
                .widthIn(min = 190.dp)
                .padding(horizontal = 12.dp, vertical = 10.dp),
        ) {
            Row(
                modifier = Modifier
                    .clickable { onUpload() }, verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_photo),
                    contentDescription = "Remove",
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFF5B5B5B),
                )
                Spacer(Modifier.size(8.dp))
                Text(
                    text = stringResource(R.string.screen_edit_profile_modal_upload_photo),
                    style = hintStyle
                )
            }
            if (hasPhoto) {
                Spacer(Modifier.size(16.dp))
                Row(
                    modifier = Modifier
                        .clickable { onRemove() }, verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_remove),
                        contentDescription = "Remove",
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFF5B5B5B),
                    )
                    Spacer(Modifier.size(8.dp))
                    Text(
                        text = stringResource(R.string.screen_edit_profile_modal_remove_photo),
                        style = hintStyle
                    )
                }

            }
        }
    }
}


/**
 * Stacks the cover and profile photos with their edit buttons, and owns the open/closed flag and
 * anchor point of each photo's popup menu. This state lives only in this composition.
 */
@Composable
fun ProfilePhotoPicker(
    modifier: Modifier,
    profilePhotoUri: String?,
    coverPhotoUri: String?,
    onProfileRemove: () -> Unit,
    onProfileClick: () -> Unit,
    onCoverRemove: () -> Unit,
    onCoverClick: () -> Unit
) {
    var showProfileMenu by remember { mutableStateOf(false) }
    var showCoverMenu by remember { mutableStateOf(false) }
    // Anchor points are recorded by onGloballyPositioned below, in the ConstraintLayout's
    // coordinates. They stay at Offset.Zero until the first layout pass.
    var profileMenuOffset by remember { mutableStateOf(Offset.Zero) }
    var coverMenuOffset by remember { mutableStateOf(Offset.Zero) }
    // When hasPhoto is true, the popup also offers removal. Every action closes the menu before
    // calling up, so the popup is gone before the picker or state change takes over.
    if (showProfileMenu)
        PhotoPopupMenu(
            offset = profileMenuOffset,
            hasPhoto = profilePhotoUri != null,
            onUpload = {
                showProfileMenu = false
                onProfileClick()
            },
            onRemove = {
                showProfileMenu = false
                onProfileRemove()
            },
            onDismiss = {
                showProfileMenu = false
            },
        )
    if (showCoverMenu)
        PhotoPopupMenu(
            offset = coverMenuOffset,
            hasPhoto = coverPhotoUri != null,
            onUpload = {
                showCoverMenu = false
                onCoverClick()
            },
            onRemove = {
                showCoverMenu = false
                onCoverRemove()
            },
            onDismiss = {
                showCoverMenu = false
            },
        )
    // The popups above are separate windows, so emitting them before this layout does not affect
    // where the photos are placed.
    ConstraintLayout(
        modifier
    ) {
        // createRefs destructures into four references, one for each child constrained below.
        val (profilePhotoRef, coverPhotoRef, profileButtonRef, coverButtonRef) = createRefs()
        CoverPhoto(
            Modifier.constrainAs(coverPhotoRef) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            coverPhotoUri
        )
        // Linking both top and bottom to the cover's bottom edge centres the profile photo
        // vertically on that edge, so it overlaps the cover by half its height. Start/end to
        // parent centres it horizontally.
        ProfilePhoto(
            Modifier
                .constrainAs(profilePhotoRef) {
                    top.linkTo(coverPhotoRef.bottom)
                    bottom.linkTo(coverPhotoRef.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
                .onGloballyPositioned { profileMenuOffset = it.boundsInParent().bottomCenter },
            profilePhotoUri
        )
        // Pinned to the profile photo's bottom-end corner.
        PhotoEditButton(
            Modifier.constrainAs(profileButtonRef) {
                bottom.linkTo(profilePhotoRef.bottom)
                end.linkTo(profilePhotoRef.end)
            },
            { showProfileMenu = true }
        )
        // Pinned to the cover's top-end corner. The cover menu anchors to the bottom centre of
        // this button, as reported after the 8dp top padding is applied.
        PhotoEditButton(
            Modifier
                .constrainAs(coverButtonRef) {
                    top.linkTo(coverPhotoRef.top)
                    end.linkTo(coverPhotoRef.end)
                }
                .padding(top = 8.dp)
                .onGloballyPositioned { coverMenuOffset = it.boundsInParent().bottomCenter },
            { showCoverMenu = true }
        )
    }
}

/**
 * Shows PhotoActions in a popup whose top edge sits at the anchor point and whose centre lines up
 * with the anchor's x position.
 */
@Composable
fun PhotoPopupMenu(
    offset: Offset,
    hasPhoto: Boolean,
    onUpload: () -> Unit,
    onRemove: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The popup's own measured size is needed for centring. It starts at 0×0, so on the first
    // frame the left edge sits at the anchor. When onGloballyPositioned reports the real size, the
    // popup recomposes and moves left.
    var popupSize by remember { mutableStateOf(IntSize(0, 0)) }
    Popup(
        alignment = Alignment.TopStart,
        // Centre the popup horizontally on the anchor point
        offset = IntOffset(offset.x.toInt() - popupSize.width / 2, offset.y.toInt()),
        onDismissRequest = { onDismiss() },
    ) {
        PhotoActions(
            modifier = Modifier.onGloballyPositioned { popupSize = it.size },
            hasPhoto = hasPhoto,
            onUpload = onUpload,
            onRemove = onRemove
        )
    }

}


/**
 * Stateless layout: it draws everything from the state snapshot and passes each user action up
 * through a callback.
 */
@Composable
fun EditProfileContent(
    state: UserScreenState,
    onUsernameChange: (String) -> Unit,
    onBioChange: (String) -> Unit,
    onInstaChange: (String) -> Unit,
    onSocialLinkChange: (String) -> Unit,
    onClose: () -> Unit,
    onSave: () -> Unit,
    onProfilePhotoRemove: () -> Unit,
    onProfilePhotoClick: () -> Unit,
    onCoverPhotoRemove: () -> Unit,
    onCoverPhotoClick: () -> Unit,
) {
    Column(
        Modifier
            .padding(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The back arrow and the Cancel button share onClose. In EditProfileScreen that sends
            // a Close event, which the collector turns into the screen's onClose.
            IconButton(onClick = onClose) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
            Text(stringResource(R.string.screen_edit_profile_title), style = tinyStyle)
        }
        Spacer(Modifier.size(8.dp))
        // Only the part below the header scrolls; the back row stays fixed.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            ProfilePhotoPicker(
                modifier = Modifier.fillMaxWidth(),
                profilePhotoUri = state.profilePhotoUri,
                coverPhotoUri = state.coverPhotoUri,
                onProfileRemove = onProfilePhotoRemove,
                onProfileClick = onProfilePhotoClick,
                onCoverRemove = onCoverPhotoRemove,
                onCoverClick = onCoverPhotoClick,
            )
            Spacer(Modifier.size(24.dp))
            EmailField(Modifier.padding(horizontal = 24.dp), state.email)
            Spacer(Modifier.size(24.dp))

            UsernameField(
                Modifier.padding(horizontal = 24.dp),
                username = state.username,
                usernameInput = state.usernameInput,
                onChange = onUsernameChange
            )
            Spacer(Modifier.size(24.dp))
            BioField(Modifier.padding(horizontal = 24.dp), state.bio, state.bioCharacterLimit, onBioChange)
            Spacer(Modifier.size(24.dp))
            SocialLinksFields(
                Modifier.padding(horizontal = 24.dp),
                instaUsername = state.instaUsername,
                instaUsernameIsValid = state.instaUsernameIsValid,
                socialLink = state.socialLink,
                socialLinkIsValid = state.socialLinkIsValid,
                onInstaUserChange = onInstaChange,
                onWebLinkChange = onSocialLinkChange
            )

            Spacer(Modifier.size(24.dp))
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
            ) {
                // Weights 0.777… : 1 equal 7 : 9. After the 8dp spacer, Cancel gets 7/16 of the
                // remaining width and Save gets 9/16.
                plainButton(
                    modifier = Modifier.weight(0.7777777777778f),
                    text = stringResource(R.string.screen_edit_profile_button_cancel),
                    onClick = onClose
                )
                Spacer(Modifier.size(8.dp))
                // The Save button's spinner and success look come straight from changeStatus, so
                // whatever updates that status controls both.
                primaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.screen_edit_profile_button_save),
                    onClick = onSave,
                    loading = state.changeStatus == ChangeStatus.LOADING,
                    isLoadingSuccess = state.changeStatus == ChangeStatus.SUCCESS
                )
            }
        }
    }
}

/**
 * Shows the email label and value. The change callback discards input, so typing here never
 * changes state.email.
 */
@Composable
fun EmailField(modifier: Modifier, email: String) {
    // The caller's modifier is applied to both the label and the input. The label adds 16dp more
    // horizontal padding on top of it.
    Text(
        text = "Email",
        style = overlineStyle,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )

    Spacer(Modifier.size(8.dp))
    validationInput(
        modifier = modifier
            .fillMaxWidth(),
        text = email,
        state = ValidationState.NONE,
        onChange = {},
    )
}

/**
 * Username label and input, plus at most one error line under it chosen by the UsernameInputError
 * subtype.
 */
@Composable
fun UsernameField(
    modifier: Modifier,
    username: String,
    usernameInput: UsernameInput,
    onChange: (String) -> Unit
) {
    Text(
        text = stringResource(R.string.input_username_placeholder),
        style = overlineStyle,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    )

    Spacer(Modifier.size(8.dp))
    // This `when` is an expression with no else, so it must cover every UsernameInput case. Adding
    // a new subtype will fail to compile here until it is mapped. All UsernameInputError subtypes
    // map to INVALID.
    validationInput(
        modifier = modifier.fillMaxWidth(),
        text = username,
        state =
            when (usernameInput) {
                is UsernameInput.Empty -> ValidationState.NONE
                is UsernameInput.Loading -> ValidationState.LOADING
                is UsernameInput.Valid -> ValidationState.VALID
                is UsernameInput.UsernameInputError -> ValidationState.INVALID
            },
        onChange = { onChange(it) }
    )
    // Here else is needed and hides the message for Empty, Loading, Valid and any error subtype
    // not listed.
    when (usernameInput) {
        is UsernameInput.UsernameInputError.Invalid -> {
            Text(
                text = stringResource(R.string.input_username_error_invalid),
                style = headlineMediumStyle,
                color = Color(0xFFEF786B),
                modifier = modifier
                    .padding(start = 6.dp, top = 8.dp)
            )
        }

        is UsernameInput.UsernameInputError.Taken -> {
            Text(
                text = stringResource(R.string.input_username_error_taken),
                style = headlineMediumStyle,
                color = Color(0xFFEF786B),
                modifier = modifier
                    .padding(start = 6.dp, top = 8.dp)
            )
        }

        is UsernameInput.UsernameInputError.General -> {
            Text(
                text = stringResource(R.string.input_username_error_general),
                style = headlineMediumStyle,
                color = Color(0xFFEF786B),
                modifier = modifier
                    .padding(start = 6.dp, top = 8.dp)
            )
        }

        else -> {}
    }
}

/**
 * Instagram and web-link inputs. Each validity flag is three-state: null shows no validation mark,
 * true shows valid, and false shows invalid plus an error line below.
 */
@Composable
fun SocialLinksFields(
    modifier: Modifier,
    instaUsername: String?,
    instaUsernameIsValid: Boolean?,
    socialLink: String?,
    socialLinkIsValid: Boolean?,
    onInstaUserChange: (String) -> Unit,
    onWebLinkChange: (String) -> Unit
) {
    Text(
        text = stringResource(R.string.screen_edit_profile_field_social_links),
        style = overlineStyle,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp)
    )

    Spacer(Modifier.size(8.dp))
    Row(modifier.fillMaxWidth()) {
        Icon(
            painter = painterResource(R.drawable.ic_instagram),
            contentDescription = "Instagram",
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(end = 8.dp),
            tint = Color(0xFF979797)
        )

        // The Instagram input gets a bare Modifier, not the caller's, because it sits inside the
        // Row that already carries that modifier. A null username is shown as an empty field.
        validationInput(
            modifier = Modifier,
            text = instaUsername ?: "",
            placeholder = stringResource(R.string.screen_edit_profile_field_instagram_placeholder),
            state =
                when (instaUsernameIsValid) {
                    true -> ValidationState.VALID
                    false -> ValidationState.INVALID
                    null -> ValidationState.NONE
                },
            onChange = onInstaUserChange
        )
    }
    // Checked against false explicitly, so null (an empty field) shows no error.
    if (instaUsernameIsValid == false) {
        Text(
            text = stringResource(R.string.screen_edit_profile_field_instagram_error),
            style = headlineMediumStyle,
            color = Color(0xFFEF786B),
            modifier = modifier
                .padding(start = 6.dp, top = 8.dp)
        )
    }
    Spacer(Modifier.size(8.dp))
    validationInput(
        modifier = modifier
            .fillMaxWidth(),
        text = socialLink ?: "",
        placeholder = "https://",
        state =
            when (socialLinkIsValid) {
                true -> ValidationState.VALID
                false -> ValidationState.INVALID
                null -> ValidationState.NONE
            },
        onChange = onWebLinkChange
    )
    if (socialLinkIsValid == false) {
        Text(
            text = stringResource(R.string.screen_edit_profile_field_web_link_error),
            style = headlineMediumStyle,
            color = Color(0xFFEF786B),
            modifier = modifier
                .padding(start = 6.dp, top = 8.dp)
        )
    }
}

/**
 * Bio label with a live character counter and the bio input.
 */
@Composable
fun BioField(modifier: Modifier, bio: String, bioCharacterLimit: Int, onChange: (String) -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Text(
            text = stringResource(R.string.screen_edit_profile_field_bio),
            style = overlineStyle,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp)
        )

        // Counter text, e.g. a 42-character bio with a limit of 150 shows "42/150". Edits routed
        // through onBioChange in EditProfileScreen are cut with take(limit), so typing cannot push
        // the length past the limit.
        Text(
            text = "${bio.length}/$bioCharacterLimit",
            style = overlineStyle,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 16.dp)
        )
    }
    Spacer(Modifier.size(8.dp))
    // The input uses the caller's modifier with fillMaxWidth and passes each change straight to
    // onChange. Any truncation happens in the callback, not here.
    validationInput(
        modifier = modifier
            .fillMaxWidth(),
        text = bio,
        placeholder = stringResource(R.string.screen_edit_profile_field_bio_placeholder),
        onChange = onChange,
    )
}
