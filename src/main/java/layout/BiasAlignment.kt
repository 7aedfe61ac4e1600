/*
 * Places a child of a given size inside a larger space using bias factors, with offset = (1 +
 * bias) * (space - size) / 2, so a bias of -1 gives 0, 0 centres the child, and 1 puts it flush at
 * the far end. BiasAlignment handles both axes at once on packed Long sizes, while HorizontalBias
 * and VerticalBias each handle one axis on plain Ints. In every horizontal case the bias is
 * negated when the direction isn't Ltr. Equality and hashing use the raw float values.
 */
package layout

import com.google.gson.internal.d_2
import engine.RoundingUtils
import geometry.IntSize
import geometry.LayoutDirection

class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {

    override fun toString(): String {
        return "BiasAlignment(horizontalBias=$horizontalBias, verticalBias="+verticalBias+')'
    }

    /**
     * Example with widths space 100 and size 40 and horizontalBias 0.5: Ltr gives 1.5 * 30 = 45,
     * while Rtl flips the bias to -0.5 and gives 0.5 * 30 = 15. The two rounded offsets are passed
     * to d_2.d, whose result is returned as the packed Long.
     */
    override fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long
    {
        // Heights are read through IntSize.getHeight, while widths are read by shifting the packed
        // values directly below.
        val halfHeightDiff = ((IntSize.getHeight(space) - IntSize.getHeight(size)).toFloat()) / 2.0F
        val direction: LayoutDirection = LayoutDirection.Ltr
        var h = horizontalBias;
        // The horizontal bias is mirrored for right-to-left layouts
        if (layoutDirection != direction)
            h*=-1;
        // The upper 32 bits of a packed size hold the width
        val x = (h+1.0F) *
                (((space shr 32).toInt() - (size shr 32).toInt())
                        /
                        2.0F)
        // The vertical bias is never mirrored, whatever the layout direction.
        val y = (verticalBias+1.0F) * halfHeightDiff;
        val roundedX = RoundingUtils.roundToInt(x);
        val roundedY = RoundingUtils.roundToInt(y);
        return d_2.d(roundedX, roundedY);
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true;
        if(other !is BiasAlignment) return false;
        // Both biases must match for equality, and hashCode below is built from the same two
        // fields.
        if(horizontalBias.compareTo(other.horizontalBias) != 0) return false;
        return verticalBias.compareTo(other.verticalBias)==0;
    }

    override fun hashCode(): Int
    {
        val horizontalBits = java.lang.Float.floatToIntBits(horizontalBias);
        var other = java.lang.Float.floatToIntBits(verticalBias);
        // Gives bits(vertical) + 31 * bits(horizontal), and Int overflow simply wraps.
        other+=31*horizontalBits;
        return other;
    }

    class HorizontalBias(val bias: Float) : Alignment.HorizontalAlignment {

        override fun toString(): String {
            return "Horizontal(bias="+bias+')';
        }

        /**
         * Example with size 20 and space 100: bias -1 gives 0, and bias 1 gives 80 in Ltr but 0 in
         * Rtl.
         */
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val aligner = LayoutDirection.Ltr;
            var multipurposeCalledProcess = bias;
            if(layoutDirection != aligner) multipurposeCalledProcess *= -1;
            // When size exceeds space, halfSpace is negative, so any bias above -1 moves the child
            // to a negative offset.
            val halfSpace = ((space - size) / 2.0F);
            val one = 1;
            val offset = ((one+multipurposeCalledProcess) * halfSpace);
            val rounded = RoundingUtils.roundToInt(offset);
            return rounded;
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true;
            if(other !is HorizontalBias) return false;
            return bias.compareTo(other.bias)==0;
        }

        override fun hashCode(): Int {
            return java.lang.Float.floatToIntBits(bias)
        }
    }

    class VerticalBias(val bias: Float) : Alignment.VerticalAlignment {
        /**
         * Has no layout direction, so top and bottom are never swapped; for example, size 10,
         * space 50 and bias 0 give 20.
         */
        override fun align(size: Int, space: Int): Int {
            val halfSpace = ((space - size) / 2.0F);
            val one = 1;
            val offset = ((one+bias) * halfSpace);
            val rounded = RoundingUtils.roundToInt(offset);
            return rounded;
        }

        override fun equals(other: Any?): Boolean {
            if(this === other) return true;
            if(other !is VerticalBias) return false;
            return bias.compareTo(other.bias) == 0
        }

        override fun hashCode(): Int {
            return java.lang.Float.floatToIntBits(bias);
        }

        override fun toString(): String {
            return "Vertical(bias=" + bias + ')'
        }
    }
}
