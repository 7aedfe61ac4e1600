package ui

import androidx.compose.ui.graphics.Color

/** The trimmer's handles, selection frame and progress bar. */
val AccentColor = Color(0xFF3452CE)

/** The trimmer's slider track and duration label. */
val TrackColor = Color(0xFF3F3F3F)
