/*
 * Turns a Spring Security access denial into an HTTP 403 reply whose body is a JSON description of
 * the failure. The handler sets the status and logs the request at trace level. It then fills an
 * ExceptionJSONInfo with the exception message, request URI, status code and exception class name,
 * and prints the serialized object to the response writer.
 */
package su.obvaza.meldevex.security.rest;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.security.web.access.AccessDeniedHandler;
import org.springframework.stereotype.Service;

import su.obvaza.meldevex.rest.domain.ExceptionJSONInfo;

@Service("jsonAccessDeniedHandler")
public class JSONAccessDeniedHandler implements AccessDeniedHandler {
    private static final Logger log = LoggerFactory.getLogger(JSONAccessDeniedHandler.class);

    /**
     * A private mapper created with the handler, so it has default Jackson settings rather than
     * any mapper configured elsewhere in the application.
     */
    private final ObjectMapper jacksonObjectMapper = new ObjectMapper();

    @Override
    public void handle(HttpServletRequest req, HttpServletResponse response, AccessDeniedException e) throws IOException, ServletException {
        // The status is set before anything is written, because a response committed by writer
        // output can no longer change its status.
        response.setStatus(HttpStatus.FORBIDDEN.value());

        log.trace("CSrest access exception: user: {}; path:{}, query: {} - {} (class {})",
                getName(req), req.getRequestURI(), req.getQueryString(), e.getMessage(), e.getClass().getSimpleName());

        final ExceptionJSONInfo error = new ExceptionJSONInfo();
        error.setMessage(e.getMessage());
        error.setUrl(req.getRequestURI());
        error.setErrorCode(HttpStatus.FORBIDDEN.value());
        error.setErrorClassName(e.getClass().getSimpleName());

        PrintWriter writer = response.getWriter();
        writer.print(jacksonObjectMapper.writeValueAsString(error));
    }

    /**
     * Principal name for the log line; a request with no principal logs as the literal "NULL".
     */
    private static String getName(HttpServletRequest req) {
        if (req.getUserPrincipal() != null) {
            return req.getUserPrincipal().getName();
        } else {
            return "NULL";
        }
    }
}
