/*
 * Converts Spring's server-error exceptions from remote migration calls into MigrationException,
 * for subclasses to call from their catch blocks.
 */
package meldevex.cashregistry.rest.migration;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpServerErrorException;

import su.obvaza.meldevex.rest.domain.ExceptionJSONInfo;
import su.obvaza.migration.MigrationException;

public abstract class AbstractMigrationRest {

    private static final Logger log = LoggerFactory.getLogger(AbstractMigrationRest.class);

    /**
     * Always ends by throwing MigrationException and never returns normally. Only a 500 status has
     * its body read as ExceptionJSONInfo to get the message; any other 5xx status, such as 503,
     * gets the fixed message "exception" and no cause.
     */
    protected void handingException(HttpServerErrorException exception) throws MigrationException {
        String errorMessage = "exception";
        if (exception.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                ExceptionJSONInfo jsonInfo = mapper.readValue(exception.getResponseBodyAsByteArray(), ExceptionJSONInfo.class);
                errorMessage = jsonInfo.getMessage();
            } catch (IOException jsonMappingException) {
                // An unreadable body is logged and rethrown with the parse error's message and the
                // HTTP exception as cause.
                log.error(jsonMappingException.getMessage(), jsonMappingException);
                throw new MigrationException(jsonMappingException.getMessage(), exception);
            }
        }
        throw new MigrationException(errorMessage);
    }
}
