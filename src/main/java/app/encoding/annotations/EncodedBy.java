package app.encoding.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the encoder class to use for the annotated type or field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface EncodedBy {
  // RUNTIME retention makes this readable by reflection.
  Class<?> value();

  // Defaults to true when not given.
  boolean nullSafe() default true;
}
