/*
 * Custom-operation implementation for PuppetReportStatusInfo that reuses ObjectRepositoryImpl with
 * no conversion overrides.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.PuppetReportStatusInfo;

@SuppressWarnings("unused")
public class PuppetReportStatusInfoRepositoryImpl extends ObjectRepositoryImpl<PuppetReportStatusInfo, String> implements ObjectRepositoryCustom<PuppetReportStatusInfo, String> {

}
