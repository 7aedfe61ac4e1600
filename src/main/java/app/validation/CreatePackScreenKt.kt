/*
 * Builds the Compose screen for creating or editing a pack. CreatePackScreen reads the view
 * model's state flow and hands it to the stateless CreatePackContent. It turns each UI callback
 * into one of three things: a state copy through updateState, an event through sendEvent, or a
 * coroutine launched in viewModelScope. The input rules live in those callbacks: at most 10 tags,
 * and a trimmed name of 3 to 30 characters before saving. CreatePackContent stacks PackNameField,
 * PublicToggle, a tag section shown only for public packs, and the save button. One-off events are
 * collected in a LaunchedEffect and routed to navigation callbacks through
 * CreatePackEventCollector.
 */
package app.validation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.ui.button.Colors
import app.ui.button.TextStyles
import app.ui.button.primaryButton
import kotlinx.coroutines.launch

/**
 * Shared small style for the name label and the tags hint. The length error reuses it with only
 * the colour overridden.
 */
val DefaultTextStyle = TextStyle(
    color = Color(Colors.color707070.toULong()),
    fontSize = 11.sp,
    fontWeight = FontWeight.W400,
    letterSpacing = 0.02.sp,
)

/**
 * Stateful entry point that by default takes the view model from viewModel(). A caller may pass a
 * different instance.
 */
@Composable
fun CreatePackScreen(
    onSuccess: (packId: Long) -> Unit,
    onClose: () -> Unit,
    startSignUp: () -> Unit,
    viewModel: CreatePackViewModel = viewModel(),
) {
    // collectAsState recomposes on every emission. The callbacks below still read stateFlow.value
    // at call time, so they act on the latest state rather than on this composition's snapshot.
    val state by viewModel.stateFlow.collectAsState()
    // The back arrow does not close directly. It sends Saved, which CreatePackEventCollector maps
    // to onClose. Editing the name resets nameValidation to null, so an earlier length error
    // disappears and the save button enables again.
    CreatePackContent(
        state,
        onBack = { viewModel.sendEvent(CreatePackViewModel.Event.Saved) },
        onNameChange = {
            viewModel.updateState(viewModel.stateFlow.value.copy(packName = it, nameValidation = null))
        },
        onTagAdded = { tag ->
            // A pack holds at most 10 tags
            if (viewModel.stateFlow.value.tags.size < 10) {
                // Leading and trailing '#' characters are stripped, so "#cats#" is stored as
                // "cats". With 9 tags the new one becomes the 10th. With 10 tags the next attempt
                // sends TagLimit, which shows as a toast. Duplicates are not filtered here.
                val current = viewModel.stateFlow.value
                viewModel.updateState(current.copy(tags = viewModel.stateFlow.value.tags + tag.trim('#')))
            } else {
                viewModel.sendEvent(CreatePackViewModel.Event.TagLimit)
            }
        },
        onTagsChanged = { tags ->
            viewModel.updateState(viewModel.stateFlow.value.copy(tags = tags))
        },
        onPublicChanged = {
            if (viewModel.stateFlow.value.isPublic) {
                // Switching public off is an immediate state copy. Switching it on is left to
                // SwitchPublicCoroutine in viewModelScope, which runs until the view model is
                // cleared rather than ending with this composition.
                viewModel.updateState(viewModel.stateFlow.value.copy(isPublic = false))
            } else {
                viewModel.viewModelScope.launch { SwitchPublicCoroutine(viewModel) }
            }
        },
        onSave = {
            if (!viewModel.stateFlow.value.saving) {
                // The trimmed pack name must be 3 to 30 characters long
                if (viewModel.stateFlow.value.packName.trim().length in 3..30) {
                    // While saving is true, onSave does nothing, so no second SaveCoroutine
                    // starts. For example, "  ab  " trims to 2 characters and sets InvalidLength
                    // instead of saving, while "abc" passes.
                    viewModel.viewModelScope.launch { SaveCoroutine(viewModel) }
                } else {
                    // InvalidLength both shows the error text under the name field and disables
                    // the save button until the name is edited.
                    viewModel.updateState(
                        viewModel.stateFlow.value.copy(nameValidation = LengthCheck.InvalidLength)
                    )
                }
            }
        }
    )
    val context = LocalContext.current
    // The collection restarts with a fresh collector when the context, onSuccess or onClose
    // changes. It is cancelled when the screen leaves composition.
    LaunchedEffect(context, onSuccess, onClose) {
        viewModel.eventFlow.collect(
            CreatePackEventCollector(
                context,
                onClose,
                startSignUp,
                onSuccess
            )
        )
    }
}

