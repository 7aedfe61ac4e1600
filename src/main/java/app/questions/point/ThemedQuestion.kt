/*
 * Abstract QuestionBase with no members of its own, bound to a ColorScheme type.
 */
package app.questions.point

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.micro.QuestionBase

abstract class ThemedQuestion<T: ColorScheme> : QuestionBase<T>() {
}
