// Stand-in for the Talsano survey SDK's QuestionDisplayConfig (SDK not served here): how a point
// step lays out the micro survey card. Only packContentAndSubmitTogether is read (the question and
// its submit button are chained together in full screen); the other flags are kept as given.
package survey.micro

class QuestionDisplayConfig(
    val flag0: Boolean,
    val flag1: Boolean,
    val flag2: Boolean,
    val flag3: Boolean,
    val flag4: Boolean,
    val packContentAndSubmitTogether: Boolean,
    val flag6: Boolean
)
