/*
 * Pairs an identifier with a set of answered-survey status requests; both can be reassigned.
 */
package com.talsano.surveys.infrastructure.network

class AnsweredSurveyStatusRequestSet(var id: String, var requests: Set<AnsweredSurveyStatusRequest>)
