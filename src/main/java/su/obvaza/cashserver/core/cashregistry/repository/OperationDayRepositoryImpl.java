/*
 * Named as OperationDayRepository plus Impl, so Spring Data uses it for the custom methods; it
 * inherits everything.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.operation.day.OperationDay;

public class OperationDayRepositoryImpl extends ObjectRepositoryImpl<OperationDay, String> {
}
