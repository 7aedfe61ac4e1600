/*
 * Abstract QuestionFragmentBase limited to ColorScheme types, adding no members.
 */
package fentarel

import com.talsano.surveys.entities.survey.theme.ColorScheme

import survey.micro.QuestionFragmentBase

abstract class ThemeStyleHolder<Q : ColorScheme> : QuestionFragmentBase<Q>()
