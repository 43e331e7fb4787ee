/*
 * Three selectable values: CASH, SCALE, or CASH_AND_SCALE combining the two.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public enum SummaryObjectTypeFilter {

    CASH, SCALE, CASH_AND_SCALE;
}
