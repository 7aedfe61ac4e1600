/*
 * Carries a logger object and a version number for native code, which reads them through the
 * annotated getters. getTflApi returns the stored version.
 */
package app.module;

import com.google.android.apps.common.proguard.UsedByNative;

public final class NativeHandle {
    public final Object logger;
    public final long version;

    public NativeHandle(Object obj, long j) {
        this.version = j;
        this.logger = obj;
    }

    @UsedByNative("NativeInitializationHandleInternal_gen.cc")
    public Object getLogger() {
        return this.logger;
    }

    @UsedByNative("NativeInitializationHandleInternal_gen.cc")
    public long getTflApi() {
        return this.version;
    }

    /**
     * Always returns false.
     */
    @UsedByNative("NativeInitializationHandleInternal_gen.cc")
    public boolean shouldUseInitV2() {
        return false;
    }
}
