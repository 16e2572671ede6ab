/*
 * Lists the printer kinds a PricePrinter can have.
 */
package su.obvaza.meldevex.core.cashregistry.domain;

public enum PricePrinterType {
    MOCK, PDF_FILE, XEROX3230
}
