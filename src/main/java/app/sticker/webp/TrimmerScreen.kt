/*
 * Shows a trimming screen for a GIF or a video. It has a looping preview, a frame strip with two
 * drag handles and a scroll slider, a length label and a convert button. TrimmerScreen reads state
 * from TrimmerViewModel, turns the convert tap into a range request, and maps the view model's
 * one-off effects to navigation, toasts and the progress dialog. TrimmerContent picks GIF or video
 * handling from the content MIME type and holds the selected start and end in milliseconds. It
 * passes them from TimelinePicker down to the preview. TimelinePicker converts handle positions
 * and strip scroll into milliseconds and caps a selection at MAX_GIF_SEEK_MS.
 */
package app.sticker.webp

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.ImageView
import android.widget.Toast
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import app.dorrotia.stickers.R
import java.io.File
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable
import ui.AccentColor
import app.ui.button.primaryButton
import ui.TrackColor

/**
 * Connects the view model to the screen. The Close icon sends Request2.Cancel, and the caller's
 * onClose runs only when the view model emits TrimmerEffect.Closed.
 */
@Composable
fun TrimmerScreen(
  onClose: () -> Unit,
  onFinish: () -> Unit,
  navigateToPackSelect: (File) -> Unit,
  viewModel: TrimmerViewModel = viewModel()
) {
  val state by viewModel.state.collectAsStateWithLifecycle()
  // Conversion progress shown by the dialog. It is set only from TrimmerEffect.Progress and stays
  // 0 until the first one arrives.
  val alpha = remember { mutableStateOf(0f) }
  TrimmerContent(
      content = state,
      alpha = alpha.value,
      onClose = { viewModel.sendEvent(Request2.Cancel) },
  ) { source, start, end ->
    when (source) {
      is Location.ContentLocation -> {
        // GIF sources log the selected length and send a UriRange request. isLoading is set first
        // so the progress dialog opens while conversion runs. Video sources below do the same with
        // UriWindow.
        viewModel.analytics.logGifTrim(end - start)
        viewModel.updateState(viewModel.state.value.copy(isLoading = true))
        viewModel.sendEvent(Request2.UriRange(viewModel.state.value.uri, start, end))
      }
      is Location.RemoteLocation -> {
        viewModel.analytics.logVideoTrim(end - start)
        viewModel.updateState(viewModel.state.value.copy(isLoading = true))
        viewModel.sendEvent(Request2.UriWindow(viewModel.state.value.uri, start, end))
      }
    }
  }
  val context = LocalContext.current
  val lifecycle = LocalLifecycleOwner.current.lifecycle
  // Effects are collected only while the lifecycle is at least STARTED. The collector restarts if
  // any key, such as a callback instance, changes.
  LaunchedEffect(context, lifecycle, onFinish, onClose, navigateToPackSelect) {
    viewModel.effects
      .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
      .collect { effect ->
        when (effect) {
          is TrimmerEffect.Progress -> alpha.value = effect.progress
          is TrimmerEffect.PackReady -> navigateToPackSelect(effect.file)
          is TrimmerEffect.Error -> Toast.makeText(context, effect.message, Toast.LENGTH_SHORT).show()
          TrimmerEffect.Finished -> onFinish()
          TrimmerEffect.Closed -> onClose()
        }
      }
  }
}

/**
 * Lays out the close icon, preview, length label, timeline and convert button. It keeps the range
 * reported by the timeline so the preview and the convert request both use it.
 */
