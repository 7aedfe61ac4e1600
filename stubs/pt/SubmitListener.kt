// Stand-in for the Talsano survey SDK's answer callback (SDK not served here): the survey host
// receives the answer a question screen submits (null when the screen submits without one).
package pt

import com.talsano.surveys.infrastructure.network.SurveyAnswer

fun interface SubmitListener {
    fun submitAnswer(answer: SurveyAnswer?)
}
