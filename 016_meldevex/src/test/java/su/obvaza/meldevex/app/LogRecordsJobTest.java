/*
 * Checks that clearing the device log for one cash code leaves other codes' rows. The test writes
 * two ERROR rows straight into logging_event_ext through the settings data source, clears one code
 * through the database logger provider, and then counts each code through the v2 count endpoint.
 */
package su.obvaza.meldevex.app;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

import su.obvaza.meldevex.connection.InnerConnectionManager;
import su.obvaza.meldevex.log.LoggerProvider;

/**
 * Device logs: rows of logging_event_ext in the settings database, counted per device through
 * v2 /logRecords/count; clearing the log of one cash by date, level and code leaves another's.
 */
public class LogRecordsJobTest extends AbstractApplicationTest {

    /**
     * Per-run suffix that keeps the two cash codes apart from rows left by earlier runs.
     */
    private final String run = Long.toString(System.nanoTime() % 10_000_000_000L);

    @Autowired
    @Qualifier("settingsConnectionManager")
    private InnerConnectionManager connectionManager;

    @Autowired
    @Qualifier("dbLoggerProvider")
    private LoggerProvider loggerProvider;

    @Test
    public void clearingTheLogOfOneCashKeepsTheLogOfAnother() throws Exception {
        for (String cash : new String[]{"LRJ_A" + run, "LRJ_B" + run}) {
            // One ERROR row per cash, stamped with the current time, so it falls on or before the
            // clearing date used next.
            new JdbcTemplate(connectionManager.getDataSource()).update(
                    "INSERT INTO logging_event_ext (timestmp, level_string, code) VALUES (?, 'ERROR', ?)", System.currentTimeMillis(), cash);
        }
        // Clears ERROR rows up to now only for the code of cash A.
        loggerProvider.clear(new Date(), "ERROR", "LRJ_A" + run);
        count("LRJ_A" + run, 0);
        count("LRJ_B" + run, 1);
    }

    private void count(String cash, int expected) throws Exception {
        // The filter matches the given code exactly (no regex), and the expected count is compared
        // with the response's value field.
        mvc.perform(post("/v2/logRecords/count").contentType(MediaType.APPLICATION_JSON)
                .content("{\"filter\":{\"objectId\":{\"objectType\":\"STRING\",\"values\":[\"" + cash + "\"],\"useRegex\":false}}}"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.value").value(expected));
    }
}
