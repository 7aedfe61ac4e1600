/*
 * Lists the answer choices of a micro shape rating question in a RecyclerView, one row per answer.
 * The adapter picks a single row style for the whole list from isVertical, inflates the matching
 * layout and builds the matching holder. Each holder tints its shape and label from the
 * MicroColorScheme once, when it is created. Binding then only sets the label text and a click
 * handler. Clicks go through the listener property, which is read at bind time and handed to each
 * row's click handler together with that row's answer.
 */
package survey.microshape

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.rating.shape.FentaRelShapeSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import kotlin.math.roundToInt

/**
 * answers is both the data source and, for vertical rows, the list used to find the first and last
 * items. shapeDrawable may be null, in which case no shape is set or tinted.
 */
class MicroShapeAdapter(
    private val answers: List<QuestionPointAnswer>,
    private val isVertical: Boolean,
    private val colorScheme: MicroColorScheme,
    private val shapeDrawable: Drawable?,
    private val settings: FentaRelShapeSettings?
) :
    RecyclerView.Adapter<ViewHolder>() {

    /**
     * Set this before rows are bound: each bind captures the current value, so a later change
     * reaches a row only when that row is bound again.
     */
    var listener: AnswerClickListener? = null

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val answer = answers[position]

        // Read once into a local so both branches pass the same snapshot of the property.
        val listener = listener

        if (holder is HorizontalViewHolder) {
            holder.bind(answer, listener)
        } else if (holder is VerticalViewHolder) {
            holder.bind(answer, listener, settings, answers)
        }
    }

    override fun getItemCount(): Int {
        return answers.size
    }

    /**
     * Every position gets the same type, so one list never mixes horizontal and vertical rows.
     */
    override fun getItemViewType(position: Int): Int {
        return if (isVertical) {
            VERTICAL_LAYOUT
        } else {
            HORIZONTAL_LAYOUT
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the row view itself. The viewType test
     * is repeated below so the inflated layout and the holder always match.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (viewType == HORIZONTAL_LAYOUT) R.layout.item_micro_shape_horizontal else
                R.layout.item_micro_shape_vertical, parent, false
        )

        return if (viewType == HORIZONTAL_LAYOUT) {
            HorizontalViewHolder(view, colorScheme)
        } else {
            VerticalViewHolder(view, colorScheme)
        }
    }

    inner class HorizontalViewHolder(view: View, colorScheme: MicroColorScheme) :
        ViewHolder(view) {

        private val imageView: ImageView = view.findViewById(R.id.item_micro_shape_horizontal_image)
        val label: TextView = view.findViewById(R.id.item_micro_shape_horizontal_label)

        /**
         * Runs once per holder, so the tint and text color stay fixed for every answer the holder
         * is later rebound to.
         */
        init {
            if (shapeDrawable != null) {
                val color = colorScheme.answer
                val opacity = MicroColorControlOpacity.ShapeNotSelected.opacityValue
                val r = Color.red(color)
                val g = Color.green(color)
                val b = Color.blue(color)

                // Keeps only the RGB of the answer color and replaces its alpha. For example, an
                // opacity of 0.5 gives 255 * 0.5 = 127.5, which roundToInt turns into 128.
                val colorWithOpacity = Color.argb(
                    (255 * opacity).roundToInt(),
                    r,
                    g,
                    b
                )
                // SRC_IN paints the filter color wherever the drawable has pixels. The shape
                // therefore keeps its outline but takes the answer color, with its alpha
                // multiplied by the drawable's own alpha.
                val colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorWithOpacity, BlendModeCompat.SRC_IN)
                // Every holder receives the same shapeDrawable object, and the filter is set on it
                // through the view's background reference.
                imageView.background = shapeDrawable
                imageView.background.colorFilter = colorFilter
            }
            label.setTextColor(colorScheme.answer)
        }

        fun bind(answer: QuestionPointAnswer, listener: AnswerClickListener?) {
            label.text = answer.possibleAnswer
            itemView.setOnClickListener(HorizontalAnswerClickListener(answer, listener))
        }
    }

    /**
     * Vertical rows add a tinted row background and append the scale's edge texts to the first and
     * last labels.
     */
    inner class VerticalViewHolder(view: View, colorScheme: MicroColorScheme) :
        ViewHolder(view) {

        private val root: View = view.findViewById(R.id.item_micro_shape_vertical_root)
        private val imageView: ImageView = view.findViewById(R.id.item_micro_shape_vertical_image)
        val label: TextView = view.findViewById(R.id.item_micro_shape_vertical_label)

        init {
            // The item view is filled black first, and the translucent answer-colored tint below
            // is applied to root's background.
            view.setBackgroundColor(Color.BLACK)

            val color = colorScheme.answer
            // This is a separate opacity entry from the shape's ShapeNotSelected value, so the row
            // fill and the shape can differ in alpha.
            val opacity = MicroColorControlOpacity.AnswerBackground.opacityValue
            val r = Color.red(color)
            val g = Color.green(color)
            val b = Color.blue(color)

            val colorWithOpacity = Color.argb(
                (255f * opacity).roundToInt(),
                r,
                g,
                b
            )
            val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorWithOpacity, BlendModeCompat.SRC_IN)
            // root.background must be non-null in the vertical layout. The tint is applied to that
            // existing drawable rather than replacing it.
            root.background.colorFilter = colorFilter

            // Same shape tint as in HorizontalViewHolder; without a drawable the image view is
            // left untouched.
            if (shapeDrawable != null) {
                val shapeColor = colorScheme.answer
                val shapeOpacity = MicroColorControlOpacity.ShapeNotSelected.opacityValue
                val sr = Color.red(shapeColor)
                val sg = Color.green(shapeColor)
                val sb = Color.blue(shapeColor)

                val shapeColorWithOpacity = Color.argb(
                    (255f * shapeOpacity).roundToInt(),
                    sr,
                    sg,
                    sb
                )
                val shapeColorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(shapeColorWithOpacity, BlendModeCompat.SRC_IN)
                imageView.background = shapeDrawable
                imageView.background.colorFilter = shapeColorFilter
            }

            label.setTextColor(colorScheme.answer)
        }

        fun bind(
            answer: QuestionPointAnswer,
            listener: AnswerClickListener?,
            settings: FentaRelShapeSettings?,
            answers: List<QuestionPointAnswer>
        ) {
            // The first and last answers also show the scale's edge labels.
            val labelValue: String
            // Edge rows are found by comparing ids, so with a single answer only the left text is
            // added. If two answers share an id, the first-answer branch wins. Example: with
            // answers "1" to "7" and leftText "Poor", the row for "1" reads "1 - Poor".
            if (answers.firstOrNull()?.id == answer.id) {
                var leftText = ""
                // A null settings object, or a null or blank text, leaves the label as the bare
                // answer.
                if (!settings?.leftText.isNullOrBlank()) {
                    leftText = " - " + settings?.leftText
                }

                labelValue = answer.possibleAnswer + leftText
            } else if (answers.lastOrNull()?.id == answer.id) {
                var rightText = ""
                if (!settings?.rightText.isNullOrBlank()) {
                    rightText = " - " + settings?.rightText
                }
                labelValue = answer.possibleAnswer + rightText
            } else {
                labelValue = answer.possibleAnswer
            }

            label.text = labelValue

            // A new click handler is created on every bind, carrying the answer of the current
            // position.
            itemView.setOnClickListener(VerticalAnswerClickListener(answer, listener))
        }
    }

    /**
     * Receives the answer of the tapped row; MicroShapeFragment implements it.
     */
    interface AnswerClickListener {
        fun onAnswerClick(answer: QuestionPointAnswer)
    }

    /**
     * Values returned by getItemViewType and compared in onCreateViewHolder.
     */
    companion object {
        private const val HORIZONTAL_LAYOUT = 0
        private const val VERTICAL_LAYOUT = 1
    }
}
