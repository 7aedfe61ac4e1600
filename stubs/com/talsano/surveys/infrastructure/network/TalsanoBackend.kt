// Stand-in for the survey backend (respondent.talsano.com, not served here), in-process: serves
// the workspace's surveys from stubs/sample-data/talsano.json (-Dstubs.sampleData=<dir> moves the
// folder) and keeps every answer set it receives, with the user traits sent along.
package com.talsano.surveys.infrastructure.network

import android.graphics.Color
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveyFentaRel
import com.talsano.surveys.entities.survey.SurveySettings
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsPointSettings
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import java.io.File
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

object TalsanoBackend {
    const val ADDRESS = "http://127.0.0.1"

    class Submission(val surveyId: String, val answers: List<SurveyAnswer>, val traits: Map<String, String?>)

    /** The answer sets received (with the user traits sent along), in order. */
    val submissions: MutableList<Submission> = CopyOnWriteArrayList()

    @Volatile
    var installed = false

    fun config(): ConfigResponse {
        val dir = File(System.getProperty("stubs.sampleData") ?: "stubs/sample-data")
        val file = File(dir, "talsano.json").takeIf { it.isFile } ?: throw IOException("404 Not Found")
        val root = JSONObject(file.readText())
        val surveys = root.getJSONArray("surveys")
        return ConfigResponse((0 until surveys.length()).map { survey(surveys.getJSONObject(it)) }, root.optBoolean("installing"))
    }

    private fun survey(json: JSONObject): Survey {
        val events = json.getJSONArray("events")
        val points = json.getJSONArray("points")
        val theme = json.getJSONObject("theme")
        fun color(name: String) = Color.parseColor(theme.getString(name))
        val micro = MicroColorScheme(color("background"), color("question"), color("answer"), color("button"))
        val classic = ClassicColorScheme(
            color("background"), color("background_secondary"), color("answer"),
            color("question"), color("text_secondary"), color("text_accent"), null
        )
        return Survey(
            json.getString("id"),
            SurveySettings(json.optBoolean("recurring"), json.optBoolean("show_progress_bar")),
            (0 until points.length()).map { i -> point(points.getJSONObject(i)).also { it.maxPath = points.length() - i } },
            (0 until events.length()).map { events.getString(it) }.toSet(),
            listOf(micro, classic)
        )
    }

    private fun point(json: JSONObject): SurveyFentaRel = when (json.getString("type")) {
        "nps" -> SurveyNpsFentaRel(
            json.getLong("id"), SurveyNpsPointSettings(json.optString("left"), json.optString("right")), json.getString("title")
        )
        else -> {
            val answers = json.getJSONArray("answers")
            SurveyQuestionFentaRel(
                json.getLong("id"),
                (0 until answers.length()).map {
                    val answer = answers.getJSONObject(it)
                    QuestionPointAnswer(answer.getLong("id"), answer.getString("text"), null, answer.optBoolean("comment"))
                },
                null,
                json.getString("title")
            )
        }
    }
}
