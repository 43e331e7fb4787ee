/*
 * Three mutually exclusive values a filter can select: ALL, SEASON_CASH or COMMON_CASH.
 */
package su.obvaza.cashserver.core.cashregistry.domain.tree;

public enum SeasonCashFilter {

    ALL, SEASON_CASH, COMMON_CASH;

}
