/*
 * Builds the AI stylize dialog, which shows one of three steps chosen by the type of
 * uiState.screen: a style picker, a progress preview with an animated scan line, or a list of
 * result images to pick from. AIStylizeScreen collects the view model state and passes
 * StylizeStateContent callbacks. Each callback reads viewModel.uiState.value and casts the screen
 * to the step it expects. It then either writes a modified copy through updateState, launches a
 * processing job or sends an AIStylizeEvent. A LaunchedEffect collects viewModel.eventFlow into
 * StylizeEventCollector, which turns events into the caller's navigation callbacks. The only
 * remembered state below is ImagePreview's measured image bounds and its scan animation; the other
 * composables just render their arguments and report taps upward.
 */
package ai.stylize

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.dorrotia.stickers.R
import app.ui.button.primaryButton as PrimaryButton
import app.ui.button.secondaryButton as SecondaryButton
import app.ui.button.TextStyles
import app.ui.button.TokenCountButton
import ai.stylize.AIStylizeState as StylizeState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import kotlinx.coroutines.launch

/**
 * Connects the view model to the stateless dialog content. The callbacks read
 * viewModel.uiState.value at tap time, not the collected state, so they act on the latest state
 * even before this composition catches up. Each callback does nothing when the current screen is
 * not the step it expects.
 */
@Composable
fun AIStylizeScreen(
    onSuccess: (String) -> Unit,
    onClose: () -> Unit,
    onOpenTokenRefill: () -> Unit,
    viewModel: AIStylizeViewModel = viewModel(),
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so changes made in the background
    // are picked up on return instead of recomposing offscreen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    StylizeStateContent(
        state = state,
        onStylize = {
            val screen = viewModel.uiState.value.screen as? ImageUiState.StylePickerState
            if (screen != null) {
                val styleId = screen.selectedStyleId
                // The Stylize button is disabled without a selection, but this null check still
                // guards a tap that races a deselection.
                if (styleId != null) {
                    // The chosen style is tracked before the token check, so it is recorded
                    // whether or not processing starts.
                    viewModel.tracker.aiStylizeSelectStyle(styleId)
                    // Stylizing needs enough tokens, otherwise the refill screen is requested
                    if (viewModel.uiState.value.userTokens >= viewModel.uiState.value.stylePrice) {
                        // The job runs in viewModelScope, so its lifetime is tied to the view
                        // model rather than to this composition. Example: with userTokens 5 and
                        // stylePrice 5 the >= check passes and processing starts; with 4 tokens
                        // the refill event is sent instead.
                        viewModel.viewModelScope.launch { StartProcessingJob(viewModel, styleId).run() }
                    } else {
                        viewModel.tracker.notEnoughTokenToUseAiStylize()
                        // trySend does not suspend, which a plain click lambda needs because it
                        // cannot call suspending functions.
                        viewModel.events.trySend(AIStylizeEvent.OpenTokenRefill)
                    }
                }
            }
        },
        onDismiss = { viewModel.onNextClicked() },
        onSelect = { style: Style ->
            val screen = viewModel.uiState.value.screen as? ImageUiState.StylePickerState
            if (screen != null) {
                // Selecting the already selected style clears the selection
                val selectedStyleId = if (screen.selectedStyleId != style.id) style.id else null
                // The whole state is replaced by a copy in which only the nested screen changes,
                // so fields such as userTokens and stylePrice keep their values.
                viewModel.updateState(
                    viewModel.uiState.value.copy(screen = screen.copy(selectedStyleId = selectedStyleId))
                )
            }
        },
        onImageSelect = { image: String ->
            val screen = viewModel.uiState.value.screen as? ImageUiState.ImageResult
            if (screen != null) {
                // Selecting the already selected image clears the selection
                val selectedImageUrl = if (screen.selectedImageUrl == image) null else image
                // Uses the same copy-and-replace pattern as style selection. A null
                // selectedImageUrl disables the Continue button in ImageSelectContent.
                viewModel.updateState(
                    viewModel.uiState.value.copy(screen = screen.copy(selectedImageUrl = selectedImageUrl))
                )
            }
        },
        onRetry = { viewModel.onNextClicked() },
        onContinue = {
            val screen = viewModel.uiState.value.screen as? ImageUiState.ImageResult
            if (screen != null) {
                val selectedImageUrl = screen.selectedImageUrl
                // Continue is only enabled with a selection, yet this check keeps a stale tap from
                // sending a result without an image.
                if (selectedImageUrl != null) {
                    viewModel.tracker.aiStylizeFlowSuccess()
                    // StylizeEventCollector maps SelectImage to onSuccess with this URL, so this
                    // is the value the caller receives.
                    viewModel.events.trySend(AIStylizeEvent.SelectImage(selectedImageUrl))
                }
            }
        },
    )

    // Keyed on the context, the view model and all three callbacks. If any key changes, the
    // running collection is cancelled and restarted with a collector that holds the new values, so
    // outdated lambdas are not kept. Collection stops when the screen leaves composition.
    LaunchedEffect(context, viewModel, onClose, onSuccess, onOpenTokenRefill) {
        viewModel.eventFlow.collect(
            StylizeEventCollector(
                context = context,
                onBack = onClose,
                onOpenTokenRefill = onOpenTokenRefill,
                onSuccess = onSuccess,
            )
        )
    }
}

