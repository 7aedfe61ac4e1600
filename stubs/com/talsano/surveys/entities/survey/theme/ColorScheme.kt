// Stand-in for the Talsano survey SDK's ColorScheme (SDK not served here): the common base of the
// classic and micro survey themes that the question screens receive.
package com.talsano.surveys.entities.survey.theme

abstract class ColorScheme
