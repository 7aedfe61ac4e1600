/*
 * Gives the survey fragments here a shared base over QuestionFragmentBase, adding no members.
 */
package survey.micro

import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class BaseSurveyFragment<T : ColorScheme> : QuestionFragmentBase<T>()