@Composable
private fun TrimmerContent(
    content: TrimmerState,
    alpha: Float,
    onClose: () -> Unit,
    onRangeChange: (Location, Long, Long) -> Unit
) {
  // Shown on top of the screen while a conversion is running.
  if (content.isLoading) {
    FrameSurface(alpha)
  }
  val context = LocalContext.current
  val isInspection = LocalInspectionMode.current
  // Chosen once per context and URI. Video MIME types use the video path and GIF types use the GIF
  // path, while inspection previews with no MIME type fall back to video. Any other type throws,
  // so this screen accepts only GIF or video URIs.
  val source = remember(context, content.uri) {
    val mimeType = context.contentResolver.getType(content.uri)
    if (mimeType == null && isInspection) {
      Location.RemoteLocation(content.uri)
    } else if (mimeType!!.contains("video")) {
      Location.RemoteLocation(content.uri)
    } else if (mimeType.contains("gif")) {
      Location.ContentLocation(content.uri)
    } else {
      throw IllegalStateException("Cannot handle mimeType=$mimeType")
    }
  }
  // Selected range in milliseconds, written only by TimelinePicker's onRange. Both stay 0 until
  // the strip reports its first range.
  val startMs = remember {
    mutableStateOf(0L)
  }
  val endMs = remember {
    mutableStateOf(0L)
  }
  // true while the timeline is being dragged; playback is paused meanwhile
  val isPlaying = remember {
    mutableStateOf(false)
  }

  // One optional decimal place: 1500 ms shows as 1.5 and 3000 ms as 3.
  val df = remember {
    DecimalFormat("#.#")
  }
  Column(
      modifier = Modifier
        .background(Color.Black)
        .fillMaxSize()
  ) {
    Spacer(Modifier.size(40.dp))
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Close",
        modifier = Modifier
          .padding(start = 20.dp)
          .clickable { onClose() },
        tint = Color.White,
    )
    Spacer(Modifier.size(12.dp))
    // The preview plays only while no handle drag or strip scroll is active.
    MediaContent(
        Modifier
          .fillMaxWidth()
          .weight(1f)
          .padding(horizontal = 32.dp),
        source,
        startMs.value,
        endMs.value,
        !isPlaying.value,
    )
    Spacer(Modifier.size(12.dp))
    val duration = df.format((endMs.value - startMs.value) / 1000f)
    Text(
        text = stringResource(R.string.screen_trimmer_label_seconds, duration),
        modifier = Modifier
          .align(Alignment.End)
          .padding(end = 24.dp)
          .background(TrackColor, RoundedCornerShape(20.dp))
          .padding(horizontal = 16.dp, vertical = 6.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            color = Color(0xFFFFFFFF),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 12.sp,
        ),
    )
    Spacer(Modifier.size(32.dp))
    // onStart and onEnd set and clear the drag flag, which pauses and resumes the preview.
    TimelinePicker(
        source,
        onStart = { isPlaying.value = true },
        onEnd = { isPlaying.value = false },
        onRange = { start, end ->
          startMs.value = start
          endMs.value = end
        },
    )
    Spacer(Modifier.size(12.dp))
    primaryButton(
        Modifier
          .align(Alignment.CenterHorizontally)
          .padding(horizontal = 16.dp),
        {
          // Sends the last reported range. The source decides whether this becomes a GIF range
          // request or a video window request.
          onRangeChange(source, startMs.value, endMs.value)
        },
        stringResource(R.string.screen_trimmer_button_convert),
    )
    Spacer(Modifier.size(46.dp))
  }
}

/**
 * Maps the two handles and the strip scroll to a millisecond range reported through onRange. A
 * Timeline is built only after the first layout gives a positive width, and frames are then
 * decoded into the strip.
 */
