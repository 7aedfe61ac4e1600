// Stand-in for the Talsano survey SDK's MicroColorScheme (SDK not served here): the micro theme's
// colours read by the micro question screens.
package com.talsano.surveys.entities.survey.theme

data class MicroColorScheme(
    val background: Int,
    val question: Int,
    val answer: Int,
    val button: Int
) : ColorScheme()