@Composable
fun PackNameField(
    modifier: Modifier,
    value: String,
    label: String,
    validation: LengthCheck?,
    onValueChange: (String) -> Unit
) {
    // Focus is tracked locally only to pick the underline colour in the decoration box.
    var focused by remember { mutableStateOf(false) }

    Column(modifier = modifier) {
        // The label and field share a fixed 50dp height. The weight gives the text field whatever
        // height the label leaves.
        Column(modifier = Modifier.height(50.dp)) {
            Text(label, style = DefaultTextStyle)
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.weight(1f).onFocusChanged { focused = it.isFocused },
                textStyle = TextStyle(
                    color = Color(Colors.color111111.toULong()),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    letterSpacing = 0.03.sp,
                ),
                singleLine = true,
                maxLines = 1,
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The underline is aligned to the bottom of the same Box, so it overlays
                        // the bottom edge of the editable text instead of adding height below it.
                        innerTextField()
                        // Underline, highlighted while the field has focus
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(if (focused) Color(0xFFAEBAEB) else Color(0xFFEAEAEA))
                                .align(Alignment.BottomCenter)
                        )
                    }
                },
            )
        }
        // Only InvalidLength renders a message. Null and Success add nothing below the field.
        if (validation == LengthCheck.InvalidLength) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.screen_create_pack_error_pack_name_length),
                style = DefaultTextStyle.copy(color = Color(Colors.colorE73522.toULong()))
            )
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PublicToggle(
    isPublic: Boolean,
    onToggle: () -> Unit
) {
    // The whole section is clickable and changes its background while public, so a tap anywhere
    // toggles the same way as the switch.
    Column(
        modifier = Modifier
            .clickable(onClick = { onToggle() })
            .fillMaxWidth()
            .background(if (isPublic) Color(0xFFF6EBFA) else Color.Transparent)
            .padding(18.dp),
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = stringResource(R.string.screen_create_pack_label_make_public),
                modifier = Modifier.align(Alignment.CenterStart),
                style = TextStyle(
                    color = Color(Colors.color111111.toULong()),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W500,
                    letterSpacing = 0.02.sp,
                )
            )
            // Keep the switch at its own size instead of the minimum touch target
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The switch ignores its new checked value and just calls onToggle. The next state
                // is decided in CreatePackScreen from the current isPublic.
                Switch(
                    checked = isPublic,
                    onCheckedChange = { onToggle() },
                    modifier = Modifier.padding(end = 12.dp).align(Alignment.CenterEnd),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color(Colors.colorA634CE.toULong()),
                        checkedTrackColor = Color(0xFFDBAEEB),
                        uncheckedThumbColor = Color(Colors.colorF3F3F3.toULong()),
                        uncheckedTrackColor = Color(0xFFD8D8D8),
                    ),
                )
            }
        }

        Spacer(Modifier.height(6.dp))

        // The explanation text swaps between the result string when public and the info string
        // otherwise. The 80dp end padding narrows it.
        Text(
            text = stringResource(
                if (isPublic) R.string.screen_create_pack_label_make_public_result else R.string.screen_create_pack_label_make_public_info
            ),
            style = TextStyle(
                color = Color(Colors.color707070.toULong()),
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                letterSpacing = 0.02.sp,
                lineHeight = 16.sp,
            ),
            modifier = Modifier.padding(end = 80.dp)
        )
    }
}

