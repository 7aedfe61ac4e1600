// Stand-in for the Talsano survey SDK's SurveyAnswer (SDK not served here): one answer a question
// screen hands to the survey, by chosen answer id and/or free content.
package com.talsano.surveys.infrastructure.network

class SurveyAnswer {
    @JvmField
    var questionAnswerId: Long? = null
    @JvmField
    var content: String? = null
}
