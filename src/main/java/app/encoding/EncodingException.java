package app.encoding;

/**
 * Unchecked, so encoders can throw it without declaring it.
 */
public final class EncodingException extends RuntimeException {
  public EncodingException(String str){
    super(str);
  }

  /**
   * Keeps the failed cast as the cause.
   */
  public EncodingException(String s, ClassCastException xception) {
    super(s, xception);
  }
}
