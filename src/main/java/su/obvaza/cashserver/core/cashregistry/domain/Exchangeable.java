/*
 * Combines IEndpoint and Tagable with accessors for queue mode, schedule state and CashCommon.
 */
package su.obvaza.cashserver.core.cashregistry.domain;

public interface Exchangeable extends IEndpoint, Tagable {
    boolean isPutDictInQueueMode();
    boolean isScheduleActive();
    CashCommon getCashCommon();
}
