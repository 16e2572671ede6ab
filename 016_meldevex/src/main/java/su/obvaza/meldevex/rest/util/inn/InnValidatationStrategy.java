/*
 * One-method contract for an INN check; being void, it reports a failed check only by throwing.
 */
package su.obvaza.meldevex.rest.util.inn;

public interface InnValidatationStrategy {

    void isValid(String inn);
}
