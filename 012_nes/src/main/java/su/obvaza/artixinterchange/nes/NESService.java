/*
 * Session-based command output: begin with a writer, write commands by the returned id, then end
 * the session.
 */
package su.obvaza.artixinterchange.nes;

import java.io.Writer;

import su.obvaza.artixinterchange.commands.InterchangeCommand;

public interface NESService {

    String beginSession(Writer writer);

    void writeCommand(String sessionId, InterchangeCommand command);

    void endSession(String sessionId);

}
