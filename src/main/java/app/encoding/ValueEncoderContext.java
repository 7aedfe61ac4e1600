package app.encoding;

import java.io.IOException;

/** An object that receives encoded data for a single value. */
public interface ValueEncoderContext {
  /**
   * Returns a context for chaining; may throw IOException.
   */
  ValueEncoderContext addString(String value) throws IOException;

  ValueEncoderContext addBoolean(boolean value) throws IOException;
}
