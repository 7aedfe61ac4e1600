/*
 * Progress state for the pack detail screen: either the shared Idle instance or a Progress holding
 * a double, with equality and hashing based on that value.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail;

public abstract class PackDetailProgressState {

    public static final class Idle extends PackDetailProgressState {
        public static final Idle INSTANCE = new Idle();
    }

    public static final class Progress extends PackDetailProgressState {

        public final double value;

        public Progress(double value) {
            this.value = value;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Progress)) {
                return false;
            }
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // keeps equals consistent with the bit-based hash below.
            return Double.compare(this.value, ((Progress) obj).value) == 0;
        }

        @Override
        public final int hashCode() {
            long doubleToLongBits = Double.doubleToLongBits(this.value);
            // Folds the 64 bits of the double into an int by XORing the high half into the low
            // half, the same result as Double.hashCode.
            return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        }

        @Override
        public final String toString() {
            return "Progress(value=" + this.value + ")";
        }
    }
}
