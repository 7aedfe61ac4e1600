/*
 * Abstract QuestionBase subtype, typed by a ColorScheme, that adds no members of its own.
 */
package pelnenor

import com.talsano.surveys.entities.survey.theme.ColorScheme
import survey.micro.QuestionBase

abstract class BaseCtaFragment<T : ColorScheme> : QuestionBase<T>()
