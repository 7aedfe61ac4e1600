package erasing

import android.graphics.Color
import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.view.BitmapUtils.cropToRect
import app.view.BitmapUtils.trimTransparentBounds
import java.util.UUID

internal class EraseResultObserver(
	private val viewModel: ErasingFragment
) : Observer<EraseViewModel.EraseEvent>
{
	override fun onChanged(event: EraseViewModel.EraseEvent)
	{
		when (event)
		{
			is EraseViewModel.EraseEvent.Loaded ->
			{
				// Redraw the base image and all saved strokes into the editor's mask bitmap
				val mask =
					viewModel.binding.eraseEditorView.editor?.run {
						maskBitmap.apply {
							// The mask is cleared first so earlier content doesn't stay under the
							// replayed base image and strokes.
							eraseColor(Color.TRANSPARENT)
							baseBitmap?.let { base ->
								maskCanvas.drawBitmap(base, null, imageRect, null)
							}
							drawStrokes(
								strokes = event.state,
								eraseBrushPaint,
								sourceShaderPaint
							)
						}
					}

				mask?.let {
					// The crop keeps only the non-transparent area of the mask, so the cached
					// bitmap can be smaller than the source.
					val rect = trimTransparentBounds(it)
					val maskCrop = cropToRect(it, rect)
					val key = UUID.randomUUID().toString()
					// The cached crop is keyed by a fresh UUID, and that key is passed on as
					// imageKey (what the editor draws); imageMainUrl stays the source image.
					viewModel.bitmapCache.bitmaps.put(key, maskCrop)
					viewModel.onEditorStateChange?.invoke(
						event.data.imageState.copy(
							imageData = event.data.imageState.imageData.copy(
								erasingRectData = ErasingRectData(
									left = rect.left.toFloat() / it.width,
									top = rect.top.toFloat() / it.height,
									right = rect.right.toFloat() / it.width,
									bottom = rect.bottom.toFloat() / it.height
								)
							),
							imageKey = key
						),
						event.data.id
					)
				}
			}
			else -> Unit
		}
	}
}
