/*
 * Turns zipped sales payloads into files or text. safeCreateFile picks a name that avoids an
 * existing file. unzipAndWrite extracts the first archive entry into a randomly named sibling
 * ending in TEMP_SUFFIX, then moves it over the target. unzip decodes the first entry as UTF-8
 * text. I/O failures surface as CantStoreSalesFileException.
 */
package su.obvaza.meldevex.sales.loader.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.UUID;
import java.util.zip.ZipInputStream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.io.FilenameUtils;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.exception.CantStoreSalesFileException;

@Slf4j
@Component
public class FSUtilsImpl implements FSUtils {
    private static final int BUFFER_SIZE = 2048;

    /**
     * Returns the path unchanged when nothing exists there; otherwise inserts an underscore and
     * the current millisecond time before the extension, e.g. dir/sales.zip becomes
     * dir/sales_<millis>.zip and dir/sales becomes dir/sales_<millis>, with no trailing dot. The
     * file itself is not created.
     */
    @Override
    public File safeCreateFile(String path) {
        var newFile = new File(path);
        if (newFile.exists()) {
            var extension = FilenameUtils.getExtension(path);
            if (!extension.isEmpty()) {
                extension = "." + extension;
            }
            var newPath =
                    FilenameUtils.getFullPath(path)
                            + FilenameUtils.getBaseName(path)
                            + "_"
                            + System.currentTimeMillis()
                            + extension;
            newFile = new File(newPath);
        }
        return newFile;
    }

    /**
     * Writing to a temp file first means the target only appears once it is complete. Any failure
     * from unzipping or moving removes the temp file before the original exception is rethrown.
     */
    @Override
    public void unzipAndWrite(File file, byte[] rawSaleData) {
        var target = file.getAbsoluteFile().toPath();
        var tempFile = buildTempFilePath(target);
        try {
            unzipTo(tempFile, target, rawSaleData);
            moveIntoPlace(tempFile, target);
        } catch (Throwable e) {
            deleteQuietly(tempFile);
            throw e;
        }
    }

    /**
     * Resolving against the target's parent keeps both files on one file system, which the atomic
     * move needs; the random UUID keeps concurrent writes to one directory apart.
     */
    private static Path buildTempFilePath(Path target) {
        return target.resolveSibling(UUID.randomUUID() + FSUtils.TEMP_SUFFIX);
    }

    private static void unzipTo(Path tempFile, Path target, byte[] rawSaleData) {
        // CREATE_NEW fails rather than overwrite if the temp name already exists. Only the first
        // zip entry is copied; an archive with no entries leaves the temp file empty, and it is
        // still moved into place.
        try (OutputStream fos = Files.newOutputStream(tempFile, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
             ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(rawSaleData))) {
            var entry = zis.getNextEntry();
            if (entry != null) {
                log.info("Unzipping: {}", entry.getName());
                var buffer = new byte[BUFFER_SIZE];
                int size;
                while ((size = zis.read(buffer, 0, buffer.length)) != -1) {
                    fos.write(buffer, 0, size);
                }
                fos.flush();
            }
        } catch (IOException e) {
            log.error("Can't store sales file {}: {}", target, e.getMessage(), e);
            throw new CantStoreSalesFileException("Can't store sales file " + target + ": " + e.getMessage());
        }
    }

    /**
     * Tries an atomic rename first; only when atomic moves are rejected does it fall back to a
     * plain move that replaces an existing target. Any other I/O failure becomes
     * CantStoreSalesFileException.
     */
    private static void moveIntoPlace(Path tempFile, Path target) {
        try {
            Files.move(tempFile, target, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            log.warn("Atomic move is not supported for {}, falling back to non-atomic move", target, e);
            try {
                Files.move(tempFile, target, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ex) {
                throw moveFailed(tempFile, target, ex);
            }
        } catch (IOException e) {
            throw moveFailed(tempFile, target, e);
        }
    }

    /**
     * Logs and returns rather than throws, so callers write throw moveFailed(...) and each catch
     * branch visibly ends.
     */
    private static CantStoreSalesFileException moveFailed(Path tempFile, Path target, IOException cause) {
        log.error("Can't move {} to {}: {}", tempFile, target, cause.getMessage(), cause);
        return new CantStoreSalesFileException("Can't store sales file " + target + ": " + cause.getMessage());
    }

    /**
     * Failures are only logged so the exception that triggered cleanup is not replaced; a leftover
     * file keeps its suffix for the startup cleaner.
     */
    private static void deleteQuietly(Path tempFile) {
        try {
            Files.deleteIfExists(tempFile);
        } catch (IOException e) {
            log.warn("Can't delete temp file {}: {}", tempFile, e.getMessage(), e);
        }
    }

    /**
     * Reads only the first entry fully into memory; an archive without entries yields an empty
     * string, and read errors become CantStoreSalesFileException with the original message.
     */
    @Override
    public String unzip(byte[] rawSaleData) {
        try (var zis = new ZipInputStream(new ByteArrayInputStream(rawSaleData))) {
            var entry = zis.getNextEntry();
            if (entry != null) {
                var buffer = new byte[BUFFER_SIZE];
                int length;
                var bytes = new ByteArrayOutputStream();
                while ((length = zis.read(buffer)) != -1) {
                    bytes.write(buffer, 0, length);
                }
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
            return "";
        } catch (IOException ex) {
            log.error(ex.getMessage(), ex);
            throw new CantStoreSalesFileException(ex.getMessage());
        }
    }
}
