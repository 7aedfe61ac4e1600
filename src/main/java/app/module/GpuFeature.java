/*
 * Declares the optional GPU module feature at version 1. ModuleLoader adds it only when GPU is
 * requested.
 */
package app.module;

import app.parcel.ModuleFeature;

public final class GpuFeature {
    public static final ModuleFeature gpuFeature = new ModuleFeature("tflite_gpu_dynamite", 1);
}
