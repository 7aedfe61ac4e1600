/*
 * ValueSupplier that wraps a delegate. It serves as the file-override supplier inside
 * FlagsContextImpl.
 */
package app.module;

public final class MemoizedSupplier implements ValueSupplier {
    public volatile ValueSupplier delegate;

    public MemoizedSupplier(ValueHolder valueHolder) {
        this.delegate = valueHolder;
    }

    @Override
    public final String toString() {
        Object supplier = this.delegate;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // A null delegate is printed as a placeholder text instead of "null" inside the
        // parentheses.
        if (supplier == null) {
            supplier = "<supplier that returned null>";
        }
        sb.append(supplier);
        sb.append(")");
        return sb.toString();
    }
}
