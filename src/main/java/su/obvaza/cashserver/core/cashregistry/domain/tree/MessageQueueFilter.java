/*
 * Enumerates the message-queue filter choices, from ALL and EMPTY up to MORE_HUNDRED, with no
 * behaviour attached.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public enum MessageQueueFilter {

    ALL, EMPTY, FILLED, MORE_ONE, MORE_FIVE, MORE_HUNDRED;
}