/**
 * Shows the image square-cropped, with a 20dp gradient bar sweeping from its top edge to its
 * bottom edge and back. The bar's travel range comes from the image's measured position and
 * height, which onGloballyPositioned writes into remembered state after layout.
 */
@Composable
fun ImagePreview(
    modifier: Modifier,
    imageUri: String,
) {
    Box(
        modifier = modifier
    ) {
        // Partly transparent at both ends and opaque in the middle, so the bar fades toward its
        // top and bottom edges.
        val gradient = Brush.verticalGradient(
            0.0f to Color(0x400BAB7C),
            0.5f to Color(0xFF0BAB7C),
            1.0f to Color(0x400BAB7C),
        )
        // Both values start at zero. Until the first layout pass reports real values, the scan
        // range is computed from zero, and writing the measured values triggers a recomposition
        // with the real range.
        val imageSize = remember { mutableStateOf(IntSize(0, 0)) }
        val imagePosition = remember { mutableStateOf(Offset.Zero) }
        val request = ImageRequest.Builder(LocalContext.current)
            .data(imageUri)
            .crossfade(true)
            .build()

        AsyncImage(
            model = request,
            contentDescription = "Style photo",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .align(Alignment.Center)
                .onGloballyPositioned { coordinates ->
                    imageSize.value = coordinates.size
                    // The position is taken relative to the enclosing layout, which is also the
                    // origin of the Canvas offset below. This keeps the bar aligned with the image
                    // even when the image is not at the Box's top. The position falls back to zero
                    // when there are no parent coordinates.
                    imagePosition.value = coordinates.parentLayoutCoordinates
                        ?.localPositionOf(coordinates, Offset.Zero)
                        ?: Offset.Zero
                },
            contentScale = ContentScale.Crop,
        )

        // Measurements and the animation are in pixels, while offset takes dp, so density converts
        // both ways. Example: image at y 0, height 1000px, density 2. The bar is 40px, so
        // scanOffset runs from 0 to 960 and back, 1200 ms each way, which stops the bar's bottom
        // at the image's bottom edge.
        val density = LocalDensity.current
        // Scan line moving up and down over the image
        val scanOffset by rememberInfiniteTransition().animateFloat(
            initialValue = imagePosition.value.y,
            targetValue = imagePosition.value.y +
                (imageSize.value.height - with(density) { 20.dp.toPx() }),
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200),
                repeatMode = RepeatMode.Reverse,
            ),
        )

        // Drawn after the image, so the bar paints on top of it. Its offset shifts it down from
        // the Box's top by the animated pixel value, converted back to dp.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
                .offset(y = with(density) { scanOffset.toDp() })
        ) {
            drawRect(brush = gradient)
        }
    }
}

/**
 * A stateless dialog that renders the step for state.screen and forwards every user action to the
 * given callbacks. It never changes state itself.
 */
