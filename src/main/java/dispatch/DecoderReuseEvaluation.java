/*
 * An immutable record of whether a named decoder can be reused when the input changes from
 * oldFormat to newFormat, holding a result code and a bit set of reasons for discarding the
 * decoder. equals and hashCode use all five fields, so two evaluations are equal only when every
 * field matches.
 */
package dispatch;

import android.text.TextUtils;

public final class DecoderReuseEvaluation {
    public final String name;
    public final media.Format oldFormat;
    public final media.Format newFormat;
    public final int result;
    public final int discardReasons;

    public DecoderReuseEvaluation(String name, media.Format oldFormat, media.Format newFormat, int result, int discardReasons) {
        // At most one of result and discardReasons may be nonzero; for example, result 1 with
        // discardReasons 2 is rejected.
        assertions.Checks.checkArgument(result == 0 || discardReasons == 0);
        // A null or empty name throws IllegalArgumentException, and the getClass calls below
        // reject null formats with NullPointerException.
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException();
        }
        this.name = name;
        oldFormat.getClass();
        this.oldFormat = oldFormat;
        newFormat.getClass();
        this.newFormat = newFormat;
        this.result = result;
        this.discardReasons = discardReasons;
    }

    @Override
    public final int hashCode() {
        // Starts from ((527 + result) * 31 + discardReasons) * 31 before folding in the name.
        // Example: result 0 and discardReasons 2 give 16339 * 31 = 506509. oldFormat and newFormat
        // are then added, with one more multiplication by 31 between them.
        int nameHash = android.support.v4.media.session.a_2.b(this.name, (((this.result + 527) * 31) + this.discardReasons) * 31, 31);
        int hashCode = (this.oldFormat.hashCode() + nameHash) * 31;
        return this.newFormat.hashCode() + hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so only another DecoderReuseEvaluation can be equal.
        if (obj != null && DecoderReuseEvaluation.class == obj.getClass()) {
            DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) obj;
            if (this.result != decoderReuseEvaluation.result || this.discardReasons != decoderReuseEvaluation.discardReasons || !this.name.equals(decoderReuseEvaluation.name) || !this.oldFormat.equals(decoderReuseEvaluation.oldFormat) || !this.newFormat.equals(decoderReuseEvaluation.newFormat)) {
                return false;
            }
            return true;
        }
        return false;
    }
}
