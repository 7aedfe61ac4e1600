/*
 * Draws the generated bitmap at the view's top-left corner with anti-aliased, filtered paint. The
 * view also serves as a coroutine scope on the main dispatcher, and its job is cancelled and
 * replaced whenever the view leaves the window.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class EditorOutlineDrawerView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0),
    CoroutineScope {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val contextLazy by lazy { Dispatchers.Main }
    /**
     * This is a getter, so it reads scopeJob on every access and picks up the replacement job made
     * after a detach.
     */
    override val coroutineContext: CoroutineContext get() = contextLazy + scopeJob
    private var scopeJob = Job()
    var job: Job? = null
    var sourceBitmap: Bitmap? = null
    var generatedBitmap: Bitmap? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        coroutineContext.cancel(null)
        // A fresh Job is needed because a cancelled job refuses new children, and coroutines
        // launched after the view reattaches would never run.
        scopeJob = Job()
    }

    val hasGeneratedBitmap: Boolean get() = generatedBitmap != null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        generatedBitmap?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
    }
}
