/*
 * Wraps a Dynamite version policy and records the version of the option it selects, so
 * DynamiteLoader can read the version after loading.
 */
package app.module;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import checks.Checks;

public final class VersionCaptor implements DynamiteModule.b_2 {
    public Integer cachedVersion = null;
    public final DynamiteModule.b_2 delegate;

    public VersionCaptor(com.google.android.gms.dynamite.c_2 policy) {
        this.delegate = policy;
    }

    @Override
    public final DynamiteModule.b_2.b_3 a(Context context, String str, DynamiteModule.b_2.a_2 versions)
            throws DynamiteModule.a_2 {
        int i = 0;
        // Single use: a second call fails this check, because the first call sets cachedVersion.
        Checks.checkState(this.cachedVersion == null);
        DynamiteModule.b_2.b_3 selection = this.delegate.a(context, str, versions);
        // selection.c decides what is recorded: -1 takes a, 1 takes b, and any other value records
        // 0.
        int i2 = selection.c;
        if (i2 == -1) {
            i = selection.a;
        } else if (i2 == 1) {
            i = selection.b;
        }
        this.cachedVersion = Integer.valueOf(i);
        return selection;
    }
}
