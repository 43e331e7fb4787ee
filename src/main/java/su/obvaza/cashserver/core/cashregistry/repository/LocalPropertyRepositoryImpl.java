/*
 * Named as LocalPropertyRepository plus Impl, so Spring Data uses it for the custom methods; it
 * adds nothing to ObjectRepositoryImpl.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.LocalProperty;

public class LocalPropertyRepositoryImpl extends ObjectRepositoryImpl<LocalProperty, String> {

}
