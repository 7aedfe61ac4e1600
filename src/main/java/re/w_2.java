/*
 * UTF-8 byte patterns for the text "<svg" and a lone "<".
 */
package re;

import okio.ByteString;

public final class w_2 {
    public static final ByteString a = ByteString.Companion.encodeUtf8("<svg");
    public static final ByteString b = ByteString.Companion.encodeUtf8("<");
}
