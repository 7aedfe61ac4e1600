/*
 * Shows a call-to-action point's description and content in two text views under the micro color
 * scheme. findViews assigns the lateinit views from fragment_micro_cta_content, bindData fills
 * them from the "cta_point" argument, and applyColors sets both text and link colors to the
 * scheme's question color.
 */
package pelnenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.questions.cta.PelneNorFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import views.TextViewUtils

class MicroContentFragment : BaseCtaFragment<MicroColorScheme>() {
    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if bindData or applyColors
     * reads them before findViews assigns them.
     */
    private lateinit var introduction: TextView
    private lateinit var title: TextView

    override fun applyColors(colorScheme: MicroColorScheme) {
        val question = colorScheme.question
        introduction.setTextColor(question)
        introduction.setLinkTextColor(question)
        val titleColor = colorScheme.question
        title.setTextColor(titleColor)
        title.setLinkTextColor(titleColor)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // A missing argument makes point null, so both text views are given a null text.
        val point = arguments?.getParcelable<PelneNorFentaRel>("cta_point")
        TextViewUtils.setText(introduction, point?.description)
        TextViewUtils.setText(title, point?.content)
    }

    override fun findViews(view: View) {
        introduction = view.findViewById(R.id.fragment_micro_cta_content_introduction)
        title = view.findViewById(R.id.fragment_micro_cta_content_title)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_micro_cta_content, container, false)
    }
}
