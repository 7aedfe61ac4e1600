/*
 * Contract for a contour: length, point containment against a DrawPath, and measurement.
 */
package drawing;

public interface PathContour {
    float getLength();

    boolean containsPoint(float x, float y, DrawPath region);
    void measure(MeasuredPath pathMeasure);
}
