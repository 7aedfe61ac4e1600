/*
 * Loads the TFLite Dynamite module by a package name built from TfliteFeature. It then compares
 * the version that the loading policy picked against a minimum passed in by the caller, and
 * returns both as a LoadedModule.
 */
package app.module;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

import app.parcel.ModuleFeature;
import checks.Checks;

public final class DynamiteLoader {
    public static final String packageName;
    public static final long minVersion;

    static {
        ModuleFeature feature = TfliteFeature.tfliteFeature;
        // The feature name is appended to the Play services prefix. For example, "tflite_dynamite"
        // gives com.google.android.gms.tflite_dynamite.
        packageName = "com.google.android.gms.".concat(String.valueOf(feature.name));
        minVersion = feature.getVersion();
    }

    public static LoadedModule loadModule(long j, Context context) throws DynamiteModule.a_2 {
        com.google.android.gms.dynamite.c_2 policy = DynamiteModule.c;
        // VersionCaptor wraps the stock policy so that the version it selects is recorded while
        // DynamiteModule.c runs, and can be read right after.
        VersionCaptor versionCaptor = new VersionCaptor(policy);
        DynamiteModule module = DynamiteModule.c(context, versionCaptor, packageName);
        Integer num = versionCaptor.cachedVersion;
        Checks.checkPresent(num);
        int intValue = num.intValue();
        // A recorded version of 0 skips the check. Otherwise, a chosen version 3 with j=3 passes,
        // while a chosen version 2 with j=3 throws IllegalStateException.
        if (intValue == 0 || intValue >= j) {
            return new LoadedModule(module, intValue);
        }
        throw new IllegalStateException(String.format("Dynamite module version %d does not meet minimum requirement of %d", new Object[]{Integer.valueOf(intValue), Long.valueOf(j)}));
    }
}
