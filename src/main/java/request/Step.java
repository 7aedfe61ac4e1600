/*
 * Abstract outcome of a request step, exposing a Drawable and a StepResult.
 */
package request;

import android.graphics.drawable.Drawable;

public abstract class Step {

    public abstract Drawable getDrawable();

    public abstract StepResult getResult();
}
