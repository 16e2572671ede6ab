/*
 * Gets the bytes of a queued message according to its "dictLocation" property. With "body", the
 * message body fetched through the cash manager is returned unchanged. With "url", that body is
 * read as a UTF-8 URL, its {host} and {port} placeholders are filled with the service address, and
 * the URL's contents are downloaded. If that download reports a missing file, the archive path
 * built from the same URL is tried once. Any other location value, or a download that fails, gives
 * null.
 */
package su.obvaza.meldevex;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import su.obvaza.meldevex.core.CashManager;
import su.obvaza.meldevex.core.QueueMessage;
import su.obvaza.meldevex.core.cashregistry.domain.Exchangeable;
import su.obvaza.meldevex.frontoffice.messages.dicts.log.MoveDictUtils;

public class MessageExtractorUtils {

    private static final Logger log = LoggerFactory.getLogger(MessageExtractorUtils.class);

    private MessageExtractorUtils() {
    }

    /**
     * Compares with the constant first, so a null line gives false instead of throwing.
     */
    public static boolean isDelimiter(String line) {
        return "---".equals(line);
    }

    public static byte[] getContentFromMessage(Exchangeable exchangeable, QueueMessage mess,
            CashManager cashManager, String serviceIP, String servicePort) {
        byte[] body = null;

        // A missing or unrecognised value matches neither branch, so the method returns null.
        String location = mess.getMessageProperty("dictLocation");

        if ("url".equals(location)) {
            String url = null;
            URL website = null;
            try {
                url = new String(extractBody(exchangeable, mess, cashManager), StandardCharsets.UTF_8);
                log.trace("work with content by url:{}",url);

                url = actualizeUrl(url, serviceIP, servicePort);
                website = new URL(url);
                body = IOUtils.toByteArray(website);

            } catch (FileNotFoundException e) {
                // By the time the download reports a missing file, url already holds the filled-in
                // value, so the archive path is derived from the real location.
                try {
                    final String archiveUrl = MoveDictUtils.buildArchivePath(url);
                    log.trace("File in path: {} not found, maybe it was moved to the archive. Work with content by url:{}", url, archiveUrl);
                    website = new URL(archiveUrl);
                    body = IOUtils.toByteArray(website);

                } catch (IOException searchArchiveException) {
                    // If the archive copy also fails, only the error is logged and body stays
                    // null.
                    log.error(searchArchiveException.getMessage(), searchArchiveException);
                }
            } catch (IOException e) {
                log.error(e.getMessage(), e);
            }
        } else if ("body".equals(location)) {
            log.trace("work with conetent by body");
            body = extractBody(exchangeable, mess, cashManager);
        }
        return body;
    }

    private static byte[] extractBody(Exchangeable exchangeable, QueueMessage mess, CashManager cashManager) {
        return cashManager.getMessage(exchangeable, mess.getId()).getBody();
    }

    private static String actualizeUrl(String url, String serviceIP, String servicePort) {
        // Replaces every occurrence of both placeholders in a single pass.
        return StringUtils.replaceEach(url, new String[] { "{host}", "{port}" }, new String[] { serviceIP, servicePort });
    }
}
