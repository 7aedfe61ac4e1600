/*
 * Wraps a fixed feature array and returns that same array from a(). ModuleLoader calls a() when it
 * merges features into an install request.
 */
package app.module;

import app.parcel.ModuleFeature;

public final class FeatureListHolder implements com.google.android.gms.common.api.e_2 {
    public final ModuleFeature[] features;

    public FeatureListHolder(ModuleFeature[] featureArr) {
        this.features = featureArr;
    }

    @Override
    public final ModuleFeature[] a() {
        return this.features;
    }
}