@Composable
fun StylizeStateContent(
    state: StylizeState,
    onStylize: () -> Unit,
    onDismiss: () -> Unit,
    onSelect: (Style) -> Unit,
    onImageSelect: (String) -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
) {
    // Back press and outside taps both call onDismiss, which the screen wires to
    // viewModel.onNextClicked().
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(dismissOnBackPress = true),
    ) {
        // With a fixed 584dp height the dialog does not resize between steps; the weighted lists
        // inside each step take whatever height is left.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(584.dp)
                .background(Color.White, RoundedCornerShape(8.dp))
        ) {
            // The screen type alone picks the step, and any other ImageUiState subtype leaves the
            // white box empty. The result step receives onContinue, which sends the chosen image,
            // as its onStylize, not the onStylize that starts processing.
            when (val screen = state.screen) {
                is ImageUiState.ImageUriState -> {
                    ProgressContent(
                        imageUri = screen.imageUri,
                    )
                }

                is ImageUiState.ImageResult -> {
                    ImageSelectContent(
                        imageResult = screen,
                        onStylize = onContinue,
                        onBack = onDismiss,
                        onRetry = onRetry,
                        onImageSelected = onImageSelect,
                    )
                }

                is ImageUiState.StylePickerState -> {
                    StyleSelectContent(
                        state = state,
                        stylePicker = screen,
                        onStylize = onStylize,
                        onBack = onDismiss,
                        onSelect = onSelect,
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Centered title and message for the style step, on a white background with fixed gaps of 10, 12
 * and 8 dp.
 */
@Composable
fun StyleSelectHeader() {
    Column(modifier = Modifier.background(Color.White, RectangleShape)) {
        Spacer(modifier = Modifier.size(10.dp))

        Text(
            text = stringResource(R.string.dialog_ai_stylize_style_select_title),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyles.titleLargeStyle,
        )

        Spacer(modifier = Modifier.size(12.dp))

        Text(
            text = stringResource(R.string.dialog_ai_stylize_style_select_message),
            modifier = Modifier.fillMaxWidth(),
            color = Color(0xFF1C1C1C),
            textAlign = TextAlign.Center,
            style = TextStyles.bodyStyle,
        )

        Spacer(modifier = Modifier.size(8.dp))
    }
}

/**
 * The result step shows each generated image as a selectable card, with Try again and Continue
 * actions below. As a BoxScope extension, the close button and the column are separate children of
 * the dialog's Box, so the button sits at the top-start corner independently of the column.
 */
@Composable
fun BoxScope.ImageSelectContent(
    imageResult: ImageUiState.ImageResult,
    onStylize: () -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onImageSelected: (String) -> Unit,
) {
    // Close calls onBack, which StylizeStateContent wires to onDismiss, the same callback that
    // back press uses.
    IconButton(
        onClick = { onBack() },
        modifier = Modifier
            .padding(start = 8.dp, top = 10.dp)
            .size(32.dp)
            .clickable { onBack() },
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
        )
    }

    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Step indicator
        Row(
            modifier = Modifier
                .padding(horizontal = 48.dp)
                .padding(top = 10.dp)
                .height(32.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both segments use the highlight color here, while the style step greys the second
            // one.
            Divider(
                modifier = Modifier.weight(1f),
                color = Color(0xFFFFD000),
                thickness = 4.dp,
            )

            Spacer(modifier = Modifier.size(2.dp))

            Divider(
                modifier = Modifier.weight(1f),
                color = Color(0xFFFFD000),
                thickness = 4.dp,
            )
        }

        Spacer(modifier = Modifier.size(10.dp).padding(horizontal = 14.dp))

        Text(
            text = stringResource(R.string.dialog_ai_stylize_image_select_title),
            style = TextStyles.titleLargeStyle,
        )

        Spacer(modifier = Modifier.size(12.dp))

        Text(
            text = stringResource(R.string.dialog_ai_stylize_image_select_message),
            modifier = Modifier.padding(horizontal = 48.dp),
            color = Color(0xFF1C1C1C),
            textAlign = TextAlign.Center,
            style = TextStyles.bodyStyle,
        )

        // weight(1f) gives the list whatever height the fixed texts and buttons leave inside the
        // 584dp box, and the list scrolls when the images need more room.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(14.dp, 24.dp, 14.dp, 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The items are the image URLs themselves. A card counts as selected when its URL
            // equals selectedImageUrl, so duplicate URLs in the list would all show as selected
            // together.
            items(imageResult.images) { image ->
                StyleOption(
                    title = image,
                    imageRatio = imageResult.imageRatio,
                    selected = image == imageResult.selectedImageUrl,
                    onClick = { onImageSelected(image) },
                )
            }
        }

        // Try again calls onRetry, which the screen wires to viewModel.onNextClicked(), the same
        // call that dismissing makes.
        SecondaryButton(
            modifier = Modifier.padding(horizontal = 14.dp),
            text = stringResource(R.string.dialog_ai_stylize_image_select_button_try_again),
            onClick = { onRetry() },
        )

        Spacer(modifier = Modifier.size(8.dp))

        // Enabled only once an image is selected. Here onStylize is the screen's onContinue.
        PrimaryButton(
            modifier = Modifier.padding(horizontal = 14.dp),
            onClick = { onStylize() },
            text = stringResource(R.string.dialog_ai_stylize_image_select_button_continue),
            enabled = imageResult.selectedImageUrl != null,
        )

        Spacer(modifier = Modifier.size(16.dp))
    }
}

/**
 * A card for one result image. It loads title as the image request data and sizes itself to
 * imageRatio. It marks selection with a blue border and a check badge, or shows an empty ring when
 * unselected. The whole image is the click target.
 */
@Composable
fun StyleOption(
    title: String,
    imageRatio: Float,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Box(contentAlignment = Alignment.Center) {
        // RoundedCornersTransformation works in pixels, so 8dp is converted first. For example, at
        // density 3 each corner becomes 24px, which matches the 8dp clip and border shapes below.
        val cornerRadius = with(LocalDensity.current) { 8.dp.toPx() }
        val request = ImageRequest.Builder(LocalContext.current)
            .data(title)
            .crossfade(true)
            .transformations(
                RoundedCornersTransformation(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            )
            .build()

        // aspectRatio requires a positive ratio, so imageResult.imageRatio must be greater than
        // zero.
        AsyncImage(
            model = request,
            contentDescription = "Style photo",
            modifier = Modifier
                .aspectRatio(imageRatio)
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0x66979797), RoundedCornerShape(8.dp))
                .border(
                    2.dp,
                    if (selected) Color(0xFF3452CE) else Color(0xFFE3E3E3),
                    RoundedCornerShape(8.dp),
                )
                .clickable { onClick() },
        )

        // The badge and the ring share the same 16dp size and 16dp inset from the top-end corner,
        // so changing the selection does not move the marker.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.ic_check),
                contentDescription = "Checkmark",
                modifier = Modifier
                    .padding(16.dp)
                    .size(16.dp)
                    .background(Color.White, CircleShape)
                    .padding(2.dp)
                    .align(Alignment.TopEnd),
                tint = Color(0xFF3452CE),
            )
        } else {
            // Empty selection circle
            Canvas(
                modifier = Modifier
                    .padding(16.dp)
                    .size(16.dp)
                    .background(Color.White, CircleShape)
                    .border(1.dp, Color(0xFF3452CE), CircleShape)
                    .shadow(
                        elevation = 4.dp,
                        ambientColor = Color(0x400F226F),
                        spotColor = Color(0x400F226F),
                    )
                    .align(Alignment.TopEnd)
            ) {}
        }
    }
}

