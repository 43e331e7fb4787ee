/*
 * Custom-operation implementation for Region reusing ObjectRepositoryImpl unchanged.
 */
package su.obvaza.cashserver.core.cashregistry.repository;

import su.obvaza.cashserver.core.cashregistry.domain.Region;

@SuppressWarnings("unused")
public class RegionRepositoryImpl extends ObjectRepositoryImpl<Region, String> {

}
