/*
 * Generic base for question fragments whose type parameter is a ColorScheme.
 */
package survey.point

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.micro.QuestionBase

abstract class ThemedSurveyFragment<T : ColorScheme> : QuestionBase<T>()
