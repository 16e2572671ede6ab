/*
 * Each getInputStream call returns a fresh stream over one cached byte array, filled from the
 * wrapped request on the first call. getReader decodes through getInputStream, so both views share
 * that cache and neither exhausts it.
 */
package su.obvaza.meldevex.security.rest;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.apache.commons.io.IOUtils;

/**
 * Request whose body is read once from the client and kept, so that it can be read again (by the
 * audit, then by the controller).
 */
public class MultiReadHttpServletRequest extends HttpServletRequestWrapper {

    /**
     * Null until the first read; afterwards holds the whole body in memory, with no size limit.
     */
    private byte[] body;

    public MultiReadHttpServletRequest(HttpServletRequest request) {
        super(request);
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        if (body == null) {
            body = IOUtils.toByteArray(super.getInputStream());
        }
        // A new stream per call, so each reader starts at byte zero independently.
        ByteArrayInputStream input = new ByteArrayInputStream(body);
        return new ServletInputStream() {
            @Override
            public boolean isFinished() {
                // True once all cached bytes are read; an empty body is finished from the start.
                return input.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(ReadListener readListener) {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read() {
                return input.read();
            }
        };
    }

    @Override
    public BufferedReader getReader() throws IOException {
        // Falls back to UTF-8 when the request declares no encoding; an unknown name makes
        // Charset.forName throw.
        Charset charset = getCharacterEncoding() == null ? StandardCharsets.UTF_8 : Charset.forName(getCharacterEncoding());
        return new BufferedReader(new InputStreamReader(getInputStream(), charset));
    }
}
