/*
 * Contract for adding and removing base user accounts by login; both operations can fail with the
 * checked DataBaseManipulationException.
 */
package su.obvaza.meldevex.core;

public interface BaseUserCreator {

    boolean createBaseUser(String login, String password, String role) throws DataBaseManipulationException;

    boolean removeBaseUser(String login) throws DataBaseManipulationException;
}
