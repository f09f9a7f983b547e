/*
 * Stand-in for the JDK 8 class sun.misc.BASE64Encoder, which JDK 9 removed. It holds only the
 * members EncryptUtils calls and hands the work to java.util.Base64's MIME encoder. The build
 * patches it into the jdk.unsupported module (--patch-module jdk.unsupported=target/stubs).
 */
package sun.misc;

import java.util.Base64;

public class BASE64Encoder {

    /**
     * Base64 text of the bytes, its lines broken as MIME does.
     */
    public String encode(byte[] bytes) {
        return Base64.getMimeEncoder().encodeToString(bytes);
    }

    /**
     * As encode, with every line, the last one too, ended by a line break.
     */
    public String encodeBuffer(byte[] bytes) {
        String text = encode(bytes);
        return text.isEmpty() ? text : text + "\r\n";
    }
}
