/*
 * Hosts a RecyclerView and two side labels inflated from view_micro_numerical. Item clicks are
 * routed through a NumericalAdapter.ItemClickListener.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import numerical.NumericalAdapter

class MicroNumericalView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    private var adapter: NumericalAdapter? = null
    private var colorScheme: MicroColorScheme? = null

    private val recyclerView = inflate(context, R.layout.view_micro_numerical, this)
        .findViewById<RecyclerView>(R.id.view_micro_numerical_recycler)
    /**
     * Safe to look up here because the recyclerView initializer above has already inflated the
     * layout into this view.
     */
    private val leftLabel = findViewById<TextView>(R.id.view_micro_numerical_label_left)
    private val rightLabel = findViewById<TextView>(R.id.view_micro_numerical_label_right)

    fun setOnNumericalItemClickListener(listener: NumericalAdapter.ItemClickListener?) {
        // Only reaches an adapter that already exists; while adapter is null the listener is
        // dropped. Passing null clears the adapter's listener.
        adapter?.listener = listener
    }
}
