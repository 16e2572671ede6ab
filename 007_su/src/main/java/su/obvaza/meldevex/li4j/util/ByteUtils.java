/*
 * Static helper that pipes one stream into another, neither closing nor flushing either stream.
 */
package su.obvaza.meldevex.li4j.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ByteUtils {

    private ByteUtils() {
        // Private constructor to prevent instantiation.
    }

    public static void copyBytes(InputStream srcStream, OutputStream destStream) throws IOException {
        byte[] buf = new byte[0x1000];
        // Loops until read returns -1, writing only the r bytes actually read.
        for (int r; (r = srcStream.read(buf)) != -1;) {
            destStream.write(buf, 0, r);
        }
    }

}
