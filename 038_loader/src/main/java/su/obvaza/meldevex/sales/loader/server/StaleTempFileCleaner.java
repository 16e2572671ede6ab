/*
 * At startup, deletes files ending in FSUtils.TEMP_SUFFIX from the upload and broken directories.
 * The clean.stale.temp.files property, true by default, switches it off.
 */
package su.obvaza.meldevex.sales.loader.server;

import jakarta.annotation.PostConstruct;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import su.obvaza.meldevex.sales.loader.config.Properties;

@Slf4j
@Component
@RequiredArgsConstructor
public class StaleTempFileCleaner {

    private final Properties properties;

    /**
     * Spring injects the property value after construction, so the initializer matters only for
     * instances created outside Spring.
     */
    @Value("${su.obvaza.meldevex.sales.loader.server.clean.stale.temp.files:true}")
    private boolean cleanupEnabled = true;

    @PostConstruct
    public void cleanStaleTempFiles() {
        if (!cleanupEnabled) {
            log.info("Cleanup of stale temp files is disabled");
            return;
        }
        getDirectoriesToClean().forEach(StaleTempFileCleaner::cleanDirectory);
    }

    /**
     * The LinkedHashSet drops the second path when both properties name the same directory, and
     * keeps upload before broken.
     */
    private Set<Path> getDirectoriesToClean() {
        Set<Path> dirs = new LinkedHashSet<>();
        dirs.add(Paths.get(properties.getUploadDir()));
        dirs.add(Paths.get(properties.getBrokenDir()));
        return dirs;
    }

    /**
     * A missing directory is skipped, and a listing error is only logged so startup continues.
     */
    private static void cleanDirectory(Path dir) {
        if (!dir.toFile().isDirectory()) {
            log.debug("Directory {} doesn't exist, nothing to clean", dir);
            return;
        }
        int deleted = 0;
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*" + FSUtils.TEMP_SUFFIX)) {
            for (Path staleFile : stream) {
                deleted += delete(staleFile);
            }
        } catch (IOException e) {
            log.warn("Can't list temp files in {}: {}", dir, e.getMessage(), e);
        }
        if (deleted > 0) {
            log.info("Deleted {} stale temp file(s) in {}", deleted, dir);
        }
    }

    /**
     * Returns 1 or 0 so the caller can count deletions; a file that can't be deleted is logged and
     * skipped without stopping the loop.
     */
    private static int delete(Path staleFile) {
        try {
            Files.delete(staleFile);
            log.info("Deleted stale temp file {}", staleFile);
            return 1;
        } catch (IOException e) {
            log.warn("Can't delete stale temp file {}: {}", staleFile, e.getMessage(), e);
            return 0;
        }
    }
}
