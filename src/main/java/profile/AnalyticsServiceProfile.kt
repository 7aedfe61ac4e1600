package profile

import androidx.fragment.app.Fragment

/** The profile feature's entry point: creates the own-profile ("My stickers") page. */
interface AnalyticsServiceProfile {
    fun createSession(): Fragment
}
