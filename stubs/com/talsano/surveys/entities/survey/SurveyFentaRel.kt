// Stand-in for the Talsano survey SDK's survey point base (SDK not served here): what the survey
// card shows of any point (title, introduction) and maxPath, the number of points on the longest
// path from this one to the survey's end, this one included (the card's progress).
package com.talsano.surveys.entities.survey

import android.os.Parcelable

abstract class SurveyFentaRel : Parcelable {
    abstract val title: String
    open val introduction: String? = null
    var maxPath = 1
}
