/*
 * Declares queries that return LogRecord lists or counts, filtered by a date or date range,
 * source, level, message or tags, plus a clear operation.
 */
package su.obvaza.meldevex.log;

import java.util.Date;
import java.util.List;

public interface LoggerProvider {

    List<LogRecord> find(Date date, String source, String level, String message);

    List<LogRecord> find(Date date, String source, String level, String message,
                         Integer limit, Integer offset, String uid, boolean reverse);

    /**
     * Parameter order here is offset then limit, the reverse of the paged find overload above.
     */
    List<LogRecord> findByOffset(Date from, Date to, String source,
                                 String level, List<String> tags, Integer offset, Integer limit,
                                 String marker, boolean reverse);

    int count(Date date, String source, String level, String message);

    /**
     * Counts with the same range and tag filters that findByOffset takes.
     */
    int count(Date from, Date to, String source, String level, List<String> tags);

    void clear(Date date, String source, String level);

}
