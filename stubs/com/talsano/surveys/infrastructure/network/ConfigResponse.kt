// Stand-in for the survey SDK's config answer (the SDK is not served here): the workspace's surveys
// and whether the backend asks for the "installed" request.
package com.talsano.surveys.infrastructure.network

import com.talsano.surveys.entities.survey.Survey

class ConfigResponse(val surveys: List<Survey>, val installing: Boolean)
