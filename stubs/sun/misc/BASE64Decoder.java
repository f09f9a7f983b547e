/*
 * Stand-in for the JDK 8 class sun.misc.BASE64Decoder, which JDK 9 removed. It holds only the
 * member DecodeUtils calls and hands the work to java.util.Base64's MIME decoder, which skips the
 * line breaks that BASE64Encoder.encodeBuffer writes. The build patches it into the jdk.unsupported
 * module (--patch-module jdk.unsupported=target/stubs).
 */
package sun.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