/**
 * The processing step shows a title, the scanning preview of imageUri and a message, below a 56dp
 * top gap. It takes no callbacks, so the only way to leave it is the dialog's own dismiss.
 */
@Composable
fun BoxScope.ProgressContent(
    imageUri: String,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.size(56.dp))

        Text(
            text = stringResource(R.string.dialog_ai_stylize_progress_title),
            style = TextStyles.titleLargeStyle,
        )

        Spacer(modifier = Modifier.size(24.dp))

        ImagePreview(
            modifier = Modifier.padding(horizontal = 14.dp),
            imageUri = imageUri,
        )

        Spacer(modifier = Modifier.size(24.dp))

        Text(
            text = stringResource(R.string.dialog_ai_stylize_progress_message),
            modifier = Modifier.padding(horizontal = 48.dp),
            color = Color(0xFF1C1C1C),
            textAlign = TextAlign.Center,
            style = TextStyles.bodyStyle,
        )
    }
}

/**
 * A thumbnail for one style: its name above a 60dp cropped image, with a blue border and a
 * centered check icon when selected. Only the image responds to taps; the name does not.
 */
@Composable
fun StyleItem(
    style: Style,
    selected: Boolean,
    onClick: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.Center) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = style.name,
                color = Color(0xFF1C1C1C),
                textAlign = TextAlign.Center,
                style = TextStyles.bodyStyle,
            )

            Spacer(modifier = Modifier.size(4.dp))
        }

        Spacer(modifier = Modifier.size(6.dp))

        // The Box centers its children, so the check icon is drawn over the middle of the
        // thumbnail.
        Box(contentAlignment = Alignment.Center) {
            val request = ImageRequest.Builder(LocalContext.current)
                .data(style.imageUrl)
                .crossfade(true)
                .build()

            // padding(2.dp) comes after the border and before clickable, so the tap area is inset
            // inside the 2dp border.
            AsyncImage(
                model = request,
                contentDescription = "Style photo",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(Color(0x66979797), RoundedCornerShape(8.dp))
                    .border(
                        2.dp,
                        Color(if (selected) 0xB23452CE else 0xB2E3E3E3),
                        RoundedCornerShape(8.dp),
                    )
                    .padding(2.dp)
                    .clickable { onClick() },
                contentScale = ContentScale.Crop,
            )

            if (selected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check),
                    contentDescription = "Checkmark",
                    modifier = Modifier
                        .size(16.dp)
                        .background(Color.White, CircleShape)
                        .padding(2.dp),
                    tint = Color(0xFF3452CE),
                )
            }
        }
    }
}

