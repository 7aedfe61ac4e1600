/*
 * Pairs a loaded DynamiteModule with the version that VersionCaptor recorded while loading it.
 */
package app.module;

import com.google.android.gms.dynamite.DynamiteModule;

public final class LoadedModule {
    public final DynamiteModule module;
    public final int version;

    public LoadedModule(DynamiteModule module, int version) {
        this.module = module;
        this.version = version;
    }
}
