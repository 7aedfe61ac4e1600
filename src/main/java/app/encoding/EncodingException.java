/*
 * Unchecked exception with a message, optionally wrapping a ClassCastException as its cause.
 */
package app.encoding;

public final class EncodingException extends RuntimeException {
  public EncodingException(String message){
    super(message);
  }

  public EncodingException(String message, ClassCastException cause) {
    super(message, cause);
  }
}
