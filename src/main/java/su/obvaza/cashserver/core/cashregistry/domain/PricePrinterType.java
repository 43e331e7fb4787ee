/*
 * Price printer kinds: a MOCK entry, one device model and PDF file output.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum PricePrinterType {

    MOCK,
    XEROX3230,
    PDF_FILE;
}
