// Stand-in for the survey SDK's survey entity (the SDK is not served here): the members the app's
// survey code reads.
package com.talsano.surveys.entities.survey

class Survey(val id: String, val settings: SurveySettings?)

class SurveySettings(val recurring: Boolean)
