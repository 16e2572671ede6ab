/*
 * Three INN validation choices: none, length only, or RU_INN.
 */
package su.obvaza.meldevex.core;

public enum InnValidationRule {
    NO_VALIDATION, LENGTH_VALIDATION, RU_INN;
}
