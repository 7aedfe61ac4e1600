/*
 * Renders the NPS question fragment in a plain FragmentActivity and checks its left label, its
 * eleven-row scale and the answer sent on a click. The arguments, theme and answer sender are all
 * set before the fragment is committed. The list is then measured and laid out by hand so its view
 * holders exist for lookup by position.
 */
package app.survey2

import android.app.Application
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MicroNpsFragmentTest {

    @Test
    fun showsTheScaleAndSendsTheClickedScore() {
        val sent = mutableListOf<String?>()
        val fragment = MicroNpsFragment().apply {
            arguments = Bundle().apply {
                putParcelable("SURVEY_POINT", SurveyNpsFentaRel(3L, SurveyNpsPointSettings("Never", "Surely")))
            }
            // The colors are ARGB literals; toInt keeps the bit pattern, so an opaque color with
            // alpha FF becomes a negative Int.
            theme = MicroColorScheme(0xFFFFFFFF.toInt(), 0xFF000000.toInt(), 0xFF336699.toInt(), 0xFFFF0000.toInt())
            answerSender = survey.SurveyFragment.AnswerSender { sent += it.content }
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val list = root.findViewById<RecyclerView>(R.id.fragment_micro_nps_recycler)
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 4000 layout gives the rows room,
        // so rows 0 and 7 have bound view holders.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)

        assertEquals("Never", root.findViewById<TextView>(R.id.fragment_micro_nps_label_left).text.toString())
        // The scores 0 through 10 make 11 rows.
        assertEquals(11, list.adapter!!.itemCount)
        // Narrow screen: vertical, reversed list; row 0 is the score 0 with the left text.
        val zero = list.findViewHolderForAdapterPosition(0) as SurveyNpsAdapter.VerticalViewHolder
        assertEquals("0 - Never", zero.label.text.toString())
        (list.findViewHolderForAdapterPosition(7) as SurveyNpsAdapter.VerticalViewHolder).label.performClick()

        // A click on row 7 sends the score 7 as the answer's string content, and nothing else is
        // sent.
        assertEquals(listOf("7"), sent)
    }
}
