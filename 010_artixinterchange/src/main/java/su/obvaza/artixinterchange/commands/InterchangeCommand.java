/*
 * Empty marker interface that declares no methods for implementers to provide.
 */
package su.obvaza.artixinterchange.commands;

public interface InterchangeCommand {
}
