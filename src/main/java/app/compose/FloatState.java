/*
 * Float state offering a primitive getter and setter alongside the boxed Float value interfaces.
 */
package app.compose;

public interface FloatState extends StateObject<Float>, MutableValue<Float> {
    float getFloatValue();

    void setFloatValue(float f);
}
