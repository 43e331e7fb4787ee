/*
 * Levels of detail a repository can use when turning documents into objects.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

public enum ObjectConverterType {
    SHORT, PLAIN, EXTENDED, FULL;
}
