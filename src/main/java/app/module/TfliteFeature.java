/*
 * Declares the TFLite module feature, named tflite_dynamite at version 3. It is requested on every
 * enabled load.
 */
package app.module;

import app.parcel.ModuleFeature;

public final class TfliteFeature {
    public static final ModuleFeature tfliteFeature = new ModuleFeature("tflite_dynamite", 3);
}
