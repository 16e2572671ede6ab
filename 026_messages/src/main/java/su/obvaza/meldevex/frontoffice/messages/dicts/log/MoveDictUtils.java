/*
 * Moves a dictionary export file from its "current" directory tree into the parallel "archive"
 * tree, and builds the names and paths under which exports are stored. getFileName and
 * getSuffixFilePath give a ".bz2" name under "/current/<day>/". move maps such a path to its
 * archive twin by replacing the last "current" with "archive", creates the target directories, and
 * then removes the source directory once it is empty.
 */
package su.obvaza.meldevex.frontoffice.messages.dicts.log;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Утилиты для перемещения файлов выгрузки с словарем в архив
 */
public final class MoveDictUtils {

    private static final Logger log = LoggerFactory.getLogger(MoveDictUtils.class);

    /**
     * Папка в которой храниться текущий словарь
     */
    public static final String CURRENT_DIR_NAME = "current";
    /**
     * Папка в которой храниться архив
     */
    public static final String ARCHIVE_DIR_NAME = "archive";

    /**
     * Second-precision stamp used inside file names; there is one instance per thread because
     * SimpleDateFormat is not thread-safe.
     */
    private static final ThreadLocal<DateFormat> dtf = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM-dd-yyyy'T'HH-mm-ss"));

    private static final ThreadLocal<DateFormat> df = ThreadLocal.withInitial(() -> new SimpleDateFormat("MM-dd-yyyy"));

    private MoveDictUtils() {
    }

    /**
     * Переносит файл в папку.
     *
     * @param dictPath путь к файлу сожержайщему словарь
     * @return <code>true</code> если метод смог сформировать полный путь и переместить файл в архив
     */
    public static boolean move(String dictPath) {
        // Only a completed move sets this; a blank path and every failure branch leave the result
        // false.
        boolean moved = false;

        if (StringUtils.isNotBlank(dictPath)) {
            String archivePath = buildArchivePath(dictPath);
            // проверка на существование корневого архивного каталога
            File archiveFile = new File(archivePath);
            // Null when the archive path is a bare file name, so there is no directory to create.
            if (archiveFile.getParentFile() == null) {
                log.warn("Can't get parent directory for path = {}. Can't move this file to archive", archivePath);
                return false;
            }
            boolean existsArchiveDir = archiveFile.getParentFile().exists();
            if (!existsArchiveDir) {
                existsArchiveDir = archiveFile.getParentFile().mkdirs();
            }
            if (existsArchiveDir) {
                File currentFile = new File(dictPath);
                File currentDir = currentFile.getParentFile();
                // A path without "current" maps to itself in buildArchivePath, so this check
                // refuses to move a file onto itself.
                if (currentFile.exists() && !StringUtils.equals(dictPath, archivePath)) {
                    log.info("move file {} to {}", dictPath, archivePath);
                    try {
                        Files.move(currentFile, archiveFile);
                        // удаляю рабочую директорию, если она пуста
                        if (currentDir != null && currentDir.isDirectory()) {
                            String[] list = currentDir.list();
                            if (list != null && list.length == 0) {
                                FileUtils.deleteDirectory(currentDir);
                            }
                        }
                        moved = true;
                    } catch (IOException e) {
                        log.error("Can not move file {} to {}", dictPath, archivePath, e);
                    }
                } else if (archiveFile.exists()) {
                    log.warn("Can not move file {}. The file is already in the archive.", dictPath);
                } else {
                    log.error("Can not move file {}. File not found.", dictPath);
                }
            } else {
                log.error("Can not create archiveFile:{}", archiveFile.getParentFile());
            }
        }

        return moved;
    }

    /**
     * Element "price", code "7" and id "42" give "price_7_<timestamp>_42.bz2", where the timestamp
     * is the current time formatted by dtf.
     */
    public static String getFileName(String unloadElementName, String unloadableCode, String dictGenerateId) {
        return new StringBuilder(unloadElementName)
                .append("_").append(unloadableCode)
                .append("_").append(dtf.get().format(new Date()))
                .append("_").append(dictGenerateId)
                .append(".bz2").toString();
    }

    /**
     * Files created on the same day share one dated directory; move later turns the leading
     * "current" segment into "archive".
     */
    public static String getSuffixFilePath(String fileName) {
        return new StringBuilder("/").append(CURRENT_DIR_NAME)
                .append("/").append(df.get().format(new Date()))
                .append("/").append(fileName).toString();
    }

    private static String replaceLast(String text, String regex, String replacement) {
        // The greedy "(.*)" in DOTALL mode keeps everything up to the last match through "$1", so
        // only the last occurrence is replaced. Both arguments are read with regex and replacement
        // syntax.
        return text.replaceFirst("(?s)(.*)" + regex, "$1" + replacement);
    }

    public static String buildArchivePath(String currentPath) {
        // "/data/current/day/x.bz2" becomes "/data/archive/day/x.bz2"; if the file name itself
        // contains "current", that later occurrence is the one replaced.
        return replaceLast(currentPath, CURRENT_DIR_NAME, ARCHIVE_DIR_NAME);
    }
}
