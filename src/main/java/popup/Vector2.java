/*
 * Immutable 2D float vector with a zero factory and normalization to unit length.
 */
package popup;

public final class Vector2 {
    public final float horizontal;
    public final float vertical;

    public static final class Vector2Factory {
        public static Vector2 zero() {
            return new Vector2(0.0f, 0.0f);
        }
    }

    public Vector2(float horizontal, float vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    public final Vector2 normalize() {
        float x = horizontal;
        float y = vertical;
        Float sqrt = (float) Math.sqrt((y * y) + (x * x));
        float floatValue = sqrt.floatValue();
        // Falls back to 1 when the length is zero, so the zero vector returns (0, 0) instead of
        // NaN. For (3, 4), the length is 5 and the result is (0.6, 0.8).
        float length = 1.0f;
        if (floatValue == 0.0f) {
            sqrt = null;
        }
        if (sqrt != null) {
            length = sqrt;
        }
        return new Vector2(x / length, y / length);
    }
}
