package survey.micro

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.survey.AnswersManager
import app.survey.SessionTracker
import app.survey.SurveyActivity
import app.survey.SurveySeenCoroutine
import app.survey.TraitsManager
import app.survey.conditions.SurveyState
import app.talsano.DebugLogger
import app.talsano.Observable
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.infrastructure.network.TalsanoApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import screen.isLargeScreen
import java.util.Date

/**
 * Shows a survey on the activity the tracker holds (SurveyActivity), saves it as seen, and sends
 * its answers to the survey backend once the last question is answered.
 */
class DisplayEngine internal constructor(
    private val tracker: SessionTracker,
    private val answersManager: AnswersManager,
    private val talsanoApi: TalsanoApi,
    private val traitsManager: TraitsManager,
) {
    /** The survey on screen, null when none is. */
    @Volatile
    var survey: Survey? = null
        private set

    private var state: SurveyState? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Loads the survey card header's logo or avatar. */
    val imageLoader = SurveyImageLoader()

    /** Phones show the survey card full screen, tablets as a dialog. */
    fun isFullScreen(): Boolean = tracker.application.get()?.let { !isLargeScreen(it.resources) } ?: true

    /** Whether the survey card leaves out its "powered by" footer (the survey's setting). */
    fun shouldHideFooter(): Boolean = survey?.settings?.hideFooter == true

    /**
     * Shows the survey from the main thread on the resumed activity; while there is none (the app
     * is in the background or between screens) it is shown on the next activity that resumes.
     */
    fun display(survey: Survey, state: SurveyState) {
        mainHandler.post {
            val activity = tracker.currentActivity?.get()
            if (activity != null && tracker.isInForeground && !activity.isFinishing) {
                show(activity, survey, state)
            } else {
                tracker.events.activityEvents.addObserver(object : Observable.Observer<Activity> {
                    override fun onChanged(value: Activity) {
                        tracker.events.activityEvents.removeObserver(this)
                        show(value, survey, state)
                    }
                })
            }
        }
    }

    private fun show(activity: Activity, survey: Survey, state: SurveyState) {
        this.survey = survey
        this.state = state
        survey.answeredCount = 0
        SurveySeenCoroutine(answersManager, survey, Date()).run()
        activity.startActivity(Intent(activity, SurveyActivity::class.java))
    }

    /** Sends the answers of the survey with the user's traits; a failure is only logged. Ends the display. */
    fun submit(survey: Survey, answers: List<SurveyAnswer>) {
        close()
        CoroutineScope(answersManager.ioDispatcher).launch {
            try {
                talsanoApi.sendAnswers(survey.id, answers, traitsManager.traits.associate { it.name to it.value })
                (answersManager.logger as DebugLogger).log("Answers of survey ${survey.id} have been sent.")
            } catch (e: Exception) {
                (answersManager.logger as DebugLogger).logException(e)
            }
        }
    }

    /** The survey left the screen (answered or dismissed). */
    fun close() {
        state?.displayed = false
        state = null
        survey = null
    }
}
