/*
 * Lists every TalsanoNpsAnswerOption in one of two row layouts, and regularWidth picks the layout
 * once for all rows. Both holders tint the label background with the scheme's answer color at
 * AnswerBackground opacity. Vertical rows append the settings' left and right text to the Zero and
 * Ten options. Each bind hands the option and the current clickListener to a click listener object
 * that is set on the label.
 */
package app.survey2

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import kotlin.math.roundToInt

class SurveyNpsAdapter(
    private val regularWidth: Boolean,
    private val colorScheme: MicroColorScheme,
    private val settings: SurveyNpsPointSettings?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items follow the declaration order of TalsanoNpsAnswerOption, so the item count equals the
     * number of its constants.
     */
    private val options = TalsanoNpsAnswerOption.values().toList()
    /**
     * Read at bind time, so rows bound before a change keep the listener they captured until they
     * are rebound.
     */
    var clickListener: AnswerClickListener? = null

    override fun getItemViewType(position: Int): Int {
        // Every position returns the same type, so one adapter never mixes the two layouts.
        return if (regularWidth) HORIZONTAL else VERTICAL
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Any type other than HORIZONTAL falls back to the vertical layout.
        return when (viewType) {
            HORIZONTAL -> {
                val root = inflater.inflate(R.layout.item_micro_nps_horizontal, parent, false)
                HorizontalViewHolder(root, colorScheme)
            }
            else -> {
                val root = inflater.inflate(R.layout.item_micro_nps_vertical, parent, false)
                VerticalViewHolder(root, colorScheme)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val option = options[position]

        when (holder) {
            is HorizontalViewHolder -> {
                val listener = clickListener

                holder.label.text = option.value.toString()
                holder.label.setOnClickListener(HorizontalOptionClickListener(option, listener))
            }
            is VerticalViewHolder -> {
                val listener = clickListener
                val settings = settings
                // Only the ends get extra text: Zero with textOnTheLeft "Poor" shows its value
                // then " - Poor", and blank or null text shows the value alone.
                val text = when (option) {
                    TalsanoNpsAnswerOption.Zero -> {
                        val settingText =
                            if (settings != null && !settings.textOnTheLeft.isNullOrBlank()) " - ${settings.textOnTheLeft}" else ""
                        "${option.value}$settingText"
                    }
                    TalsanoNpsAnswerOption.Ten -> {
                        val settingText =
                            if (settings != null && !settings.textOnTheRight.isNullOrBlank()) " - ${settings.textOnTheRight}" else ""
                        "${option.value}$settingText"
                    }
                    else -> {
                        "${option.value}"
                    }
                }

                holder.label.text = text
                holder.label.setOnClickListener(VerticalOptionClickListener(option, listener))
            }
        }
    }

    /**
     * Row holder for the horizontal layout; its look is fixed once at creation, since the scheme
     * does not change from item to item.
     */
    class HorizontalViewHolder(
        view: View,
        colorScheme: MicroColorScheme,
    ) : RecyclerView.ViewHolder(view) {

        val label = view.findViewById<TextView>(R.id.item_micro_nps_horizontal_label)

        init {
            val textColor = colorScheme.answer
            val opacityValue = MicroColorControlOpacity.AnswerBackground.getOpacityValue()
            // Alpha is 255 times the opacity, rounded, e.g. 0.1 gives 25.5 and rounds to 26, with
            // the RGB taken from the answer color.
            val backgroundColor = Color.argb(
                (255 * opacityValue).roundToInt(),
                Color.red(textColor),
                Color.green(textColor),
                Color.blue(textColor)
            )
            // SRC_IN keeps the drawable's shape alpha but replaces its colors with the translucent
            // tint.
            val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor, BlendModeCompat.SRC_IN)

            // The layout must give the label a background drawable, or this dereference fails.
            label.background.setColorFilter(filter)
            label.setTextColor(textColor)
        }
    }

    /**
     * Same tinting as HorizontalViewHolder, applied to the vertical row's label.
     */
    class VerticalViewHolder(
        view: View,
        colorScheme: MicroColorScheme,
    ) : RecyclerView.ViewHolder(view) {

        val label = view.findViewById<TextView>(R.id.item_micro_nps_vertical_label)

        init {
            val textColor = colorScheme.answer
            val opacityValue = MicroColorControlOpacity.AnswerBackground.getOpacityValue()
            val backgroundColor = Color.argb(
                (255 * opacityValue).roundToInt(),
                Color.red(textColor),
                Color.green(textColor),
                Color.blue(textColor)
            )
            val filter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(backgroundColor, BlendModeCompat.SRC_IN)

            label.background.setColorFilter(filter)
            label.setTextColor(textColor)
        }
    }

    /**
     * Implemented by MicroNpsFragment, which attaches itself between onStart and onStop.
     */
    interface AnswerClickListener {

        fun onOptionClick(option: TalsanoNpsAnswerOption)
    }

    companion object {
        /**
         * View type values returned by getItemViewType and matched in onCreateViewHolder.
         */
        private const val HORIZONTAL = 0
        private const val VERTICAL = 1
    }
}
