/*
 * Decides whether a fingerprint string is flagged by the MTML_INTEGRITY_DETECT model, returning
 * false whenever uh.a_2.b reports true or whenever reporting a failure itself throws.
 */
package app.integrity

import lh.d_2

object IntegrityChecker {

    private var integrityChecked = false
    private var integrityResult = false

    // Runs the integrity model on the text; any label other than "none" counts as an issue.
    fun hasIntegrityIssue(signatureFingerprint: String): Boolean {
        if (uh.a_2.b(this)) {
            return false
        }
        val guarded = try {
            uh.a_2.b(this)
        } catch (t: Throwable) {
            uh.a_2.a(this, t)
            return false
        }
        var resultWithIssue: String? = null
        if (!guarded) {
            try {
                // The model gets a zero-filled array of 30 floats plus the fingerprint, and only
                // the first returned label is used.
                val ia = FloatArray(30)
                val sa = arrayOf(signatureFingerprint)
                resultWithIssue = d_2.f(
                    d_2.a_2.MTML_INTEGRITY_DETECT,
                    arrayOf(ia),
                    sa
                )?.get(0)
                if(resultWithIssue == null){
                    resultWithIssue = "none"
                }

            } catch (t: Throwable) {
                try {
                    uh.a_2.a(this, t)
                } catch (t: Throwable) {
                    uh.a_2.a(this, t)
                    return false
                }
            }
        }
        return try {
            "none" != resultWithIssue
        } catch (t: Throwable) {
            uh.a_2.a(this, t)
            false
        }
    }
}
