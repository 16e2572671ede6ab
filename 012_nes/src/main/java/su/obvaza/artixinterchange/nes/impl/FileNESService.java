/*
 * Streams interchange commands as JSON to caller-supplied writers, one session per writer.
 * beginSession stores the writer under a random UUID, and writeCommand looks it up and appends the
 * command's JSON followed by a delimiter. endSession drops the mapping. A ConcurrentHashMap holds
 * the sessions for all callers.
 */
package su.obvaza.artixinterchange.nes.impl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import su.obvaza.artixinterchange.commands.InterchangeCommand;
import su.obvaza.artixinterchange.nes.GsonSerializer;
import su.obvaza.artixinterchange.nes.NESService;

@Service("nesService")
public class FileNESService implements NESService {

    private final static Logger log = LoggerFactory.getLogger(FileNESService.class);

    /**
     * Maps session id to writer. Writers are never closed here, so they remain owned by the
     * caller.
     */
    private final Map<String, Writer> currentSessions = new ConcurrentHashMap<>();

    @Autowired
    private GsonSerializer serializer;

    private static void writeDelimiter(Writer writer) throws IOException {
        // Each record ends with a line of three dashes, so the output can be split on this
        // delimiter.
        writer.write("\n---\n");
    }

    /**
     * Serializes through the shared GsonSerializer, then writes the delimiter so records stay
     * separated.
     */
    protected void writeCommand(Writer writer, InterchangeCommand command) throws IOException {
        writer.write(serializer.toJson(command));
        writeDelimiter(writer);
    }

    @Override
    public String beginSession(Writer writer) {
        String sessionId = UUID.randomUUID().toString();
        currentSessions.put(sessionId, writer);
        return sessionId;
    }

    @Override
    public void writeCommand(String sessionId, InterchangeCommand command) {
        Writer writer = currentSessions.get(sessionId);
        try {
            writeCommand(writer, command);
        } catch (IOException e) {
            // Write failures are logged and passed on to the caller.
            log.error(e.getMessage(), e);
            // The checked exception is rethrown unchecked because the interface method declares no
            // IOException.
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void endSession(String sessionId) {
        currentSessions.remove(sessionId);
    }

}
