/*
 * Enum of three access permissions: read, write and delete.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum AccessControl {
    READ, WRITE, DELETE;
}
