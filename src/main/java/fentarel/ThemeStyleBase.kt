/*
 * Abstract QuestionBase limited to ColorScheme types, adding no members.
 */
package fentarel

import com.talsano.surveys.entities.survey.theme.ColorScheme

import survey.micro.QuestionBase

abstract class ThemeStyleBase<Q : ColorScheme> : QuestionBase<Q>()
