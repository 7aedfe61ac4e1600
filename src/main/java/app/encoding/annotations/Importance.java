/*
 * Annotation kept at runtime that attaches one double to a field or type; value has no default, so
 * every use must supply it.
 */
package app.encoding.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Importance {
  double value();
}
