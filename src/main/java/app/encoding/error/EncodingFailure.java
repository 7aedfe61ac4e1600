/*
 * Failure type that hands its details string straight to BaseException as the message.
 */
package app.encoding.error;

import exceptions.BaseException;

public final class EncodingFailure extends BaseException {
  public EncodingFailure(String details) {
    super(details);
  }
}
