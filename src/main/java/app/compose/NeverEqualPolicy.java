/*
 * Equality policy that reports every pair of values as different.
 */
package app.compose;

public final class NeverEqualPolicy implements EqualityPolicy<Object> {
    public final static NeverEqualPolicy INSTANCE = new NeverEqualPolicy();

    @Override
    public final boolean equals(Object obj, Object obj2) {
        // Returns false for any inputs, including null with null or an object with itself.
        return false;
    }

    @Override
    public final String toString() {
        return "NeverEqualPolicy";
    }

    @Override
    public final void onChanged() {
    }
}
