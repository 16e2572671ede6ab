/*
 * Converts an HTTP error from the REST server into a local exception, taking the text from the
 * JSON error body when the status is one it expects. Both static methods end by throwing on every
 * path and never return normally. Each parses the response body into ExceptionJSONInfo with a new
 * ObjectMapper and uses its message, or uses the literal "exception" for any other status. A body
 * that cannot be parsed is logged and rethrown with the parse error's message and the HTTP
 * exception as cause.
 */
package meldevex.cashregistry.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.HttpStatusCodeException;

import su.obvaza.meldevex.core.middle.exception.ServerInitializationException;
import su.obvaza.meldevex.rest.domain.ExceptionJSONInfo;

public final class HandingExceptions {

    private static final Logger log = LoggerFactory.getLogger(HandingExceptions.class);

    private HandingExceptions() {
    }

    public static void serverInitializationHandingException(final HttpServerErrorException e)
      throws ServerInitializationException {
        String errorMessage = "exception";

        // Only a 500 response has its body parsed; for example, a 503 skips parsing and ends with
        // a ServerInitializationException whose message is "exception".
        if (e.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR) {
            ObjectMapper objectMapper = new ObjectMapper();
            try {
                ExceptionJSONInfo exceptionJSONInfo = objectMapper.readValue(e.getResponseBodyAsByteArray(), ExceptionJSONInfo.class);
                errorMessage = exceptionJSONInfo.getMessage();
            } catch (IOException jsonMappingException) {
                log.error(jsonMappingException.getMessage(), jsonMappingException);
                throw new ServerInitializationException(jsonMappingException.getMessage(), e);
            }
        }
        throw new ServerInitializationException(errorMessage);
    }

    public static void illegalArgumentHandingException(final HttpStatusCodeException e)
      throws IllegalArgumentException {
        String errorMessage = "exception";

        // Both 400 and 403 bodies are parsed. LicenseInformerRest relies on this method always
        // throwing.
        if (e.getStatusCode() == HttpStatus.BAD_REQUEST || e.getStatusCode() == HttpStatus.FORBIDDEN) {
            final ObjectMapper objectMapper = new ObjectMapper();
            try {
                final ExceptionJSONInfo exceptionJSONInfo = objectMapper.readValue(e.getResponseBodyAsByteArray(), ExceptionJSONInfo.class);
                errorMessage = exceptionJSONInfo.getMessage();
            } catch (IOException jsonMappingException) {
                log.error(jsonMappingException.getMessage(), jsonMappingException);
                throw new IllegalArgumentException(jsonMappingException.getMessage(), e);
            }
        }
        throw new IllegalArgumentException(errorMessage);
    }

}
