/*
 * Equality policy that treats values as equal only when they are the same reference.
 */
package app.compose;

public final class ReferentialEqualityPolicy implements EqualityPolicy<Object> {
    public final static ReferentialEqualityPolicy INSTANCE = new ReferentialEqualityPolicy();

    @Override
    public final boolean equals(Object obj, Object obj2) {
        // Equal but distinct instances, such as two new String("a"), compare as different here.
        return obj == obj2;
    }

    @Override
    public final String toString() {
        return "ReferentialEqualityPolicy";
    }

    @Override
    public final void onChanged() {
    }
}
