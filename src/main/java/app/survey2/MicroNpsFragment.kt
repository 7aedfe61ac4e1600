/*
 * Shows an NPS scale in a RecyclerView and sends the tapped option as a SurveyAnswer through
 * answerSender. The code needs a fixed call order: bindViews before applyColorScheme, and
 * applyColorScheme before initView, because each reads lateinit fields that the one before sets,
 * and an early call throws UninitializedPropertyAccessException. initView builds SurveyNpsAdapter
 * from the stored scheme and the "SURVEY_POINT" argument. The fragment serves as the adapter's
 * click listener only between onStart and onStop.
 */
package app.survey2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.SurveyFragment

class MicroNpsFragment : SurveyFragment(), SurveyNpsAdapter.AnswerClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var leftDescriptionTextView: TextView
    private lateinit var rightDescriptionTextView: TextView
    private lateinit var colorScheme: MicroColorScheme

    private var adapter: SurveyNpsAdapter? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_micro_nps, container, false)

        return rootView
    }

    override fun applyColorScheme(colorScheme: ColorScheme) {
        // The cast also smart-casts the parameter; any other ColorScheme type throws
        // ClassCastException here.
        colorScheme as MicroColorScheme
        this.colorScheme = colorScheme

        leftDescriptionTextView.setTextColor(colorScheme.answer)
        rightDescriptionTextView.setTextColor(colorScheme.answer)
    }

    override fun initView(savedInstanceState: Bundle?) {
        val isRegularWidth = resources.getBoolean(R.bool.isWidthRegular)
        val orientation = if (isRegularWidth) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL
        // reverseLayout is true only for the vertical list, so there the last option sits at the
        // top.
        val layoutManager = LinearLayoutManager(
            requireContext(),
            orientation,
            orientation == RecyclerView.VERTICAL
        )

        recyclerView.layoutManager = layoutManager

        // Without this argument fentaRel is null, the adapter gets null settings and both labels
        // end up empty.
        val fentaRel =
            arguments?.getParcelable<SurveyNpsFentaRel>("SURVEY_POINT")
        adapter = SurveyNpsAdapter(
            isRegularWidth,
            colorScheme,
            fentaRel?.settings
        )
        recyclerView.adapter = adapter

        leftDescriptionTextView.text = fentaRel?.settings?.textOnTheLeft ?: ""
        rightDescriptionTextView.text = fentaRel?.settings?.textOnTheRight ?: ""
    }

    override fun onStart() {
        super.onStart()

        adapter?.clickListener = this
    }

    override fun onStop() {
        super.onStop()

        adapter?.clickListener = null
    }

    override fun onOptionClick(nps: TalsanoNpsAnswerOption) {
        // The answer content is the option's value as text, e.g. a value of 7 is sent as "7".
        val answer = SurveyAnswer().apply {
            content = nps.value.toString()
        }

        answerSender.send(answer)
    }

    override fun bindViews(view: View) {
        recyclerView = view.findViewById(R.id.fragment_micro_nps_recycler)
        leftDescriptionTextView = view.findViewById(R.id.fragment_micro_nps_label_left)
        rightDescriptionTextView = view.findViewById(R.id.fragment_micro_nps_label_right)
    }
}
