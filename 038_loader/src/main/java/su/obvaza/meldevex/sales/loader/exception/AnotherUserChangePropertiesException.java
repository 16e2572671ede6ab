/*
 * Checked exception carrying no message or state; only its type signals the condition to callers.
 */
package su.obvaza.meldevex.sales.loader.exception;

public class AnotherUserChangePropertiesException extends Exception {
}
