// Stand-in for the Talsano survey SDK's point-answer helpers (SDK not served here).
package pt

import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.infrastructure.network.SurveyAnswer

object PointAnswerUtils {

    /** Answers keyed by their label (possibleAnswer); of two equal labels the last one wins. */
    fun answersByLabel(answers: List<QuestionPointAnswer>): Map<String, QuestionPointAnswer> =
        answers.associateBy { it.possibleAnswer }

    /** Hands the chosen answer (its id and typed comment) to the survey host. */
    fun submitAnswer(answer: QuestionPointAnswer, listener: SubmitListener) {
        val surveyAnswer = SurveyAnswer()
        surveyAnswer.questionAnswerId = answer.id
        surveyAnswer.content = answer.comment
        listener.submitAnswer(surveyAnswer)
    }
}