@Composable
private fun TimelinePicker(
    source: Location,
    onStart: () -> Unit,
    onEnd: () -> Unit,
    onRange: (Long, Long) -> Unit
) {
  // Frame strip geometry derived from the media duration and the available width
  class Timeline(
      val frameCount: Int,
      val durationMs: Int,
      val frameWidthPx: Float,
      val msPerPx: Float,
      val maxDurationMs: Int,
  )

  // Offset, index and size of a row item as read from the lazy row's layout info.
  class VisibleFrame(val offset: Int, val index: Int, val size: Int)

  // Drag state of the start handle, the end handle and the frame strip
  val dragStates = remember {
    /**
     * The array is changed in place, so writing to it does not itself trigger recomposition; only
     * the callback below reacts to it.
     */
    mutableStateOf(arrayOf(false, false, false))
  }
  // Notifies on the first active drag and once every drag has ended
  val onDragStateChange: (Int, Boolean) -> Unit = { index, dragging ->
    dragStates.value[index] = dragging
    if (dragStates.value.singleOrNull { it } == true) {
      // singleOrNull matches only when exactly one slot is true. So onStart runs each time an
      // update leaves one drag active, including when one of two drags ends. Nothing runs while
      // two are active.
      onStart()
    } else if (dragStates.value.none { it }) {
      onEnd()
    }
  }
  val timeline = remember {
    mutableStateOf<Timeline?>(null)
  }
  val frames = remember {
    mutableStateOf<List<Bitmap>>(listOf())
  }
  val context = LocalContext.current
  LaunchedEffect(context, source, timeline.value) {
    // Runs again whenever a new Timeline is built. The list is cleared and each decoded frame is
    // appended as a new list, so the row recomposes once per frame.
    val info = timeline.value ?: return@LaunchedEffect
    frames.value = listOf()
    when (source) {
      is Location.ContentLocation -> {
        MediaDecoder.gifFrames(context, source.uri, info.frameCount)
          .collect { frame -> frames.value = frames.value + frame }
      }
      is Location.RemoteLocation -> {
        // Video frames are requested square, at twice the on-screen frame width, in RGB_565.
        val size = info.frameWidthPx.toInt() * 2
        MediaDecoder.videoFrames(context, source.uri, info.frameCount, size, size, Bitmap.Config.RGB_565)
          .collect { frame -> frames.value = frames.value + frame }
      }
    }
  }
  Column {
    val listState = rememberLazyListState()
    Box(
        modifier = Modifier
          .fillMaxWidth()
          .height(60.dp)
    ) {
      val density = LocalDensity.current
      // -1 marks a handle not yet placed; the first layout pass of each handle sets its start
      // position.
      var startHandlePx by remember {
        mutableStateOf(-1f)
      }
      var endHandlePx by remember {
        mutableStateOf(-1f)
      }
      // Width of one handle in pixels, taken from its measured layout.
      var editHandle by remember {
        mutableStateOf(0)
      }
      // Width of the whole strip box in pixels, taken from the handle's parent layout.
      var pit by remember {
        mutableStateOf(0)
      }
      val frameSize = 50.dp
      // Gap kept between each box edge and the outer side of its handle.
      val handleOffsetPx = density.run { 30.dp.toPx() }
      // Content padding on both sides of the row, so the first and last frames can line up with
      // the inner edges of the handles.
      val startPaddingPx = remember(editHandle) {
        editHandle + handleOffsetPx
      }
      // Pixel width that maps to maxDurationMs. It is 0 or negative until the handles have been
      // measured.
      val timelineWidthPx = remember(pit, startPaddingPx) {
        pit - 2 * startPaddingPx
      }
      // Smallest handle distance in pixels, equal to 300 ms
      val minGapPx = remember(timeline.value) {
        // At 3.33 ms per pixel this is 90 px; it is 0 until a Timeline exists.
        val info = timeline.value
        if (info != null) 300 / info.msPerPx else 0f
      }
      val selectedRange = remember {
        // Converts handle positions to pixel offsets along the whole strip. The scroll distance,
        // taken as abs(offset) plus index times size of the first visible frame, is added to each
        // handle's inner edge minus the padding. With no scroll and both handles at their first
        // positions, start is 0 and end equals timelineWidthPx, so the full window is selected.
        derivedStateOf<Pair<Float, Float>?> {
          val item = listState.layoutInfo.visibleItemsInfo.firstOrNull()
          if (item != null) {
            val start = startHandlePx + abs(item.offset) + item.size * item.index
            val end = endHandlePx + abs(item.offset) + item.size * item.index - handleOffsetPx - editHandle
            Pair(start - handleOffsetPx, end)
          } else {
            null
          }
        }
      }
      val isScrolling = remember {
        derivedStateOf { listState.isScrollInProgress }
      }
      // Scrolling the strip counts as drag slot 2, so it also pauses the preview.
      LaunchedEffect(isScrolling.value) {
        onDragStateChange(2, isScrolling.value)
      }
      val firstVisibleFrame = remember {
        derivedStateOf {
          val item = listState.layoutInfo.visibleItemsInfo.firstOrNull()
          if (item != null) VisibleFrame(item.offset, item.index, item.size) else null
        }
      }
      val frameItemSize = remember {
        derivedStateOf {
          listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
        }
      }
      // Builds the Timeline once the width is known and again if it changes. The visible width
      // always stands for maxDurationMs, which is the media duration capped at MAX_GIF_SEEK_MS.
      LaunchedEffect(source, timelineWidthPx) {
        if (timelineWidthPx <= 0f) return@LaunchedEffect
        val duration = when (source) {
          is Location.ContentLocation -> openGif(context, source.uri).duration
          is Location.RemoteLocation -> {
            val retriever = MediaMetadataRetriever()
            try {
              retriever.setDataSource(context, source.uri)
              // Missing duration metadata gives 0.
              retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
            } finally {
              retriever.release()
            }
          }
        }
        val maxDurationMs = if (duration <= MAX_GIF_SEEK_MS) duration else MAX_GIF_SEEK_MS
        val frameWidthPx = density.run { frameSize.toPx() }
        // Counts the whole frames that fit in the visible width; for example, 1000 px with 150 px
        // frames gives 6.
        val frameCount = (timelineWidthPx / frameWidthPx).toInt().toFloat()
        val maxMs = maxDurationMs.toFloat()
        // The total frame count covers the full duration at the same scale: 7500 ms with a 3000 ms
        // window and 6 visible frames gives 15. The frame width reduces to timelineWidthPx /
        // frameCount (1000 / 6 ≈ 166.7 px), so visible frames fill the width exactly. msPerPx is
        // 3000 / 1000 = 3.
        timeline.value = Timeline(
            (duration / maxMs * frameCount).toInt(),
            duration,
            (timelineWidthPx - frameCount * frameWidthPx) / frameCount + frameWidthPx,
            maxMs / timelineWidthPx,
            maxDurationMs,
        )
      }
      // Reports a new range whenever a handle moves or the strip scrolls. At 3 ms per pixel, a
      // range of 100 to 700 px becomes 300 ms to 2100 ms; the length is also capped at
      // maxDurationMs.
      LaunchedEffect(selectedRange.value, timelineWidthPx) {
        if (timelineWidthPx <= 0f) return@LaunchedEffect
        val info = timeline.value ?: return@LaunchedEffect
        val range = selectedRange.value ?: return@LaunchedEffect
        val startMs = (range.first * info.msPerPx).toLong()
        val lengthMs = (range.second * info.msPerPx).toLong() - startMs
        onRange(startMs, startMs + minOf(lengthMs, info.maxDurationMs.toLong()))
      }
      val info = timeline.value
      if (info != null) {
        // The row appears only after a Timeline exists, and frames fill in as they decode.
        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(horizontal = density.run { startPaddingPx.toDp() }),
        ) {
          items(frames.value) { frame ->
            Image(
                bitmap = frame.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                  .width(density.run { info.frameWidthPx.toDp() })
                  .fillMaxHeight(),
                contentScale = ContentScale.Crop,
            )
          }
        }
      }
      // Border around the selected range
      Box(
          modifier = Modifier
            .offset { IntOffset((editHandle / 2f + startHandlePx).roundToInt(), 0) }
            .border(2.dp, AccentColor)
            .width(density.run { (endHandlePx - startHandlePx).toDp() })
            .fillMaxHeight()
      )
      // Dimmed area before the start handle
      Box(
          modifier = Modifier
            .offset { IntOffset(0, 0) }
            .fillMaxHeight()
            .width(density.run { (editHandle * 0.4f + startHandlePx).toDp() })
            .background(Color.Black.copy(alpha = 0.5f))
      )
      // Dimmed area after the end handle
      Box(
          modifier = Modifier
            .offset { IntOffset((editHandle / 2f + endHandlePx).toInt(), 0) }
            .fillMaxHeight()
            .width(density.run { (pit - endHandlePx - editHandle * 0.4f).toDp() })
            .background(Color.Black.copy(alpha = 0.5f))
      )
      // Start handle. Its layout callback records the handle and box widths, and the first pass
      // puts it at handleOffsetPx.
      Box(
          modifier = Modifier
            .offset { IntOffset(startHandlePx.roundToInt(), 0) }
            .fillMaxHeight()
            .width(24.dp)
            .background(AccentColor, RoundedCornerShape(topStart = 8.dp, bottomStart = 8.dp))
            .onGloballyPositioned {
              editHandle = it.size.width
              pit = it.parentLayoutCoordinates?.size?.width ?: 0
              if (startHandlePx == -1f) {
                startHandlePx = handleOffsetPx
              }
            }
            .pointerInput(minGapPx) {
              // pointerInput is keyed on minGapPx, so the detector restarts with the current gap
              // once the Timeline changes it.
              detectHorizontalDragGestures(
                  onDragStart = { onDragStateChange(0, true) },
                  onDragEnd = { onDragStateChange(0, false) },
              ) { change, dragAmount ->
                change.consume()
                val newPx = startHandlePx + dragAmount
                // The start must stay at least handleOffsetPx from the left and one handle width
                // plus minGapPx before the end handle. A move that would leave that range is
                // dropped whole, not clamped, so a fast drag can stop short of the limit.
                if (newPx >= handleOffsetPx && newPx <= endHandlePx - editHandle - minGapPx) {
                  startHandlePx = newPx
                }
              }
            }
      ) {
        Icon(
            painterResource(R.drawable.ic_arrow_down),
            "Trimmer handle",
            Modifier
              .align(Alignment.Center)
              .rotate(90f),
        )
      }
      Box(
          modifier = Modifier
            .offset { IntOffset(endHandlePx.roundToInt(), 0) }
            .fillMaxHeight()
            .width(24.dp)
            .background(AccentColor, RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
            .onGloballyPositioned {
              editHandle = it.size.width
              pit = it.parentLayoutCoordinates?.size?.width ?: 0
              if (endHandlePx == -1f) {
                // The first layout places the end handle as a mirror of the start one,
                // handleOffsetPx in from the right edge.
                endHandlePx = pit.toFloat() - editHandle - handleOffsetPx
              }
            }
            .pointerInput(minGapPx) {
              detectHorizontalDragGestures(
                  onDragStart = { onDragStateChange(1, true) },
                  onDragEnd = { onDragStateChange(1, false) },
              ) { change, dragAmount ->
                change.consume()
                val newPx = endHandlePx + dragAmount
                // The end must stay one handle width plus minGapPx after the start handle and
                // within handleOffsetPx of the right edge. Moves outside this range are ignored.
                if (newPx >= startHandlePx + editHandle + minGapPx && newPx <= pit - editHandle - handleOffsetPx) {
                  endHandlePx = newPx
                }
              }
            }
      ) {
        Icon(
            painterResource(R.drawable.ic_arrow_down),
            "Trimmer handle",
            Modifier
              .align(Alignment.Center)
              .rotate(-90f),
        )
      }
    }
    // The slider runs from 0 to 1 and only drives the strip scroll; scrolling the row by hand does
    // not move it back.
    var sliderValue by remember {
      mutableStateOf(0f)
    }
    val scope = rememberCoroutineScope()
    val interactionSource = remember {
      MutableInteractionSource()
    }
    val sliderColors = SliderDefaults.colors(
        thumbColor = AccentColor,
        activeTrackColor = TrackColor,
        inactiveTrackColor = TrackColor,
    )
    Spacer(Modifier.size(8.dp))
    Slider(
        value = sliderValue,
        onValueChange = { value ->
          sliderValue = value
          val info = timeline.value
          if (info != null) {
            val frameCount = info.frameCount.toFloat()
            val frameWidth = info.frameWidthPx
            val totalWidth = frameCount * frameWidth
            // Scroll position of the frame strip, in frames
            val scrollFrames = (frameCount - info.maxDurationMs.toFloat() / info.durationMs * totalWidth / frameWidth) /
                frameCount * value * totalWidth / frameWidth
            scope.launch {
              // scrollFrames reduces to value × (frameCount − frames in one window), because
              // totalWidth / frameWidth is frameCount. With 15 frames, 7500 ms and a 3000 ms
              // window, 6 frames fit and 9 can scroll. A value of 0.5 gives 4.5, which scrolls to
              // item 4 plus half a frame width.
              val index = scrollFrames.toInt()
              listState.scrollToItem(index, ((scrollFrames - index) * info.frameWidthPx).roundToInt())
            }
          }
        },
        modifier = Modifier.padding(horizontal = 48.dp),
        interactionSource = interactionSource,
        colors = sliderColors,
    )
  }
}

