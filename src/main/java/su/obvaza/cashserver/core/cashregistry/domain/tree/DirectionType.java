/*
 * Two-value direction, BEFORE or AFTER, used by CashInfoData.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public enum DirectionType 
{
    BEFORE,
    AFTER;
}
