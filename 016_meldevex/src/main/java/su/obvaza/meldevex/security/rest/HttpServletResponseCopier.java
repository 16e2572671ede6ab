/*
 * Every byte written through getOutputStream or getWriter goes to the real response and into an
 * in-memory buffer. Both accessors share one lazily built tee stream and, as the servlet contract
 * requires, only one of them may be used per response. Because the writer buffers characters,
 * flushBuffer and getCopy flush it first.
 */
package su.obvaza.meldevex.security.rest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response that passes everything written on to the client and keeps a copy of the body and of the
 * message given to sendError, for the audit.
 */
public class HttpServletResponseCopier extends HttpServletResponseWrapper {

    private final ByteArrayOutputStream copy = new ByteArrayOutputStream();
    private ServletOutputStream outputStream;
    private PrintWriter writer;
    /**
     * Message of the last sendError(int, String) call; stays null if only other overloads were
     * used.
     */
    private String errorMsg;

    public HttpServletResponseCopier(HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        // Repeated getOutputStream calls are allowed and return the same tee; only a prior
        // getWriter is refused.
        if (writer != null) {
            throw new IllegalStateException("getWriter() has already been called on this response.");
        }
        return copyingStream();
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        if (writer == null) {
            if (outputStream != null) {
                throw new IllegalStateException("getOutputStream() has already been called on this response.");
            }
            // The response's encoding is read once here; changing it later does not affect this
            // writer, which autoflushes on println, printf and format.
            writer = new PrintWriter(new OutputStreamWriter(copyingStream(), getResponse().getCharacterEncoding()), true);
        }
        return writer;
    }

    private ServletOutputStream copyingStream() throws IOException {
        if (outputStream == null) {
            ServletOutputStream original = getResponse().getOutputStream();
            outputStream = new ServletOutputStream() {
                @Override
                public boolean isReady() {
                    return original.isReady();
                }

                @Override
                public void setWriteListener(WriteListener writeListener) {
                    original.setWriteListener(writeListener);
                }

                @Override
                public void write(int b) throws IOException {
                    // Bulk writes reach here byte by byte through OutputStream's default loop; a
                    // byte is copied only if the client write did not throw.
                    original.write(b);
                    copy.write(b);
                }

                @Override
                public void flush() throws IOException {
                    original.flush();
                }
            };
        }
        return outputStream;
    }

    @Override
    public void flushBuffer() throws IOException {
        if (writer != null) {
            writer.flush();
        }
        super.flushBuffer();
    }

    @Override
    public void sendError(int sc, String msg) throws IOException {
        // Stored before delegating, so it is kept even when the delegate throws.
        errorMsg = msg;
        super.sendError(sc, msg);
    }

    public byte[] getCopy() {
        if (writer != null) {
            writer.flush();
        }
        // Returns a new array each call; later writes keep growing the buffer.
        return copy.toByteArray();
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
