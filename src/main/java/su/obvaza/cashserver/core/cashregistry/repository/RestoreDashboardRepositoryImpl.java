/*
 * Inherits every custom object-repository operation unchanged, typed to restore dashboards with
 * string ids.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.RestoreDashboard;

public class RestoreDashboardRepositoryImpl extends ObjectRepositoryImpl<RestoreDashboard, String> {

}
