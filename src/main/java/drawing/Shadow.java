/*
 * Immutable shadow value made of a color, an offset and a blur radius, with NONE as the shared
 * default instance. Equality and hashing use the same three fields, with color and offset compared
 * through their helper classes and blur compared as a float.
 */
package drawing;

import geometry.Offsets;
import hashing.LongHash;
import strings.StringBuilders;

public final class Shadow {

    public final float blurRadius;
    public final long color;
    public final long offset;

    /**
     * Built by the no-argument constructor, so it uses the default color, default offset and zero
     * blur.
     */
    public static final Shadow NONE = new Shadow();

    public Shadow() {
        this(com.google.android.gms.internal.ads.u_2.d(4278190080L), Offsets.DEFAULT, 0.0f);
    }

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) obj;
        if (!Color2.colorsEqual(this.color, shadow.color)) {
            return false;
        }
        if (!Offsets.offsetsEqual(this.offset, shadow.offset)) {
            return false;
        }
        // Floats are compared with ==, so blur radii must match exactly.
        return this.blurRadius == shadow.blurRadius;
    }

    @Override
    public int hashCode() {
        int hashBase = Color2.HASH_BASE;
        // Hashes combine as ((hash(color) * 31) + hash(offset)) * 31 + bits(blurRadius), the same
        // fields equals checks.
        return (((LongHash.of(this.color) * 31) + Offsets.offsetHash(this.offset)) * 31) + Float.floatToIntBits(this.blurRadius);
    }

    @Override
    public String toString() {
        // Produces text such as Shadow(color=..., offset=..., blurRadius=0.0), with the closing
        // parenthesis appended after the blur value.
        return StringBuilders.appendClosing(new StringBuilder("Shadow(color=").append((Object) Color2.colorString(this.color)).append(", offset=")
                .append((Object) Offsets.offsetString(this.offset)).append(", blurRadius="), this.blurRadius, ')');
    }
}
