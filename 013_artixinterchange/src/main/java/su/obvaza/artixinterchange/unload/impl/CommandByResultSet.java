/*
 * Turns one result-set row into an interchange command. CommandRowCallbackHandler skips rows for
 * which it returns null.
 */
package su.obvaza.artixinterchange.unload.impl;

import java.sql.ResultSet;
import java.sql.SQLException;

import su.obvaza.artixinterchange.commands.InterchangeCommand;

public interface CommandByResultSet {
    InterchangeCommand getCommand(ResultSet rs) throws SQLException;
}
