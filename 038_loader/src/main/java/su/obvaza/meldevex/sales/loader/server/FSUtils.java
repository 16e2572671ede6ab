/*
 * Declares helpers that name output files and unzip sales data, plus the shared temp-file suffix.
 */
package su.obvaza.meldevex.sales.loader.server;

import java.io.File;

public interface FSUtils {
    String TEMP_SUFFIX = ".part";

    File safeCreateFile(String path);

    void unzipAndWrite(File file, byte[] rawSaleData);

    String unzip(byte[] rawSaleData);
}
