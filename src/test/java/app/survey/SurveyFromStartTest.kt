package app.survey

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.StartAppTest
import app.auth.AppRepository
import app.di2.ShellKoin
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.splash.SplashActivity
import app.feed.ui.ComposeScreen.idleUntil
import app.feed.ui.ComposeScreen.tap
import app.feed.ui.ComposeScreen.texts
import app.survey.ui.CommentOptionViewHolder
import app.survey2.SurveyNpsAdapter
import com.talsano.surveys.infrastructure.network.TalsanoBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * From the launcher: a tap on a section of the Explore feed sends the event `click_feed_section`,
 * for which the sample survey of the backend stand-in is configured; the survey opens over the
 * feed in its survey card, its questions are answered one after another and the answers reach the
 * backend with the user's traits. Once seen it does not show again.
 */
@RunWith(StartAppTest.DeviceStart::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SurveyFromStartTest {

    @After
    fun tearDown() = ShellKoin.stop(RuntimeEnvironment.getApplication())

    @Test
    fun aFeedSectionTapShowsTheSampleSurveyAndItsAnswersReachTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        idleUntil(splash.window.decorView) { shadowOf(splash).peekNextStartedActivity() != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().visible().get()
        assertTrue(idleUntil(main.window.decorView) { "Animals" in texts(main.window.decorView) })
        tap(main.window.decorView, "Animals")
        var opened: Intent? = null
        assertTrue(idleUntil(main.window.decorView) {
            opened = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == SurveyActivity::class.java.name }
            opened != null
        })
        val survey = Robolectric.buildActivity(SurveyActivity::class.java, opened).setup().visible().get()
        val root = survey.window.decorView
        fun options(): RecyclerView {
            idleUntil(root) { true }
            return list(survey.findViewById(R.id.fragment_micro_survey_point_content_container))!!
        }
        fun title() = survey.findViewById<TextView>(R.id.fragment_micro_survey_point_title).text.toString()
        fun next() = survey.findViewById<View>(R.id.fragment_micro_default_submit_button).performClick()

        // 1: single choice in the survey card; Next with no choice stays and says why; then "In the store".
        assertEquals("Where did you hear about the app?", title())
        next()
        assertEquals(app.getString(R.string.talsano_error_select_one_option), ShadowToast.getTextOfLatestToast())
        assertEquals("Where did you hear about the app?", title())
        options().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        next()
        // 2: NPS, a click on 9 answers it.
        assertEquals("How likely are you to recommend the app?", title())
        (options().findViewHolderForAdapterPosition(9) as SurveyNpsAdapter.VerticalViewHolder).label.performClick()
        // 3: single choice with a comment, submitted as the last answer.
        assertEquals("Anything we should add?", title())
        (options().findViewHolderForAdapterPosition(1) as CommentOptionViewHolder).itemContainer.performClick()
        (options().findViewHolderForAdapterPosition(1) as CommentOptionViewHolder).commentInput.setText("Dog stickers")
        next()

        assertTrue(survey.isFinishing)
        assertTrue(idleUntil(main.window.decorView) { TalsanoBackend.submissions.isNotEmpty() })
        val sent = TalsanoBackend.submissions.single()
        assertEquals("sample-survey", sent.surveyId)
        assertEquals(listOf(12L, null, 32L), sent.answers.map { it.questionAnswerId })
        assertEquals(listOf(null, "9", "Dog stickers"), sent.answers.map { it.content })
        // With the signed-in (guest) user's id as its trait (TalsanoInitCoroutine).
        assertEquals(GlobalContext.get().get<AppRepository>().observeLoginState().value!!.id, sent.traits["user_id"])

        // The next tap shows no survey: it was seen and does not recur.
        tap(main.window.decorView, "Animals")
        idleUntil(main.window.decorView) { true }
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == SurveyActivity::class.java.name })
    }

    private fun list(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { list(group.getChildAt(it)) } }
}
