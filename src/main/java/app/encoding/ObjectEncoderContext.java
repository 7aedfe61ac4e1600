package app.encoding;

import java.io.IOException;

/** An object that can contain encoded data for an object. */
public interface ObjectEncoderContext {

  /**
   * Each method returns a context, so calls can be chained; any of them may throw IOException.
   */
  ObjectEncoderContext addObject(FieldDescriptor field, Object value) throws IOException;

  ObjectEncoderContext addLong(FieldDescriptor field, long value) throws IOException;

  ObjectEncoderContext addInt(FieldDescriptor field, int value) throws IOException;

  ObjectEncoderContext addBoolean(FieldDescriptor field, boolean value) throws IOException;
}
