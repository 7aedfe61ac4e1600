/*
 * Pairs seen survey IDs with last presentation dates by string key; both fields can be reassigned.
 */
package com.talsano.surveys.entities.models

import java.util.Date

internal class SeenObservationTuple(
    var seenSurveyIds: Set<String>,
    var lastPresentationTimes: Map<String, Date>
)