@Composable
private fun FrameSurface(
  alpha: Float,
) {
  // Dismissal is ignored, so the dialog stays until isLoading turns false.
  Dialog(
    onDismissRequest = {},
    properties = DialogProperties(usePlatformDefaultWidth = false),
  ) {
    Surface(
      modifier = Modifier.fillMaxWidth(1f),
      shape = RoundedCornerShape(8),
    ) {
      ProgressBar(
        Modifier
          .fillMaxWidth()
          .padding(16.dp),
        AccentColor,
        alpha,
      )
    }
  }
}

/**
 * Previews a GIF range. The drawable seeks to each new end and start, then jumps back to start
 * every (endMs − startMs) ms.
 */
@Composable
fun GifView(modifier: Modifier, uri: Uri, startMs: Long, endMs: Long, isPlaying: Boolean) {
  val context = LocalContext.current
  val gifDrawable = remember {
    mutableStateOf<GifDrawable?>(null)
  }
  LaunchedEffect(context, uri) {
    gifDrawable.value = openGif(context, uri)
  }
  // Seeks to the end frame when the end moves and to the start frame when the start moves, so a
  // stopped preview shows the edge being dragged.
  LaunchedEffect(endMs) {
    gifDrawable.value?.seekTo(endMs.toInt())
  }

  LaunchedEffect(startMs) {
    gifDrawable.value?.seekTo(startMs.toInt())
  }
  LaunchedEffect(gifDrawable.value, startMs, endMs) {
    val gifDrawable = gifDrawable.value ?: return@LaunchedEffect
    // endMs stays 0 until the timeline reports a range, so no loop runs before that.
    if (endMs == 0L) return@LaunchedEffect
    // Loops playback inside the selected range
    withContext(Dispatchers.Default) {
      while (isActive) {
        // The loop restarts whenever the drawable or either bound changes. For a 1500 ms range it
        // seeks back to start every 1500 ms.
        delay(endMs - startMs)
        gifDrawable.seekTo(startMs.toInt())
      }
    }
  }
  // Runs on every recomposition, so playback follows isPlaying.
  if (isPlaying) {
    gifDrawable.value?.start()
  } else {
    gifDrawable.value?.stop()
  }
  // update reads gifDrawable.value, so the view receives the drawable once it has loaded.
  AndroidView(factory = {
    ImageView(it)
  }, update = { imageView ->
    imageView.setImageDrawable(gifDrawable.value)
  }, modifier = modifier)
}