@Composable
fun CreatePackContent(
    state: CreatePackState,
    onBack: () -> Unit,
    onNameChange: (String) -> Unit,
    onTagAdded: (String) -> Unit,
    onTagsChanged: (tags: List<String>) -> Unit,
    onPublicChanged: () -> Unit,
    onSave: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.Default.ArrowBack, contentDescription = null)
            }
            // For an existing pack the title is the live pack name, so it changes as the user
            // types.
            val title = if (state.isNewPack) stringResource(R.string.screen_create_pack_title) else state.packName
            Text(title, style = TextStyles.captionStyle)
        }

        Spacer(Modifier.height(24.dp))

        PackNameField(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            value = state.packName,
            label = stringResource(R.string.screen_create_pack_pack_name_hint),
            validation = state.nameValidation,
            onValueChange = onNameChange
        )

        Spacer(Modifier.height(18.dp))

        PublicToggle(isPublic = state.isPublic, onToggle = onPublicChanged)

        // Tags are only shown for public packs
        AnimatedVisibility(
            visible = state.isPublic,
            enter = expandVertically(animationSpec = tween(delayMillis = 200)),
            exit = fadeOut(animationSpec = tween(delayMillis = 100)),
        ) {
            // The section expands in after a 200 ms delay and fades out after 100 ms. Tags stay in
            // the state while it is hidden, so they reappear when public is switched back on.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 58.dp)
                    .padding(horizontal = 16.dp)
            ) {
                Spacer(Modifier.height(28.dp))
                Text(
                    stringResource(R.string.screen_create_pack_add_tags_hint),
                    style = DefaultTextStyle,
                )
                // Single additions go through the 10-tag limit in CreatePackScreen. Whole-list
                // changes from onTagsChange replace the tags without that check.
                TagField(Modifier, state.tags, onAddTag = onTagAdded, onTagsChange = onTagsChanged)
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.screen_create_pack_label_tag_info),
                    modifier = Modifier.padding(end = 80.dp),
                    style = TextStyle(
                        color = Color(Colors.color707070.toULong()),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.W400,
                        letterSpacing = 0.02.sp,
                        lineHeight = 16.sp,
                    ),
                )
                Spacer(Modifier.height(24.dp))
                val context = LocalContext.current
                // The rules text is a classic Android View. RulesTextViewFactory creates it, and
                // RulesTextBinder(context) is the update block, which runs after creation and
                // again on recomposition.
                AndroidView(
                    factory = RulesTextViewFactory,
                    modifier = Modifier
                        .shadow(
                            elevation = 11.dp,
                            ambientColor = Color(0x1A3452CE),
                            spotColor = Color(0x1A3452CE),
                        )
                        .background(Color(0xFFEBEEFA), RoundedCornerShape(12.dp))
                        .border(1.dp, Color(0xFF3452CE), RoundedCornerShape(12.dp))
                        .padding(16.dp),
                    update = RulesTextBinder(context),
                )
            }
        }

        Spacer(Modifier.weight(1f))

        Spacer(Modifier.height(18.dp))

        // Save is disabled while saving or after a failed name check. For example, InvalidLength
        // keeps it off until onNameChange resets nameValidation to null.
        val createContentEnabled = !state.saving && (
            state.nameValidation == null ||
            state.nameValidation == LengthCheck.Success
        )

        // The label reads Create for a new pack and Save otherwise. The same saving flag that
        // disables the button is passed as loading.
        primaryButton(
            Modifier.fillMaxWidth().padding(start = 32.dp, end = 32.dp),
            onSave,
            text = stringResource(
                if (state.isNewPack) R.string.screen_create_pack_label_create else R.string.screen_create_pack_label_save
            ),
            enabled = createContentEnabled,
            loading = state.saving
        )

        Spacer(Modifier.height(24.dp))
    }
}
