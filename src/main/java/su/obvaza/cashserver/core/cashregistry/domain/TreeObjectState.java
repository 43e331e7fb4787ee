/*
 * Lists four states a tree object can take, one of them a creation error.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public enum TreeObjectState {
    NEW,
    PREPARE,
    CREATION_ERROR,
    READY
}
