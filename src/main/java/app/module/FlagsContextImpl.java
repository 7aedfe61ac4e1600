/*
 * Immutable value that holds the Context and the file-override supplier. ModuleLoader publishes it
 * as InitGuard.instance. Equality and hashing are both based on these two fields.
 */
package app.module;

import android.content.Context;

import strings.StringConcat;

public final class FlagsContextImpl extends FlagsContext {
    public final Context context;
    public final ValueSupplier fileOverrides;

    @Override
    public final String toString() {
        // toString labels the supplier as hermeticFileOverrides.
        return StringConcat.concat("FlagsContext{context=", this.context.toString(), ", hermeticFileOverrides=",
                this.fileOverrides.toString(), "}");
    }

    public FlagsContextImpl(Context context2, MemoizedSupplier memoizedSupplier) {
        this.context = context2;
        this.fileOverrides = memoizedSupplier;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final ValueSupplier getFileOverrides() {
        return this.fileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The other object is compared through the FlagsContext getters. Any FlagsContext whose
        // context and supplier are equal to these counts as equal, whatever its class.
        if (obj instanceof FlagsContext) {
            FlagsContext flagsContext = (FlagsContext) obj;
            if (this.context.equals(flagsContext.getContext()) && this.fileOverrides.equals(flagsContext.getFileOverrides())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the two hashes with the multiplier 1000003, in the same field order that equals
        // checks them, so equal objects hash alike.
        return ((this.context.hashCode() ^ 1000003) * 1000003) ^ this.fileOverrides.hashCode();
    }
}
