/*
 * A single scrolling wheel of string labels shown in a RecyclerView. setupView must be called
 * first: it creates the adapter, and until then setWheelData and setNewValue do nothing.
 * setNewValue scrolls to a label's index, and WheelScrollListener receives the view itself.
 */
package com.talsano.surveys.presentation.question.date.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import wheelpicker.MicroWheelPickerAdapter
import wheelpicker.WheelScrollListener

class MicroWheelPickerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var adapter: MicroWheelPickerAdapter? = null
    var onValueChanged: ((String) -> Unit)? = null
    /**
     * Index into the adapter's items. setNewValue updates it; setWheelData leaves it unchanged
     * even when the list gets shorter.
     */
    var selectedIndex = 0

    private val recyclerView: RecyclerView = inflate(context, R.layout.view_micro_wheel_picker, this)
        .findViewById(R.id.view_micro_wheel_picker_recycler)
    private val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
    private val snapHelper: v_2 = v_2().apply {
        attachToRecyclerView(recyclerView)
    }

    init {
        recyclerView.addOnScrollListener(WheelScrollListener(this))
    }

    fun setNewValue(newValue: String) {
        // A label that isn't in the items gives -1 and is ignored, leaving both the index and the
        // scroll position unchanged.
        adapter?.items?.indexOf(newValue)?.takeIf { it >= 0 }?.let {
            selectedIndex = it
            layoutManager.scrollToPosition(selectedIndex)
        }
    }

    fun setWheelData(data: List<String>) {
        adapter?.apply {
            // Copies the list, so later changes to the caller's list don't reach the adapter.
            items = ArrayList(data)
            notifyDataSetChanged()
        }
    }

    fun setupView(colorScheme: MicroColorScheme) {
        adapter = MicroWheelPickerAdapter(colorScheme).also {
            recyclerView.adapter = it
        }
    }
}
