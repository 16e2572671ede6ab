/*
 * String keys under fixed names for body, URL, dictionary location and size, type, and archive
 * path; the private constructor stops anyone creating an instance.
 */
package su.obvaza.meldevex.frontoffice.messages.middleware;

public class MessageSenderConstants {
    public static final String BODY = "body";

    public static final String URL = "url";

    public static final String DICT_LOCATION_KEY = "dictLocation";

    public static final String DICT_SIZE_KEY = "dictSize";

    public static final String TYPE = "type";

    public static final String ARCHIVE_PATH = "archivePath";

    private MessageSenderConstants() {

    }
}
