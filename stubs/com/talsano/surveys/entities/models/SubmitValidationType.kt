// Stand-in for the Talsano survey SDK's SubmitValidationType (SDK not served here): how a submit
// button follows whether its question may be submitted (hidden, or shown but disabled).
package com.talsano.surveys.entities.models

enum class SubmitValidationType { HIDDEN, DISABLED }
