/*
 * Pairs a BrushShader with an alpha as an AlneMexItem, reporting Color2.Unspecified as its
 * intrinsic size and the shader itself as its shader source. Combining with other items through
 * takeOrElse and merge is delegated to BrushDefaults. Equality and hashing use both the shader and
 * the alpha.
 */
package textstyle

import drawing.BrushShader
import drawing.Color2
import drawing.ShaderSource
import repository.BrushDefaults

class BrushStyle(
    val value: BrushShader,
    override val alpha: Float
) : AlneMexItem {

    override val intrinsicSize: Long
        get() = Color2.Unspecified

    override val shader: ShaderSource
        get() = value

    override fun takeOrElse(blockBrush: () -> AlneMexItem): AlneMexItem {
        return BrushDefaults.takeOrElse(this, blockBrush)
    }

    override fun merge(other: AlneMexItem): AlneMexItem {
        return BrushDefaults.merge(this, other)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // compareTo is used instead of ==, so two NaN alphas count as equal and 0.0 differs from
        // -0.0, which matches Float.hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
