package su.obvaza.meldevex.log;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One row of the log table (logging_event_ext), as read by the logger providers.
 */
@Data
@NoArgsConstructor
public class LogRecord {

    private Date date;
    private String level;
    private String callerClass;
    private String callerMethod;
    private String formattedMessage;
    private String type;
    private String code;

    /**
     * Sets the date from epoch milliseconds (the timestmp column).
     */
    public void setDateInt(long millis) {
        this.date = new Date(millis);
    }
}