@Composable
private fun MediaContent(
  modifier: Modifier, source: Location?, startMs: Long, endMs: Long, isPlaying: Boolean
) {
  // Chooses the GIF or video preview; a null source shows nothing.
  when (source) {
    is Location.ContentLocation -> {
      GifView(
        modifier,
        startMs = startMs,
        endMs = endMs,
        isPlaying = isPlaying,
        uri = source.uri
      )
    }

    is Location.RemoteLocation -> VideoView(
      modifier,
      startMs = startMs,
      endMs = endMs,
      isPlaying = isPlaying,
      uri = source.uri
    )

    null -> {}
  }
}

@Composable
private fun VideoView(
  modifier: Modifier,
  uri: Uri,
  startMs: Long,
  endMs: Long,
  isPlaying: Boolean
) {
  // Inspection previews get an empty box instead of a player.
  if (LocalInspectionMode.current) {
    Box(modifier)
    return
  }
  val context = LocalContext.current
  // One player is kept per composition and released by the DisposableEffect at the end.
  val player = remember {
    ExoPlayer.Builder(context).build()
  }
  val mediaSource = remember(uri) {
    ProgressiveMediaSource.Factory(DefaultDataSource.Factory(context))
      .createMediaSource(MediaItem.fromUri(uri))
  }
  // ClippingMediaSource takes microseconds, so 1500 ms becomes 1,500,000. The source is rebuilt
  // and prepared on each range change, and EXACT seek parameters put seeks at the exact position
  // rather than a nearby keyframe.
  LaunchedEffect(mediaSource, startMs, endMs) {
    player.setMediaSource(ClippingMediaSource(mediaSource, startMs * 1000, endMs * 1000))
    player.setSeekParameters(SeekParameters.EXACT)
    player.prepare()
  }
  // These effects exist only while paused, and they seek again whenever either bound changes.
  if (!isPlaying) {
    LaunchedEffect(endMs) {
      player.seekTo(endMs)
    }
    LaunchedEffect(startMs) {
      player.seekTo(startMs)
    }
  }
  // The clip loops, and playback follows isPlaying on every recomposition.
  player.repeatMode = Player.REPEAT_MODE_ALL
  player.playWhenReady = true
  if (isPlaying) {
    player.play()
  } else {
    player.pause()
  }
  AndroidView(
    factory = {
      PlayerView(context).apply {
        // No playback controls are shown, and the last frame stays visible while the player is
        // reset.
        hideController()
        setKeepContentOnPlayerReset(true)
        useController = false
        setPlayer(player)
      }
    },
    modifier = modifier,
  )
  DisposableEffect(Unit) {
    onDispose {
      player.release()
    }
  }
}

@Composable
private fun ProgressBar(
  modifier: Modifier, progress: Color, alpha: Float
) {
  // Moves the bar to each new progress value over one second at a constant rate.
  val animatedProgress = animateFloatAsState(alpha, tween(1000, easing = LinearEasing)).value
  LinearProgressIndicator(progress = animatedProgress, modifier = modifier, color = progress)
}

/**
 * Longest selectable range in milliseconds, for both GIFs and videos. It is also the time span
 * that the visible strip width stands for.
 */
private const val MAX_GIF_SEEK_MS = 3000