/**
 * The style step shows a read-only token count, the step indicator, a horizontal strip of styles
 * and a Stylize button that shows the price. The button is enabled whenever a style is selected,
 * whatever the token balance. The token check happens in the screen's onStylize, which requests
 * the refill screen when userTokens is below stylePrice.
 */
@Composable
fun BoxScope.StyleSelectContent(
    state: StylizeState,
    stylePicker: ImageUiState.StylePickerState,
    onStylize: () -> Unit,
    onBack: () -> Unit,
    onSelect: (Style) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(top = 8.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // Disabled and given a no-op click, so it only displays state.userTokens.
            TokenCountButton(
                count = state.userTokens,
                onClick = {},
                enabled = false,
            )
        }

        // Step indicator
        Row(
            modifier = Modifier
                .padding(horizontal = 34.dp)
                .padding(top = 10.dp)
                .height(32.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The first segment is highlighted and the second is grey, marking the first of the
            // two steps.
            Divider(
                modifier = Modifier.weight(1f),
                color = Color(0xFFFFD000),
                thickness = 4.dp,
            )

            Spacer(modifier = Modifier.size(2.dp))

            Divider(
                modifier = Modifier.weight(1f),
                color = Color(0xFFE9E9E9),
                thickness = 4.dp,
            )
        }

        // Takes the height left between the indicator and the buttons, and scrolls the styles
        // horizontally inside 32dp side padding.
        LazyRow(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 32.dp, end = 32.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Selection compares ids, so every style whose id equals selectedStyleId shows as
            // selected.
            items(stylePicker.styles) { style ->
                StyleItem(
                    style = style,
                    selected = style.id == stylePicker.selectedStyleId,
                    onClick = { onSelect(style) },
                )
            }
        }

        Spacer(modifier = Modifier.size(2.dp))

        PrimaryButton(
            onClick = { onStylize() },
            text = stringResource(R.string.dialog_ai_stylize_style_select_cta),
            enabled = stylePicker.selectedStyleId != null,
        ) {
            // The trailing content shows the raw stylePrice number next to the call-to-action
            // text.
            Text(text = state.stylePrice.toString())
        }

        Spacer(modifier = Modifier.size(8.dp))

        // Back calls onBack, which is wired to onDismiss and from there to
        // viewModel.onNextClicked().
        SecondaryButton(
            text = stringResource(R.string.dialog_ai_stylize_style_select_button_back),
            onClick = { onBack() },
        )

        Spacer(modifier = Modifier.size(18.dp))
    }
}
