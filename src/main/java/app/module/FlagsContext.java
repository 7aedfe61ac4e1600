/*
 * Abstract pairing of a Context with a supplier of file overrides. FlagsContextImpl implements it.
 */
package app.module;

import android.content.Context;

public abstract class FlagsContext {
    public abstract Context getContext();

    public abstract ValueSupplier getFileOverrides();
}
