/*
 * Lists the five value kinds that PuppetFactConfig can declare in its type field.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum PuppetFactType {
    
    BOOLEAN,
    INT,
    LONG,
    DOUBLE,
    STRING;

}
