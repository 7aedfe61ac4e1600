/*
 * Pairs a field name with a map of extra properties keyed by class. Equality and hashing use both
 * parts, so two descriptors with the same name but different properties differ.
 */
package app.encoding;

import java.util.Collections;
import java.util.Map;

/** Provides metadata associated with an object's field. */
public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;

  public FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    // The map is stored as given, so later changes to it alter equals and hashCode.
    this.properties = properties;
  }

  public static FieldDescriptor of(String name) {
    return new FieldDescriptor(name, Collections.<Class<?>, Object>emptyMap());
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor other = (FieldDescriptor) obj;
    return this.name.equals(other.name) && this.properties.equals(other.properties);
  }

  @Override
  public final int hashCode() {
    return name.hashCode() * 31 + properties.hashCode();
  }

  @Override
  public final String toString() {
    // Only the property values are printed, not their keys.
    return "FieldDescriptor{"
        + "name="
        + name
        + ", properties="
        + properties.values()
        + "}";
  }
}
